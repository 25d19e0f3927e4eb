/*
 * A small working replacement of the MPAndroidChart library's chart axis, written here from its
 * callers because no registry serves that library.
 */
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.formatter.ValueFormatter;

/**
 * An axis of a bar chart: the formatter of its labels and the step between them.
 */
public class AxisBase extends ComponentBase {
    private ValueFormatter valueFormatter;
    private float granularity = 1f;

    public void setValueFormatter(ValueFormatter valueFormatter) {
        this.valueFormatter = valueFormatter;
    }

    public ValueFormatter getValueFormatter() {
        return valueFormatter;
    }

    /**
     * The smallest step between two labels of the axis, in axis units.
     */
    public void setGranularity(float granularity) {
        this.granularity = granularity;
    }

    public float getGranularity() {
        return granularity;
    }

    /**
     * The label drawn at an axis position: the formatter's, or the plain number without one.
     */
    public String getFormattedLabel(float value) {
        if (valueFormatter != null)
            return valueFormatter.getFormattedValue(value);
        return String.valueOf(value);
    }
}
