/*
 * A small working replacement of the MPAndroidChart library's data set, written here from its
 * callers because no registry serves that library.
 */
package com.github.mikephil.charting.data;

import android.graphics.Color;

import com.github.mikephil.charting.formatter.ValueFormatter;

import java.util.List;

/**
 * The entries of one series with its label, its colours and the formatter of its value labels.
 */
public abstract class DataSet<T extends Entry> {
    private final List<T> entries;
    private final String label;
    private int[] colors = new int[]{Color.rgb(140, 234, 255)};
    private ValueFormatter valueFormatter;

    public DataSet(List<T> entries, String label) {
        this.entries = entries;
        this.label = label;
    }

    public List<T> getEntries() {
        return entries;
    }

    public int getEntryCount() {
        return entries.size();
    }

    public T getEntryForIndex(int index) {
        return entries.get(index);
    }

    public String getLabel() {
        return label;
    }

    public void setColors(int... colors) {
        this.colors = colors;
    }

    public int[] getColors() {
        return colors;
    }

    /**
     * The colours repeat when there are more values than colours.
     */
    public int getColor(int index) {
        return colors[index % colors.length];
    }

    public void setValueFormatter(ValueFormatter valueFormatter) {
        this.valueFormatter = valueFormatter;
    }

    public ValueFormatter getValueFormatter() {
        return valueFormatter;
    }

    /**
     * The text drawn for a value: the formatter's, or the value with one decimal without one.
     */
    public String formatValue(float value) {
        if (valueFormatter != null)
            return valueFormatter.getFormattedValue(value);
        return String.format("%.1f", value);
    }
}
