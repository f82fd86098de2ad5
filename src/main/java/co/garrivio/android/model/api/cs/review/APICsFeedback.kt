/*
 * Posts cs_id and cs_feedback as the body of cs/feedback/ and passes the empty Response to the
 * callback through ApiClient.send.
 */
package co.garrivio.android.model.api.cs.review

import net.ellazo.ApiClient

import co.garrivio.android.model.api.APIBase

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

class APICsFeedback {
    /**
     * Both fields are vars, so a caller can change them after construction as long as it does so
     * before calling send.
     */
    class Request (
        var cs_id: Int,
        var cs_feedback: String
    ) : APIBase.Request() {
        fun send(callback: ApiClient.ResultCallback<Response>?) {
            val method = ApiClient.getAPIInstance().create(Method::class.java).send(this)
            ApiClient.send(method, callback)
        }

        interface Method {
            @POST("cs/feedback/")
            fun send(@Body body : Request) : Call<Response>
        }
    }

    class Response : APIBase.Response() {
    }
}
