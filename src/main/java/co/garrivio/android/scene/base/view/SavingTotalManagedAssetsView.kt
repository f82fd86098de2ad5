/*
 * Shows a savings card with the total holdings, the return amount and rate, and a renewal
 * countdown, and links its buttons to actions on the hosting activity. Callers pass data through
 * setData, which stores the data, takes the current activity from ActivityManager and only then
 * runs initLayout. initLayout looks up the child views before it touches any of them, so the
 * inflated layout must contain those ids. Which of the add-deposit, renew and restart buttons is
 * shown depends on AppState flags, and the sold-out flag takes precedence. The activity is cast to
 * AIMBaseActivity or PortfolioMainActivity where it is used, so a host of another type makes those
 * casts throw.
 */
package co.garrivio.android.scene.base.view

import android.animation.ValueAnimator
import android.app.Activity
import android.content.Context
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import app.support.AnalyticsTracker
import app.support.AppState
import app.support.CommonDialog
import app.support.StringUtils

import co.garrivio.android.R
import co.garrivio.android.model.api.main.APIMainInfo
import co.garrivio.android.scene.activity.PortfolioMainActivity
import co.garrivio.android.scene.base.AIMBaseActivity
import co.garrivio.android.scene.base.ActivityManager
import co.garrivio.android.scene.base.OneClickListener
import co.garrivio.android.scene.fragment.norenew.SurveyWhyNoRenew
import co.garrivio.android.scene.fragment.norenew.SurveyWhyNoRenewAnswer

import me.grantland.widget.AutofitTextView

/**
 * 세이빙-총 자산금액조회 영역
 */
class SavingTotalManagedAssetsView : LinearLayout {

    /**
     * Null until setData runs, and initLayout and the click handlers force-unwrap it, so all of
     * them depend on setData having been called first.
     */
    private var mainData: APIMainInfo.MainData? = null
    /**
     * Captured at setData time from ActivityManager rather than taken from the view's own context,
     * and cast in every click handler.
     */
    private var currentActivity: Activity? = null

    private lateinit var textTotalHoldings: AutofitTextView
    private lateinit var buttonAddDeposit: TextView
    private lateinit var buttonSavingRenew: TextView
    private lateinit var buttonSavingRestart: TextView

    private lateinit var imgAnnualRateQuestion: ImageView
    private lateinit var textReturnRate: TextView

    private lateinit var imgCardBottomQuestion: ImageView
    private lateinit var textReturnAmount: TextView

    private lateinit var layoutDDayCheck: LinearLayout
    private lateinit var textRenewDDay: TextView
    private lateinit var textWhyNoRenew: TextView

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    private fun initLayout() {
        setFindViewByID()

        // These two lines set an early visibility only: the branching further down sets all three
        // buttons again, so the final state comes from there.
        buttonAddDeposit.visibility = if (AppState.isSoldOut) View.GONE else View.VISIBLE
        buttonSavingRestart.visibility = if (AppState.isSoldOut) View.VISIBLE else View.GONE

        (currentActivity as AIMBaseActivity).setTextViewRobotoBoldFont(textTotalHoldings)

        //총 자산금액 애니메이션 추가
        val animator = ValueAnimator.ofFloat(0f, 1f)
        // The ratio goes from 0 to 1 over 1000 ms, so with a portfolio value of 2000 a frame at
        // ratio 0.5 shows 1000 formatted, and the last frame shows the full value; a null
        // current_portfolio_value makes the !! throw inside this listener.
        animator.addUpdateListener {
            val ratio = it.animatedValue as Float
            val text = StringUtils.toDoubleStringFrom1000Point(mainData?.current_portfolio_value!! * ratio)
            textTotalHoldings.text = context.getString(R.string.format_dollar, text)
        }
        // Each setData call runs initLayout again and so starts a new count-up from 0.
        animator.duration = 1000
        animator.start()

        textReturnAmount.text = context.getString(R.string.format_dollar, StringUtils.toDoubleStringFrom1000Point(mainData?.saving_history?.net_income))
        // The rate is multiplied by 100 before formatting, e.g. 0.035 becomes 3.5; a null
        // saving_history or rate makes the !! throw.
        textReturnRate.text = context.getString(R.string.format_percent, StringUtils.toDoubleStringFrom1000Point(mainData?.saving_history?.saving_interest_rate?.toDouble()!! * 100))

        // Precedence: when sold out, only restart shows; otherwise when the renewal has expired,
        // only renew shows; otherwise add-deposit shows only when neither renewal flag is set, and
        // renew shows in every other case.
        if (AppState.isSoldOut) {
            buttonSavingRestart.visibility = View.VISIBLE
            buttonAddDeposit.visibility = View.GONE
            buttonSavingRenew.visibility = View.GONE
        } else {
            if (AppState.is_renew_expiration) {
                buttonSavingRenew.visibility = View.VISIBLE
                buttonAddDeposit.visibility = View.GONE
                buttonSavingRestart.visibility = View.GONE
            } else if (!AppState.is_require_renew_contract && !AppState.is_renew_agreement_available) {
                buttonSavingRenew.visibility = View.GONE
                buttonAddDeposit.visibility = View.VISIBLE
                buttonSavingRestart.visibility = View.GONE
            } else {
                buttonSavingRenew.visibility = View.VISIBLE
                buttonAddDeposit.visibility = View.GONE
                buttonSavingRestart.visibility = View.GONE
            }
        }

        // The countdown is updated only when the remaining days are known; when they are null, the
        // layout keeps whatever visibility and text the XML gave it.
        if (mainData?.contract_remain_days != null) {
            if (!AppState.is_require_renew_contract && !AppState.is_renew_agreement_available) {
                layoutDDayCheck.visibility = View.GONE
            } else {
                layoutDDayCheck.visibility = View.VISIBLE
            }

            // The require flag is checked before the agreement flag, so when both are true this
            // branch wins.
            if (AppState.is_require_renew_contract) {
                //D-day 계산 보정
                //in case of server d-day == 0 = here d-14
                val dDay = 14 + mainData!!.contract_remain_days!!
                // Worked examples: a server value of -14 gives 0 and the last-day text, -5 gives 9
                // and the countdown text, and -20 gives -6 and the plain renew text.
                if (dDay == 0) {
                    textRenewDDay.text = context.getString(R.string.plz_contract_renew_main_last_day)
                } else if (dDay > 0) {
                    textRenewDDay.text = context.getString(R.string.plz_contract_renew_main, dDay)
                } else {
                    textRenewDDay.text = context.getString(R.string.plz_contract_renew)
                }

                //재가입 이유 선택 활성화
                textWhyNoRenew.visibility = View.VISIBLE
                // The underline flag is added with a bitwise or, so repeated setData calls keep it
                // set rather than toggling it.
                textWhyNoRenew.paintFlags = textWhyNoRenew.paintFlags or Paint.UNDERLINE_TEXT_FLAG
            } else if (AppState.is_renew_agreement_available) {
                // Here the server value is used without an offset: 0 picks the last-day text, and
                // any other value is shown as its absolute value, so -3 displays as 3.
                val lastDay = mainData?.contract_remain_days == 0
                if (lastDay) {
                    textRenewDDay.text = context.getString(R.string.d_day_noti_context_last_day)
                } else {
                    textRenewDDay.text = context.getString(R.string.d_day_noti_context, Math.abs(mainData!!.contract_remain_days!!))
                }
                //재가입 이유 선택 안함
                textWhyNoRenew.visibility = View.GONE
                textWhyNoRenew.paintFlags = textWhyNoRenew.paintFlags or Paint.UNDERLINE_TEXT_FLAG
            }
        }

        //재가입 이유 선택
        textWhyNoRenew.setOnClickListener {
            // Which survey screen opens depends on whether feedback is stored as complete; both
            // screens receive the name from mainData, which must be set by then.
            if (AppState.getRenewFeedbackComplete(context)) {
                (currentActivity as AIMBaseActivity).pushFragment(SurveyWhyNoRenewAnswer(name = mainData!!.name))
            } else {
                (currentActivity as AIMBaseActivity).pushFragment(SurveyWhyNoRenew(mainData!!.name))
            }
        }

        //재가입 버튼 선택
        buttonSavingRenew.setOnClickListener(object : OneClickListener() {
            // An investment portfolio that is not multi-portfolio goes to the annual report
            // regardless of the renewal flags; the other two branches make the same call, and if
            // no branch matches, a click does nothing.
            override fun onOneClick(v: View) {
                if (AppState.portfolioType == AppState.PortfolioType.investment && !AppState.isMultiPortfolio) {
                    (currentActivity as PortfolioMainActivity).goAnnualReport()
                } else if (AppState.is_renew_agreement_available) {
                    //2.1 상품설명서 받기 / 화면 전환 bool 값
                    (currentActivity as PortfolioMainActivity).startRenewContract(true)
                } else if (AppState.is_require_renew_contract) {
                    //2.2 재가입 노티 / 화면 전환 bool 값
                    (currentActivity as PortfolioMainActivity).startRenewContract(true)
                }
            }
        })

        //재가입 버튼(리스타트) 선택
        buttonSavingRestart.setOnClickListener(object : OneClickListener() {
            override fun onOneClick(v: View) {
                (currentActivity as PortfolioMainActivity).goRestartContract()
            }
        })

        //자금추가 버튼 선택
        buttonAddDeposit.setOnClickListener(object : OneClickListener() {
            override fun onOneClick(v: View) {
                // The analytics event is logged before checkAddDeposit runs, with a screen name
                // built from the current activity's simple class name.
                AnalyticsTracker.buttonLogEvent((currentActivity as PortfolioMainActivity).getScreenName(currentActivity?.javaClass?.simpleName, false), "_add_deposit", context)
                (currentActivity as PortfolioMainActivity).checkAddDeposit()
            }
        })

        //연간 수익률 물음표 클릭
        imgAnnualRateQuestion.setOnClickListener(object : OneClickListener() {
            // Both question icons open the same kind of one-button dialog; they differ only in the
            // title and message string resources and in the string passed to show.
            override fun onOneClick(v: View?) {
                CommonDialog(currentActivity as AIMBaseActivity?).titleOneButtonDialog(null).setMessage(context.getString(R.string.title_annual_rate), context.getString(R.string.img_annual_rate_question_comment)).show(false, "title_annual_rate")
            }
        })

        //아래 물음표 클릭
        imgCardBottomQuestion.setOnClickListener(object : OneClickListener() {
            override fun onOneClick(v: View?) {
                CommonDialog(currentActivity as AIMBaseActivity?).titleOneButtonDialog(null).setMessage(context.getString(R.string.title_card_bottom_left), context.getString(R.string.img_card_bottom_question_comment)).show(false, "title_card_bottom_left")
            }
        })
    }

    /**
     * Must run before any field is read, because reading a lateinit field before it is assigned
     * throws UninitializedPropertyAccessException.
     */
    private fun setFindViewByID() {
        textTotalHoldings = findViewById(R.id.text_total_holdings)
        buttonAddDeposit = findViewById(R.id.button_add_deposit)
        buttonSavingRenew = findViewById(R.id.button_saving_renew)
        buttonSavingRestart = findViewById(R.id.button_saving_restart)

        imgAnnualRateQuestion = findViewById(R.id.img_annual_rate_question)
        textReturnRate = findViewById(R.id.text_return_rate)

        imgCardBottomQuestion = findViewById(R.id.img_card_bottom_question)
        textReturnAmount = findViewById(R.id.text_return_amount)

        layoutDDayCheck = findViewById(R.id.layout_d_day_check)
        textRenewDDay = findViewById(R.id.text_renew_d_day)
        textWhyNoRenew = findViewById(R.id.text_why_no_renew)
    }

    fun setData(mainData: APIMainInfo.MainData) {
        this.mainData = mainData
        // The activity is captured before initLayout, because the casts in the click handlers and
        // the font setup read this field.
        currentActivity = ActivityManager.instance().currentActivity
        initLayout()
    }
}
