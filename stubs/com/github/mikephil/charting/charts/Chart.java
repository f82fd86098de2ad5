/*
 * Part of the MPAndroidChart stand-in (the chart library is not served here): a view that holds
 * its data sets, fits its axes to them (or to the ranges the caller set), maps values to pixels
 * inside the view-port offsets, draws limit lines, x labels and the subclass's lines or bars, and
 * reports the point nearest a touch to its OnChartValueSelectedListener. It never zooms or
 * scrolls, and draws no grid background, border, legend or description.
 */
package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.components.ComponentBase;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

import java.util.List;

public abstract class Chart<T extends ChartData<?>> extends View {
    protected final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private final Legend legend = new Legend();
    private final ComponentBase description = new ComponentBase();
    private T data;
    private OnChartValueSelectedListener listener;
    protected Highlight highlight;
    private boolean touchEnabled = true;
    private boolean dragEnabled = true;
    private float offsetLeft, offsetTop, offsetRight, offsetBottom;
    protected float phaseX = 1f;
    protected float phaseY = 1f;

    public Chart(Context context) {
        super(context);
    }

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Chart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /** How far the x axis reaches past the first and last entry, in x units. */
    protected abstract float xSpace();

    protected abstract void drawData(Canvas canvas);

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
        notifyDataSetChanged();
    }

    /** Fits the axes to the entries again and redraws. */
    public void notifyDataSetChanged() {
        if (data == null) return;
        float xMin = Float.MAX_VALUE, xMax = -Float.MAX_VALUE;
        float[] y = {Float.MAX_VALUE, -Float.MAX_VALUE, Float.MAX_VALUE, -Float.MAX_VALUE};
        for (DataSet<?> set : data.getDataSets()) {
            int side = set.getAxisDependency() == YAxis.AxisDependency.LEFT ? 0 : 2;
            for (Entry e : set.getEntries()) {
                xMin = Math.min(xMin, e.getX());
                xMax = Math.max(xMax, e.getX());
                y[side] = Math.min(y[side], e.getY());
                y[side + 1] = Math.max(y[side + 1], e.getY());
            }
        }
        if (xMin <= xMax) xAxis.calculate(xMin - xSpace(), xMax + xSpace());
        if (y[0] <= y[1]) axisLeft.calculate(y[0], y[1]);
        if (y[2] <= y[3]) axisRight.calculate(y[2], y[3]);
        invalidate();
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public Legend getLegend() {
        return legend;
    }

    public ComponentBase getDescription() {
        return description;
    }

    /**
     * Ignored here, as is setDrawBorders; in MPAndroidChart they turn a filled background and a
     * border around the content area on or off.
     */
    public void setDrawGridBackground(boolean enabled) {
    }

    public void setDrawBorders(boolean enabled) {
    }

    public void setTouchEnabled(boolean enabled) {
        touchEnabled = enabled;
    }

    public boolean isDragEnabled() {
        return dragEnabled;
    }

    public void setDragEnabled(boolean enabled) {
        dragEnabled = enabled;
    }

    /**
     * Ignored here, as are the next three; in MPAndroidChart they turn scaling by pinch and along
     * each axis on or off.
     */
    public void setScaleEnabled(boolean enabled) {
    }

    public void setScaleXEnabled(boolean enabled) {
    }

    public void setScaleYEnabled(boolean enabled) {
    }

    public void setPinchZoom(boolean enabled) {
    }

    /** Touches keep no state from one event to the next, so there is nothing to reset. */
    public void resetTracking() {
    }

    public void setViewPortOffsets(float left, float top, float right, float bottom) {
        offsetLeft = left;
        offsetTop = top;
        offsetRight = right;
        offsetBottom = bottom;
        invalidate();
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener listener) {
        this.listener = listener;
    }

    public void highlightValue(Highlight h) {
        highlightValue(h, false);
    }

    /** Marks h (null clears the mark); with callListener the listener hears of the entry at h. */
    public void highlightValue(Highlight h, boolean callListener) {
        highlight = h;
        invalidate();
        if (!callListener || listener == null) return;
        Entry e = h == null || data == null || h.getDataSetIndex() >= data.getDataSets().size() ? null
                : nearest(data.getDataSets().get(h.getDataSetIndex()).getEntries(), h.getX());
        if (e == null) listener.onNothingSelected();
        else listener.onValueSelected(e, h);
    }

    private static Entry nearest(List<? extends Entry> entries, float x) {
        Entry best = null;
        for (Entry e : entries) {
            if (best == null || Math.abs(e.getX() - x) < Math.abs(best.getX() - x)) best = e;
        }
        return best;
    }

    public void animateX(int durationMillis) {
        runPhase(durationMillis, true);
    }

    public void animateY(int durationMillis) {
        runPhase(durationMillis, false);
    }

    /** Runs phaseX or phaseY from 0 to 1 over the duration; 0 or less shows everything at once. */
    private void runPhase(int durationMillis, boolean x) {
        if (durationMillis <= 0) {
            if (x) phaseX = 1f;
            else phaseY = 1f;
            invalidate();
            return;
        }
        // The animator keeps Android's default accelerate-decelerate timing, whereas
        // MPAndroidChart's animate calls given no easing run linearly.
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f).setDuration(durationMillis);
        animator.addUpdateListener(a -> {
            if (x) phaseX = (float) a.getAnimatedValue();
            else phaseY = (float) a.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!touchEnabled || data == null) return super.onTouchEvent(event);
        int action = event.getActionMasked();
        // A down, or a move while dragging is on, marks the entry nearest the touch, by x distance
        // first and then y, however far away it lies; MPAndroidChart applies a maximum highlight
        // distance and clears the mark when the highlighted value is tapped again.
        if (action != MotionEvent.ACTION_DOWN && (action != MotionEvent.ACTION_MOVE || !dragEnabled)) return true;
        Highlight best = null;
        float bestDx = Float.MAX_VALUE, bestDy = Float.MAX_VALUE;
        for (int i = 0; i < data.getDataSets().size(); i++) {
            DataSet<?> set = data.getDataSets().get(i);
            if (!set.isHighlightEnabled()) continue;
            for (Entry e : set.getEntries()) {
                float px = xPx(e.getX()), py = yPx(e.getY(), set.getAxisDependency());
                float dx = Math.abs(px - event.getX()), dy = Math.abs(py - event.getY());
                if (dx < bestDx || (dx == bestDx && dy < bestDy)) {
                    bestDx = dx;
                    bestDy = dy;
                    best = new Highlight(e.getX(), e.getY(), px, py, i, set.getAxisDependency());
                }
            }
        }
        if (best != null) highlightValue(best, true);
        return true;
    }

    protected float dp(float value) {
        return value * getResources().getDisplayMetrics().density;
    }

    protected float contentLeft() {
        return offsetLeft;
    }

    protected float contentRight() {
        return getWidth() - offsetRight;
    }

    protected float contentTop() {
        return offsetTop;
    }

    protected float contentBottom() {
        return getHeight() - offsetBottom - (xLabelsShown() ? labelTextSize() * 1.6f : 0f);
    }

    private boolean xLabelsShown() {
        return xAxis.isEnabled() && xAxis.isDrawLabelsEnabled() && xAxis.getPosition() == XAxis.XAxisPosition.BOTTOM;
    }

    private float labelTextSize() {
        return xAxis.getTextSize() * getResources().getDisplayMetrics().scaledDensity;
    }

    /** The pixel column of the x value x. */
    public float xPx(float x) {
        float range = xAxis.mAxisRange == 0f ? 1f : xAxis.mAxisRange;
        return contentLeft() + (x - xAxis.mAxisMinimum) / range * (contentRight() - contentLeft());
    }

    /** The pixel row of the y value y on the given axis, scaled by the running y animation. */
    public float yPx(float y, YAxis.AxisDependency dependency) {
        YAxis axis = dependency == YAxis.AxisDependency.LEFT ? axisLeft : axisRight;
        float range = axis.mAxisRange == 0f ? 1f : axis.mAxisRange;
        return contentBottom() - (y - axis.mAxisMinimum) * phaseY / range * (contentBottom() - contentTop());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (data == null) return;
        if (axisLeft.isDrawLimitLinesBehindDataEnabled()) drawLimitLines(canvas);
        drawData(canvas);
        if (!axisLeft.isDrawLimitLinesBehindDataEnabled()) drawLimitLines(canvas);
        // Only x labels are drawn besides the data; unlike MPAndroidChart, no y-axis labels or
        // grid lines appear, and limit lines come only from the left axis.
        if (xAxis.isEnabled() && xAxis.isDrawLabelsEnabled()) drawXLabels(canvas);
    }

    private void drawLimitLines(Canvas canvas) {
        paint.setStyle(Paint.Style.STROKE);
        for (LimitLine line : axisLeft.getLimitLines()) {
            float y = contentBottom() - (line.getLimit() - axisLeft.mAxisMinimum) / (axisLeft.mAxisRange == 0f ? 1f : axisLeft.mAxisRange) * (contentBottom() - contentTop());
            paint.setColor(line.getLineColor());
            paint.setStrokeWidth(line.getLineWidth());
            paint.setPathEffect(line.getDash());
            canvas.drawLine(contentLeft(), y, contentRight(), y, paint);
        }
        paint.setPathEffect(null);
    }

    private void drawXLabels(Canvas canvas) {
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(xAxis.getTextColor());
        paint.setTextSize(labelTextSize());
        paint.setTextAlign(Paint.Align.CENTER);
        int count = Math.max(xAxis.getLabelCount(), 2);
        float baseline = xAxis.getPosition() == XAxis.XAxisPosition.BOTTOM ? getHeight() - offsetBottom - labelTextSize() * 0.3f : contentTop() + labelTextSize();
        for (int i = 0; i < count; i++) {
            // Labels fall at count evenly spaced values from the axis minimum to its maximum, both
            // ends included, so 3 labels over 0 to 10 give 0, 5 and 10; MPAndroidChart rounds the
            // step to a readable interval unless the label count is forced.
            float value = xAxis.mAxisMinimum + xAxis.mAxisRange * i / (count - 1);
            String text = xAxis.getValueFormatter().getFormattedValue(value);
            float half = paint.measureText(text) / 2f;
            float x = Math.min(Math.max(xPx(value), half), getWidth() - half);
            canvas.drawText(text, x, baseline, paint);
        }
    }
}
