/*
 * A draggable floating button that opens a one-page link on click. onTouch records the finger's
 * offset from the view on down, starts a drag once the finger moves more than 3 dp, and then moves
 * the view with the finger inside screen limits. The shared mFloatingBtnMove flag suppresses
 * onClick during a drag and is cleared 100 ms after the finger lifts, so the click fired by that
 * lift is ignored. Both listeners are handed out through getClickListener and getTouchListener.
 */
package co.garrivio.android.scene.base.view

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.Toast
import androidx.appcompat.widget.LinearLayoutCompat
import app.support.AnalyticsTracker
import app.support.DisplayHelper
import co.garrivio.android.R
import co.garrivio.android.data.Asset
import co.garrivio.android.data.TextInfo
import co.garrivio.android.scene.base.AIMBaseActivity
import kotlin.math.abs

class CBFloatingBtnView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayoutCompat(context, attrs, defStyleAttr), View.OnClickListener, View.OnTouchListener {

    private var mFloatingBtnMove = false

    private var preX = 0F
    private var preY = 0F
    private var startX = 0F
    private var startY = 0F
    private var moveX = 0F
    private var moveY = 0F

    override fun onClick(v: View?) {
        // Clicks do nothing mid-drag or outside an AIMBaseActivity; a null link at any level shows
        // the invalid-link toast instead.
        if (mFloatingBtnMove || context !is AIMBaseActivity) return
        AnalyticsTracker.logEvent("OF_Old&New_Button_OnePage_Floating", null, context)
        AnalyticsTracker.logEvent("view_one_page", null, context)
        Asset.data().getTextInfo(context)?.text_info?.one_page_url?.let { url ->
            context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
        } ?: AIMToast.makeText(context, R.string.toast_invalid_link, Toast.LENGTH_SHORT).show()
    }

    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
        if (event == null || v == null) return false

        if (event.action == MotionEvent.ACTION_DOWN) {
            // Offset from finger to view origin: for a view at x 100 touched at rawX 130 it is
            // -30, so a finger later at 200 places the view at 170.
            startX = v.x - event.rawX
            moveX = startX
            startY = v.y - event.rawY
            moveY = startY
        }

        if (event.action == MotionEvent.ACTION_MOVE) {
            if (mFloatingBtnMove.not()
                && (abs(startX - (v.x - event.rawX)) > DisplayHelper.instance().dp2px(3f) || abs(
                    startY - (v.y - event.rawY)
                ) > DisplayHelper.instance().dp2px(3f))
            ) {
                mFloatingBtnMove = true
            }

            if (mFloatingBtnMove) {
                var x = event.rawX + moveX
                var y = event.rawY + moveY
                // An x left of -6 dp or past 80% of screen width keeps the last accepted x; y is
                // likewise limited to between -6 dp and 80 dp above the screen bottom.
                if (x < -DisplayHelper.instance().dp2px(6f)
                    || x > DisplayHelper.instance().getMetrics().widthPixels * 0.8
                ) x = preX
                if (y < -DisplayHelper.instance()
                        .dp2px(6f) || y > DisplayHelper.instance()
                        .getMetrics().heightPixels - DisplayHelper.instance()
                        .dp2px(80f)
                ) y = preY

                v.animate().x(x).y(y).setDuration(0).start()
                preX = x
                preY = y
            }
        }

        if (event.action == MotionEvent.ACTION_UP) {
            Handler(Looper.getMainLooper()).postDelayed({ mFloatingBtnMove = false }, 100)
        }

        // Returning false leaves the event unconsumed so normal click handling still runs.
        return false
    }

    fun setBringToTop() {
        this.bringToFront()
    }

    fun getClickListener(): View.OnClickListener = this

    fun getTouchListener(): View.OnTouchListener = this

}
