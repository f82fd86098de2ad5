/*
 * Fetches the evaluated profit in KRW, and whether a withdraw history exists, with a GET to
 * main/assets/profit. The range is either all time or from a start date. Request.send picks which
 * Method overload to call from its string argument.
 */
package co.garrivio.android.model.api.main

import net.ellazo.ApiClient
import co.garrivio.android.model.api.APIBase
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * TODO: 메인 > 자산 평가손익 API
 */
class APIMainAssetsProfit {
    class MainAssetProfitData {
        var has_withdraw_history: Boolean = false
            private set
        var profit_krw: Double = 0.0
            private set
    }

    class Response: APIBase.Response() {
        val data: MainAssetProfitData? = null
    }

    class Request: APIBase.Request() {
        /**
         * API Interface
         */
        interface Method {
            @GET("main/assets/profit")
            fun send(@Query("is_all_period") isAllPeriod: Boolean): Call<APIMainAssetsProfit.Response>

            @GET("main/assets/profit")
            fun send(@Query("is_all_period") isAllPeriod: Boolean, @Query("start_date") startDate: String? = null): Call<APIMainAssetsProfit.Response>
        }

        //API call, date is null == all period
        fun send(s: String? = null, callback: ApiClient.ResultCallback<APIMainAssetsProfit.Response>) {
            // A null or blank s yields is_all_period=true with no start_date. Any other s, for
            // example "abc", yields is_all_period=false and start_date=abc, because the flag is
            // recomputed from the same test.
            if (s.isNullOrBlank()) {
                ApiClient.send(ApiClient.getAPIInstance().create(APIMainAssetsProfit.Request.Method::class.java)
                    .send(s.isNullOrBlank()), callback)
            } else {
                ApiClient.send(ApiClient.getAPIInstance().create(APIMainAssetsProfit.Request.Method::class.java)
                    .send(s.isNullOrBlank(), s), callback)
            }
        }
    }
}
