package com.github.mikephil.charting.interfaces.datasets;

/** Part of the MPAndroidChart stand-in (the chart library is not served here): the type of a line data set in a list. */
public interface ILineDataSet {
}
