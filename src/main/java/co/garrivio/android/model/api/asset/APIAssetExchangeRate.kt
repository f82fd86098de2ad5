/*
 * Fetches a USD-to-KRW exchange-rate history. Request posts itself as the body to the usdkrw
 * endpoint and hands the Retrofit call to ApiClient.send. The callback then receives a Response
 * whose nullable data holds a nullable list of dated rates.
 */
package co.garrivio.android.model.api.asset

import net.ellazo.ApiClient

import co.garrivio.android.model.api.APIBase

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

@Suppress("SpellCheckingInspection")
class APIAssetExchangeRate
{
    class Request(private val start_date: String, private val end_date: String) : APIBase.Request() {
        interface Method {
            @POST("asset/exchange-rates/usdkrw/")
            fun send(@Body request: Request): Call<Response>
        }

        /**
         * Builds a fresh Retrofit proxy for Method on every call and sends this object, carrying
         * start_date and end_date, as the body.
         */
        fun send(callback: ApiClient.ResultCallback<Response>) {
            ApiClient.send(
                ApiClient.getAPIInstance()
                    .create(APIAssetExchangeRate.Request.Method::class.java)
                    .send(this),
                callback
            )
        }
    }

    class Response : APIBase.Response() {
        val data: ExchangeRateData? = null
    }

    class ExchangeRateData {
        val exchange_rate_history: ArrayList<ExchangeRateInfo>? = null
    }

    class ExchangeRateInfo {
        val usd_to_krw: Double = 0.0
        val date_local: String = ""
    }
}
