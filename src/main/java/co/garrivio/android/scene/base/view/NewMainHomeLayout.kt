/*
 * Builds a portfolio home screen from one APIMainInfo.MainData snapshot. setData stores the data
 * and the host activity, then initLayout finds the child views, wires click handlers and fills
 * four parts: the yield list, the portfolio card pager with its indicator, the contract D-day
 * banner and the contract button. Two network calls update the screen later: the regular-payment
 * status switches between the two IOA banners, and the dividend cash history is grouped by month
 * and shown as up to three rows in an expandable panel. The page-change callback keeps the pager,
 * indicator and headline value in step. Most click paths push fragments on the host activity, and
 * several cast it to PortfolioMainActivity.
 */
package co.garrivio.android.scene.base.view

import android.animation.ValueAnimator
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2

import app.databinding.CellNewHomeYieldDetailItemBinding
import app.support.AnalyticsTracker
import app.support.AppState
import app.support.CommonDialog
import app.support.Consumer
import app.support.StringUtils
import app.support.Task

import co.garrivio.android.R
import co.garrivio.android.data.Asset
import co.garrivio.android.model.api.main.APIMainInfo
import co.garrivio.android.model.api.payment.APIPaymentRegularStatus
import co.garrivio.android.model.api.setting.APISettingCashHistory
import co.garrivio.android.scene.activity.PortfolioMainActivity
import co.garrivio.android.scene.base.AIMBaseActivity
import co.garrivio.android.scene.base.ActivityManager
import co.garrivio.android.scene.base.OneClickListener
import co.garrivio.android.scene.base.view.portfoliocard.PortfolioCardView
import co.garrivio.android.scene.fragment.TransferErrorFragment
import co.garrivio.android.scene.fragment.freetrade.FreeTradeEntryFragment
import co.garrivio.android.scene.fragment.history.trade.NewTradeHistoryDetailFragment
import co.garrivio.android.scene.fragment.history.trade.NewTradeHistoryFragment
import co.garrivio.android.scene.fragment.ioa.EffectMonthlyInvestmentFragment
import co.garrivio.android.scene.fragment.ioa.IOAContentFragment
import co.garrivio.android.scene.fragment.ioa.IOASettingFragment
import co.garrivio.android.scene.fragment.norenew.SurveyWhyNoRenew
import co.garrivio.android.scene.fragment.norenew.SurveyWhyNoRenewAnswer

import net.ellazo.ApiClient

import com.rd.PageIndicatorView

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale

import kotlin.math.abs

import org.joda.time.DateTime

/**
 * A FrameLayout whose children come from inflated XML; none of the lookups below work until those
 * children exist and setData has been called.
 */
class NewMainHomeLayout : FrameLayout {
    constructor(context: Context) : super(context)
    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet)
    constructor(context: Context, attributeSet: AttributeSet, i: Int) : super(
        context,
        attributeSet,
        i
    )

    /**
     * Set only by setData; reading it earlier throws UninitializedPropertyAccessException, and
     * every listener below reads it when clicked.
     */
    lateinit var mainData: APIMainInfo.MainData
    /**
     * Starts as whatever activity the ActivityManager reports at construction and is replaced by
     * the activity passed to setData.
     */
    private var currentActivity: AIMBaseActivity? =
        ActivityManager.instance().currentActivity
    /**
     * Read once from the stored config when the view is constructed, as the inverse of
     * is_default_profit_krw.
     */
    private var isDisplayEarnMoneyByDollars =
        !Asset.data().getConfigInfo(context).is_default_profit_krw

    /**
     * The unregistered and registered IOA banners; requestIOAStatus keeps exactly one of the pair
     * visible.
     */
    internal lateinit var bannerIOALayout: ConstraintLayout
    internal lateinit var bannerIOARegisteredLayout: ConstraintLayout
    private lateinit var bannerPensionLayout: ConstraintLayout
    private lateinit var bannerEffectMonthlyInvestmentLayout: ConstraintLayout
    private lateinit var yieldRecyclerView: RecyclerView
    private lateinit var yieldRecyclerTitleTextView: TextView

    /**
     * Entry point for the host. It must run after inflation, because initLayout resolves every
     * lateinit view by id. Each call runs initLayout again, which rebinds the listeners and
     * adapters and registers one more page-change callback.
     */
    fun setData(currentActivity: AIMBaseActivity, mainData: APIMainInfo.MainData) {
        this.mainData = mainData
        this.currentActivity = currentActivity
        initLayout()
    }

    /**
     * Order matters here: all views are looked up first, because setCurrentValueForSelectCard,
     * setDDayCheck and setContractButton write to contractButton, currentValueText and the D-day
     * views. After the synchronous parts are filled, the dividend and IOA requests are sent last.
     */
    private fun initLayout() {
        userNameText = findViewById(R.id.fragment_main_home_user_name_text)
        currentValueInvisibleSpaceText = findViewById(R.id.fragment_main_home_current_value_text_invisible_space)
        currentValueText = findViewById(R.id.fragment_main_home_current_value_text)
        contractButton = findViewById(R.id.fragment_main_home_contract_btn)
        earnLayout = findViewById(R.id.fragment_main_home_earn_money_layout)
        earnUpDownImg = findViewById(R.id.fragment_main_home_up_down_earn_money_img)
        earnMoneyText = findViewById(R.id.fragment_main_home_earn_money_text)
        portfolioViewPager = findViewById(R.id.fragment_main_home_portfolio_viewpager)
        pageIndicator = findViewById(R.id.fragment_main_home_page_indicator)
        swipeRefreshLayout = findViewById(R.id.swipeContainer)
        dDayCheckLayout = findViewById(R.id.fragment_main_home_d_day_check_layout)
        renewDDayCheckText = findViewById(R.id.fragment_main_home_renew_d_day_text)
        bannerIOALayout = findViewById(R.id.fragment_main_home_portfolio_ioa_banner_layout)
        bannerIOARegisteredLayout =
            findViewById(R.id.fragment_main_home_portfolio_ioa_registered_banner_layout)
        bannerPensionLayout = findViewById(R.id.fragment_main_home_portfolio_pension_banner_layout)
        bannerEffectMonthlyInvestmentLayout =
            findViewById(R.id.fragment_main_home_portfolio_effect_monthly_investment_banner_layout)
        yieldRecyclerView = findViewById(R.id.fragment_main_home_yield_detail_recyclerview)
        yieldRecyclerTitleTextView = findViewById(R.id.fragment_main_home_invest_portfolios_text)

        devidendLayout = findViewById(R.id.fragment_main_home_devidend_layout)

        contractEndContainer = this.findViewById(R.id.contract_end_container)
        val contractEndInfoButton = contractEndContainer.findViewById<Button>(R.id.btn_contract_end_info_action)
        // This click handler casts the host to PortfolioMainActivity, so it throws
        // ClassCastException if the view is hosted by any other activity.
        contractEndInfoButton.setOnClickListener(object : OneClickListener() {
            override fun onOneClick(v: View?) {
                (currentActivity as PortfolioMainActivity).showNewRenewBottomSheet()
            }
        })

        //ioa banner
        bannerIOALayout.setOnClickListener {
            // The Task passed as completeCallback re-queries the payment status, so the banner
            // pair is refreshed once the pushed fragment reports completion.
            currentActivity?.pushUpFragment(IOAContentFragment(mainData, completeCallback = Task { this.requestIOAStatus() }))
        }

        bannerIOARegisteredLayout.setOnClickListener {
            // Fetches the status again on each tap instead of trusting the banner that is
            // currently visible, so the branch below follows the server's current answer.
            APIPaymentRegularStatus.Request(AppState.getAIMID()).send(object: ApiClient.ResultCallback<APIPaymentRegularStatus.Response>{
                override fun onSuccess(
                    requestCode: Int,
                    resultData: APIPaymentRegularStatus.Response?
                ) {
                    // A null response and onFailure are both ignored, so the tap then does
                    // nothing. A response whose data is null throws at the !! below.
                    if(resultData != null){
                        // The status comparison ignores case, so "REGISTER" and "register" both
                        // count as registered.
                        val isRegistered = "register".equals(resultData.data!!.status, true)
                        if(isRegistered) { // register
                            // Uses the same renewal flags as setContractButton. When any of them
                            // is set, the user is offered renewal before IOA settings.
                            if(AppState.is_renew_expiration || AppState.is_require_renew_contract || AppState.is_renew_agreement_available){
                                CommonDialog(currentActivity)
                                    .suggestRenewContractWithIOADialog(object: CommonDialog.OkCancelListener {
                                        override fun okClick() {
                                            // A pending withdraw error takes priority over
                                            // renewal, and the same check appears in both renewal
                                            // branches of setContractButton.
                                            if(AppState.isWithdrawError) {
                                                currentActivity?.pushUpFragment(TransferErrorFragment())
                                            } else {
                                                (currentActivity as PortfolioMainActivity).startRenewContract(true)
                                            }
                                        }

                                        override fun cancelClick() {
                                        }
                                    })
                                    .show(false, "renew_contract_ioa")
                            } else {
                                currentActivity?.pushUpFragment(IOASettingFragment(true, completeCallback = Task { this@NewMainHomeLayout.requestIOAStatus() }))
                            }
                        } else {
                            // In this branch isRegistered is false, so these two lines show the
                            // unregistered banner and hide the registered one before the content
                            // fragment opens.
                            bannerIOALayout.visibility = if(isRegistered)  View.GONE else View.VISIBLE
                            bannerIOARegisteredLayout.visibility = if(isRegistered)  View.VISIBLE else View.GONE
                            currentActivity?.pushUpFragment(IOAContentFragment(mainData, completeCallback = Task { this@NewMainHomeLayout.requestIOAStatus() }))
                        }
                    }
                }

                override fun onFailure(
                    requestCode: Int,
                    resultData: APIPaymentRegularStatus.Response?
                ) {
                }

            })
        }

        // The pension banner is hidden every time the layout is initialised and gets no click
        // handler here.
        bannerPensionLayout.visibility = View.GONE
        bannerEffectMonthlyInvestmentLayout.setOnClickListener {
            currentActivity?.pushUpFragment(EffectMonthlyInvestmentFragment(mainData, completeCallback = Task { this@NewMainHomeLayout.requestIOAStatus() }))
        }

        // Receives the portfolio_type string of the tapped row's info area and shows the matching
        // explanation dialog. Investment and child share one dialog, saving and freetrading each
        // have their own, and any other type shows nothing.
        val infoCallback = Consumer<String> {
            if (it == AppState.PortfolioType.investment.toString() || it == AppState.PortfolioType.child.toString()) {
                val customDialog = CommonDialog(currentActivity).titleOneButtonScrollDialog(null)
                customDialog.setMessage(
                    context.getString(R.string.term_earn_rate),
                    context.getString(R.string.term_earn_rate_question_comment)
                ).show(false, "term_earn_rate")
            } else if (it == AppState.PortfolioType.saving.toString()) {
                CommonDialog(currentActivity).titleOneButtonDialog(null)
                    .setMessage(
                        context.getString(R.string.expected_return),
                        context.getString(R.string.img_annual_rate_question_comment)
                    ).show(false, "title_annual_rate")
            } else if (it == AppState.PortfolioType.freetrading.toString()) {
                CommonDialog(currentActivity).titleOneButtonCenterImageDialog(
                    null,
                    R.drawable.personal_popup_img
                )
                    .setMessage(
                        context.getString(R.string.simple_yield),
                        context.getString(R.string.personal_portfolio_yield_explain)
                    ).show(
                        false, "title_annual_rate"
                    )
            }
        }

        // Receives the portfolio_type string of the tapped row's move area. Four types open the
        // trade history, freetrading opens its own entry screen with the account's aiming_days,
        // and other types do nothing.
        val yieldClickCallback = Consumer<String> {
            if (it == AppState.PortfolioType.investment.toString() || it == AppState.PortfolioType.child.toString() || it == AppState.PortfolioType.saving.toString() || it == AppState.PortfolioType.pension.toString()) {
                currentActivity?.pushFragment(NewTradeHistoryFragment())
            } else if (it == AppState.PortfolioType.freetrading.toString()) {
                currentActivity?.pushFragment(
                    FreeTradeEntryFragment(
                        mainData.aiming_days,
                        1
                    )
                )
            }
        }
        // Keeps a row only when it has an earning_rate or is a saving portfolio. Saving rows can
        // lack a rate because bind shows a fixed yield for them.
        val list = ArrayList<APIMainInfo.AssetSummaryListData>()
        mainData.asset_summary_list?.forEach {
            if (it.earning_rate != null || it.portfolio_type == AppState.PortfolioType.saving.toString()) list.add(it)
        }

        // With no qualifying rows, both the list and its title are hidden and no adapter is set.
        if(list.size > 0) {
            yieldRecyclerView.adapter =
                NewHomeYieldDetailAdapter(
                    context,
                    list,
                    infoCallback,
                    yieldClickCallback
                )
        } else {
            yieldRecyclerTitleTextView.visibility = View.GONE
            yieldRecyclerView.visibility = GONE
        }

        // The name goes into a string resource, while the value text gets the full final total at
        // once; currentValueText is animated separately by setCurrentValueForSelectCard.
        userNameText.text = context.getString(R.string.user_name_current_value, mainData.name)
        currentValueInvisibleSpaceText.text =
            context.getString(
                R.string.format_dollar,
                StringUtils.toDoubleStringFrom1000Point(mainData.current_portfolio_value)
            )

        // Shows the value for card 0 straight away, because onPageSelected only fires after the
        // adapter is attached.
        setCurrentValueForSelectCard(0)
        //viewpager
        portfolioViewPager.adapter =
            PortfolioCardAdapter(currentActivity!!, mainData)
        // Keeps every portfolio page alive off screen. coerceAtLeast(1) turns an empty list into
        // 1, the lowest value ViewPager2 accepts, and a null list throws at the !!.
        portfolioViewPager.offscreenPageLimit = mainData.asset_summary_list!!.size.coerceAtLeast(1)
        val pageMargin =
            portfolioViewPager.resources.getDimensionPixelOffset(R.dimen.pageMargin).toFloat()
        val offset = portfolioViewPager.resources.getDimensionPixelOffset(R.dimen.offset)
            .toFloat()

        // Shifts each page by its position times the page margin plus twice the offset, so
        // neighbours slide in and peek at the edges. For example, if that sum were 64 px, the page
        // at position 1 moves −64 px and the page at −0.5 moves +32 px. Pages beyond −1 are moved
        // the opposite way.
        portfolioViewPager.setPageTransformer { page, position ->
            val offsetPx = -(pageMargin + offset * 2) * position
            when {
                position < -1 -> { //start page
                    page.translationX = -offsetPx
                }
                position <= 1 -> { //intermediate page
                    page.translationX = offsetPx
                }
                else -> { //end page
                    page.translationX = offsetPx
                }
            }
        }

        // Registered once per initLayout call. Each selection moves the dot indicator and reruns
        // the headline value animation for that card.
        portfolioViewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageScrollStateChanged(state: Int) {
                super.onPageScrollStateChanged(state)
                //pull-to-refresh is only enabled while the pager is idle.
                swipeRefreshLayout.isEnabled = state == ViewPager2.SCROLL_STATE_IDLE
            }

            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                pageIndicator.setSelected(position)
                setCurrentValueForSelectCard(position)
            }
        })

        // Must equal PortfolioCardAdapter.getItemCount: one card per asset, plus one extra card
        // when the account has no free-trading portfolio. A mismatch would leave the dots out of
        // step with the pages.
        val cardSize = if(AppState.hasFreeTradingPortfolio()) mainData.asset_summary_list.size else mainData.asset_summary_list.size + 1
        pageIndicator.count = cardSize
        setDDayCheck()
        setContractButton()

        //배당금
        APISettingCashHistory.Request("devidend", null).send(object: ApiClient.ResultCallback<APISettingCashHistory.Response> {
            override fun onSuccess(requestCode: Int, resultData: APISettingCashHistory.Response?) {
                if(resultData != null){
                    setDevidend(resultData.data)
                }
            }
            override fun onFailure(requestCode: Int, resultData: APISettingCashHistory.Response?) {
            }
        })

        requestIOAStatus()
    }

    /**
     * Asks for the regular-payment status and shows exactly one IOA banner: the registered one
     * when the status equals "register" in any case, otherwise the plain one. A null response or a
     * failure changes nothing, and null data throws at the !!.
     */
    internal fun requestIOAStatus(){
        APIPaymentRegularStatus.Request(AppState.getAIMID()).send(object: ApiClient.ResultCallback<APIPaymentRegularStatus.Response>{
            override fun onSuccess(
                requestCode: Int,
                resultData: APIPaymentRegularStatus.Response?
            ) {
                if(resultData != null){
                    val isRegistered = "register".equals(resultData.data!!.status, true)
                    bannerIOALayout.visibility = if(isRegistered)  View.GONE else View.VISIBLE
                    bannerIOARegisteredLayout.visibility = if(isRegistered)  View.VISIBLE else View.GONE
                }
            }

            override fun onFailure(
                requestCode: Int,
                resultData: APIPaymentRegularStatus.Response?
            ) {
            }

        })
    }

    /**
     * Picks the button label and action by priority: sold out first, then an expired renewal, then
     * a required or available renewal, else add deposit. Only the first matching state applies.
     */
    private fun setContractButton() {
        if (AppState.isSoldOut) {
            contractButton.text = contractButton.context.getString(R.string.restart)
            contractButton.setOnClickListener {
                (currentActivity as PortfolioMainActivity).checkAddDeposit()
            }
        } else if (AppState.is_renew_expiration) {
            // 1. 재계약 기간이 만료된 경우
            contractButton.text = contractButton.context.getString(R.string.renew)
            contractButton.setOnClickListener {
                val bundle = Bundle()
                // The two renewal branches log the same analytics action, so expired and pending
                // renewals are counted together.
                bundle.putString("action", "portfolio_main_renew_contract")
                AnalyticsTracker.logEvent("action_event", bundle, contractButton.context)

                if(AppState.isWithdrawError) {
                    currentActivity?.pushUpFragment(TransferErrorFragment())
                } else {
                    (currentActivity as PortfolioMainActivity).startRenewContract(true)
                }
            }
        } else if (AppState.is_require_renew_contract || AppState.is_renew_agreement_available){
            contractButton.text = contractButton.context.getString(R.string.renew)
            contractButton.setOnClickListener {
                val bundle = Bundle()
                bundle.putString("action", "portfolio_main_renew_contract")
                AnalyticsTracker.logEvent("action_event", bundle, contractButton.context)

                if(AppState.isWithdrawError) {
                    currentActivity?.pushUpFragment(TransferErrorFragment())
                } else {
                    (currentActivity as PortfolioMainActivity).startRenewContract(true)
                }
            }
        } else {
            // In the default state the screen name for the log comes from the host activity's
            // class name; when the activity is null, null is passed through.
            contractButton.text = contractButton.context.getString(R.string.add_deposit)
            contractButton.setOnClickListener {
                AnalyticsTracker.buttonLogEvent(
                    currentActivity?.let { currentActivity ->
                        currentActivity.getScreenName(currentActivity::class.java.simpleName, false)
                    }, "_add_deposit", contractButton.context
                )
                (currentActivity as PortfolioMainActivity).checkAddDeposit()
            }
        }
    }

    /**
     * Called for card 0 at setup and again for each selected page. A position at or past the asset
     * count, such as the extra card, returns early, so the button visibility and value text stay
     * as they were.
     */
    private fun setCurrentValueForSelectCard(pos: Int) {
        //해당 포트폴리오에 포트폴리오 현재 금액 설정
        mainData.asset_summary_list?.takeIf { it.isNotEmpty() }?.let {
            if (pos >= it.size) {
                return
            }
            // The contract button is hidden only while a pension card is selected.
            if (it[pos].portfolio_type == AppState.PortfolioType.pension.toString()) {
                contractButton.visibility = View.GONE
            } else {
                contractButton.visibility = View.VISIBLE
            }

            // Posts the animation to the main thread's queue so it starts after the current layout
            // work. The animation runs for 1000 ms from 0 to 1, so the shown amount counts up from
            // 0 to the target.
            Handler(Looper.getMainLooper()).post {
                val valueAnimator = ValueAnimator.ofFloat(0f, 1f)
                valueAnimator.addUpdateListener { animator ->
                    currentValueText.text =
                        if (mainData.asset_summary_list!![pos].portfolio_type == AppState.PortfolioType.pension.toString()) {
                            context.getString(
                                R.string.format_won_3,
                                StringUtils.toDoubleStringFrom1000(mainData.asset_summary_list!![pos].portfolio_value * (animator.animatedValue as Float))
                            )
                        } else {
                            context.getString(
                                R.string.format_dollar,
                                StringUtils.toDoubleStringFrom1000Point(
                                    mainData.current_portfolio_value * (animator.animatedValue as Float)
                                )
                            )
                        }
                }
                valueAnimator.duration = 1000
                valueAnimator.start()
            }
        }
    }

    /**
     * Uses contract_remain_days to set three views: the renewal D-day banner, the main scrolling
     * content and the contract-ended container. A null value shows only the main content.
     */
    private fun setDDayCheck() {
        if (mainData.contract_remain_days == null) {
            swipeRefreshLayout.visibility = View.VISIBLE
            contractEndContainer.visibility = View.GONE
            dDayCheckLayout.visibility = View.GONE
            return
        }

        // The banner appears only when 0 to 14 days remain. For example, 7 shows the D-day text
        // with 7, 0 shows the last-day text, and 20 or −3 hide the banner.
        if (mainData.contract_remain_days!!.toInt() in 0..14) {
            dDayCheckLayout.visibility = View.VISIBLE
            if (mainData.contract_remain_days == null || mainData.contract_remain_days!!.toInt() != 0) {
                renewDDayCheckText.text = context.getString(
                    R.string.d_day_noti_context, abs(
                        mainData.contract_remain_days!!.toInt()
                    )
                )
            } else {
                renewDDayCheckText.text = context.getString(R.string.d_day_noti_context_last_day)
            }
        } else {
            dDayCheckLayout.visibility = View.GONE
        }

        // A negative count means the contract has ended: the scrolling content is hidden and the
        // contract-ended container takes its place. With −3 the banner is also hidden by the
        // branch above.
        if (mainData.contract_remain_days!!.toInt() < 0) {
            swipeRefreshLayout.visibility = View.GONE
            contractEndContainer.visibility = View.VISIBLE
        } else {
            swipeRefreshLayout.visibility = View.VISIBLE
            contractEndContainer.visibility = View.GONE
        }

        // Opens the answer screen if the renewal feedback survey was already completed on this
        // device, otherwise the survey itself; both use the user's name from mainData.
        dDayCheckLayout.setOnClickListener {
            val renewFeedbackComplete: Boolean =
                AppState.getRenewFeedbackComplete(context)
            if (renewFeedbackComplete) {
                currentActivity!!.pushFragment(
                    SurveyWhyNoRenewAnswer(0, mainData.name)
                )
            } else {
                currentActivity!!.pushFragment(SurveyWhyNoRenew(mainData.name))
            }
        }
    }

    /**
     * Creates one PortfolioCardView per asset summary, and positions past the list get a card
     * built with null. A null asset list is treated as empty, so the count is then 0 or 1.
     */
    class PortfolioCardAdapter(fa: FragmentActivity, mainData: APIMainInfo.MainData) :
        FragmentStateAdapter(fa) {
        private val assetSummaryList = mainData.asset_summary_list ?: arrayListOf()
        override fun createFragment(position: Int): Fragment {
            // With an empty list, size-1 is −1, so every position falls to the null-data card.
            return if(position <= assetSummaryList.size-1) {
                PortfolioCardView(assetSummaryList[position])
            } else {
                PortfolioCardView(null)
            }
        }

        override fun getItemCount(): Int {
            // Must agree with cardSize in initLayout, which drives the page indicator's dot count.
            return if(AppState.hasFreeTradingPortfolio()) assetSummaryList.size else assetSummaryList.size + 1
        }
    }

    private lateinit var portfolioViewPager: ViewPager2
    private lateinit var pageIndicator: PageIndicatorView
    private lateinit var contractEndContainer: View
    private lateinit var swipeRefreshLayout: SwipeRefreshLayout
    private lateinit var dDayCheckLayout: ConstraintLayout
    private lateinit var renewDDayCheckText: TextView

    private lateinit var earnLayout: LinearLayout
    private lateinit var contractButton: TextView
    private lateinit var userNameText: TextView
    private lateinit var currentValueInvisibleSpaceText: TextView
    private lateinit var currentValueText: TextView
    private lateinit var earnUpDownImg: ImageView
    private lateinit var earnMoneyText: TextView

    /**
     * Shows the filtered asset rows and forwards taps to the two Consumer callbacks as the row's
     * portfolio_type string; a null list shows no rows.
     */
    class NewHomeYieldDetailAdapter(
        val context: Context,
        val list: ArrayList<APIMainInfo.AssetSummaryListData>?,
        val infoCallback: Consumer<String>,
        val yieldClickCallback: Consumer<String>
    ) : RecyclerView.Adapter<NewHomeYieldDetailViewHolder>() {
        /**
         * Rebinds every row, since notifyDataSetChanged gives no item-level change information.
         */
        fun changeList() {
            notifyDataSetChanged()
        }

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): NewHomeYieldDetailViewHolder {
            // Init Binding
            val binding = CellNewHomeYieldDetailItemBinding.inflate(
                LayoutInflater.from(context),
                parent,
                false
            )
            return NewHomeYieldDetailViewHolder(binding, context, infoCallback, yieldClickCallback)
        }

        /**
         * The last row is bound without its bottom divider, and every other row gets one.
         */
        override fun onBindViewHolder(holder: NewHomeYieldDetailViewHolder, position: Int) {
            list?.let {
                if (position == it.size - 1) {
                    holder.bind(it[position], false)
                } else {
                    holder.bind(it[position], true)
                }
            }
        }

        override fun getItemCount(): Int {
            return list?.size ?: 0
        }
    }

    /**
     * Holds one binding and the row's current data. Because ViewHolders are recycled, bind
     * replaces data and all visible state on every call.
     */
    class NewHomeYieldDetailViewHolder(
        val binding: CellNewHomeYieldDetailItemBinding,
        val context: Context,
        val infoCallback: Consumer<String>,
        val yieldClickCallback: Consumer<String>
    ) : RecyclerView.ViewHolder(binding.root) {
        var data: APIMainInfo.AssetSummaryListData? = null

        /**
         * Created once per holder and reused across binds. It reads the data field when clicked,
         * so it always reports the row that is bound at that moment.
         */
        private val titleAndInfoOnClickListener = View.OnClickListener {
            data?.let { data ->
                infoCallback.run(data.portfolio_type)
            }

        }

        fun bind(data: APIMainInfo.AssetSummaryListData, addBottomSpace: Boolean) {
            this.data = data

            // Four known types map to localized titles through titleId. Any other type, pension
            // included, shows its raw portfolio_type string as the title.
            if (data.portfolio_type == AppState.PortfolioType.investment.toString()) {
                binding.title =
                    context.getString(AppState.PortfolioType.investment.titleId.toInt())
            } else if (data.portfolio_type == AppState.PortfolioType.freetrading.toString()) {
                binding.title =
                    context.getString(AppState.PortfolioType.freetrading.titleId.toInt())
            } else if (data.portfolio_type == AppState.PortfolioType.saving.toString()) {
                binding.title =
                    context.getString(AppState.PortfolioType.saving.titleId.toInt())
            } else if (data.portfolio_type == AppState.PortfolioType.child.toString()) {
                binding.title =
                    context.getString(AppState.PortfolioType.child.titleId.toInt())
            } else {
                binding.title = data.portfolio_type
            }
            // Chooses between a title-only layout and a title-with-subtitle layout. An empty or
            // null portfolio_title resets the subtitle to an empty string, so a recycled row does
            // not keep an old one.
            if (data.portfolio_title.isNullOrEmpty()) {
                binding.cellNewHomeYieldDetailTitleSubtitleLayout.visibility = View.GONE
                binding.cellNewHomeYieldDetailTitleLayout.visibility = View.VISIBLE
                binding.subtitle = ""
            } else {
                binding.cellNewHomeYieldDetailTitleSubtitleLayout.visibility = View.VISIBLE
                binding.cellNewHomeYieldDetailTitleLayout.visibility = View.GONE
                binding.subtitle = data.portfolio_title
            }

            // Saving rows always show a fixed "3.00%". Other rows append "%" to earning_rate, so
            // 5.2 shows as "5.2%". When a non-saving row has no rate, this call leaves yield
            // unchanged.
            if(data.portfolio_type == AppState.PortfolioType.saving.toString()){
                binding.yield = "3.00%"
            } else if(data.earning_rate != null){
                binding.yield = data.earning_rate.toString() + "%"
            }

            binding.cellNewHomeYieldDetailBottomLine.visibility = if (addBottomSpace) View.VISIBLE else View.GONE

            binding.cellNewHomeYieldDetailTitleAndInfoLayout.setOnClickListener(
                titleAndInfoOnClickListener
            )
            // This lambda captures the data passed to this bind, unlike the shared info listener
            // that reads the field.
            binding.cellNewHomeYieldDetailMoveLayout.setOnClickListener {
                yieldClickCallback.run(data.portfolio_type)
            }
        }
    }

    private lateinit var devidendLayout: LinearLayout

    /**
     * One calendar day's cash entries. dateString holds the "MM-dd" tail of the entry date, and
     * every entry added here has the same full date.
     */
    class HistorySortingByDaily {
        var dateString: String? = null
        var dateList: ArrayList<APISettingCashHistory.CashData> = ArrayList()
    }

    /**
     * One month group of cash entries made of day groups. The two sums are filled only when the
     * set functions are called.
     */
    class HistorySortingData {
        var monthString: String? = null
        var monthList: ArrayList<HistorySortingByDaily> = ArrayList()
        var sumPrice: Double = 0.0
        var sumSubPrice: Double = 0.0

        /**
         * Recomputes from zero on every call, so repeated calls never double-count. Entries with a
         * null sub_cash are skipped.
         */
        fun setSumSubCashPrice(): Double {
            this.sumSubPrice = 0.0

            for (daily in monthList) {
                for (data in daily.dateList) {
                    if (data.sub_cash != null) {
                        this.sumSubPrice += data.sub_cash.toDouble()
                    }
                }
            }
            return sumSubPrice
        }

        //합계 가격
        fun setSumPrice(): Double {
            this.sumPrice = 0.0

            for (daily in monthList) {
                for (data in daily.dateList) {
                    if (data.cash != null) {
                        this.sumPrice += data.cash.toDouble()
                    }
                }
            }
            return sumPrice
        }
    }

    /**
     * A flat row model that can hold either a month header, with monthString and sums, or a single
     * cash entry. setSortingList fills only the header fields.
     */
    class ListHistorySortingData {
        var isHeader: Boolean = false
        var isSubHeader: Boolean = false
        var monthString: String? = null
        var sumPrice: Double = 0.0
        var sumCashPirce: Double = 0.0
        var isSelect: Boolean = false
        var date: String? = null
        var total_price: String? = null
        var security_name: String? = null
        var sub_cash: String? = null
        var sub_description: String? = null
        var sub_currency_code: String? = null
        var quantity: String? = null
        var cash: String? = null
        var description: String? = null
        var currency_code: String? = null
        var payment_fee: String? = null
        var original_fee: String? = null
        var fee_refund: String? = null
    }

    /**
     * sortingList is cleared and rebuilt on each setSortingList call, while listSortingList
     * receives one header row per month group on each call.
     */
    private val sortingList = ArrayList<HistorySortingData>()
    private val listSortingList = ArrayList<ListHistorySortingData>()
    /**
     * Groups cash_history into months and, within each month, into days, in the order the entries
     * first appear. Nothing is sorted. Months are matched by a string key, and days by comparing
     * full date strings.
     */
    private fun setSortingList(data: APISettingCashHistory.HistoryData) {
        sortingList.clear()

        // Parses the yyyy-MM-dd date only to check it is valid. The grouping keys are built from
        // text.
        val formatter = SimpleDateFormat("yyyy-MM-dd", Locale.KOREA)

        for (i in data.cash_history.indices) {
            try {
                // An unparsable date throws ParseException, which skips that entry. A null date
                // throws at the !! instead and is not caught here.
                val dateTime = DateTime(formatter.parse(data.cash_history[i].date!!))
                val currentMonth = dateTime.monthOfYear
                var currentYear = dateTime.year
                // For a yyyy-MM-dd date the key is the year, "/" and the two-digit month. The
                // lookup below matches only if this equals the key stored at creation, which is
                // cut from the raw date text as yyyy/MM.
                var dateString =
                    currentYear.toString() + "/" + StringUtils.getDoubleDigit(
                        currentMonth
                    )

                // When this check holds, the key becomes the whole date with "/" separators, so
                // groups would be per day rather than per month.
                if (AppState.CashFlowType.valueOf("devidend") == AppState.CashFlowType.fee_refund) {
                    dateString = data.cash_history[i].date!!.replace("-", "/")
                }

                var isInitByInit = false
                for (j in sortingList.indices) {
                    if (sortingList[j].monthString == dateString) {
                        var isAddedToDay = false
                        for (k in sortingList[j].monthList.indices) {
                            // Compares against the first entry of each day group. Each group is
                            // created holding one entry, so index 0 always exists.
                            if (sortingList[j].monthList[k].dateList[0].date == data.cash_history[i].date) {
                                isAddedToDay = true

                                sortingList[j].monthList[k].dateList.add(data.cash_history[i])
                                break
                            }
                        }
                        if (!isAddedToDay) {
                            val dailyList = HistorySortingByDaily()
                            // substring(5) drops the "yyyy-" prefix, leaving "MM-dd".
                            dailyList.dateString = data.cash_history[i].date!!.substring(5)
                            dailyList.dateList.add(data.cash_history[i])

                            sortingList[j].monthList.add(dailyList)
                        }
                        isInitByInit = true

                        break
                    }
                }

                // A new month key starts a new month group, which holds a new day group with this
                // entry.
                if (!isInitByInit) {
                    val dailyList = HistorySortingByDaily()
                    dailyList.dateList.add(data.cash_history[i])
                    dailyList.dateString = data.cash_history[i].date!!.substring(5)

                    val sortingData = HistorySortingData()
                    // "yyyy-MM-dd" becomes "yyyy/MM/dd", and the first seven characters give
                    // "yyyy/MM".
                    sortingData.monthString = data.cash_history[i].date!!.replace("-", "/")
                        .substring(0, 7)
                    if (AppState.CashFlowType.valueOf("devidend") == AppState.CashFlowType.fee_refund) {
                        sortingData.monthString = data.cash_history[i].date!!.replace("-", "/")
                    }
                    sortingData.monthList.add(dailyList)

                    sortingList.add(sortingData)
                }
            } catch (e: ParseException) {
                e.printStackTrace()
            }
        }

        // Month header rows; also computes each month's sums
        for (i in sortingList.indices) {
            // The first month group is marked as selected.
            val listData = ListHistorySortingData()
            listData.monthString = sortingList[i].monthString
            listData.isHeader = true
            listData.isSelect = i == 0
            listData.sumPrice = sortingList[i].setSumPrice()
            listData.sumCashPirce = sortingList[i].setSumSubCashPrice()
            listSortingList.add(listData)
        }
    }

    /**
     * Fills the dividend panel. A positive total shows the amount, the expand arrow and up to
     * three monthly rows; otherwise it shows $0.00 and hides the arrow. A null total_cash throws
     * at the !!.
     */
    private fun setDevidend(data: APISettingCashHistory.HistoryData) {
        val devidendTopLayout = devidendLayout.findViewById<LinearLayout>(
            R.id.fragment_main_home_devidend_layout_top_layout
        )

        val devideOpenLayout = devidendLayout.findViewById<LinearLayout>(
            R.id.fragment_main_home_devidend_layout_open_layout
        )

        if (data.total_cash!!.toDouble() > 0) {
            devidendTopLayout.findViewById<TextView>(R.id.fragment_main_home_devidend_value).text =
                "$" + data.total_cash

            devidendTopLayout.findViewById<View>(R.id.fragment_main_home_devidend_open_close_view).visibility =
                View.VISIBLE

            // Toggles the detail panel. The top layout's background switches between the rounded
            // drawable and the top-only rounded drawable so that, when open, the two layouts look
            // like one card, and the arrow icon flips to match.
            devidendTopLayout.setOnClickListener {
                if (devideOpenLayout.visibility == View.VISIBLE) {
                    devidendTopLayout.setBackgroundResource(R.drawable.rect_bg_f2f2f2_radius_8)
                    devidendTopLayout.findViewById<View>(R.id.fragment_main_home_devidend_open_close_view)
                        .setBackgroundResource(R.drawable.ic_item_open_down)
                    devideOpenLayout.visibility = View.GONE
                } else {
                    devidendTopLayout.setBackgroundResource(R.drawable.rect_bg_f2f2f2_radius_8_top)
                    devidendTopLayout.findViewById<View>(R.id.fragment_main_home_devidend_open_close_view)
                        .setBackgroundResource(R.drawable.ic_item_close_up)
                    devideOpenLayout.visibility = View.VISIBLE
                }
            }

            // Opens the full trade history detail filtered to the "devidend" type.
            devideOpenLayout.findViewById<View>(R.id.fragment_main_home_devidend_layout_open_layout_total_devidend_btn)
                .setOnClickListener {
                    currentActivity?.pushFragment(
                        NewTradeHistoryDetailFragment(
                            listOf("devidend").toTypedArray(),
                            null
                        )
                    )
                }

            //중간 리스트
            val container =
                devideOpenLayout.findViewById<LinearLayout>(R.id.fragment_main_home_devidend_layout_open_layout_container)
            // The container is emptied before rows are added, so calling this again replaces the
            // rows instead of appending to them.
            val layoutInflater =                     container.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            //컨테이너 리셋
            container.removeAllViews()

            //소팅
            setSortingList(data)

            //최대 최텅늬 3개만 보여주기
            var listSize = 3
            // Shows at most three month groups, in the order their first entry appears in
            // cash_history; with two groups the loop runs twice, and with none it adds no rows.
            if (sortingList.size < 3) listSize = sortingList.size

            for (i in 0 until listSize) {
                val sortData = sortingList[i]
                // Inflated without a parent, so the row gets default layout params when added to
                // the container.
                val v: View = layoutInflater.inflate(R.layout.cell_new_main_home_devidend, null)

                // The first row hides its top divider, so lines appear only between rows.
                v.findViewById<View>(R.id.cell_new_main_home_devidend_top_line).visibility =
                    if (i == 0) View.GONE else View.VISIBLE
                //날짜
                v.findViewById<TextView>(R.id.cell_new_main_home_devidend_day_value_text).text =
                    sortData.monthString

                //devidend
                v.findViewById<TextView>(R.id.cell_new_main_home_devidend_pre_devidend_value_text).text =
                    "$" + String.format("%,.2f", sortData.sumPrice)

                //tex&devidend
                v.findViewById<TextView>(R.id.cell_new_main_home_devidend_tex_devidend_value_text).text =
                    "$" + String.format("%,.2f", sortData.sumSubPrice)
                // The amounts use grouping and two decimals, so 1234.5 appears as $1,234.50 in an
                // English default locale.
                container.addView(v)
            }
        } else {
            // A total of zero or less shows a fixed $0.00 and no expand arrow, and no click
            // handler is set on the top layout.
            devidendTopLayout.findViewById<TextView>(R.id.fragment_main_home_devidend_value).text =
                "$" + "0.00"
            devidendTopLayout.findViewById<View>(R.id.fragment_main_home_devidend_open_close_view).visibility =
                View.GONE
        }
    }
}
