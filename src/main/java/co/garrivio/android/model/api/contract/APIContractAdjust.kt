/*
 * Posts a contract adjust request with the request object itself as the body, and receives the
 * ContractData shape declared in APIContractInfo. The call goes through ApiClient.send with true
 * as the third argument, as the children list request does.
 */
package co.garrivio.android.model.api.contract

import net.ellazo.ApiClient

import co.garrivio.android.model.api.APIBase

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

class APIContractAdjust
{
    class Request : APIBase.Request() {
        interface Method {
            @POST("contract/adjust/")
            fun send(@Body request: Request): Call<Response>
        }

        fun send(callback: ApiClient.ResultCallback<Response>) {
            ApiClient.send(
                ApiClient.getAPIInstance()
                    .create(Request.Method::class.java)
                    .send(this),
                callback, true
            )
        }
    }

    class Response : APIBase.Response() {
        var data: APIContractInfo.ContractData? = null
    }
}
