/*
 * A small working replacement of the MPAndroidChart library's bar entry, written here from its
 * callers because no registry serves that library.
 */
package com.github.mikephil.charting.data;

/**
 * A stacked bar at x: its values are drawn one on top of the other, the positive ones upwards
 * from zero and the negative ones downwards. getY() is their sum.
 */
public class BarEntry extends Entry {
    private final float[] yVals;

    public BarEntry(float x, float[] yVals) {
        super(x, sum(yVals));
        this.yVals = yVals;
    }

    public float[] getYVals() {
        return yVals;
    }

    private static float sum(float[] values) {
        float sum = 0;
        for (float value : values)
            sum += value;
        return sum;
    }
}
