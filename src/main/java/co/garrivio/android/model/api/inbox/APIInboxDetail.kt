/*
 * Fetches one notification's detail from inbox/detail/. The id given to Request is sent as
 * target_id, and the content arrives as Response.data.inbox_detail, a DetailData.
 */
package co.garrivio.android.model.api.inbox

import co.garrivio.android.model.api.APIBase
import net.ellazo.ApiClient
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * This class is open so that APIMainInboxDetail can extend it; that subclass declares its own
 * nested Request, Response and InboxDetail.
 */
open class APIInboxDetail {
    class Request(notification_id: String) : APIBase.Request() {
        var target_id: String = notification_id

        interface Method {
            @POST("inbox/detail/")
            fun send(@Body request: Request): Call<Response>
        }

        fun send(callback: ApiClient.ResultCallback<Response>) {
            ApiClient.send(ApiClient.getAPIInstance().create(Method::class.java).send(this), callback)
        }
    }

    class Response : APIBase.Response() {
        var data: InboxDetail? = null
    }

    class InboxDetail {
        var inbox_detail: DetailData? = null
    }
}
