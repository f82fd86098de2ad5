/*
 * Fetches trade executions from freetrading/execution, with or without paging. Each public send
 * builds a Retrofit proxy of Method, creates the matching Call and hands it with the callback to
 * ApiClient.send. The reply's data is a nullable list of ExecutionItem records carrying price,
 * fees, tax, quantity, side and identifiers.
 */
package co.garrivio.android.model.api.freetrade

import co.garrivio.android.model.api.APIBase
import java.util.ArrayList
import net.ellazo.ApiClient
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Query

/**
이름: 체결 목록 조회
설명: 체결 목록 조회
url: {{api_v1_url}}/freetrading/execution
Method: GET
Query String Parameters:
• pageViewSize
• offset
Body: 없음
 */
class APIFreeTradingExecution {
    class Request : APIBase.Request() {
        interface Method {
            @GET("freetrading/execution")
            fun send(): Call<Response>

            /**
             * Paged form: Retrofit appends both Int values to the query string, so send(20, 40)
             * requests execution?pageViewSize=20&offset=40.
             */
            @GET("freetrading/execution")
            fun send(@Query("pageViewSize") pageViewSize: Int,
                     @Query("offset") offset: Int): Call<Response>
        }

        /**
         * Sends no paging parameters at all, so page size and starting point are left to the
         * server.
         */
        fun send(callback: ApiClient.ResultCallback<Response>) {
            ApiClient.send(
                ApiClient.getAPIInstance().create(Method::class.java).send(),
                callback
            )
        }

        fun send(pageViewSize: Int, offset: Int, callback: ApiClient.ResultCallback<Response>) {
            ApiClient.send(
                ApiClient.getAPIInstance().create(Method::class.java).send(pageViewSize,offset),
                callback
            )
        }
    }

    class Response : APIBase.Response() {
        /**
         * Nullable, so callers must check for null before iterating the executions.
         */
        val data : ArrayList<ExecutionItem>? = null
    }

    class ExecutionItem {
        var price : Double = 0.0
        var totalFee : Double = 0.0
        var usaFee : Double = 0.0
        var usaTax : Double = 0.0
        var bankFee : Double = 0.0
        var id : Int= 0
        var quantity : Int= 0
        var dateLocal : String= ""
        var symbol : String= ""
        var side : String= ""
        var name : String= ""
        var currencyCode : String= ""
        var isinCode : String= ""
    }
}
