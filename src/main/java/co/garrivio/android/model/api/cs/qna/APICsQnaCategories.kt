/*
 * Reads support Q&A categories with GET, optionally narrowed by parent_id and paged by req_count
 * and page_num. Each Request.send overload creates a Retrofit Method proxy and passes the matching
 * Call to ApiClient.send, which reports to the callback. The request object carries no state, so
 * one instance can be reused for any overload. The reply's data holds the category list and two
 * counts.
 */
package co.garrivio.android.model.api.cs.qna

import net.ellazo.ApiClient
import co.garrivio.android.model.api.APIBase
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Query

class APICsQnaCategories {
    class Request() : APIBase.Request() {
        fun send(callback: ApiClient.ResultCallback<Response>) {
            ApiClient.send(
                    ApiClient.getAPIInstance().create(Method::class.java).send(),
                    callback
            )
        }

        fun send(parentId: Int, callback: ApiClient.ResultCallback<Response>) {
            ApiClient.send(
                    ApiClient.getAPIInstance().create(Method::class.java).send(parentId),
                    callback
            )
        }

        /**
         * Values go only into the query string, e.g. send(3, 20, 1, cb) requests
         * cs/qna/categories/?parent_id=3&req_count=20&page_num=1.
         */
        fun send(parentId: Int, reqCount: Int, pageNum: Int, callback: ApiClient.ResultCallback<Response>) {
            ApiClient.send(
                    ApiClient.getAPIInstance().create(Method::class.java).send(parentId, reqCount, pageNum),
                    callback
            )
        }

        /**
         * All three methods hit the same path; Retrofit tells them apart by parameter list, so
         * adding a query means adding a new signature here.
         */
        interface Method {
            @GET("cs/qna/categories/")
            fun send(): Call<Response>
            @GET("cs/qna/categories/")
            fun send(@Query("parent_id") parentId: Int): Call<Response>
            @GET("cs/qna/categories/")
            fun send(@Query("parent_id") parentId: Int, @Query("req_count") reqCount: Int, @Query("page_num") pageNum: Int): Call<Response>
        }
    }

    class Response : APIBase.Response() {
        var data: QnaCategorysData? = null
            private set
    }

    class QnaCategorysData {
        var qna_category_list: ArrayList<QnaCategory>? = null
        /**
         * Both counts stay 0 when the reply omits them, so 0 here does not prove an empty result.
         */
        var response_cnt: Int = 0
        var total_cnt: Int = 0
    }

    companion object {
        /**
         * Passed as parentId, e.g. send(CATEGORY_ROOT_ID, cb) requests
         * cs/qna/categories/?parent_id=0.
         */
        val CATEGORY_ROOT_ID = 0
    }
}
