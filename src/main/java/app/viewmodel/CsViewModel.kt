/*
 * Holds the customer-support screen state in LiveData fields and fills them from API calls. Each
 * send method builds one request and writes the response in its callback. Detail and deep-link
 * list results go to separate success and failure fields; delete and feedback failures set
 * nothing. getDeepLinkAnswer needs no network: it rewrites an answer string against a deep-link
 * list the caller passes in and publishes the text to dataAnswer. Every update assigns value
 * (setValue), which LiveData allows only on the main thread.
 */
package app.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import co.garrivio.android.model.api.cs.APICsDelete
import co.garrivio.android.model.api.cs.APICsIssueDeepLinkList
import co.garrivio.android.model.api.cs.apply.APICsApplyMonthlyAim
import co.garrivio.android.model.api.cs.review.APICsFeedback

import net.ellazo.ApiClient

class CsViewModel : ViewModel() {
    /**
     * Success and failure results go to separate fields, so an observer must watch both to see
     * every outcome.
     */
    val csDetailResponseLiveData = MutableLiveData<APICsApplyMonthlyAim.APICsDetail.Response>()
    val csDetailResponseFail = MutableLiveData<APICsApplyMonthlyAim.APICsDetail.Response>()
    val csIssueDeepLinkList = MutableLiveData<APICsIssueDeepLinkList.Response>()
    val csIssueDeepLinkListFail = MutableLiveData<APICsIssueDeepLinkList.Response>()
    val dataAnswer = MutableLiveData<String>()

    val csDeleteResponse = MutableLiveData<APICsDelete.Response>()
    val csFeedbackResponse = MutableLiveData<APICsFeedback.Response>()


    fun getDeepLinkAnswer(answer: String, hasDeepLink: Boolean, list: ArrayList<APICsIssueDeepLinkList.DeepLinkData>) {
        var data = answer
        if (data.contains("aim://")) {
            val startIdx = data.indexOf("aim://")

            var nextIdX = data.indexOf("\n", startIdx)

            val nextRtIdx = data.indexOf("\r", startIdx)
            // A \r is used when no \n follows the link or when the \r comes first, so CRLF endings
            // leave no \r inside the link.
            if (nextRtIdx >= 0 && (nextIdX < 0 || nextRtIdx < nextIdX))
                nextIdX = nextRtIdx

            // aim deeplink만 추출
            if (nextIdX < 0) {
                // No line break follows, so the link runs to the end of the text.
                nextIdX = data.length;
            }

            val backUp = data.substring(startIdx, nextIdX)

            if (hasDeepLink) {
                for (deep in list) {
                    if (deep.deeplink == backUp) {
                        // replace swaps every occurrence of the link text. The early return skips
                        // the assignment at the end, so the value is set only once.
                        dataAnswer.value = data.replace(deep.deeplink, deep.text)
                        return
                    }
                }
                // With no matching entry in the list, the answer is shown as it came.
            } else{
                // The list is not consulted in this branch.
                data = data.replace(backUp, "Q&A 바로가기")
            }
        }

        dataAnswer.value = data
    }

    /**
     * The response, possibly null, is published only on success.
     */
    fun sendCsDelete(index : Int) {
        val request = APICsDelete.Request(index)
        request.send(object : ApiClient.ResultCallback<APICsDelete.Response>{
            override fun onSuccess(status: Int, response: APICsDelete.Response?) {
                csDeleteResponse.value = response
            }

            override fun onFailure(status: Int, response: APICsDelete.Response?) {

            }

        })
    }



    /**
     * index selects the item. A success result goes to csDetailResponseLiveData and a failure
     * result to csDetailResponseFail, and either response may be null.
     */
    fun sendCsDetailRequest(isAlert : Boolean, index : Int) {
        val request = APICsApplyMonthlyAim.APICsDetail.Request(index)
        request.send(object : ApiClient.ResultCallback<APICsApplyMonthlyAim.APICsDetail.Response>{
            override fun onFailure(
                status: Int,
                response: APICsApplyMonthlyAim.APICsDetail.Response?
            ) {
                csDetailResponseFail.value = response
            }
            override fun onSuccess(
                status: Int,
                response: APICsApplyMonthlyAim.APICsDetail.Response?
            ) {
                csDetailResponseLiveData.value = response
            }

        })
    }

    /**
     * The fetched list is what a caller can later pass to getDeepLinkAnswer.
     */
    fun sendCsIssueDeepLinkRequest() {
        val request = APICsIssueDeepLinkList.Request()
        request.send(object : ApiClient.ResultCallback<APICsIssueDeepLinkList.Response>{
            override fun onFailure(status: Int, response: APICsIssueDeepLinkList.Response?) {
                csIssueDeepLinkListFail.value = response
            }

            override fun onSuccess(status: Int, response: APICsIssueDeepLinkList.Response?) {
                csIssueDeepLinkList.value = response
            }

        })
    }

    fun sendFeedBack(feedbackId: Int, feedback: String) {
        val request = APICsFeedback.Request(feedbackId, feedback)
        request.send(object : ApiClient.ResultCallback<APICsFeedback.Response>{
            override fun onSuccess(status: Int, response: APICsFeedback.Response?) {
                csFeedbackResponse.value = response
            }

            override fun onFailure(status: Int, response: APICsFeedback.Response?) {

            }

        })
    }

}
