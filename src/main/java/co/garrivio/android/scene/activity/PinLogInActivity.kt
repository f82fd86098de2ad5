/*
 * Runs the PIN login screen, where keypad callbacks build up pinString and a full-length PIN is
 * sent to AIMBizLogic.processLogin. A fingerprint check started in onCreate logs in through the
 * same call with an empty PIN instead. After a successful login, the onboarding status is
 * refreshed and the user is routed either to PortfolioMainActivity or to the new-member process. A
 * failed login goes to showWrongMessage, which reads the server's wrong-attempt count into
 * wrongCount and locks the keypad once that count passes two. The shared handler makes each typed
 * digit visible briefly before it turns into a dot.
 */
package co.garrivio.android.scene.activity

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Vibrator
import android.text.Html
import android.text.Spanned
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import app.databinding.ActivityPinLoginBinding
import app.support.AppState
import app.support.BiConsumer
import app.support.CommonDialog
import app.support.DisplayHelper
import co.garrivio.android.R
import co.garrivio.android.model.api.portfloio.APIPortfolioResult
import co.garrivio.android.scene.base.AIMBaseActivity
import co.garrivio.android.scene.base.AIMBizLogic
import co.garrivio.android.scene.base.OneClickListener
import co.garrivio.android.scene.base.view.PinKeyPadLayout
import co.garrivio.android.scene.fragment.EmailLoginFragment
import net.ellazo.ApiClient

class PinLogInActivity : AIMBaseActivity(), PinKeyPadLayout.PinClickListener {
    private lateinit var dataBinding: ActivityPinLoginBinding
    private var pinString = ""
    private var aimID: String? = null
    private var vibrator: Vibrator? = null
    private var wrongCount = 0
    override fun onCreate(savedInstanceState: Bundle?) {
        // The binding and the data-binding flag are set before super.onCreate runs, and setup
        // stops early when isValidReload is false.
        dataBinding = DataBindingUtil.setContentView<ActivityPinLoginBinding>(this, R.layout.activity_pin_login)
        dataBinding.setLifecycleOwner(this)
        setIsDataBinding(true)
        setContentView(R.layout.activity_pin_login)
        super.onCreate(savedInstanceState)
        if (!isValidReload) return
        val extra = intent
        run {
            val tempAimID: String? = extra.getStringExtra(AIM_ID_KEY)
            // A null or empty extra both count as missing, so the aim ID stored in AppState is
            // used in either case.
            aimID =if (tempAimID == null || tempAimID.isEmpty()) AppState.getAIMID(this) else tempAimID
        }
        vibrator = getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
        setStatusBarColor(R.color.statusbar_green)
        initLayout()
        dataBinding.textTitleLogoForCertificationPass.setOnClickListener(object : OneClickListener() {
            override fun onOneClick(v: View) {
                pushUpFragment(EmailLoginFragment())
            }
        })
        // 인증 초기화
        val buttonString: Spanned =  Html.fromHtml(getString(R.string.password_reset) )
        dataBinding.buttonResetPin.setText(buttonString)
        dataBinding.buttonResetPin.setOnClickListener(object : OneClickListener() {
            override fun onOneClick(v: View) {
                // Confirming this dialog starts the pin_reset authorization with an empty string,
                // and cancelling it does nothing.
                CommonDialog(this@PinLogInActivity)
                        .oneButtonDialog(object : CommonDialog.OkCancelListener {
                            override fun okClick() {
                                AIMBizLogic.processAuthorization(this@PinLogInActivity, AppState.AuthAction.pin_reset, "")
                            }

                            override fun cancelClick() {}
                        })
                        .setMessage(getString(R.string.popup_phone_identifier_pin_reset))
                        .show(true, "button_reset_pin")
            }
        })

        dataBinding.debugMoveIntroButton.setVisibility(View.GONE)

//  지문처리 시작

        AIMBizLogic.confirmFingerprint(this, object : BiConsumer<Boolean, Dialog> {
            override fun run(confirmed: Boolean, fingerprintDialog: Dialog) {
                val isConfirmed = confirmed
                if (isConfirmed) {
                    val dialog: Dialog = fingerprintDialog
                    AIMBizLogic.processLogin(aimID, "", AppState.AuthAction.login) { success, errorPin ->
                            if (!isFinishing() && dialog.isShowing())
                                dialog.dismiss()

                            if (success) {
                                AIMBizLogic.updateUserOnboardingStatus {
                                        // This uses the same three routes as moveMain, but it
                                        // reads the extras from getIntent(). In the last branch
                                        // the onboarding index is at least portfolio_complete, so
                                        // the `<=` test passes only when the status equals
                                        // portfolio_complete, and is_run_status is forwarded only
                                        // then.
                                        if (AppState.is_available_firebase_dynamic_links && AppState.onboardingStatus.index < AppState.OnboardingStatus.portfolio_complete.index) {
                                            val request = APIPortfolioResult.Request(AppState.portfolioType)
                                            request.send(object : ApiClient.ResultCallback<APIPortfolioResult.Response?> {
                                                override fun onSuccess(statusCode: Int, response: APIPortfolioResult.Response?) {
                                                    val intent = Intent(this@PinLogInActivity, PortfolioMainActivity::class.java)
                                                    val extras = getIntent().getExtras()
                                                    if (extras != null)
                                                        intent.putExtras(extras)
                                                    startActivity(intent)
                                                }

                                                // On failure nothing happens, so the user stays on
                                                // this screen.
                                                override fun onFailure(errorCode: Int, errorResponse: APIPortfolioResult.Response?) {}
                                            })
                                        } else if (AppState.onboardingStatus.index < AppState.OnboardingStatus.portfolio_complete.index) {
                                            AIMBizLogic.doNewMemberProcess(this@PinLogInActivity, aimID)
                                        } else {
                                            val intent = Intent(this@PinLogInActivity, PortfolioMainActivity::class.java)
                                            val extras = getIntent().getExtras()
                                            if (extras != null)
                                                intent.putExtras(extras)
                                            val is_run_status: Boolean = this@PinLogInActivity.getIntent().getBooleanExtra("is_run_status", false)
                                            if (is_run_status && AppState.onboardingStatus.index <= AppState.OnboardingStatus.portfolio_complete.index)
                                                intent.putExtra("is_run_status", is_run_status)
                                            startActivity(intent)
                                        }
                                }
                            } else {
                                showWrongMessage(errorPin)
                            }
                    }
                } else {
                    val dialog: Dialog = fingerprintDialog
                    dialog.dismiss()
                }
            }
        }, true)

//  지문처리 끝
    }

    /**
     * Holds the one pending runPinCicle post, so a new keystroke can cancel the previous reveal
     * timer.
     */
    private var handler: Handler? = null

    // 마지막 입력 숫자를 잠시 보여주고 200ms 후 원으로 바꿈
    private fun changePinNumber(isSkip: Boolean) {
        if (handler != null) {
            handler!!.removeCallbacks(runPinCicle)
            handler = null
        }
        handler = Handler(Looper.getMainLooper())
        handler!!.postDelayed(runPinCicle, 200)
        val count = dataBinding.layoutPinNumbers.childCount
        run {
            var i = 0
            // Each child of layoutPinNumbers is one slot. For example, with pinString "12" and
            // isSkip false, slot 0 is a 15dp circle, slot 1 shows "2" at 30dp height with a -3dp
            // top margin, and every later slot is a 2dp line. When pinString is empty, length-1 is
            // -1, so every slot becomes a line.
            while (i < count) {
                val tv = dataBinding.layoutPinNumbers.getChildAt(i) as TextView
                // The transparent colour and empty text clear whatever this slot showed last time
                // before its new look is applied.
                tv.setBackgroundColor(0x00FFFFFF)
                tv.setText("")
                val p = tv.getLayoutParams() as LinearLayout.LayoutParams
                p.topMargin = 0
                // When isSkip is true (used after a delete), every filled slot is drawn as a
                // circle, so no digit is revealed.
                if (i <= pinString.length - 1 && isSkip) {
                    p.height = DisplayHelper.instance().dp2px(15f).toInt()
                    tv.setLayoutParams(p)
                    tv.setBackgroundResource(R.drawable.circle_pin)
                } else if (i < pinString.length - 1) {
                    p.height = DisplayHelper.instance().dp2px(15f).toInt()
                    tv.setLayoutParams(p)
                    tv.setBackgroundResource(R.drawable.circle_pin)
                } else if (i == pinString.length - 1) {
                    p.topMargin = DisplayHelper.instance().dp2px(-3f).toInt()
                    p.height = DisplayHelper.instance().dp2px(30f).toInt()
                    tv.setText(pinString.substring(i, i + 1))
                    tv.setLayoutParams(p)
                } else {
                    p.height = DisplayHelper.instance().dp2px(2f).toInt()
                    tv.setLayoutParams(p)
                    tv.setBackgroundResource(R.drawable.line_pin)
                }
                i++
            }
        }
    }

    /**
     * Runs 200 ms after the last change and draws every filled slot as a circle, which hides the
     * digit that changePinNumber revealed.
     */
    private val runPinCicle = Runnable  {
        val count = dataBinding.layoutPinNumbers.childCount
        var i = 0
        while (i < count) {
            val tv = dataBinding.layoutPinNumbers.getChildAt(i) as TextView
            tv.setBackgroundColor(0x00FFFFFF)
            tv.text = ""
            val p = tv.layoutParams as LinearLayout.LayoutParams
            p.topMargin = 0
            if (i <= pinString.length - 1) {
                p.height = DisplayHelper.instance().dp2px(15f).toInt()

                tv.layoutParams = p
                tv.setBackgroundResource(R.drawable.circle_pin)
            } else {
                p.height = DisplayHelper.instance().dp2px(2f).toInt()
                tv.layoutParams = p
                tv.setBackgroundResource(R.drawable.line_pin)
            }
            i++
        }
    }

    private fun initLayout() {
        dataBinding.layoutPinKeyPad.setListener(this)
        changePinNumber(false)
    }

    /**
     * Used both by the keypad and by showWrongMessage after a failed attempt.
     */
    override fun onClear() {
        pinString = ""
        changePinNumber(false)
    }

    override fun onDeleteNumber() {
        // Deleting from an empty PIN is ignored.
        if (pinString.isEmpty()) return
        pinString = pinString.substring(0, pinString.length - 1)
        changePinNumber(true)
    }

    override fun onClickNumber(number: String) {
        // Input is blocked while the server-reported wrong count is above two. It is also blocked
        // once the PIN is full, so a full PIN cannot start a second login until onClear empties
        // it.
        if (wrongCount > 2) return
        if (pinString.length == AppState.PIN_MAX_LENGTH) return
        pinString += number
        changePinNumber(false)
        if (vibrator != null) {
            try {
                // Each accepted digit triggers a 5 ms vibration, and any exception from the
                // vibrator is ignored.
                vibrator!!.vibrate(5)
            } catch (e: Exception) {
            }
        }
        if (pinString.length == AppState.PIN_MAX_LENGTH) {

            val _this : AIMBaseActivity = this
            // 정상 로그인 요청
            AIMBizLogic.processLogin(aimID, pinString, AppState.AuthAction.login) { success, errorMessage ->
                    if (success) {
                        AIMBizLogic.updateUserOnboardingStatus {
                                // When is_udid_change is set, fingerprint registration runs first
                                // and moveMain is called from its callback. The flag is cleared
                                // right after registration starts, not after it completes.
                                if (AppState.getBoolean(_this, AppState.PreferenceKey.is_udid_change)) {
                                    AIMBizLogic.registFingerprint(_this) { _, _ ->
                                            moveMain(intent.extras)
                                    }
                                    AppState.putPreferenceBoolean(_this, AppState.PreferenceKey.is_udid_change, false)
                                } else moveMain(intent.extras)

                        }
                    } else {
                        showWrongMessage(errorMessage)
                    }
            }
        }
    }

    /**
     * Picks the next screen from the dynamic-links flag and the onboarding index. With dynamic
     * links available and onboarding below portfolio_complete, the portfolio result is fetched
     * first and the main screen opens only if that succeeds. Below portfolio_complete without
     * dynamic links, the new-member process runs. Otherwise the main screen opens directly,
     * carrying the given extras.
     */
    private fun moveMain(extras: Bundle?) {
        if (AppState.is_available_firebase_dynamic_links && AppState.onboardingStatus.index < AppState.OnboardingStatus.portfolio_complete.index) {
            val request = APIPortfolioResult.Request(AppState.portfolioType)
            request.send(object : ApiClient.ResultCallback<APIPortfolioResult.Response> {
                override fun onSuccess(statusCode: Int, response: APIPortfolioResult.Response) {
                    val intent = Intent(this@PinLogInActivity, PortfolioMainActivity::class.java)
                    if (extras != null)
                        intent.putExtras(extras)
                    startActivity(intent)
                }

                override fun onFailure(errorCode: Int, response: APIPortfolioResult.Response) {}
            })
        } else if (AppState.onboardingStatus.index < AppState.OnboardingStatus.portfolio_complete.index) {
            AIMBizLogic.doNewMemberProcess(this, aimID)
        } else {
            val intent = Intent(this, PortfolioMainActivity::class.java)
            if (extras != null)
                intent.putExtras(extras)
            startActivity(intent)
        }
    }

    private fun showWrongMessage(errorMessage: String) {
        // An empty message leaves wrongCount and the typed PIN untouched.
        if (errorMessage.isEmpty()) return
        // The message is treated as the wrong-attempt count in decimal text. It is parsed here and
        // also passed into the count message below.
        wrongCount = errorMessage.toInt()
        dataBinding.layoutWrongMessge.setVisibility(View.VISIBLE)
        dataBinding.layoutFingerprintMessage.setVisibility(View.GONE)

        dataBinding.textPasswordInput.setVisibility(View.GONE)
        // A count of 3 or more shows the three-out texts, and onClickNumber then refuses further
        // digits. A count of 1 or 2 shows the count message instead.
        if (wrongCount > 2) {
            val tv =
                findViewById<TextView>(R.id.text_wrong_result)
            tv.setText(getString(R.string.wrong_three_out_message))
            val tv2 =
                findViewById<TextView>(R.id.text_sub_wrong_result)
            tv2.setText(getString(R.string.wront_sub_three_out_message))
            // Both branches clear the typed PIN so the next attempt starts empty.
            onClear()
            return
        } else {
            val tv2 =
                findViewById<TextView>(R.id.text_sub_wrong_result)
            tv2.setText(getString(R.string.wrong_pin_count_message, errorMessage))
        }
        onClear()
    }

    companion object {
        @JvmField
        val AIM_ID_KEY = "aim_id"
    }
}
