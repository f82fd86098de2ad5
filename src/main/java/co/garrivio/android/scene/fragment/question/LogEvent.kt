/*
 * Sends analytics events for the Q&A inquiry flow through AnalyticsTracker, tagged with the
 * current activity from ActivityManager. The category/question event carries one "step_selection"
 * string that encodes step, kind and id. The inquire event carries no parameters.
 */
package co.garrivio.android.scene.fragment.question

import android.os.Bundle
import app.support.AnalyticsTracker
import co.garrivio.android.scene.base.ActivityManager

class LogEvent {

    companion object {
        /**
         * Event names that callers pass as eventName; the two send methods default to
         * onetone_category_question and onetone_inquire.
         */
        const val inquire_list_from_inquire = "inquire_list_from_inquire"
        const val inquire_list_from_qna = "inquire_list_from_qna"
        const val inquire_list_from_cover = "inquire_list_from_cover"
        const val onetone_inquire = "onetone_inquire"
        const val onetone_inquire_category_question = "onetone_inquire_category_question"
        const val onetone_category_question = "onetone_category_question"
    }

    fun sendOnetoneCategoryQuestion(eventName : String = onetone_category_question, step: Int, id: Int, type: Type) {
        val bundle: Bundle = Bundle().also {
            when (type) {
                // For step 3 and id 42 this stores "step3_category_42"; Question gives
                // "step3_question_42".
                Type.Category -> it.putString("step_selection", "step${step}_category_${id}")
                Type.Question -> it.putString("step_selection", "step${step}_question_${id}")
            }
        }
        AnalyticsTracker.logEvent(eventName, bundle, ActivityManager.instance().currentActivity)
    }

    fun sendOnetoneInquire(eventName : String = onetone_inquire) {
        AnalyticsTracker.logEvent(eventName, null, ActivityManager.instance().currentActivity)
    }

    sealed class Type {
        object Category : Type()
        object Question : Type()
    }
}
