/*
 * Shows an error screen, reports the error text to the crash-log API, and offers a reload button.
 * The button restarts an intent passed in the extras. The caller supplies both the text and the
 * intent under the companion keys.
 */
package co.garrivio.android.scene.activity

import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle

import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil

import app.support.AppState

import app.databinding.ActivityErrorBinding

import co.garrivio.android.R
import co.garrivio.android.data.Constants
import co.garrivio.android.model.api.user.APIUserAppcrashlog

/**
 * Activity shown after an error. It reports the error text and lets the user restart the passed intent.
 */
class ErrorActivity : Activity() {

    companion object {
        const val EXTRA_ERROR_TEXT = "EXTRA_ERROR_TEXT"
        const val EXTRA_INTENT = "EXTRA_INTENT"
        const val EXTRA_AIM_ID = "EXTRA_AIM_ID"
    }

    private var binding : ActivityErrorBinding? = null
    /**
     * Sends the stored AIM id together with the error text, which is null if the extra was absent.
     */
    private fun sendRequest(error_text : String?) {
        APIUserAppcrashlog.Request(AppState.getAIMID(), error_text).send(Constants.API_BASE_URL(), null)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val error_text = intent.getStringExtra(EXTRA_ERROR_TEXT)
        val bd : ActivityErrorBinding = DataBindingUtil.setContentView(this, R.layout.activity_error)
        // Starts whatever intent was passed under EXTRA_INTENT, then closes this screen.
        bd.btnReload.setOnClickListener {
            startActivity(intent.getParcelableExtra(EXTRA_INTENT) as Intent?)
            finish()
        }

        binding = bd

        // The status bar colour is set only on API 21 and newer, where the window supports it.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            window.statusBarColor = ContextCompat.getColor(this, R.color.anv)
        }
        // This runs on every onCreate, so a recreated activity reports the error again.
        sendRequest(error_text)
    }

}
