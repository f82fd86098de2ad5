/*
 * Retrieves the holding of one security by symbol from freetrading/security/own. send(symbol,
 * callback) places the symbol in the query string, creates the Call via the Retrofit Method proxy
 * and passes it to ApiClient.send.
 */
package co.garrivio.android.model.api.freetrade

import co.garrivio.android.model.api.APIBase
import net.ellazo.ApiClient
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Query

/**
이름: 자기 주식 보기
설명: 자기 주식 보기
url: {{api_v1_url}}/freetrading/security/own
Method: GET
Query String Parameters:
ㆍsymbol : 검색어
Body: 없음
 */
class APIFreeTradingSecurityOwn {
    class Request : APIBase.Request() {
        interface Method {
            @GET("freetrading/security/own")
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
        val data : SecurityOwnData? = null
    }

    class SecurityOwnData {
        var id : Int= 0
        var quantity : Int= 0
        var averagePrice : Double= 0.0
        var amount : Double= 0.0
        /**
         * Nullable here, unlike the symbol sent in the request, so do not assume it echoes the
         * query.
         */
        var symbol : String? = null
    }
}
