/*
 * Runs a step-by-step identity check that gathers a name, the two parts of a resident number, a
 * phone number and a carrier, then requests and confirms a certification code. Each step's hidden
 * layout is grown open by setAnimator, whose end handler moves currentStep forward by one. The
 * Next button and the text watchers read currentStep to decide which layout to reveal or which
 * warning to show. Once the agreement step is reached, the inputs are validated by
 * PhoneIdentifierViewModel and sent to it, and its LiveData result opens the code-entry bottom
 * sheet. That sheet's completion hands aim_id to the caller's callback.
 */
package co.garrivio.android.scene.fragment

import android.animation.Animator
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.SpannableString
import android.text.Spanned
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import android.widget.Toast

import androidx.core.widget.NestedScrollView
import androidx.databinding.DataBindingUtil

import app.databinding.FragmentPhoneIdentifierNewBinding
import app.support.AnalyticsTracker
import app.support.AppState
import app.support.BiConsumer
import app.support.CommonDialog
import app.support.DisplayHelper
import app.support.viewBinding
import app.viewmodel.PhoneIdentifierViewModel

import co.garrivio.android.R
import co.garrivio.android.model.api.sms.APISMSAuthIssue
import co.garrivio.android.scene.base.AIMBaseActivity
import co.garrivio.android.scene.base.AIMBaseFragment
import co.garrivio.android.scene.base.OneClickListener
import co.garrivio.android.scene.base.view.AIMToast
import co.garrivio.android.scene.base.view.bottom.AIMRequestCertificationNumberBottomView
import co.garrivio.android.scene.base.view.bottom.AIMSelectTelecomBottomView
import co.garrivio.android.scene.fragment.webview.WebViewFragment

/**
 * Holds the callback and join flag set by the constructors, and the step state that the watchers,
 * the Next button and the carrier picker all read and change.
 */
class PhoneIdentifierNewFragment : AIMBaseFragment {

    /**
     * Built on first use and owned by this fragment instance only; it does the validation, the
     * birth, gender and nation derivation, and the certification request.
     */
    private val viewModel by lazy { PhoneIdentifierViewModel() }
    var binding: FragmentPhoneIdentifierNewBinding by viewBinding()
    var identifierType: AppState.AuthAction? = null
    var aim_id: String = ""
    var event_code: String? = null
    /**
     * Starts at "01" and is replaced by the tag of whichever carrier button is picked in
     * setSelectTelecom; it is sent with both the request and the code-entry sheet.
     */
    var telecomCode = "01" // 통신사 타입을 저장하는 변수
    /**
     * Set only by the three-argument constructor; when true, initLayout overrides the header title
     * and subtitle after the identifierType-based ones are applied.
     */
    private var isJoin = false

    // 통신사 선택 바틈 시트 layout
    private lateinit var layoutSelectTelecomBottomView: AIMSelectTelecomBottomView
    // 인증번호 요청하기 바틈 시트 layout
    private lateinit var layoutAIMRequestCertificationNumberBottomView: AIMRequestCertificationNumberBottomView

    // 이용약관 박스
    private val termButtonList = intArrayOf(R.id.button_user_service, R.id.button_individual_information, R.id.button_term_individual_another_use,
        R.id.button_identifier_use_term, R.id.button_phone_identifier_term, R.id.button_telecom_identifier_term)

    /**
     * index() returns the same number as the declaration order, so comparing indexes compares how
     * far the form has progressed.
     */
    private enum class CurrentStep {
        NAME {
            override fun index(): Int {
                return 0
            }
        },
        SOCIAL_NUMBER{
            override fun index(): Int {
                return 1
            }
        },
        PHONE_NUMBER {
            override fun index(): Int {
                return 2
            }
        },
        NEWS_AGENCE {
            override fun index(): Int {
                return 3
            }
        },
        AGREEMENT {
            override fun index(): Int {
                return 4
            }
        };

        abstract fun index(): Int
    }

    /**
     * Moves forward only: one step per finished setAnimator run, or straight to AGREEMENT once a
     * carrier is chosen or Next is pressed on the carrier step.
     */
    private var currentStep = CurrentStep.NAME

    // 이용약관 클릭 이벤트
    private val terms1: ClickableSpan = object : ClickableSpan() {
        // Each span opens one terms document through WebViewFragment; setTermsOfServicesText
        // attaches the three spans to fixed character ranges of the terms text.
        override fun onClick(widget: View) {
            WebViewFragment.loadTermsInfo(getAIMBaseActivity(), AppState.TermsDocument.use_of_service)
        }
    }
    private val terms2: ClickableSpan = object : ClickableSpan() {
        override fun onClick(widget: View) {
            WebViewFragment.loadTermsInfo(getAIMBaseActivity(), AppState.TermsDocument.privacy_policy)
        }
    }
    private val terms3: ClickableSpan = object : ClickableSpan() {
        override fun onClick(widget: View) {
            WebViewFragment.loadTermsInfo(getAIMBaseActivity(), AppState.TermsDocument.kcb_provision_of_personal_information)
        }
    }

    /**
     * 포커스를 받으면 해당 뷰 위치로 스크롤
     */
    private val focusNormalListener = View.OnFocusChangeListener { v: View, hasFocus: Boolean ->
        if (hasFocus) {
            // Scrolls so the focused field's bottom sits under the title area. For example,
            // v.bottom 900px minus a 120px title height gives scrollY 780. bottom is measured from
            // the parent, so this suits a field placed directly in the scroll content.
            val scrollView: NestedScrollView = binding.scrollPhoneIdentifier
            scrollView.isSmoothScrollingEnabled = true
            val anim = ObjectAnimator.ofInt(
                scrollView,
                "scrollY",
                v.bottom - resources.getDimensionPixelSize(R.dimen.scroll_title_height)
            )
            // setDuration returns the animator, so the 100 ms start delay is set on the same
            // object before start.
            anim.setDuration(500).startDelay = 100
            anim.start()
        }
    }

    /**
     *  Keyboard 레이아웃 스크롤
     */
    private val focusListener = View.OnFocusChangeListener { v, hasFocus ->
        if (hasFocus) {
            val scrollView: NestedScrollView = binding.scrollPhoneIdentifier
            scrollView.isSmoothScrollingEnabled = true
            val anim = ObjectAnimator.ofInt(
                scrollView,
                "scrollY",
                (v.parent as View).bottom - resources.getDimensionPixelSize(R.dimen.scroll_title_height)
            )
            anim.setDuration(500).startDelay = 100
            anim.start()
        }
    }

    /**
     *  Keyboard 레이아웃 스크롤
     */
    private val focusParentListener = View.OnFocusChangeListener { v: View, hasFocus: Boolean ->
        if (context != null && hasFocus) {
            val scrollView: NestedScrollView = binding.scrollPhoneIdentifier
            scrollView.isSmoothScrollingEnabled = true
            val anim = ObjectAnimator.ofInt(
                scrollView,
                "scrollY",
                ((v.parent as View).parent as View).bottom - resources.getDimensionPixelSize(R.dimen.scroll_title_height)
            )
            // Waits 500 ms instead of 100 before scrolling, giving the keyboard time to appear for
            // the phone field.
            anim.setDuration(500).startDelay = 500
            anim.start()
        }
    }

    /**
     * Attached to the name field but does nothing in any callback.
     */
    private val editWatcher: TextWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
        override fun afterTextChanged(s: Editable) {}
    }

    /**
     * 주민번호 앞자리 6자리 입력 시 뒷자리로 포커스 이동
     */
    private val checkNextWatcher: TextWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
        override fun afterTextChanged(s: Editable) {
            // Fires when exactly six characters are present. Deleting back to five and typing
            // again refocuses the back-part field.
            if (s.toString().length == 6) {
                binding.editSecondNumber.requestFocus()
            }
        }
    }

    /**
     * 주민번호 뒷자리 첫 숫자 입력 시 전화번호 입력 Layout 출력
     */
    private val checkSecondNextWatcher: TextWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
        override fun afterTextChanged(s: Editable) {
            // Fires on the first character of the back part. setAnimator returns early if the
            // phone layout is already visible, so retyping only reopens the keyboard.
            if (s.toString().length == 1) {
                val step2Layout: View = binding.phoneIdentifierNewPhoneNumberLayout
                setAnimator(step2Layout)
                showKeyboard(binding.editPhoneNumber)
            }
        }
    }

    /**
     * 전화번호 입력 function
     */
    private val checkPhoneNumberWather: TextWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
        override fun afterTextChanged(s: Editable) {
            // Eleven characters counts as a complete phone number and reveals the carrier row.
            if (s.toString().length == 11) {
                val step2Layout: View = binding.phoneIdentifierNewNewsAgency
                setAnimator(step2Layout)
                // Holds until the agreement step is reached (index 4), so later edits to the
                // number do not reopen the carrier sheet. currentStep here is the value before the
                // animation just started has finished.
                if(currentStep.index() <= CurrentStep.NEWS_AGENCE.index()){
                    layoutSelectTelecomBottomView.showView()
                }
                hideKeyBoard(getAIMBaseActivity())
            }
        }
    }

    // 본인인증 완료 시 call back
    private var callback: BiConsumer<PhoneIdentifierNewFragment, String>? = null

    /**
     * Leaves callback null and isJoin false.
     */
    @SuppressLint("ValidFragment")
    constructor() : super()

    /**
     * Chains to the no-argument constructor, so isJoin stays false.
     */
    constructor(callback: BiConsumer<PhoneIdentifierNewFragment, String>) : this() {
        this.callback = callback
    }

    @SuppressLint("ValidFragment")
    constructor(callback: BiConsumer<PhoneIdentifierNewFragment, String>, isJoin: Boolean) : super(){
        this.callback = callback
        this.isJoin = isJoin
    }

    /**
     * 인증번호 요청 전 입력한 값들 검증하기
     * return boolean
     */
    private fun checkVerify(): Boolean {
        // Treats a detached fragment as failing validation, so no request is sent.
        if (context == null) {
            return false
        }
        // The view model gets the whole fragment and reads whatever fields it needs for its
        // checks.
        return viewModel.checkVerify(this)
    }

    /**
     * 초기 입력 view 설정 및 keyboard focus 설정
     */
    private fun initLayout() {
        // Title 설정
        binding.viewHeader.setTitle(if (identifierType === AppState.AuthAction.device) R.string.sign_up else R.string.title_self_identifier)
        // The device auth action shows the sign-up wording; any other type, including null, shows
        // the self-identification wording.
        binding.textPhoneSubTitle.setText(if (identifierType === AppState.AuthAction.device) R.string.sub_title_phone_identify_join else R.string.sub_title_phone_identify)
        binding.viewHeader.setScrollView(binding.scrollPhoneIdentifier)

        // Edittext add watcher
        binding.editName.addTextChangedListener(editWatcher)
        binding.editFrontNumber.addTextChangedListener(checkNextWatcher)
        binding.editSecondNumber.addTextChangedListener(checkSecondNextWatcher)
        binding.editPhoneNumber.addTextChangedListener(checkPhoneNumberWather)

        // Both lateinit sheets are assigned only here. onBackPressed and the watchers that call
        // showView depend on setContent having run first.
        layoutSelectTelecomBottomView = binding.root.findViewById(R.id.layout_select_telecom_bottom_view)
        layoutSelectTelecomBottomView.setTelecomSelectButtonClickListener{
            setSelectTelecom(it)
        }

        // 통신사 선택 바틈뷰 Layout 출력
        binding.phoneIdentifierNewNewsAgency.setOnClickListener {
            // setClickListener later registers a OneClickListener on the same view, which replaces
            // this listener.
            layoutSelectTelecomBottomView.showView()
        }

        setTermsOfServicesText(
            binding.textRequestCertificationNumberTermsOfServices
        )

        layoutAIMRequestCertificationNumberBottomView = binding.root.findViewById(R.id.layout_request_certification_number)

        // Runs after the identifierType-based titles and overwrites them for the join flow.
        if(isJoin){
            binding.viewHeader.setTitle("Finbo 회원가입")
            val textPhoneIdentifier = view.findViewById<View>(R.id.text_phone_sub_title) as TextView
            textPhoneIdentifier.text = "간단한 본인확인을 통해 Finbo에 가입합니다."
        }

        // A success opens the code-entry sheet. Result code 300011 shows a dialog built from the
        // server's error title and content. Any other failure shows a toast only when errorMessage
        // is non-empty, and otherwise shows nothing.
        viewModel.getCertificationNumberResult().observe(this) {
            if (it.isSuccess) {
                requestCertificationBottomView(it.response)
            } else {
                if (it.response.result.code == 300011) {
                    CommonDialog(getAIMBaseActivity()).titleOneButton(null)
                        .setMessage(it.response.data.error_title, it.response.data.error_content)
                        .show(true, "onFailure")
                } else {
                    if (it.response.errorMessage.isNotEmpty()) {
                        AIMToast.makeTextMoreDark(context, it.response.errorMessage, Toast.LENGTH_LONG, 56).show()
                    }
                }
            }
        }

        // 이름입력 Layout Show 후 키보드 Show
        showKeyboard(binding.editName)
        // 클릭 이벤트 설정
        setClickListener()
        // Registered last, after the initial keyboard call, so the first focus on the name field
        // does not trigger the scroll listener.
        setFocusListener()
    }

    /** -----------------------------------------------------------------------------------------------------
     * function
     * 인증번호 입력 Layout 출력
     * @param response
     */
    private fun requestCertificationBottomView(response: APISMSAuthIssue.Response) {
        // The sheet is set up and given its completion callback again every time a request
        // succeeds.
        layoutAIMRequestCertificationNumberBottomView.initLayout(this)
        layoutAIMRequestCertificationNumberBottomView.setCallback { result ->
            AnalyticsTracker.logEvent(
                String.format(
                    "phone_identifier_%s_complete",
                    identifierType.toString()
                ), null, context
            )
            // Requires that the fragment was built with a callback; with the no-argument
            // constructor the !! throws here.
            callback!!.run(this@PhoneIdentifierNewFragment, result.data.aim_id)
        }

        // 입력된 값 추출
        val name = binding.editName.text.toString()
        // Reads the fields again instead of reusing the values from the request, so edits made
        // while the request was pending reach the sheet.
        val birth = viewModel.setBirth(binding.editFrontNumber.text.toString(), binding.editSecondNumber.text.toString())
        val gender = viewModel.checkGender(binding.editSecondNumber.text.toString())
        val nation = viewModel.checkNation(binding.editSecondNumber.text.toString())
        val phone = binding.editPhoneNumber.text.toString()

        // telecomCode is sent as stored, whether it is still the default or came from a chosen
        // button's tag.
        layoutAIMRequestCertificationNumberBottomView.showView(name, birth, gender, nation, telecomCode, phone, response)
    }

    /**
     *  function
     *  입력된 정보들에 대해 검증을 한 후 인증번호를 요청
     */
    private fun requestCertificationNumber() {
        // Nothing is sent unless the view model accepts the inputs; any message shown on failure
        // comes from there.
        if (!checkVerify()) {
            return
        }
        // 입력된 값 추출
        val name = binding.editName.text.toString()
        // Birth needs both parts of the number, while gender and nation are taken from the back
        // part alone.
        val birth = viewModel.setBirth(binding.editFrontNumber.text.toString(), binding.editSecondNumber.text.toString())
        val gender = viewModel.checkGender(binding.editSecondNumber.text.toString())
        val nation = viewModel.checkNation(binding.editSecondNumber.text.toString())
        val phone = binding.editPhoneNumber.text.toString()
        // The result comes back asynchronously through the observer registered in initLayout.
        viewModel.requestCertificationNumber(name, birth, gender, nation, telecomCode, phone)
    }

    // ---------------------------------------------------------------------------------------------
    /**
     * 숨겨진 Layout을 0 → 60dp 높이로 펼친 후 다음 단계로 전환
     */
    private fun setAnimator(step2Layout: View) {
        // This guard keeps a revealed layout from expanding a second time and stops a second
        // currentStep advance for it.
        if (step2Layout.visibility == View.VISIBLE) {
            return
        }
        // Grows the height from 0 to 60dp over 150 ms; each frame writes the height to
        // layoutParams and calls requestLayout.
        val animator = ValueAnimator.ofInt(
            DisplayHelper.instance().dp2px(0F).toInt(),
            DisplayHelper.instance().dp2px(60F).toInt()
        ).setDuration(150)
        animator.addUpdateListener { valueAnimator ->
            step2Layout.visibility = View.VISIBLE
            step2Layout.layoutParams.height = valueAnimator.animatedValue as Int
            step2Layout.requestLayout()
        }
        animator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {}
            override fun onAnimationEnd(animation: Animator) {
                // Advances exactly one step, whichever layout was animated. For example, finishing
                // the phone number reveals the carrier row and moves PHONE_NUMBER to NEWS_AGENCE.
                // AGREEMENT stays unchanged.
                when(currentStep){
                    CurrentStep.NAME -> currentStep = CurrentStep.SOCIAL_NUMBER
                    CurrentStep.SOCIAL_NUMBER -> currentStep = CurrentStep.PHONE_NUMBER
                    CurrentStep.PHONE_NUMBER -> currentStep = CurrentStep.NEWS_AGENCE
                    CurrentStep.NEWS_AGENCE -> currentStep = CurrentStep.AGREEMENT
                    else -> {}
                }
            }

            override fun onAnimationCancel(animation: Animator) {}
            override fun onAnimationRepeat(animation: Animator) {}
        })
        animator.start()
    }
    // ---------------------------------------------------------------------------------------------

    // 클릭 이벤트 설정
    private fun setClickListener() {
        // 통신사 선택 바틈뷰 Layout 출력
        binding.phoneIdentifierNewNewsAgency.setOnClickListener(object : OneClickListener(){
            // OneClickListener wraps the click, so a tap here only opens the carrier sheet.
            override fun onOneClick(v: View) {
                layoutSelectTelecomBottomView.showView()
            }
        })

        // 다음 버튼 클릭 이벤트
        binding.buttonNext.setOnClickListener(object : OneClickListener(){
            // The branches are checked in an order that differs from the step order, but at most
            // one can match because currentStep holds a single value.
            override fun onOneClick(v: View) {
                
                // 1
                if(currentStep == CurrentStep.NAME){
                    // Only emptiness is checked here; the full validation runs in checkVerify at
                    // the agreement step.
                    if(binding.editName.text.length > 0){
                        val step2Layout: View = binding.phoneIdentifierNewPersonNumberLayout
                        setAnimator(step2Layout)
                        showKeyboard(binding.editFrontNumber)
                    }else{
                        AIMToast.makeText(context,
                            getString(R.string.toast_warning_name),
                            Toast.LENGTH_LONG).show()
                    }
                }
                
                // 2 
                else if(currentStep == CurrentStep.SOCIAL_NUMBER){
                    // Either part being non-empty is enough to move on; full checks wait for
                    // checkVerify.
                    if(binding.editFrontNumber.text.length > 0 || binding.editSecondNumber.text.length > 0){
                        val step2Layout: View = binding.phoneIdentifierNewPhoneNumberLayout
                        setAnimator(step2Layout)
                        showKeyboard(binding.editPhoneNumber)
                    }else{
                        AIMToast.makeText(context,
                            getString(R.string.toast_warning_nation_identifier),
                            Toast.LENGTH_LONG).show()
                    }
                }
                
                // 4
                else if(currentStep == CurrentStep.NEWS_AGENCE){
                    // Compares the row's text with the placeholder label to tell whether a carrier
                    // was picked. Any other text counts as a selection.
                    if(binding.phoneIdentifierNewNewsAgency.text == "통신사 선택"){
                        AIMToast.makeText(context,
                            getString(R.string.toast_warning_select_telecom),
                            Toast.LENGTH_LONG).show()
                    }else{
                        // Set directly because the carrier row is already visible, so no animation
                        // runs to advance the step.
                        currentStep = CurrentStep.AGREEMENT
                        hideKeyBoard(getAIMBaseActivity())
                    }
                }
                
                // 3
                else if(currentStep == CurrentStep.PHONE_NUMBER){
                    if(binding.editPhoneNumber.text.length > 0){
                        val step2Layout: View = binding.phoneIdentifierNewNewsAgency
                        setAnimator(step2Layout)
                        hideKeyBoard(getAIMBaseActivity())
                        // Unlike the 11-digit watcher, this opens the sheet for any non-empty
                        // number and does not check the current step.
                        layoutSelectTelecomBottomView.showView()
                    }else{
                        AIMToast.makeText(context,
                            getString(R.string.toast_warning_phone),
                            Toast.LENGTH_LONG).show()
                    }
                }
                
                // 5
                else if(currentStep == CurrentStep.AGREEMENT){
                    hideKeyBoard(getAIMBaseActivity())
                    // Validation and the network request both happen inside
                    // requestCertificationNumber; this branch only clears the keyboard first.
                    requestCertificationNumber()
                }
            }
        })
    }
    // ---------------------------------------------------------------------------------------------

    // focus listener 설정
    private fun setFocusListener() {
        // Each field gets a listener that climbs as many parents as its nesting depth, so the
        // scroll lands on its enclosing row.
        binding.editFrontNumber.onFocusChangeListener = focusListener
        binding.editPhoneNumber.onFocusChangeListener = focusParentListener
        binding.editName.onFocusChangeListener = focusNormalListener
        binding.editSecondNumber.onFocusChangeListener = View.OnFocusChangeListener { v: View, hasFocus: Boolean ->
            if (hasFocus) {
                val scrollView: NestedScrollView = binding.scrollPhoneIdentifier
                scrollView.isSmoothScrollingEnabled = true
                val anim = ObjectAnimator.ofInt(
                    scrollView,
                    "scrollY",
                    (((v.parent as View).parent as View).parent as View).bottom  - resources.getDimensionPixelSize(R.dimen.scroll_title_height)
                )
                anim.setDuration(500).startDelay = 100
                anim.start()
            }
        }
    }
    // ---------------------------------------------------------------------------------------------

    /**
     * 통신사 선택
     * @param button
     */
    private fun setSelectTelecom(button: Button) {
        // Each " 알" is turned into a line break followed by 알, so long carrier labels wrap at that
        // point.
        binding.phoneIdentifierNewNewsAgency.text = button.text.toString().replace(" 알", "\n알", false)
        telecomCode = button.tag.toString()
        // A real selection turns the label black, jumps to AGREEMENT and shows the terms text,
        // even if it is picked before the earlier steps are done.
        if(binding.phoneIdentifierNewNewsAgency.text != "통신사 선택"){
            binding.phoneIdentifierNewNewsAgency.setTextColor(Color.parseColor("#000000"))
            if(currentStep != CurrentStep.AGREEMENT){
                currentStep = CurrentStep.AGREEMENT
            }

            // Always true at this point, since the lines above have just set AGREEMENT.
            if(currentStep == CurrentStep.AGREEMENT) {
                binding.textRequestCertificationNumberTermsOfServices.visibility =
                    View.VISIBLE
                binding.buttonNext.text = "동의하고 인증번호 받기"
            }
        }
    }
    // ---------------------------------------------------------------------------------------------

    /**
     * 이용약관 text 설정
     * @param text
     */
    private fun setTermsOfServicesText(text: TextView) {
        val spannableString = SpannableString(text.text)
        // The ranges 0–8, 10–22 and 24–31 have exclusive ends and must fit inside the terms
        // string; a shorter string makes setSpan throw.
        spannableString.setSpan(terms1, 0, 8, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        spannableString.setSpan(ForegroundColorSpan(Color.rgb(0, 0, 0)),
            0,
            8,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        spannableString.setSpan(terms2, 10, 22, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        spannableString.setSpan(ForegroundColorSpan(Color.rgb(0, 0, 0)),
            10,
            22,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        spannableString.setSpan(terms3, 24, 31, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        spannableString.setSpan(ForegroundColorSpan(Color.rgb(0, 0, 0)),
            24,
            31,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        text.text = spannableString
        text.isClickable = true
        // ClickableSpan receives taps only when the TextView uses a link movement method.
        text.movementMethod = LinkMovementMethod.getInstance()
    }
    // ---------------------------------------------------------------------------------------------

    override fun onBackPressed(): Boolean {
        // Closes the code-entry sheet first, then the carrier sheet, and returns false for either.
        // Only when neither is visible does the base class handle the press.
        return if(layoutAIMRequestCertificationNumberBottomView.visibility == View.VISIBLE){
            layoutAIMRequestCertificationNumberBottomView.hideView()
            false
        }else if(layoutSelectTelecomBottomView.visibility == View.VISIBLE){
            layoutSelectTelecomBottomView.hideView()
            false
        }else{
            super.onBackPressed()
        }
    }
    // ---------------------------------------------------------------------------------------------

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_phone_identifier_new, container, false)
        binding.lifecycleOwner = this
        headerView = binding.viewHeader
        // The base class receives the already-inflated root instead of inflating the layout a
        // second time.
        super.setContentViewDataBing(inflater, container, R.layout.fragment_phone_identifier_new, binding.root)
        // Returning true consumes every touch on the root, so taps on empty space do not reach
        // views beneath this fragment.
        binding.root.setOnTouchListener { v, event -> true }
        binding.root.setOnClickListener {  }
        return binding.root
    }

    override fun setContent() {
        // Layout setup runs from the base class's setContent hook, not from onCreateView.
        initLayout()
        setStatusbarResID(R.color.statusbar_white)
    }

    override fun sendScreenName() {
        // Skips logging while detached; otherwise the name is the screen name plus "_" and
        // identifierType, which gives "…_null" when no type was set.
        if (activity == null) return
        val activity = activity as AIMBaseActivity?
        AnalyticsTracker.logEvent(
            activity!!.getScreenName(
                PhoneIdentifierNewFragment::class.java.simpleName,
                true
            ) + "_" + identifierType,
            null,
            getAIMBaseActivity()
        )
    }

    fun setIdentifierType(identifierType: AppState.AuthAction?, aim_id: String?): PhoneIdentifierNewFragment {
        this.identifierType = identifierType
        // Builder-style setter returning this; a null aim_id throws at the !! before the fragment
        // is returned.
        this.aim_id = aim_id!!
        return this
    }
}
