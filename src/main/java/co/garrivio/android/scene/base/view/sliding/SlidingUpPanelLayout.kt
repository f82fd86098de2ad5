/*
 * The panel's position is kept as slideOffset in 0..1. panelTop turns it into a top coordinate,
 * and both onLayout and applySlideOffset use that. onInterceptTouchEvent claims a gesture once it
 * passes the slop in a direction canDrag allows; onTouchEvent then maps finger travel onto the
 * offset. smoothSlideTo animates toward 0 or 1 and reports the final state through setState.
 * Listeners hear every offset change and every state change.
 */
package co.garrivio.android.scene.base.view.sliding

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import kotlin.math.abs

/**
 * Holds two children: the main content (first), laid out above the collapsed panel, and the panel
 * (second), which slides up over the content from the bottom. Collapsed, the top panelHeight px of
 * the panel show; expanded, the whole panel shows. A vertical drag on the panel moves it, and on
 * release it settles to the nearer state. Once expanded, a downward drag is left to the panel's
 * content until that content is scrolled back to its top.
 */
class SlidingUpPanelLayout : ViewGroup {

    enum class PanelState {
        EXPANDED,
        COLLAPSED,
        DRAGGING
    }

    interface PanelSlideListener {
        /**
         * slideOffset runs from 0 (collapsed) to 1 (expanded).
         */
        fun onPanelSlide(panel: View, slideOffset: Float)

        fun onPanelStateChanged(panel: View, previousState: PanelState, newState: PanelState)
    }

    private val listeners = ArrayList<PanelSlideListener>()
    private val scrollableViewHelper = ScrollableViewHelper()
    /**
     * This is the minimum travel in pixels before a move counts as a drag, taken from the
     * platform's view configuration.
     */
    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    /**
     * COLLAPSED matches the starting slideOffset of 0.
     */
    private var state = PanelState.COLLAPSED
    private var slideOffset = 0f
    private var animator: ValueAnimator? = null
    private var downY = 0f
    /**
     * This holds the offset at ACTION_DOWN. Finger travel is added to it, so the panel follows the
     * finger from where the gesture began.
     */
    private var downOffset = 0f
    private var isDragging = false

    /**
     * Changing this requests a layout, because the content's height, the panel's range and the
     * panel's top all depend on it.
     */
    var panelHeight = 0
        set(value) {
            field = value
            requestLayout()
        }

    var panelState: PanelState
        get() = state
        set(value) {
            // DRAGGING can't be requested. For any other value, the state changes only when
            // smoothSlideTo finishes.
            if (value != PanelState.DRAGGING) {
                smoothSlideTo(if (value == PanelState.EXPANDED) 1f else 0f)
            }
        }

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    fun addPanelSlideListener(listener: PanelSlideListener) {
        listeners.add(listener)
    }

    /**
     * This is the second child; getChildAt returns null when there are fewer than two children.
     */
    private val panel: View?
        get() = getChildAt(1)

    /**
     * How far the panel travels between collapsed and expanded.
     */
    private val slideRange: Int
        get() = Math.max((panel?.measuredHeight ?: 0) - panelHeight, 0)

    /**
     * Example: height 1000, panelHeight 200 and a panel measured at 800 give a range of 600.
     * Offset 0 puts the top at 800, and offset 1 puts it at 200, with the panel's bottom at 1000.
     */
    private fun panelTop(): Int {
        return height - panelHeight - (slideOffset * slideRange).toInt()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val width = MeasureSpec.getSize(widthMeasureSpec)
        val height = MeasureSpec.getSize(heightMeasureSpec)
        setMeasuredDimension(width, height)
        val exactWidth = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY)
        // The content gets exactly the height above the collapsed strip, so the collapsed panel
        // never covers it.
        getChildAt(0)?.measure(exactWidth, MeasureSpec.makeMeasureSpec(Math.max(height - panelHeight, 0), MeasureSpec.EXACTLY))
        panel?.let {
            // The panel's height follows its layout params against the full height, so a
            // MATCH_PARENT panel covers everything when expanded.
            it.measure(exactWidth, getChildMeasureSpec(MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY), 0, it.layoutParams.height))
        }
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        getChildAt(0)?.let { it.layout(0, 0, it.measuredWidth, it.measuredHeight) }
        panel?.let {
            val top = panelTop()
            it.layout(0, top, it.measuredWidth, top + it.measuredHeight)
        }
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        val panel = panel ?: return false
        when (ev.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                // A new touch stops any settle animation, so the panel stays where the finger
                // found it.
                animator?.cancel()
                downY = ev.y
                downOffset = slideOffset
                isDragging = false
            }
            MotionEvent.ACTION_MOVE -> {
                val dy = ev.y - downY
                // The gesture is claimed only if it starts on or below the panel's top, passes the
                // slop and canDrag allows its direction. Otherwise the children keep the events.
                if (!isDragging && abs(dy) > touchSlop && downY >= panel.top && canDrag(panel, dy)) {
                    isDragging = true
                }
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                // A tap that finds the panel between its ends, for example after a canceled
                // animation, settles it to the nearer end.
                if (!isDragging && slideOffset > 0f && slideOffset < 1f) {
                    smoothSlideTo(if (slideOffset >= 0.5f) 1f else 0f)
                }
                isDragging = false
            }
        }
        return isDragging
    }

    private fun canDrag(panel: View, dy: Float): Boolean {
        // A negative dy is upward, which is allowed until the panel is fully expanded.
        if (dy < 0) {
            return slideOffset < 1f
        }
        // A downward drag needs the panel to be not collapsed and the helper to report a scroll
        // position of 0 or less for the panel.
        return slideOffset > 0f && scrollableViewHelper.getScrollableViewScrollPosition(panel, true) <= 0
    }

    override fun onTouchEvent(ev: MotionEvent): Boolean {
        val panel = panel ?: return false
        when (ev.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                // A touch above the panel is refused, so it can't start moving the panel.
                if (ev.y < panel.top) {
                    return false
                }
                animator?.cancel()
                downY = ev.y
                downOffset = slideOffset
            }
            MotionEvent.ACTION_MOVE -> {
                // This guards the division below. Example: with range 600, a press at offset 0 and
                // a finger moved up 300 px, the offset becomes 0 + 300 / 600 = 0.5.
                if (slideRange > 0) {
                    isDragging = true
                    setState(PanelState.DRAGGING)
                    applySlideOffset(downOffset + (downY - ev.y) / slideRange)
                }
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                // The panel settles after a drag, or when released between its ends; exactly 0.5
                // goes to expanded.
                if (isDragging || (slideOffset > 0f && slideOffset < 1f)) {
                    smoothSlideTo(if (slideOffset >= 0.5f) 1f else 0f)
                }
                isDragging = false
            }
        }
        return true
    }

    private fun applySlideOffset(offset: Float) {
        // Clamping keeps the panel between its two ends, whatever the finger or the animator
        // supplies.
        slideOffset = offset.coerceIn(0f, 1f)
        val panel = panel ?: return
        // The panel is moved by the difference instead of being laid out again; a later onLayout
        // places it at the same top from slideOffset.
        panel.offsetTopAndBottom(panelTop() - panel.top)
        for (listener in listeners) {
            listener.onPanelSlide(panel, slideOffset)
        }
    }

    private fun setState(newState: PanelState) {
        val panel = panel
        // Repeated states aren't reported, so a drag reports DRAGGING once however many moves it
        // has.
        if (state == newState || panel == null) {
            return
        }
        val previousState = state
        state = newState
        for (listener in listeners) {
            listener.onPanelStateChanged(panel, previousState, newState)
        }
    }

    /**
     * Slides to 1 (expanded) or 0 (collapsed) over 300 ms, or at once before the first layout.
     */
    private fun smoothSlideTo(target: Float) {
        val newState = if (target >= 1f) PanelState.EXPANDED else PanelState.COLLAPSED
        animator?.cancel()
        // With a zero range there is nothing to animate, so the panel jumps and the state is
        // reported at once.
        if (!isLaidOut || slideRange == 0) {
            applySlideOffset(target)
            setState(newState)
            return
        }
        animator = ValueAnimator.ofFloat(slideOffset, target).apply {
            duration = 300
            addUpdateListener { applySlideOffset(it.animatedValue as Float) }
            addListener(object : AnimatorListenerAdapter() {
                // This flag is per animator. A run canceled by a touch or a new target reports no
                // state, even though onAnimationEnd still follows the cancel.
                private var canceled = false

                override fun onAnimationCancel(animation: Animator) {
                    canceled = true
                }

                override fun onAnimationEnd(animation: Animator) {
                    if (canceled) {
                        return
                    }
                    // The state comes from where the offset actually ended.
                    setState(if (slideOffset >= 1f) PanelState.EXPANDED else PanelState.COLLAPSED)
                }
            })
            start()
        }
    }
}
