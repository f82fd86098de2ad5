/*
 * Shows the account the user must transfer money into for one contract, in two stages: first the
 * advisory fee into a virtual account, then the management amount into a brokerage account held in
 * won or in USD. onViewCreated first reads the contract list to see whether the top contract is a
 * renewal with an unpaid fee, then fetches the virtual-account info for contractId, and initLayout
 * builds the screen from that response. Once data exists, onResume fetches again after a delay and
 * rebuilds, so the stage shown follows the server. initLayout picks the stage from
 * is_aim_fee_complete, fills the account text and may show maintenance or one-time notices driven
 * by remote config dates. All clicks go through one listener, which copies the account number,
 * runs a check-pay flow gated by maintenance dates, a fee limit and account registration, or opens
 * a bank picker that launches a bank app or its store page.
 */
package co.garrivio.android.scene.fragment.account

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Html
import android.text.SpannableString
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.core.content.ContextCompat

import app.support.AnalyticsTracker
import app.support.AppInfoUtils
import app.support.AppState
import app.support.CommonDialog
import app.support.DateUtils
import app.support.StringUtils
import app.support.Task

import net.ellazo.ApiClient

import co.garrivio.android.R
import co.garrivio.android.data.Asset
import co.garrivio.android.data.BankInfo
import co.garrivio.android.model.api.contract.APIContractList
import co.garrivio.android.model.api.contract.APIContractVirtualAccountInfo
import co.garrivio.android.scene.base.AIMBaseFragment
import co.garrivio.android.scene.base.ActivityManager
import co.garrivio.android.scene.base.CiCheckerLogic
import co.garrivio.android.scene.base.OneClickListener
import co.garrivio.android.scene.base.view.AIMToast
import co.garrivio.android.scene.base.view.bottom.AIMBankListBottomView
import co.garrivio.android.scene.base.view.bottom.AIMWithdrawInfoBottomView
import co.garrivio.android.scene.base.view.bottom.AIMWithdrawInfoRenewBottomView
import co.garrivio.android.scene.base.view.observable.ObservableScrollView
import co.garrivio.android.scene.fragment.SelectAccountFragment
import co.garrivio.android.scene.fragment.TransferErrorFragment
import co.garrivio.android.scene.fragment.contract.AdvisorFeeConfirmFragment
import co.garrivio.android.scene.fragment.history.contract.ContractHistoryFragment

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * fragmentBackType controls both the header's back-button style and what a back press does: close
 * clears the stack and opens contract history, any other value just pops this fragment.
 */
class AccountInformationFragment(private val fragmentBackType: AppState.NavigationAction) : AIMBaseFragment() {

    /**
     * Stays null until setContractId is called and is passed unchanged to every virtual-account
     * request, so it has to be set before the view is created.
     */
    private var contractId: Int? = null
    /**
     * Indexed directly by Calendar.DAY_OF_WEEK, which runs from 1 for Sunday to 7 for Saturday, so
     * slot 0 is a placeholder that is never read; a Wednesday gives 4, which picks "(수)".
     */
    private var weekList = arrayOf("", "(일)", "(월)", "(화)", "(수)", "(목)", "(금)", "(토)")
    /**
     * Last successful virtual-account response, replaced on each refetch; while it is null
     * onResume does not refresh, and the click handlers do nothing.
     */
    private var contractVirtualAccountInfoData: APIContractVirtualAccountInfo.Response? = null
    /**
     * The three bottom views are looked up in initLayout, so they stay null until the first layout
     * build and onBackPressed skips them until then.
     */
    private var aimBankListBottomView: AIMBankListBottomView? = null
    private var aimWithdrawInfoBottomView: AIMWithdrawInfoBottomView? = null
    private var aimWithdrawInfoRenewBottomView: AIMWithdrawInfoRenewBottomView? = null
    /**
     * Set only when the first listed contract is a renewal whose fee is not complete; otherwise it
     * stays null, and initLayout uses it to choose between the plain and the renewal fee bottom
     * view.
     */
    private var renewLastContract: APIContractList.Contract? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The contract list is fetched before the account info so that renewLastContract is
        // settled before initLayout reads it. The layout is built after this request ends, whether
        // it succeeds or fails.
        APIContractList.Request().send(object : ApiClient.ResultCallback<APIContractList.Response> {
            // A null response, data or list falls through without touching renewLastContract, and
            // the account request still runs.
            override fun onSuccess(statusCode: Int, response: APIContractList.Response?) {

                response?.let { res ->
                    res.data?.let { data ->
                        if (data.contract_list != null) {
                            // 가장 위의 계약이 갱신이고 AIM 이용료가 완료되지 않았으면 저장한다.
                            if (data.contract_list!!.isNotEmpty()) {
                                data.contract_list.let {
                                    it.first().let { contract ->
                                        if (contract.contract_type == AppState.ContractType.renew) {
                                            if (!contract.is_aim_fee_complete) {
                                                renewLastContract = contract
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }

                // initLayout runs only if this second request succeeds while the fragment still
                // has an activity and context; on failure sendRequest shows a toast and pops the
                // fragment instead.
                sendRequest {
                    initLayout()
                }
            }

            override fun onFailure(statusCode: Int, response: APIContractList.Response?) {
                // Without the contract list no renewal is known, so the plain fee step is used.
                sendRequest {
                    initLayout()
                }
            }
        })


    }

    /**
     * Inflation goes through the base class's setContentView, and the view it returns is the one
     * the base class stored.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.setContentView(inflater, R.layout.fragment_account_information)
        return view
    }

    /**
     * The only setup done here is the status bar colour; everything else waits for initLayout.
     */
    override fun setContent() {
        setStatusbarResID(R.color.statusbar_bg)

    }

    /**
     * On the first resume the data is still null because the request is outstanding, so nothing
     * happens. On later resumes, such as coming back from a bank app, the screen is refreshed
     * after 1000 ms so the stage reflects a transfer that was just made. The delayed runnable is
     * not cancelled on pause, but sendRequest's success handler returns early once the fragment
     * has lost its activity or context.
     */
    override fun onResume() {
        super.onResume()

        if (contractVirtualAccountInfoData != null) {
            aimBaseActivity.onReturn()

            Handler(Looper.getMainLooper()).postDelayed({

                sendRequest {
                    initLayout()
                }

            }, 1000)

        }

    }

    /**
     * Each press closes at most one visible bottom view, checked in the order withdraw info,
     * renewal info, bank list, and navigates only when none is open. Every path returns false
     * because navigation is handled here rather than by the caller.
     */
    override fun onBackPressed(): Boolean {
        aimWithdrawInfoBottomView?.let {
            if (it.visibility == View.VISIBLE) {
                it.hideView()
                return false
            }
        }
        aimWithdrawInfoRenewBottomView?.let {
            if (it.visibility == View.VISIBLE) {
                it.hideView()
                return false
            }
        }
        aimBankListBottomView?.let {
            if (it.visibility == View.VISIBLE) {
                it.hideView()
                return false
            }
        }

        // For the close style the stack is cleared and contract history is opened with an upward
        // transition instead of returning to the previous fragment.
        if (fragmentBackType == AppState.NavigationAction.close) {
            aimBaseActivity.onReturn()
            aimBaseActivity.removeAllFragment()
            aimBaseActivity.pushUpFragment(ContractHistoryFragment(AppState.TransitionStyle.up))
            return false
        }

        popFragment()
        return false
    }

    /**
     * Runs after every successful fetch, including each refresh from onResume, so listeners are
     * bound again and notice dialogs may appear again. Nothing happens if the fragment has no
     * context.
     */
    private fun initLayout() {
        context?.let {
            // The error screen is pushed on top, but the rest of the layout is still built
            // underneath it.
            if (AppState.isWithdrawError) {
                pushUpFragment(TransferErrorFragment())
            }

            view.findViewById<LinearLayout>(R.id.layout_account_information).visibility = View.VISIBLE

            headerView.visibility = View.VISIBLE
            // The header takes 1 for the close style and 0 for the back style.
            headerView.setBackButton(if (fragmentBackType == AppState.NavigationAction.close) 1 else 0)
            headerView.setScrollView(view.findViewById<ObservableScrollView>(R.id.scroll_view))

            headerView.setBackListener {
                onBackPressed()
            }

            aimBankListBottomView = view.findViewById(R.id.layout_bank_list_bottom_view)
            aimWithdrawInfoBottomView = view.findViewById(R.id.layout_withdraw_info_bottom_view)
            aimWithdrawInfoRenewBottomView = view.findViewById(R.id.layout_withdraw_info_renew_bottom_view)

            view.findViewById<Button>(R.id.button_copy_account_number).setOnClickListener(oneClick)
            view.findViewById<View>(R.id.layout_check_pay).setOnClickListener(oneClick)
            view.findViewById<View>(R.id.button_withdraw_continue).setOnClickListener(oneClick)

            // If the response carries no data, only the header, listeners and container visibility
            // are set, and no account details are filled in.
            contractVirtualAccountInfoData?.data?.let { data ->

                // AIM 이용료 결제가 완료되지 않았을 때
                if (!data.is_aim_fee_complete) {
                    // Stage one: the advisory fee goes to the virtual account.
                    AnalyticsTracker.logScreenEvent("view_contract_withdraw_step1", null, it)

                    // 이용료가 미완료된 갱신 계약이 있으면 갱신 bottom 을 보여준다.
                    if (renewLastContract == null) {
                        // The fee is formatted in won, and is_woori is true exactly when the
                        // contract currency is USD.
                        aimWithdrawInfoBottomView?.showView(for_value = getString(R.string.format_won_2, StringUtils.toStringFrom1000(data.advisor_remuneration.toDouble())), is_telephone_advice = false, is_woori = data.currency_code == AppState.Currency2.USD)

                    } else {
                        aimWithdrawInfoRenewBottomView?.showView(renewLastContract)
                    }

                    // In stage one the virtual account's own bank, number, holder and the fee
                    // amount are shown as the transfer target.
                    setAccountInfoText(
                            data.bank_name,
                            data.account_number,
                            data.account_name,
                            getString(R.string.format_won_2, StringUtils.toStringFrom1000(data.advisor_remuneration.toDouble()))
                    )

                    // These three config dates bound the virtual-account maintenance window: an
                    // advance-notice start, the actual start, and a shared end.
                    val virtualAccountInspectAdvanceStartDate = Asset.data().getConfigInfo(it).virtual_account_inspect_advance_start_date
                    val virtualAccountInspectStartDate = Asset.data().getConfigInfo(it).virtual_account_inspect_start_date
                    val virtualAccountInspectEndDate = Asset.data().getConfigInfo(it).virtual_account_inspect_end_date

                    if (Asset.data().getConfigInfo(it).is_virtual_account_inspect == true) {
                        // The notice opens when either the advance-to-end or the start-to-end
                        // check passes, and the third dialog argument is the result of the
                        // start-to-end check alone, so the dialog is told whether the actual
                        // window has begun. Outside both windows, or with the flag not true, no
                        // notice is shown.
                        if (DateUtils.dateCheckIncludeTime(virtualAccountInspectAdvanceStartDate, virtualAccountInspectEndDate) || DateUtils.dateCheckIncludeTime(virtualAccountInspectStartDate, virtualAccountInspectEndDate)) {
                            val inspectPeriod = getInspectPeriod(virtualAccountInspectStartDate, virtualAccountInspectEndDate)

                            // getInspectPeriod returns an empty string when either date fails to
                            // parse, and the message then falls back to the wording without a
                            // period.
                            val content = if (inspectPeriod.isNotEmpty()) {
                                getString(R.string.cucon_inspect_notice_content, inspectPeriod)
                            } else {
                                getString(R.string.cucon_inspect_notice_content_no_period)
                            }

                            CommonDialog(aimBaseActivity)
                                    .bigImageTitleWarningOneButton(
                                            null, content, DateUtils.dateCheckIncludeTime(virtualAccountInspectStartDate, virtualAccountInspectEndDate)
                                    )
                                    .setMessageForWarning(
                                            R.drawable.fingerprint_fail,
                                            "AIM 이용료 결제",
                                            "먼저 AIM 이용료만 결제해주세요.",
                                            "* 관리금액을 함께 이체하면, 금액 불일치로 다음 단계 진행에 지연이 발생할 수 있으니 주의해주세요."
                                    ).show(false, "aim_fee_notice")

                        }
                    }


                } else { // AIM 이용료 결제가 완료되었을 때

                    // Stage two: the fee is paid and the management amount goes to the brokerage
                    // account.
                    AnalyticsTracker.logScreenEvent("view_contract_withdraw_step2", null, it)
                    view.findViewById<View>(R.id.layout_transfer_another_way).visibility = View.GONE

                    // The preference is false the first time, which shows a one-time instruction
                    // dialog naming the target account. On every later build the else branch runs,
                    // which checks the amount and shows a maintenance-aware notice.
                    AppState.getBoolean(it, AppState.PreferenceKey.is_show_info_management_amount_dialog).let { isShow ->
                        if (!isShow) {
                            // The USD path quotes account_number_usd and the won path quotes
                            // brokerage_account_number; an empty number is replaced by the plain
                            // text of the account_number_usd_null HTML resource.
                            val text = if (data.currency_code == AppState.Currency2.USD) {
                                "본인명의 증권계좌가 아닌 경우 서비스 이용에 제한이 생길 수 있습니다.\n\n우리은행(외화전용) 계좌번호\n${if (data.account_number_usd.isEmpty()) {
                                    Html.fromHtml(getString(R.string.account_number_usd_null)).toString()
                                } else {
                                    data.account_number_usd
                                }}\n\n정확한 금액을 올바른 증권계좌로 이체해주셔야,\n절차 지연없이 자문을 받아보실 수 있습니다.\n꼭 정확히 정보를 확인해 주세요."

                            } else {
                                "본인명의 증권계좌가 아닌 경우 서비스 이용에 제한이 생길 수 있습니다.\n\n한국투자증권 계좌번호\n${if (data.brokerage_account_number.isEmpty()) {
                                    Html.fromHtml(getString(R.string.account_number_usd_null)).toString()
                                } else {
                                    data.brokerage_account_number
                                }}\n\n정확한 금액을 올바른 증권계좌로 이체해주셔야,\n절차 지연없이 자문을 받아보실 수 있습니다.\n꼭 정확히 정보를 확인해 주세요."
                            }

                            val html = SpannableString(text)
                            // The flag is saved before the dialog is shown, so the dialog appears
                            // once even if the screen is rebuilt or left before it is dismissed.
                            AppState.putPreferenceBoolean(it, AppState.PreferenceKey.is_show_info_management_amount_dialog, true)

                            CommonDialog(aimBaseActivity)
                                    .bigImageTitleOneButton(null)
                                    .setMessage(
                                            R.drawable.fingerprint_fail,
                                            if (data.currency_code == AppState.Currency2.USD) "우리은행(외화전용) 계좌로\n관리금액을 이체합니다." else "한국투자증권 계좌로\n관리금액을 이체합니다.",
                                            html
                                    )
                                    .show(false, "management_amount_notice")

                        } else {
                            // These three strings make up the default notice used whenever the
                            // brokerage maintenance window does not apply.
                            val message = getString(R.string.transferred_the_management_amount)
                            val nextMessage = getString(R.string.reflection_delayed_check_list)
                            val narrowMessage = getString(R.string.it_takes_2_hours_after_transfer_to_hantu)

                            // A management amount of zero or less means there is nothing to
                            // transfer, so every fragment is removed and initLayout stops here
                            // without filling in the stage-two views.
                            if (data.currency_code == AppState.Currency2.USD) {
                                if (data.investment_amount_usd.toDouble() <= 0 && aimBaseActivity != null) {
                                    aimBaseActivity.removeAllFragment()
                                    return
                                }

                            } else {
                                if (data.investment_amount.toDouble() <= 0 && aimBaseActivity != null) {
                                    aimBaseActivity.removeAllFragment()
                                    return
                                }
                            }

                            // Brokerage maintenance dates: inside the start-to-end window a dialog
                            // with the period is shown; inside only the advance window
                            // AccountInformationNoticeFragment is pushed; outside both windows, or
                            // with the flag not true, the default notice appears.
                            val koreaInvestmentnSecuritiesInspectAdvanceStartDate = Asset.data().getConfigInfo(it).korea_investment_n_securities_inspect_advance_start_date
                            val koreaInvestmentnSecuritiesInspectStartDate = Asset.data().getConfigInfo(it).korea_investment_n_securities_inspect_start_date
                            val koreaInvestmentnSecuritiesInspectEndDate = Asset.data().getConfigInfo(it).korea_investment_n_securities_inspect_end_date

                            if (Asset.data().getConfigInfo(it).is_korea_investment_n_securities_inspect == true) {
                                if (DateUtils.dateCheckIncludeTime(koreaInvestmentnSecuritiesInspectAdvanceStartDate, koreaInvestmentnSecuritiesInspectEndDate) || (DateUtils.dateCheckIncludeTime(koreaInvestmentnSecuritiesInspectStartDate, koreaInvestmentnSecuritiesInspectEndDate))) {

                                    if (DateUtils.dateCheckIncludeTime(koreaInvestmentnSecuritiesInspectStartDate, koreaInvestmentnSecuritiesInspectEndDate)) {
                                        // An empty period from a parse failure is still passed
                                        // into the period string.
                                        val inspectPeriod = getInspectPeriod(koreaInvestmentnSecuritiesInspectStartDate, koreaInvestmentnSecuritiesInspectEndDate)
                                        CommonDialog(aimBaseActivity)
                                                .bigImageTitleOneButtonLeftAlign(
                                                        null, getString(R.string.hantu_inspect_notice_content)
                                                )
                                                .setMessage(
                                                        R.drawable.ico_notice,
                                                        getString(R.string.service_inspect), getString(R.string.hantu_inspect_notice_period, inspectPeriod)
                                                ).show(false, "management_amount_notice")
                                    } else {
                                        pushUpFragment(AccountInformationNoticeFragment())
                                    }

                                } else {
                                    CommonDialog(aimBaseActivity)
                                            .bigImageTitleOneButtonLeftAlign(
                                                    null, narrowMessage
                                            )
                                            .setMessage(
                                                    R.drawable.ico_notice,
                                                    message,
                                                    nextMessage
                                            ).show(false, "management_amount_notice")

                                }

                            } else {
                                CommonDialog(aimBaseActivity)
                                        .bigImageTitleOneButtonLeftAlign(
                                                null, narrowMessage
                                        )
                                        .setMessage(
                                                R.drawable.ico_notice,
                                                message,
                                                nextMessage
                                        ).show(false, "management_amount_notice")

                            }
                        }
                    }

                    // Stage-two views whose text depends on the currency.
                    val textSubTitle = view.findViewById<TextView>(R.id.text_sub_title)
                    val textCautions = view.findViewById<TextView>(R.id.text_cautions)
                    val buttonCopyAccountNumber = view.findViewById<Button>(R.id.button_copy_account_number)
                    val transferAmount: String

                    // The amount check is repeated here because the earlier one sits only in the
                    // branch taken after the one-time dialog; on the first visit this is the check
                    // that applies.
                    if (data.currency_code == AppState.Currency2.USD) {

                        if (data.investment_amount_usd.toDouble() <= 0 && aimBaseActivity != null) {
                            aimBaseActivity.removeAllFragment()
                            return
                        }

                        // The formatted amount is kept in transferAmount so the bottom view below
                        // shows the same value as the account panel.
                        transferAmount = getString(R.string.format_usd, StringUtils.toStringFrom1000(data.investment_amount_usd.toDouble()))


                        // USD target: the USD bank name, the USD account number or the placeholder
                        // text, and the brokerage account holder.
                        setAccountInfoText(
                                data.bank_name_usd,
                                if (data.account_number_usd.isEmpty()) Html.fromHtml(getString(R.string.account_number_usd_null)).toString() else data.account_number_usd,
                                data.brokerage_account_name,
                                getString(R.string.format_usd, StringUtils.toStringFrom1000(data.investment_amount_usd.toDouble()))
                        )

                        // With no real number there is nothing to copy, so the copy button is
                        // hidden and the placeholder text cannot reach the clipboard.
                        if (data.account_number_usd.isEmpty()) {
                            buttonCopyAccountNumber.visibility = View.GONE
                        }
                        textSubTitle.setText("관리하고 싶은 미화($)자산을 안전하게 본인명의 증권계좌에 이체하세요.")
                        textCautions.setText("* 위 계좌는 미화($)자산 이체를 위한 연결계좌입니다.\n* 이체한 미화($)자산은 자동으로 본인명의 증권계좌로 이체됩니다.\n* 금액과 예금주를 꼭 확인하세요.\n* 일반적으로 영업일 기준 오후 1시까지 이체가 완료되면 당일 자문내용이 전달됩니다. 해당 시간 이후 이체가 완료되면 다음 영업일에 자문내용이 전달될 수 있습니다.\n")

                    } else {

                        if (data.investment_amount.toDouble() <= 0 && aimBaseActivity != null) {
                            aimBaseActivity.removeAllFragment()
                            return
                        }

                        transferAmount = getString(R.string.format_won_2, StringUtils.toStringFrom1000(data.investment_amount.toDouble()))

                        // Won target: the bank name comes from a string resource rather than the
                        // response, followed by the brokerage number or the placeholder text.
                        setAccountInfoText(
                                it.getString(R.string.korea_investment),
                                if (data.brokerage_account_number.isEmpty()) Html.fromHtml(getString(R.string.account_number_usd_null)).toString() else data.brokerage_account_number ,
                                data.brokerage_account_name,
                                getString(R.string.format_won_2, StringUtils.toStringFrom1000(data.investment_amount.toDouble()))
                        )

                        // Same rule as the USD branch: the copy button is hidden when there is no
                        // brokerage number.
                        if (data.brokerage_account_number.isEmpty()) {
                            buttonCopyAccountNumber.visibility = View.GONE
                        }

                        textSubTitle.setText("관리하고 싶은 자산을 안전하게\n본인명의 증권계좌에 이체하세요.")
                        textCautions.setText("* 위 계좌는 자산관리가 이루어지는 본인명의 증권계좌입니다.\n* 금액과 예금주를 꼭 확인하세요.\n* 일반적으로 영업일 기준 오후 1시까지 이체가 완료되면 당일 자문내용이 전달됩니다. 해당 시간 이후 이체가 완료되면 다음 영업일에 자문내용이 전달될 수 있습니다.")

                    }

                    // This is the same bottom view as the plain stage-one case, now with the
                    // management amount and is_telephone_advice set to true.
                    aimWithdrawInfoBottomView?.showView(for_value = transferAmount, is_telephone_advice = true, is_woori = data.currency_code == AppState.Currency2.USD)

                    // The type label, button text, backgrounds and colours are restyled to mark
                    // step two.
                    view.findViewById<TextView>(R.id.text_withdraw_type).text = getString(R.string.do_management_amount)
                    view.findViewById<Button>(R.id.button_withdraw_continue).text = getString(R.string.button_withdraw_continue)

                    view.findViewById<View>(R.id.layout_withdraw_type).background = ContextCompat.getDrawable(it, R.drawable.rect_radius_6_acp)
                    view.findViewById<View>(R.id.layout_current_status).background = ContextCompat.getDrawable(it, R.drawable.rect_radius_acp_line_3)

                    view.findViewById<TextView>(R.id.text_withdraw_type).setTextColor(ContextCompat.getColor(it, R.color.aw))
                    view.findViewById<TextView>(R.id.text_transfer_amount).setTextColor(ContextCompat.getColor(it, R.color.aw))
                    view.findViewById<TextView>(R.id.text_current_status).text = getString(R.string.step_02)

                    // The title names the account type that matches the currency.
                    view.findViewById<TextView>(R.id.text_title).text =
                            if (data.currency_code == AppState.Currency2.USD) {
                                getString(R.string.woori_management_amount_transferring)

                            } else {
                                getString(R.string.hanto_management_amount_transferring)
                            }

                    // The check-withdraw row is revealed only in stage two, and tapping it just
                    // opens an informational dialog.
                    view.findViewById<View>(R.id.layout_check_withdraw).apply {
                        visibility = View.VISIBLE
                        setOnClickListener {
                            CommonDialog(aimBaseActivity)
                                    .titleOneButtonDialog(null)
                                    .setMessage("한국투자증권에서 이체 확인 중", "한국투자증권에서 관리금액 이체 여부를 확인 중입니다. 이체 확인이 완료되면 자문 발송을 위한 절차가 진행됩니다.")
                                    .show(false, "management_withdraw_checking")
                        }
                    }

                }
            }
        }
    }

    /**
     * Fetches the virtual-account info for contractId. On success it stores the response and then
     * runs the callback, so the callback always reads fresh data. On failure it shows the server's
     * message in a toast and pops this fragment.
     */
    private fun sendRequest(callback: Task) {
        APIContractVirtualAccountInfo.Request(contractId).send(object : ApiClient.ResultCallback<APIContractVirtualAccountInfo.Response> {
            override fun onSuccess(statusCode: Int, response: APIContractVirtualAccountInfo.Response) {

                // A late response after the fragment has detached is dropped, both the stored data
                // and the callback.
                if (activity == null || context == null) {
                    return
                }

                contractVirtualAccountInfoData = response

                callback.run()
            }

            override fun onFailure(statusCode: Int, response: APIContractVirtualAccountInfo.Response) {
                AIMToast.makeTextMoreDark(context, response.result.message, Toast.LENGTH_LONG, 56).show()

                popFragment()
            }
        })
    }

    /**
     * Writes the four target fields. The bank name is coloured #ff6f6f only when the stored data
     * says the fee is complete, so the stage-two account stands out.
     */
    private fun setAccountInfoText(bankName: String, accountNumber: String, accountHolder: String, amount: String) {
        contractVirtualAccountInfoData?.data?.let {
            if (it.is_aim_fee_complete) view.findViewById<TextView>(R.id.text_transfer_account_bank_name).setTextColor(Color.parseColor("#ff6f6f"))
        }
        view.findViewById<TextView>(R.id.text_transfer_account_bank_name).text = bankName
        view.findViewById<TextView>(R.id.text_account_number).text = accountNumber
        view.findViewById<TextView>(R.id.text_account_holder).text = accountHolder

        view.findViewById<TextView>(R.id.text_transfer_amount).text = amount

    }

    /**
     * Returns this so the id can be set in the same expression that builds the fragment.
     */
    fun setContractId(contractId: Int?): AccountInformationFragment {
        this.contractId = contractId
        return this
    }

    /**
     * The three clickable views bound in initLayout share this listener, which dispatches on the
     * view id.
     */
    private val oneClick = object : OneClickListener() {
        override fun onOneClick(v: View?) {
            when (v?.id) {
                R.id.button_copy_account_number -> clickCopyAccountNumber()
                R.id.layout_check_pay -> {

                    // Check-pay maintenance: inside the start-to-end window a plain dialog is
                    // shown; inside only the advance window a titled advance notice is shown;
                    // outside both windows, or with the flag not true, clickCheckPay runs.
                    val virtualAccountInspectAdvanceStartDate = Asset.data().getConfigInfo(context).checkpay_inspect_advance_start_date
                    val virtualAccountInspectStartDate = Asset.data().getConfigInfo(context).checkpay_inspect_start_date
                    val virtualAccountInspectEndDate = Asset.data().getConfigInfo(context).checkpay_inspect_end_date

                    if (Asset.data().getConfigInfo(context).is_checkpay_inspect == true) {
                        if (DateUtils.dateCheckIncludeTime(virtualAccountInspectAdvanceStartDate, virtualAccountInspectEndDate) || (DateUtils.dateCheckIncludeTime(virtualAccountInspectStartDate, virtualAccountInspectEndDate))) {
                            val inspectPeriod = getInspectPeriod(virtualAccountInspectStartDate, virtualAccountInspectEndDate)
                            // An unparseable period switches to the no-period wording, which still
                            // includes AppState.NAME.
                            val content = if (inspectPeriod.isNotEmpty()) {
                                getString(R.string.check_pay_inspect_notice_content, AppState.NAME, inspectPeriod)
                            } else {
                                getString(R.string.check_pay_inspect_notice_content_no_period, AppState.NAME)
                            }

                            if (DateUtils.dateCheckIncludeTime(virtualAccountInspectStartDate, virtualAccountInspectEndDate)) {
                                CommonDialog(aimBaseActivity)
                                        .oneButtonDialog(null)
                                        .setMessage(
                                                content
                                        ).show(false, "check_pay_inspect")
                            } else {
                                CommonDialog(aimBaseActivity)
                                        .titleOneButtonDialog(null)
                                        .setMessage(getString(R.string.advance_notice_bracket), content
                                        ).show(false, "check_pay_inspect")

                            }
                        } else {
                            clickCheckPay()
                        }
                    } else {
                        clickCheckPay()
                    }
                }
                R.id.button_withdraw_continue -> clickWithdrawContinue()
            }
        }
    }

    /**
     * The payment is refused when the fee exceeds max_withdraw_amount_checkpay. The limit is shown
     * divided by 10000; a limit of 3000000 with a fee of 3500000 shows the refusal with 300.0
     * formatted. Nothing happens if no data is loaded.
     */
    private fun clickCheckPay() {
        contractVirtualAccountInfoData?.data?.let { data ->

            val maxWithdrawAmount: Double = data.max_withdraw_amount_checkpay.toDouble()

            if (data.advisor_remuneration.toDouble() > maxWithdrawAmount) {
                CommonDialog(aimBaseActivity)
                        .titleOneButton(null)
                        .setMessage(getString(R.string.dialog_title_virtual_account), getString(R.string.dialog_message_virtual_account, StringUtils.toStringFrom1000(maxWithdrawAmount / 10000)))
                        .show(true, "over_checkpay_amount")

                return
            }

            // If the account registration check passes, the flow goes straight to fee
            // confirmation. If it fails, a dialog offers SelectAccountFragment, whose completion
            // callback continues to checkPayNextStep; cancel does nothing.
            CiCheckerLogic.checkAccountRegister(aimBaseActivity) { success ->
                if (success) {
                    checkPayNextStep()

                } else {
                    CommonDialog(aimBaseActivity)
                            .titleOneButton(object : CommonDialog.OkCancelListener {
                                override fun okClick() {

                                    pushFragment(
                                            SelectAccountFragment { checkPayNextStep() }.setContractType(data.contract_type)
                                    )

                                }

                                override fun cancelClick() {

                                }
                            })
                            .setMessage(getString(R.string.popup_regist_account_title), getString(R.string.popup_regist_account_message))
                            .setPositiveButtonText(getString(R.string.popup_account_regist_button))
                            .show(true, "checkAccountRegister")
                }
            }
        }
    }

    /**
     * Opens fee confirmation with the loaded investment amount, contract type and portfolio type.
     * It is also called as the completion callback from SelectAccountFragment, and does nothing if
     * no data is loaded.
     */
    fun checkPayNextStep() {
        contractVirtualAccountInfoData?.data?.let { data ->

            pushFragment(
                    AdvisorFeeConfirmFragment(data.investment_amount, data.contract_type, data.portfolio_type)
            )

        }

    }

    /**
     * Copies whatever number is displayed, with hyphens removed; "123-45-6789" becomes
     * "123456789".
     */
    private fun clickCopyAccountNumber() {
        if (context == null) return
        val accountNumber = view.findViewById<TextView>(R.id.text_account_number).text.toString().replace("-", "")

        val clipboard = context?.let { it.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager }
        val clip = ClipData.newPlainText("account", accountNumber)
        clipboard?.setPrimaryClip(clip)

        AIMToast.makeTextMoreDark(context, R.string.copy_account_complete, Toast.LENGTH_LONG, 56).show()
    }

    /**
     * Each click shows the bank list and sets the selection listener again, replacing the previous
     * one.
     */
    private fun clickWithdrawContinue() {
        aimBankListBottomView?.apply {
            showView()
            setBankListClickListener { bankInfo ->
                bankListClick(bankInfo)
            }
        }
    }


    /**
     * Logs the chosen package name, then launches the bank app if it is installed. An installed
     * package with no launch intent only shows a toast. A missing app opens its store page
     * instead.
     */
    private fun bankListClick(bankInfo: BankInfo) {
        context?.let { context ->

            val bundle = Bundle().apply { putString("bank_name", bankInfo.packageName) }
            AnalyticsTracker.logEvent("account_transfer", bundle, ActivityManager.instance().currentActivity)

            if (isPackageInstalled(bankInfo.packageName)) {
                val intent = context.packageManager.getLaunchIntentForPackage(bankInfo.packageName)
                if (intent == null) {
                    AIMToast.makeTextMoreDark(context, getString(R.string.not_working_now), Toast.LENGTH_SHORT, 56).show()
                    return
                }
                // The new-task flag starts the bank app in its own task rather than on top of this
                // one.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                startActivity(intent)
            } else {
                var marketLink: String? = null
                // The market: scheme is used when Google Play services are available; otherwise
                // the web URL of the Play Store page is opened.
                marketLink = if (AppInfoUtils.isGooglePlayServicesAvailable(context)) {
                    "market://details?id="
                } else {
                    "https://play.google.com/store/apps/details?id="
                }
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(marketLink + bankInfo.packageName))
                startActivity(intent)
            }
        }
    }

    /**
     * getPackageGids throws NameNotFoundException for a package that is not installed, which
     * leaves the result false; it is also false when there is no context.
     */
    private fun isPackageInstalled(packagename: String): Boolean {
        var installed = false

        if (context != null) {
            try {
                context?.packageManager?.getPackageGids(packagename)
                installed = true
            } catch (e: PackageManager.NameNotFoundException) {
                // package not installed
            }

        }
        return installed
    }

    /**
     * Formats a date as year.month.day followed by the Korean weekday, then hour:minute, with
     * month, day and hour unpadded and only the minute zero-padded; a Tuesday, month 3, day 5 at
     * 9:07 becomes year.3.5(화) 9:07. Calendar.getInstance() uses the device's default time zone.
     */
    private fun dateAndTimeParse(date: Date): String {
        val calendar = Calendar.getInstance()
        calendar.time = Date(date.time)
        val dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK)
        val year = calendar.get(Calendar.YEAR)
        val month = calendar.get(Calendar.MONTH) + 1
        val day = calendar.get(Calendar.DAY_OF_MONTH)
        val hour = calendar.get(Calendar.HOUR_OF_DAY)
        val minute = calendar.get(Calendar.MINUTE)

        return if (minute < 10) {
            "$year.$month.$day${weekList[dayOfWeek]} $hour:0$minute"
        } else {
            "$year.$month.$day${weekList[dayOfWeek]} $hour:$minute"
        }
    }

    /**
     * Builds "start ~ end" from two config strings, and returns an empty string if either side
     * fails to parse; callers treat empty as no period.
     */
    private fun getInspectPeriod(inspectStartDate: String, inspectEndDate: String): String {

        return try {
            // The pattern has no separator between the day and the hour, so config values must be
            // written as yyyy-MM-dd directly followed by HH:mm.
            val formatter = SimpleDateFormat("yyyy-MM-ddHH:mm", Locale.KOREA)
            val startDate = formatter.parse(inspectStartDate)
            val parsedStartDate = if (startDate != null) {
                dateAndTimeParse(startDate)
            } else {
                ""
            }

            val endDate = formatter.parse(inspectEndDate)
            val parsedEndDate = if (endDate != null) {
                dateAndTimeParse(endDate)
            } else {
                ""
            }

            if (parsedEndDate.isNotEmpty() && parsedStartDate.isNotEmpty()) {
                "$parsedStartDate ~ $parsedEndDate"
            } else {
                ""
            }
        } catch (e: Exception) {
            ""
        }

    }
}
