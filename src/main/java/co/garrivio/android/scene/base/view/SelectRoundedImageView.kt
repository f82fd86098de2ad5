package co.garrivio.android.scene.base.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

/**
 * Image clipped to a rectangle whose four corners each take their own radius.
 */
class SelectRoundedImageView : AppCompatImageView {

    /**
     * x and y radius in pixels of each corner, clockwise from the top left.
     */
    private val radii = FloatArray(8)

    /**
     * Radii in dp, e.g. (8, 8, 0, 0) rounds only the top corners.
     */
    fun setCornerRadiiDP(leftTop: Float, rightTop: Float, leftBottom: Float, rightBottom: Float) {
        val density = resources.displayMetrics.density
        floatArrayOf(leftTop, rightTop, rightBottom, leftBottom).forEachIndexed { i, radius ->
            radii[i * 2] = radius * density
            radii[i * 2 + 1] = radius * density
        }
        invalidate()
    }

    @SuppressLint("DrawAllocation")
    override fun onDraw(canvas: Canvas) {

        val path = Path()

        path.addRoundRect(
            RectF(0f, 0f, width.toFloat(), height.toFloat()),
            radii,
            Path.Direction.CW
        )

        // Clipping must come before super.onDraw, otherwise the image is drawn unrounded.
        canvas.clipPath(path)

        super.onDraw(canvas)
    }

    @JvmOverloads
    constructor(context: Context, attributeSet: AttributeSet? = null, defStyleAttr: Int = 0) : super(context, attributeSet, defStyleAttr)
}
