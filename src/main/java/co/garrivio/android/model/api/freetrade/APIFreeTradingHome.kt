package co.garrivio.android.model.api.freetrade

import co.garrivio.android.model.api.APIBase
import java.util.ArrayList
import net.ellazo.ApiClient
import retrofit2.Call
import retrofit2.http.GET

/**
이름: 즐겨 찾기
설명: 즐겨 찾기 종목 조회
url: {{api_v1_url}}/freetrading/home
Method: GET
Query String Parameters: 없음
Body: 없음
 */
class APIFreeTradingHome {
    class Request : APIBase.Request() {
        interface Method {
            @GET("freetrading/home")
            fun send(): Call<Response>
        }

        fun send(callback: ApiClient.ResultCallback<Response>) {
            ApiClient.send(
                ApiClient.getAPIInstance().create(Method::class.java).send(),
                callback
            )
        }
    }

    class Response : APIBase.Response() {
        /**
         * Null when the response carries no data; check it before reading either list.
         */
        val data : Securities? = null
    }

    class Securities {
        /**
         * The ETF and stock lists are nullable independently, so one can be null while the other
         * is filled.
         */
        var etfSecurities : ArrayList<SecurityItem>? = null
        var stockSecurities : ArrayList<SecurityItem>? = null
    }
}
