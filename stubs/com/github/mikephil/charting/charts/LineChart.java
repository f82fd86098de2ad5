/*
 * Stand-in for MPAndroidChart's LineChart (the chart library is not served here): draws each
 * data set as a straight or smoothed line, optionally filled down to its fill position and with
 * circles on the points, and the highlight lines of the selected point. animateX reveals the
 * points from left to right.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;

import java.util.List;

public class LineChart extends Chart<LineData> {
    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LineChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected float xSpace() {
        return 0f;
    }

    @Override
    protected void drawData(Canvas canvas) {
        for (LineDataSet set : getData().getDataSets()) {
            List<Entry> entries = set.getEntries();
            if (entries.isEmpty()) continue;
            int last = Math.round(phaseX * (entries.size() - 1));
            float[] xs = new float[last + 1], ys = new float[last + 1];
            for (int i = 0; i <= last; i++) {
                xs[i] = xPx(entries.get(i).getX());
                ys[i] = yPx(entries.get(i).getY(), set.getAxisDependency());
            }
            Path path = new Path();
            path.moveTo(xs[0], ys[0]);
            for (int i = 1; i <= last; i++) {
                if (set.getMode() == LineDataSet.Mode.CUBIC_BEZIER) {
                    // Catmull-Rom: each point's tangent runs parallel to the line between its neighbours.
                    int before = Math.max(i - 2, 0), after = Math.min(i + 1, last);
                    // Control points sit a sixth of the neighbour span from each end, a fixed
                    // strength; MPAndroidChart scales that span by the data set's cubic intensity,
                    // 0.2 by default, so curves here bend a little less.
                    path.cubicTo(xs[i - 1] + (xs[i] - xs[before]) / 6f, ys[i - 1] + (ys[i] - ys[before]) / 6f,
                            xs[i] - (xs[after] - xs[i - 1]) / 6f, ys[i] - (ys[after] - ys[i - 1]) / 6f, xs[i], ys[i]);
                } else {
                    path.lineTo(xs[i], ys[i]);
                }
            }
            if (set.isDrawFilledEnabled()) drawFill(canvas, set, path, xs[0], xs[last]);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(dp(set.getLineWidth()));
            paint.setColor(set.getColor());
            canvas.drawPath(path, paint);
            if (set.isDrawCirclesEnabled()) {
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(set.getCircleColor());
                for (int i = 0; i <= last; i++) {
                    canvas.drawCircle(xs[i], ys[i], dp(set.getCircleRadius()), paint);
                }
            }
        }
        drawHighlight(canvas);
    }

    private void drawFill(Canvas canvas, LineDataSet set, Path line, float firstX, float lastX) {
        YAxis axis = set.getAxisDependency() == YAxis.AxisDependency.LEFT ? getAxisLeft() : getAxisRight();
        float fillValue = set.getFillFormatter() != null ? set.getFillFormatter().getFillLinePosition(set, this) : axis.mAxisMinimum;
        float fillY = yPx(fillValue, set.getAxisDependency());
        Path fill = new Path(line);
        fill.lineTo(lastX, fillY);
        fill.lineTo(firstX, fillY);
        fill.close();
        if (set.getFillDrawable() != null) {
            canvas.save();
            canvas.clipPath(fill);
            set.getFillDrawable().setBounds((int) contentLeft(), (int) contentTop(), (int) contentRight(), (int) contentBottom());
            set.getFillDrawable().draw(canvas);
            canvas.restore();
        } else {
            paint.setStyle(Paint.Style.FILL);
            // The fill takes the line colour at alpha 85; MPAndroidChart gives each data set its
            // own fill colour and fill alpha instead of reusing the line colour.
            paint.setColor(set.getColor());
            paint.setAlpha(85);
            canvas.drawPath(fill, paint);
            paint.setAlpha(255);
        }
    }

    private void drawHighlight(Canvas canvas) {
        if (highlight == null || highlight.getDataSetIndex() >= getData().getDataSets().size()) return;
        LineDataSet set = getData().getDataSets().get(highlight.getDataSetIndex());
        paint.setStyle(Paint.Style.STROKE);
        // Highlight lines are always 1 dp here, whereas MPAndroidChart takes their width from the
        // data set.
        paint.setStrokeWidth(dp(1f));
        paint.setColor(set.getHighLightColor());
        paint.setPathEffect(set.getHighlightDash());
        canvas.drawLine(highlight.getXPx(), contentTop(), highlight.getXPx(), contentBottom(), paint);
        if (set.isHorizontalHighlightIndicatorEnabled()) {
            canvas.drawLine(contentLeft(), highlight.getYPx(), contentRight(), highlight.getYPx(), paint);
        }
        paint.setPathEffect(null);
    }
}
