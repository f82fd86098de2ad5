/*
 * Marks one notification as read through inbox/read/. The id passed to Request is sent as
 * notification_id, and the reply's data is an empty ReadData.
 */
package co.garrivio.android.model.api.inbox

import co.garrivio.android.model.api.APIBase
import net.ellazo.ApiClient
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

class APIInboxRead {
    class Request(notification_id: String) : APIBase.Request() {
        var notification_id: String = notification_id

        interface Method {
            @POST("inbox/read/")
            fun send(@Body request: Request): Call<Response>
        }

        /**
         * The callback may be null; as in APIInboxDelete, false goes to ApiClient.send as its
         * third argument.
         */
        fun send(callback: ApiClient.ResultCallback<Response>?) {
            ApiClient.send(ApiClient.getAPIInstance().create(Method::class.java).send(this), callback, false)
        }
    }

    class Response : APIBase.Response() {
        var data: ReadData? = null
    }

    class ReadData
}
