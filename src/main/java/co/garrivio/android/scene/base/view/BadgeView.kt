/*
 * Shows a badge whose text is animated in a coroutine: playTypingAnimation types the first string,
 * pauses, erases it down toward the second string's length, then swaps in the second string and
 * fades its color in. The job field holds the running animation; it blocks overlapping starts and
 * is cancelled by clearTypingAnimation and on detach, and a cancelled run blanks the text.
 */
package co.garrivio.android.scene.base.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import co.garrivio.android.R
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import java.util.concurrent.CancellationException

class BadgeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr) {

    companion object {
        const val TYPING_ANIMATION_DELAY: Long = 30
        const val CHANGE_FIRST_TO_SECOND_DELAY: Long = 1000
        const val ERASING_ANIMATION_DELAY: Long = 30

        const val FADE_IN_ANIMATION_DELAY: Long = 100
        const val TEXT_MAX_ALPHA = 230
    }

    /**
     * Holds the latest launched animation; each start uses a fresh MainScope, so this handle is
     * the only way to cancel it.
     */
    private var job: Job? = null

    private fun cancelAnimation() {
        job?.cancel()
    }

    private fun isAnimating() = job?.isActive == true

    fun clearTypingAnimation() {
        cancelAnimation()
        text = ""
    }

    /**
     * Cancelling here stops the loop from updating a view that has left the window.
     */
    override fun onDetachedFromWindow() {
        cancelAnimation()
        super.onDetachedFromWindow()
    }

    fun playTypingAnimation(firstText: String, secondText: String) {
        // A call made while a run is still active is dropped, not queued.
        if (isAnimating()) {
            return
        }
        job = MainScope().launch {
            try {
                // Resets the full color, since an earlier run's fade may have left the text at a
                // lower alpha.
                setTextColor(ContextCompat.getColor(context, R.color.badge_text))
                /* type first characters */
                for (index in firstText.indices) {
                    text = firstText.subSequence(0, index + 1)
                    delay(TYPING_ANIMATION_DELAY)
                }
                /* wait */
                delay(CHANGE_FIRST_TO_SECOND_DELAY)
                /* remove first characters */
                val eraseLength = firstText.indices.filter { it > secondText.length }
                for (index in eraseLength.reversed()) {
                    text = firstText.subSequence(0, index)
                    delay(ERASING_ANIMATION_DELAY)
                }
                /* show second text */
                setTextColor(textColors.withAlpha(0))
                text = secondText
                // Alpha goes 0, then 35 after 50 ms, then six steps every 100 ms up to 230, about
                // 650 ms in all.
                delay(FADE_IN_ANIMATION_DELAY * 1 / 2)
                setTextColor(textColors.withAlpha(35))
                arrayOf(70, 105, 140, 175, 210, 230).forEach {
                    delay(FADE_IN_ANIMATION_DELAY)
                    setTextColor(textColors.withAlpha(it))
                }
            } catch (e: CancellationException) {
                text = ""
            }
        }
    }

    init {
        setBackgroundResource(R.drawable.bg_badge)
        setTextColor(ContextCompat.getColor(context, R.color.badge_text))
    }
}
