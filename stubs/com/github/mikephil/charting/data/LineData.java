/*
 * Stand-in for MPAndroidChart's LineData (the chart library is not served here): the lines of a
 * LineChart.
 */
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.List;

public class LineData extends ChartData<LineDataSet> {
    public LineData() {
    }

    public LineData(List<ILineDataSet> sets) {
        for (ILineDataSet set : sets) {
            addDataSet((LineDataSet) set);
        }
    }
}
