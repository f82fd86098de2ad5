/*
 * Runs the start screen, where the user chooses login, beta login by email, or join. onCreate
 * binds the layout and checks isValidReload. It then wires the three buttons to one shared
 * OneClickListener and configures Firebase Remote Config. Each click logs an analytics event under
 * this activity's screen name before it acts. Join then picks one of three authorization paths,
 * using a config flag and the isBeforeIdentification state.
 */
package co.garrivio.android.scene.activity

import android.os.Bundle
import android.text.Html
import android.view.View

import androidx.databinding.DataBindingUtil

import app.support.AnalyticsTracker
import app.support.AppState

import co.garrivio.android.R
import co.garrivio.android.data.Asset
import co.garrivio.android.scene.base.AIMBaseActivity
import co.garrivio.android.scene.base.AIMBizLogic
import co.garrivio.android.scene.base.OneClickListener
import co.garrivio.android.scene.fragment.EmailLoginFragment

import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings

import app.databinding.ActivityInitMessageBinding

/**
 * Start screen offering login, beta login and join.
 */
class InitMessageActivity : AIMBaseActivity() {

    /**
     * Assigned at the start of onCreate; init and buildChangeServer both depend on it.
     */
    private lateinit var dataBinding: ActivityInitMessageBinding
    private var mFirebaseRemoteConfig : FirebaseRemoteConfig? = null
    /**
     * Passed to both join flows as their onboarding test switch.
     */
    private var onboardingTest = false
    /**
     * Chooses between processAuthorization2 and newSurveyProcess when the phone-identifier-first
     * config flag is off.
     */
    private var isBeforeIdentification = true

    override fun onCreate(savedInstanceState: Bundle?) {

        dataBinding = DataBindingUtil.setContentView(this, R.layout.activity_init_message)
        dataBinding.lifecycleOwner = this
        // Tells the base activity that its content comes from data binding.
        setIsDataBinding(true)

        setContentView(R.layout.activity_init_message)
        super.onCreate(savedInstanceState)


        // If the reload check fails, the screen stops here with no status bar colour, listeners or
        // remote config.
        if (!isValidReload()) return
        setStatusBarColor(R.color.statusbar_white)

        init()
        buildChangeServer()
    }

    private fun buildChangeServer() {

        // The server switch spinner is always hidden.
        dataBinding.spinnerChangeServer.visibility = View.GONE

    }



    private fun init() {
        dataBinding.buttonLogin.setOnClickListener(oneClickListener)
        dataBinding.buttonBetaLogin.setOnClickListener(oneClickListener)
        dataBinding.buttonJoin.setOnClickListener(oneClickListener)
        // The title string is parsed as HTML, so its markup renders as styled text.
        dataBinding.textTitle.text = Html.fromHtml(this.getString(R.string.init_message_title))

        // Remote values may be fetched at most once every 3600 seconds, that is, hourly.
        val mFirebaseRemoteConfigSettings = FirebaseRemoteConfigSettings.Builder().setMinimumFetchIntervalInSeconds(3600).build()
        mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance().also {
            it.setConfigSettingsAsync(mFirebaseRemoteConfigSettings)
        }


    }






    /**
     * All three buttons share this listener, and the branch is chosen by the clicked view's id.
     */
    private val oneClickListener = object : OneClickListener() {
        override fun onOneClick(v: View) {
            when (v.id) {
                R.id.button_login -> {

                    AnalyticsTracker.buttonLogEvent(
                        getScreenName(
                            this@InitMessageActivity.javaClass.simpleName,
                            false
                        ), "aim_start_join_btn_login", this@InitMessageActivity
                    )
                    AIMBizLogic.processAuthorization(this@InitMessageActivity, AppState.AuthAction.login, "")

                }

                R.id.button_beta_login -> {
                    AnalyticsTracker.buttonLogEvent(
                        getScreenName(
                            this@InitMessageActivity.javaClass.simpleName,
                            false
                        ), "aim_start_join_btn_beta_login", this@InitMessageActivity
                    )
                    // Beta login stays in this activity by stacking EmailLoginFragment on top.
                    pushUpFragment(EmailLoginFragment())
                }

                R.id.button_join -> {
                    AnalyticsTracker.buttonLogEvent(
                        getScreenName(
                            this@InitMessageActivity.javaClass.simpleName,
                            false
                        ), "aim_start_join_btn_join", this@InitMessageActivity
                    )


                    // With the config flag on, join authorization starts directly. With it off,
                    // the user goes through processAuthorization2 with onboardingTest before
                    // identification, and into the new survey process otherwise.
                    if ( Asset.data().getConfigInfo(this@InitMessageActivity).is_phone_identifier_first){ AIMBizLogic.processAuthorization(this@InitMessageActivity, AppState.AuthAction.join, "") }
                    else{
                        if (isBeforeIdentification) { AIMBizLogic.processAuthorization2(this@InitMessageActivity, AppState.AuthAction.join, "", onboardingTest) }
                        else AIMBizLogic.newSurveyProcess(this@InitMessageActivity, onboardingTest)
                    }

                }

                else -> {
                }
            }
        }
    }


}
