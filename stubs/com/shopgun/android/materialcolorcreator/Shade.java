/*
 * A small working replacement of the Material Color Creator library's shade, written here from its
 * callers because no registry serves that library.
 */
package com.shopgun.android.materialcolorcreator;

/**
 * A shade of the Material palette, told by how much of the base colour it keeps over white:
 * Shade50 is the lightest tint.
 */
public enum Shade {
    Shade50(0.12f);

    private final float weight;

    Shade(float weight) {
        this.weight = weight;
    }

    /**
     * The part of the base colour in the shade, from 0 (white) to 1 (the base colour).
     */
    public float getWeight() {
        return weight;
    }
}
