/*
 * Shows a trade history summary for a chosen period and lets the user drill into detail screens.
 * Data arrives in two chained requests: the cash summary comes first, and its success triggers the
 * assets-profit request. Only after both are back does updateTextData fill every amount row and
 * wire the click listeners. The period overlay sets startDate and sends the request again, and the
 * income row switches the headline profit between dollars and won. State is shared through
 * cashSummaryData, assetsProfitData, startDate and isDisplayEarnMoneyByDollars, so the headline
 * profit can be redrawn only once both data fields are set.
 */
package co.garrivio.android.scene.fragment.history.trade

import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Bundle
import android.text.SpannableString
import android.text.style.UnderlineSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import co.garrivio.android.R
import co.garrivio.android.model.api.main.APIMainAssetsProfit
import co.garrivio.android.model.api.setting.APISettingCashSummary
import co.garrivio.android.scene.base.AIMBaseFragment
import co.garrivio.android.scene.base.OneClickListener
import co.garrivio.android.scene.base.view.TotalTradeHistoryLayout
import co.garrivio.android.scene.fragment.ContentsDetailFragment
import contents.ContentsArticle
import net.ellazo.ApiClient
import org.joda.time.DateTime
import util.toDoubleStringFrom1000
import util.toDoubleStringFrom1000Point
import kotlin.math.abs

class NewTradeHistoryFragment @SuppressLint("ValidFragment") constructor() : AIMBaseFragment() {
    private lateinit var layoutSelectPeriod: LinearLayout
    private lateinit var btnSelectPeriod: Button
    /**
     * Nullable, unlike the other views, so it can be assigned with its info click listener
     * attached in initLayout.
     */
    private var layoutTotalTradeHistory: TotalTradeHistoryLayout? = null
    /**
     * Holds the last successful cash summary, kept so that toggling the currency can redraw the
     * profit without a new request.
     */
    private var cashSummaryData: APISettingCashSummary.TotalData? = null
    var assetsProfitData: APIMainAssetsProfit.MainAssetProfitData? = null

    /**
     * An empty value means no lower bound, which matches the "all" period button.
     */
    private var startDate = ""
    private var isDisplayEarnMoneyByDollars = true
    private val clickListener = object : OneClickListener() {
        override fun onOneClick(v: View)
        {
            // Rows whose tag is an empty string have nothing to open, so the click is ignored.
            if ((v.tag as String).isEmpty())
                return

            // The tag holds comma-separated tickers: "A,B" splits into two and opens the
            // multiple-ticker detail screen, while "A" alone opens the single detail screen, both
            // starting at the current startDate.
            val tickers = (v.tag as String).split(",")
            pushFragment((if (tickers.size > 1) NewTradeHistoryMultipleDetailFragment(tickers.toTypedArray(), startDate) else NewTradeHistoryDetailFragment(tickers.toTypedArray(), startDate)))
        }
    }
    private val periodClickListener = object : OneClickListener() {
        override fun onOneClick(v: View)
        {
            // Every button in the period container is reset to the unselected colours before the
            // clicked one is highlighted, so only one stays marked.
            val layoutFilterItems = view.findViewById<LinearLayout>(R.id.layout_select_period)
            for (i in 0 until layoutFilterItems.childCount) {
                val childAt = layoutFilterItems.getChildAt(i)
                if (childAt is Button) {
                    childAt.setTextColor(0xff8a9092.toInt())
                    childAt.setBackgroundColor(Color.WHITE)
                }
            }

            val clickedView = v as Button
            clickedView.setTextColor(Color.BLACK)
            clickedView.setBackgroundColor(0x3348C9CF)
            layoutSelectPeriod.visibility = View.GONE

            btnSelectPeriod.text = clickedView.text.toString()

            // A button with no tag maps to 0, which clears startDate and means the whole period. A
            // tag such as "3" gives today's start of day minus three months, formatted as
            // yyyy-MM-dd.
            val month = (v.tag as String?)?.toInt() ?: 0
            startDate = when (month != 0)
            {
                true -> DateTime.now().withTimeAtStartOfDay().minusMonths(month).toString("yyyy-MM-dd")
                false -> ""
            }
            sendRequest(startDate)
        }
    }

    private fun initLayout()
    {
        // The header reacts to this scroll view and to the view under it.
        headerView.setScrollView(view.findViewById(R.id.scroll_view))
        headerView.setUnderHeader(view.findViewById(R.id.view_under_scroll_header))

        layoutSelectPeriod = view.findViewById(R.id.layout_show_period)
        btnSelectPeriod = view.findViewById(R.id.button_select_period)

        // Tapping the total income row flips between dollars and won. It redraws only when both
        // responses have arrived; before that, the flag just waits for the next updateTextData.
        view.findViewById<LinearLayout>(R.id.layout_total_investment_income).setOnClickListener {
            isDisplayEarnMoneyByDollars = !isDisplayEarnMoneyByDollars
            if ((cashSummaryData != null) && (assetsProfitData != null)) updateProfitUI(cashSummaryData!!, assetsProfitData!!)
        }

        // "All" is highlighted as the initial selection to match the empty startDate sent in
        // onViewCreated.
        view.findViewById<Button>(R.id.button_all).apply {
            setTextColor(Color.BLACK)
            setBackgroundColor(0x3348C9CF)
            btnSelectPeriod.text = text
        }

        layoutTotalTradeHistory = view.findViewById<TotalTradeHistoryLayout>(R.id.layout_total_trade_history).apply { setInfoClickListener() }
        setCbFloatingBtnView()

    }

    private fun sendRequest(startDate: String)
    {
        APISettingCashSummary.Request(startDate).send(object : ApiClient.ResultCallback<APISettingCashSummary.Response> {
            override fun onSuccess(code: Int, result: APISettingCashSummary.Response) {
                // A response without data ends the chain, so the second request is never made and
                // the screen keeps its previous values.
                val cashSummaryData: APISettingCashSummary.TotalData = result.data ?: return

                // Evaluated profit is derived as total profit minus realized revenue minus
                // dividends, for example 100 - 30 - 10 = 60. If any of the three values fails to
                // parse, the field keeps the value it had from the response.
                try { cashSummaryData.total_evaluated_profit = (cashSummaryData.total_profit.toDouble() - cashSummaryData.total_realized_revenue.toDouble() - cashSummaryData.total_devidend.toDouble()).toString() }
                catch (e: Exception) { }

                this@NewTradeHistoryFragment.cashSummaryData = cashSummaryData
                // The second request uses the same startDate, so both results cover one period. A
                // failure in either request is silently ignored.
                APIMainAssetsProfit.Request().send(startDate, object : ApiClient.ResultCallback<APIMainAssetsProfit.Response> {
                    override fun onSuccess(code: Int, result: APIMainAssetsProfit.Response?) {
                        assetsProfitData = result?.data
                        // Runs even when result or its data is null, and then only the headline
                        // profit is skipped because assetsProfitData is null.
                        updateTextData(cashSummaryData)
                    }

                    override fun onFailure(code: Int, result: APIMainAssetsProfit.Response?) { }
                })
            }

            override fun onFailure(code: Int, result: APISettingCashSummary.Response?) { }
        })
    }

    private fun setClickListener()
    {
        btnSelectPeriod.setOnClickListener(object : OneClickListener() {
            override fun onOneClick(v: View)
            {
                showLayoutPeriod()
            }
        })

        view.findViewById<View>(R.id.button_close).setOnClickListener(object : OneClickListener() {
            override fun onOneClick(v: View){
                hideLayoutPeriod()
            }
        })

        view.findViewById<View>(R.id.layout_out_select_period).setOnClickListener(object : OneClickListener() {
            override fun onOneClick(v: View){
                hideLayoutPeriod()
            }
        })

        // All five period buttons share one listener, which reads each button's tag to choose the
        // month count.
        layoutSelectPeriod.findViewById<View>(R.id.button_all).setOnClickListener(periodClickListener)
        layoutSelectPeriod.findViewById<View>(R.id.button_one_month).setOnClickListener(periodClickListener)
        layoutSelectPeriod.findViewById<View>(R.id.button_three_month).setOnClickListener(periodClickListener)
        layoutSelectPeriod.findViewById<View>(R.id.button_six_month).setOnClickListener(periodClickListener)
        layoutSelectPeriod.findViewById<View>(R.id.button_one_year).setOnClickListener(periodClickListener)
    }

    private fun showLayoutPeriod()
    {
        layoutSelectPeriod.bringToFront()
        layoutSelectPeriod.visibility = View.VISIBLE
    }

    private fun hideLayoutPeriod()
    { layoutSelectPeriod.visibility = View.GONE }

    /**
     * Moves a minus sign in front of the currency symbol: "$-12.50" becomes "- $12.50". Text
     * without "$-" is returned unchanged.
     */
    private fun transferSignFormat(text: String) = text.replace("$-", "- $")

    @SuppressLint("SetTextI18n")
    private fun updateProfitUI(cashSummaryData: APISettingCashSummary.TotalData, profitData: APIMainAssetsProfit.MainAssetProfitData)
    {
        try {
            // In dollar mode the value comes from the cash summary; in won mode it comes from the
            // assets-profit data.
            val profitStr = when (isDisplayEarnMoneyByDollars)
            {
                true -> cashSummaryData.total_profit
                false -> profitData.profit_krw.toString()
            }
            // A blank string counts as zero instead of throwing when it is parsed.
            val profit = when(profitStr.isBlank())
            {
                true -> 0.toDouble()
                false -> profitStr.toDouble()
            }
            view.findViewById<ImageView>(R.id.image_total_investment_income).apply {
                setImageResource(when (profit < 0) {
                    true -> R.drawable.ico_triangle_down_abk
                    false -> R.drawable.ico_triangle_up_abk
                })
                // The arrow is hidden for zero profit, and also in won mode when there is a
                // withdrawal history, because no won figure is shown then.
                visibility = when(profit == 0.toDouble() || (!isDisplayEarnMoneyByDollars && profitData.has_withdraw_history))
                {
                    true -> View.GONE
                    false -> View.VISIBLE
                }
            }
            view.findViewById<TextView>(R.id.text_total_investment_income).text =
                    when (isDisplayEarnMoneyByDollars) {
                        // The absolute value is shown because the arrow icon carries the sign.
                        true -> "$ ${abs(profit).toDoubleStringFrom1000Point()}"
                        false -> when (profitData.has_withdraw_history)
                        {
                            true -> getString(R.string.not_available)
                            false -> "\uFFE6 ${abs(profit).toDoubleStringFrom1000()}"
                        }
                    }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    @SuppressLint("SetTextI18n")
    internal fun updateTextData(cashSummaryData: APISettingCashSummary.TotalData)
    {
        // The response arrives asynchronously, so a fragment that has already detached returns
        // before it touches resources or views.
        if (activity == null || context == null)
            return

        val currentAsset = view.findViewById<TextView>(R.id.text_current_asset_value)
        val totalInvestment = view.findViewById<TextView>(R.id.text_total_investment)
        val totalBenefit = view.findViewById<TextView>(R.id.text_total_evaluation_benefit)
        val realBenefit = view.findViewById<TextView>(R.id.text_real_benefit)
        val devidend = view.findViewById<TextView>(R.id.text_devidend)
        val etc = view.findViewById<TextView>(R.id.text_etc)
        val feeRefund = view.findViewById<TextView>(R.id.text_fee_refund)
        val dividend2 = view.findViewById<TextView>(R.id.text_dividend_2)

        view.findViewById<View>(R.id.layout_investment).setOnClickListener(clickListener)
        view.findViewById<View>(R.id.layout_fee).setOnClickListener(clickListener)
        view.findViewById<View>(R.id.layout_devidend).setOnClickListener(clickListener)
        view.findViewById<View>(R.id.layout_inquiry_use).setOnClickListener(clickListener)
        view.findViewById<View>(R.id.layout_dividend_2).setOnClickListener(clickListener)

        view.findViewById<TextView>(R.id.text_read_more_the_rate_of_return)
                .also { textView ->
                    val content = SpannableString(getString(R.string.read_more_the_rate_of_return))
                    content.setSpan(UnderlineSpan(), 0, content.length, 0)
                    textView.text = content
                    textView.setOnClickListener {
                        view.findViewById<View>(R.id.layout_read_more_the_rate_of_return)
                                .apply {
                                    visibility = when (visibility == View.GONE) {
                                        true -> View.VISIBLE
                                        false -> View.GONE
                                    }
                                }
                    }
                }

        view.findViewById<TextView>(R.id.text_read_more)
                .also { textView ->
                    val content = SpannableString(getString(R.string.how_to_correctly_understand_the_rate_of_return))
                    content.setSpan(UnderlineSpan(), 0, content.length, 0)
                    textView.text = content
                    textView.setOnClickListener {
                        val item = ContentsArticle().apply {
                            title = getString(R.string.how_to_correctly_understand_the_rate_of_return)
                            url = "http://naver.me/F0pYFOzT"
                        }
                        pushUpFragment(ContentsDetailFragment(item))
                    }
                }
        
        val currentAssetText = getString(R.string.format_dollar, cashSummaryData.current_portfolio_value.toDoubleStringFrom1000Point()) // 현재 순 자산 가치
        currentAsset.text = transferSignFormat(currentAssetText)

        val totalInvestmentText = getString(R.string.format_dollar, cashSummaryData.total_investment_amount.toDoubleStringFrom1000Point()) // 총 투자 금액
        totalInvestment.text = transferSignFormat(totalInvestmentText)

        // Reads the fields rather than the parameter. Both hold the same object after sendRequest,
        // and the redraw is skipped while the assets-profit data is missing.
        if (this.cashSummaryData != null && assetsProfitData != null) updateProfitUI(this.cashSummaryData!!, assetsProfitData!!)

        val totalBenefitText = getString(R.string.format_dollar, cashSummaryData.total_evaluated_profit.toDoubleStringFrom1000Point()) // 총 평가 손익(미실현 손익)
        totalBenefit.text = transferSignFormat(totalBenefitText)

        val realBenefitText = getString(R.string.format_dollar, cashSummaryData.total_realized_revenue.toDoubleStringFrom1000Point()) // 실현 손익
        realBenefit.text = transferSignFormat(realBenefitText)

        val devidendText = getString(R.string.format_dollar, cashSummaryData.total_devidend.toDoubleStringFrom1000Point()) //  배당금 수령액
        devidend.text = transferSignFormat(devidendText)

        val etcText = getString(R.string.format_dollar, cashSummaryData.total_etc.toDoubleStringFrom1000Point()) //  기타 수익
        etc.text = transferSignFormat(etcText)

        val feeRefundText = getString(R.string.format_dollar, cashSummaryData.total_fee_refund.toDoubleStringFrom1000Point()) // 수수료 환급액
        feeRefund.text = transferSignFormat(feeRefundText)

        // This row shows the same dividend total as the devidend row.
        val dividend2Text = getString(R.string.format_dollar, cashSummaryData.total_devidend.toDoubleStringFrom1000Point()) // 총 배당
        dividend2.text = transferSignFormat(dividend2Text)

        // Dashes become slashes, and start and end are joined with " ~ ".
        val dateText = cashSummaryData.start_date.replace("-", "/") + " ~ " + cashSummaryData.end_date.replace("-", "/")
        view.findViewById<TextView>(R.id.text_date).text = dateText

        // Listeners are attached here on every data load. Until the first load succeeds, the
        // period button does nothing.
        setClickListener()
    }

    override fun onBackPressed(): Boolean
    {
        // An open period overlay takes the back press and closes; otherwise the base class handles
        // it.
        when (layoutSelectPeriod.visibility == View.VISIBLE)
        {
            true -> layoutSelectPeriod.visibility = View.GONE
            false -> return super.onBackPressed()
        }
        return false
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View?
    {
        super.setContentView(inflater, R.layout.fragment_trade_history_new)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?)
    {
        super.onViewCreated(view, savedInstanceState)
        // The first request uses the initial empty startDate, which loads the whole period.
        sendRequest(startDate)
    }

    override fun setContent()
    {
        initLayout()
        setStatusbarResID(R.color.statusbar_anv)
    }

    companion object
}
