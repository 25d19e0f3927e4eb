/*
 * A small working replacement of the MPAndroidChart library's bar data set, written here from its
 * callers because no registry serves that library.
 */
package com.github.mikephil.charting.data;

import java.util.List;

/**
 * The bars of one series. Its colours go to the drawn values in turn, stacked values included, so
 * with two colours and two values a bar, every bar's first value takes the first colour.
 */
public class BarDataSet extends DataSet<BarEntry> {
    private float barBorderWidth = 0f;

    public BarDataSet(List<BarEntry> entries, String label) {
        super(entries, label);
    }

    /**
     * Width in dp of the black line drawn around each bar; 0 draws none.
     */
    public void setBarBorderWidth(float width) {
        barBorderWidth = width;
    }

    public float getBarBorderWidth() {
        return barBorderWidth;
    }
}
