/*
 * Loads the order list for one portfolio type with a GET to v2/orders/, reusing the Response type
 * of APIOrderInfo instead of defining its own.
 */
package co.garrivio.android.model.api.order

import net.ellazo.ApiClient

import app.support.AppState

import co.garrivio.android.model.api.APIBase

import com.google.gson.annotations.SerializedName

import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Query

class APIOrdersV2 {
    data class Request(@SerializedName("portfolio_type")
                       val portfolioType: AppState.PortfolioType) : APIBase.Request() {

        fun send(callback: ApiClient.ResultCallback<APIOrderInfo.Response>) {
            val api = ApiClient.getAPIInstance().create(Method::class.java)
            // The portfolio type travels only in the query string, as whatever its toString
            // returns; the Request object itself is never sent as a body, so its @SerializedName
            // has no effect on this call.
            ApiClient.send(api.send(
                    portfolioType.toString()
            ), callback)
        }

        interface Method {
            @GET("v2/orders/")
            fun send(@Query("portfolio_type") portfolio_type: String): Call<APIOrderInfo.Response>
        }
    }
}
