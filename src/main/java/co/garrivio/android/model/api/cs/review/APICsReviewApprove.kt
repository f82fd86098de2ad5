/*
 * Posts an approval decision for the given id to cs/review/approve/, with id and is_approved in
 * the body. The empty Response then goes to the callback.
 */
package co.garrivio.android.model.api.cs.review

import net.ellazo.ApiClient

import co.garrivio.android.model.api.APIBase

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

class APICsReviewApprove {
    /**
     * The fields are private vals, so they are fixed when the request is built and no other code
     * can read or change them.
     */
    class Request (
        private val id: Int,
        private val is_approved: Boolean
    ) : APIBase.Request() {
        fun send(callback: ApiClient.ResultCallback<Response>?) {
            val method = ApiClient.getAPIInstance().create(Method::class.java).send(this)
            ApiClient.send(method, callback)
        }

        interface Method {
            @POST("cs/review/approve/")
            fun send(@Body body : Request) : Call<Response>
        }
    }

    class Response : APIBase.Response() {

    }
}
