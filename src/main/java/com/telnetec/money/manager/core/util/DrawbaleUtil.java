/*
 * Resolves a drawable's name to its resource ID in the app's own package; getIdentifier gives 0
 * when none matches.
 */
package com.telnetec.money.manager.core.util;

import android.content.Context;
import android.content.res.Resources;

public class DrawbaleUtil {
    public static int getDrawbaleIDByname(Context context, String name) {
        Resources resources = context.getResources();
        return resources.getIdentifier(name, "drawable",
                context.getPackageName());
    }
}
