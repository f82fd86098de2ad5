/*
 * Draws one arc stroked with a sweep gradient that can grow to a given sweep angle. onSizeChanged
 * fits the arc rectangle inside the view, and setAngle changes how far the arc sweeps, either at
 * once or animated. Both rebuild the gradient, because the gradient is centred on the arc
 * rectangle. Rotating the view by 270 degrees puts angle 0, normally at three o'clock, at twelve
 * o'clock.
 */
package co.garrivio.android.scene.donutchart

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.SweepGradient
import android.util.AttributeSet
import android.view.View
import app.support.DisplayHelper

class PieGradientGraph : View {

    private var progressGradientColourStart = Color.parseColor("#FF5B7EFF")
    private var progressGradientColourEnd = Color.parseColor("#FF48C9CF")

    /**
     * Inset from the outer radius, equal to the paint's stroke width, so the stroke stays inside
     * the view.
     */
    private var thickness: Int = DisplayHelper.instance().dp2px(3f).toInt()
    private var progressFillPaint: Paint = makeStrokePaint(DisplayHelper.instance().dp2px(3f).toInt(), Color.WHITE)
    /**
     * Stays empty until onSizeChanged, so arcs and gradients made before layout are centred at
     * 0,0.
     */
    private var baseArcRect = RectF(0f,0f,0f,0f)
    private var sweepAngle: Float = 0f

    constructor(context: Context) : super(context) {
        setProgressColorAsGradient(false)
        rotation = 270f
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        setProgressColorAsGradient(false)
        rotation = 270f
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        setProgressColorAsGradient(false)
        rotation = 270f
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int, defStyleRes: Int) : super(context, attrs, defStyleAttr, defStyleRes) {
        setProgressColorAsGradient(false)
        rotation = 270f
    }

    private fun makeStrokePaint(strokeWidth: Int,
                                color: Int): Paint {
        val paint = Paint()
        paint.isAntiAlias = true
        paint.strokeCap = Paint.Cap.SQUARE
        paint.strokeWidth = strokeWidth.toFloat()
        paint.style = Paint.Style.STROKE
        paint.color = color
        return paint
    }

    private fun setProgressColorAsGradient(invalidateView: Boolean) {
        val gradient = SweepGradient(baseArcRect.centerX(),
                baseArcRect.centerY(),
                progressGradientColourStart,
                progressGradientColourEnd
        )
        val matrix = Matrix()
        // Turns the gradient's starting point 10 degrees counterclockwise about the arc centre.
        matrix.setRotate(-10f, baseArcRect.centerX(), baseArcRect.centerY())
        gradient.setLocalMatrix(matrix)
        progressFillPaint.shader = gradient

        if (invalidateView)
            invalidate()
    }

    override fun onDraw(canvas: Canvas?) {
        canvas?.drawArc(baseArcRect, 0f, sweepAngle, false, progressFillPaint)
    }

    override fun onSizeChanged(w: Int, h: Int, oldW: Int, oldH: Int) {
        super.onSizeChanged(w, h, oldW, oldH)
        // For a 200x100 view with a thickness of 9px, the radius is 50 and the rectangle is 59,9
        // to 141,91.
        val radius = (Math.min(width, height) / 2).toFloat()
        val left = width / 2 - (radius - thickness)
        val top = height / 2 - (radius - thickness)
        val right = width / 2 + (radius - thickness)
        val bottom = height / 2 + (radius - thickness)
        baseArcRect.set(left, top, right, bottom)
        // The centre has moved, so the shader is rebuilt without another invalidate.
        setProgressColorAsGradient(false)
    }

    fun setAngle(newSweepAngle: Float, duration: Long) {
        sweepAngle = newSweepAngle
        // Always animates from 0, whatever angle is showing now.
        val animator = ValueAnimator.ofFloat(0f, newSweepAngle)
        animator.addUpdateListener {
            sweepAngle = it.animatedValue as Float
            // Each frame rebuilds the shader and redraws the view.
            setProgressColorAsGradient(true)
        }
        animator.duration = duration
        animator.start()
    }

    fun setAngle(newSweepAngle: Float) {
        // Jumps to the angle straight away and redraws, with no animation.
        sweepAngle = newSweepAngle
        setProgressColorAsGradient(true)
    }

}
