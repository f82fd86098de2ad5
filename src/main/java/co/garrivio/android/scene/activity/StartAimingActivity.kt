/*
 * Shows the start screen, whose next button logs an analytics event and opens InitMessageActivity,
 * passing on this activity's launch extras. The screen then finishes, so Back does not return
 * here. Setup follows the same order as the PIN screen: the binding is set before super.onCreate,
 * and setup returns early when isValidReload is false.
 */
package co.garrivio.android.scene.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.databinding.DataBindingUtil
import app.databinding.ActivityAimingStartBinding
import app.support.AnalyticsTracker
import co.garrivio.android.R
import co.garrivio.android.scene.base.AIMBaseActivity
import co.garrivio.android.scene.base.OneClickListener

class StartAimingActivity : AIMBaseActivity() {
    private lateinit var dataBinding: ActivityAimingStartBinding
    override fun onCreate(savedInstanceState: Bundle?) {

        dataBinding = DataBindingUtil.setContentView<ActivityAimingStartBinding>(this, R.layout.activity_aiming_start)
        dataBinding.setLifecycleOwner(this)
        setIsDataBinding(true)
        setContentView(R.layout.splash_layout)
        super.onCreate(savedInstanceState)
        if (!isValidReload) return
        setStatusBarColor(R.color.statusbar_anv)
        // The extras are captured once here and reused by the click listener.
        val extras = intent.extras
        dataBinding.buttonNext.setOnClickListener(object : OneClickListener() {
            override fun onOneClick(v: View) {
                AnalyticsTracker.logEvent("InF_New_Button_Message_Check", null, this@StartAimingActivity)
                val intent = Intent(this@StartAimingActivity, InitMessageActivity::class.java)
                if (extras != null) intent.putExtras(extras)
                startActivity(intent)
                // finish() removes this screen from the back stack after the next screen starts.
                finish()
            }
        })
    }
}
