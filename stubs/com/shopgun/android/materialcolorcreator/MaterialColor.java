/*
 * A small working replacement of the Material Color Creator library's colour, written here from
 * its callers because no registry serves that library.
 */
package com.shopgun.android.materialcolorcreator;

/**
 * A colour and the shades made from it.
 */
public interface MaterialColor {

    /**
     * The colour as an ARGB int.
     */
    int getValue();

    /**
     * The given shade of this colour.
     */
    MaterialColor getColor(Shade shade);
}
