package com.github.mikephil.charting.data;

/** Stand-in for MPAndroidChart's BarEntry (the chart library is not served here): one bar. */
public class BarEntry extends Entry {
    public BarEntry(float x, float y) {
        super(x, y, null);
    }
}
