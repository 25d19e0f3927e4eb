/*
 * Returns true when Android reports any active network; it does not probe whether the internet is
 * reachable.
 */
package com.telnetec.money.manager.core.util.currency;

import android.content.Context;
import android.net.ConnectivityManager;

public class InternetConnection {
    public static boolean checkConnection(Context context) {
        return ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo() != null;
    }
}
