/*
 * Relays a push launch by marking the launching extras with is_push_action. The extras go to
 * IntroActivity, or back to PortfolioMainActivity when that screen lies beneath this one and the
 * token is valid. The decision reads the activity list kept by ActivityManager. The portfolio path
 * waits for the onboarding status update before it starts the next screen.
 */
package co.garrivio.android.scene.activity

import android.content.Intent
import android.os.Bundle

import androidx.fragment.app.Fragment

import app.support.Task

import co.garrivio.android.R
import co.garrivio.android.model.api.APIBase
import co.garrivio.android.scene.base.AIMBaseActivity
import co.garrivio.android.scene.base.AIMBizLogic
import co.garrivio.android.scene.base.ActivityManager

/**
 * Dummy activity which forwards a push action to the intro screen or to the portfolio main screen
 *
 */
class DummyPushActivity : AIMBaseActivity() {
    /**
     * Fragment pushes are ignored here, since this screen only forwards.
     */
    override fun pushFragment(fragment: Fragment?) { }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
        setContentView(R.layout.activity_dummy_push)
        val originalIntent: Intent = intent
        val bundle: Bundle? = originalIntent.extras
        // The launching intent must carry extras, because the bundle is asserted non-null before
        // the flag is added.
        bundle!!.putBoolean("is_push_action", true)

        val entranceIntent: Intent = Intent(this@DummyPushActivity, IntroActivity::class.java)

        entranceIntent.putExtras(bundle)
        // With fewer than two tracked activities there is nothing beneath this one, so the intro
        // screen handles the push.
        if (ActivityManager.instance().activitySize < 2)  { startActivity(entranceIntent); finish() }
        else {

            // Takes the second-to-last entry, the activity just below the newest one.
            val lastActivity = ActivityManager.instance().activityList[ActivityManager.instance().activitySize - 2]
            val lastActivityName = lastActivity.javaClass.name

            if (APIBase.isValidToken() && lastActivityName == PortfolioMainActivity::class.java.name) {
                val nextIntent = Intent(this@DummyPushActivity, PortfolioMainActivity::class.java)
                nextIntent.putExtras(bundle)

                // The next screen starts, and this one finishes, only inside the callback.
                AIMBizLogic.updateUserOnboardingStatus(object : Task {
                 override fun run() {
                        startActivity(nextIntent)
                        finish()
                 }
                })
            } else { startActivity(entranceIntent); finish() }

        }

    }


}
