/*
 * Sends an order to freetrading/users/order/, with the Request's own fields as the body. send
 * passes the Retrofit call and the callback to ApiClient.send.
 */
package co.garrivio.android.model.api.freetrade

import co.garrivio.android.model.api.APIBase
import net.ellazo.ApiClient
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

class APIFreeTradingUsersOrder {
    /**
     * order_type is "buy" when the caller leaves it out; symbol, quantity and order_price must
     * always be given.
     */
    class Request(val order_type: String = "buy", val symbol: String, val quantity: Int, val order_price: Double) : APIBase.Request() {
        interface Method {
            @POST("freetrading/users/order/")
            fun send(@Body request: Request): Call<Response>
        }

        fun send(callback: ApiClient.ResultCallback<Response>) {
            ApiClient.send(ApiClient.getAPIInstance().create(Method::class.java).send(this), callback)
        }
    }

    class Response : APIBase.Response() {
        var data: ResultData? = null
            private set
    }

    class ResultData {
        val result: String = ""
    }
}
