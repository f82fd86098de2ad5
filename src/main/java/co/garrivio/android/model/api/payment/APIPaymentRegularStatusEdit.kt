/*
 * Changes the regular investment settings for one aim with a PUT to the firm-banking base URL. The
 * aim id fixed at construction fills the path, while each send call builds a fresh RequestBody
 * from its arguments, so one Request can send several updates.
 */
package co.garrivio.android.model.api.payment

import net.ellazo.ApiClient

import co.garrivio.android.model.api.APIBase

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.PUT
import retrofit2.http.Path

class APIPaymentRegularStatusEdit {

    class PaymentRegularStatusEditData {
        var result: String = ""
    }

    class Response : APIBase.Response() {
        var data: PaymentRegularStatusEditData? = null
            private set
    }

    class RequestBody {
        var regularInvestmentAmount: Int = 0
        var regularInvestmentDay: Int = 0
        var status: String = ""
    }

    class Request(private val aimId: String) : APIBase.Request() {
        interface Method {
            @PUT("payment/regular/status/{aimId}")
            fun send(@Path("aimId") aimId: String, @Body body: RequestBody): Call<Response>
        }

        /**
         * Day and amount are both Int, so swapping them still compiles and would send, for
         * example, day 500000 and amount 15 instead of the reverse.
         */
        fun send(status: String,
                  regularInvestmentDay: Int,
                  regularInvestmentAmount: Int,
                  callback: ApiClient.ResultCallback<Response>) {
            val api = ApiClient.getAPIInstance(ApiClient.BASE_FIRMBANKING_URl).create(Method::class.java)
            val body = RequestBody().apply {
                this.status = status
                this.regularInvestmentDay = regularInvestmentDay
                this.regularInvestmentAmount = regularInvestmentAmount
            }
            ApiClient.send(api.send(aimId, body), callback)
        }
    }
}
