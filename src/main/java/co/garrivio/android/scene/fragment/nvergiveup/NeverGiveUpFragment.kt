/*
 * Shows a retention screen to a user who is about to renew, withdraw, get a refund or leave, with
 * savings figures and a button to keep the contract. onViewCreated loads main data if it lacks the
 * `all` field, and for users at or past aim_fee_complete it also loads a cash summary; both arrive
 * through MainViewModel LiveData observers and end in init(), which binds the views and click
 * handlers. For the Renew entry, a contract-info request fills contractInfo and reminderData.
 * Those feed the renew bottom view, the investment-amount screen and requestApproveRenewContract.
 * Back navigation, the cancel link and the keep button all branch on entryType.
 */
package co.garrivio.android.scene.fragment.nvergiveup

import android.graphics.Paint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import app.support.AnalyticsTracker
import app.support.AppState
import app.support.AppViewModelFactory
import app.support.CommonDialog
import app.support.DivideTransferChecker
import app.support.StringUtils
import app.viewmodel.MainViewModel
import co.garrivio.android.R
import co.garrivio.android.data.AnnualReport
import co.garrivio.android.data.Asset
import co.garrivio.android.model.api.contract.APIContractApprove
import co.garrivio.android.model.api.contract.APIContractInfo
import co.garrivio.android.model.api.contract.APIContractReminderCheck
import co.garrivio.android.model.api.main.APIMainInfo
import co.garrivio.android.model.api.setting.APISettingCashSummary
import co.garrivio.android.model.data.ErrorContentData
import co.garrivio.android.scene.base.AIMBaseFragment
import co.garrivio.android.scene.base.view.AIMToast
import co.garrivio.android.scene.base.view.bottom.AIMContractRenewBottomView
import co.garrivio.android.scene.base.view.observable.ObservableScrollView
import co.garrivio.android.scene.fragment.ErrorInformationFragment
import co.garrivio.android.scene.fragment.UserLeaveFragment
import co.garrivio.android.scene.fragment.account.AccountInformationFragment
import co.garrivio.android.scene.fragment.account.CombineAccountInformationFragment
import co.garrivio.android.scene.fragment.contract.InputInvestMoneyFragment
import co.garrivio.android.scene.fragment.norenew.SurveyWhyNoRenew
import net.ellazo.ApiClient
import org.joda.time.DateTime
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * entryType picks the texts and the navigation target. mainData may be replaced by a fresh copy
 * from the view model before init() runs.
 */
class NeverGiveUpFragment constructor(val entryType: Entey_Type, var mainData: APIMainInfo.MainData) : AIMBaseFragment() {
    private lateinit var lossContextTxt: TextView
    private lateinit var keepGoCancelTxt: TextView
    private lateinit var investmentProfittValueTxt: TextView
    private lateinit var keepContractBtn: Button
    private lateinit var currentAssetValueTxt: TextView
    private lateinit var profitValueTxt: TextView
    private lateinit var profitValueImg: ImageView
    private lateinit var currentAssetLayout: LinearLayout
    private lateinit var nameCurrentAssetTxt: TextView
    /**
     * Set by setCurrentTotalAssetValue() just before each init() call.
     */
    private var currentTotalAssetValue: Double = 0.0
    /**
     * Assigned only in the cashSummaryLiveData observer. init() reads it for entry types other
     * than Leave and Refund.
     */
    private lateinit var cashData: APISettingCashSummary.TotalData
    /**
     * Stays null until the Renew-only contract-info request succeeds. Until then, the renew
     * bottom-view button and requestApproveRenewContract do nothing.
     */
    private var contractInfo: APIContractInfo.ContractData? = null
    /**
     * Sent with the approve request. Its fields are copied from the contract-info response in
     * onViewCreated.
     */
    private val reminderData: APIContractReminderCheck.ReminderData = APIContractReminderCheck.ReminderData()
    private lateinit var viewModel: MainViewModel
    /**
     * Looked up in init(), so back presses before init() find it null and do nothing on the Renew
     * path.
     */
    private var aimContractRenewBottomView: AIMContractRenewBottomView? = null
    private lateinit var yourAimTextTxt: TextView

    override fun onBackClick() {
        if (entryType == Entey_Type.Renew) {
            showRenewPopup()
        } else {
            super.onBackClick()
        }
    }

    /**
     * On the Renew path this returns false. A visible bottom view is hidden first, and only a
     * second press opens the renew popup.
     */
    override fun onBackPressed(): Boolean {
        if (entryType == Entey_Type.Renew) {
            if (aimContractRenewBottomView != null) {
                if (aimContractRenewBottomView!!.visibility == View.VISIBLE) {
                    aimContractRenewBottomView!!.hideView()
                } else {
                    showRenewPopup()
                }
            }
        } else {
            return super.onBackPressed()
        }

        return false
    }

    /**
     * Chooses whether init() must wait for the cash summary. At or past aim_fee_complete, init()
     * runs later from the cashSummaryLiveData observer; below it, init() runs at once.
     */
    private fun checkAvailableLeave() {

        if (AppState.onboardingStatus >= AppState.OnboardingStatus.aim_fee_complete) {
            viewModel.requestCashSummary("")
        } else {
            setCurrentTotalAssetValue()
            init()
        }
    }

    /**
     * Drops the minus sign after the dollar prefix, so a formatted "$ -12.50" becomes "$ 12.50".
     */
    private fun checkSignAmount(value: String): String {
        return value.replace("$ -", "$ ")
    }

    /**
     * Can run more than once, once for each LiveData emission, and rebinds every view and listener
     * each time.
     */
    private fun init() {
        aimContractRenewBottomView = this.view.findViewById(R.id.layout_aim_contract_renew_bottom_view)
        yourAimTextTxt = this.view.findViewById(R.id.txt_never_give_up_your_aim)
        currentAssetLayout = this.view.findViewById(R.id.layout_never_give_up_current_asset)
        nameCurrentAssetTxt = this.view.findViewById(R.id.txt_current_asset_value_for_name)
        keepContractBtn = this.view.findViewById(R.id.btn_never_give_up_keep_contract)
        lossContextTxt = this.view.findViewById(R.id.txt_never_give_up_loss_context)
        keepGoCancelTxt = this.view.findViewById(R.id.txt_never_give_up_keep_go_contract_cancel)
        // OR keeps the existing paint flags and adds the underline.
        keepGoCancelTxt.paintFlags = keepGoCancelTxt.paintFlags or Paint.UNDERLINE_TEXT_FLAG
        currentAssetValueTxt = this.view.findViewById(R.id.txt_never_give_up_total_investment_amount)
        investmentProfittValueTxt = this.view.findViewById(R.id.txt_never_give_up_total_investment_benefit_amount)
        profitValueImg = this.view.findViewById(R.id.img_never_give_up_profit_value_all)
        profitValueTxt = this.view.findViewById(R.id.txt_never_give_up_profit_value_all)

        yourAimTextTxt.text = getString(R.string.never_giveup_achieve_your_goal, mainData.name, mainData.portfolio_title)

        // Any exception while setting this text is swallowed, so the rest of init() still runs.
        try {
            this.view.findViewById<TextView>(R.id.txt_never_give_up_four_cycle_content).text = getString(R.string.never_giveup_four_cycle_3, mainData.name)
        } catch (e: Exception) {}

        var annualReport: AnnualReport? = Asset.data().getAnnualReport(context)
        if (annualReport != null) {

            // If any of the four report texts is empty, a toast is shown and the screen is popped.
            // The return also skips the entry-type texts and the button listeners below.
            if (annualReport.saving_cost_explanation.isEmpty() || annualReport.saving_cost_title.isEmpty() || annualReport.saving_time_explanation.isEmpty() || annualReport.saving_time_title.isEmpty()) {
                AIMToast.makeText(context, "앱을 재 실행 시켜 주세요.", Toast.LENGTH_LONG).show()
                popFragment()
                return
            }

            // Fills the {name} placeholder with the user's name before the texts are shown in the
            // detail dialogs.
            annualReport.saving_cost_explanation = annualReport.saving_cost_explanation.replace("{name}", mainData.name)
            annualReport.saving_time_explanation =
                    annualReport.saving_time_explanation.replace("{name}", mainData.name)

            // Leave and Refund always show zero here. Other entries show the fee refund from the
            // cash summary, formatted with thousands separators and passed through
            // checkSignAmount.
            if (entryType == Entey_Type.Leave || entryType == Entey_Type.Refund) {
                val view = this.view.findViewById<TextView>(R.id.txt_never_give_up_contract_cancel_saving_cost)
                view.text = "$ 0.00"
            } else {
                val view = this.view.findViewById<TextView>(R.id.txt_never_give_up_contract_cancel_saving_cost)
                view.text = checkSignAmount(getString(R.string.format_dollar, StringUtils.toDoubleStringFrom1000Point(cashData.total_fee_refund)))
            }

            val view = this.view.findViewById<TextView>(R.id.txt_never_give_up_contract_cancel_saving_time)
            view.text = annualReport.saving_time_value + " hrs."

            val savingCostTitle = this.view.findViewById<TextView>(R.id.txt_never_give_up_contract_cancel_saving_cost_title)
            savingCostTitle.text = annualReport.saving_cost_title

            val savingTimeTitle = this.view.findViewById<TextView>(R.id.txt_never_give_up_contract_cancel_saving_time_title)
            savingTimeTitle.text = annualReport.saving_time_title

            /**
             * 버튼 클릭
             */
            this.view.findViewById<ConstraintLayout>(R.id.layout_never_give_up_contract_cancel_saving_cost_more)
                .setOnClickListener {
                    // The dialog reads annualReport when clicked, so it shows the name-substituted
                    // texts.
                    CommonDialog(getAIMBaseActivity()).titleOneButton(null).setMessage(
                        annualReport.saving_cost_title,
                        annualReport.saving_cost_explanation
                    ).show(false, "Show_Saving_Cost_Detail")
                }

            /**
             * 버튼 클릭
             */
            this.view.findViewById<ConstraintLayout>(R.id.layout_never_give_up_contract_cancel_saving_time_more)
                .setOnClickListener {
                    CommonDialog(getAIMBaseActivity()).titleOneButton(null).setMessage(
                        annualReport.saving_time_title,
                        annualReport.saving_time_explanation
                    ).show(false, "Show_Saving_Time_Detail")
                }
        }

        when (entryType) {
            Entey_Type.Renew -> {
                keepContractBtn.text = getString(R.string.do_contract_renew)

                // Null remaining days count as 0. For example, -14 gives diff 0 and the last-day
                // text, null gives 14, and -4 gives 10, which is passed into the format string.
                var diff = (mainData.contract_remain_days ?: 0) + 14
                if (diff == 0) {
                    lossContextTxt.text = getString(R.string.never_giveup_loss_point_renew_last_day)
                } else {
                    lossContextTxt.text = getString(R.string.never_giveup_loss_point_renew, diff)
                }

                keepGoCancelTxt.text = getString(R.string.giving_up_benefits_and_proceeding_renew)
            }

            Entey_Type.Withdrawal, Entey_Type.Refund, Entey_Type.Leave -> {
                lossContextTxt.text = getString(R.string.never_giveup_loss_point)
                keepGoCancelTxt.text = getString(R.string.giving_up_benefits_and_proceeding, getString(R.string.contract_cancel))
            }
            else -> {}
        }

        /**
         * 버튼 클릭
         */
        keepGoCancelTxt.setOnClickListener {

            // Withdrawal, Refund and Leave each pop this screen and then push UserLeaveFragment
            // with the matching survey type. Renew opens the renew popup instead.
            when (entryType) {
                Entey_Type.Renew -> {
                    showRenewPopup()
                }

                Entey_Type.Withdrawal -> {
                    // When withdrawal is not supported, only the guide popup is shown and this
                    // screen stays.
                    if (!AppState.is_support_withdrawal) {
                        showNotSupportWithdrawalPopup()
                        return@setOnClickListener
                    }
                    popFragment()
                    pushFragment(UserLeaveFragment(mainData, AppState.SupportSurveyType.selling_asset))
                }

                Entey_Type.Refund -> {
                    popFragment()
                    pushFragment(UserLeaveFragment(mainData, AppState.SupportSurveyType.refund))
                }

                Entey_Type.Leave -> {
                    popFragment()
                    pushFragment(UserLeaveFragment(mainData, AppState.SupportSurveyType.leave))
                }
                else -> {}
            }
        }

        /**
         * 버튼 클릭
         */
        keepContractBtn.setOnClickListener {
            // Renew opens the renew bottom view; every other entry type just pops this screen,
            // keeping the contract.
            if (entryType == Entey_Type.Renew) {
                showContractRenewBottomView()
            } else {
                popFragment()
            }
        }
    }


    /**
     * Does nothing if contractInfo has not arrived. It sends the chosen currency flag and amount
     * together with the contract's portfolio type, contract type and the shared reminderData.
     */
    private fun requestApproveRenewContract(isUSD: Boolean, investAmount: Long) {
        contractInfo?.let { data ->
            APIContractApprove.Request(
                isUSD,
                data.portfolio_type,
                investAmount.toString(),
                reminderData,
                data.contract_type,
                null,
                null
            ).send(object : ApiClient.ResultCallback<APIContractApprove.Response> {
                override fun onSuccess(code: Int, response: APIContractApprove.Response?) {
                    // The checker's result on the currency flag and contract type picks between
                    // the separate and the combined account-information screens.
                    val nextFragment = if (DivideTransferChecker.checkDivideTransfer(isUSD, data.contract_type)) {
                        AccountInformationFragment(AppState.NavigationAction.close)
                    } else {
                        CombineAccountInformationFragment(AppState.NavigationAction.close)
                    }

                    pushFragment(nextFragment)

                    /**
                     * status: contract_renew_complete
                     * 매매계약 체결(재)
                     */
                    AnalyticsTracker.logEvent(AppState.OnboardingStatus.contract_renew_complete.toString(), null, getAIMBaseActivity())
                }

                // Failures are ignored, so the user stays on the current screen.
                override fun onFailure(code: Int, response: APIContractApprove.Response?) {}
            })
        }
    }

    private fun setCurrentTotalAssetValue() {

        // With several portfolios, a single asset whose portfolio_value is exactly 0.0 switches
        // the total to the contract value. For example, assets valued 100.0 and 0.0 give
        // current_contract_value.
        if (AppState.isMultiPortfolio) {
            currentTotalAssetValue = mainData.current_portfolio_value

            mainData.asset_summary_list?.let {
                for (asset in it) {
                    if (asset.portfolio_value == 0.0) {
                        currentTotalAssetValue = mainData.current_contract_value
                        break
                    }
                }
            }
        } else {
            currentTotalAssetValue = mainData.current_portfolio_value
        }
    }

    private fun showContractRenewBottomView() {
        // Listeners are attached only when the view is being opened, so calls while it is already
        // visible do nothing.
        aimContractRenewBottomView?.let { bottomView ->

            /**
             * 하단 뷰 열기
             */
            if (bottomView.visibility != View.VISIBLE) {
                bottomView.showView(300)
                bottomView.setButtonListener {
                    contractInfo?.let { data ->

                        /**
                         * 고객계약입력 팝업 요청
                         */
                        val nextFragment =
                            InputInvestMoneyFragment(
                                data.contract_type,
                                data.investment_amount,
                                data.last_exchange_rate
                            ).apply {
                                // The investment screen reports the amount and currency the user
                                // chose, and these go straight into the approve request.
                                setCallback { _, investAmount, isUSD ->
                                    requestApproveRenewContract(isUSD, investAmount)
                                }
                            }

                        pushUpFragment(nextFragment)
                    }
                }

                // The sub-text action approves with a non-USD flag and a zero amount, skipping the
                // amount input.
                bottomView.setSubTextListener {
                    requestApproveRenewContract(false, 0)
                }
            }
        }
    }

    private fun showNotSupportWithdrawalPopup() {
        CommonDialog(getAIMBaseActivity()).notSupportWithdrawalDialog(object : CommonDialog.OkCancelListener {
            override fun cancelClick() {

            }

            override fun okClick() {
                pushUpFragment(
                    ErrorInformationFragment(
                        ErrorContentData(
                            getString(R.string.how_to_withdrawal_title),
                            getString(R.string.how_to_withdrawal_sub_title),
                            Asset.data().getTextInfo(context).text_info.contract_expired_user_cashable_guide
                        )
                    )
                )
            }
        }).show(false, "not_support_withdrawal")
    }

    /**
     * Uses the same remaining-days calculation as init(), so both texts agree on diff and on the
     * last-day case.
     */
    private fun showRenewPopup() {
        var diff = (mainData.contract_remain_days ?: 0) + 14
        var msg = if (diff == 0) {
            getString(R.string.give_up_and_processing_explain_when_renew_last_day, mainData.name)
        } else {
            getString(R.string.give_up_and_processing_explain_when_renew, diff, mainData.name)
        }

        // Today's date, formatted as yyyy-MM-dd in the Korean locale, is saved under
        // never_give_up_show_check_date each time this popup is built, before the user picks
        // anything.
        val date = Date(System.currentTimeMillis())
        val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.KOREA)
        AppState.putPreferenceString(
            getAIMBaseActivity(),
            AppState.PreferenceKey.never_give_up_show_check_date,
            simpleDateFormat.format(date)
        )

        CommonDialog(getAIMBaseActivity()).titleTwoButtonDivide(object : CommonDialog.OkCancelListener {
            // The cancel button pops this screen and, for Renew, pushes the survey screen with the
            // user's name.
            override fun cancelClick() {
                popFragment()
                if (entryType == Entey_Type.Renew) {
                    pushFragment(SurveyWhyNoRenew(mainData.name))
                }
            }

            // The OK button opens the renew bottom view, the same path as the keep-contract
            // button.
            override fun okClick() {
                showContractRenewBottomView()
            }

        }).setMessage(
            getString(R.string.give_up_and_processing_when_renew),
            msg, getString(R.string.title_contract_renew), getString(R.string.later)
        ).show(false, "give_up_contract_cancel")
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The base class inflates the layout and keeps it as `view`, which is returned here and
        // used by init().
        super.setContentView(inflater, R.layout.fragment_never_give_up_contract_cancel)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Links the header to the scroll view so it can react to scrolling.
        headerView.setScrollView(view.findViewById<ObservableScrollView>(R.id.scroll_view))

        // The view model is scoped to this fragment, so its LiveData and requests belong to this
        // screen.
        viewModel = ViewModelProvider(this, AppViewModelFactory(requireActivity().application)).get(
            MainViewModel::
            class.java
        )

        // Every cash-summary emission stores the data, recomputes the total and reruns init().
        viewModel.cashSummaryLiveData.observe(viewLifecycleOwner) {
            cashData = it
            setCurrentTotalAssetValue()
            init()
        }

        // A null main-data result is treated as a connection failure: a short toast is shown and
        // the screen is popped. A non-null result replaces mainData before checkAvailableLeave()
        // runs.
        viewModel.mainDataLiveData.observe(viewLifecycleOwner) {
            if (it != null) {
                mainData = it

                checkAvailableLeave()
            }
            if (it == null) {
                AIMToast.makeText(context, R.string.connectivity_toast_title, Toast.LENGTH_SHORT).show()
                popFragment()
            }
        }

        // The observers are registered above, before any request is made. When `all` is present,
        // the passed-in data is used without a new request.
        if (mainData.all == null) {
            viewModel.requestMain(AppState.PortfolioType.investment, requireContext())
        } else {
            checkAvailableLeave()
        }

        // Only Renew needs contract details. They are needed for the investment-amount screen and
        // the approve request, and failures leave contractInfo null.
        if (entryType == Entey_Type.Renew) {
            APIContractInfo.Request(AppState.ContractType.renew, AppState.PortfolioType.investment).send(object : ApiClient.ResultCallback<APIContractInfo.Response> {
                override fun onSuccess(code: Int, response: APIContractInfo.Response?) {
                    contractInfo = response?.data
                    contractInfo?.let { data ->
                        reminderData.is_reminder_case =
                            data.is_reminder_case
                        reminderData.reminder_amount = data.reminder_amount
                            ?: 0.0
                        // When this is not a reminder case, the reminder date defaults to today's
                        // day of the month; for example, the 7th gives 7.
                        reminderData.reminder_date =
                            if (reminderData.is_reminder_case) data.reminder_date else DateTime().dayOfMonth().asString.toInt()
                        // The minimum reminder amount from the response is converted to a Double
                        // for reminderData.
                        reminderData.min_reminder_amount =
                            data.min_reminder_amount
                                .toDouble()
                    }
                }

                override fun onFailure(code: Int, response: APIContractInfo.Response?) {
                }
            })
        }

    }

    /**
     * Sets the status bar colour resource for this screen.
     */
    override fun setContent() {
        setStatusbarResID(R.color.statusbar_anv)
    }
}
