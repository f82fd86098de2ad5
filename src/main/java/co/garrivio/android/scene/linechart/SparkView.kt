package co.garrivio.android.scene.linechart

import android.content.Context
import android.database.DataSetObserver
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.View

/**
 * Line chart of a SparkAdapter across the view's padded area, index 0 at the left edge and the
 * last index at the right. The line colour comes from android:color (dark grey by default).
 * yPoints holds each point's y in pixels, as last laid out.
 */
class SparkView : View {

    private var adapter: SparkAdapter? = null
    private var fill = false
    val yPoints = ArrayList<Float>()
    private val path = Path()
    private val linePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = 2 * resources.displayMetrics.density
        strokeCap = Paint.Cap.ROUND
        strokeJoin = Paint.Join.ROUND
    }
    private val fillPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.FILL }

    private val observer = object : DataSetObserver() {
        override fun onChanged() {
            populatePath()
        }

        override fun onInvalidated() {
            populatePath()
        }
    }

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        val a = context.obtainStyledAttributes(attrs, intArrayOf(android.R.attr.color))
        linePaint.color = a.getColor(0, Color.DKGRAY)
        a.recycle()
        // the area under the line is the line colour at a fifth of its opacity
        val color = linePaint.color
        fillPaint.color = Color.argb(Color.alpha(color) / 5, Color.red(color), Color.green(color), Color.blue(color))
    }

    fun setAdapter(adapter: SparkAdapter?) {
        this.adapter?.unregisterDataSetObserver(observer)
        this.adapter = adapter
        adapter?.registerDataSetObserver(observer)
        populatePath()
    }

    fun setFill(fill: Boolean) {
        this.fill = fill
        populatePath()
    }

    /**
     * The x in pixels of the point at index, e.g. index 5 of 11 points on a 200 px wide area gives
     * 100.
     */
    fun getScaledX(index: Int): Float {
        val count = adapter?.getCount() ?: 0
        val lineInset = linePaint.strokeWidth / 2
        val contentWidth = width - paddingLeft - paddingRight - 2 * lineInset
        return paddingLeft + lineInset + if (count > 1) index * contentWidth / (count - 1) else 0f
    }

    private fun getScaledY(value: Float, minY: Float, maxY: Float): Float {
        val lineInset = linePaint.strokeWidth / 2
        val contentHeight = height - paddingTop - paddingBottom - 2 * lineInset
        val range = if (maxY > minY) maxY - minY else 1f
        return paddingTop + lineInset + contentHeight - (value - minY) * contentHeight / range
    }

    private fun populatePath() {
        path.reset()
        yPoints.clear()
        val adapter = adapter
        if (adapter != null && width > 0 && height > 0) {
            val maxY = adapter.getAbsoluteMaxY() ?: adapter.maxY
            val minY = adapter.getAbsoluteMinY() ?: adapter.minY
            for (i in 0 until adapter.getCount()) {
                val x = getScaledX(i)
                val y = getScaledY(adapter.getY(i), minY, maxY)
                yPoints.add(y)
                if (i == 0) path.moveTo(x, y) else path.lineTo(x, y)
            }
        }
        invalidate()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        populatePath()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (yPoints.isEmpty()) return
        if (fill) {
            val fillPath = Path(path)
            fillPath.lineTo(getScaledX(yPoints.size - 1), (height - paddingBottom).toFloat())
            fillPath.lineTo(getScaledX(0), (height - paddingBottom).toFloat())
            fillPath.close()
            canvas.drawPath(fillPath, fillPaint)
        }
        canvas.drawPath(path, linePaint)
    }
}
