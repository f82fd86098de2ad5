/*
 * Posts the request object to portfolio/change/available/. Request.send builds the Retrofit Method
 * from ApiClient's shared instance, creates the call with itself as the body, and passes it with
 * the callback to ApiClient.send.
 */
package co.garrivio.android.model.api.portfloio

import co.garrivio.android.model.api.APIBase
import net.ellazo.ApiClient
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

class APIPortfolioChangeAvailable {
    class Request: APIBase.Request() {
        fun send(callback: ApiClient.ResultCallback<Response>) {
            val api = ApiClient.getAPIInstance().create(Method::class.java).send(this)
            ApiClient.send(api, callback)
        }

        interface Method {
            @POST("portfolio/change/available/")
            fun send(@Body request: Request): Call<Response>
        }
    }

    class Response: APIBase.Response() {
        var data: Data? = null
    }

    class Data
}
