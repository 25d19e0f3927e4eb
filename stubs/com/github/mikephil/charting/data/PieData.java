/*
 * A small working replacement of the MPAndroidChart library's pie data, written here from its
 * callers because no registry serves that library.
 */
package com.github.mikephil.charting.data;

/**
 * The data set of a pie chart.
 */
public class PieData extends ChartData<PieDataSet> {

    public PieData(PieDataSet dataSet) {
        super(dataSet);
    }

    public PieDataSet getDataSet() {
        return getDataSetByIndex(0);
    }
}
