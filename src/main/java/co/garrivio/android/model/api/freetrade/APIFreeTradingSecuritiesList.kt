/*
 * Searches securities by keyword via freetrading/securities/list, optionally paged. Both public
 * send overloads build the Retrofit Method proxy, create the matching Call and pass it to
 * ApiClient.send with the callback. The reply's data is a nullable list of SearchResultItem
 * records with name, symbol, type and price movement.
 */
package co.garrivio.android.model.api.freetrade

import co.garrivio.android.model.api.APIBase
import java.util.ArrayList
import net.ellazo.ApiClient
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Query

/**
이름: 종목 검색
설명: 종목을 검색 할 수 있습니다.
url: {{api_v1_url}}/freetrading/securities/list
Method: GET
Query String Parameters:
ㆍkeyword : 검색어
ㆍpageViewSize
ㆍoffset
Body: 없음
 */
class APIFreeTradingSecuritiesList {
    class Request : APIBase.Request() {
        interface Method {
            @GET("freetrading/securities/list")
            fun send(@Query("keyword") keyword: String): Call<Response>

            /**
             * Paged form adds pageViewSize and offset to the query string, so send("abc", 10, 0)
             * requests list?keyword=abc&pageViewSize=10&offset=0.
             */
            @GET("freetrading/securities/list")
            fun send(@Query("keyword") keyword: String,
                     @Query("pageViewSize") pageViewSize: Int,
                     @Query("offset") offset: Int): Call<Response>

        }

        /**
         * Both search overloads pass false as a third argument to ApiClient.send, which the other
         * requests in this package do not; keep the two overloads consistent when editing either.
         */
        fun send(keyword: String, callback: ApiClient.ResultCallback<Response>) {
            ApiClient.send(
                ApiClient.getAPIInstance().create(Method::class.java).send(keyword),
                callback,
                false
            )
        }

        fun send(keyword: String, pageViewSize: Int, offset: Int, callback: ApiClient.ResultCallback<Response>) {
            ApiClient.send(
                ApiClient.getAPIInstance().create(Method::class.java).send(keyword, pageViewSize, offset),
                callback,
                false
            )
        }
    }

    class Response : APIBase.Response() {
        val data : ArrayList<SearchResultItem>? = null
    }

    class SearchResultItem {
        var name : String = ""
        var symbol : String= ""
        var type : String= ""
        var price : Double= 0.0
        var change : Double= 0.0
        var changePercent : Double= 0.0
    }
}
