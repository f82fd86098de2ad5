/*
 * Loads support-screen data and publishes each result through a lazily created LiveData. One
 * result is the latest notice, built into a dialog; the other is the first unanswered
 * customer-service inquiry. A failure in either request publishes nothing, so observers keep their
 * previous value.
 */
package app.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import co.garrivio.android.model.api.board.APIBoardNoticeList
import co.garrivio.android.model.api.cs.APICsMyList
import co.garrivio.android.scene.base.ActivityManager

import app.support.CommonDialog

import net.ellazo.ApiClient

class SupportViewModel: ViewModel() {
    val csLiveData: MutableLiveData<APICsMyList.MyData> by lazy { MutableLiveData<APICsMyList.MyData>() }
    val noticeDialogLiveData: MutableLiveData<CommonDialog> by lazy { MutableLiveData<CommonDialog>() }
    fun makeNoticeDialog() {
        APIBoardNoticeList.Request().send(object : ApiClient.ResultCallback<APIBoardNoticeList.Response> {
            override fun onSuccess(code: Int, response: APIBoardNoticeList.Response?) {
                // Builds the dialog from the first notice in content_list, using the current
                // activity from ActivityManager; an empty list or a null response gives null.
                val dialog = response?.run { data.content_list }?.run {
                    if (size > 0) {
                        CommonDialog(ActivityManager.instance().currentActivity).noticeDialog(
                            get(0).subject,
                            get(0).context,
                            get(0).sub_context
                        )
                    } else {
                        null
                    }
                } ?: run {
                    null
                }
                // Either way, a null dialog is posted when there is no notice to show.
                if (response != null) {
                    noticeDialogLiveData.postValue(dialog)
                } else {
                    noticeDialogLiveData.postValue(null)
                }
            }
            override fun onFailure(code: Int, response: APIBoardNoticeList.Response?) {

            }
        })
    }

    fun requestCsList() {
        APICsMyList.Request().send(object : ApiClient.ResultCallback<APICsMyList.Response> {
            override fun onSuccess(code: Int, response: APICsMyList.Response?) {
                // find returns the first inquiry whose is_answered is false or null. If every
                // inquiry is answered, it returns null, which observers see as no pending inquiry.
                if (response != null) {
                    // first inquiry that has not been answered yet
                    csLiveData.value = response.data.cs_list.find { it.is_answered != true }
                } else {
                    // A missing body clears the LiveData to null.
                    csLiveData.value = null
                }
            }

            override fun onFailure(code: Int, response: APICsMyList.Response?) {
            }
        })
    }
}
