/*
 * Declares how a graph animates toward its goal values, with a configurable duration and
 * interpolator, cancellation, a running-state check and a listener.
 */
package co.garrivio.android.scene.donutchart

import android.animation.Animator
import android.view.animation.Interpolator

interface HoloGraphAnimate {

    fun animateToGoalValues()

    fun cancelAnimating(): Boolean

    var duration: Int
    var interpolator: Interpolator
    val isAnimating: Boolean
    fun setAnimationListener(listener: Animator.AnimatorListener)

}
