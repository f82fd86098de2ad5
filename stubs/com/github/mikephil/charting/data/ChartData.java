/*
 * Part of the MPAndroidChart stand-in (the chart library is not served here): the data sets a
 * chart draws, in the order they were added. Values are never written on the chart, so
 * setDrawValues changes nothing.
 */
package com.github.mikephil.charting.data;

import java.util.ArrayList;
import java.util.List;

public abstract class ChartData<T extends DataSet<?>> {
    private final List<T> dataSets = new ArrayList<>();

    public List<T> getDataSets() {
        return dataSets;
    }

    public void addDataSet(T set) {
        dataSets.add(set);
    }

    public void setDrawValues(boolean enabled) {
    }
}
