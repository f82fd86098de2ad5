/*
 * Reads the yearly profit and advisor remuneration in KRW with a GET to main/assets/annual-profit.
 * The call takes no body or query, so the Request instance only holds send.
 */
package co.garrivio.android.model.api.main

import net.ellazo.ApiClient
import co.garrivio.android.model.api.APIBase
import retrofit2.Call
import retrofit2.http.GET

/**
 * NOTE: 메인 > 자산 평가손익 API
 */
class APIMainAssetsAnnualProfit {
    class MainAssetAnnualProfitData {
        var advisor_remuneration_krw: Double = 0.0
            private set
        var annual_profit_krw: Double = 0.0
            private set
        /**
         * Declared val with initializer true, so nothing in this class ever sets it to false.
         */
        val has_withdraw_history = true //출금내역 있는지
    }

    class Response: APIBase.Response() {
        val data: MainAssetAnnualProfitData? = null
    }

    class Request: APIBase.Request() {
        /**
         * API Interface
         */
        interface Method {
            @GET("main/assets/annual-profit")
            fun send(): Call<Response>
        }

        /**
         * TODO: 자산 평가손익 API 호출
         * @param callback
         */
        fun send(callback: ApiClient.ResultCallback<Response>) {
            ApiClient.send(ApiClient.getAPIInstance().create(Method::class.java).send(), callback)
        }
    }
}
