/*
 * Shows three preset deposit amounts and a button for entering a custom amount, after it loads
 * contract calculation data from the server. onViewCreated sets the heading from the contract type
 * and then calls sendRequest; a successful response is stored in contractCalculateData and
 * triggers initLayout, which picks the presets and wires every click. A preset tap and a confirmed
 * custom amount both end in nextStep. Depending on the contract type, the onboarding stage and the
 * portfolio type, nextStep either hands the amount back through the callback or opens the next
 * contract screen.
 */
package co.garrivio.android.scene.fragment.contract

import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.text.Html
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import app.support.AppState
import app.support.BiConsumer
import app.support.DisplayHelper
import app.support.StringUtils
import app.support.viewBinding

import app.databinding.AddDepositBinding

import net.ellazo.ApiClient

import co.garrivio.android.R
import co.garrivio.android.data.PersonSimpleInfo
import co.garrivio.android.model.api.contract.APIContractCalculate
import co.garrivio.android.scene.base.AIMBaseFragment

/**
 * Each secondary constructor sets portfolioType, and each sets a different mix of contractType,
 * callback, personSimpleInfo and totalInvestmentAmount; nextStep branches on which of these are
 * set.
 */
class AddDepositFragment() : AIMBaseFragment() {
    private lateinit var portfolioType: AppState.PortfolioType
    /**
     * Holds the amount of the currently highlighted cell, as parsed from its text by
     * selectedButtonSetting; the click listener multiplies it by 10000 before calling nextStep.
     */
    private var selectMoney: Int = 0

    var contractType: AppState.ContractType? = null
    private var callback: BiConsumer<String, Boolean>? = null
    // 이전 입금금액
    var totalInvestmentAmount : Double? = null

    private var binding: AddDepositBinding by viewBinding()
    private lateinit var layoutCellResID: List<View>
    private lateinit var textCellResID: List<TextView>
    private lateinit var textCurrency: List<TextView>

    var personSimpleInfo: PersonSimpleInfo? = null

    private lateinit var contractCalculateData: APIContractCalculate.Data

    constructor(portfolioType: AppState.PortfolioType): this() {
        this.portfolioType = portfolioType
    }

    constructor(portfolioType: AppState.PortfolioType, callback: BiConsumer<String, Boolean>): this() {
        this.portfolioType = portfolioType
        this.callback = callback
    }

    constructor(portfolioType: AppState.PortfolioType,
                contractType: AppState.ContractType,
                callback: BiConsumer<String, Boolean>): this() {
        this.contractType = contractType
        this.portfolioType = portfolioType
        this.callback = callback
    }

    constructor(portfolioType: AppState.PortfolioType, personSimpleInfo: PersonSimpleInfo): this() {
        this.portfolioType = portfolioType
        this.personSimpleInfo = personSimpleInfo
    }

    constructor(portfolioType: AppState.PortfolioType, contractType: AppState.ContractType, totalInvestmentAmount : Double,
                callback: BiConsumer<String, Boolean>): this() {
        this.contractType = contractType
        this.portfolioType = portfolioType
        this.callback = callback
        this.totalInvestmentAmount = totalInvestmentAmount
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = AddDepositBinding.inflate(inflater)
        headerView = binding.viewHeader
        super.setContentViewDataBing(inflater, container, R.layout.fragment_add_deposit, binding.root)

        binding.apply {
            // Returning true consumes every touch on the root, and the empty click handler keeps
            // taps on blank areas from passing through to whatever lies beneath this fragment.
            root.setOnTouchListener { v, event -> true }
            root.setOnClickListener { }
        }

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // These three lists are read in parallel by index, so cell i's layout, amount text and
        // currency text must stay at the same position in each.
        layoutCellResID = listOf(binding.layoutFirstCell, binding.layoutSecondCell, binding.layoutThirdCell)
        textCellResID = listOf(binding.textFirstCellMoney, binding.textSecondCellMoney, binding.textThirdCellMoney)
        textCurrency  = listOf(binding.textFirstCellCurrecy, binding.textSecondCellCurrecy, binding.textThirdCellCurrecy)

        binding.apply {
            headerView.setTitle(
                if (AppState.ContractType.restart == contractType || contractType == AppState.ContractType.renew)
                    R.string.title_add_deposit_restart
                else
                    R.string.title_add_deposit
            )

            textSubTitle.text =
                if (AppState.ContractType.restart == contractType || contractType == AppState.ContractType.renew)
                    getString(R.string.add_deposit_restart_message)
                else
                    getString(R.string.add_deposit_message)
        }

        sendRequest()
    }

    private fun initLayout() {
        // Both the before-management-amount stage and the no-portfolio case replace the heading
        // with the select-amount texts; an existing portfolio keeps the heading set in
        // onViewCreated.
        if (isBeforeManagementAmountComplete()) {
            setInitText()

        } else if (AppState.hasPortfolio(portfolioType)) {
            // nothing

        } else {
            setInitText()
        }

        apply {
            binding.buttonCustomAddDeposit.setOnClickListener {
                // This local value shadows the field, so the restart flag below still reads the
                // field through this.contractType while the input screen receives the resolved
                // type.
                val contractType = contractType ?: when {
                    isBeforeManagementAmountComplete() -> AppState.ContractType.initial
                    AppState.hasPortfolio(portfolioType) -> AppState.ContractType.add
                    else -> AppState.ContractType.initial
                }

                // The two branches differ only in whether the earlier deposit total is passed on;
                // both close the input screen and forward its amount to nextStep.
                pushUpFragment(
                    if (totalInvestmentAmount == null)
                        InputInvestMoneyFragment(contractType, null,
                                contractCalculateData.last_exchange_rate, AppState.ContractType.restart == this.contractType)

                            .setCallback { fragment, depositMoney, isDollar ->
                                fragment.popFragment()
                                nextStep(depositMoney.toDouble(), isDollar)
                            }

                    else
                        InputInvestMoneyFragment(contractType, null,
                                contractCalculateData.last_exchange_rate, AppState.ContractType.restart == this.contractType, totalInvestmentAmount ?: 0.0)

                                .setCallback { fragment, depositMoney, isDollar ->
                                    fragment.popFragment()
                                    nextStep(depositMoney.toDouble(), isDollar)
                                }
                )
            }
        }

        val moneyArray = getMoneyList()
        layoutCellResID.size.let {
            for (i in 0 until it) {
                // Cell 1, the middle cell, starts highlighted, and selectedButtonSetting loads its
                // amount into selectMoney before any tap.
                setLayout(1 == i, layoutCellResID[i])
                layoutCellResID[i].setOnClickListener(layoutClickListener)

                when {
                    // The first cell shows at least 300 only when setInitText has set the
                    // subtitle; for example, presets [250, 500, 1000] then display 300 first. The
                    // text size is still chosen from the unraised 250.
                    0 == i && binding.textSubTitle.text.toString() == getString(R.string.select_amount_sub_title) && moneyArray[i] < 300-> {
                        textCellResID[i].text = StringUtils.toStringFrom1000(300)
                    }
                    else -> textCellResID[i].text = StringUtils.toStringFrom1000(moneyArray[i])
                }
                textCellResID[i].setTextSize(TypedValue.COMPLEX_UNIT_DIP, getTextSize(moneyArray[i]))
                textCellResID[i].setTextColor(Color.BLACK)
                textCurrency[i].setTextColor(Color.BLACK)
                if(1 == i) { selectedButtonSetting(i) }
            }
        }

        // 버튼 영역 높이를 화면 너비에 비례하게 맞춤
        binding.layoutDepositButtons.apply {
            // The cast assumes the parent is a LinearLayout; the height is the screen width minus
            // both horizontal margins, times a fixed factor.
            val layoutParams = layoutParams as LinearLayout.LayoutParams
            layoutParams.height = ((DisplayHelper.instance().widthPixels - layoutParams.leftMargin - layoutParams.rightMargin) * 0.43589744f).toInt()
            setLayoutParams(layoutParams)
            visibility = View.VISIBLE
        }

        // The two-argument fromHtml exists only from API 24, so older devices fall back to the
        // deprecated single-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            binding.textBottomInput.text = Html.fromHtml(getString(R.string.custom_add_deposit_html), Html.FROM_HTML_MODE_LEGACY)
        } else {
            @Suppress("DEPRECATION")
            binding.textBottomInput.text = Html.fromHtml(getString(R.string.custom_add_deposit_html))
        }
    }

    private fun isBeforeFirstTradeApproved() : Boolean {
        // Onboarding stages are compared by their index, so any stage ordered before
        // first_trade_approved counts as before.
        return (AppState.onboardingStatus.index < AppState.OnboardingStatus.first_trade_approved.index)
    }
    private fun isBeforeManagementAmountComplete() : Boolean {
        return (AppState.onboardingStatus.index < AppState.OnboardingStatus.management_amount_complete.index)
    }
    private fun getMoneyList(): List<Int> {
        // The suggestion is divided by 10000 and truncated; for example, 12,000,000 gives 1200,
        // which falls in 1000..4999 and yields [1000, 2000, 3000].
        val moneySuggestion = (contractCalculateData.suggest_investment_amount / 10000).toInt()

        // The branches are checked in order, so renew and an early-onboarding callback override
        // the suggestion ranges; a suggestion below 500 falls to the else branch.
        return when {
            contractType == AppState.ContractType.renew -> {
                listOf(300,500,1000)
            }
            callback != null && isBeforeFirstTradeApproved() -> {
                listOf(300,500,1000)
            }
            moneySuggestion in 500..999 -> {
                listOf(250,500,1000)
            }
            moneySuggestion in 1000..4999 -> {
                listOf(1000,2000,3000)
            }
            moneySuggestion >= 5000 -> {
                listOf(1000,3000,5000)
            }
            else -> {
                listOf(250,500,1000)
            }
        }
    }

    private fun setInitText() {
        // Overrides the title that onViewCreated set, so the call order in initLayout decides
        // which heading remains.
        headerView?.setTitle(getString(R.string.select_amount))
        binding.apply {
            textSubTitle.text = getString(R.string.select_amount_sub_title)
            layoutEsthersTip.visibility = View.GONE
        }
    }

    private fun nextStep(depositAmount: Double, isDollar: Boolean) {
        // The branches are checked top to bottom, so a callback with renew or restart wins over
        // the onboarding check, and the screens are pushed only when no earlier callback branch
        // matched.
        when {
            callback != null && AppState.ContractType.renew == contractType -> {
                totalInvestmentAmount?.let {
                    if (isDollar) {
                        // For a dollar amount, the earlier total is divided by the exchange rate
                        // before subtracting, unless the rate is zero or below. For example, 1000
                        // dollars with a total of 600000 at rate 1200 passes 1000 - 500 = 500.
                        if (contractCalculateData.last_exchange_rate <= 0.0)
                            callback!!.run(StringUtils.toDoubleStringPoint(depositAmount - it), isDollar)
                        else
                            callback!!.run(StringUtils.toDoubleStringPoint(depositAmount - (it / contractCalculateData.last_exchange_rate)), isDollar)
                    } else
                        callback!!.run(StringUtils.toDoubleStringPoint(depositAmount - it), isDollar)
                } ?: run {
                    callback!!.run(StringUtils.toDoubleStringPoint(depositAmount), isDollar)
                }
            }

            callback != null && AppState.ContractType.restart == contractType -> {
                // Unlike the renew branch, restart and early onboarding pass the raw Double's
                // toString rather than the StringUtils formatting.
                callback!!.run(depositAmount.toString(), isDollar)
            }

            callback != null && isBeforeFirstTradeApproved() -> {
                callback!!.run(depositAmount.toString(), isDollar)
            }

            // A child portfolio with person info goes to the asset-management screen; a child
            // portfolio without it goes to the add variant in the else branch.
            portfolioType == AppState.PortfolioType.child && personSimpleInfo != null -> {
                pushFragment(
                    ContractChildAssetMgtFragment(
                        totalInvestmentAmount = depositAmount.toString(),
                        isDollar = isDollar,
                        personSimpleInfo = personSimpleInfo!!
                    )
                )
            }

            else -> {
                if (portfolioType == AppState.PortfolioType.child) {
                    pushFragment(
                        ContractChildAssetMgtAddFragment().setMoney(depositAmount, isDollar)
                    )
                } else {
                    pushFragment(
                        ContractInvestingAddFragment().setMoney(depositAmount, isDollar)
                    )
                }
            }
        }
    }

    private val layoutClickListener = View.OnClickListener { view ->
        for (i in 0 until layoutCellResID.size) {
            setLayout(view == layoutCellResID[i], layoutCellResID[i])
            textCellResID[i].setTextColor(Color.BLACK)
            textCurrency[i].setTextColor(Color.BLACK)
            if (view == layoutCellResID[i]) {
                selectedButtonSetting(i)
                nextStep((selectMoney * 10000).toDouble(), false)
            }
        }
    }

    private fun selectedButtonSetting(i: Int) {
        textCellResID[i].setTextColor(Color.WHITE)
        textCurrency[i].setTextColor(Color.WHITE)
        // Strips the separators from the shown text, so "1,000" becomes 1000; the value therefore
        // reflects what is displayed, including the raised 300 in the first cell.
        selectMoney = textCellResID[i].text.toString().replace(",", "").replace(".", "").toInt()
    }

    /**
     * 계약 산정 정보 조회 후 화면 구성
     */
    private fun sendRequest() {
        // initLayout runs only after a successful response that carries data. A refused request
        // closes the screen; with empty data the cells stay unbuilt, and contractCalculateData,
        // which the click handlers read, is never set.
        APIContractCalculate.Request(portfolioType.toString()).send(object : ApiClient.ResultCallback<APIContractCalculate.Response> {
            override fun onSuccess(code: Int, result: APIContractCalculate.Response?) {
                result?.data?.let {
                    contractCalculateData = it
                    initLayout()
                }
            }

            override fun onFailure(code: Int, errorResult: APIContractCalculate.Response?) {
                // The failure response can arrive after the fragment has been detached, and
                // popping it then is skipped.
                if (!isAdded) return
                popFragment()
            }
        })
    }

    private fun getTextSize(textSize: Int): Float {
        // Longer amounts get smaller text; for example, 250 gets 30, 1000 gets 26 and 10000 gets
        // 21.
        return when {
            textSize > 9999 -> 21f
            textSize > 999  -> 26f
            else            -> 30f
        }
    }

    private fun setLayout(clickLayout: Boolean, layout: View?) {
        // The tapped cell gets the filled background and every other cell is painted white; a null
        // layout is ignored.
        layout?.run {
            if (clickLayout) {
                setBackgroundColor(Color.rgb(72, 201, 207))
            } else {
                setBackgroundColor(Color.rgb(255, 255, 255))
            }
        }
    }

    override fun setContent() {
        setStatusbarResID(R.color.statusbar_white)
    }
}
