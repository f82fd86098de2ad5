/*
 * Shows a pending order for the user to review and approve. On view creation it requests order
 * data, using APIOrdersV2 for pension and APIOrderInfo otherwise, and the response callback stores
 * orderList, orderCode, orderUsdCashAmount and possibly a new isPension before calling initLayout.
 * initLayout reads those fields to split the orders into stocks, bonds and etcs groups, each with
 * a total and a collapsible RecyclerView backed by OrderListAdapter. The confirm button asks for
 * the PIN through AIMBizLogic, sends APIOrderApproveUser with the stored orderCode, and shows a
 * completion or error dialog whose OK button clears the activity's fragments.
 */
package co.garrivio.android.scene.fragment

import android.graphics.Typeface
import android.os.Bundle
import android.text.Html
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.support.AppState
import app.support.AnalyticsTracker
import app.support.CollectionUtils2
import app.support.CommonDialog
import app.support.DisplayHelper
import app.support.StringUtils
import app.support.Task

import com.bumptech.glide.Glide

import co.garrivio.android.R
import co.garrivio.android.data.Asset
import co.garrivio.android.model.api.order.APIOrderApproveUser
import co.garrivio.android.model.api.order.APIOrderInfo
import co.garrivio.android.model.api.order.APIOrdersV2
import co.garrivio.android.scene.activity.PortfolioMainActivity
import co.garrivio.android.scene.base.AIMBaseActivity
import co.garrivio.android.scene.base.AIMBaseFragment
import co.garrivio.android.scene.base.AIMBizLogic
import co.garrivio.android.scene.base.OneClickListener
import co.garrivio.android.scene.base.view.AIMToast
import co.garrivio.android.scene.base.view.observable.ObservableScrollView

import net.ellazo.ApiClient

/**
 * isPension is mutable. A response carrying portfolio_type overwrites it. It decides which request
 * is sent, whether amounts show in won or dollars, and whether every order line goes into the
 * stocks group.
 */
class OrderListFragment(
        var isPension: Boolean = false
) : AIMBaseFragment() {

    /**
     * Runs when the user taps OK on the completion dialog, before the activity's fragments are
     * removed. When it is null and isPension is true, the PortfolioMainActivity summary reload is
     * requested instead.
     */
    var callback: Task? = null

    /**
     * These group views are bound only by setFindViewById, which initLayout calls.
     * dropDownViewClick and setInitForEmptyAsset touch them, so they must not run before
     * initLayout.
     */
    private lateinit var imageStocksAssetsExpansion: AppCompatImageView
    private lateinit var imageBondsAssetsExpansion: AppCompatImageView
    private lateinit var imageEtcsAssetsExpansion: AppCompatImageView
    private lateinit var recyclerStocksAssets: RecyclerView
    private lateinit var recyclerBondsAsset: RecyclerView
    private lateinit var recyclerEtcsAssets: RecyclerView

    /**
     * Stays null until a successful response arrives; setListDivision does nothing while it is
     * null.
     */
    private var orderList: ArrayList<APIOrderInfo.OrderListData>? = null
    /**
     * USD cash included in the order. setListDivision adds it to the etcs total, and the etcs
     * adapter's header row displays it.
     */
    private var orderUsdCashAmount: Double = 0.0
    /**
     * Sent with the approval request. An empty string stops confirmation with a toast.
     */
    private var orderCode: String? = null

    /**
     * Sums of order.price per group, built by setListDivision. A total of zero or less hides the
     * stocks or bonds chevron and blocks expanding that group.
     */
    private var stocksListTotalAssets: Double = 0.0
    private var bondsListTotalAssets: Double = 0.0
    private var etcsListTotalAssets: Double = 0.0

    private lateinit var textEstimatedTotalPrice: TextView
    private lateinit var textExchangeRateDateLocal: TextView
    private lateinit var buttonOrderConfirm: Button

    private lateinit var imageCycleIcon: AppCompatImageView
    private lateinit var textCycleType: TextView
    private lateinit var textCycleComment: TextView
    private lateinit var layoutCycle: LinearLayout

    /**
     * Group lists filled by setListDivision and handed to the three OrderListAdapter instances.
     */
    private val orderStocksList = ArrayList<APIOrderInfo.OrderListData>()
    private val orderBondsList = ArrayList<APIOrderInfo.OrderListData>()
    private val orderEtcsList = ArrayList<APIOrderInfo.OrderListData>()

    /**
     * Non-pension entry point that only stores the completion callback.
     */
    constructor(callback: Task) : this(false) {
        this.callback = callback
    }

    /**
     * Inflation is delegated to the base class's setContentView, and the resulting fragment view
     * is returned.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        setContentView(inflater, R.layout.fragment_order_list)
        return view
    }

    /**
     * Binds only the views the response callbacks write to; the group views are bound later, in
     * initLayout.
     */
    override fun onViewCreated(v: View, savedInstanceState: Bundle?) {
        super.onViewCreated(v, savedInstanceState)

        headerView.setScrollView(v.findViewById<View>(R.id.scroll_view) as ObservableScrollView?)
        // The title text depends on AppState.isRequireOrderAccept. AppState.NAME is formatted into
        // the string resource, and Html.fromHtml renders its markup. sendRequest may replace this
        // title later.
        headerView.setTitle(
                if (AppState.isRequireOrderAccept) Html.fromHtml(String.format(getString(R.string.order_list_accept_is_true), AppState.NAME))
                else Html.fromHtml(String.format(getString(R.string.order_list_accept_is_false), AppState.NAME)))

        textEstimatedTotalPrice = v.findViewById<View>(R.id.text_estimated_total_price) as TextView
        textExchangeRateDateLocal = v.findViewById<View>(R.id.text_exchange_rate_date_local) as TextView
        buttonOrderConfirm = v.findViewById<View>(R.id.button_order_confirm) as Button

        imageCycleIcon = v.findViewById<View>(R.id.image_cycle_icon) as AppCompatImageView
        layoutCycle = v.findViewById<View>(R.id.layout_cycle) as LinearLayout
        textCycleType = v.findViewById<View>(R.id.text_cycle_type) as TextView
        textCycleComment = v.findViewById<View>(R.id.text_cycle_comment) as TextView

        // Runs after the bindings above, because both response callbacks write to these views.
        sendRequest()
    }

    private fun clickOrderConfirm() {
        if (orderCode != null && orderCode!!.isEmpty()) {
            AIMToast.makeText(context, R.string.toast_wrong_order_id, Toast.LENGTH_SHORT).show()
            return
        }
        // The lambda runs after the PIN check succeeds. It pops the fragment passed to it, then
        // sends the approval. The trailing true is passed through to processCheckCurrentPin.
        AIMBizLogic.processCheckCurrentPin(activity as AIMBaseActivity, AppState.AuthAction.order_confirm, getString(R.string.order_confirm_title), getString(R.string.content_confirm_order), { fragment, _ ->
            fragment?.popFragment()

            // The flag is true when the asset text info holds a non-empty order notice message,
            // and it is sent along with orderCode.
            val hasUserMessage = Asset.data().getTextInfo(context).text_info.order_info_notice_message.isNotEmpty()

            APIOrderApproveUser.Request(orderCode, hasUserMessage).send(object : ApiClient.ResultCallback<APIOrderApproveUser.Response?> {
                override fun onSuccess(resultCode: Int, response: APIOrderApproveUser.Response?) {
                    // If the fragment has been detached by the time the response arrives, no
                    // analytics or dialog follow.
                    val context = context ?: return

                    // The onboarding events are logged only while the onboarding status index is
                    // still below first_trade_approved.
                    if (AppState.onboardingStatus.index < AppState.OnboardingStatus.first_trade_approved.index) {
                        AnalyticsTracker.logEvent("InF_New_Button_OnBoard_OrderList", null, this@OrderListFragment.context)
                        AnalyticsTracker.logEvent(AppState.OnboardingStatus.first_trade_approved.toString(), null, context)
                    }
                    if (isPension) {
                        AnalyticsTracker.logEvent("OF_Old_Button_Pension_Approve_Check", null, this@OrderListFragment.context)
                    }

                    // A one-button dialog. OK first runs the external callback, then removes every
                    // fragment from the activity.
                    CommonDialog(context as AIMBaseActivity)
                            .titleOneButton(object : CommonDialog.OkCancelListener {
                                override fun okClick() {
                                    callback?.run()
                                    (context as AIMBaseActivity).removeAllFragment()

                                    // The portfolio reload happens only for a pension order with
                                    // no callback, and only when the host activity is a
                                    // PortfolioMainActivity.
                                    if (callback == null && isPension) {
                                        (activity as? PortfolioMainActivity)?.requestFullAssetSummaryDataAgain()
                                    }
                                }

                                override fun cancelClick() {

                                }
                            })
                            .setMessage(getString(R.string.title_order_complete), getString(R.string.content_order_complete))
                            .show(false, "onSuccess")
                }

                // Nothing happens on a null response or when the fragment is detached. A dialog
                // appears only when the server supplied a non-empty error message.
                override fun onFailure(resultCode: Int, response: APIOrderApproveUser.Response?) {
                    if (response == null) return
                    val context = context ?: return

                    if (response.errorMessage.isNotEmpty()) {
                        CommonDialog(context as AIMBaseActivity)
                                .titleOneButton(object : CommonDialog.OkCancelListener {
                                    override fun okClick() {
                                        (context as AIMBaseActivity).removeAllFragment()
                                    }

                                    override fun cancelClick() {

                                    }
                                })
                                .setMessage(getString(R.string.order_confirm_title), response.errorMessage)
                                .show(false, "order_fail_refund")
                    }
                }
            })
        }, true)
    }

    /**
     * One callback object serves both request types. Each handler checks isAdded before touching
     * views, since the response can arrive after the fragment is gone.
     */
    private fun sendRequest() {
        val callback = object : ApiClient.ResultCallback<APIOrderInfo.Response> {
            override fun onSuccess(resultCode: Int, response: APIOrderInfo.Response) {
                if (!isAdded) return

                response.data?.let { data ->
                    orderList = data.order_list
                    orderCode = data.order_code
                    // A null portfolio_type keeps the constructor's isPension. Any other value
                    // sets isPension true only when it matches the pension type name.
                    if (data.portfolio_type != null) {
                        isPension = data.portfolio_type == AppState.PortfolioType.pension.toString()
                    }

                    // Pension shows the KRW total and hides the exchange-rate date line below.
                    // Otherwise the USD total and the date are shown.
                    textEstimatedTotalPrice.text = if (isPension) data.totalPriceTextKRW else data.totalPriceText
                    textExchangeRateDateLocal.text = getString(R.string.exchange_rate_date_local, data.exchange_rate_date_local)

                    if (isPension) {
                        textExchangeRateDateLocal.visibility = View.GONE
                    }

                    orderUsdCashAmount = data.order_usd_cash_amount

                    buttonOrderConfirm.text = getString(R.string.order_confirm)

                    // The branches are checked in order, so an exchange-only order never gets the
                    // withdraw title even if rebalancing_type is withdraw. When neither matches,
                    // the title from onViewCreated and the plain confirm label stay.
                    when {
                        data.is_only_exchange -> {
                            headerView.setTitle(Html.fromHtml(String.format(getString(R.string.order_exchange_confirm), AppState.NAME)))
                            textEstimatedTotalPrice.text = data.exchangeAmount
                        }
                        data.rebalancing_type != null && data.rebalancing_type == AppState.WithdrawType.withdraw -> {
                            headerView.setTitle(Html.fromHtml(String.format(getString(R.string.order_withdraw_confirm), AppState.NAME)))
                            buttonOrderConfirm.text = getString(R.string.order_confirm_withdraw)
                        }
                    }

                    // Must run after the fields above are set, because setListDivision and the
                    // adapters read orderList, orderUsdCashAmount and isPension.
                    initLayout(data)
                }
            }

            // Any data in a failure response is still rendered. It always uses the USD total text,
            // sets the cycle views here, and does not read order_list, order_code or
            // portfolio_type.
            override fun onFailure(resultCode: Int, response: APIOrderInfo.Response?) {
                if (response == null) return
                if (!isAdded) return
                response.data?.let { data ->
                    textEstimatedTotalPrice.text = data.totalPriceText
                    textExchangeRateDateLocal.text = context?.getString(R.string.exchange_rate_date_local, data.exchange_rate_date_local)

                    Glide.with(this@OrderListFragment).load(data.cycle_url).into(imageCycleIcon)
                    if (data.cycle_type.isNullOrEmpty()) {
                        layoutCycle.visibility = View.GONE
                    }
                    textCycleType.text = data.cycle_type
                    textCycleComment.text = data.cycle_comment

                    initLayout(data)
                }
            }
        }

        when {
            // The choice uses isPension as it stands before any response, which is the constructor
            // value.
            isPension -> {
                APIOrdersV2.Request(AppState.PortfolioType.pension).send(callback)
            }
            else -> {
                APIOrderInfo.Request().send(callback)
            }
        }
    }

    /**
     * Looks the views up in the fragment's root view, so it can only run once that view exists.
     */
    private fun setFindViewById() {
        imageStocksAssetsExpansion = view.findViewById<View>(R.id.image_stocks_assets_expansion) as AppCompatImageView
        imageBondsAssetsExpansion = view.findViewById<View>(R.id.image_bonds_assets_expansion) as AppCompatImageView
        imageEtcsAssetsExpansion = view.findViewById<View>(R.id.image_etcs_assets_expansion) as AppCompatImageView
        recyclerStocksAssets = view.findViewById<View>(R.id.recycler_stocks_assets) as RecyclerView
        recyclerBondsAsset = view.findViewById<View>(R.id.recycler_bonds_asset) as RecyclerView
        recyclerEtcsAssets = view.findViewById<View>(R.id.recycler_etcs_asset) as RecyclerView
    }

    private fun initLayout(data: APIOrderInfo.OrderData) {
        setFindViewById()

        // FLAG_SECURE goes on the hosting activity's window, not only this fragment's view, and it
        // blocks screenshots and display on non-secure screens.
        aimBaseActivity.window.addFlags(WindowManager.LayoutParams.FLAG_SECURE)

        val context = context
        // Grouping, totals, adapters and the confirm click listener are set up only when order
        // acceptance is required or the order is pension. Otherwise the lists stay empty and the
        // confirm button gets no listener from this method.
        if (context != null && (AppState.isRequireOrderAccept || isPension)) {
            setListDivision()

            Glide.with(this@OrderListFragment).load(data.cycle_url).into(imageCycleIcon)
            if (data.cycle_type.isNullOrEmpty()) {
                layoutCycle.visibility = View.GONE
            }
            textCycleType.text = data.cycle_type
            textCycleComment.text = data.cycle_comment

            // Writes each group's total and chevron state from the totals that setListDivision
            // just computed.
            setInitForEmptyAsset(stocksListTotalAssets, view.findViewById<View>(R.id.text_stocks_assets_total_amount) as TextView, imageStocksAssetsExpansion)
            setInitForEmptyAsset(bondsListTotalAssets, view.findViewById<View>(R.id.text_bonds_assets_total_amount) as TextView, imageBondsAssetsExpansion)
            setInitForEmptyAsset(etcsListTotalAssets, view.findViewById<View>(R.id.text_etcs_assets_total_amount) as TextView, imageEtcsAssetsExpansion)

            // Pension uses the string resource as plain text. The other case passes it through
            // String.format and Html.fromHtml.
            val phraseReadContent = if (isPension) {
                getString(R.string.please_read_content_order_accept_is_true_pension)
            } else {
                Html.fromHtml(String.format(getString(R.string.please_read_content_order_accept_is_true)))
            }
            (view.findViewById<View>(R.id.text_please_read_content) as TextView).text = phraseReadContent
            (view.findViewById<View>(R.id.text_please_read_caution) as TextView).text = getString(R.string.please_read_caution_order_accept_is_true)
            buttonOrderConfirm.setBackgroundColor(ContextCompat.getColor(context, R.color.abl))
            buttonOrderConfirm.setTextColor(ContextCompat.getColor(context, R.color.ab))

            // For a withdraw rebalancing, the etcs title gets a fixed label, the current available
            // USD is shown, the estimate label and typography change, and the exchange-rate line
            // is replaced by a cash-amount description.
            if (data.rebalancing_type == AppState.WithdrawType.withdraw) {
                (view.findViewById<View>(R.id.text_etcs_asset_title) as TextView).text = "기타자산 (금)"
                (view.findViewById<View>(R.id.text_withdraw_etcs_assets_total_amount) as TextView).text = context.getString(R.string.format_dollar, StringUtils.toDoubleStringFrom1000Point(data.current_available_usd))
                (view.findViewById<View>(R.id.text_estimated_exchange) as TextView).run {
                    text = "매도 예상 주문 금액"
                    setTypeface(null, Typeface.NORMAL)
                }
                textEstimatedTotalPrice.setTypeface(null, Typeface.NORMAL)
                textEstimatedTotalPrice.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14F)
                textExchangeRateDateLocal.text = context.getString(R.string.description_of_order_amount_in_cash)
                (textExchangeRateDateLocal.layoutParams as LinearLayout.LayoutParams).run {
                    // Changing gravity on the existing LayoutParams only takes effect once they
                    // are assigned back to the view.
                    gravity = Gravity.LEFT
                    textExchangeRateDateLocal.layoutParams = this
                }
                (view.findViewById<View>(R.id.layout_withdraw_type) as LinearLayout).visibility = View.VISIBLE
                view.findViewById<ImageView>(R.id.image_info_estimated_exchange).visibility = View.VISIBLE
                view.findViewById<TextView>(R.id.text_order_list_title).visibility = View.GONE

                (view.findViewById<View>(R.id.layout_estimated_exchange) as LinearLayout).run {
                    // OneClickListener wraps the handler. The tap opens a one-button dialog that
                    // explains how the sell estimate is calculated.
                    setOnClickListener(object : OneClickListener() {
                        override fun onOneClick(v: View?) {
                            CommonDialog(aimBaseActivity).titleOneButton(null)
                                    .setMessage("매도 예상 주문 금액", "시세반영과 거래 수수료를 감안하여\n" +
                                            "보수적으로 산정한 매도 금액 예상치입니다.\n\n" +
                                            "* AIMer들이 적용받는 거래 수수료는\n" +
                                            "업계 최저 요율이 적용됩니다.").show(false, "info_estimated_exchange")
                        }
                    })
                }
            }

            // Only the etcs adapter is built with isHeaderView true, which adds the cash header
            // row. For a withdraw, isWithdrawType is true and that header is dropped.
            recyclerStocksAssets.adapter = OrderListAdapter(orderStocksList, false, false)
            recyclerBondsAsset.adapter = OrderListAdapter(orderBondsList, false, false)
            recyclerEtcsAssets.adapter =
                    OrderListAdapter(orderEtcsList, true, data.rebalancing_type == AppState.WithdrawType.withdraw)

            // Vertical scrolling is disabled on each list, so the outer ObservableScrollView does
            // all the scrolling.
            setScrollVertically(recyclerStocksAssets)
            setScrollVertically(recyclerBondsAsset)
            setScrollVertically(recyclerEtcsAssets)
            buttonOrderConfirm.setOnClickListener(object : OneClickListener() {
                override fun onOneClick(v: View?) {
                    clickOrderConfirm()
                }
            })
        }

        // 하위요소 노출 로직
        (view.findViewById<View>(R.id.layout_stocks_assets) as LinearLayout).setOnClickListener {
            // These handlers are attached even when the setup above was skipped. dropDownViewClick
            // then shows its approval toast instead of expanding.
            dropDownViewClick(it, stocksListTotalAssets, imageStocksAssetsExpansion, view.findViewById<View>(R.id.view_stocks_assets_line), recyclerStocksAssets)
        }
        (view.findViewById<View>(R.id.layout_bonds_asset) as LinearLayout).setOnClickListener {
            dropDownViewClick(it, bondsListTotalAssets, imageBondsAssetsExpansion, view.findViewById<View>(R.id.view_bonds_assets_line), recyclerBondsAsset)
        }
        (view.findViewById<View>(R.id.layout_etcs_asset) as LinearLayout).setOnClickListener {
            dropDownViewClick(it, etcsListTotalAssets, imageEtcsAssetsExpansion, view.findViewById<View>(R.id.view_etcs_assets_line), recyclerEtcsAssets)
        }
    }

    /**
     * Toggles a group between expanded and collapsed, tracked in the header's isSelected state.
     * The list and its divider are shown or hidden, the chevron flips, and the parent's bottom
     * padding switches between 24dp and 4dp. The toggle depends on AppState.isRequireOrderAccept
     * alone, so a pension order without that flag still gets the toast.
     */
    private fun dropDownViewClick(view: View, assetListTotalAssets: Double, imageAssetExpansion: ImageView, smallLineView: View, assetRecyclerView: RecyclerView) {
        if (!AppState.isRequireOrderAccept) {
            context?.let { AIMToast.makeText(it, getString(R.string.detailed_advisory_details_approval), Toast.LENGTH_LONG).show() }
            return
        }
        // The etcs group is compared by view identity and may expand even with a zero total, since
        // it can still show the cash header row. Stocks and bonds need a total above zero.
        if (view != this.view.findViewById<View>(R.id.layout_etcs_asset)) {
            if (assetListTotalAssets <= 0) return
        }

        view.apply {
            isSelected = !isSelected
            if (isSelected) {
                assetRecyclerView.visibility = View.VISIBLE
                smallLineView.visibility = View.VISIBLE
                imageAssetExpansion.setImageResource(R.drawable.no_padding_up_arraw)
                (parent as View).setPadding(0, 0, 0, DisplayHelper.instance().dp2px(24F).toInt())
            } else {
                assetRecyclerView.visibility = View.GONE
                smallLineView.visibility = View.GONE
                imageAssetExpansion.setImageResource(R.drawable.no_padding_down_arraw)
                (parent as View).setPadding(0, 0, 0, DisplayHelper.instance().dp2px(4F).toInt())
            }
        }
    }

    /**
     * Without a context the layout manager is not set, and the RecyclerView renders no rows.
     */
    private fun setScrollVertically(view: RecyclerView) {
        if (context == null) return
        view.layoutManager = object : LinearLayoutManager(requireContext()) {
            override fun canScrollVertically(): Boolean = false
        }
    }

    /**
     * For pension, every order goes to the stocks group. Otherwise orders are sorted by
     * asset_class, and an order with a null asset_class is skipped. The cash amount is added to
     * the etcs total after the loop in both cases. For example, a stock at 100, a bond at 50, a
     * gold line at 20 and 30 cash give totals of 100, 50 and 50.
     */
    private fun setListDivision() {
        orderList?.let { orderList ->
            for (order in orderList) {
                when {
                    isPension -> {
                        orderStocksList.add(order)
                        stocksListTotalAssets += order.price
                    }
                    else -> {
                        order.asset_class?.let { assetClass ->
                            when (assetClass) {
                                AppState.AssetGroup.Stocks -> {
                                    orderStocksList.add(order)
                                    stocksListTotalAssets += order.price
                                }
                                AppState.AssetGroup.Bonds -> {
                                    orderBondsList.add(order)
                                    bondsListTotalAssets += order.price
                                }
                                else -> {
                                    orderEtcsList.add(order)
                                    etcsListTotalAssets += order.price
                                }
                            }
                        }
                    }
                }
            }
            etcsListTotalAssets += orderUsdCashAmount
        }
    }

    /**
     * Formats a group total as won for pension and dollars otherwise. A stocks or bonds total of
     * zero or less hides the chevron and adds 24dp of right padding in its place. The etcs total
     * is matched by view identity and always gets the down arrow.
     */
    private fun setInitForEmptyAsset(assetsListTotalAssets: Double, assetListTotalAmount: TextView, imageAssetExpansion: AppCompatImageView) {
        assetListTotalAmount.text = when {
            isPension -> getString(R.string.format_won, StringUtils.toDoubleStringFrom1000(assetsListTotalAssets))
            else -> getString(R.string.format_dollar, StringUtils.toDoubleStringFrom1000Point(assetsListTotalAssets))
        }
        if (assetListTotalAmount != view.findViewById<View>(R.id.text_etcs_assets_total_amount)) {
            if (assetsListTotalAssets <= 0) {
                imageAssetExpansion.visibility = View.GONE
                assetListTotalAmount.setPadding(0, 0, DisplayHelper.instance().dp2px(24F).toInt(), 0)
                return
            }
        }
        imageAssetExpansion.setImageResource(R.drawable.no_padding_down_arraw)
    }

    /**
     * In header mode (isHeaderView true and isWithdrawType false), position 0 is a cash header row
     * and the order rows follow shifted by one. In every other case the rows map one-to-one onto
     * orderList.
     */
    inner class OrderListAdapter(
            private val orderList: ArrayList<APIOrderInfo.OrderListData>,
            private val isHeaderView: Boolean,
            private val isWithdrawType: Boolean = false
    ) : RecyclerView.Adapter<OrderListAdapter.OrderListViewHolder>() {
        /**
         * View type 0 marks the header row and 1 marks an order row.
         */
        private var TYPE_HEADER = 0

        override fun getItemViewType(position: Int): Int {
            // In header mode, position 0 returns 0 and every other position returns 1. Otherwise
            // the base class returns 0, the comparison with 1 is false, and every row gets type 0.
            // onCreateViewHolder still inflates cell_order_confirm in that case, because it also
            // checks header mode.
            val sizeCondition = if (isHeaderView && !isWithdrawType) position != TYPE_HEADER else super.getItemViewType(position) == TYPE_HEADER + 1

            return if (sizeCondition) {
                TYPE_HEADER + 1
            } else {
                TYPE_HEADER
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OrderListViewHolder {
            return if (isHeaderView && viewType == TYPE_HEADER && !isWithdrawType) {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.cell_etc_assets, parent, false)
                OrderListViewHolder(view)
            } else {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.cell_order_confirm, parent, false)
                OrderListViewHolder(view)
            }
        }

        /**
         * In header mode, position 0 binds the cash header, and position n binds orderList[n - 1].
         */
        override fun onBindViewHolder(holder: OrderListViewHolder, position: Int) {
            if (isHeaderView && !isWithdrawType) {
                if (position == TYPE_HEADER) {
                    holder.headerBind()
                } else {
                    holder.bind(orderList[position - 1])
                }
            } else {
                holder.bind(orderList[position])
            }
        }

        override fun getItemCount(): Int {
            // With 3 orders, the count is 4 in header mode and 3 otherwise.
            return if (isHeaderView && !isWithdrawType) orderList.size + 1 else orderList.size
        }

        inner class OrderListViewHolder(view: View) : RecyclerView.ViewHolder(view) {
            /**
             * Reads orderUsdCashAmount from the enclosing fragment. When there are no order rows
             * under the header, the header's divider is hidden.
             */
            fun headerBind() {
                itemView.run {
                    findViewById<TextView>(R.id.text_asset).let {
                        it.text = context.getString(R.string.format_dollar, StringUtils.toDoubleStringFrom1000Point(orderUsdCashAmount))
                    }
                    if (orderList.size <= 0) {
                        findViewById<View>(R.id.view_line).visibility = View.GONE
                    }
                }
            }

            fun bind(order: APIOrderInfo.OrderListData) {
                itemView.run {
                    findViewById<TextView>(R.id.text_order_title).text = order.security_name
                    findViewById<TextView>(R.id.text_order_stock).text = context.getString(R.string.format_quatity, order.quantity.toString())
                    findViewById<TextView>(R.id.text_sell_mark).run {
                        // Any side other than buy is labeled and styled as a sell.
                        text = if (order.side == AppState.OrderSide.buy) context.getString(R.string.order_buy) else context.getString(R.string.order_sell)
                        setBackgroundResource(if (order.side == AppState.OrderSide.buy) R.drawable.rect_radius_100_abl else R.drawable.rect_radius_100_acp)
                    }
                    findViewById<TextView>(R.id.text_sub_message).text = order.security_description
                    findViewById<TextView>(R.id.text_order_money).text = if (isPension) {
                        context.getString(R.string.format_won, StringUtils.toDoubleStringFrom1000(order.price))
                    } else {
                        context.getString(R.string.format_dollar, StringUtils.toDoubleStringFrom1000Point(order.price))
                    }

                    // Looks up the security info entries whose symbol matches, and resolves the
                    // first match's image name to a drawable. When nothing matches, indexing the
                    // empty list throws, and the generic logo is set in the catch.
                    CollectionUtils2.filter(Asset.data().getSecurityInfo(context).security_info) { online_ticker -> online_ticker.symbol == order.security_symbol }.let { securityInfoList ->
                        with(findViewById<AppCompatImageView>(R.id.image_logo)) {
                            try {
                                setImageResource(resources.getIdentifier(securityInfoList[0].image, "drawable", context.packageName))
                            } catch (e: Exception) {
                                setImageResource(R.drawable.main_logo_etc)
                            }
                        }
                    }

                    // INVISIBLE rather than GONE, so pension rows keep the logo's space and stay
                    // aligned.
                    if (isPension) {
                        findViewById<AppCompatImageView>(R.id.image_logo).visibility = View.INVISIBLE
                    } else {
                        findViewById<AppCompatImageView>(R.id.image_logo).visibility = View.VISIBLE
                    }

                    // Hides the divider on the last order row. In header mode, adapterPosition
                    // minus one is the list index: with 3 orders, the last row sits at position 3,
                    // and 3 - 1 equals 3 - 1.
                    val line = findViewById<View>(R.id.view_line)
                    if (isHeaderView && !isWithdrawType) {
                        if (orderList.size - 1 == adapterPosition - 1) line.visibility = View.GONE
                    } else if (orderList.size - 1 == adapterPosition) {
                        line.visibility = View.GONE
                    }
                }
            }
        }
    }

    /**
     * Sets the white status bar color resource for this screen through the base class hook.
     */
    override fun setContent() {
        setStatusbarResID(R.color.statusbar_white)
    }
}
