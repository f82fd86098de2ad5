/*
 * Reads the main-screen holdings total with a GET to main/holdings/. Response declares data as a
 * non-null MainHoldingsData constructor parameter holding totalAsset.
 */
package co.garrivio.android.model.api.main

import net.ellazo.ApiClient
import co.garrivio.android.model.api.APIBase
import retrofit2.Call
import retrofit2.http.GET

/**
 * TODO: 메인 > 운용내역 API
 */
class APIMainHoldings {


    class MainHoldingsData(
        val totalAsset: Double
    )

    class Response(
        val data: MainHoldingsData,
    ):APIBase.Response()

    class Request: APIBase.Request() {
        /**
         * API Interface
         */
        interface Method {
            @GET("main/holdings/")
            fun send(): Call<Response>
        }

        /**
         * TODO: 운용내역 API 호출
         * @param callback
         */
        fun send(callback: ApiClient.ResultCallback<Response>?) {
            // No token check precedes the call, and a null callback is handed on to ApiClient.send
            // as is.
            ApiClient.send(ApiClient.getAPIInstance().create(Method::class.java).send(), callback)
        }
    }
}
