/*
 * Loads the inbox list into a LiveData for the UI and, on request, sends a welcome call five
 * seconds later; the two paths share no state.
 */
package app.viewmodel

import android.os.Handler
import android.os.Looper

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import co.garrivio.android.model.api.inbox.APIInboxList
import co.garrivio.android.model.api.inbox.APIInboxWelcome

import net.ellazo.ApiClient

class InboxViewModel : ViewModel() {

    val inBoxData: MutableLiveData<APIInboxList.InfoData> by lazy { MutableLiveData() }

    private fun requestWelcome()
    {
        APIInboxWelcome.Request().send(null)
    }

    fun inBoxListRequest()
    {
        APIInboxList.Request().send(object : ApiClient.ResultCallback<APIInboxList.Response> {
            override fun onSuccess(code: Int, response: APIInboxList.Response?) {
                response?.data?.let{

                    // Only non-null data is posted, so a success without data leaves inBoxData
                    // unchanged.
                    inBoxData.postValue(response.data)
                }
            }

            override fun onFailure(code: Int, response: APIInboxList.Response?) {
            }

        })
    }

    fun sendWelcomePush()
    {
        // With the main looper, requestWelcome runs on the main thread 5000 ms later, and its null
        // callback means the result is never observed.
        Handler(Looper.getMainLooper()).postDelayed({
            requestWelcome()
        }, 5000)
    }

}
