/*
 * Runs the app's launch sequence. On a rooted device it only shows a dialog and goes no further.
 * Otherwise it gathers routing extras from the launch intent or a VIEW URI into the shared bundle
 * field, then waits through the permission step and a one-second delay before the app-version
 * check. Next it loads data info, may run the saving_pass flow, checks event-user status, and lets
 * doNext pick the next screen from the stored AIM ID, login type and event flags. The bundle is
 * passed as extras to whichever activity starts, and onNewIntent refreshes it when this activity
 * is reused.
 */
package co.garrivio.android.scene.activity

import android.content.Intent
import android.net.Uri
import android.os.AsyncTask
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.databinding.DataBindingUtil
import app.databinding.SplashLayoutBinding
import app.support.AppState
import app.support.CommonDialog
import security.RootChecker
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks
import com.google.firebase.dynamiclinks.PendingDynamicLinkData
import co.garrivio.android.R
import co.garrivio.android.data.Asset
import co.garrivio.android.model.api.APICheckAimLight
import co.garrivio.android.model.api.APIDataInfo
import co.garrivio.android.scene.base.AIMBaseActivity
import co.garrivio.android.scene.base.AIMBizLogic
import co.garrivio.android.scene.base.AIMSavingPassingLogic
import co.garrivio.android.scene.base.ActivityManager
import co.garrivio.android.scene.base.PermissionRequestInfo
import com.appsflyer.AppsFlyerLib
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import net.ellazo.ApiClient

class IntroActivity : AIMBaseActivity() {

    private lateinit var dataBinding: SplashLayoutBinding
    /**
     * Holds the routing extras for the next activity. It starts as an empty Bundle but can become
     * null when replaced by intent.extras, which is why later uses go through ?. or a null check.
     */
    private var bundle: Bundle? = Bundle()

    override fun onCreate(savedInstanceState: Bundle?) {
        dataBinding =
            DataBindingUtil.setContentView<SplashLayoutBinding>(this, R.layout.splash_layout)
        dataBinding.lifecycleOwner = this
        setIsDataBinding(true)
        setContentView(R.layout.splash_layout)
        super.onCreate(savedInstanceState)
        // Reset on every launch, so a referral code from an earlier run does not carry over; only
        // a VIEW URI with a code parameter sets it again below.
        AppState.REFERRAL_CODE = ""
        AppState.IS_BEFORE_IDENTIFICATION = true


        //루팅 했는지 체크
        if (RootChecker.isRootAvailable()) {
            // OK finishes the activity, and the return after show stops onCreate. So on a rooted
            // device no extras are read and the launch chain never starts.
            CommonDialog(this)
                .oneButtonDialog(object : CommonDialog.OkCancelListener {
                    override fun okClick() {
                        finish()
                    }

                    override fun cancelClick() {
                    }
                })
                .setMessage(getString(R.string.dialog_rooted_phone))
                .show(false, "not_support_root")
            return
        }



        // A launch that carries target_type as a string extra copies only the five routing keys
        // into the existing bundle. Otherwise the bundle is replaced by all intent extras, which
        // is null when the intent has none.
        if (intent.getStringExtra("target_type") != null) {
            bundle?.run {
                putString("target_type", intent.getStringExtra("target_type"))
                putString("target_id", intent.getStringExtra("target_id"))
                putString("target_url", intent.getStringExtra("target_url"))
                putString("target_title", intent.getStringExtra("target_title"))
                putString("notification_id", intent.getStringExtra("notification_id"))
            }
        } else bundle = intent.extras




        ActivityManager.instance().removeAllBehindActivity()

        AppsFlyerLib.getInstance().performOnDeepLinking(intent, this)

        // For a VIEW intent, the URI query parameters overwrite the routing keys, and a missing
        // parameter is stored as an empty string. For example, ?code=AB12&target_type=x gives
        // REFERRAL_CODE AB12, target_type x and an empty target_id.
        if (Intent.ACTION_VIEW == intent.action) {
            if (bundle == null) {
                bundle = Bundle()
            }
            bundle?.run {
                if (intent != null && intent.data != null) {
                    intent.data?.let {
                        AppState.REFERRAL_CODE = it.getQueryParameter("code") ?: ""

                        putString("target_type", it.getQueryParameter("target_type") ?: "")
                        putString("target_id", it.getQueryParameter("target_id") ?: "")
                        putString("target_url", it.getQueryParameter("target_url") ?: "")
                        putString(
                            "target_title",
                            it.getQueryParameter("target_title") ?: ""
                        )
                        putString(
                            "notification_id",
                            it.getQueryParameter("notification_id") ?: ""
                        )
                    }
                }
            }
        }

        //애플리케이션 처음 설치 후 첫실행 시
        if (AppState.getBoolean(this, AppState.PreferenceKey.show_permission_info)) {
            // A true show_permission_info means the info dialog was accepted before, so the chain
            // starts at once. Otherwise showPermissionInfo waits for OK, and cancel leaves the
            // activity on the splash screen.
            AppState.putPreferenceBoolean(this, AppState.PreferenceKey.show_permission_info, true)
            checkPermission()
        }
        else showPermissionInfo()

        // Runs apart from the launch chain, with both listeners tied to this activity's lifecycle.
        firebaseDynamicLinksCheck()
    }

    /**
     * Starts two things side by side: a background advertising-ID lookup and a one-second
     * main-thread delay before goNext. The lookup stores AppState.ADID only when limit-ad-tracking
     * is off and swallows any error. The delay does not wait for it, so ADID may still be unset
     * when later steps run.
     */
    private fun nextHandler() {
        AsyncTask.execute {
            try {
                //비동기로 실행되어야함!
                val adInfo: AdvertisingIdClient.Info =
                    AdvertisingIdClient.getAdvertisingIdInfo(applicationContext)

                if (!adInfo.isLimitAdTrackingEnabled) AppState.ADID = adInfo.id
            } catch (e: Exception) {
            }
        }




        Handler(Looper.getMainLooper()).postDelayed({
            // Skips the chain if the activity was closed during the delay.
            if (!isFinishing) {
                goNext()
            }
        }, 1000)
    }

    private fun showPermissionInfo() {
        CommonDialog(this)
            .permissionInfo(object : CommonDialog.OkCancelListener {
                override fun okClick() {
                    AppState.putPreferenceBoolean(
                        this@IntroActivity,
                        AppState.PreferenceKey.show_permission_info,
                        true
                    )
                    checkPermission()
                }

                override fun cancelClick() {
                }
            }).show(false, "showPermissionInfo")
    }

    /**
     * Requests nothing itself; it only starts the timed chain, as permissionRequestSuccess and
     * permissionRequestFailed also do.
     */
    private fun checkPermission() {
        nextHandler()
    }


    /**
     * With no stored AIM ID it routes to StartAimingActivity, with a device login to
     * PortfolioMainActivity after token and onboarding calls, and otherwise to PinLogInActivity.
     * In each case, is_evnet_user true with is_event_yn false sends the user to ContractDummy
     * instead, and the bundle is forwarded as extras.
     */
    private fun doNext() {


        val loginType = AppState.getLoginType(this)

        val aimid = AppState.getAIMID(baseContext)

        var intent: Intent

        if (aimid.isEmpty()) { // 로그인 한 적이 없으면

            //start aiming
            //event user check
            if (AppState.is_evnet_user && !AppState.is_event_yn) {
                intent = Intent(this@IntroActivity, ContractDummy::class.java)
            } else {
                intent = Intent(this@IntroActivity, StartAimingActivity::class.java)

            }

            bundle?.let {
                intent.putExtras(it)
            }

        } else {
            //디바이스 로그인인 경우
            if (loginType == AppState.LoginType.device.toString()) {
                val activity = this@IntroActivity
                AIMBizLogic.getTokenDevice("device") {
                    AIMBizLogic.updateUserOnboardingStatus {
                        val nextIntent: Intent
                        if (AppState.is_evnet_user && !AppState.is_event_yn) {
                            nextIntent = Intent(activity, ContractDummy::class.java)
                        } else {
                            nextIntent =
                                Intent(activity, PortfolioMainActivity::class.java) // 포트폴리오 메인으로 이동
                        }

                        activity.bundle?.let {
                            nextIntent.putExtras(it)
                        }
                        activity.startActivity(nextIntent)
                        activity.finish()
                    }
                }
                // Returns because the device branch starts and finishes its activity inside the
                // nested callbacks, not through the shared code at the end.
                return
            } else {

                //event user check
                if (AppState.is_evnet_user && !AppState.is_event_yn) {
                    intent = Intent(this@IntroActivity, ContractDummy::class.java)

                } else
                    intent = Intent(this@IntroActivity, PinLogInActivity::class.java)
                bundle?.let {
                    intent.putExtras(it)
                }
            }
        }

        startActivity(intent)
        finish()
    }

    private fun goNext() {

        // The data-info request starts only when processAppVersionUpdate invokes this callback.
        AIMBizLogic.processAppVersionUpdate(this, {
            requestDataInfo()
        })
    }

    private fun firebaseDynamicLinksCheck() {
        FirebaseDynamicLinks.getInstance()
            .getDynamicLink(intent)
            .addOnSuccessListener(this) { pendingDynamicLinkData: PendingDynamicLinkData? ->
                // Get deep link from result (may be null if no link is found)
                var deepLink: Uri? = null
                if (pendingDynamicLinkData != null) {
                    deepLink = pendingDynamicLinkData.link
                }
                deepLink?.run {
                    getQueryParameter("utm_campaign")
                }
            }
            .addOnFailureListener(this) { e ->
                e.printStackTrace()
            }
    }

    /**
     * Stores the new intent so getIntent sees it, then rebuilds the bundle as onCreate does. For a
     * VIEW URI only code and target_type are read here, so the other routing keys keep their extra
     * values. The launch chain is not restarted; doNext uses the new bundle only if it has not run
     * yet.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
        if (getIntent().getStringExtra("target_type") != null) {
            if (bundle == null) {
                bundle = Bundle()
            }
            bundle!!.putString("target_type", getIntent().getStringExtra("target_type"))
            bundle!!.putString("target_id", getIntent().getStringExtra("target_id"))
            bundle!!.putString("target_url", getIntent().getStringExtra("target_url"))
            bundle!!.putString("target_title", getIntent().getStringExtra("target_title"))
            bundle!!.putString("notification_id", getIntent().getStringExtra("notification_id"))
        } else {
            bundle = getIntent().getExtras()
        }


        if (Intent.ACTION_VIEW == intent.action) {
            if (bundle == null) {
                bundle = Bundle()
            }
            if (getIntent() != null && getIntent().getData() != null) {
                val uri = getIntent().getData()
                if (uri != null) {
                    AppState.REFERRAL_CODE = uri.getQueryParameter("code") ?: ""
                    bundle!!.putString("target_type", uri.getQueryParameter("target_type") ?: "")
                }
            }
        }
    }


    /**
     * Both outcomes of a permission request continue the same way, so a refused permission does
     * not block launch.
     */
    override fun permissionRequestSuccess(info: PermissionRequestInfo?) {
        super.permissionRequestSuccess(info)
        nextHandler()
    }

    override fun permissionRequestFailed(info: PermissionRequestInfo?) {
        super.permissionRequestFailed(info)
        nextHandler()
    }

    /**
     * Stores the response in Asset when it has data, then continues the same way on success or
     * failure. A bundle whose target_type equals saving_pass runs the saving-pass flow first and
     * then checkEventUser; otherwise checkEventUser runs directly. Because checkEventUser can call
     * this again, the saving_pass branch can run a second time.
     */
    private fun requestDataInfo() {
        APIDataInfo.Request().send(object : ApiClient.ResultCallback<APIDataInfo.Response> {
            override fun onSuccess(
                endpoint: Int,
                response: APIDataInfo.Response?
            ) {
                if (response?.data != null) Asset.data().setAssetResponse(response)

                bundle?.let { bundle ->

                    if (bundle.get("target_type") != null && bundle.get("target_type")
                            .equals(AppState.PageDestination.saving_pass.toString())
                    ) {

                        val activity = this@IntroActivity
                        AIMSavingPassingLogic.PassingStart(activity) {
                            activity.checkEventUser()
                        }
                        // Returns so that checkEventUser runs only from the saving-pass callback.
                        return
                    }
                }
                checkEventUser()
            }

            override fun onFailure(
                endpoint: Int,
                response: APIDataInfo.Response?
            ) {

                bundle?.let { bundle ->

                    if (bundle.get("target_type") != null && bundle.get("target_type")
                            .equals(AppState.PageDestination.saving_pass.toString())
                    ) {

                        val activity = this@IntroActivity
                        AIMSavingPassingLogic.PassingStart(activity) {
                            activity.checkEventUser()
                        }
                        return
                    }
                }

                checkEventUser()
            }
        })
    }

    /**
     * Counts re-requests made from checkEventUser. With the limit of 1, data info is requested at
     * most twice per activity instance, after which the check continues even if text_info is still
     * null.
     */
    private var reRequestDataInfoCount = 0
    private fun checkEventUser() {
        if (Asset.data().getTextInfo(this).text_info == null) {
            if (reRequestDataInfoCount < 1) {
                reRequestDataInfoCount++
                requestDataInfo()
                return
            }
        }
        // The event check is keyed on the stored device UDID.
        val udid = AppState.getUDID(this)
        APICheckAimLight.Request(udid).send(object :
            ApiClient.ResultCallback<APICheckAimLight.Response> {
            override fun onSuccess(endpoint: Int, response: APICheckAimLight.Response?) {
                if (response?.data != null) {
                    val aim_user_id = response.data!!.aim_user_id
                    val event_id: Int =
                        if (response.data!!.event_id != 0) response.data!!
                            .event_id else 0
                    val event_yn = response.data!!.event_yn
                    // A user counts as an event user only with a non-empty aim_user_id and a
                    // non-zero event_id. For example, id u1 with event_id 0 clears the event
                    // fields, though is_event_yn is still copied from the response.
                    if (aim_user_id.length > 0 && event_id != 0) {
                        AppState.is_evnet_user = true
                        AppState.event_aim_user_id = aim_user_id
                        AppState.event_id = event_id
                        AppState.is_event_yn = event_yn
                    } else {
                        AppState.is_evnet_user = false
                        AppState.event_aim_user_id = ""
                        AppState.event_id = 0
                        AppState.is_event_yn = event_yn
                    }
                }
                // A response without data leaves the event fields as they were before routing.
                doNext()
            }

            override fun onFailure(endpoint: Int, response: APICheckAimLight.Response?) {
                //fail
                AppState.is_evnet_user = false
                AppState.event_aim_user_id = ""
                AppState.event_id = 0
                AppState.is_event_yn = false
                doNext()
            }
        })
    }
}
