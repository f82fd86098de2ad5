/*
 * Stand-in for MPAndroidChart's BarChart (the chart library is not served here): draws each entry
 * as a bar 0.85 x units wide, rising from the bottom of its axis; later data sets are drawn over
 * earlier ones at the same x. animateY grows the bars.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;

public class BarChart extends Chart<BarData> {
    private static final float BAR_WIDTH = 0.85f;

    public BarChart(Context context) {
        super(context);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BarChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected float xSpace() {
        return 0.5f;
    }

    @Override
    protected void drawData(Canvas canvas) {
        paint.setStyle(Paint.Style.FILL);
        for (BarDataSet set : getData().getDataSets()) {
            YAxis axis = set.getAxisDependency() == YAxis.AxisDependency.LEFT ? getAxisLeft() : getAxisRight();
            paint.setColor(set.getColor());
            for (BarEntry e : set.getEntries()) {
                canvas.drawRect(xPx(e.getX() - BAR_WIDTH / 2f), yPx(e.getY(), set.getAxisDependency()),
                        xPx(e.getX() + BAR_WIDTH / 2f), yPx(axis.mAxisMinimum, set.getAxisDependency()), paint);
            }
        }
    }
}
