/*
 * A small working replacement of the MPAndroidChart library's pie data set, written here from its
 * callers because no registry serves that library.
 */
package com.github.mikephil.charting.data;

import java.util.List;

/**
 * The slices of one pie; slice i takes colour i, the colours repeating when there are fewer.
 */
public class PieDataSet extends DataSet<PieEntry> {

    public PieDataSet(List<PieEntry> entries, String label) {
        super(entries, label);
    }
}
