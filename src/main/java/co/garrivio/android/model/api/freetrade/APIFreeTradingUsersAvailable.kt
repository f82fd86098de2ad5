package co.garrivio.android.model.api.freetrade

import co.garrivio.android.model.api.APIBase
import net.ellazo.ApiClient
import retrofit2.Call
import retrofit2.http.GET

/**
이름: 전환 가능 금액 조회
설명: 전환 가능 금액 조회
url: {{api_v1_url}}/freetrading/users/available/
Method: GET
Query String Parameters: 없음
Body: 없음
 */
class APIFreeTradingUsersAvailable {
    class Request : APIBase.Request() {
        interface Method {
            @GET("freetrading/users/available/")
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
         * Null when the response carries no data.
         */
        val data : Available? = null
    }

    /**
     * All four amounts default to 0.0, so an omitted amount cannot be told apart from a real zero.
     */
    class Available {
        var availableUsd : Double= 0.0
        var amount : Double= 0.0
        var depositKrw : Double= 0.0
        var tradeInUse : Double= 0.0
    }
}
