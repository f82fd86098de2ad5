/*
 * Posts a request with no fields of its own to user/renew/agreement/ through ApiClient's Retrofit
 * instance. The caller learns the outcome only through the callback, since Response adds nothing
 * to APIBase.Response.
 */
package co.garrivio.android.model.api.user

import co.garrivio.android.model.api.APIBase
import net.ellazo.ApiClient
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

class APIUserRenewAgreement {
    class Request: APIBase.Request() {
        fun send(callback: ApiClient.ResultCallback<Response>) {
            val api: Method = ApiClient.getAPIInstance().create(Method::class.java)
            ApiClient.send(api.send(this), callback)
        }

        interface Method {
            @POST("user/renew/agreement/")
            fun send(@Body request: Request): Call<Response>
        }
    }

    class Response: APIBase.Response()
}
