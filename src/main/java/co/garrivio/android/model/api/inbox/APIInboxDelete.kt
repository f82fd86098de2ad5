/*
 * Asks for one inbox notification to be deleted through inbox/delete/, with notification_id as the
 * body; the reply's data is an empty DeleteData.
 */
package co.garrivio.android.model.api.inbox

import co.garrivio.android.model.api.APIBase
import net.ellazo.ApiClient
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

class APIInboxDelete {
    class Request(private var notification_id: String) : APIBase.Request() {
        interface Method {
            @POST("inbox/delete/")
            fun send(@Body request: Request): Call<Response>
        }

        /**
         * The callback may be null; false is passed as the third argument to ApiClient.send.
         */
        fun send(callback: ApiClient.ResultCallback<Response>?) {
            ApiClient.send(ApiClient.getAPIInstance().create(Method::class.java).send(this), callback, false)
        }
    }

    class Response : APIBase.Response() {
        var data: DeleteData? = null
    }

    class DeleteData
}
