/*
 * Asks neo-contract/info/ for details of a prospective contract, given a withdraw amount. Request
 * posts the amount. Response wraps a ResponseData with the contract period text, start and end
 * dates, local and USD investment amounts, currency code, advisor remuneration and the local
 * withdraw date.
 */
package co.garrivio.android.model.api.contract

import app.support.AppState

import co.garrivio.android.model.api.APIBase

import com.google.gson.annotations.SerializedName

import net.ellazo.ApiClient

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

class APINeoContractInfo {

    /**
     * The withdraw amount is sent as a Double here, whereas APINeoContract sends withdraw_amount
     * as a Long.
     */
    data class Request(
        @SerializedName("withdraw_amount")
        val withdrawAmount: Double,
    ) : APIBase.Request() {

        fun send(callback: ApiClient.ResultCallback<Response>) {
            val request = Method::class.java
            val api = ApiClient.getAPIInstance().create(request)
            val call = api.send(this)
            ApiClient.send(call, callback, true)
        }

        interface Method {

            @POST("neo-contract/info/")
            fun send(@Body body: Request): Call<Response>
        }
    }

    data class Response(
        val data: ResponseData,
    ) : APIBase.Response()

    /**
     * Dates arrive as plain strings and are not parsed here. investmentAmount is a whole-number
     * Long, while investmentAmountUsd and advisorRemuneration are Doubles.
     */
    data class ResponseData(
        @SerializedName("contract_period_text")
        val contractPeriodText: String,
        // 締結日
        @SerializedName("contract_start_dt")
        val contractStartDate: String,
        // 解約日
        @SerializedName("contract_end_dt")
        val contractEndDate: String,
        @SerializedName("investment_amount")
        val investmentAmount: Long,
        @SerializedName("investment_amount_usd")
        val investmentAmountUsd: Double,
        @SerializedName("currency_code")
        val currencyCode: AppState.Currency2,
        @SerializedName("advisor_remuneration")
        val advisorRemuneration: Double,
        @SerializedName("withdraw_date_local")
        val withdrawDateLocal: String,
    )
}
