/*
 * Posts an empty body to cs/review/status/ and returns a review description and id in data. It
 * sends only when APIBase.isValidToken() is not false.
 */
package co.garrivio.android.model.api.cs.review

import net.ellazo.ApiClient

import co.garrivio.android.model.api.APIBase

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

class APICsReviewStatus {
    class Request : APIBase.Request() {
        fun send(callback: ApiClient.ResultCallback<Response>) {
            // A null token result passes this check; when the result is false, nothing is sent and
            // the callback is never called.
            if (APIBase.isValidToken() != false) { // 토큰 있을때만 전송
                val method = ApiClient.getAPIInstance().create(Method::class.java).send(this)
                ApiClient.send(method, callback, false)
            }
        }

        interface Method {
            @POST("cs/review/status/")
            fun send(@Body body : Request) : Call<Response>
        }
    }

    class Response : APIBase.Response() {
        /**
         * Unlike the redemption reply, data has a public setter; it stays null unless the reply
         * fills it.
         */
        var data: ReviewData? = null
    }

    class ReviewData {
        var description: String? = null
            private set
        /**
         * id reads 0 until it is set.
         */
        var id: Int = 0
            private set
    }
}
