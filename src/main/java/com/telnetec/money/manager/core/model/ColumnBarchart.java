package com.telnetec.money.manager.core.model;

/**
 * One bar of a stacked bar chart: its axis label and the values stacked in it. BarchartDataTask
 * sets them to income, then negated outcome.
 */
public class ColumnBarchart {
    private String label;
    private float[] stackValues;

    public ColumnBarchart() {
    }

    public ColumnBarchart(String label, float[] stackValues) {
        this.label = label;
        this.stackValues = stackValues;
    }

    public String getLabel() {
        return label;
    }

    public ColumnBarchart setLabel(String label) {
        this.label = label;
        return this;
    }

    public float[] getStackValues() {
        return stackValues;
    }

    public ColumnBarchart setStackValues(float[] stackValues) {
        this.stackValues = stackValues;
        return this;
    }
}
