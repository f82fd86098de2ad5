/*
 * Queries the status of a regular payment for one aim with a GET against the firm-banking base
 * URL, and returns it as a single status string in Response.data.
 */
package co.garrivio.android.model.api.payment

import net.ellazo.ApiClient

import co.garrivio.android.model.api.APIBase

import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Path

class APIPaymentRegularStatus {

    class PaymentRegularStatusData {
        /**
         * Stays an empty string when the payload has no status key, because Gson can use this
         * class's no-argument constructor and so runs the initializer.
         */
        var status: String = ""
    }

    class Response : APIBase.Response() {
        var data: PaymentRegularStatusData? = null
            private set
    }

    class Request(private val aimId: String) : APIBase.Request() {
        interface Method {
            @GET("payment/ioa/status/{aim_id}")

            fun send(@Path("aim_id") aimId: String): Call<Response>
        }

        fun send(callback: ApiClient.ResultCallback<Response>) {
            val api = ApiClient.getAPIInstance(ApiClient.BASE_FIRMBANKING_URl).create(Method::class.java)
            ApiClient.send(api.send(aimId), callback)
        }
    }
}
