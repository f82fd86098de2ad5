/*
 * Fetches the full asset overview from freetrading/users/balances/ in one unpaged GET.
 * send(callback) builds the Retrofit Method proxy and passes the Call to ApiClient.send. The
 * reply's Balance nests an Exchange rate with its date, a list of Allocation category ratios and
 * Holdings split into ETF and stock lists.
 */
package co.garrivio.android.model.api.freetrade

import co.garrivio.android.model.api.APIBase
import java.util.ArrayList
import net.ellazo.ApiClient
import retrofit2.Call
import retrofit2.http.GET

/**
이름: 자산
설명: 자산 전체조회
url: {{api_v1_url}}/freetrading/users/balances/
Method: GET
Query String Parameters: 없음
Body: 없음
 */
class APIFreeTradingUsersBalances {
    class Request : APIBase.Request() {
        interface Method {
            @GET("freetrading/users/balances/")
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
        val data : Balance? = null
    }

    class Balance {
        /**
         * portfolioValue is a String while earning and earningRate are Double, so it must be
         * parsed before any arithmetic with them.
         */
        var portfolioValue : String= ""
        var exchange : Exchange? = null
        var allocations : ArrayList<Allocation>? = null
        var holdings : Holdings? = null
        var earningRate : Double = 0.0
        var earning : Double = 0.0
    }

    class Allocation {
        var category : String= ""
        var ratio : Double = 0.0
    }

    class Holdings {
        var etfSecurities : ArrayList<HoldingsSecurityItem>? = null
        var stockSecurities : ArrayList<HoldingsSecurityItem>? = null
    }

    class Exchange {
        var rate : Double = 0.0
        var date : String = ""
    }
}
