/*
 * Stand-in for MPAndroidChart's BarData (the chart library is not served here): the bar rows of a
 * BarChart.
 */
package com.github.mikephil.charting.data;

public class BarData extends ChartData<BarDataSet> {
    public BarData(BarDataSet... sets) {
        for (BarDataSet set : sets) {
            addDataSet(set);
        }
    }
}
