/*
 * A small working replacement of the Material Color Creator library's colour, written here from
 * its callers because no registry serves that library.
 */
package com.shopgun.android.materialcolorcreator;

import android.graphics.Color;

/**
 * A colour whose shades are its mix with white: a shade keeps shade.getWeight() of each channel's
 * distance from white, so a Shade50 of a red is a pale pink.
 */
public class MaterialColorImpl implements MaterialColor {
    private final int color;

    public MaterialColorImpl(int color) {
        this.color = color;
    }

    @Override
    public int getValue() {
        return color;
    }

    @Override
    public MaterialColor getColor(Shade shade) {
        float weight = shade.getWeight();
        return new MaterialColorImpl(Color.argb(
                Color.alpha(color),
                mixWithWhite(Color.red(color), weight),
                mixWithWhite(Color.green(color), weight),
                mixWithWhite(Color.blue(color), weight)));
    }

    private static int mixWithWhite(int channel, float weight) {
        return Math.round(255 - (255 - channel) * weight);
    }
}
