package co.garrivio.android.model.api.contract

import app.support.AppState

import co.garrivio.android.model.api.APIBase

import ja.c_2

import net.ellazo.ApiClient

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

class APINeoContractInfo {

    /**
     * Same endpoint family as APINeoContract, but the amount is a Double.
     */
    data class Request(
        @c_2("withdraw_amount")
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
     * All dates arrive as plain strings and are not parsed here. The amount is a Long, but its USD
     * counterpart is a Double.
     */
    data class ResponseData(
        @c_2("contract_period_text")
        val contractPeriodText: String,
        // 締結日
        @c_2("contract_start_dt")
        val contractStartDate: String,
        // 解約日
        @c_2("contract_end_dt")
        val contractEndDate: String,
        @c_2("investment_amount")
        val investmentAmount: Long,
        @c_2("investment_amount_usd")
        val investmentAmountUsd: Double,
        @c_2("currency_code")
        val currencyCode: AppState.Currency2,
        @c_2("advisor_remuneration")
        val advisorRemuneration: Double,
        @c_2("withdraw_date_local")
        val withdrawDateLocal: String,
    )
}
