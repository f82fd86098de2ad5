/*
 * Part of the MPAndroidChart stand-in (the chart library is not served here): the type of a line
 * data set in a list.
 */
package com.github.mikephil.charting.interfaces.datasets;

public interface ILineDataSet {
}
