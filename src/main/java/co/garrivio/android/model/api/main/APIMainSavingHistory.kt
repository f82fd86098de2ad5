/*
 * Posts a Request that declares no fields of its own to main/saving_history/. It returns the
 * saving cash flow list with net income and interest rate. Amounts, income and rate are declared
 * as strings, not numbers.
 */
package co.garrivio.android.model.api.main

import net.ellazo.ApiClient
import app.support.AppState
import co.garrivio.android.model.api.APIBase
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * TODO: 메인 적금내역 정보
 */
class APIMainSavingHistory {


    class SavingListData() {
        var currency_code: AppState.Currency2? = null
        var trade_date_local = ""
        var transaction_name = ""
        var amount_krw = ""
        var amount_usd = ""
    }


    class SavingData {
        /**
         * Starts as an empty list, unlike the nullable list fields in the other responses.
         */
        var saving_cashflow = arrayListOf<SavingListData>()
        var net_income = ""
        var saving_interest_rate = ""
    }

    class Response : APIBase.Response() {
        var data: SavingData? = null
    }

    class Request : APIBase.Request() {

        /**
         * API Interface
         */
        interface Method {
            @POST("main/saving_history/")
            fun send(@Body request: Request): Call<Response>
        }

        /**
         * TODO: API 호출
         * @param callback
         */
        fun send(callback: ApiClient.ResultCallback<Response>?) {
            ApiClient.send(ApiClient.getAPIInstance().create(Method::class.java).send(this), callback)
        }
    }

}
