/*
 * ImageView that clips everything it draws to a rounded rectangle covering the view's bounds. The
 * corner radius is in pixels and defaults to 10; setRadius triggers a redraw.
 */
package co.garrivio.android.scene.base.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

class RoundedImageView : AppCompatImageView {

    private var radius = 10f

    fun setRadius(radius: Float) {
        this.radius = radius
        invalidate()
    }

    @SuppressLint("DrawAllocation")
    override fun onDraw(canvas: Canvas) {

        // A new Path is built on each draw so it always matches the current width and height,
        // which is why the allocation lint warning is suppressed.
        val path = Path()

        path.addRoundRect(
            RectF(0f, 0f, width.toFloat(), height.toFloat()),
            radius,
            radius,
            Path.Direction.CW
        )

        // The clip must come before super.onDraw so that the image itself is cut to the rounded
        // corners.
        canvas.clipPath(path)

        super.onDraw(canvas)
    }

    @JvmOverloads
    constructor(context: Context, attributeSet: AttributeSet? = null, defStyleAttr: Int = 0) : super(context, attributeSet, defStyleAttr)
}
