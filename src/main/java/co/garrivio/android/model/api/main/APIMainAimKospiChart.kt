/*
 * Fetches the AIM and KOSPI chart series. Request.send posts the Request, carrying
 * last_date_local, to main/aim_kospi_chart/, and the reply's data is a ValueDataList holding two
 * ValueData series.
 */
package co.garrivio.android.model.api.main

import net.ellazo.ApiClient
import co.garrivio.android.model.api.APIBase
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

class APIMainAimKospiChart {

    class Response : APIBase.Response() {
        var data: ValueDataList? = null
    }

    /**
     * TODO: AIM/KOSPI 차트 Request
     */
    class Request(
        var last_date_local: String
    ) : APIBase.Request() {
        /**
         * API Interface
         */
        interface Method {
            @POST("main/aim_kospi_chart/")
            fun send(@Body request: Request): Call<Response>
        }

        /**
         * TODO: API 호출
         * @param callback
         */
        fun send(callback: ApiClient.ResultCallback<Response>) {
            // When APIBase.isValidToken() is false, send returns right away and the callback is
            // never invoked.
            if (!APIBase.isValidToken()) {
                return
            }
            ApiClient.send(ApiClient.getAPIInstance().create(Method::class.java).send(this), callback, true)
        }
    }

}
