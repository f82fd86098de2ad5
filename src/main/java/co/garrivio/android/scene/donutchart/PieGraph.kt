/*
 * onDraw rebuilds each slice's ring path on every frame from its share of the total and stores it
 * in the slice. onTouchEvent hit-tests those stored paths, so hit areas match what was last drawn.
 * The pressed slice's index is kept from down to up; it is drawn in its selected color, and a
 * click is reported only on release over the same slice.
 */
package co.garrivio.android.scene.donutchart

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.graphics.Region
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View

/**
 * Donut chart of PieSlice values, drawn clockwise from twelve o'clock. Only the first
 * animationAngle1 degrees of the ring are drawn, so startAnimation sweeps the ring in from 0 to 360.
 */
class PieGraph : View {

    val slices = ArrayList<PieSlice>()
    var onSliceClickedListener: OnSliceClickedListener? = null

    /**
     * Hole size as a share of the radius out of 255, e.g. 178 leaves a ring of about 30% of it.
     */
    var innerCircleRatio = 128
        set(value) {
            // postInvalidate can be called from any thread; the setter redraws at each step of the
            // sweep.
            field = value
            postInvalidate()
        }

    /**
     * Degrees of the ring drawn, 0 to 360.
     */
    var animationAngle1 = 360f
        set(value) {
            field = value
            postInvalidate()
        }

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    /**
     * This is the index of the slice under the current press, or -1 when there is none.
     */
    private var indexSelected = -1

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    fun addSlice(slice: PieSlice) {
        slices.add(slice)
        postInvalidate()
    }

    fun removeSlices() {
        slices.clear()
        postInvalidate()
    }

    fun setAnimationAngle(angle: Float) {
        animationAngle1 = angle
    }

    /**
     * Sweeps the ring in from 0 to 360 degrees; a duration of 0 shows it whole at once.
     */
    fun startAnimation(duration: Int) {
        if (duration <= 0) {
            animationAngle1 = 360f
            return
        }
        ValueAnimator.ofFloat(0f, 360f).apply {
            this.duration = duration.toLong()
            addUpdateListener { animationAngle1 = it.animatedValue as Float }
            start()
        }
    }

    override fun onDraw(canvas: Canvas) {
        val midX = width / 2f
        val midY = height / 2f
        val radius = Math.min(midX, midY)
        // Example: a radius of 200 and a ratio of 128 give an inner radius of about 100.
        val innerRadius = radius * innerCircleRatio / 255f
        val outer = RectF(midX - radius, midY - radius, midX + radius, midY + radius)
        val inner = RectF(midX - innerRadius, midY - innerRadius, midX + innerRadius, midY + innerRadius)
        val total = slices.sumOf { it.value.toDouble() }.toFloat()
        // With no slices, or a total of 0 or less, nothing is drawn.
        if (total <= 0f) return

        var currentAngle = 0f
        slices.forEachIndexed { index, slice ->
            val sweep = Math.min(slice.value / total * 360f, animationAngle1 - currentAngle)
            slice.path.reset()
            if (sweep > 0f) {
                // Path angles start at three o'clock, so subtracting 90 starts at twelve. The
                // outer arc runs clockwise and the inner arc back, which closes a ring segment.
                slice.path.arcTo(outer, currentAngle - 90f, sweep)
                slice.path.arcTo(inner, currentAngle - 90f + sweep, -sweep)
                slice.path.close()
                // The hit region's clip is the whole outer square; setPath then limits it to this
                // segment.
                slice.region.set(outer.left.toInt(), outer.top.toInt(), outer.right.toInt(), outer.bottom.toInt())
                paint.color = if (index == indexSelected) slice.selectedColor else slice.color
                canvas.drawPath(slice.path, paint)
            }
            // The angle advances by the full share even when the sweep was cut, so later slices
            // start at their proper angles.
            currentAngle += slice.value / total * 360f
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        val listener = onSliceClickedListener ?: return super.onTouchEvent(event)
        // This is -1 when the touch is outside every segment, including inside the hole.
        val hit = slices.indexOfFirst {
            Region().apply { setPath(it.path, it.region) }.contains(event.x.toInt(), event.y.toInt())
        }
        when (event.action) {
            MotionEvent.ACTION_DOWN -> indexSelected = hit
            MotionEvent.ACTION_UP -> {
                // A click needs down and up on the same slice; lifting anywhere else only clears
                // the selection.
                if (hit >= 0 && hit == indexSelected) {
                    listener.onClick(hit)
                }
                indexSelected = -1
            }
            MotionEvent.ACTION_CANCEL -> indexSelected = -1
        }
        postInvalidate()
        return true
    }
}
