/*
 * Shows and edits a recurring investment setting: a period in days picked from a bottom picker and
 * an amount typed in units of 10000. The constructor flag chooses the mode. A new application
 * needs terms approval and hands off to a web view fragment. An existing one loads the saved
 * setting through the view model and can change it after one confirmation dialog, or unregister it
 * after two. onCreateView inflates the binding, then setContent runs init, which wires listeners
 * and view-model observers. Two IOASetting objects hold the loaded and the edited values, and Next
 * stays disabled in edit mode while they compare equal.
 */
package co.garrivio.android.scene.fragment.ioa

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import app.support.AppState
import app.support.CommonDialog
import app.support.CommonDialog.OkCancelListener
import app.support.Task
import app.support.viewBinding
import app.viewmodel.PaymentRegularViewModel
import co.garrivio.android.R
import co.garrivio.android.data.Asset
import app.databinding.FragmentIoaSettingBinding
import co.garrivio.android.scene.base.AIMBaseFragment
import co.garrivio.android.scene.base.view.AIMToast
import co.garrivio.android.scene.base.view.bottom.AIMAddPeriodBottomView
import co.garrivio.android.scene.fragment.webview.FaqWebViewFragment
import co.garrivio.android.scene.fragment.webview.SettleBankWebViewFragment

@Suppress("UNUSED_PARAMETER")
class IOASettingFragment : AIMBaseFragment {
    private var binding: FragmentIoaSettingBinding by viewBinding()
    /**
     * True means an existing registration is being edited. False means a new application; this
     * flag switches texts, visibility, the terms check and what Next does.
     */
    private var isRegisterIOA = false
    private var isApproveTermServiceInfo = false
    /**
     * Runs after a successful status edit, or when the web view fragment's Task fires after a new
     * application.
     */
    private var completeCallback: Task? = null

    /**
     * In edit mode this is overwritten by the loaded values. In new mode it keeps the defaults and
     * is never compared, because updateEnableNextButton only compares in edit mode.
     */
    private val startedIOASetting = IOASetting(DEFAULT_PERIOD, DEFAULT_AMOUNT)   // 기존 IOA 설정 값
    private val currentIOASetting = IOASetting(DEFAULT_PERIOD, DEFAULT_AMOUNT)   // 현재 IOA 설정 값

    /**
     * Reads the fragment's view, so it must first be touched after onCreateView. Its picker is
     * capped at MAX_PERIOD (28).
     */
    private val periodBottomView: AIMAddPeriodBottomView by lazy {
        (view.findViewById<View>(R.id.layout_period_bottom_view) as AIMAddPeriodBottomView).run {
            this.run { setNumberMaxValue(MAX_PERIOD) }
            this
        }
    }

    private val viewModel: PaymentRegularViewModel by lazy { PaymentRegularViewModel() }

    @SuppressLint("ValidFragment")
    constructor( isRegisterIOA : Boolean) {
        this.isRegisterIOA = isRegisterIOA
    }

    @SuppressLint("ValidFragment")
    constructor( isRegisterIOA : Boolean, completeCallback: Task) {
        this.isRegisterIOA = isRegisterIOA
        this.completeCallback = completeCallback
    }

    private fun init() {
        with(binding) {
            // 문구 설정 (신규 신청, 기존 신청 별로 다름)
            fragmentIoaSettingSubTitleText.setText(if (isRegisterIOA) R.string.ioa_setting_sub_title else R.string.ioa_apply_sub_title)

            // 계좌 영역
            fragmentIoaSettingAccountCell.visibility = if (isRegisterIOA) View.VISIBLE else View.GONE
            // Tapping the account name opens a first dialog. Only cancelClick leads on to the
            // final unregister confirmation.
            fragmentIoaSettingAccountCellNameLayout.setOnClickListener {
                CommonDialog(aimBaseActivity).twoButtonDialog(object : OkCancelListener {
                    override fun cancelClick() {
                        showUnRegisterPopup()
                    }

                    override fun okClick() {}
                }).setMessage(getString(R.string.popup_ioa_unregister_content))
                        .setPositiveButtonText(getString(R.string.cancel))
                        .setNegativeButtonText(getString(R.string.popup_ioa_unregister_button_yes))
                        .show(false, "unregister_ioa")
            }

            // 기간 및 금액 설정
            if (!isRegisterIOA) {
                // 신규 신청시
                fragmentIoaSettingPeriodAndAmountCellPeriodLayoutPeriodText.setText("${currentIOASetting.period}일")
                // The edit box shows the amount divided by 10000, so the default 300000 appears as
                // 30. The watcher is attached later, so this setText does not trigger it.
                fragmentIoaSettingPeriodAndAmountCellPeriodLayoutAmountEdit.setText((currentIOASetting.amount / 10000).toString())
            } else {
                // 기존 신청이 있는 경우
                viewModel.requestRegularResultData(AppState.getAIMID())
            }

            // 다음 버튼
            fragmentIoaSettingNextBtn.setText(getString(if (isRegisterIOA) R.string.to_change else R.string.ioa_to_apply))


            // 약관 동의 처리
            if (!isRegisterIOA) {
                fragmentIoaSettingTermUserServiceLayout.run {
                    visibility = View.VISIBLE
                    setOnClickListener {
                        // If no text info is available, the tap does nothing. An empty terms URL
                        // shows the "prepare" toast instead of opening a page.
                        Asset.data().getTextInfo(aimBaseActivity)?.let { textInfo ->
                            textInfo.text_info?.let { info ->
                                if (info.ioa_user_terms_url.isNullOrEmpty()) {
                                    // Toast
                                    AIMToast.makeText(context, getString(R.string.title_dialog_prepare), Toast.LENGTH_SHORT).show()
                                } else {
                                    pushFragment(FaqWebViewFragment(info.ioa_user_terms_title, info.ioa_user_terms_url))
                                }
                            }
                        }
                    }
                }
                fragmentIoaSettingTermUserServiceLayoutUserServiceBtn.run {
                    isSelected = false
                    setOnClickListener { view ->
                        view.isSelected = !view.isSelected
                        isApproveTermServiceInfo = view.isSelected
                    }
                }
            } else {
                binding.fragmentIoaSettingTermUserServiceLayout.visibility = View.GONE
            }


            // 기간설정
            fragmentIoaSettingPeriodAndAmountCellPeriodLayout.setOnClickListener {
                with(periodBottomView) {
                    // The keyboard is hidden first so the picker is not covered while the amount
                    // field has focus.
                    hideKeyBoard(activity)
                    setNumberPickerValue(currentIOASetting.period)
                    setButtonListener { view ->
                        hideView()
                        // The chosen period is read from the tapped view's tag as an Int; any
                        // other tag type would throw here.
                        currentIOASetting.period = view.tag as Int
                        fragmentIoaSettingPeriodAndAmountCellPeriodLayoutPeriodText.text = "${currentIOASetting.period}일"

                        updateEnableNextButton()
                    }
                    showView()
                }
            }

            // 금액 변경
            val myTextWatcher = object : TextWatcher {
                override fun beforeTextChanged(sequence: CharSequence?, start: Int, count: Int, after: Int) {

                }

                // Whatever the edit change, the amount is re-read from the whole text and
                // multiplied by 10000; typing 25 gives 250000. Text that fails to parse as an Int,
                // such as an empty field, sets 0. The Next handler then rejects that 0 as below
                // the minimum.
                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                    val amount = fragmentIoaSettingPeriodAndAmountCellPeriodLayoutAmountEdit.text.toString()

                    try {
                        // 만원 단위
                        currentIOASetting.amount = amount.toInt() * 10000
                    } catch (e: Exception) {
                        // 파싱 실패시 0으로 처리
                        currentIOASetting.amount = 0
                    }
                    updateEnableNextButton()
                }

                override fun afterTextChanged(editable: Editable?) {
                }
            }
            fragmentIoaSettingPeriodAndAmountCellPeriodLayoutAmountEdit.addTextChangedListener(myTextWatcher)
            // Sets the initial Next state: enabled in new mode, disabled in edit mode until the
            // loaded values are changed.
            updateEnableNextButton()


            /**
             * 기존 신청 정보 있는 경우 정보 업데이트
             */
            viewModel.regularResultRep.observe(this@IOASettingFragment) { rep ->
                rep?.data?.let { data ->
                    with(binding) {
                        startedIOASetting.period = data.regularInvestmentDay
                        startedIOASetting.amount = data.regularInvestmentAmount

                        currentIOASetting.period = startedIOASetting.period
                        currentIOASetting.amount = startedIOASetting.amount

                        fragmentIoaSettingPeriodAndAmountCellPeriodLayoutPeriodText.text = "${currentIOASetting.period}일"
                        // The watcher is already attached, so this setText re-runs onTextChanged.
                        // That recomputes currentIOASetting.amount from the shown text and
                        // refreshes Next. A loaded 255000 shows as 25 and becomes 250000, which no
                        // longer equals the started amount.
                        fragmentIoaSettingPeriodAndAmountCellPeriodLayoutAmountEdit.setText((currentIOASetting.amount / 10000).toString())

                        fragmentIoaSettingAccountCellNameLayout.visibility = View.VISIBLE
                        fragmentIoaSettingAccountCellNameValueText.text = data.bankName
                        fragmentIoaSettingAccountCellNumberValueText.text = data.maskedAccountNumber
                    }
                } ?: AIMToast.makeText(context, R.string.connectivity_toast_title, Toast.LENGTH_LONG).show()
            }

            /**
             * 상태 변경에 따른 처리
             */
            viewModel.regularStatusEditRep.observe(this@IOASettingFragment) { rep ->
                rep?.data?.let {
                    // The result string is matched case-insensitively, so "SUCCESS" also counts as
                    // success.
                    if (it.result.equals("success", true)) {
                        completeCallback?.run()
                    } else {
                        AIMToast.makeText(context, R.string.connectivity_toast_title, Toast.LENGTH_LONG).show()
                    }
                    // The fragment is popped whether the edit succeeded or failed.
                    popFragment()
                } ?: run {
                    AIMToast.makeText(context, R.string.connectivity_toast_title, Toast.LENGTH_LONG).show()
                    popFragment()
                }
            }
        }
    }

    private fun showUnRegisterPopup() {
        CommonDialog(aimBaseActivity).twoButtonDialog(object : OkCancelListener {
            override fun cancelClick() {
                // 해지 진행
                viewModel.requestRegularStatusEditData(AppState.getAIMID(), "unregister", 0, 0)
            }

            override fun okClick() {
                // 아무것도 안함
            }
        }).setMessage(getString(R.string.popup_ioa_unregister_final_confirmation_content))
                .setPositiveButtonText(getString(R.string.cancel))
                .setNegativeButtonText(getString(R.string.yes))
                .show(false, "unregister_ioa")
    }

    private fun updateEnableNextButton() {
        // Example: in edit mode with started (25, 300000), Next stays disabled until the period or
        // the amount differs. In new mode the result is always true.
        binding.fragmentIoaSettingNextBtn.isEnabled = !(isRegisterIOA && startedIOASetting == currentIOASetting)
    }

    override fun onBackPressed(): Boolean {
        // While the period picker is open, Back only closes it and returns false without calling
        // super.
        if (periodBottomView.visibility == View.VISIBLE) {
            periodBottomView.hideView()
            return false
        }
        return super.onBackPressed()
    }

    /**
     * Not called within this class. It is public, so the layout or other callers can dispatch
     * clicks to it by view id.
     */
    fun onClick(view: View) {
        when (view.id) {
            R.id.fragment_ioa_setting_faq_btn -> {
                // 자주 묻는 질문
                Asset.data().getTextInfo(aimBaseActivity)?.let { textInfo ->
                    textInfo.text_info?.let { info ->
                        if (info.ioa_faq_url.isNullOrEmpty()) {
                            // Toast
                            AIMToast.makeText(context, getString(R.string.title_dialog_prepare), Toast.LENGTH_SHORT).show()
                        } else {
                            pushFragment(FaqWebViewFragment(info.ioa_faq_title, info.ioa_faq_url))
                        }
                    }
                }
            }
            R.id.fragment_ioa_setting_next_btn -> {
                // 최소금액 체크
                if (currentIOASetting.amount < MIN_AMOUNT) {
                    AIMToast.makeText(context, R.string.ioa_toast_min_amount_message, Toast.LENGTH_SHORT).show()
                    return
                }
                // 최대금액 체크
                if (currentIOASetting.amount > MAX_AMOUNT) {
                    AIMToast.makeText(context, R.string.ioa_toast_max_amount_message, Toast.LENGTH_SHORT).show()
                    return
                }

                if (!isRegisterIOA) {
                    // 신규 등록의 경우
                    // 정보이용 동의 등 필요
                    if (!isApproveTermServiceInfo) {
                        AIMToast.makeText(context, R.string.toast_warning_all_terms, Toast.LENGTH_SHORT).show()
                        return
                    }
                    // A new application continues in the web view fragment with the chosen period
                    // and amount. Its Task runs completeCallback and then popFragment.
                    pushFragment(SettleBankWebViewFragment(AppState.getAIMID(), true,
                            currentIOASetting.period, currentIOASetting.amount, Task {
                        completeCallback?.run()
                        popFragment()
                    }))
                } else {
                    CommonDialog(aimBaseActivity).twoButtonDialog(object : OkCancelListener {
                        override fun okClick() {
                            // Only lock and recurring are passed by name; the status argument
                            // explicitly given in the unregister call is omitted here.
                            viewModel.requestRegularStatusEditData(AppState.getAIMID(), lock = currentIOASetting.period, recurring = currentIOASetting.amount)
                        }

                        override fun cancelClick() {}
                    }).setMessage(getString(R.string.popup_ioa_change_content))
                            .setPositiveButtonText(getString(R.string.popup_ioa_change_button_yes))
                            .show(false, "change_ioa")

                }

            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The fragment binding variable gives the layout's binding expressions a reference to this
        // fragment. Setting lifecycleOwner ties the binding to this fragment's lifecycle.
        binding = (DataBindingUtil.inflate<ViewDataBinding>(inflater, R.layout.fragment_ioa_setting, container, false) as FragmentIoaSettingBinding).apply {
            lifecycleOwner = this@IOASettingFragment
            fragment = this@IOASettingFragment
        }
        headerView = binding.viewHeader

        super.setContentViewDataBing(inflater, container, R.layout.fragment_ioa_setting, binding.root)

        binding.root.run {
            // Returning true consumes every touch on the root, so touches don't reach views behind
            // this fragment.
            setOnTouchListener { _, _ -> true }
            setOnClickListener { }
        }
        return binding.root
    }

    /**
     * init depends on the binding set in onCreateView, so this must run after the view is created.
     */
    override fun setContent() {
        setStatusbarResID(R.color.statusbar_anv)
        init()
    }

    companion object {
        /**
         * Amounts are whole won values entered in units of 10000. The minimum of 200000 means a
         * typed value of 20.
         */
        const val MIN_AMOUNT = 200000
        const val DEFAULT_AMOUNT = 300000
        /**
         * The maximum of 1980000 means a typed value of 198; anything above is rejected on Next.
         */
        const val MAX_AMOUNT = 1980000
        const val DEFAULT_PERIOD = 25
        /**
         * Used only as the period picker's upper bound; DEFAULT_PERIOD 25 is the starting value.
         */
        const val MAX_PERIOD = 28
    }
}
