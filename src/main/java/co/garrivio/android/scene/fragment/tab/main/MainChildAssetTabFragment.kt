/*
 * Shows one child portfolio: its holdings, gain or loss, days since start, contract-renewal
 * prompts and a 21-year projection chart that grows at 7% a year. onCreateView inflates the layout
 * and binds the views. Each updateData call then stores the child data, builds the projection once
 * and calls setData. setData animates the amounts, sets the action buttons through setActiontxt
 * and wires the chart's touch and selection handling. childData, compoundInterestList and the two
 * animator-related fields are shared across these calls, so the views must be bound before
 * updateData runs and childData must be set before setData.
 */
package co.garrivio.android.scene.fragment.tab.main

import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.graphics.Paint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.support.AnalyticsTracker
import app.support.AppState
import app.support.CommonDialog
import app.support.DisplayHelper
import app.support.StringUtils
import co.garrivio.android.R
import co.garrivio.android.model.api.main.APIMainInfo
import co.garrivio.android.model.api.main.APIMainInfoChild
import co.garrivio.android.scene.activity.PortfolioMainActivity
import co.garrivio.android.scene.base.AIMBaseActivity
import co.garrivio.android.scene.base.AdditionalAmountChart
import co.garrivio.android.scene.fragment.MainPortfolioDetailFragment
import co.garrivio.android.scene.fragment.norenew.SurveyWhyNoRenew
import co.garrivio.android.scene.fragment.norenew.SurveyWhyNoRenewAnswer
import co.garrivio.android.scene.launch.AIMApp
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.listener.OnChartValueSelectedListener
import me.grantland.widget.AutofitTextView
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import kotlin.math.abs
import kotlin.math.pow

/**
 * Gets its data only through the updateData override from MainTabBaseFragment. parentFragment, set
 * by setParentFragment, is refreshed after a pull-to-refresh.
 */
class MainChildAssetTabFragment(private val portfolioType: AppState.PortfolioType = AppState.PortfolioType.child) : MainTabBaseFragment() {
    private lateinit var contractRenewLayout: View
    private lateinit var investmentPrincipalAmount: AutofitTextView
    private lateinit var earnMoneyImg: ImageView
    private lateinit var earnMoneyText: TextView
    private lateinit var aimingDayText: TextView

    private lateinit var restarttxt: TextView
    private lateinit var renewtxt: TextView
    private lateinit var incometxt: TextView

    private lateinit var dDayCheckLayout: LinearLayout
    private lateinit var renewDDayText: TextView
    private lateinit var whyNoRenewText: TextView

    private lateinit var additionalLineGraphLayout: AdditionalAmountChart
    private lateinit var childNameText : TextView
    private lateinit var childInfoImg : ImageView
    private lateinit var predictedAmount : AutofitTextView

    private lateinit var selectPointLayout : RelativeLayout
    private lateinit var yearText: TextView
    private lateinit var yearAfterText: TextView

    private var parentFragment: MainPortfolioDetailFragment? = null

    /**
     * Appended to only when empty, so the first updateData fixes the projection and later updates
     * reuse it. Its first entry's year is also the base for the year label on chart selection.
     */
    private var compoundInterestList = ArrayList<GraphData>()

    /**
     * Set only in updateData, and only when contract_remain_days is non-null. setData and
     * setActiontxt read it, so calling them earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var childData: APIMainInfoChild.ChildInfo

    /**
     * Y value of the last selected chart point. selectChartUsdMoney's 0..1 fraction scales it into
     * predictedAmount.
     */
    private var currentSelectedValue = 0.0
    /**
     * One animator reused for every chart selection, so each new selection cancels the running
     * count-up before starting another.
     */
    private val selectChartUsdMoney = ValueAnimator.ofFloat(0f, 1f)
    /**
     * Pixel size of 13dp, subtracted from the highlight coordinates to move the marker left and up
     * from the selected point.
     */
    private val pointOffset = DisplayHelper.instance().dp2px(13f)

    private lateinit var swipeRefreshLayout: SwipeRefreshLayout

    /**
     * Appends 21 points (i = 0..20) of startAmount × 1.07^i, one per year. For example, 1000 from
     * year Y gives 1000, 1070, 1144.9 … and about 3869.7 at Y+20. It never clears the list, so
     * callers guard with an emptiness check.
     */
    private fun getCompoundInterest(startAmount: Float, startYear: Int){
        for(i in 0..20){
            compoundInterestList.add(GraphData(startAmount * 1.07.pow(i.toDouble()), startYear + i))
        }
    }

    /**
     * Reads from view, which onCreateView assigns just before calling this. The lateinit fields
     * stay unset until it runs.
     */
    private fun initLayout() {

        contractRenewLayout = view.findViewById(R.id.layout_contract_renew)

        investmentPrincipalAmount = view.findViewById(R.id.text_main_child_detail_investment_principal)

        earnMoneyImg = view.findViewById(R.id.image_main_child_detail_up_down_earn_money)
        earnMoneyText = view.findViewById(R.id.text_main_child_detail_earn_money)

        aimingDayText = view.findViewById(R.id.text_main_child_detail_aiming_day)

        restarttxt = view.findViewById(R.id.button_main_child_detail_restart)
        renewtxt = view.findViewById(R.id.button_main_child_detail_renew)
        incometxt = view.findViewById(R.id.button_main_child_detail_income_status)

        dDayCheckLayout = view.findViewById(R.id.layout_main_child_detail_d_day_check)
        renewDDayText = view.findViewById(R.id.text_main_child_detail_renew_d_day)
        whyNoRenewText = view.findViewById(R.id.text_main_child_detail_why_no_renew)

        additionalLineGraphLayout = view.findViewById(R.id.chart_main_child_detail_amount_chart)

        childNameText = view.findViewById(R.id.text_main_child_detail_child_name)
        childInfoImg = view.findViewById(R.id.img_main_child_detail_info)
        predictedAmount = view.findViewById(R.id.text_main_child_detail_predicted_amount)

        selectPointLayout = view.findViewById(R.id.layout_main_child_detail_select_point)
        yearText = view.findViewById(R.id.text_main_child_detail_year)
        yearAfterText = view.findViewById(R.id.text_main_child_detail_year_after)

        childInfoImg.setOnClickListener {
            CommonDialog(activity as AIMBaseActivity?)
                    .oneButtonDialog(null)
                    .setMessage(getString(R.string.that_rate_of_return_is_the_expected_rate_of_return))
                    .show(false, "dialog_child_future_asset")
        }

    }

    /**
     * Whole days from the start date to now; the integer division truncates, so 36 hours gives 1.
     * An unparseable string falls back to now and yields 0, and a future date gives a negative
     * count.
     */
    @SuppressLint("SimpleDateFormat")
    private fun portfolioDayCalculation(started : String) : Long{
        val dateFormat = SimpleDateFormat("yyyy-MM-dd")
        val startDate = try {
            dateFormat.parse(started)
        } catch (e: Exception) {
            Date()
        }
        val now = Calendar.getInstance().time

        return (now.time - startDate.time) / (24 * 60 * 60 * 1000)
    }

    /**
     * Shows exactly one of the restart, renew and income buttons. Precedence is sold out, then
     * renewal expiration, then a required renewal or an available agreement, and otherwise the
     * add-deposit/income button.
     */
    private fun setActiontxt(){

        if(AppState.isSoldOut){
            restarttxt.visibility = View.VISIBLE
            incometxt.visibility = View.GONE
            renewtxt.visibility = View.GONE
        }else if(AppState.is_renew_expiration) {
            renewtxt.visibility = View.VISIBLE
            incometxt.visibility = View.GONE
            restarttxt.visibility = View.GONE
        }else{
            if (AppState.is_require_renew_contract || AppState.is_renew_agreement_available) {
                renewtxt.visibility = View.VISIBLE
                incometxt.visibility = View.GONE
                restarttxt.visibility = View.GONE
            } else {
                renewtxt.visibility = View.GONE
                incometxt.visibility = View.VISIBLE
                restarttxt.visibility = View.GONE
            }
        }

        incometxt.text = if(AppState.is_require_renew_contract) getString(R.string.renew) else getString(R.string.add_deposit)

        // Returns when the fragment has no activity; otherwise it assumes a PortfolioMainActivity
        // host. It either starts a renewal or logs the add-deposit event before checking the
        // deposit.
        incometxt.setOnClickListener {
            activity?: return@setOnClickListener

            if(AppState.is_require_renew_contract) {
                (activity as PortfolioMainActivity).startRenewContract(true)
            } else {
                AnalyticsTracker.buttonLogEvent((activity as PortfolioMainActivity).getScreenName((activity as PortfolioMainActivity).simpleName, false), "_add_deposit", context)
                (activity as PortfolioMainActivity).checkAddDeposit()
            }
        }

        restarttxt.setOnClickListener {
            activity?: return@setOnClickListener

            (activity as PortfolioMainActivity).goRestartContract()

        }

        // Starts the renewal flow with true, the same argument the income button uses.
        renewtxt.setOnClickListener {
            (activity as PortfolioMainActivity).startRenewContract(true)
        }

        // The D-day strip is visible only while a renewal is required or an agreement is
        // available.
        if(!AppState.is_require_renew_contract && !AppState.is_renew_agreement_available){
            dDayCheckLayout.visibility = View.GONE
        }else {
            dDayCheckLayout.visibility = View.VISIBLE
        }

        if(AppState.is_require_renew_contract) {

            // contract_remain_days is offset by 14. -10 gives 4, shown as a day count; -14 gives
            // 0, the last-day message; -20 gives -6, the generic prompt. The !! relies on
            // updateData having rejected a null value.
            val contractLastDayCount = 14 + childData.contract_remain_days!!

            if (contractLastDayCount == 0) {
                renewDDayText.text = getString(R.string.plz_contract_renew_main_last_day)
            } else if(contractLastDayCount > 0){
                renewDDayText.text = getString(R.string.plz_contract_renew_main, contractLastDayCount)
            } else {
                renewDDayText.text = getString(R.string.plz_contract_renew)
            }

            whyNoRenewText.visibility = View.VISIBLE

            whyNoRenewText.paintFlags = whyNoRenewText.paintFlags or Paint.UNDERLINE_TEXT_FLAG

        }else if(AppState.is_renew_agreement_available){

            // Any non-zero count is shown as its absolute value, so -5 and 5 both display 5. Zero
            // selects the last-day text.
            if (childData.contract_remain_days == null || childData.contract_remain_days != 0) {
                renewDDayText.text = getString(R.string.d_day_noti_context,
                        abs(childData.contract_remain_days!!))
            } else {
                renewDDayText.text = getString(R.string.d_day_noti_context_last_day)
            }
            // The why-not-renew link is hidden here, though its underline flag is still set.
            whyNoRenewText.visibility = View.GONE

            whyNoRenewText.paintFlags = whyNoRenewText.paintFlags or Paint.UNDERLINE_TEXT_FLAG
        }

        // Opens the survey answer screen if feedback was already given, or the survey form
        // otherwise. Both screens receive the child's name.
        whyNoRenewText.setOnClickListener {

            val isSurveyComplete = AppState.getRenewFeedbackComplete(context)

            if(isSurveyComplete) {
                (activity as AIMBaseActivity).pushFragment(SurveyWhyNoRenewAnswer(0, childData.child_name))
            }else{
                (activity as AIMBaseActivity).pushFragment(SurveyWhyNoRenew(name = childData.child_name))
            }
        }
    }

    /**
     * Full-screen renewal overlay. Its touch listener returns true, consuming every touch so the
     * content underneath cannot be used until the renewal starts.
     */
    private fun setContractRenew(){
        contractRenewLayout.visibility = View.VISIBLE

        contractRenewLayout.setOnTouchListener { _, _ -> true }

        // Starts the renewal with false, and only when the host is a PortfolioMainActivity.
        contractRenewLayout.findViewById<Button>(R.id.button_contract_renew).setOnClickListener {
            if(activity is PortfolioMainActivity){
                (activity as PortfolioMainActivity).startRenewContract(false)
            }
        }

        // toInt is needed because the ARGB literal exceeds Int range and is typed as Long.
        contractRenewLayout.findViewById<View>(R.id.view_back_ground).setBackgroundColor(0xFA2A323A.toInt())

    }

    @SuppressLint("ClickableViewAccessibility")
    private fun setData() {
        setSwipeRefreshLayout()

        // A fresh one-second animator is made on each setData call. It counts the displayed
        // amounts up from zero to their final values.
        val animUsdMoney = ValueAnimator.ofFloat(0f, 1f)

        animUsdMoney.addUpdateListener {
            val value = it.animatedValue as Float

            investmentPrincipalAmount.text = "$ " + StringUtils.toDoubleStringFrom1000Point(childData.total_holdings.toDouble() * value)
            // Uses holdings when no principal is recorded and principal otherwise. This is the
            // same choice that seeds the chart, so the figure matches the first projected point.
            if(childData.total_principal_usd == 0f){
                predictedAmount.text = "$ " + StringUtils.toDoubleStringFrom1000Point(childData.total_holdings * value.toDouble())
            } else {
                predictedAmount.text = "$ " + StringUtils.toDoubleStringFrom1000Point(childData.total_principal_usd.toDouble() * value)
            }

        }

        animUsdMoney.duration = 1000L
        animUsdMoney.start()

        // Gain is holdings minus principal. Holdings 1200 and principal 1000 show an up arrow and
        // "$ 200"; a zero gain hides the arrow, and a negative one shows the down arrow with the
        // absolute value.
        val investedMoneyAmount = childData.total_holdings - childData.total_principal_usd

        earnMoneyImg.setBackgroundResource(if (investedMoneyAmount > 0) R.drawable.ico_triangle_up_abk else R.drawable.ico_triangle_down_abk)
        earnMoneyImg.visibility = if(investedMoneyAmount == 0F) View.GONE else View.VISIBLE

        earnMoneyText.text = "$ " + StringUtils.toDoubleStringFrom1000Point(abs(investedMoneyAmount).toDouble())

        // An empty start date passes an empty string into the format instead of a day count.
        if(childData.child_started_date_local.isNotEmpty()) {
            aimingDayText.text = AIMApp.instance.getString(R.string.format_user_aiming_days, childData.child_name, portfolioDayCalculation(childData.child_started_date_local).toString())
        } else {
            aimingDayText.text = AIMApp.instance.getString(R.string.format_user_aiming_days, childData.child_name, "")
        }

        setActiontxt()

        childNameText.text = childData.child_name + "님"

        additionalLineGraphLayout.setChildCompoundInterestGraphData(compoundInterestList)
        // On down or move, stops ancestors from intercepting and disables swipe-refresh so a drag
        // along the chart is not taken as a scroll or refresh. Up or cancel restores both. It
        // returns false so the chart still handles the event.
        additionalLineGraphLayout.setOnTouchListener { v, event ->
            if(event.action == MotionEvent.ACTION_DOWN || event.action == MotionEvent.ACTION_MOVE) {
                view.parent.requestDisallowInterceptTouchEvent(true)
                v.parent.requestDisallowInterceptTouchEvent(true)
                swipeRefreshLayout.isEnabled = false
            } else if(event.action == MotionEvent.ACTION_UP || event.action == MotionEvent.ACTION_CANCEL) {
                view.parent.requestDisallowInterceptTouchEvent(false)
                v.parent.requestDisallowInterceptTouchEvent(false)
                swipeRefreshLayout.isEnabled = true
            }
            return@setOnTouchListener false
        }

        // setData runs on every updateData and this animator is a field, so old listeners are
        // removed to keep them from piling up.
        selectChartUsdMoney.removeAllUpdateListeners()
        selectChartUsdMoney.addUpdateListener {
            val value = it.animatedValue as Float

            predictedAmount.text = "$ " + StringUtils.toDoubleStringFrom1000Point(currentSelectedValue * value)
        }

        additionalLineGraphLayout.setOnChartValueSelectedListener(object : OnChartValueSelectedListener{
            override fun onValueSelected(e: Entry?, h: Highlight?) {

                e?.let {
                    selectChartUsdMoney.cancel()
                    selectChartUsdMoney.duration = 1000L

                    // The count-up restarts from zero toward the newly selected y value.
                    currentSelectedValue = e.y.toDouble()
                    selectChartUsdMoney.start()

                    // Fall back to the current year when the first year is below 2000
                    val baseYear = if (compoundInterestList[0].year < 2000) {
                        Calendar.getInstance().get(Calendar.YEAR)
                    } else {
                        compoundInterestList[0].year
                    }

                    // The label is the entry's x minus the base year, truncated to Int; an x of
                    // 2030.0 with base 2020 shows 10.
                    yearText.text = (e.x - baseYear).toInt().toString()
                }

                // Moves the marker to the highlight's pixel position. Reassigning layoutParams
                // makes the new margins take effect.
                h?.let{
                    val param = selectPointLayout.layoutParams as RelativeLayout.LayoutParams
                    param.leftMargin = (h.xPx - pointOffset).toInt()
                    param.topMargin = (h.yPx - pointOffset).toInt()

                    selectPointLayout.layoutParams = param
                }
            }

            override fun onNothingSelected() {

            }
        })

    }

    /**
     * A refresh asks the activity for full data. The parent fragment is also updated when there
     * are several portfolios and onboarding has reached first_trade_approved or later. The spinner
     * is cleared right away rather than when the data arrives.
     */
    private fun setSwipeRefreshLayout() {
        swipeRefreshLayout = view.findViewById(R.id.swipeContainer)

        swipeRefreshLayout.setOnRefreshListener {

            activity?: return@setOnRefreshListener

            (activity as PortfolioMainActivity).requestFullDataAgain()

            if (AppState.isMultiPortfolio && AppState.onboardingStatus.index >= AppState.OnboardingStatus.first_trade_approved.index)
                parentFragment?.updateData()

            swipeRefreshLayout.isRefreshing = false
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        // Inflated with a null root and stored in view, which initLayout and the later setup
        // methods read.
        view = LayoutInflater.from(activity).inflate(R.layout.fragment_main_child_detail, null)
        initLayout()

        return view
    }

    /**
     * Returns this so it can be chained when the fragment is created.
     */
    fun setParentFragment(fragment: MainPortfolioDetailFragment): MainChildAssetTabFragment {
        this.parentFragment = fragment

        return this
    }

    /**
     * Does nothing when detached, when child_portfolio is null, or when contract_remain_days is
     * null. In that case earlier childData and views are left as they were.
     */
    override fun updateData(mainData: APIMainInfo.MainData, childPortfolio: APIMainInfoChild.ChildPortfolio, type: AppState.PortfolioType) {

        activity?: return

        childPortfolio.child_portfolio?.let {
            if(it.contract_remain_days == null){
                return
            }
            childData = it

            // The start date is parsed with Locale.KOREA and falls back to now on failure. Its
            // calendar year becomes the chart's first year.
            val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.KOREA)

            val startDate = try {
                simpleDateFormat.parse(childData.child_started_date_local)
            } catch (e: Exception){
                Date()
            }

            val calendar = Calendar.getInstance()
            calendar.time = startDate

            // The projection starts from holdings when principal is zero, otherwise from
            // principal, and is built only on the first successful update.
            if(compoundInterestList.size <= 0) {
                if(childData.total_principal_usd == 0f) {
                    getCompoundInterest(
                        startAmount = childData.total_holdings,
                        startYear = calendar.get(Calendar.YEAR)
                    )
                } else {
                    getCompoundInterest(
                        startAmount = childData.total_principal_usd,
                        startYear = calendar.get(Calendar.YEAR)
                    )
                }

            }

            setData()

            // The blocking overlay appears only while a renewal is required and is_renew_agreement
            // is false; otherwise it is hidden.
            if(AppState.is_require_renew_contract && !AppState.is_renew_agreement){
                setContractRenew()
            }else{
                contractRenewLayout.visibility = View.GONE
            }

        }
    }
}
