/*
 * Hosts a contract fragment picked from AppState.event_id and routes the user onward from it.
 * onCreate inflates the layout and pushes the fragment for event 9 or event 6. clickNext either
 * starts join authorization when no AIM id is stored, or forwards the launching intent's extras to
 * PinLogInActivity and closes. Back presses use a 1.5-second double-press window held in
 * doubleBackToExitPressedOnce.
 */
package co.garrivio.android.scene.activity

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.widget.Toast

import app.support.AppState

import co.garrivio.android.R
import co.garrivio.android.scene.base.AIMBaseActivity
import co.garrivio.android.scene.base.AIMBizLogic
import co.garrivio.android.scene.base.view.AIMToast
import co.garrivio.android.scene.fragment.contract.ContractAimLightFragment
import co.garrivio.android.scene.fragment.contract.InactiveUserPromotionContractFragment

/**
 * Dummy activity that shows a contract fragment chosen by the current event id
 *
 */
class ContractDummy : AIMBaseActivity() {


    /**
     * True only between a first back press and the delayed reset that onBackPressed posts.
     */
    private var doubleBackToExitPressedOnce: Boolean = false

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
    }

    override fun setContentView(layoutResId: Int) {
        super.setContentView(layoutResId)
              }

    private val bundle = Bundle()


    /**
     * Extras are copied only when present, so the PIN screen receives the same data this activity
     * was started with. With an empty AIM id this activity stays open while authorization runs;
     * otherwise it finishes right after starting the next screen.
     */
    fun clickNext() {

        val nextIntent = Intent(this, PinLogInActivity::class.java)
        if (this.intent.extras != null) {
            val bundle = this.intent.extras
            nextIntent.putExtras(bundle!!)
        }

        val aimid = AppState.getAIMID(baseContext)
        if (aimid.isEmpty()) AIMBizLogic.processAuthorization(this, AppState.AuthAction.join, "")
        else {
            startActivity(nextIntent)
            finish()
        }
    }



    /**
     * Implementation for handling double press(within 1.5 second) to exit app
     * Method for handling the press of back button of mobile
     */
    override fun onBackPressed() {
        // A second press inside the window closes the screen. For example, presses at 0 s and 1.2
        // s finish the activity, while a press at 2 s only shows the toast again because the flag
        // was reset at 1.5 s.
        if (doubleBackToExitPressedOnce) {
            finish()
            return
        }
        this.doubleBackToExitPressedOnce = true

        AIMToast.makeText(this, getString(R.string.back_btn_toast_title), Toast.LENGTH_SHORT).show()

        // Toast 메세지 1.5초 동안 출력 후 doubleBackToExitPressedOnce flag 값을 false 로 reset
        Handler(Looper.getMainLooper()).postDelayed(
                { doubleBackToExitPressedOnce = false } , 1500)
    }

    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_contract_dummy)

        val event = AppState.event_id



        // Any event id other than 9 or 6 pushes no fragment, which leaves only the bare layout.
        when {
            event== 9 ->{
                pushUpFragment(InactiveUserPromotionContractFragment("3000000", false))            }

            event== 6 ->{
                pushUpFragment(ContractAimLightFragment())
            }
        }

    }



}
