/*
 * Shows the signed-in user's contract history as two lists, in-progress and completed, and starts
 * the follow-up flows that the cells and header offer. After the view is created, it refreshes
 * virtual account data, loads the contract list and splits it into the two lists, then builds the
 * layout. Renew contract details load at the same time through a separate request, so either
 * response may arrive first. The two adapters read the fragment's lists and call back into its
 * methods for taps. The renew flows in the bottom view, the amount-input screen and the
 * add-deposit screen all end in one approval request.
 */
package co.garrivio.android.scene.fragment.history.contract

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import app.support.AnalyticsTracker
import app.support.AppState
import app.support.AppState.OnboardingStatus
import app.support.AppState.PortfolioType
import app.support.CommonDialog
import app.support.DivideTransferChecker
import app.support.StringUtils
import app.support.Task

import co.garrivio.android.R
import co.garrivio.android.model.api.contract.APIContractApprove
import co.garrivio.android.model.api.contract.APIContractInfo
import co.garrivio.android.model.api.contract.APIContractList
import co.garrivio.android.model.api.contract.APIContractReminderCheck
import co.garrivio.android.scene.activity.PortfolioMainActivity
import co.garrivio.android.scene.base.AIMBaseActivity
import co.garrivio.android.scene.base.AIMBaseFragment
import co.garrivio.android.scene.base.AIMBizLogic
import co.garrivio.android.scene.base.OneClickListener
import co.garrivio.android.scene.base.view.ContractProgressStepView
import co.garrivio.android.scene.base.view.bottom.AIMContractRenewBottomView
import co.garrivio.android.scene.base.view.observable.ObservableScrollView
import co.garrivio.android.scene.fragment.TransferErrorFragment
import co.garrivio.android.scene.fragment.account.AccountInformationFragment
import co.garrivio.android.scene.fragment.account.CombineAccountInformationFragment
import co.garrivio.android.scene.fragment.contract.AddDepositFragment
import co.garrivio.android.scene.fragment.contract.ContractInvestingFragment
import co.garrivio.android.scene.fragment.contract.ContractSavingFragment
import co.garrivio.android.scene.fragment.contract.InputInvestMoneyFragment
import co.garrivio.android.scene.fragment.contract.InvestmentAddAmountSelectFragment

import net.ellazo.ApiClient

import org.joda.time.DateTime

/**
 * The constructor's transition style is used only to choose between the close and back buttons in
 * the header.
 */
@SuppressLint("ValidFragment")
class ContractHistoryFragment(private val fragmentPushType: AppState.TransitionStyle) :
    AIMBaseFragment() {
    /**
     * Resolved on first access through requireView(), so it must not be read before the view
     * exists; it is the info overlay that the completed-contracts header toggles.
     */
    private val layoutInfoContractDone: View? by lazy {
        requireView().findViewById(R.id.layout_info_contract_done)
    }

    /**
     * Set only by sendRequest's success callback; initLayout, the adapters and the click handlers
     * read these lateinit fields, so reading them before the list response arrives throws.
     */
    private lateinit var contractData: APIContractList.Data
    private lateinit var contractInProgressList: List<APIContractList.Contract>
    private lateinit var contractDoneList: List<APIContractList.Contract>
    /**
     * Bound in initLayout; stays null until then, so showContractRenewBottomView and onBackPressed
     * skip it when the layout has not been built.
     */
    private var aimContractRenewBottomView: AIMContractRenewBottomView? = null
    /**
     * Filled asynchronously by the renew contract info request in onViewCreated; while it is null,
     * the renew approval and the amount-input screen do nothing.
     */
    private var contractInfo: APIContractInfo.ContractData? = null
    /**
     * Filled from contractInfo and sent along with every renew approval request.
     */
    private val reminderData = APIContractReminderCheck.ReminderData()
    /**
     * Becomes true when any in-progress contract has the renew type; while true, the renew
     * agreement section is hidden. Nothing in this class sets it back to false.
     */
    private var isRenewContract = false

    override fun setContent() {
        setStatusbarResID(R.color.statusbar_bg)
    }

    private val onClick = object : OneClickListener() {
        override fun onOneClick(v: View?) {
            when (v?.id) {
                R.id.layout_contract_done -> contractDoneClick()
                R.id.layout_info_contract_done -> contractDoneInfoClick()
                R.id.image_contract_add -> contractAddClick()
                else -> {
                }
            }
        }
    }

    /**
     * Called from the in-progress cell's withdraw button with that cell's contract id; does
     * nothing when the id matches no in-progress contract.
     */
    internal fun accountInformationClick(contractId: Int) {
        if (contractInProgressList.isEmpty()) {
            return
        }

        // While a withdraw error is flagged, the error screen opens instead, whichever contract
        // was tapped.
        if (!AppState.isWithdrawError) {
            contractInProgressList.find { it.contract_id == contractId }?.let {
                // A null step or a step before management_amount_complete opens the account
                // screen; a step at or past it shows the no-amount-to-transfer dialog instead.
                if (it.contract_step.let { step -> step == null || step.index < OnboardingStatus.management_amount_complete.index }) {
                    // Contracts that use combined payment remittance get the combined account
                    // screen; all others get the single account screen.
                    val fragment: AIMBaseFragment = if (it.is_combined_payment_remittance_used) {
                        CombineAccountInformationFragment(AppState.NavigationAction.back).setContractId(
                            contractId
                        )
                    } else {
                        AccountInformationFragment(AppState.NavigationAction.back).setContractId(
                            contractId
                        )
                    }
                    pushFragment(fragment)
                } else {
                    CommonDialog(activity as AIMBaseActivity)
                        .titleOneButton(null)
                        .setMessage(
                            getString(R.string.no_amount_to_transfer_title),
                            getString(R.string.no_amount_to_transfer_content)
                        )
                        .show(false, "contract_history_account_information_error")
                }
            }
        } else {
            pushUpFragment(TransferErrorFragment())
        }
    }

    private fun contractAddClick() {
        // The analytics event is logged before the onboarding check, so it is recorded even when
        // only the dialog is shown.
        val bundle = Bundle().apply {
            putString("action", "portfolio_main_contract_history_add_deposit")
        }
        AnalyticsTracker.logEvent(
            "action_event",
            bundle,
            context
        )
        // Users whose onboarding is before management_amount_complete see a dialog only; others
        // are passed to the host activity, which must be a PortfolioMainActivity or the cast
        // throws.
        if (AppState.onboardingStatus.index < OnboardingStatus.management_amount_complete.index) {
            CommonDialog(activity as AIMBaseActivity)
                .titleOneButton(null)
                .setMessage(
                    getString(R.string.proceed_with_the_new_contract_title),
                    getString(R.string.proceed_with_the_new_contract_content)
                )
                .show(false, "contract_history_add")
        } else {
            (activity as PortfolioMainActivity).checkAddDeposit()
        }
    }

    /**
     * Called from the in-progress cell's change button. For the renew type, the cell passes
     * total_investment_amount minus investment_amount; for example, 3,000,000 minus 500,000 is
     * 2,500,000, which takes the bottom-view branch. A null or unlisted type does nothing.
     */
    internal fun contractChangeClick(contractType: AppState.ContractType?, amount: Double) {
        when (contractType) {
            AppState.ContractType.initial -> {
                // For initial contracts, onboarding at or past aim_fee_complete goes straight to
                // adding a deposit; earlier stages go through startRunStatusAction.
                if (AppState.onboardingStatus.index >= OnboardingStatus.aim_fee_complete.index) {
                    startAddDeposit()
                } else {
                    startRunStatusAction()
                }
            }

            AppState.ContractType.add -> {
                startAddDeposit()
            }

            AppState.ContractType.restart -> {
                startAddDeposit()
            }

            AppState.ContractType.renew -> {
                // Amounts of 2.5M or more are renewed through the bottom view
                if (amount >= 2.5E6) {
                    showContractRenewBottomView()
                } else {
                    goRenewContract(amount)
                }
            }

            else -> {
            }
        }
    }

    /**
     * The completed-contracts header shows the info overlay, and tapping the overlay itself hides
     * it again.
     */
    private fun contractDoneClick() {
        layoutInfoContractDone?.visibility = View.VISIBLE
    }

    private fun contractDoneInfoClick() {
        layoutInfoContractDone?.visibility = View.GONE
    }


    /**
     * Runs only after sendRequest has filled contractData and both lists, because it reads all of
     * them directly.
     */
    private fun initLayout() {
        headerView.setScrollView(requireView().findViewById<ObservableScrollView>(R.id.scroll_view))
        // The header shows the close button (CLOSE_STYLE), or the back button (BACK_STYLE) when the
        // fragment was pushed with the slide transition.
        headerView.setBackButton(if (fragmentPushType != AppState.TransitionStyle.slide) 1 else 0)
        aimContractRenewBottomView = requireView().findViewById(R.id.layout_aim_contract_renew_bottom_view)
        // Raised above its siblings so the overlay draws over the scrolling content when shown.
        layoutInfoContractDone?.bringToFront()

        requireView().findViewById<TextView>(R.id.text_total_amount_krw).text = contractData.getTotal_investment_amount_krw()
        requireView().findViewById<TextView>(R.id.text_total_amount_usd).text = contractData.getTotal_investment_amount_usd()

        // An empty in-progress list swaps in the empty-state layout; a non-empty list leaves the
        // layout's default visibility.
        if (contractInProgressList.isEmpty()) {
            requireView().findViewById<View>(R.id.layout_no_contracts_in_progress).visibility = View.VISIBLE
            requireView().findViewById<View>(R.id.layout_contracts_in_progress).visibility = View.GONE
        }
        requireView().findViewById<TextView>(R.id.text_no_completed_contracts).visibility = if (contractDoneList.isEmpty()) View.VISIBLE else View.GONE

        // Each adapter reads the fragment's lists on every call, so they show whatever the lists
        // held when the layout was built.
        requireView().findViewById<RecyclerView>(R.id.recycler_contact_in_progress).adapter = ContractInProgressAdapter()

        requireView().findViewById<RecyclerView>(R.id.recycler_contact_done).adapter = ContractDoneAdapter()

        requireView().findViewById<View>(R.id.image_contract_add).setOnClickListener(onClick)
        requireView().findViewById<View>(R.id.layout_contract_done).setOnClickListener(onClick)
        layoutInfoContractDone?.setOnClickListener(onClick)

        // The whole history layout is made visible only here, after the data has been bound.
        requireView().findViewById<View>(R.id.layout_contract_history).visibility = View.VISIBLE

        setCbFloatingBtnView()

        initRenewLayout()
    }

    /**
     * When a renew contract is already in progress, the renew agreement section is hidden and its
     * button gets no listener; otherwise the button opens the renew bottom view.
     */
    private fun initRenewLayout() {
        if (isRenewContract) {
            requireView().findViewById<View>(R.id.layout_renew_agreement).visibility = View.GONE
            return
        }
        requireView().findViewById<Button>(R.id.button_renew).setOnClickListener(object : OneClickListener() {
            override fun onOneClick(v: View?) {
                showContractRenewBottomView()
            }

        })
    }

    internal fun moveContractHistoryDetail(contract: APIContractList.Contract) {
        pushFragment(
            ContractHistoryDetailFragment(contract)
        )
    }

    /**
     * Returns silently until the renew contract info has arrived. A null portfolio type falls back
     * to the portfolio type sent by the server in contractInfo. The amount is sent as a decimal
     * string of the Long.
     */
    private fun requestApproveRenewContract(isUSD: Boolean, amount: Long, portfolioType: PortfolioType?) {
        val contractInfo = contractInfo ?: return
        val portfolioType = portfolioType?.toString() ?: contractInfo.portfolio_type
        APIContractApprove.Request(isUSD, portfolioType, amount.toString(), reminderData, contractInfo.contract_type, null, null).send(object :
            ApiClient.ResultCallback<APIContractApprove.Response> {
            override fun onSuccess(statusCode: Int, response: APIContractApprove.Response?) {
                // The divide-transfer result picks the next screen: true opens the single account
                // screen and false the combined one, both with the close navigation action.
                val isDivideTransfer = DivideTransferChecker.checkDivideTransfer(isUSD, contractInfo.contract_type)

                pushFragment(
                    if (isDivideTransfer) {
                        AccountInformationFragment(AppState.NavigationAction.close)
                    } else {
                        CombineAccountInformationFragment(AppState.NavigationAction.close)
                    }
                )
                AnalyticsTracker.logEvent(
                    OnboardingStatus.contract_renew_complete.toString(),
                    null,
                    getAIMBaseActivity()
                )
            }

            // A failed approval leaves the screen unchanged.
            override fun onFailure(statusCode: Int, response: APIContractApprove.Response?) {

            }
        })
    }

    /**
     * Runs the given task only on success; a failed list request never builds the layout, so the
     * lateinit lists stay unset.
     */
    private fun sendRequest(action: Task) {
        APIContractList.Request().send(object : ApiClient.ResultCallback<APIContractList.Response> {
            override fun onSuccess(statusCode: Int, response: APIContractList.Response) {
                contractData = response.data
                // The two filters split the list by one test, so each contract ends up in exactly
                // one list: first_trade_approved contracts count as done, all other steps, null
                // included, as in progress.
                contractInProgressList = contractData.contract_list.filter {
                    it.contract_step != OnboardingStatus.first_trade_approved
                }
                contractDoneList = contractData.contract_list.filter {
                    it.contract_step == OnboardingStatus.first_trade_approved
                }

                contractInProgressList.forEach {
                    // The types are compared by their string forms, and a single match is enough
                    // to set the flag.
                    if (it.contract_type.toString() == AppState.ContractType.renew.toString()) isRenewContract = true
                }

                action.run()
            }

            override fun onFailure(statusCode: Int, response: APIContractList.Response) {

            }

        })
    }

    /**
     * KRW shows investment_amount with the won unit and USD shows investment_amount_usd with the
     * usd unit, both formatted by toStringFrom1000. Any other currency code leaves both views as
     * they were, which on a recycled cell is the previous item's text.
     */
    private fun setCurrencyCode(contract: APIContractList.Contract, textAmount: TextView, textAmountUnit: TextView) {
        when (contract.currency_code) {
            AppState.Currency2.KRW -> {
                textAmount.text = contract.investment_amount?.let {
                    StringUtils.toStringFrom1000(it.toDouble())
                }
                textAmountUnit.text = getString(R.string.won)
            }

            AppState.Currency2.USD -> {
                textAmount.text = contract.investment_amount_usd?.let {
                    StringUtils.toStringFrom1000(it.toDouble())
                }
                textAmountUnit.text = getString(R.string.usd)
            }

            else -> {
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.setContentView(inflater, R.layout.fragment_contract_history)

        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Virtual Account Information
        AIMBizLogic.updateVirtualAccountWithdraw {
            // The list request starts only after the virtual account update calls back, and
            // initLayout runs only after the list arrives.
            sendRequest{
                initLayout()
            }
        }

        // Without a stored portfolio type, the renew info is requested for the investment
        // portfolio.
        val portfolioType = AppState.portfolioType ?: PortfolioType.investment
        APIContractInfo.Request(AppState.ContractType.renew, portfolioType).send(object : ApiClient.ResultCallback<APIContractInfo.Response> {
            override fun onSuccess(statusCode: Int, response: APIContractInfo.Response?) {
                contractInfo = response?.data
                contractInfo?.let {
                    reminderData.is_reminder_case = it.is_reminder_case
                    // A missing reminder amount is stored as 0.0.
                    reminderData.reminder_amount = it.reminder_amount ?: 0.0
                    // Outside a reminder case, the server's date is ignored and the day-of-month
                    // string from DateTime() is used as an Int. For example, "15" becomes 15.
                    reminderData.reminder_date = if (reminderData.is_reminder_case) it.reminder_date else DateTime().dayOfMonth().asString.toInt()
                    reminderData.min_reminder_amount = it.min_reminder_amount.toDouble()
                }
            }

            override fun onFailure(statusCode: Int, response: APIContractInfo.Response?) {
            }

        })
    }

    inner class ContractInProgressAdapter : RecyclerView.Adapter<ContractInProgressAdapter.ContractInProgressViewHolder>() {
        override fun getItemCount(): Int {
            return contractInProgressList.size
        }

        override fun onBindViewHolder(holder: ContractInProgressViewHolder, position: Int) {
            // An empty list or an out-of-range position skips binding, leaving the recycled cell
            // as it was.
            if (contractInProgressList.isEmpty() || position > contractInProgressList.size) {
                return
            }
            holder.bind(contractInProgressList[position], position)
        }


        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ContractInProgressViewHolder {
            val view: View = LayoutInflater.from(context).inflate(R.layout.cell_contract_in_progress, parent, false)

            return ContractInProgressViewHolder(view)
        }

        inner class
        ContractInProgressViewHolder(val view: View) : RecyclerView.ViewHolder(view) {
            private val textContractType = itemView.findViewById<TextView>(R.id.text_contract_type)
            private val textPortfolioType = itemView.findViewById<TextView>(R.id.text_portfolio_type)
            private val textAmount = itemView.findViewById<TextView>(R.id.text_amount)
            private val textAmountUnit = itemView.findViewById<TextView>(R.id.text_amount_unit)
            private val currentInProgressLayout = itemView.findViewById<View>(R.id.layout_current_in_progress_contract)
            private val contractProgressStepView = itemView.findViewById<ContractProgressStepView>(R.id.view_contract_progress_step)
            private val contractChange = itemView.findViewById<Button>(R.id.button_contract_change)
            private val withdrawContinue = itemView.findViewById<Button>(R.id.button_withdraw_continue)

            // Every tap handler captures the item bound here, so rebinding a recycled cell
            // replaces all three listeners.
            fun bind(item: APIContractList.Contract, position: Int) {
                view.setOnClickListener(object : OneClickListener() {
                    override fun onOneClick(v: View?) {
                        // Refund contracts ignore taps on the cell and on the change button; on
                        // the withdraw button, they also need a non-null contract_id to do
                        // anything.
                        if (item.is_refund_contract)
                            return
                        moveContractHistoryDetail(item)
                    }

                })
                contractChange.setOnClickListener(object : OneClickListener() {
                    override fun onOneClick(v: View?) {
                        if (item.is_refund_contract)
                            return
                        contractChangeClick(
                            item.contract_type,
                            (item.total_investment_amount?.toDouble() ?: 0.0) - (item.investment_amount?.toDouble() ?: 0.0)
                        )
                    }

                })
                withdrawContinue.setOnClickListener(object : OneClickListener() {
                    override fun onOneClick(v: View?) {
                        item.contract_id?.let {
                            if (!item.is_refund_contract) {
                                accountInformationClick(it.toInt())
                            }
                        }
                    }

                })
                // The current-progress block is hidden only for a non-refund contract whose step
                // is at or past management_amount_complete; a null step keeps it visible.
                currentInProgressLayout.visibility = if (item.contract_step?.let { it.index >= OnboardingStatus.management_amount_complete.index } == true && !item.is_refund_contract) View.GONE else View.VISIBLE

                // Once the management fee is complete, the change button is hidden and the
                // withdraw button reads either as cancellation in progress or as a management
                // amount transfer. Before that, its label depends on whether combined payment
                // remittance is used.
                if (item.is_aim_fee_complete){
                    contractChange.visibility = View.GONE
                    val titleId = if (item.is_refund_contract) R.string.this_contract_is_in_the_process_of_cancellation_refund else R.string.management_amount_transfer
                    withdrawContinue.setText(getString(titleId))
                } else {
                    val titleId = if (item.is_combined_payment_remittance_used) R.string.move_money else R.string.aim_fee_transfer
                    withdrawContinue.setText(getString(titleId))
                }

                // Null contract or portfolio types leave these labels unchanged on a recycled
                // cell.
                item.contract_type?.let { textContractType.text = getString(it.titleId) }
                item.portfolio_type?.let { textPortfolioType.text = getString(it.titleId) }
                setCurrencyCode(item, textAmount, textAmountUnit)
                contractProgressStepView.update(item)
            }

        }
    }

    inner class ContractDoneAdapter : RecyclerView.Adapter<ContractDoneAdapter.ContractDoneViewHolder>() {
        override fun getItemCount(): Int {
            return contractDoneList.size
        }

        override fun onBindViewHolder(holder: ContractDoneViewHolder, position: Int) {
            // Uses the same out-of-range guard as the in-progress adapter.
            if (contractDoneList.isEmpty() || position > contractDoneList.size) {
                return
            }
            holder.bind(contractDoneList[position], position)
        }


        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ContractDoneViewHolder {
            val view: View = LayoutInflater.from(context).inflate(R.layout.cell_contract_done, parent, false)

            return ContractDoneViewHolder(view)
        }

        // Contract Done
        inner class ContractDoneViewHolder(val view: View) : RecyclerView.ViewHolder(view) {
            private val textContractDate = itemView.findViewById<TextView>(R.id.text_contract_date)
            private val imageContractDate = itemView.findViewById<ImageView>(R.id.image_contract_type)
            private val textPortfolioType = itemView.findViewById<TextView>(R.id.text_portfolio_type)
            private val textAmount = itemView.findViewById<TextView>(R.id.text_amount)
            private val textAmountUnit = itemView.findViewById<TextView>(R.id.text_amount_unit)
            private val textAmountSub: TextView = itemView.findViewById(R.id.text_amount_sub)
            private val textAmountUnitSub: TextView = itemView.findViewById(R.id.text_amount_unit_sub)
            private val textPortfolioTypeSub: TextView = itemView.findViewById(R.id.text_portfolio_type_sub)
            private val imageContractTypeSub: ImageView = itemView.findViewById(R.id.image_contract_type_sub)
            private val textEvaluationValue: TextView = itemView.findViewById(R.id.text_evaluation_value)

            fun bind(item: APIContractList.Contract, position: Int) {
                view.setOnClickListener(object : OneClickListener() {
                    override fun onOneClick(v: View?) {
                        moveContractHistoryDetail(item)
                    }

                })
                textContractDate.text = item.withdraw_date_local
                // The sub row is hidden first on every bind, so a recycled cell shows it only when
                // this item is a renew contract with a positive investment_amount.
                view.findViewById<ConstraintLayout>(R.id.layout_contract_history_sub).visibility = View.GONE

                item.contract_type?.let {
                    if (it == AppState.ContractType.renew) {
                        // A renew cell shows the difference in won as its main amount, for example
                        // 3,000,000 minus 1,000,000 shows 2,000,000, and the investment_amount in
                        // the sub row in its own currency. If any step throws, the catch hides the
                        // sub row and shows total_investment_amount alone in won.
                        try {
                            if ((item.investment_amount?.toDouble() ?: 0.0) > 0.0) {
                                view.findViewById<ConstraintLayout>(R.id.layout_contract_history_sub).visibility = View.VISIBLE
                                imageContractTypeSub.setImageResource(R.drawable.ico_bdg_pb_add)
                                setCurrencyCode(item, textAmountSub, textAmountUnitSub)
                            }
                            imageContractDate.setImageResource(it.drawableId)
                            item.portfolio_type?.let {
                                textPortfolioType.text = getString(it.titleId)
                                textPortfolioTypeSub.text = getString(it.titleId)
                            }

                            textEvaluationValue.visibility = View.VISIBLE
                            textAmount.text = StringUtils.toStringFrom1000((item.total_investment_amount?.toDouble() ?: 0.0) - (item.investment_amount?.toDouble() ?: 0.0))
                            textAmountUnit.text = getString(R.string.won)
                        } catch (e: Exception) {
                            imageContractDate.setImageResource(it.drawableId)
                            view.findViewById<ConstraintLayout>(R.id.layout_contract_history_sub).visibility = View.GONE
                            textEvaluationValue.visibility = View.VISIBLE
                            item.portfolio_type?.let { textPortfolioType.text = getString(it.titleId) }
                            textAmount.text = item.total_investment_amount?.let { StringUtils.toStringFrom1000(it.toDouble()) }
                            textAmountUnit.text = getString(R.string.won)
                        }
                    } else {
                        // Non-renew done contracts hide the evaluation label and show their amount
                        // in the contract's own currency.
                        imageContractDate.setImageResource(it.drawableId)
                        textEvaluationValue.visibility = View.GONE
                        item.portfolio_type?.let { textPortfolioType.text = getString(it.titleId) }
                        setCurrencyCode(item, textAmount, textAmountUnit)
                    }
                }

                // The date header of the first item is always shown; later items show it only when
                // their withdraw date differs from the item above. For example, dates A, A and B
                // give visible, hidden and visible.
                if (position <= 0) {
                    textContractDate.visibility = View.VISIBLE
                    return
                }


                item.withdraw_date_local.let {
                    textContractDate.visibility = if (it != contractDoneList[position-1].withdraw_date_local) View.VISIBLE else View.GONE
                }

            }

        }
    }

    /**
     * When the renew bottom view is open, back only hides it and returns false without reaching
     * the base handling.
     */
    override fun onBackPressed(): Boolean {
        aimContractRenewBottomView?.let {
            if (it.visibility == View.VISIBLE) {
                it.hideView()
                return false
            }
        }
        return super.onBackPressed()
    }

    /**
     * Opens the renew bottom view with a 300 duration when it is not already visible, registering
     * its listeners each time it opens; if it is already visible, nothing changes.
     */
    private fun showContractRenewBottomView() {
        aimContractRenewBottomView?.apply {
            if (visibility != View.VISIBLE) {
                showView(300)

                setButtonListener { view ->
                    if (!AppState.isMultiPortfolio && AppState.portfolioList.size <= 1){
                        showInputInvestMoneyFragment(null)
                        return@setButtonListener
                    }
                    pushFragment(InvestmentAddAmountSelectFragment {
                        showInputInvestMoneyFragment(it)
                    })
                }
                // The sub-text action sends the approval at once: not in USD, with amount 0 and no
                // portfolio type.
                setSubTextListener {
                    requestApproveRenewContract(false, 0, null)
                }
            }
        }
    }

    private fun showInputInvestMoneyFragment(portfolioType: PortfolioType?){
        // Needs contractInfo, so it does nothing until the renew info response has arrived; the
        // entered amount and currency flag go to the approval request with the portfolio type
        // chosen earlier.
        contractInfo?.let{
            val fragment = InputInvestMoneyFragment(it.contract_type, it.investment_amount, it.last_exchange_rate)
            fragment.setCallback{ _, amount, isUSD ->
                requestApproveRenewContract(isUSD, amount, portfolioType)
            }
            pushUpFragment(fragment)
        }
    }

    private fun startAddDeposit() {
        (activity as PortfolioMainActivity).addDeposit()
    }

    /**
     * Device-login users go through device authorization; everyone else gets the saving contract
     * screen when the stored portfolio type is saving, or the investing screen otherwise.
     */
    private fun startRunStatusAction() {
        if (AppState.getLoginType(getAIMBaseActivity()) == AppState.LoginType.device.toString()) {
            AIMBizLogic.processAuthorization(
                getAIMBaseActivity(),
                AppState.AuthAction.device,
                AppState.getAIMID()
            )
        } else {
            var fragment: AIMBaseFragment = ContractInvestingFragment()
            if (AppState.portfolioType.toString() == PortfolioType.saving.toString()) {
                fragment = ContractSavingFragment()
            }
            pushFragment(fragment)
        }
    }

    /**
     * Always renews under the investment portfolio. The entered money is truncated to a Long, so
     * 1234.9 is sent as 1234.
     */
    fun goRenewContract(amount: Double){
        pushFragment(AddDepositFragment(PortfolioType.investment, AppState.ContractType.renew, amount) { money, isUSD ->
            requestApproveRenewContract(isUSD, money.toDouble().toLong(), PortfolioType.investment)
        })
    }

}
