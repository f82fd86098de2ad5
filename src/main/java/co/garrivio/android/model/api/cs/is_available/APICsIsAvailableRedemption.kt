/*
 * Posts the request to the cs/is_available/redemption/ endpoint and returns the result to the
 * caller's callback as a Response that adds no fields beyond APIBase.Response.
 */
package co.garrivio.android.model.api.cs.is_available

import net.ellazo.ApiClient
import co.garrivio.android.model.api.APIBase
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

class APICsIsAvailableRedemption {
    class Request() : APIBase.Request() {
        /**
         * Builds a Retrofit proxy for Method, creates the Call with this object as body, and lets
         * ApiClient.send deliver the result to the callback.
         */
        fun send(callback: ApiClient.ResultCallback<Response>) {
            ApiClient.send(
                    ApiClient.getAPIInstance().create(Method::class.java)
                            .send(this),
                    callback
            )
        }

        interface Method {
            @POST("cs/is_available/redemption/")
            fun send(@Body request: Request): Call<Response>
        }
    }

    class Response : APIBase.Response() {
    }
}
