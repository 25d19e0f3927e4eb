/*
 * A small working replacement of the MPAndroidChart library's index axis formatter, written here
 * from its callers because no registry serves that library.
 */
package com.github.mikephil.charting.formatter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Labels axis position x with labels[x]; a position outside the list gets no label.
 */
public class IndexAxisValueFormatter extends ValueFormatter {
    private final List<String> labels;

    public IndexAxisValueFormatter(Collection<String> labels) {
        this.labels = new ArrayList<>(labels);
    }

    @Override
    public String getFormattedValue(float value) {
        int index = Math.round(value);
        if (index < 0 || index >= labels.size())
            return "";
        return labels.get(index);
    }
}
