/*
 * A bottom sheet that logs an analytics screen event every time it opens, and that can also be
 * opened after a delay.
 */
package co.garrivio.android.scene.base.view.bottom

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import app.support.AnalyticsTracker

class AIMContractRenewBottomView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AIMBottomView(context, attrs, defStyleAttr) {

    init {
        init(context)
    }

    override fun showView() {
        AnalyticsTracker.logScreenEvent("bottom_popup_renew_process", null, context)
        super.showView()
    }

    /**
     * The delay is in milliseconds, so 500 opens the sheet half a second later. Posting to the
     * main looper means the open happens on the UI thread whichever thread calls this, and it
     * still goes through the logging override.
     */
    fun showView(delay: Int) {
        Handler(Looper.getMainLooper()).postDelayed({
            showView()
        }, delay.toLong())
    }
}
