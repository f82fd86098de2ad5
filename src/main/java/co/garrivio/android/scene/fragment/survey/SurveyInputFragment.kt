/*
 * Runs the survey as a single screen that swaps one question view at a time inside layoutContent,
 * using a choice view when a question has several answers and a text input view otherwise. Answers
 * flow from those views through answerCallback into surveyRegisterInfo, and moveNext or movePrev
 * then change questionIndex and call initLayout, which builds the new view and slides it in.
 * During a slide, child 0 of layoutContent is the outgoing view and child 1 the incoming one, and
 * the animation end removes child 0. A "1" answer to the prior_investment question skips the
 * question after it in both directions. Once the index passes the last question, the collected
 * surveyRegisterInfo is handed to callback.
 */
package co.garrivio.android.scene.fragment.survey

import android.animation.Animator
import android.animation.ValueAnimator
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import android.widget.Toast

import app.support.AnalyticsTracker
import app.support.AppState
import app.support.BiConsumer
import app.support.Consumer
import app.support.DisplayHelper

import co.garrivio.android.R
import co.garrivio.android.data.Asset
import co.garrivio.android.model.data.QuestionsData
import co.garrivio.android.model.data.SurveyRegisterInfo
import co.garrivio.android.scene.base.AIMBaseActivity
import co.garrivio.android.scene.base.AIMBaseFragment
import co.garrivio.android.scene.base.OneClickListener
import co.garrivio.android.scene.base.view.AIMToast
import co.garrivio.android.scene.fragment.survey.view.EditInputView
import co.garrivio.android.scene.fragment.survey.view.MultiButtonView

import java.text.DecimalFormat

class SurveyInputFragment : SurveyBaseFragment() {
    /**
     * Null data means no usable answer, so Next is only disabled. Otherwise the answer is stored
     * under the question's survey_type before any navigation, so moveNext's prior_investment check
     * sees the fresh value.
     */
    private val answerCallback = BiConsumer { data: QuestionsData.QuestionListData?, answer: String? ->
        if (data == null) {
            setButtonEnable(false)
            return@BiConsumer
        }

        surveyRegisterInfo.setValue(data.survey_type, answer)

        setButtonEnable(true)

        // Text input waits for the next button; choice answers move on at once
        if (layoutContent.getChildAt(0) is EditInputView) {
            return@BiConsumer
        }
        moveNext()
    }

    private lateinit var buttonNext: Button
    private lateinit var scrollView: ScrollView
    private lateinit var layoutContent: FrameLayout

    //--------------------------------------------------------------------------------------------------------------//
    // Override : Fragment
    //--------------------------------------------------------------------------------------------------------------//
    override fun setContent() {
        super.setContent()
        setStatusbarResID(R.color.statusbar_anv)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.setContentView(inflater, R.layout.fragment_survey_input)

        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initLayout(true)
    }

    //--------------------------------------------------------------------------------------------------------------//
    // Override : SurveyBaseFragment
    //--------------------------------------------------------------------------------------------------------------//
    override fun onBackPressed(): Boolean {
        // On the first question, while onboarding has not reached portfolio_complete, back does
        // nothing here and the base handler is not called.
        return if (questionIndex == 0 && AppState.onboardingStatus.getIndex() < AppState.OnboardingStatus.portfolio_complete.getIndex()) {
            false
        } else if (isPrevMoving) {
            false
        } else if (questionIndex == 0) {
            super.onBackPressed()
        } else {
            movePrev()
            false
        }
    }

    /**
     * Mirrors onBackPressed for the header back button, but has no onboarding check because
     * setLayoutContent hides that button in the onboarding case.
     */
    override fun onBackClick() {
        if (isPrevMoving) {
            // Ignored while the previous-page animation runs
        } else if (questionIndex == 0) {
            super.onBackClick()
        } else {
            movePrev()
        }
    }

    //--------------------------------------------------------------------------------------------------------------//
    // Animation
    //--------------------------------------------------------------------------------------------------------------//
    private fun nextAnimation() {
        // setLayoutContent has already added the incoming view as child 1, one screen width to the
        // right. Both views shift left by the same amount. For example, with width 1080 at ratio
        // 0.5, the outgoing view sits at -540 and the incoming view at 540.
        val masksLayoutParam = layoutContent.getChildAt(0).layoutParams as FrameLayout.LayoutParams
        val contentLayoutParam = layoutContent.getChildAt(1).layoutParams as FrameLayout.LayoutParams
        val leftMasksMargin = masksLayoutParam.leftMargin
        val leftPortfolioMargin = contentLayoutParam.leftMargin

        //입력 컨텐츠의 사이즈를 설정한다.
        contentLayoutParam.width = DisplayHelper.instance().widthPixels

        val valueAnimator = ValueAnimator.ofFloat(0f, 1f)

        valueAnimator.addUpdateListener(ValueAnimator.AnimatorUpdateListener { animation: ValueAnimator ->
            val ratio = animation.animatedValue as Float
            val moveX = DisplayHelper.instance().widthPixels * ratio

            val newMarginLeft = (leftMasksMargin - moveX).toInt()
            masksLayoutParam.leftMargin = newMarginLeft
            masksLayoutParam.width = DisplayHelper.instance().widthPixels
            layoutContent.getChildAt(0).layoutParams = masksLayoutParam

            val newPortfolioMargin = (leftPortfolioMargin - moveX).toInt()
            contentLayoutParam.leftMargin = newPortfolioMargin
            contentLayoutParam.width = DisplayHelper.instance().widthPixels

            layoutContent.getChildAt(1).layoutParams = contentLayoutParam
        })
        valueAnimator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
            }

            override fun onAnimationEnd(animation: Animator) {
                // Removing the old view makes the incoming view child 0 again, which the callback,
                // the Next handler and the next animation rely on.
                layoutContent.removeView(layoutContent.getChildAt(0))
            }

            override fun onAnimationCancel(animation: Animator) {
            }

            override fun onAnimationRepeat(animation: Animator) {
            }
        })
        valueAnimator.duration = 400
        valueAnimator.start()
    }

    /**
     * Set by movePrev and cleared only by prevAnimation's end or cancel. It blocks further back
     * navigation in the meantime.
     */
    private var isPrevMoving = false

    /**
     * This is the reverse of nextAnimation. The incoming view starts one width to the left, at
     * -width, and both views move right until it reaches its original margin.
     */
    private fun prevAnimation() {
        val masksLayoutParam = layoutContent.getChildAt(0).layoutParams as FrameLayout.LayoutParams
        val contentLayoutParam = layoutContent.getChildAt(1).layoutParams as FrameLayout.LayoutParams
        val leftMasksMargin = masksLayoutParam.leftMargin
        val leftPortfolioMargin = contentLayoutParam.leftMargin

        //입력 컨텐츠의 사이즈를 설정한다.
        contentLayoutParam.width = DisplayHelper.instance().widthPixels

        val valueAnimator = ValueAnimator.ofFloat(0f, 1f)

        valueAnimator.addUpdateListener { animation: ValueAnimator ->
            val ratio = animation.animatedValue as Float
            val moveX = DisplayHelper.instance().widthPixels * ratio

            val newMarginLeft = (leftMasksMargin + moveX).toInt()
            masksLayoutParam.leftMargin = newMarginLeft
            masksLayoutParam.width = DisplayHelper.instance().widthPixels
            layoutContent.getChildAt(0).layoutParams = masksLayoutParam

            val newMargin = (leftPortfolioMargin + moveX).toInt()
            contentLayoutParam.leftMargin = newMargin
            contentLayoutParam.width = DisplayHelper.instance().widthPixels

            layoutContent.getChildAt(1).layoutParams = contentLayoutParam
        }
        valueAnimator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
            }

            override fun onAnimationEnd(animation: Animator) {
                layoutContent.removeView(layoutContent.getChildAt(0))
                isPrevMoving = false
            }

            override fun onAnimationCancel(animation: Animator) {
                isPrevMoving = false
            }

            override fun onAnimationRepeat(animation: Animator) {
            }
        })
        valueAnimator.duration = 400
        valueAnimator.start()
    }

    //--------------------------------------------------------------------------------------------------------------//
    // Methods
    //--------------------------------------------------------------------------------------------------------------//
    fun resetSurvey() {
        // Clears answers from the current question back to index 6, then restarts at index 5 with
        // a backward slide. If questionIndex is below 6, the loop body does not run.
        for (i in questionIndex downTo 6) {
            val qData: QuestionsData.QuestionListData = questionList[i] as QuestionsData.QuestionListData
            surveyRegisterInfo.setValue(qData.survey_type, "")
        }

        this.questionIndex = 5

        initLayout(false)
    }

    /**
     * The views are looked up again on every call. This runs for each question change, not only
     * once at creation.
     */
    private fun initLayout(isNext: Boolean) {
        scrollView = view.findViewById(R.id.scroll_view)
        layoutContent = view.findViewById(R.id.layout_survey_content)
        buttonNext = view.findViewById(R.id.button_next)

        val contentLayoutParam: LinearLayout.LayoutParams = layoutContent.layoutParams as LinearLayout.LayoutParams
        val gap = DisplayHelper.instance().dp2px(140f)

        // The height is reset to scrollView.height minus 140dp after 220 ms, when the scroll view
        // has a measured height. For example, a height of 1600 px with a 420 px gap (140dp at
        // density 3) gives 1180 px.
        if (contentLayoutParam.height.toFloat() != scrollView.height - gap) {
            Handler(Looper.getMainLooper()).postDelayed({
                contentLayoutParam.height = (scrollView.height - gap).toInt()
                layoutContent.layoutParams = contentLayoutParam
            }, 220)
        }

        setLayoutContent(isNext)

        // Indexes 0 and 1 both display as question 1, and later indexes display unchanged. The
        // total shown is questionList.size - 1, so the displayed numbering runs one lower than the
        // list length.
        val questionNum = if ((questionIndex + 1) >= 2) questionIndex else questionIndex + 1

        view.findViewById<TextView>(R.id.text_indicator).text = getString(
            R.string.question,
            questionNum,
            questionList.size - 1
        )
        // The listener is replaced on every layout. Input questions must pass checkEditText before
        // advancing, while choice questions advance directly.
        buttonNext.setOnClickListener(object : OneClickListener() {
            override fun onOneClick(v: View) {
                if (layoutContent.getChildAt(0) is EditInputView) {
                    val inputView: EditInputView = layoutContent.getChildAt(0) as EditInputView
                    if (!checkEditText(inputView.editText, inputView.questionData)) {
                        return
                    }
                }

                moveNext()
            }
        })
    }

    /**
     * Sets the flag before anything else, so back presses are ignored until prevAnimation
     * finishes.
     */
    private fun movePrev() {
        if (activity == null) return

        isPrevMoving = true

        questionIndex--

        hideKeyBoard(activity)

        // Rollback data
        val data = questionList[questionIndex] as QuestionsData.QuestionListData
        // This undoes the forward skip. If the landed question is prior_investment and its answer
        // is "1", the question after it was never shown, so the index steps back once more.
        if (data.survey_type == "prior_investment" && surveyRegisterInfo.prior_investment == "1") {
            questionIndex--
        }

        // selectQuestionData still refers to the question being left, because setLayoutContent has
        // not run yet. Both that answer and the answer of the question returned to are cleared.
        surveyRegisterInfo.setValue(selectQuestionData.survey_type, "")
        surveyRegisterInfo.setValue((questionList[questionIndex] as QuestionsData.QuestionListData).survey_type, "")
        initLayout(false)
    }

    fun moveNext() {
        val activity = activity ?: return

        // question 응답 log 남기기
        val index = questionIndex
        val data = questionList[index] as QuestionsData.QuestionListData
        val surveyType = data.survey_type

        // Logs one analytics event per answered question, named portfolio_survey_ followed by the
        // survey_type, for example portfolio_survey_age.
        AnalyticsTracker.logEvent(String.format("portfolio_survey_%s", surveyType), null, getContext())

        hideKeyBoard(activity)

        var nextQuestionIndex: Int = questionIndex + 1

        // When prior_investment is answered "1", the next question is skipped. For example,
        // prior_investment at index 3 moves straight to index 5.
        if (selectQuestionData.survey_type == "prior_investment" && surveyRegisterInfo.prior_investment == "1") {
            nextQuestionIndex++
        }

        val baseActivity: AIMBaseActivity = (activity as AIMBaseActivity)
        val baseFragment: AIMBaseFragment? = baseActivity.topFragment

        // If the top fragment is a survey fragment whose index has already reached the target, the
        // advance is dropped. This prevents a repeated answer or click from moving forward twice.
        if (baseFragment is SurveyBaseFragment) {
            val status: SurveyBaseFragment = baseFragment
            val isAlreadyAnswered = status.questionIndex >= nextQuestionIndex
            if (isAlreadyAnswered) {
                return
            }
        }

        // Past the last question nothing more is laid out. The completed info goes to callback,
        // and if callback is null nothing happens.
        if (nextQuestionIndex >= questionList.size) {
            val consumer: Consumer<SurveyRegisterInfo>? = callback
            consumer?.run(surveyRegisterInfo)
        } else {
            questionIndex = nextQuestionIndex
            initLayout(true)
        }
    }

    /**
     * Both the colour and the drawable follow the enabled state, so the disabled Next button also
     * looks inactive.
     */
    fun setButtonEnable(isEnable: Boolean) {
        val textColor: Int = if (isEnable) 0xff222222.toInt() else 0xff575e60.toInt()
        val bgRes: Int = if (isEnable) R.drawable.rect_radius_2_aw else R.drawable.rect_radius_2_aw_5

        buttonNext.setTextColor(textColor)
        buttonNext.setBackgroundResource(bgRes)
        buttonNext.setEnabled(isEnable)
    }

    /**
     * Returns false when the fragment is detached or the text is empty. Numeric rules apply per
     * survey_type: investment_amount must be at least constraint truncated to an int,
     * annual_income must not be negative, and age must be above zero. A toast explains each
     * rejection.
     */
    fun checkEditText(editText: EditText, questionListData: QuestionsData.QuestionListData): Boolean {
        if (activity != null && context != null) {
            val decimalFormat = DecimalFormat("0")
            var value = editText.text.toString()
            if (value.isEmpty()) {
                return false
            }
            if (questionListData.survey_type == "investment_amount") {
                val investmentValue = java.lang.Double.parseDouble(value)
                // For example, a constraint of 100.9 becomes 100, so an input of 100 passes and
                // 99.5 fails.
                val least = questionListData.constraint.toInt()
                if (investmentValue < least) {
                    AIMToast.makeText(context, getString(R.string.survey_question_investment_amount_warning_message_format, "" + least), Toast.LENGTH_LONG).show()
                    return false
                }

                value = decimalFormat.format(investmentValue)
            }
            if (questionListData.survey_type == "annual_income") {
                val number = java.lang.Double.parseDouble(value)
                val least = 0
                if (number < least) {
                    AIMToast.makeText(context, getString(R.string.survey_question_input_warning_message), Toast.LENGTH_LONG).show()
                    return false
                }

                value = decimalFormat.format(number)
            }
            if (questionListData.survey_type == "age") {
                val number = java.lang.Double.parseDouble(value)
                val least = 0
                if (number <= least) {
                    AIMToast.makeText(context, getString(R.string.survey_question_input_warning_message), Toast.LENGTH_LONG).show()
                    return false
                }
            }
            return true
        }
        return false
    }

    private fun setLayoutContent(isNext: Boolean) {
        // A negative index, possible after the double step in movePrev, leaves the layout
        // untouched.
        if (questionIndex < 0) return

        val qData: QuestionsData.QuestionListData = questionList[questionIndex] as QuestionsData.QuestionListData

        // Kept as the current question so moveNext and movePrev can read its survey_type.
        selectQuestionData = qData

        val view: View
        // Questions with more than one answer option get buttons, and single-answer questions get
        // free text input. Either view is appended, so it becomes child 1 whenever an older view
        // is still present.
        if (selectQuestionData.answer_list.size > 1) {
            view = MultiButtonView(context)
            layoutContent.addView(view)
            view.layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
            (view as MultiButtonView).setData(selectQuestionData, surveyRegisterInfo).setCallback(answerCallback)
        } else {
            view = EditInputView(context)
            layoutContent.addView(view)
            view.layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
            (view as EditInputView).setData(selectQuestionData, surveyRegisterInfo).setCallback(answerCallback)
        }

        // A second child exists only when replacing an earlier question. On first display the view
        // appears in place with no slide.
        if (layoutContent.childCount > 1) {
            val params = view.layoutParams as FrameLayout.LayoutParams
            val width = DisplayHelper.instance().widthPixels
            params.leftMargin = if (isNext) width else -width
            view.layoutParams = params

            if (isNext) {
                nextAnimation()
            } else {
                prevAnimation()
            }
        }

        // During onboarding, the first question hides the back button only when the config marks
        // phone identification as coming first.
        if (questionIndex == 0 && AppState.onboardingStatus.getIndex() < AppState.OnboardingStatus.portfolio_complete.getIndex()) {
            if (Asset.data().getConfigInfo(context).is_phone_identifier_first) {
                headerView.setBackButtonVisible(false)
            } else {
                headerView.setBackButtonVisible(true)
            }
        } else {
            headerView.setBackButtonVisible(true)
        }

        // Only text input needs the Next button. The keyboard opens after 500 ms, once the slide
        // has had time to run.
        if (view is EditInputView) {
            buttonNext.visibility = View.VISIBLE

            Handler(Looper.getMainLooper()).postDelayed({ showKeyboard((view as EditInputView).editText) }, 500)
        } else {
            buttonNext.visibility = View.GONE
        }
    }
}
