/*
 * Reads the outcome of registering a regular investment for one aim with a GET against the
 * firm-banking base URL, and returns the registered amount and day together with the bank account
 * details in Response.data.
 */
package co.garrivio.android.model.api.payment

import net.ellazo.ApiClient

import co.garrivio.android.model.api.APIBase

import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Path

class APIPaymentRegularResult {
    class PaymentRegularResultData {
        var regularInvestmentAmount: Int = 0
        var regularInvestmentDay: Int = 0
        var registerResult: String = ""
        var bankName: String = ""
        var maskedAccountNumber: String = ""
    }

    class Response : APIBase.Response() {
        var data: PaymentRegularResultData? = null
            /**
             * The private setter stops callers from replacing data, while Gson still fills the
             * backing field by reflection during parsing.
             */
            private set
    }

    class Request(private val aimId: String) : APIBase.Request() {
        interface Method {
            @GET("payment/regular/result/{aim_id}")
            fun send(@Path("aim_id") aimId: String): Call<Response>
        }

        fun send(callback: ApiClient.ResultCallback<Response>) {
            // Builds the API from the firm-banking base URL instead of the default instance, so
            // the relative path resolves against that host.
            val api = ApiClient.getAPIInstance(ApiClient.BASE_FIRMBANKING_URl).create(Method::class.java)
            ApiClient.send(api.send(aimId), callback)
        }
    }
}
