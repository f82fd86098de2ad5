/*
 * Bottom sheet that collects an SMS certification code. The caller wires it with initLayout and
 * setCallback, then opens it through the argument form of showView with the issue response, which
 * stores the person's details and starts a countdown for the code's validity. Confirming validates
 * the input and sends the code, the stored phone and the issued sequence number through the view
 * model. The observed confirm result then goes to the callback, or becomes a dialog or a toast.
 * Resending reuses the stored details, and hiding clears the input, stops the timer and animates
 * the sheet out.
 */
package co.garrivio.android.scene.base.view.bottom

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.os.CountDownTimer
import android.text.Html
import android.util.AttributeSet
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import app.support.Consumer
import app.support.CommonDialog
import app.support.showSoftKeyboard

import app.viewmodel.PhoneIdentifierViewModel

import co.garrivio.android.R
import co.garrivio.android.model.api.sms.APISMSAuthConfirm
import co.garrivio.android.model.api.sms.APISMSAuthIssue
import co.garrivio.android.scene.base.OneClickListener
import co.garrivio.android.scene.base.view.AIMToast
import co.garrivio.android.scene.fragment.PhoneIdentifierNewFragment

class AIMRequestCertificationNumberBottomView : AIMBottomView {

    /**
     * One view model per view instance, created on first use; initLayout's observer and every
     * request go through it.
     */
    private val viewModel: PhoneIdentifierViewModel by lazy {
        PhoneIdentifierViewModel()
    }
    private var countDownTimer: CountDownTimer? = null
    /**
     * Sequence number from the last issue response; it stays empty until startInputCertification
     * runs, and it is sent back with the code when confirming.
     */
    private var sequenceNumber = ""

    /* 추가정보 */
    private lateinit var telecomCode: String
    private lateinit var name: String
    private lateinit var birth: String
    private lateinit var gender: String
    private lateinit var nation: String
    private lateinit var phone: String

    /**
     * Receives the confirm response on success; setCallback must run before a successful result
     * arrives, or reading this lateinit property throws.
     */
    private lateinit var callback: Consumer<APISMSAuthConfirm.Response>

    private lateinit var layoutNoCredentialBottom: LinearLayout
    private lateinit var layoutSmsNumber: LinearLayout
    private lateinit var editIdentityNumber: EditText
    private lateinit var btnCertificationNumberResult: Button
    private lateinit var fragment: PhoneIdentifierNewFragment

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    /**
     * Must run once after inflation and before any showView or hideView call, since it fills the
     * lateinit view fields those methods and the checks read.
     */
    fun initLayout(fragment: PhoneIdentifierNewFragment) {
        this.fragment = fragment
        findViewById<TextView>(R.id.text_no_credential).text = Html.fromHtml(fragment.getString(R.string.no_credential_html))

        layoutNoCredentialBottom = findViewById(R.id.layout_bottom)
        layoutSmsNumber = findViewById(R.id.layout_sms_number)
        editIdentityNumber = findViewById(R.id.edit_identity_number)
        btnCertificationNumberResult = findViewById(R.id.button_certification_number_ok)

        // The guard keeps a repeated initLayout from adding a second observer, which would run the
        // callback or the error handling twice for one result.
        if (!viewModel.getConfirmResult().hasObservers()) {
            viewModel.getConfirmResult().observe(fragment) { b ->
                if (b.isSuccess) {
                    callback.run(b.response)
                } else {
                    val errorMessage: String?
                    if (b.response.result.code == 401) {
                        errorMessage = fragment.getString(R.string.content_fail_one_user_device)
                    } else {
                        errorMessage = b.response.data.error_content
                    }
                    // Only code 300013 gets a one-button dialog with the server's error title;
                    // every other failure becomes a long toast.
                    if (b.response.result.code == 300013) {
                        CommonDialog(fragment.aimBaseActivity)
                            .titleOneButton(null)
                            .setMessage(b.response.data.error_title, errorMessage)
                            .show(true, "onFailure")

                    } else {
                        AIMToast.makeTextMoreDark(context, errorMessage, Toast.LENGTH_LONG, 56).show()

                    }
                }
            }
        }

        // If the check fails here, sendConfirm is never reached, so the warning appears once, from
        // this call.
        btnCertificationNumberResult.setOnClickListener {
            if (checkConfirmVerify()) {
                sendConfirm()
            }
        }

        val layoutNoCredential = findViewById<RelativeLayout>(R.id.layout_no_credential)
        // Each tap toggles the help section under the no-credential row between shown and gone.
        layoutNoCredential.setOnClickListener(object : OneClickListener() {
            override fun onOneClick(v: View) {
                if (layoutNoCredentialBottom.visibility == View.VISIBLE) {
                    layoutNoCredentialBottom.visibility = View.GONE
                } else {
                    layoutNoCredentialBottom.visibility = View.VISIBLE
                }
            }
        })

        // Resends with the stored details, so the argument form of showView must have set them
        // first; before that, the lateinit fields throw.
        findViewById<Button>(R.id.button_send_phone).setOnClickListener { requestCertificationNumber(name, birth, gender, nation, telecomCode, phone) }
    }

    override fun showView() {
        // The first child is cached as bottomView on first use.
        if (bottomView == null)
            bottomView = getChildAt(0) as FrameLayout

        val vaStartShowAndHide = vaShowAndHide
        // While a show or hide animation is running, this call does nothing, so taps during a
        // transition don't start a second animator.
        if (vaStartShowAndHide != null && vaStartShowAndHide.isRunning)
            return

        setVisibility(View.VISIBLE)
        bringToFront()
        // Empty click listeners make the root and its background clickable, so taps on them are
        // consumed instead of reaching views behind the sheet.
        findViewById<AIMRequestCertificationNumberBottomView>(R.id.layout_request_certification_number).setOnClickListener { }

        findViewById<FrameLayout>(R.id.layout_request_certification_number_bottom_bg).setOnClickListener { }

        findViewById<View>(R.id.view_close_request_certification_input).setOnClickListener {
            hideView()
        }

        // Animates a 0 to 1 fraction over animationDuration and passes each value to
        // startShowAnimation.
        vaShowAndHide = ValueAnimator.ofFloat(0f, 1f)
        vaShowAndHide!!.addUpdateListener { animation -> startShowAnimation(animation) }
        vaShowAndHide!!.setDuration(animationDuration.toLong())
        vaShowAndHide!!.start()
    }

    override fun onDetachedFromWindow() {
        // Stops ticking so onTick and onFinish don't touch views after the sheet leaves the
        // window.
        countDownTimer?.cancel()
        countDownTimer = null
        super.onDetachedFromWindow()
    }

    override fun hideView() {
        // Clearing, refocusing and the timer cancel all happen before the animation guard, so they
        // take effect even when a running animation makes the rest return early.
        editIdentityNumber.setText("")
        if (editIdentityNumber.isFocused) {
            // Moving focus to this view takes it off the code field as the sheet closes.
            requestFocus()
        }
        countDownTimer?.cancel()
        countDownTimer = null

        if (bottomView == null)
            bottomView = getChildAt(0) as FrameLayout

        val vaStartShowAndHide = vaShowAndHide
        if (vaStartShowAndHide != null && vaStartShowAndHide.isRunning)
            return

        vaShowAndHide = ValueAnimator.ofFloat(0f, 1f)
        vaShowAndHide!!.addUpdateListener { animation -> startHideAnimatio(animation) }
        vaShowAndHide!!.setDuration(animationDuration.toLong())
        vaShowAndHide!!.start()
        // When the animation ends, the sheet and its input section become gone; the other
        // callbacks do nothing.
        vaShowAndHide!!.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {

            }

            override fun onAnimationEnd(animation: Animator) {
                setVisibility(View.GONE)
                findViewById<LinearLayout>(R.id.layout_request_certification_number_input).setVisibility(View.GONE)
            }

            override fun onAnimationCancel(animation: Animator) {

            }

            override fun onAnimationRepeat(animation: Animator) {

            }
        })
    }


    /**
     * Resets the input, replaces any running countdown with one for the response's validation
     * seconds, and records the new sequence number for sendConfirm.
     */
    private fun startInputCertification(es: APISMSAuthIssue.Response) {
        editIdentityNumber.setText("")
        editIdentityNumber.requestFocus()
        countDownTimer?.cancel()

        /* 인증번호 유효 시간이 끝나면 입력된 인증번호를 비움 */
        addTimer(es.data.validation.toInt())

        countDownTimer?.start()
        sequenceNumber = es.data.sequence_number
    }

    fun setCallback(callback: Consumer<APISMSAuthConfirm.Response>){
        this.callback = callback
    }

    private fun sendConfirm() {
        // Re-checks so that any caller gets the same validation as the button.
        if (!checkConfirmVerify()) {
            return
        }
        val code = editIdentityNumber.text.toString()
        val phone = phone
        val sequence_number = sequenceNumber
        // Event type, aim_id and event_code come from the fragment stored in initLayout.
        val client_event_type_cd = fragment.identifierType.toString()
        val aim_id = fragment.aim_id
        viewModel.sendConfirm(code, phone, sequence_number, client_event_type_cd, aim_id, fragment.event_code)
    }

    /**
     * The base showView runs before the fields are set; if it returns early during an animation,
     * the details are still stored and the countdown still starts.
     */
    fun showView(name: String, birth: String, gender: String, nation: String, telecomCode: String, phone: String, response: APISMSAuthIssue.Response){
        showView()
        this.name = name
        this.birth = birth
        this.gender = gender
        this.nation = nation
        this.telecomCode = telecomCode
        this.phone = phone

        startInputCertification(response)
    }

    private fun requestCertificationNumber(name: String, birth: String, gender: String, nation: String, telecomCode: String, phone: String) {
        viewModel.requestCertificationNumber(name, birth, gender, nation, telecomCode, phone)
    }

    private fun addTimer(validation: Int) {
        // Only drops the reference; startInputCertification cancels the old timer before calling
        // this.
        countDownTimer = null
        // validation is in seconds: 180 gives 180000 ms, ticking once a second.
        countDownTimer = object : CountDownTimer((validation * 1000).toLong(), 1000) {
            override fun onTick(millisUntilFinished: Long) {
                // Example: 65000 ms left gives 65 s, min 1 and sec 5, shown as 1:05; minutes are
                // not padded, and only the zero case prints 00:00.
                val totalSecond = millisUntilFinished.toInt() / 1000
                val min = totalSecond / 60
                val sec = totalSecond - min * 60
                if (min == 0 && sec == 0)
                    findViewById<TextView>(R.id.text_timer).text = "00:00"
                else {
                    var secStr = sec.toString()
                    if (sec < 10)
                        secStr = "0$secStr"
                    findViewById<TextView>(R.id.text_timer).text = "$min:$secStr"
                }
            }

            // On expiry the field is emptied and the reference cleared, so a later hideView finds
            // no timer to cancel.
            override fun onFinish() {
                countDownTimer = null
                editIdentityNumber.setText("")
            }
        }
    }

    private fun checkConfirmVerify(): Boolean {
        // Fails when there is no context, or when the view model's checkVerify rejects the
        // fragment's state.
        if (null != context) {
            if (viewModel.checkVerify(fragment)) {
                // The six-character minimum applies only while the SMS number layout is not
                // visible; when it is visible, any length passes.
                if (layoutSmsNumber.visibility != View.VISIBLE) {
                    if (editIdentityNumber.text.toString().length < 6) {
                        editIdentityNumber.requestFocus()
                        editIdentityNumber.showSoftKeyboard()
                        AIMToast.makeTextMoreDark(context, R.string.toast_warning_identifier_number, Toast.LENGTH_LONG, 56).show()
                        return false
                    }
                }
            } else {
                return false
            }
        } else {
            return false
        }

        return true
    }
}
