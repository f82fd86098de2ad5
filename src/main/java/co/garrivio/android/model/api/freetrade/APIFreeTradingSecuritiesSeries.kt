/*
 * Fetches a price series for a chart from freetrading/securities/series. The reply's data is a
 * nullable list of PriceItem pairs, each a date string and a Double price.
 */
package co.garrivio.android.model.api.freetrade

import co.garrivio.android.model.api.APIBase
import java.util.ArrayList
import net.ellazo.ApiClient
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Query

/**
이름: 주가 차트
설명: 주가 차트
url: {{api_v1_url}}/freetrading/securities/series
Method: GET
Query String Parameters:
• symbol
• period
Body: 없음
 */
class APIFreeTradingSecuritiesSeries {
    class Request : APIBase.Request() {
        interface Method {
            @GET("freetrading/securities/series")
            fun send(@Query("symbol") symbol: String, @Query("period") period: String): Call<Response>
        }

        /**
         * Both symbol and period go into the query string verbatim; nothing here checks period, so
         * the server decides which values are accepted.
         */
        fun send(symbol: String, period: String, callback: ApiClient.ResultCallback<Response>) {
            ApiClient.send(
                ApiClient.getAPIInstance().create(Method::class.java).send(symbol, period),
                callback
            )
        }
    }

    class Response : APIBase.Response() {
        val data: ArrayList<PriceItem>?=null
    }

    class PriceItem {
        var date : String= ""
        var price : Double= 0.0
    }
}
