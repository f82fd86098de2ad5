/*
 * Posts a reason and an optional description to the cs/apply/norenew/ endpoint and expects back
 * only the fields that APIBase.Response carries.
 */
package co.garrivio.android.model.api.norenewapply

import net.ellazo.ApiClient

import co.garrivio.android.model.api.APIBase

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

class APICsApplyNorenew {

    class Request(private val reason: String,
                  private val description: String?) : APIBase.Request() {

        fun send(callback: ApiClient.ResultCallback<Response>) {
            val api = ApiClient.getAPIInstance().create(Method::class.java)
            // The Request instance itself is passed as the @Body, so its reason and description
            // properties form the JSON the server receives.
            ApiClient.send(api.send(this), callback)
        }

        interface Method {
            @POST("cs/apply/norenew/")
            fun send(@Body body: Request): Call<Response>
        }
    }

    class Response : APIBase.Response()
}
