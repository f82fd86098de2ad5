/*
 * Posts a poll id to cs/apply/poll/: the caller builds Request, calls send with a callback, and
 * ApiClient runs the call and delivers a Response with two feedback texts.
 */
package co.garrivio.android.model.api.cs.apply

import net.ellazo.ApiClient

import co.garrivio.android.model.api.APIBase

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

class APICsApplyPoll {

    /**
     * poll_id is private and has no getter in use, so its only role is to be read by the body
     * serializer.
     */
    class Request(
            private val poll_id: Int
    ) : APIBase.Request() {

        fun send(callback: ApiClient.ResultCallback<Response>) {
            ApiClient.send(ApiClient.getAPIInstance().create(Method::class.java).send(this), callback)
        }

        interface Method {

            @POST("cs/apply/poll/")
            fun send(@Body request: Request): Call<Response>
        }
    }

    class Response : APIBase.Response() {

        var data: APICsApplyPollData? = null
    }

    class APICsApplyPollData {

        var feedback_message: String? = ""

        var feedback_submessage: String? = ""
    }
}
