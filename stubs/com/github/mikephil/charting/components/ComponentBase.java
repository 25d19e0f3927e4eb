/*
 * A small working replacement of the MPAndroidChart library's chart component, written here from
 * its callers because no registry serves that library.
 */
package com.github.mikephil.charting.components;

/**
 * A part of a chart that can be switched off.
 */
public class ComponentBase {
    private boolean enabled = true;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
