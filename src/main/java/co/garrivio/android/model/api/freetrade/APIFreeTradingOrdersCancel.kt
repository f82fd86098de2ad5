/*
 * Cancels one order by POSTing its id to freetrading/orders/cancel. The Request instance holds the
 * id and is passed as the @Body, so the converter serializes the object itself into the request
 * body.
 */
package co.garrivio.android.model.api.freetrade

import co.garrivio.android.model.api.APIBase
import net.ellazo.ApiClient
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

/**
이름: 주문 취소
설명: 주문 취소
url: {{api_v1_url}}/freetrading/orders/cancel
Method: POST
Query String Parameters: 없음
Body: 있음
{
    "order_id": 123456
}
 */
class APIFreeTradingOrdersCancel {
    /**
     * The property name order_id matches the body key shown above, so renaming it changes the
     * serialized key.
     */
    class Request(private val order_id: Int) : APIBase.Request() {
        interface Method {
            @POST("freetrading/orders/cancel")
            fun send(@Body request: Request): Call<Response>
        }

        fun send(callback: ApiClient.ResultCallback<Response>) {
            ApiClient.send(
                ApiClient.getAPIInstance().create(Method::class.java).send(this),
                callback
            )
        }
    }

    class Response : APIBase.Response() {
        val data: ResultData? = null
    }

    class ResultData {
        val result : String = ""
    }
}
