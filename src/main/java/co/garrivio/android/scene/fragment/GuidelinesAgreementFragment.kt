/*
 * Shows the guidelines agreement screen and records the user's approval on the server. Before any
 * approval, the agree row toggles the selected state of both the agree and OK buttons, and that
 * flag is what clickOk checks before sending the approval request. On success, the onboarding
 * status is refreshed, the activity's status action runs and the fragment is popped. When
 * AppState.isGuidelinesAgreement is already true, the agree row is hidden and OK only pops the
 * fragment. The lateinit views are bound in onViewCreated before initLayout attaches any listener.
 */
package co.garrivio.android.scene.fragment

import android.os.Bundle
import android.text.Html
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.TextView
import android.widget.Toast

import androidx.constraintlayout.widget.ConstraintLayout

import app.support.AnalyticsTracker
import app.support.AppState

import co.garrivio.android.R
import co.garrivio.android.model.api.user.APIUserGuidelineApprove
import co.garrivio.android.scene.activity.PortfolioMainActivity
import co.garrivio.android.scene.base.AIMBaseFragment
import co.garrivio.android.scene.base.AIMBizLogic
import co.garrivio.android.scene.base.OneClickListener
import co.garrivio.android.scene.base.view.AIMToast
import co.garrivio.android.scene.base.view.observable.ObservableScrollView
import co.garrivio.android.scene.fragment.webview.WebViewFragment

import net.ellazo.ApiClient

class GuidelinesAgreementFragment : AIMBaseFragment, View.OnClickListener {

    constructor()

    /**
     * Stores the style that initLayout reads: for slide it calls setBackButton(0) on the header.
     */
    constructor(fragmentPushType: AppState.TransitionStyle) : this() {
        this.fragmentPushType = fragmentPushType
    }

    private lateinit var buttonOk: Button
    private lateinit var buttonAgree: Button
    private lateinit var layoutAgree: ConstraintLayout

    /**
     * Handles the detail and OK buttons; the agree row goes through onClick instead, so its taps
     * are not filtered by OneClickListener.
     */
    var oneClickListener: OneClickListener = object: OneClickListener() {
        override fun onOneClick(v: View) {
            when (v.id) {
                R.id.button_detail_guidelines -> WebViewFragment.loadTermsInfo(aimBaseActivity, AppState.TermsDocument.app_guideline)
                R.id.button_ok -> clickOk()
            }
        }
    }

    /**
     * When null, initLayout leaves the header's back button as it is.
     */
    var fragmentPushType: AppState.TransitionStyle? = null

    override fun setContent() {
        val themeId = R.color.statusbar_black
        setStatusbarResID(themeId)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        setContentView(inflater, R.layout.fragment_guidelines_agreement)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        buttonOk = view.findViewById(R.id.button_ok)
        buttonAgree = view.findViewById(R.id.button_agree)
        layoutAgree = view.findViewById(R.id.layout_agree)
        initLayout()
    }

    private fun initLayout() {
        fragmentPushType?.run {
            if (this == AppState.TransitionStyle.slide) { headerView.setBackButton(0) }
        }
        headerView.setScrollView(view.findViewById<ObservableScrollView>(R.id.scroll_view))
        headerView.setTextScrollTitleGravity(Gravity.CENTER_HORIZONTAL)
        view.findViewById<FrameLayout>(R.id.button_detail_guidelines).setOnClickListener(oneClickListener)
        // Users who already agreed get no agree row, and view_hidden is shown in its place.
        layoutAgree.visibility = if (AppState.isGuidelinesAgreement) View.GONE else View.VISIBLE
        view.findViewById<View>(R.id.view_hidden).visibility = if (AppState.isGuidelinesAgreement) View.VISIBLE else View.GONE
        layoutAgree.setOnClickListener(this)
        buttonOk.setOnClickListener(oneClickListener)
        // Both start unselected, so clickOk refuses to send until the row is tapped.
        buttonAgree.isSelected = false
        buttonOk.isSelected = false
        // The string resource is parsed as HTML, so its markup shows as styled text.
        view.findViewById<TextView>(R.id.text_guidelines_main_explanation_5).text = Html.fromHtml(getString(R.string.guidelines_main_explanation_text_5))
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.layout_agree -> clickAgree()
        }
    }

    private fun clickAgree() {
        // Each tap flips the choice, and only the checking tap is logged to analytics; OK then
        // mirrors the agree state.
        buttonAgree.isSelected = !buttonAgree.isSelected
        if (buttonAgree.isSelected) {
            AnalyticsTracker.buttonLogEvent(aimBaseActivity.getScreenName(this.javaClass.simpleName, false), "_check_agreement", this.context)
        }
        buttonOk.isSelected = buttonAgree.isSelected
    }

    fun clickOk() {
        // Nothing is sent again when agreement is already recorded.
        if (AppState.isGuidelinesAgreement) {
            popFragment()
        } else {
            if (buttonOk.isSelected) {
                // The approval is sent only when OK is selected, which only happens through
                // clickAgree.
                APIUserGuidelineApprove.Request().send(object : ApiClient.ResultCallback<APIUserGuidelineApprove.Response> {
                    override fun onSuccess(resultCode: Int, result: APIUserGuidelineApprove.Response) {
                        AIMBizLogic.updateUserOnboardingStatus {
                            (activity as PortfolioMainActivity?)?.let {
                                it.runStatusAction()
                                popFragment()
                            }
                        }
                    }

                    override fun onFailure(resultCode: Int, result: APIUserGuidelineApprove.Response?) {
                        // A failure with no response body shows no message.
                        if (result != null) {
                            AIMToast.makeText(context, result.result.message, Toast.LENGTH_LONG).show()
                        }
                    }
                })
            } else {
                // Tapping OK without agreeing only shows a warning, and no request is made.
                AIMToast.makeText(context, R.string.toast_warning_all_accept, Toast.LENGTH_SHORT).show()
            }
        }
    }
}
