/*
 * Posts a cancellation to cs/cancel/redemption/ with no request fields beyond APIBase.Request; the
 * Response adds nothing to APIBase.Response.
 */
package co.garrivio.android.model.api.cs.cancel

import net.ellazo.ApiClient

import co.garrivio.android.model.api.APIBase

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

class APICsCancelRedemption {

    class Request : APIBase.Request() {

        fun send(callback: ApiClient.ResultCallback<Response>) {
            // A fresh Retrofit proxy for Method is created on every send, then ApiClient gets the
            // Call with the callback.
            ApiClient.send(ApiClient.getAPIInstance().create(Method::class.java).send(this), callback)
        }

        interface Method {

            @POST("cs/cancel/redemption/")
            fun send(@Body request: Request): Call<Response>
        }
    }

    class Response : APIBase.Response()
}
