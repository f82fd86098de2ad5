/*
 * Loads detail for one security, chosen by symbol, from freetrading/securities/detail.
 * send(symbol, callback) passes the symbol as a query parameter through the Retrofit Method proxy
 * and hands the Call to ApiClient.send.
 */
package co.garrivio.android.model.api.freetrade

import co.garrivio.android.model.api.APIBase
import net.ellazo.ApiClient
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Query

/**
이름: 종목 세부 정보
설명: 종목의 상세 정보를 조회
url: {{api_v1_url}}/freetrading/securities/detail
Method: GET
Query String Parameters:
• symbol
Body: 없음
 */
class APIFreeTradingSecuritiesDetail {
    class Request : APIBase.Request() {
        interface Method {
            @GET("freetrading/securities/detail")
            fun send(@Query("symbol") symbol: String): Call<Response>
        }

        fun send(symbol: String, callback: ApiClient.ResultCallback<Response>) {
            ApiClient.send(
                ApiClient.getAPIInstance().create(Method::class.java).send(symbol),
                callback
            )
        }
    }

    class Response : APIBase.Response() {
        val data: SecuritiesDetailData? = null
    }

    class SecuritiesDetailData {
        var symbol : String = ""
        var name : String = ""
        /**
         * marketCap, volume, peRatio and weekRange52w are nullable strings and returnOnEquity a
         * nullable Double, so each may be absent and must be null-checked before display, unlike
         * price, change and changePercent.
         */
        var marketCap : String? = null
        var volume : String? = null
        var price : Double = 0.0
        var change : Double = 0.0
        var changePercent : Double = 0.0
        var returnOnEquity : Double? = null
        var peRatio : String? = null
        var weekRange52w : String? = null
    }
}
