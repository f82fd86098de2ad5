/*
 * Stand-in for MPAndroidChart's Legend (the chart library is not served here). The charts of
 * this app switch the legend off whenever they show data, so it is never drawn and its placement
 * is not kept.
 */
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {
    public enum LegendVerticalAlignment { TOP, CENTER, BOTTOM }

    public void setVerticalAlignment(LegendVerticalAlignment alignment) {
    }

    public void setDrawInside(boolean inside) {
    }
}
