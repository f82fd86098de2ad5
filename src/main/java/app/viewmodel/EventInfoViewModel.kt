/*
 * Fetches the user's event info and passes its remaining count to the given Consumer.
 */
package app.viewmodel

import androidx.lifecycle.ViewModel

import co.garrivio.android.model.api.event.APIEventMyInfo

import app.support.Consumer

import net.ellazo.ApiClient

class EventInfoViewModel : ViewModel() {
    fun requestEventInfo(callback: Consumer<Int>) {
        APIEventMyInfo.Request().send(EventInfoCallback(callback))
    }

    class EventInfoCallback(private val callback: Consumer<Int>) : ApiClient.ResultCallback<APIEventMyInfo.Response> {
        /**
         * The consumer runs only when the response has data, so an empty response or a failure
         * never calls it back.
         */
        override fun onSuccess(code: Int, response: APIEventMyInfo.Response) {
            response.data?.apply {
                callback.run(remain_count)
            }
        }

        override fun onFailure(code: Int, response: APIEventMyInfo.Response) {
        }
    }
}
