/*
 * Part of the MPAndroidChart stand-in (the chart library is not served here): the value range of
 * an axis. A minimum or maximum set by the caller stays; the others follow the data. Axis and grid
 * lines are not drawn by this stand-in.
 */
package com.github.mikephil.charting.components;

public class AxisBase extends ComponentBase {
    public float mAxisMinimum;
    public float mAxisMaximum;
    public float mAxisRange;
    private boolean customMinimum;
    private boolean customMaximum;
    private boolean drawLabels = true;

    public float getAxisMinimum() {
        return mAxisMinimum;
    }

    public void setAxisMinimum(float min) {
        customMinimum = true;
        mAxisMinimum = min;
        mAxisRange = Math.abs(mAxisMaximum - mAxisMinimum);
    }

    public float getAxisMaximum() {
        return mAxisMaximum;
    }

    public void setAxisMaximum(float max) {
        customMaximum = true;
        mAxisMaximum = max;
        mAxisRange = Math.abs(mAxisMaximum - mAxisMinimum);
    }

    /** Takes the data's range for the ends the caller has not set. */
    public void calculate(float dataMin, float dataMax) {
        if (!customMinimum) mAxisMinimum = dataMin;
        if (!customMaximum) mAxisMaximum = dataMax;
        mAxisRange = Math.abs(mAxisMaximum - mAxisMinimum);
    }

    public boolean isDrawLabelsEnabled() {
        return drawLabels;
    }

    public void setDrawLabels(boolean enabled) {
        drawLabels = enabled;
    }

    public void setDrawAxisLine(boolean enabled) {
    }

    public void setDrawGridLines(boolean enabled) {
    }
}
