/*
 * Holds survey questions and survey answers in two lists that start empty, each entry carrying an
 * Int tag.
 */
package co.garrivio.android.data

class SurveyWhyNoRenewInfo {

    var survey_list = arrayListOf<surveyItem>()
    var survey_answers = arrayListOf<surveyAnswerItem>()

    class surveyItem {
        // The lateinit strings in both item classes throw if read before being set.
        lateinit var survey_message: String
        var tag: Int = 0
        lateinit var type: String
    }

    class surveyAnswerItem {
        lateinit var title: String
        lateinit var answer_message: String
        /**
         * Defaults to 0; nothing in this class links an answer to an item by tag.
         */
        var tag: Int = 0
    }
}
