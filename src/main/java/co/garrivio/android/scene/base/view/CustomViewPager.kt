/*
 * A ViewPager whose touch handling swallows any exception from the base class and reports the
 * event as not intercepted or not handled, so such errors do not propagate out of touch dispatch.
 */
package co.garrivio.android.scene.base.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.viewpager.widget.ViewPager

class CustomViewPager : ViewPager {

    constructor(context: Context) : super(context)

    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet)

    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        return try {
            super.onInterceptTouchEvent(ev)
        } catch (e: java.lang.Exception) {
            false
        }
    }

    override fun onTouchEvent(ev: MotionEvent?): Boolean {
        return try {
            super.onTouchEvent(ev)
        } catch (e: java.lang.Exception) {
            false
        }
    }
}
