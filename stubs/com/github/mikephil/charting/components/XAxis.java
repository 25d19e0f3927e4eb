/*
 * A small working replacement of the MPAndroidChart library's x axis, written here from its
 * callers because no registry serves that library.
 */
package com.github.mikephil.charting.components;

/**
 * The horizontal axis of a bar chart: where its labels go and how far they are turned.
 */
public class XAxis extends AxisBase {

    public enum XAxisPosition {
        TOP, BOTTOM
    }

    private XAxisPosition position = XAxisPosition.TOP;
    private float labelRotationAngle = 0f;

    public void setPosition(XAxisPosition position) {
        this.position = position;
    }

    public XAxisPosition getPosition() {
        return position;
    }

    /**
     * Angle in degrees the labels are turned by; negative turns them counter-clockwise.
     */
    public void setLabelRotationAngle(float angle) {
        labelRotationAngle = angle;
    }

    public float getLabelRotationAngle() {
        return labelRotationAngle;
    }
}
