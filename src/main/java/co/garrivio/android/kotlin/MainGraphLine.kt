/*
 * Lays out the child lines of the layout_vertical_line container at even steps down this view's
 * measured height, then shifts them all together so a chosen vertical position lines up with a
 * line's top edge. setLineLocation always reruns initLocation first, so each call starts from the
 * evenly spaced positions rather than from the previous shift. Both need this view measured and
 * the children laid out, since they read measuredHeight and child heights.
 */
package co.garrivio.android.kotlin

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import app.support.DisplayHelper
import co.garrivio.android.R

class MainGraphLine @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Set by setLineLocation to how far every line was moved up, or 0 when nothing moved.
     */
    var movePoint = 0

    lateinit var layoutVertical: FrameLayout

    fun initLocation() {
        layoutVertical = findViewById(R.id.layout_vertical_line)
        // With a measured height of 400 and 4 children this gives slots of 100 px.
        val standardH = this.measuredHeight / layoutVertical.childCount
        var previousView: View
        var nextLast = layoutVertical.childCount - 1
        repeat(nextLast + 1) { index ->
            previousView = layoutVertical.getChildAt(index)
            val params = previousView.layoutParams as FrameLayout.LayoutParams
            // Puts each child's bottom edge at the end of its slot: a child 2 px high at index 0
            // gets a top margin of 98, then 198, 298 and 398.
            params.topMargin = standardH * (index + 1) - previousView.height
            previousView.layoutParams = params
        }
        this.alpha = 0.1f
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }


    fun setLineLocation(positionY: Int) {
        initLocation()
        // A fixed 51 dp offset is added to the given position before matching it against the
        // lines.
        val distance = positionY + DisplayHelper.instance().dp2px(51f)
        movePoint = 0
        var previousView: View
        var nextView: View
        var nextLast = layoutVertical.childCount - 1
        // find the gap between two adjacent lines that contains the position
        for (index in 0..nextLast) {
            // Stops before the last child so index + 1 always names a real child.
            if (index == layoutVertical.childCount - 1) break
            previousView = layoutVertical.getChildAt(index)
            nextView = layoutVertical.getChildAt(index + 1)
            val params = previousView.layoutParams as FrameLayout.LayoutParams
            val paramsNext = nextView.layoutParams as FrameLayout.LayoutParams
            // With margins 98, 198, 298 and 398 and a distance of 250, the pair 198/298 matches
            // and movePoint becomes 48.
            if (distance.toInt() in (params.topMargin + 1)..paramsNext.topMargin) {
                movePoint = paramsNext.topMargin - distance.toInt()
                break
            }
        }
        // No matching gap, or a distance equal to a line's margin, leaves every line where
        // initLocation put it and does not change visibility.
        if (movePoint == 0) return
        nextLast = layoutVertical.childCount - 1
        repeat(nextLast + 1) { index ->
            val nextView: View = layoutVertical.getChildAt(index)
            val paramsNext = nextView.layoutParams as FrameLayout.LayoutParams
            // Continuing the example, margins become 50, 150, 250 and 350, so the matched line now
            // starts at 250.
            paramsNext.topMargin -= movePoint
            nextView.layoutParams = paramsNext
            nextView.visibility = View.VISIBLE
        }
    }
}
