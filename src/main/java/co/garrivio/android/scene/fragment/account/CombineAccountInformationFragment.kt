/*
 * Shows the payment details of a contract's virtual account and offers three ways to pay into it:
 * copying the account number, paying by check pay, or opening a bank app from a bottom sheet.
 * After the view is created, the contract list is fetched to detect an unpaid renewal contract.
 * Then sendRequest loads the virtual account data for contractId, and initLayout fills the screen
 * from it. initLayout then fetches the contract list again to choose between a completion dialog
 * and an account notice. After either dialog path, a time-of-day check shows or dismisses a
 * service-unavailable dialog. Both requests read contractId, so setContractId has to run before
 * the view is created.
 */
package co.garrivio.android.scene.fragment.account

import net.ellazo.ApiClient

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
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import app.support.AnalyticsTracker
import app.support.AppInfoUtils
import app.support.AppState
import app.support.CommonDialog
import app.support.DateUtils
import app.support.StringUtils
import app.support.Task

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
 * fragmentBackType decides both the header back button style and what onBackPressed does once no
 * bottom view is open.
 */
class CombineAccountInformationFragment(private val fragmentBackType: AppState.NavigationAction) : AIMBaseFragment() {
    private var aimBankListBottomView: AIMBankListBottomView? = null
    private var aimWithdrawInfoRenewBottomView: AIMWithdrawInfoRenewBottomView? = null
    /**
     * Stays null until setContractId is called; it is sent in the virtual account request and
     * matched against contract_id in the contract list.
     */
    private var contractId: Int? = null
    /**
     * Set only by a successful sendRequest. While it is null, the check pay and fee confirm steps
     * do nothing and onResume skips its refresh.
     */
    private var contractVirtualAccountInfoData: APIContractVirtualAccountInfo.VirtualAccountData? = null
    /**
     * Tracks whether the service-unavailable dialog is up, so repeated checks do not stack dialogs
     * and the dialog can be dismissed once the window reopens.
     */
    private var isShowNotAbleTransferServiceDialog: Boolean = false
    /**
     * Holds a renew-type contract whose fee is not complete; when set, initLayout opens the
     * renewal bottom view for it.
     */
    private var renewLastContract: APIContractList.Contract? = null
    /**
     * Indexed by Calendar.DAY_OF_WEEK, which runs from 1 for Sunday to 7 for Saturday, so slot 0
     * is never read and slots 1 to 7 hold the labels for Sunday through Saturday.
     */
    private var weekList: Array<String> = arrayOf("", "(일)", "(월)", "(화)", "(수)", "(목)", "(금)", "(토)")

    /**
     * Shared by the three buttons bound in initLayout and dispatches on the clicked view's id.
     */
    private val oneClick = object : OneClickListener() {
        override fun onOneClick(view: View?) {
            when (view?.id) {
                R.id.button_copy_account_number -> {
                    clickCopyAccountNumber()
                }
                R.id.layout_check_pay -> {
                    val checkpay_inspect_advance_start_date = Asset.data().getConfigInfo(context).checkpay_inspect_advance_start_date
                    val checkpay_inspect_start_date = Asset.data().getConfigInfo(context).checkpay_inspect_start_date
                    val checkpay_inspect_end_date = Asset.data().getConfigInfo(context).checkpay_inspect_end_date
                    // When the config flags a check-pay inspection and either date range check
                    // passes, a notice dialog replaces the payment flow; otherwise clickCheckPay
                    // runs.
                    if (Asset.data().getConfigInfo(context).is_checkpay_inspect) {
                        if (DateUtils.dateCheckIncludeTime(
                                checkpay_inspect_advance_start_date,
                                checkpay_inspect_end_date
                            ) || DateUtils.dateCheckIncludeTime(
                                checkpay_inspect_start_date,
                                checkpay_inspect_end_date
                            )
                        ) {
                            val inspectPeriod = getInspectPeriod(
                                checkpay_inspect_start_date,
                                checkpay_inspect_end_date
                            )
                            // getInspectPeriod returns an empty string on any parse failure, and
                            // in that case the message without a period is used.
                            val stringBuilder = if (inspectPeriod.isNotEmpty()) {
                                getString(
                                    R.string.check_pay_inspect_notice_content,
                                    AppState.NAME,
                                    inspectPeriod
                                )
                            } else {
                                getString(R.string.check_pay_inspect_notice_content_no_period, AppState.NAME)
                            }

                            // The plain dialog is used when the inspection range itself matches;
                            // when only the advance-notice range matches, the dialog gets the
                            // advance notice heading.
                            if (DateUtils.dateCheckIncludeTime(
                                    checkpay_inspect_start_date,
                                    checkpay_inspect_end_date
                                )
                            ) {
                                CommonDialog(aimBaseActivity).oneButtonDialog(null)
                                    .setMessage(stringBuilder)
                                    .show(false, "check_pay_inspect")
                            } else {
                                CommonDialog(aimBaseActivity).titleOneButtonDialog(null)
                                    .setMessage(
                                        getString(R.string.advance_notice_bracket),
                                        stringBuilder
                                    )
                                    .show(false, "check_pay_inspect")
                            }
                        } else {
                            clickCheckPay()
                        }
                    } else {
                        clickCheckPay()
                    }
                }
                R.id.button_withdraw_continue -> {
                    clickWithdrawContinue()
                }
            }
        }
    }

    /**
     * Logs the chosen bank's package name, then opens that bank app if it is installed or its
     * store page if not.
     */
    private fun bankListClick(info: BankInfo) {
        val context = this.context ?: return
        val bundle = Bundle()
        bundle.putString("bank_name", info.packageName)
        AnalyticsTracker.logEvent("account_transfer", bundle, ActivityManager.instance().currentActivity)
        if (isPackageInstalled(info.packageName)) {
            val launchPackage = context.packageManager.getLaunchIntentForPackage(info.packageName)
            if (launchPackage == null) { //패키지가 있어도 런치가 안되면 다른 액션
                AIMToast.makeTextMoreDark(context, getString(R.string.not_working_now), Toast.LENGTH_SHORT, 56).show()
                return
            }
            // The launch intent starts a separate task so the bank app does not open inside this
            // app's task.
            launchPackage.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            startActivity(launchPackage)
        } else {
            // The market scheme opens the store app when Play services are available; otherwise
            // the web store URL is used.
            val appPackageName = if (AppInfoUtils.isGooglePlayServicesAvailable(context)) "market://details?id=" else "https://play.google.com/store/apps/details?id="
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(appPackageName + info.packageName)))
        }
    }

    /**
     * Public because SelectAccountFragment calls it back after an account is chosen; it does
     * nothing if the virtual account data has not loaded.
     */
    fun checkPayNextStep() {
        val contractVirtualAccountInfoData = this.contractVirtualAccountInfoData
        if (contractVirtualAccountInfoData != null) {
            pushFragment(
                AdvisorFeeConfirmFragment(
                    contractVirtualAccountInfoData.investment_amount,
                    contractVirtualAccountInfoData.contract_type,
                    contractVirtualAccountInfoData.portfolio_type
                )
            )
        }
    }

    private fun clickCheckPay() {
        val contractVirtualAccountInfoData = this.contractVirtualAccountInfoData
        if (contractVirtualAccountInfoData != null) {
            // Fee plus investment must not exceed the check-pay limit. For example, 50,000 plus
            // 3,000,000 against a limit of 3,000,000 gives 3,050,000, which shows the dialog with
            // the limit divided by 10,000, that is 300.
            val checkPay: Double = contractVirtualAccountInfoData.max_withdraw_amount_checkpay.toDouble()
            if (contractVirtualAccountInfoData.advisor_remuneration.toDouble() + contractVirtualAccountInfoData.investment_amount.toDouble() > checkPay) {
                CommonDialog(aimBaseActivity).titleOneButton(null).setMessage(
                    getString(R.string.dialog_title_virtual_account),
                    getString(R.string.dialog_message_virtual_account, StringUtils.toStringFrom1000(checkPay / 10000))
                ).show(true, "over_checkpay_amount")
                return
            }
            // 계좌가 등록되어 있지 않으면 계좌 등록 안내 후 계좌 선택 화면으로 이동
            CiCheckerLogic.checkAccountRegister(aimBaseActivity) { isRegister ->
                if (isRegister) {
                    checkPayNextStep()
                } else {
                    // OK opens account selection, whose callback continues to checkPayNextStep,
                    // and cancel leaves the screen as it is.
                    CommonDialog(aimBaseActivity).titleOneButton(object : CommonDialog.OkCancelListener {
                        override fun okClick() {
                            val selectAccountFragment = SelectAccountFragment { checkPayNextStep() }
                                .setContractType(contractVirtualAccountInfoData.contract_type)
                            pushFragment(selectAccountFragment)
                        }

                        override fun cancelClick() {}
                    }).setMessage(
                        getString(R.string.popup_regist_account_title),
                        getString(R.string.popup_regist_account_message)
                    ).setPositiveButtonText(getString(R.string.popup_account_regist_button))
                        .show(true, "checkAccountRegister")
                }
            }
        }
    }

    /**
     * Copies the number shown on screen rather than the loaded data, so whatever
     * setAccountInfoText last wrote is what gets copied.
     */
    private fun clickCopyAccountNumber() {
        if (context == null) {
            return
        }
        // Hyphens are stripped so the clipboard holds digits only; "123-456-78" becomes
        // "12345678".
        val accountNumber = view.findViewById<TextView>(R.id.text_account_number).text.toString().replace("-", "")
        val clipboardManager = context?.let { it.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager }
        val clipData = ClipData.newPlainText("account", accountNumber)
        clipboardManager?.let {
            it.setPrimaryClip(clipData)
        }
        AIMToast.makeTextMoreDark(context, R.string.copy_account_complete, Toast.LENGTH_LONG, 56).show()
    }

    /**
     * Does nothing until initLayout has found the bank list bottom view; the click listener is set
     * again each time the sheet is shown.
     */
    private fun clickWithdrawContinue() {
        val bottomView = aimBankListBottomView
        if (bottomView != null) {
            bottomView.showView()
            bottomView.setBankListClickListener { info -> bankListClick(info) }
        }
    }

    /**
     * Builds year.month.day, then the weekday label, then hour:minute. Only the minute is
     * zero-padded: 9 hours and 5 minutes gives " 9:05", and the month and day keep one digit when
     * below 10.
     */
    private fun dateAndTimeParse(date: Date): String {
        val calendar = Calendar.getInstance()
        calendar.time = Date(date.time)
        val week: Int = calendar.get(Calendar.DAY_OF_WEEK)
        val year: Int = calendar.get(Calendar.YEAR)
        val month = calendar.get(Calendar.MONTH) + 1
        val day = calendar.get(Calendar.DAY_OF_MONTH)
        val hour = calendar.get(Calendar.HOUR_OF_DAY)
        val min = calendar.get(Calendar.MINUTE)
        return if (min < 10) "$year." + "$month." + "$day" + weekList[week] + " $hour:" + "0$min"
        else "$year." + "$month." + "$day" + weekList[week] + " $hour:$min"
    }

    /**
     * Expects the date and time run together without a separator, as the pattern shows. If either
     * value fails to parse, the result is an empty string, and the caller then shows the message
     * without a period.
     */
    private fun getInspectPeriod(start_date: String, end_date: String): String {
        return try {
            val dateFormat = SimpleDateFormat("yyyy-MM-ddHH:mm", Locale.KOREA)
            val parseStartDate = dateFormat.parse(start_date)
            val startDateFormat = if (parseStartDate != null) {
                dateAndTimeParse(parseStartDate)
            } else ""
            val parseEndDate = dateFormat.parse(end_date)
            val endDateFormat = if (parseEndDate != null) {
                dateAndTimeParse(parseEndDate)
            } else ""
            if (startDateFormat.isNotEmpty() && endDateFormat.isNotEmpty()) {
                "$startDateFormat ~ $endDateFormat"
            } else ""
        } catch (e: Exception) {
            ""
        }
    }

    /**
     * Runs after each successful sendRequest, from onViewCreated and again from every refresh in
     * onResume, so the clicks, texts and dialogs are set up anew each time.
     */
    private fun initLayout() {
        if (context == null) {
            return
        }
        // A pending withdraw error is shown as a fragment on top of this screen, but the layout
        // below is still filled.
        if (AppState.isWithdrawError) {
            pushUpFragment(TransferErrorFragment())
        }
        view.findViewById<LinearLayout>(R.id.layout_account_information).visibility = View.VISIBLE

        headerView.visibility = View.VISIBLE
        // Back button style 1 is used for the close navigation action and 0 for any other.
        headerView.setBackButton(if (fragmentBackType == AppState.NavigationAction.close) 1 else 0)
        headerView.setScrollView(view.findViewById<ObservableScrollView>(R.id.scroll_view))
        headerView.setBackListener { onBackPressed() }

        // Both bottom views may be absent from the layout, which is why they are nullable and
        // null-checked wherever they are used.
        aimBankListBottomView = view.findViewById(R.id.layout_bank_list_bottom_view) as AIMBankListBottomView?
        aimWithdrawInfoRenewBottomView = view.findViewById(R.id.layout_withdraw_info_renew_bottom_view) as AIMWithdrawInfoRenewBottomView?
        if(!Asset.data().getConfigInfo(context).is_support_simple_transfer_for_combine) {
            // The section for paying another way is hidden when the config does not support simple
            // transfer for combined accounts.
            view.findViewById<View>(R.id.layout_transfer_another_way).visibility = View.GONE
        }
        view.findViewById<Button>(R.id.button_copy_account_number).setOnClickListener(oneClick)
        view.findViewById<View>(R.id.layout_check_pay).setOnClickListener(oneClick)
        view.findViewById<View>(R.id.button_withdraw_continue).setOnClickListener(oneClick)
        val contractVirtualAccountInfoData1 = contractVirtualAccountInfoData
        if (contractVirtualAccountInfoData1 != null) {
            val renewLastContract1 = renewLastContract
            if (renewLastContract1 != null) {
                aimWithdrawInfoRenewBottomView?.showView(renewLastContract1)
            }
            // The amount shown is advisor remuneration plus investment; 50,000 plus 3,000,000 is
            // shown as 3,050,000 through the won format string.
            setAccountInfoText(
                bankName = contractVirtualAccountInfoData1.bank_name,
                accountNumber = contractVirtualAccountInfoData1.account_number,
                accountHolder = contractVirtualAccountInfoData1.account_name,
                amountText = getString(
                    R.string.format_won_2, StringUtils.toStringFrom1000(
                        contractVirtualAccountInfoData1.advisor_remuneration
                            .toDouble() + contractVirtualAccountInfoData1.investment_amount.toDouble()
                    )
                )
            )
        }
        // Runs last so that its dialogs appear over the filled layout.
        showTransferStateDialog()
    }

    private fun isAbleTransferService(): Boolean {
        // Calendar.getInstance uses the device's default time zone; the Korean locale only sets
        // calendar conventions, not the zone.
        val calendar = Calendar.getInstance(Locale.KOREA)
        // Today at 23:30, the start of the closed window.
        val calendar_start = (calendar.clone() as Calendar).apply {
            set(Calendar.HOUR_OF_DAY, 23)
            set(Calendar.MINUTE, 30)
            set(Calendar.SECOND, 0)
        }

        // Tomorrow at 01:30, the end of the closed window that began tonight.
        val calendar_end = (calendar.clone() as Calendar).apply {
            add(Calendar.DATE, 1)
            set(Calendar.HOUR_OF_DAY, 1)
            set(Calendar.MINUTE, 30)
            set(Calendar.SECOND, 0)
        }
        // Today at 01:30, the end of the closed window that began last night.
        val calendar_end_today = (calendar_end.clone() as Calendar).apply {
            add(Calendar.DATE, -1)
        }
        // Returns false when now is after today's 23:30 and before tomorrow's 01:30, or before
        // today's 01:30. For example, 23:45 and 00:30 give false, and 22:00 gives true.
        return (!calendar_start.before(calendar) || !calendar_end.after(calendar)) && !calendar_end_today.after(calendar)
    }

    /**
     * getPackageGids throws NameNotFoundException for a package that is not installed, and any
     * other outcome counts as installed. Without a context the result is false.
     */
    private fun isPackageInstalled(packageName: String): Boolean {
        if (context == null) {
            return false
        }
        try {
            context?.packageManager?.getPackageGids(packageName)
        } catch (e: PackageManager.NameNotFoundException) {
            return false
        }

        return true
    }

    /**
     * On failure, the server message is toasted and this fragment is popped. On success, the data
     * is stored and the callback runs, unless the fragment has already lost its activity or
     * context.
     */
    private fun sendRequest(callback: Task) {
        val request = APIContractVirtualAccountInfo.Request(contractId)
        request.send(object : ApiClient.ResultCallback<APIContractVirtualAccountInfo.Response> {
            override fun onFailure(statusCode: Int, response: APIContractVirtualAccountInfo.Response) {
                AIMToast.makeTextMoreDark(context, response.result.message, Toast.LENGTH_LONG, 56).show()
                popFragment()
            }

            override fun onSuccess(statusCode: Int, response: APIContractVirtualAccountInfo.Response) {
                if (activity == null || context == null) {
                    return
                }
                contractVirtualAccountInfoData = response.data
                callback.run()
            }
        })
    }

    /**
     * Once the fee is complete, the bank name is recolored; the four texts are then written from
     * the given values.
     */
    private fun setAccountInfoText(bankName: String, accountNumber: String, accountHolder: String, amountText: String) {
        contractVirtualAccountInfoData?.run {
            if (is_aim_fee_complete) {
                view.findViewById<TextView>(R.id.text_transfer_account_bank_name).setTextColor(Color.parseColor("#ff6f6f"))
            }
        }

        view.findViewById<TextView>(R.id.text_transfer_account_bank_name).text = bankName
        view.findViewById<TextView>(R.id.text_account_number).text = accountNumber
        view.findViewById<TextView>(R.id.text_account_holder).text = accountHolder
        view.findViewById<TextView>(R.id.text_transfer_amount).text = amountText
    }

    /**
     * Dismissing with OK goes through onBackPressed, so the same back rules apply as for the
     * hardware back key.
     */
    private fun showCompleteTransferDialog() {
        CommonDialog(aimBaseActivity).bigImageTitleWarningOneButton(object : CommonDialog.OkCancelListener {
            override fun okClick() {
                onBackPressed()
            }

            override fun cancelClick() {}
        }, "", true)
            .setMessageForWarning(
                R.drawable.ico_complete,
                getString(R.string.popup_complete_move_money_title),
                getString(R.string.popup_complete_move_money_content),
                getString(R.string.popup_complete_move_money_description),
                "#48C9CF"
            ).show(false, "notice_transfer_guide")
    }

    /**
     * Outside the allowed hours, shows the system check dialog once. When the hours allow transfer
     * again, the dialog is dismissed only if this fragment had shown it.
     */
    private fun showNotAbleTransferServiceDialog() {
        if (!isAbleTransferService()) {
            if (!isShowNotAbleTransferServiceDialog) {
                CommonDialog(aimBaseActivity).bigImageTitleWarningOneButton(object : CommonDialog.OkCancelListener {
                    override fun okClick() {
                        onBackPressed()
                    }

                    override fun cancelClick() {}
                }, "", true)
                    .setMessageForWarning(
                        R.drawable.fingerprint_fail,
                        getString(R.string.system_check_in_progress),
                        getString(R.string.system_check_in_progress_description),
                        ""
                    ).show(false, "aim_system_check_in_progress_transfer_notice")
            }
            // Set even when the dialog was already up, so later checks within the closed window do
            // not open another one.
            isShowNotAbleTransferServiceDialog = true
        } else {
            if (isShowNotAbleTransferServiceDialog) {
                CommonDialog.dismiss()
            }
            isShowNotAbleTransferServiceDialog = false
        }
    }

    /**
     * Shows bank name, account number and holder in the notice; nothing is shown if the account
     * data is missing.
     */
    private fun showNoticeAccountDialog() {
        if (contractVirtualAccountInfoData != null) {
            CommonDialog(aimBaseActivity).bigImageTitleOneButton(null)
                .setMessage(
                    R.drawable.fingerprint_fail,
                    getString(R.string.popup_notice_combine_account_title),
                    String.format(
                        getString(R.string.popup_notice_combine_account_content),
                        contractVirtualAccountInfoData?.bank_name,
                        contractVirtualAccountInfoData?.account_number,
                        contractVirtualAccountInfoData?.account_name
                    )
                ).show(false, "combine_account_notice")
        }
    }

    /**
     * On failure, any open dialog is closed before the service check. On success, the contract
     * matching contractId decides the dialog: a step at or past management_amount_complete means
     * the transfer is done.
     */
    private fun showTransferStateDialog() {
        APIContractList.Request().send(object : ApiClient.ResultCallback<APIContractList.Response> {
            override fun onFailure(statusCode: Int, response: APIContractList.Response?) {
                CommonDialog.dismiss()
                showNotAbleTransferServiceDialog()
            }

            override fun onSuccess(statusCode: Int, response: APIContractList.Response?) {
                response?.data?.run {
                    contract_list.firstOrNull { it.contract_id == contractId }?.run {
                        if (AppState.OnboardingStatus.management_amount_complete <= this.contract_step) {
                            showCompleteTransferDialog()
                        } else {
                            showNoticeAccountDialog()
                        }
                    }
                    // Unit keeps the outer run non-null, so the fallback notice runs only when the
                    // response or its data is null; when no contract matches contractId, neither
                    // dialog is shown.
                    Unit
                }?: showNoticeAccountDialog()
                // Runs after either dialog path, so outside the allowed hours the system check
                // dialog appears over the notice or completion dialog.
                showNotAbleTransferServiceDialog()
            }
        })
    }

    /**
     * Open bottom views are closed first, one per press, before any navigation. Every path returns
     * false.
     */
    override fun onBackPressed(): Boolean {
        if (aimBankListBottomView != null && aimBankListBottomView!!.visibility == View.VISIBLE) {
            aimBankListBottomView!!.hideView()
            return false
        }
        if (aimWithdrawInfoRenewBottomView != null && aimWithdrawInfoRenewBottomView!!.visibility == View.VISIBLE) {
            aimWithdrawInfoRenewBottomView!!.hideView()
            return false
        }
        // The close navigation action clears the whole fragment stack and opens the contract
        // history screen; any other action simply pops this fragment.
        if (fragmentBackType == AppState.NavigationAction.close) {
            aimBaseActivity.onReturn()
            aimBaseActivity.removeAllFragment()
            aimBaseActivity.pushUpFragment(
                ContractHistoryFragment(AppState.TransitionStyle.up)
            )
        } else {
            popFragment()
        }
        return false
    }

    /**
     * The base class inflates the layout and keeps it as view, which is returned here.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.setContentView(inflater, R.layout.fragment_combine_account_information)
        return view
    }

    /**
     * Refreshes only after the first load has stored data, so the first resume does not race the
     * requests started in onViewCreated. The refresh waits 1000 ms on the main looper, then
     * reloads the data and runs initLayout again.
     */
    override fun onResume() {
        super.onResume()
        if (contractVirtualAccountInfoData != null) {
            aimBaseActivity.onReturn()
            Handler(Looper.getMainLooper()).postDelayed({
                sendRequest(object : Task {
                    override fun run() {
                        initLayout()
                    }
                })
            }, 1000)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The virtual account request and initLayout run whether or not this request succeeds;
        // only renewLastContract depends on its result.
        APIContractList.Request().send(object : ApiClient.ResultCallback<APIContractList.Response> {
            // Without the contract list no renewal is known, so the plain fee step is used.
            override fun onFailure(statusCode: Int, response: APIContractList.Response?) {
                sendRequest(object : Task {
                    override fun run() {
                        initLayout()
                    }
                })
            }

            override fun onSuccess(statusCode: Int, response: APIContractList.Response?) {
                response?.data?.contract_list?.run {
                    if (isNotEmpty()) {
                        // Only the first element of the list is examined, and it is kept only when
                        // it is a renewal whose fee is not complete.
                        val last = first()
                        if (last.contract_type == AppState.ContractType.renew && !last.is_aim_fee_complete) {
                            renewLastContract = last
                        }
                    }
                }
                // Runs after renewLastContract is set, so initLayout can already see it.
                sendRequest(object : Task {
                    override fun run() {
                        initLayout()
                    }
                })
            }
        })
    }

    override fun setContent() {
        setStatusbarResID(R.color.statusbar_bg)
    }

    /**
     * Returns this so it can be chained onto the constructor when the fragment is created.
     */
    fun setContractId(contractId: Int?): CombineAccountInformationFragment {
        this.contractId = contractId
        return this
    }
}
