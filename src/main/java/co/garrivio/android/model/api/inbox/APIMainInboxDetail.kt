/*
 * Fetches a notification's detail from main/inbox_detail/, sending the given id as target_id and
 * returning the content as Response.data.main_inbox_detail, a DetailData.
 */
package co.garrivio.android.model.api.inbox

import co.garrivio.android.model.api.APIBase
import net.ellazo.ApiClient
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

class APIMainInboxDetail : APIInboxDetail() {
    class Request(notification_id: String) : APIBase.Request() {
        var target_id: String = notification_id

        interface Method {
            @POST("main/inbox_detail/")
            fun send(@Body request: APIMainInboxDetail.Request): Call<Response>
        }

        fun send(callback: ApiClient.ResultCallback<Response>) {
            ApiClient.send(ApiClient.getAPIInstance().create(Method::class.java).send(this), callback)
        }

        /**
         * Because this Response is nested in Request, the callback type in send resolves to it and
         * not to APIInboxDetail.Response.
         */
        class Response : APIBase.Response() {
            var data: InboxDetail? = null
        }

        class InboxDetail {
            var main_inbox_detail: DetailData? = null
        }
    }
}
