/*
 * Base for the survey question screens. The static build methods take a question by index from a
 * shared list and pass it to a new SurveyInputFragment through setData, together with the shared
 * SurveyRegisterInfo and an optional consumer. build returns null once the index runs past the
 * list. setData must run before any subclass reads the lateinit fields.
 */
package co.garrivio.android.scene.fragment.survey

import android.annotation.SuppressLint
import app.support.Consumer
import co.garrivio.android.model.data.QuestionsData
import co.garrivio.android.model.data.SurveyRegisterInfo
import co.garrivio.android.scene.base.AIMBaseFragment

@SuppressLint("ValidFragment")
open class SurveyBaseFragment : AIMBaseFragment()
{
    var questionIndex = 0
    /**
     * Only setData assigns this, because the setter is private.
     */
    protected var callback : Consumer<SurveyRegisterInfo>? = null
        private set

    protected lateinit var selectQuestionData : QuestionsData.QuestionListData
    protected lateinit var surveyRegisterInfo : SurveyRegisterInfo

    protected lateinit var questionList : ArrayList<QuestionsData.QuestionListData>

    companion object
    {
        @JvmStatic
        fun build(questionList : ArrayList<QuestionsData.QuestionListData>, surveyRegisterInfo : SurveyRegisterInfo,  callback : Consumer<SurveyRegisterInfo>?) : SurveyBaseFragment?
        {
            return build(questionList, 0, surveyRegisterInfo, callback)
        }
        // Example: with three questions, index 2 gives a fragment for the last question and index
        // 3 gives null. A negative index is not caught here and fails in setData.
        @JvmStatic
        fun build(questionList : ArrayList<QuestionsData.QuestionListData>, questionIndex : Int, surveyRegisterInfo : SurveyRegisterInfo, callback : Consumer<SurveyRegisterInfo>? = null) : SurveyBaseFragment?
        {
            if(questionIndex >= questionList.size)
                return null
            val fragment = SurveyInputFragment().setData(questionList, questionIndex, surveyRegisterInfo, callback)

            return fragment
        }
    }
    /**
     * Returns this so it can be chained after construction. questionIndex must lie within
     * questionList, because the selected question is read from the list right away.
     */
    fun setData(questionList : ArrayList<QuestionsData.QuestionListData>, questionIndex : Int, surveyRegisterInfo : SurveyRegisterInfo, callback : Consumer<SurveyRegisterInfo>? = null) : SurveyBaseFragment
    {
        this.questionIndex = questionIndex
        this.questionList = questionList
        this.selectQuestionData = this.questionList[questionIndex]
        this.surveyRegisterInfo = surveyRegisterInfo
        this.callback = callback

        return this
    }

    override fun setContent()
    {
    }
}
