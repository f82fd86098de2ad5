/*
 * Shows the year-end report screen and runs the contract renewal from it. onViewCreated asks for
 * annual profit; on success it creates a MainViewModel, rebuilds the layout on each cash summary,
 * pops the screen on failure, and requests contract info, which ContractInfoCallback writes into
 * contractInfoData and reminderData. initLayout fills the texts from the stored annual report with
 * the user's name put in, and wires the detail dialogs and the confirm button. Confirm fetches
 * contract info again and, depending on the total investment, opens either the renew bottom view
 * or the deposit screen. Both paths end in requestApproveRenewContract, which needs
 * contractInfoData already set.
 */
package co.garrivio.android.scene.fragment.report

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import app.support.AnalyticsTracker
import app.support.AppState
import app.support.AppViewModelFactory
import app.support.CollectionUtils2
import app.support.CommonDialog
import app.support.DateUtils
import app.support.DivideTransferChecker
import app.support.StringUtils
import app.viewmodel.MainViewModel
import co.garrivio.android.R
import co.garrivio.android.data.Asset
import co.garrivio.android.model.api.contract.APIContractApprove
import co.garrivio.android.model.api.contract.APIContractInfo
import co.garrivio.android.model.api.contract.APIContractReminderCheck
import co.garrivio.android.model.api.main.APIMainAssetsAnnualProfit
import co.garrivio.android.model.api.main.APIMainInfo
import co.garrivio.android.model.api.setting.APISettingCashSummary
import co.garrivio.android.scene.activity.PortfolioMainActivity
import co.garrivio.android.scene.base.AIMBaseFragment
import co.garrivio.android.scene.base.OneClickListener
import co.garrivio.android.scene.base.view.AIMToast
import co.garrivio.android.scene.base.view.LinkTextView
import co.garrivio.android.scene.base.view.bottom.AIMContractRenewBottomView
import co.garrivio.android.scene.base.view.observable.ObservableScrollView
import co.garrivio.android.scene.fragment.account.AccountInformationFragment
import co.garrivio.android.scene.fragment.account.CombineAccountInformationFragment
import co.garrivio.android.scene.fragment.contract.AddDepositFragment
import co.garrivio.android.scene.fragment.contract.InputInvestMoneyFragment
import co.garrivio.android.scene.fragment.norenew.SurveyWhyNoRenew
import co.garrivio.android.scene.fragment.norenew.SurveyWhyNoRenewAnswer
import co.garrivio.android.scene.fragment.question.SupportDetailFragment
import net.ellazo.ApiClient

/**
 * mainData.name supplies the header title, the {name} substitutions and the survey screens, and it
 * must be non-null whenever the annual report passes the completeness check.
 */
class YearEndReportFragment(var mainData: APIMainInfo.MainData) : AIMBaseFragment() {
    /**
     * Replaced only when the annual profit response carries data; otherwise it keeps the empty
     * default.
     */
    private var annualProfitData: APIMainAssetsAnnualProfit.MainAssetAnnualProfitData = APIMainAssetsAnnualProfit.MainAssetAnnualProfitData()
    /**
     * Assigned by the cash summary observer just before each initLayout call, which reads
     * total_fee_refund from it.
     */
    private lateinit var cashData: APISettingCashSummary.TotalData
    /**
     * Stays null until initLayout finds it, so every user of it checks for null first.
     */
    private var aimContractRenewBottomView: AIMContractRenewBottomView? = null
    /**
     * Internal so ContractInfoCallback can write it; it is null until a contract info request
     * succeeds.
     */
    internal var contractInfoData: APIContractInfo.ContractData? = null
    /**
     * Filled by ContractInfoCallback and passed unchanged into every approval request.
     */
    internal val reminderData: APIContractReminderCheck.ReminderData = APIContractReminderCheck.ReminderData()
    /**
     * Created inside the annual profit success callback, not at fragment creation.
     */
    private lateinit var viewModel: MainViewModel

    /**
     * Runs again on every cash summary emission, which resets all texts and listeners from the
     * current annual report and cashData.
     */
    private fun initLayout() {
        aimContractRenewBottomView =
            requireView().findViewById(R.id.layout_aim_contract_renew_bottom_view)

        // When no annual report is stored, the inflated layout is left untouched and no listeners
        // are set.
        val annualReport = Asset.data().getAnnualReport(context)
        if (annualReport != null) {
            // annualReport 의 데이터가 정상적일 경우, 정보를 보여준다.
            if (annualReport.esther_comment.isNotEmpty()
                && annualReport.esther_comment_title.isNotEmpty()
                &&
                annualReport.saving_cost_explanation.isNotEmpty() && annualReport.saving_cost_title.isNotEmpty()
                && annualReport.saving_time_explanation.isNotEmpty() && annualReport.saving_time_title.isNotEmpty()
                &&
                annualReport.graph_start_date_for_explain.isNotEmpty() && annualReport.graph_end_date_for_explain.isNotEmpty()
            ) {
                // The name replaces every {name} placeholder in the four report texts below.
                val name = this.mainData.name!!

                // 담긴 데이터중 {name} 이라는 녀석이 있을 경우 사용자 이름으로 교체해준다.
                annualReport.esther_comment =
                    annualReport.esther_comment.replace("{name}", name)
                annualReport.saving_cost_explanation =
                    annualReport.saving_cost_explanation.replace("{name}", name)
                annualReport.saving_time_explanation =
                    annualReport.saving_time_explanation.replace("{name}", name)
                annualReport.to_renewal_customers =
                    annualReport.to_renewal_customers.replace("{name}", name)

                // 이름에 맞게 텍스트를 바꿔준다.
                headerView.setTitle("${mainData.name}님과 함께한 1년을 돌아보며", true)
                headerView.setScrollView(requireView().findViewById<ObservableScrollView>(R.id.scroll_view))
                textView(R.id.txt_esther_comment_title).text =
                    annualReport.esther_comment_title
                requireView().findViewById<LinkTextView>(R.id.txt_esther_comment)
                    .let { textView ->
                        textView.setListener(linkTextListener)
                        // Each redirect source string in the comment is replaced by that entry's
                        // display name before the text is set; linkTextListener reads the same
                        // redirect list for its patterns.
                        var estherComment = annualReport.esther_comment
                        Asset.data().getRedirectList(activity).forEach {
                            estherComment =
                                estherComment.replace(it!!.source!!, it.name!!)
                        }
                        textView.setText(estherComment)
                    }
                textView(R.id.txt_saving_cost_title).text =
                    annualReport.saving_cost_title
                textView(R.id.txt_saving_time_title).text =
                    annualReport.saving_time_title
                // The fee refund total is formatted by StringUtils and put into the dollar format
                // string.
                textView(R.id.txt_saving_cost).text = getString(
                    R.string.format_dollar,
                    StringUtils.toDoubleStringFrom1000Point(cashData.total_fee_refund)
                )
                // The server's saving time value is shown as-is with " hrs." appended.
                textView(R.id.txt_saving_time).text = annualReport.saving_time_value + " hrs."

                // 리포트 더보기
                requireView().findViewById<ConstraintLayout>(R.id.layout_saving_cost_more)
                    .setOnClickListener {
                        // The dialog shows the saving cost title with its explanation, whose
                        // {name} placeholder has already been replaced above.
                        CommonDialog(aimBaseActivity)
                            .titleOneButton(null)
                            .setMessage(
                                annualReport.saving_cost_title,
                                annualReport.saving_cost_explanation
                            )
                            .show(
                                false,
                                "Show_Saving_Cost_Detail"
                            )
                    }
                requireView().findViewById<ConstraintLayout>(R.id.layout_saving_time_more)
                    .setOnClickListener {
                        CommonDialog(aimBaseActivity)
                            .titleOneButton(null)
                            .setMessage(
                                annualReport.saving_time_title,
                                annualReport.saving_time_explanation
                            )
                            .show(
                                false,
                                "Show_Saving_Time_Detail"
                            )
                    }
                requireView().findViewById<Button>(R.id.btn_report_confirm)
                    .setOnClickListener(object : OneClickListener() {
                        override fun onOneClick(v: View) {
                            // If neither a renewal is required nor a renewal agreement is
                            // available, the user only gets the already-renewed toast and no
                            // request is made.
                            if (!AppState.is_require_renew_contract
                                && !AppState.is_renew_agreement_available
                            ) {
                                AIMToast.makeText(
                                    context,
                                    R.string.already_finish_renew,
                                    Toast.LENGTH_LONG
                                ).show()
                            } else {
                                onContractConfirmClicked()
                            }
                        }
                    })
            } else {
                // An incomplete report shows a restart-the-app toast and leaves this screen.
                AIMToast.makeText(context, "앱을 재 실행 시켜 주세요.", Toast.LENGTH_LONG).show()
                popFragment()
            }
        }
    }

    private val linkTextListener: LinkTextView.LinkListener =
        object : LinkTextView.LinkListener {
            // Finds the redirect entry whose source equals the tapped url and opens its target; an
            // unknown url returns false. The host activity has to be a PortfolioMainActivity.
            override fun checkScheme(url: String): Boolean {
                if (aimBaseActivity == null) return false
                val activity = aimBaseActivity as PortfolioMainActivity
                val info =
                    CollectionUtils2.find(Asset.data().getRedirectList(activity)) { info -> info?.source == url }
                        ?: return false
                if (info.target.contains(AppState.PageDestination.selling_asset.toString())) {
                    // 매도 관련 링크는 매도 가능 여부를 확인한 뒤 연다.
                    SupportDetailFragment.SendCheckSelling { activity.handleOpenUrl(Uri.parse(info.target)) }
                    // Returns true at once; the URL is opened later from the selling check's
                    // callback.
                    return true
                }
                // For other targets, the result of handleOpenUrl is what this method returns.
                return activity.handleOpenUrl(Uri.parse(info.target))
            }

            // Counts the same redirect list that initLayout used to rewrite the comment text, so
            // valid indexes for getPatternInfo are 0 until this count.
            override fun getPatternCount(): Int {
                return Asset.data().getRedirectList(activity).size
            }

            override fun getPatternInfo(index: Int): LinkTextView.HyperlinkPatternInfo {
                val info = Asset.data().getRedirectList(activity)[index]
                return LinkTextView.HyperlinkPatternInfo(info!!.name, info.source)
            }
        }

    /**
     * This request passes only the renew type, without a portfolio type, and its response does not
     * update contractInfoData. For example, a total investment of 3000000 opens the bottom view,
     * while 1000000 opens the deposit screen with 1000000 as the current amount.
     */
    private fun onContractConfirmClicked() {
        // 사전에 계약 정보 요청
        APIContractInfo.Request(AppState.ContractType.renew).send(object : ApiClient.ResultCallback<APIContractInfo.Response> {
            override fun onSuccess(code: Int, clientData: APIContractInfo.Response?) {
                val investMoney =
                    clientData!!.data.total_investment_amount.toDouble()
                // 총 투자금이 250만 이상일 경우 갱신 하단 뷰를 보여준다
                if (investMoney >= 2500000) {
                    showContractRenewBottomView()
                }
                // 250만 미만일 경우 입금 화면으로 이동
                else {
                    goRenewContract(investMoney)
                }
            }

            override fun onFailure(code: Int, clientData: APIContractInfo.Response?) {
                // With no response body the failure is silent; otherwise the server's error
                // message is toasted.
                if (clientData == null) {
                    return
                }
                AIMToast.makeText(requireContext(), clientData.errorMessage, Toast.LENGTH_SHORT)
                    .show()
            }
        })
    }

    /**
     * Sends the renewal approval using the stored contract data and reminderData. isUSD is the
     * transfer flag chosen on the input screens, and requestFeeAmount is the amount they returned,
     * or 0 from the bottom view's sub text.
     */
    private fun requestApproveRenewContract(isUSD: Boolean, requestFeeAmount: Long) {
        // Until ContractInfoCallback has stored contract data, this returns without sending
        // anything or telling the user.
        val contractInfo = contractInfoData ?: return
        // The amount is sent as its decimal string, so 3000000L becomes "3000000".
        APIContractApprove.Request(
            isUSD,
            contractInfo.portfolio_type,
            requestFeeAmount.toString() + "",
            reminderData,
            contractInfo.contract_type,
            null,
            null
        ).send(object : ApiClient.ResultCallback<APIContractApprove.Response> {
            override fun onSuccess(code: Int, clientData: APIContractApprove.Response?) {
                // DivideTransferChecker decides by currency and contract type whether the separate
                // or the combined account information screen follows; both close on navigation.
                pushFragment(
                    if (DivideTransferChecker.checkDivideTransfer(
                            isUSD,
                            contractInfo.contract_type
                        )
                    ) AccountInformationFragment(AppState.NavigationAction.close) else CombineAccountInformationFragment(
                        AppState.NavigationAction.close
                    )
                )
                AnalyticsTracker.logEvent(
                    AppState.OnboardingStatus.contract_renew_complete.toString(),
                    null,
                    aimBaseActivity
                )
            }

            // An approval failure shows a toast and leaves the user on this screen.
            override fun onFailure(code: Int, clientData: APIContractApprove.Response?) {
                // A null response body is treated as a connectivity problem.
                if (clientData == null) {
                    AIMToast.makeText(context, R.string.connectivity_toast_title, Toast.LENGTH_SHORT)
                        .show()
                    return
                }
                AIMToast.makeText(context, clientData.errorMessage, Toast.LENGTH_SHORT)
                    .show()
            }
        })
    }

    private fun showContractRenewBottomView() {
        // Does nothing when the view was not found or is already showing, so repeated confirm taps
        // do not register the listeners again.
        if (aimContractRenewBottomView == null || aimContractRenewBottomView!!.visibility == View.VISIBLE) return
        aimContractRenewBottomView!!.showView(300)
        aimContractRenewBottomView!!.setButtonListener { v ->
            if (contractInfoData == null) return@setButtonListener
            val fragment =
                InputInvestMoneyFragment(
                    contractInfoData!!.contract_type,
                    contractInfoData!!.investment_amount,
                    contractInfoData!!.last_exchange_rate
                )
            // The input screen's amount becomes the fee amount, and its directTransfer flag is
            // passed as isUSD.
            fragment.setCallback { _: AIMBaseFragment, prevMoneyAmount: Long, directTransfer: Boolean ->
                requestApproveRenewContract(
                    directTransfer,
                    prevMoneyAmount.toLong()
                )
            }
            pushUpFragment(fragment)
        }
        // The sub text approves straight away with isUSD false and an amount of 0.
        aimContractRenewBottomView!!.setSubTextListener { v -> requestApproveRenewContract(false, 0) }
    }

    private fun textView(id: Int): TextView {
        return requireView().findViewById(id)
    }

    /**
     * Opens the deposit screen for a renewal, using the current portfolio type or investment when
     * none is set, with the current total investment as the starting amount.
     */
    fun goRenewContract(investMoney: Double) {
        val portfolioType = AppState.portfolioType ?: AppState.PortfolioType.investment
        val depositFragment = AddDepositFragment(
            portfolioType,
            AppState.ContractType.renew,
            investMoney.toDouble()
        ) { depositAmount, directTransfer ->
            val requestFeeAmount = depositAmount.toDouble()
            // The deposit amount goes through Double to Long, so any fractional part is dropped;
            // for example 1234.9 becomes 1234.
            requestApproveRenewContract(directTransfer, requestFeeAmount.toLong())
        }
        pushFragment(depositFragment)
    }

    override fun onBackClick() {
        super.onBackClick()
        // While a renewal is still required, leaving shows the no-renew survey, or its answer
        // screen once feedback is already complete.
        if (AppState.is_require_renew_contract) {
            if (AppState.getRenewFeedbackComplete(context)) {
                pushFragment(
                    SurveyWhyNoRenewAnswer(
                        name = mainData.name
                    )
                )
            } else {
                pushFragment(SurveyWhyNoRenew(mainData.name))
            }
        }
    }

    override fun onBackPressed(): Boolean {
        // When the renew bottom view is showing, the first back press only hides it and returns
        // false, skipping the survey and the base handling.
        if (aimContractRenewBottomView != null && aimContractRenewBottomView!!.visibility == View.VISIBLE) {
            aimContractRenewBottomView!!.hideView()
            return false
        }
        if (AppState.is_require_renew_contract) {
            if (AppState.getRenewFeedbackComplete(context)) {
                pushFragment(
                    SurveyWhyNoRenewAnswer(
                        name = mainData.name
                    )
                )
            } else {
                pushFragment(SurveyWhyNoRenew(mainData.name))
            }
        }
        return super.onBackPressed()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.setContentView(inflater, R.layout.fragment_year_end_report)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        APIMainAssetsAnnualProfit.Request().send(object : ApiClient.ResultCallback<APIMainAssetsAnnualProfit.Response> {
            override fun onSuccess(code: Int, clientData: APIMainAssetsAnnualProfit.Response?) {
                if (clientData != null && clientData.data != null) {
                    annualProfitData = clientData.data
                }

                // The profit data is stored first; if the fragment has lost its activity or view,
                // setup stops before any ViewModel or observer exists.
                if (activity == null || view == null) return

                // ViewModel 생성
                val application =
                    requireActivity().application
                val appViewModelFactory = AppViewModelFactory(application)
                // The ViewModel is scoped to this fragment, and the observers are tied to its view
                // lifecycle.
                viewModel = ViewModelProvider(
                    this@YearEndReportFragment,
                    appViewModelFactory
                )[MainViewModel::class.java]
                viewModel.cashSummaryLiveData.observe(viewLifecycleOwner, Observer { data ->
                    cashData = data
                    initLayout()
                })
                // Any cash summary failure shows a connectivity toast and leaves the screen.
                viewModel.failLiveData
                    .observe(viewLifecycleOwner, Observer { isFail ->
                        if (isFail) {
                            AIMToast.makeText(context, R.string.connectivity_toast_title, Toast.LENGTH_SHORT)
                                .show()
                            popFragment()
                        }
                    })
                // Cash summary is requested for the period starting one year before the current
                // date.
                viewModel.requestCashSummary(DateUtils.get1YearBeforeDate())
                val portfolioType =
                    AppState.portfolioType ?: AppState.PortfolioType.investment
                // This request runs independently of the cash summary, so the confirm button can
                // be tapped before contractInfoData is set; approval then sends nothing.
                APIContractInfo.Request(AppState.ContractType.renew, portfolioType).send(ContractInfoCallback(this@YearEndReportFragment))
            }

            // If the activity is still present, an annual profit failure shows a connectivity
            // toast and leaves the screen.
            override fun onFailure(code: Int, clientData: APIMainAssetsAnnualProfit.Response) {
                if (activity == null) return
                AIMToast.makeText(context, R.string.connectivity_toast_title, Toast.LENGTH_SHORT)
                    .show()
                popFragment()
            }
        })
    }

    override fun setContent() {
        setStatusbarResID(R.color.statusbar_white)
    }

    companion object {
        const val QNA_CATEGORY_ID = 43
        const val NOT_APPLICABLE = "N/A"
    }
}
