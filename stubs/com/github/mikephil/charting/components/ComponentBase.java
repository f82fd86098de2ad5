/*
 * Part of the MPAndroidChart stand-in (the chart library is not served here): a chart part that can
 * be switched off.
 */
package com.github.mikephil.charting.components;

public class ComponentBase {
    private boolean enabled = true;

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
