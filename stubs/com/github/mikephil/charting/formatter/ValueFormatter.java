/*
 * A small working replacement of the MPAndroidChart library's value formatter, written here from
 * its callers because no registry serves that library.
 */
package com.github.mikephil.charting.formatter;

/**
 * Turns a value of a chart (a bar value, a pie value or an axis position) into the text drawn for it.
 */
public abstract class ValueFormatter {

    public abstract String getFormattedValue(float value);
}
