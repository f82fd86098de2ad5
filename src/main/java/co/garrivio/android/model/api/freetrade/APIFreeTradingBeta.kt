package co.garrivio.android.model.api.freetrade

import co.garrivio.android.model.api.APIBase
import net.ellazo.ApiClient
import retrofit2.Call
import retrofit2.http.GET

/**
이름: 베타 거리 주식 거래 추가
설명: 베타 거리 주식 거래 추가
url: {{api_v1_url}}/freetrading/beta/
Method: GET
Query String Parameters: 없음
Body: 없음
 */
class APIFreeTradingBeta {
    class Request : APIBase.Request() {
        interface Method {
            /**
             * The trailing slash is part of the request path, so removing it requests a different
             * URL.
             */
            @GET("freetrading/beta/")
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
         * data and error are both nullable; check each before reading result or the error fields.
         */
        val data : ResultData? = null
        val error : Error? = null
    }

    class ResultData {
        val result : String = ""
    }

    class Error {
        val errorCode : String = ""
        val errorMessage : String = ""
    }
}
