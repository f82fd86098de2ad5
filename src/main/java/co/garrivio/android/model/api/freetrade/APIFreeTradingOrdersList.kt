/*
 * Retrieves the order history from freetrading/orders/list in a single unpaged GET. send(callback)
 * builds the Retrofit Method proxy, creates the Call and passes it with the callback to
 * ApiClient.send. The reply's data is a nullable list of OrderItem records.
 */
package co.garrivio.android.model.api.freetrade

import co.garrivio.android.model.api.APIBase
import java.util.ArrayList
import net.ellazo.ApiClient
import retrofit2.Call
import retrofit2.http.GET

/**
이름: 주문 내역
설명: 주문 내역 조회
url: {{api_v1_url}}/freetrading/orders/list
Method: GET
Query String Parameters: 없음
Body: 없음
 */
class APIFreeTradingOrdersList {
    class Request : APIBase.Request() {
        interface Method {
            @GET("freetrading/orders/list")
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
         * Nullable, so callers must handle a missing list before reading orders.
         */
        val data : ArrayList<OrderItem>? = null
    }

    class OrderItem {
        var id : Int = 0
        var orderDateLocal : String = ""
        var orderPrice : Double = 0.0
        var quantity : Int = 0
        var orderType : String = ""
        var symbol : String = ""
        var name : String = ""
    }
}
