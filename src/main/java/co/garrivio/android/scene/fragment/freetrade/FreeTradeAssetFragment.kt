/*
 * Shows a user's free-trade account: an animated portfolio total, earnings with a direction arrow,
 * an allocation pie chart, stock and ETF holdings lists, and cash, buying-power and unsettled-fund
 * figures. onCreateView inflates the binding and calls setContent, which attaches observers to the
 * two view-model streams and then calls init, which wires listeners, adapters and pull-to-refresh,
 * fires both requests and registers a local broadcast receiver. Each balances response sets two
 * shared fields: exchangeRate, which gates the deposit screen, and isPreView, which decides
 * whether tapping a holding opens its detail page or a notice dialog. infoPopupWindow holds the
 * info popup that is open, if any, so the close button and onPause can dismiss it.
 */
package co.garrivio.android.scene.fragment.freetrade

import android.animation.ValueAnimator
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.core.widget.PopupWindowCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.support.AppState
import app.support.CommonDialog
import app.support.Consumer
import app.support.StringUtils
import app.support.viewBinding
import app.viewmodel.FreeTradingViewModel
import app.databinding.FreeTradeAssetFragmentBinding as FragmentFreeTradeAssetBinding
import co.garrivio.android.R
import co.garrivio.android.data.Asset
import co.garrivio.android.model.api.freetrade.HoldingsSecurityItem
import co.garrivio.android.scene.base.AIMBaseActivity
import co.garrivio.android.scene.base.AIMBaseFragment
import co.garrivio.android.scene.base.view.AIMToast
import co.garrivio.android.scene.donutchart.PieSlice
import java.util.ArrayList
import kotlin.math.abs

/**
 * Every view reference goes through binding, so binding must be set in onCreateView before
 * setContent or any observer runs.
 */
class FreeTradeAssetFragment(val name: String, val aimingDays: Int): Fragment() {

    private var binding: FragmentFreeTradeAssetBinding by viewBinding()
    internal val viewModel by lazy { FreeTradingViewModel() }
    /**
     * One lazy instance serves both registerReceiver in init and unregisterReceiver in
     * onDestroyView. Both order actions re-request only the available-funds figures, not the
     * balances or holdings.
     */
    private val receiver by lazy {
        object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                if (intent != null)
                    when (intent.action) {
                        FreeTradeLocalBroadCast.ACTION_FREE_TRADE_ORDER_COMPLETED,
                        FreeTradeLocalBroadCast.ACTION_FREE_TRADE_ORDER_CANCELLED -> viewModel.requestFreeTradingUsersAvailable()
                    }
            }
        }
    }

    /**
     * Stays 0.0 until a balances response carries an exchange rate, and the income-status button
     * does nothing while it is 0.0.
     */
    private var exchangeRate = 0.0

    /**
     * Starts true, so a holding tapped before the first balances response shows the notice dialog
     * rather than a detail page.
     */
    private var isPreView = true

    /**
     * Shared by both list adapters; outside preview mode the tapped item's symbol selects the
     * detail screen to push.
     */
    private val assetCallBack = Consumer<HoldingsSecurityItem> { holdingsSecurityItem ->
        if(isPreView) {
            CommonDialog(activity as AIMBaseActivity).oneButtonDialog(null).setMessage("미리보기 화면에서는 상세 페이지를\n제공하지 않습니다.").show(false, "personal_portfolio_preview_notice")
        } else {
            pushUpFragment(FreeTradeDetailFragment(holdingsSecurityItem.symbol))
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflated here because setContent and init read binding straight away.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_free_trade_asset, container, false)
        binding.lifecycleOwner = this
        // Registers the observers and then calls init, which sends the requests, so the observers
        // exist before any response arrives.
        setContent()
        // Returning true consumes every touch on the root, so touches on empty space do not reach
        // views behind this fragment.
        binding.root.setOnTouchListener { _, _ -> true }
        binding.root.setOnClickListener {  }
        return binding.root
    }

    override fun onDestroyView() {
        context?.run {
            // Unregistering here pairs with the registration that init makes each time the view is
            // created.
            LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver)
        }
        super.onDestroyView()
    }

    override fun onPause() {
        // Dismissing fires the popup's dismiss listener, which clears infoPopupWindow.
        infoPopupWindow?.dismiss()
        super.onPause()
    }

    private fun init() {
        binding.run {
            pieAssetTypeGraph.innerCircleRatio = 178
            btnFreeTradeAssetIncomeStatus.setOnClickListener(onClickListener)

            // The config flag decides whether the four figure rows open info popups or are hidden
            // along with their divider.
            if(Asset.data().getConfigInfo(requireContext()).is_show_personal_portfolio_current_asset_more_data) {
                layoutFreeTradeAssetCurrentAssetValue.setOnClickListener(onClickListener)
                layoutFreeTradeAssetCashBalance.setOnClickListener(onClickListener)
                layoutFreeTradeAssetBuyingPower.setOnClickListener(onClickListener)
                layoutFreeTradeAssetUnsettledFunds.setOnClickListener(onClickListener)
            } else {
                imageFreeTradeAssetCurrentAssetValueInfo.visibility = View.GONE
                containerFreeTradeAssetCashBalance.visibility = View.GONE
                containerFreeTradeAssetBuyingPower.visibility = View.GONE
                containerFreeTradeAssetUnsettledFunds.visibility = View.GONE
                viewFreeTradeAssetDivider.visibility = View.GONE
            }

            // Both adapters share one callback and differ only in the category string passed in.
            recyclerFreeTradeAssetStock.adapter = FreeTradeAssetAdapter(requireContext(), "stock", assetCallBack)
            recyclerFreeTradeAssetEtf.adapter = FreeTradeAssetAdapter(requireContext(), "etf", assetCallBack)

            // Re-sends both requests; the spinner is cleared at once rather than when the
            // responses arrive.
            swipeContainer.setOnRefreshListener {
                requestData()
                swipeContainer.isRefreshing = false
            }

            // The first load happens here, after setContent has attached the observers.
            requestData()

            // Registered only when the fragment has a context; onDestroyView unregisters it the
            // same way.
            context?.run {
                LocalBroadcastManager.getInstance(this).registerReceiver(receiver, IntentFilter().apply {
                    addAction(FreeTradeLocalBroadCast.ACTION_FREE_TRADE_ORDER_COMPLETED)
                    addAction(FreeTradeLocalBroadCast.ACTION_FREE_TRADE_ORDER_CANCELLED)
                })
            }
        }
    }

    private fun pushUpFragment(fragment: AIMBaseFragment) {
        (activity as AIMBaseActivity).pushUpFragment(fragment)
    }

    private fun requestData() {
        viewModel.requestFreeTradingUsersBalances()
        viewModel.requestFreeTradingUsersAvailable()
    }

    var infoPopupWindow: PopupWindow? = null

    private val onClickListener = View.OnClickListener { v ->
        when(v.id) {
            R.id.btn_free_trade_asset_income_status-> {
                // Accounts whose onboarding index is at or past brokerage_acct_open may go on;
                // earlier ones get a toast.
                if (AppState.onboardingStatus.index >= AppState.OnboardingStatus.brokerage_acct_open.index) {
                    // A rate of 0.0 means no balances response has set it yet or the response had
                    // no exchange, and the tap is then ignored.
                    if(exchangeRate > 0.0) {
                        pushUpFragment(FreeTradeInputMoneyFragment(exchangeRate))
                    }
                } else {
                    AIMToast.makeText(requireContext(), "계좌개설을 먼저 완료해주세요.", Toast.LENGTH_LONG).show()
                }
            }
            R.id.layout_free_trade_asset_unsettled_funds -> {
                // Each info row passes itself as the popup anchor.
                val title = getString(R.string.unsettled_funds)
                val desc = getString(R.string.unsettled_funds_description)
                showInfoPopupWindow(v, title, desc)
            }

            R.id.layout_free_trade_asset_buying_power -> {
                val title = getString(R.string.buying_power)
                val desc = getString(R.string.buying_power_description)
                showInfoPopupWindow(v, title, desc)
            }

            R.id.layout_free_trade_asset_cash_balance -> {
                val title = getString(R.string.cash_balance)
                val desc = getString(R.string.cash_balance_description)
                showInfoPopupWindow(v, title, desc)
            }

            R.id.layout_free_trade_asset_current_asset_value -> {
                val title = getString(R.string.current_free_trade_asset_value)
                val desc = getString(R.string.current_free_trade_asset_value_description)
                showInfoPopupWindow(v, title, desc)
            }
        }
    }

    fun setContent() {

        // A response without data only shows a connectivity toast and leaves the fields as they
        // were.
        viewModel.usersBalancesRep.observe(viewLifecycleOwner, {
            when {
                it?.data != null -> {
                    val data = it.data!!
                    // The total counts up from zero over one second; for example, with
                    // portfolioValue 2000 the text at animatedValue 0.5 formats 1000.
                    val va = ValueAnimator.ofFloat(0.0f, 1.0f)
                    va.addUpdateListener { animation ->
                        try {
                            binding?.textFreeTradeAssetUsdMoney?.text = "$ " + StringUtils.toDoubleStringFrom1000Point(data.portfolioValue.toDouble() * (animation.animatedValue as Float).toDouble())
                        } catch (e: Exception) {

                        }
                    }
                    va.duration = 1000
                    va.start()

                    // Absolute values are shown and the sign is carried by arrow and colour;
                    // earning -12.5 with earningRate -1.2 gives "$ 12.50 (1.20%)" with the down
                    // arrow.
                    binding?.textFreeTradeAssetEarningRate?.text = "$ " + String.format("%.2f", abs(data.earning)) + " (" +  String.format("%.2f", abs(data.earningRate)) + "%)"
                    binding?.imageFreeTradeAssetUpDownPercent?.visibility = View.VISIBLE
                    // Both the arrow and the colour depend on earningRate only; exactly zero hides
                    // the arrow.
                    if(data.earningRate < 0.0) {
                        binding?.imageFreeTradeAssetUpDownPercent?.setBackgroundResource(R.drawable.ico_arw_down)
                        binding?.textFreeTradeAssetEarningRate?.setTextColor(Color.parseColor("#009CF5"))
                    } else if(data.earningRate > 0.0) {
                        binding?.imageFreeTradeAssetUpDownPercent?.setBackgroundResource(R.drawable.ico_arw_up)
                        binding?.textFreeTradeAssetEarningRate?.setTextColor(Color.parseColor("#FF6F6F"))
                    } else {
                        binding?.imageFreeTradeAssetUpDownPercent?.visibility = View.GONE
                        binding?.textFreeTradeAssetEarningRate?.setTextColor(Color.parseColor("#535353"))
                    }

                    data.allocations?.let { allocations ->
                        binding?.pieAssetTypeGraph?.removeSlices()
                        for (i in allocations.indices) {
                            // The category picks the slice colour; any other category is skipped
                            // through continue.
                            val id = when (allocations[i].category) {
                                "stock" -> R.color.bond_developed
                                "etf" -> R.color.stock_developed
                                "other" -> R.color.alternative
                                else -> continue
                            }
                            // Without a context the rest of the response is not applied
                            if (context == null) return@observe
                            // Zero or negative ratios add no slice.
                            if(allocations[i].ratio > 0.0) {
                                binding?.pieAssetTypeGraph?.addSlice(PieSlice().apply {
                                    color = ContextCompat.getColor(requireContext(), id)
                                    value = allocations[i].ratio.toFloat()
                                })
                            }
                        }

                        // If no positive slice was added, one grey full slice is drawn so that the
                        // chart is never blank.
                        if(binding?.pieAssetTypeGraph?.slices.isNullOrEmpty()) {
                            binding?.pieAssetTypeGraph?.addSlice(PieSlice().apply {
                                color = Color.parseColor("#EBEFF0")
                                value = 100.toFloat()
                            })
                        }
                    }

                    data.holdings?.let {
                        // A missing list counts as empty. If
                        // both are empty, placeholder items are shown and detail taps are blocked.
                        if((it.stockSecurities?.size ?: 0) == 0 && (it.etfSecurities?.size ?: 0) == 0) {
                            isPreView = true
                            setPreViewList()
                        } else {
                            isPreView = false
                            // Each section is visible only when its list has items, so a user with
                            // only ETFs sees no stock section.
                            binding?.layoutStocksAssets?.visibility = if ((it.stockSecurities?.size ?: 0) > 0) View.VISIBLE else View.GONE
                            binding?.layoutEtfAsset?.visibility = if ((it.etfSecurities?.size ?: 0) > 0) View.VISIBLE else View.GONE
                            binding?.stocklist = it.stockSecurities
                            binding?.etflist = it.etfSecurities
                        }
                    } ?: run {
                        // A missing holdings object is handled like two empty lists.
                        isPreView = true
                        setPreViewList()
                    }

                    // A response without an exchange sets the rate back to 0.0, which disables the
                    // income-status button again.
                    exchangeRate = data.exchange?.rate ?: 0.0
                }
                else -> AIMToast.makeText(context, R.string.connectivity_toast_title, Toast.LENGTH_LONG).show()
            }
        })

        // Cash balance is the sum of the two amounts; for example, amount 100.5 and tradeInUse 20
        // show "$ 120.50", "$ 100.50" and "$ 20.00".
        viewModel.userAvailableRep.observe(viewLifecycleOwner, {
            it?.data?.run {
                binding.textFreeTradeAssetCashBalanceValue.text = String.format("$ %.2f", this.amount + this.tradeInUse)
                binding.textFreeTradeAssetBuyingPowerValue.text = String.format("$ %.2f", this.amount)
                binding.textFreeTradeAssetUnsettledFundsValue.text = String.format("$ %.2f", this.tradeInUse)
            } ?: run {
                AIMToast.makeText(context, R.string.connectivity_toast_title, Toast.LENGTH_LONG).show()
            }
        })

        // Runs after both observers are attached because init sends the first requests.
        init()
    }

    /**
     * Builds one placeholder item per list, flagged with ispreview and holding zero values; the
     * callers set isPreView to true alongside it.
     */
    private fun setPreViewList() {
        val stockArray = ArrayList<HoldingsSecurityItem>()
        val etfArray = ArrayList<HoldingsSecurityItem>()

        val stockData1 = HoldingsSecurityItem().apply {
            name = "AIM Signature"
            symbol = "AIMS"
            principalValue = ""
            price = 0.0
            quantity = 0
            revenue = 0.0
            revenueRate = 0.0
            ispreview = true
        }
        stockArray.add(stockData1)

        val etfData1 = HoldingsSecurityItem().apply {
            name = "AIM INC."
            symbol = "AIMC"
            principalValue = ""
            price = 0.0
            quantity = 0
            revenue = 0.0
            revenueRate = 0.0
            ispreview = true
        }
        etfArray.add(etfData1)

        binding.stocklist = stockArray
        binding.etflist = etfArray
    }

    private fun showInfoPopupWindow(
        v: View,
        title: String,
        desc: String
    ) {
        // Inflated without a parent because the popup window hosts the view.
        val view = LayoutInflater.from(context).inflate(R.layout.view_info_box, null)
        (view.findViewById(R.id.text_title) as TextView).text = title
        (view.findViewById(R.id.text_message) as TextView).text = desc

        // Dismisses through the field, which show assigns just after the popup is shown.
        view.findViewById<View>(R.id.btn_guege_detail_close).setOnClickListener {
            infoPopupWindow?.dismiss()
        }

        val popupWindow = PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        popupWindow.isOutsideTouchable = true
        popupWindow.isFocusable = true
        // Clearing the field stops onPause or a later close tap from acting on a popup that is
        // already gone.
        popupWindow.setOnDismissListener {
            infoPopupWindow = null
        }

        // A y offset of minus the anchor's height lifts the drop-down from below the anchor up to
        // the anchor's own top, so the box overlays the tapped row.
        PopupWindowCompat.showAsDropDown(popupWindow, v, 0, -v.height, Gravity.CENTER_HORIZONTAL)
        infoPopupWindow = popupWindow
    }
}
