/*
 * Shows the detail screen for one security symbol: a price header, a stats block, a price chart
 * over a chosen period, and the entry points to buying or selling. onViewCreated registers
 * observers on three view-model responses, then init wires the clicks, triggers the default
 * three-month chart request, and requests the detail and the holding. The change amount and rate
 * views are written by both the detail observer and the series observer, so whichever response
 * arrives last sets them. The holding quantity decides which button is shown and whether Sell is
 * enabled, and it is passed to the buy/sell screen along with the security item filled from the
 * detail response.
 */
package co.garrivio.android.scene.fragment.freetrade

import android.annotation.SuppressLint
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.databinding.DataBindingUtil
import app.support.viewBinding
import app.viewmodel.FreeTradingViewModel
import app.databinding.FragmentFreeTradeDetailBinding
import co.garrivio.android.R
import co.garrivio.android.model.api.freetrade.APIFreeTradingSecuritiesSeries
import co.garrivio.android.model.api.freetrade.SecurityItem
import co.garrivio.android.scene.base.AIMBaseFragment
import co.garrivio.android.scene.base.OneClickListener
import co.garrivio.android.scene.fragment.ContentsDetailFragment
import contents.ContentsArticle
import java.text.DecimalFormat
import java.util.ArrayList
import kotlin.math.abs

/**
 * The constructor symbol is the key for every view-model request this fragment makes.
 */
class FreeTradeDetailFragment(private val symbol : String)  : AIMBaseFragment() {
    private var binding : FragmentFreeTradeDetailBinding by viewBinding()

    /**
     * Stays 0 until the holding response arrives, and a null response also gives 0. While it is 0,
     * Buy is shown instead of Trade and the Sell button in the sheet is disabled.
     */
    private var holdingQuantity = 0

    /**
     * Holds the latest chart series and stays null until the first series response.
     */
    private var priceList : ArrayList<APIFreeTradingSecuritiesSeries.PriceItem>? = null

    /**
     * Filled field by field by the detail observer and handed to the buy/sell screen. Before the
     * detail response arrives, it is still the default-constructed item.
     */
    private val securityItem by lazy {
        SecurityItem()
    }

    /**
     * Built directly on first use, so every request and observer in this fragment goes through
     * this one instance.
     */
    private val viewModel by lazy {
        FreeTradingViewModel()
    }

    /**
     * Shared by all five period buttons. It resets every button to the unselected style,
     * highlights the clicked one, and requests the series for that range.
     */
    private val graphPeriodClickListener =  View.OnClickListener {
        // Returns early when the fragment has no context, because the styling below calls
        // requireContext.
        if(context == null){
            return@OnClickListener
        }

        binding.graphPeriod5D.background = null
        binding.graphPeriod5D.setTextColor(ContextCompat.getColor(requireContext(),R.color.amg))
        binding.graphPeriod5D.setTypeface(null, Typeface.NORMAL)

        binding.graphPeriod1M.background = null
        binding.graphPeriod1M.setTextColor(ContextCompat.getColor(requireContext(),R.color.amg))
        binding.graphPeriod1M.setTypeface(null, Typeface.NORMAL)

        binding.graphPeriod3M.background = null
        binding.graphPeriod3M.setTextColor(ContextCompat.getColor(requireContext(),R.color.amg))
        binding.graphPeriod3M.setTypeface(null, Typeface.NORMAL)

        binding.graphPeriod6M.background = null
        binding.graphPeriod6M.setTextColor(ContextCompat.getColor(requireContext(),R.color.amg))
        binding.graphPeriod6M.setTypeface(null, Typeface.NORMAL)

        binding.graphPeriod1Y.background = null
        binding.graphPeriod1Y.setTextColor(ContextCompat.getColor(requireContext(),R.color.amg))
        binding.graphPeriod1Y.setTypeface(null, Typeface.NORMAL)

        // The range stays at three months if the clicked id matches none of the branches.
        var range = "3m"

        when(it.id){
            R.id.graph_period_5_d ->{
                binding.graphPeriod5D.setBackgroundResource(R.drawable.rect_bg_59c8d1_radius_60)
                binding.graphPeriod5D.setTextColor(ContextCompat.getColor(requireContext(), R.color.aw))
                binding.graphPeriod5D.setTypeface(null, Typeface.BOLD)

                range = "5d"
            }

            R.id.graph_period_1_m ->{
                binding.graphPeriod1M.setBackgroundResource(R.drawable.rect_bg_59c8d1_radius_60)
                binding.graphPeriod1M.setTextColor(ContextCompat.getColor(requireContext(), R.color.aw))
                binding.graphPeriod1M.setTypeface(null, Typeface.BOLD)

                range = "1m"
            }

            R.id.graph_period_3_m ->{
                binding.graphPeriod3M.setBackgroundResource(R.drawable.rect_bg_59c8d1_radius_60)
                binding.graphPeriod3M.setTextColor(ContextCompat.getColor(requireContext(), R.color.aw))
                binding.graphPeriod3M.setTypeface(null, Typeface.BOLD)

                range = "3m"
            }

            R.id.graph_period_6_m ->{
                binding.graphPeriod6M.setBackgroundResource(R.drawable.rect_bg_59c8d1_radius_60)
                binding.graphPeriod6M.setTextColor(ContextCompat.getColor(requireContext(), R.color.aw))
                binding.graphPeriod6M.setTypeface(null, Typeface.BOLD)

                range = "6m"
            }

            R.id.graph_period_1_y ->{
                binding.graphPeriod1Y.setBackgroundResource(R.drawable.rect_bg_59c8d1_radius_60)
                binding.graphPeriod1Y.setTextColor(ContextCompat.getColor(requireContext(), R.color.aw))
                binding.graphPeriod1Y.setTypeface(null, Typeface.BOLD)

                range = "1y"
            }
        }

        // The response comes back through the datePriceRep observer, which redraws the chart and
        // recomputes the period change.
        viewModel.requestFreeTradingSeries(symbol,range)
    }

    /**
     * Inflates with data binding, stores the result in the delegated binding, and hands the header
     * view and root to the base class before returning the root.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = DataBindingUtil.inflate<FragmentFreeTradeDetailBinding>(inflater, R.layout.fragment_free_trade_detail, container, false)
        this.binding = binding
        binding.lifecycleOwner = this
        headerView = binding.viewHeader
        super.setContentViewDataBing(inflater, container,R.layout.fragment_free_trade_detail, binding.root)

        // The touch listener returns true, which consumes every touch on the root so it does not
        // pass through to views behind this fragment.
        binding.root.setOnTouchListener { _, _ -> true }
        binding.root.setOnClickListener {  }

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // A null response or null data leaves the chart and header untouched.
        viewModel.datePriceRep.observe(viewLifecycleOwner) {
            it?.run {
                this.data?.let {
                    priceList = it
                    // getPeriodYield reads the first and last items, so it only runs on a
                    // non-empty list. The chart still receives the list when it is empty.
                    if (it.isNotEmpty()) getPeriodYield(it)
                    binding.chartFreeTradeDetailChart.setFreeTradeDetailPriceChartGraphData(priceList!!)
                }
            }
        }

        // Copies the response into securityItem first, because the buy/sell screen is given that
        // object, not the raw response.
        viewModel.securitiesDetailRep.observe(viewLifecycleOwner){
            it?.run {
                this.data?.let { data ->
                    securityItem.apply {
                        symbol = data.symbol
                        name = data.name
                        price = data.price
                        change = data.change
                        changePercent = data.changePercent
                    }

                    binding.apply {
                        textFreeTradeDetailTicker.setText(securityItem.symbol)
                        textFreeTradeDetailTitle.setText(securityItem.name)
                        // The price is shown with two decimals after a dollar sign. For example,
                        // 123.456 is shown as "$123.46".
                        textFreeTradeDetailPrice.setText("$"+ "%.2f".format(securityItem.price))
                        // The absolute value is shown, so direction comes only from the arrow and
                        // colour. For example, a change of -1.5 is shown as "1.50" with a down
                        // arrow in blue.
                        textFreeTradeDetailFluctuation.setText("%.2f".format(abs(securityItem.change)))
                        textFreeTradeDetailFluctuationRate.setText("("+"%.2f".format(abs(securityItem.changePercent))+"%)")

                        imgFreeTradeDetailRateArrow.isVisible = true
                        // A change of exactly zero hides the arrow and leaves the text colours as
                        // they were.
                        if(securityItem.change < 0){
                            imgFreeTradeDetailRateArrow.setBackgroundResource(R.drawable.ico_arw_down)
                            binding.textFreeTradeDetailFluctuation.setTextColor(Color.parseColor("#009CF5"))
                            binding.textFreeTradeDetailFluctuationRate.setTextColor(Color.parseColor("#009CF5"))
                        }else if(securityItem.change > 0){
                            imgFreeTradeDetailRateArrow.setBackgroundResource(R.drawable.ico_arw_up)
                            binding.textFreeTradeDetailFluctuation.setTextColor(Color.parseColor("#FF6F6F"))
                            binding.textFreeTradeDetailFluctuationRate.setTextColor(Color.parseColor("#FF6F6F"))
                        }else {
                            imgFreeTradeDetailRateArrow.isVisible = false
                        }

                        // Any missing field is shown as "N/A" instead of being dropped, so the
                        // stats block always gets its rows in the same order.
                        binding.layoutStats.show(arrayListOf(
                                Pair("Mkt Cap", data.marketCap ?: "N/A"),
                                try {
                                    // A null volume reaches DecimalFormat.format as null, which
                                    // throws IllegalArgumentException and gives "N/A". A failed
                                    // numeric conversion also lands in the catch, because
                                    // NumberFormatException is an IllegalArgumentException. For
                                    // example, 1234567 is shown as "1,234,567".
                                    Pair("Volume", DecimalFormat("#,###").format(data.volume?.toBigDecimal()))
                                }
                                catch (e: IllegalArgumentException){
                                    Pair("Volume","N/A")
                                },
                                // the 52-week range comes as "low-high"
                                *(data.weekRange52w?.split("-")?.takeIf { it.size == 2 }?.let {
                                    // For example, "120.5-180.2" gives a low of 120.5 and a high
                                    // of 180.2, and the high row comes first. A string that does
                                    // not split into exactly two parts on "-" gives "N/A" for both
                                    // rows.
                                    arrayOf(
                                        Pair("52 Wk High", it[1].trim()),
                                        Pair("52 Wk Low", it[0].trim())
                                    )
                                } ?: arrayOf(
                                    Pair("52 Wk High", "N/A"),
                                    Pair("52 Wk Low", "N/A")
                                )),
                                Pair("ROE",
                                    data.returnOnEquity?.run {
                                        "%.2f".format(this.toDouble())+"%"
                                    } ?: "N/A"
                                ),
                                Pair("P/E Ratio",data.peRatio ?: "N/A")
                        ))
                    }
                }
            }
        }

        // Runs again on every holding response, so the Trade and Buy buttons follow the latest
        // quantity.
        viewModel.securityOwnRep.observe(viewLifecycleOwner){
            holdingQuantity = it?.data?.quantity ?: 0
            showTradeOrBuy()
        }

        // Called after the observers are registered, so the responses to the requests made in init
        // are delivered to them.
        init()
    }

    @SuppressLint("SetTextI18n")
    private fun init(){
        binding.run {
            //차트 기간 클릭
            graphPeriod5D.setOnClickListener(graphPeriodClickListener)
            // All five buttons share one listener, which tells them apart by view id.
            graphPeriod1M.setOnClickListener(graphPeriodClickListener)
            graphPeriod3M.setOnClickListener(graphPeriodClickListener)
            graphPeriod6M.setOnClickListener(graphPeriodClickListener)
            graphPeriod1Y.setOnClickListener(graphPeriodClickListener)

            //주식 사기
            btnFreeTradeDetailTrade.setOnClickListener {
                // Trade is only visible while something is held, and it opens the buy/sell sheet.
                showBuyAndSell()
            }
            btnFreeTradeDetailBuy.setOnClickListener {
                // Buy is only visible when nothing is held, and it skips the sheet and goes
                // straight to the buy screen.
                buySellClick("buy")
            }
            //닫기
            layoutFreeTradeDetailBuyAndSellClose.setOnClickListener {
                closeBuyAndSell()
            }
            //매수
            btnFreeTradeDetailBuyAndSellBuy.setOnClickListener {
                buySellClick("buy")
            }
            //매도
            btnFreeTradeDetailBuyAndSellSell.setOnClickListener {
                buySellClick("sell")
            }

            //default 차트 보기
            binding.graphPeriod3M.callOnClick()

            // Underlines the provider link text. The one-click listener opens an article screen
            // for the provider's site.
            binding.textFreeTradeDetailXigniteLink.run {
                paintFlags = paintFlags or Paint.UNDERLINE_TEXT_FLAG
                setOnClickListener(object : OneClickListener() {
                    override fun onOneClick(v: View) {
                        pushUpFragment(ContentsDetailFragment(ContentsArticle().apply {
                            this.title = "Xignite"
                            this.url = "https://www.xignite.com"
                        }))
                    }
                })
            }

            // Runs after the default three-month series request made just above.
            requestData()
        }
    }

    /**
     * The answers arrive through the securitiesDetailRep and securityOwnRep observers.
     */
    private fun requestData(){
        viewModel.requestFreeTradingDetail(symbol)
        viewModel.requestFreeTradingSecurityOwn(symbol)
    }

    private fun showBuyAndSell(){
        binding.layoutFreeTradeDetailBuyAndSell.isVisible = true

        // Selling is disabled when the holding is 0, including before the holding response has
        // arrived.
        binding.btnFreeTradeDetailBuyAndSellSell.isEnabled = holdingQuantity != 0

    }

    private fun closeBuyAndSell(){
        binding.layoutFreeTradeDetailBuyAndSell.isVisible = false

    }

    /**
     * Used by onBackPressed to decide whether Back only closes the sheet.
     */
    private fun isShowBuyAndSell(): Boolean {
        return binding.layoutFreeTradeDetailBuyAndSell.isVisible
    }

    /**
     * When the sheet is open, Back closes it and returns false without calling the base handler.
     * In every other case, including an exception while reading the binding, the base class
     * decides.
     */
    override fun onBackPressed(): Boolean {
        try {
            if (isShowBuyAndSell()) {
                closeBuyAndSell()
                return false
            }
        }
        catch (e: Exception) {
        }
        return super.onBackPressed()
    }

    override fun setContent() {
        setStatusbarResID(R.color.statusbar_white)
    }

    /**
     * 수익률 구하기
     */
    private fun getPeriodYield(priceList : ArrayList<APIFreeTradingSecuritiesSeries.PriceItem>){
        binding.apply{
            // The change over the loaded period is the last price minus the first price, as a
            // percentage of the first. For example, a first price of 100 and a last of 95 give -5
            // and -5%, shown as "5.00" and "(5.00%)" with a down arrow in blue.
            val priceChanged = priceList.last().price - priceList.first().price
            val changedPercent = (priceChanged / priceList.first().price) * 100

            textFreeTradeDetailFluctuation.setText("%.2f".format(abs(priceChanged)))
            textFreeTradeDetailFluctuationRate.setText("(" + "%.2f".format(abs(changedPercent)) + "%)")

            imgFreeTradeDetailRateArrow.isVisible = true
            if (priceChanged < 0) {
                imgFreeTradeDetailRateArrow.setBackgroundResource(R.drawable.ico_arw_down)
                textFreeTradeDetailFluctuation.setTextColor(Color.parseColor("#009CF5"))
                textFreeTradeDetailFluctuationRate.setTextColor(Color.parseColor("#009CF5"))
            }
            else if (priceChanged > 0) {
                imgFreeTradeDetailRateArrow.setBackgroundResource(R.drawable.ico_arw_up)
                textFreeTradeDetailFluctuation.setTextColor(Color.parseColor("#FF6F6F"))
                textFreeTradeDetailFluctuationRate.setTextColor(Color.parseColor("#FF6F6F"))
            }
            else {
                imgFreeTradeDetailRateArrow.isVisible = false
            }
        }

    }

    private fun buySellClick(tag: String) {
        // The tag is "buy" or "sell". The sheet is closed after pushing, so it is already hidden
        // when the user comes back to this screen.
        pushUpFragment(FreeTradeBuySellFragment(tag, securityItem,holdingQuantity))
        closeBuyAndSell()
    }

    private fun showTradeOrBuy(){
        binding.apply{
            // Exactly one of Trade and Buy is visible, depending on whether the holding is zero.
            btnFreeTradeDetailTrade.isVisible = holdingQuantity != 0
            btnFreeTradeDetailBuy.isVisible = holdingQuantity == 0
        }
    }
}
