/*
 * Posts a review made of a target id, a score and a message to cs/review/write/, then passes the
 * empty Response to the callback through ApiClient.send.
 */
package co.garrivio.android.model.api.cs.review

import net.ellazo.ApiClient

import co.garrivio.android.model.api.APIBase

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

class APICsReviewWrite {
    class Request (
        private val id: Int,
        private val score: Int,
        private val message: String
    ) : APIBase.Request() {
        /**
         * The callback may be null; it is handed to ApiClient.send unchanged.
         */
        fun send(callback: ApiClient.ResultCallback<Response>?) {
            val method = ApiClient.getAPIInstance().create(Method::class.java).send(this)
            ApiClient.send(method, callback)
        }

        interface Method {
            @POST("cs/review/write/")
            fun send(@Body body : Request) : Call<Response>
        }
    }

    class Response : APIBase.Response() {

    }
}
