/*
 * A small working replacement of the MPAndroidChart library's bar data, written here from its
 * callers because no registry serves that library.
 */
package com.github.mikephil.charting.data;

/**
 * The bar data sets of a bar chart and the width of their bars.
 */
public class BarData extends ChartData<BarDataSet> {
    private float barWidth = 0.85f;

    public BarData(BarDataSet... dataSets) {
        super(dataSets);
    }

    /**
     * Width of each bar in x units: 1 makes neighbouring bars at x and x + 1 touch.
     */
    public void setBarWidth(float barWidth) {
        this.barWidth = barWidth;
    }

    public float getBarWidth() {
        return barWidth;
    }
}
