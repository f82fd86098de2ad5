/*
 * Lists Q&A posts with GET on one path, either unfiltered, filtered by category id, paged within a
 * category, or paged among popular posts. Each send overload creates a Method proxy, picks the
 * matching Call and gives it to ApiClient.send, which reports to the callback. The request object
 * itself holds no state. The reply's data carries the category, the post list and two counts.
 */
package co.garrivio.android.model.api.cs.qna

import net.ellazo.ApiClient
import co.garrivio.android.model.api.APIBase
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Query

class APICsQnaPosts {
    class Request() : APIBase.Request() {
        fun send(callback: ApiClient.ResultCallback<Response>) {
            ApiClient.send(
                    ApiClient.getAPIInstance().create(Method::class.java).send(),
                    callback
            )
        }

        fun send(qnaCategoryId: Int, callback: ApiClient.ResultCallback<Response>) {
            ApiClient.send(
                    ApiClient.getAPIInstance().create(Method::class.java).send(qnaCategoryId),
                    callback
            )
        }

        /**
         * Example: send(5, 10, 2, cb) requests
         * cs/qna/posts/?qna_category_id=5&req_count=10&page_num=2.
         */
        fun send(qnaCategoryId: Int, reqCount: Int, pageNum: Int, callback: ApiClient.ResultCallback<Response>) {
            ApiClient.send(
                    ApiClient.getAPIInstance().create(Method::class.java).send(qnaCategoryId, reqCount, pageNum),
                    callback
            )
        }

        /**
         * Differs from the overload above only by a Boolean first argument, so Kotlin picks it by
         * type; send(true, 10, 1, cb) requests
         * cs/qna/posts/?is_popular=true&req_count=10&page_num=1.
         */
        fun send(isPopular: Boolean, reqCount: Int, pageNum: Int, callback: ApiClient.ResultCallback<Response>) {
            ApiClient.send(
                    ApiClient.getAPIInstance().create(Method::class.java).send(isPopular, reqCount, pageNum),
                    callback
            )
        }

        /**
         * Four signatures share one path; only the query parameters change, and category and
         * popularity filters never combine in one call.
         */
        interface Method {
            @GET("cs/qna/posts/")
            fun send(): Call<Response>
            @GET("cs/qna/posts/")
            fun send(@Query("qna_category_id") qnaCategoryId: Int): Call<Response>
            @GET("cs/qna/posts/")
            fun send(@Query("qna_category_id") qnaCategoryId: Int, @Query("req_count") reqCount: Int, @Query("page_num") pageNum: Int): Call<Response>
            @GET("cs/qna/posts/")
            fun send(@Query("is_popular") isPopular: Boolean, @Query("req_count") reqCount: Int, @Query("page_num") pageNum: Int): Call<Response>
        }
    }

    class Response : APIBase.Response() {
        var data: QnaPostsData? = null
            private set
    }

    class QnaPostsData {
        /**
         * Stays null when the reply carries no category, as may happen for the unfiltered or
         * popular listings.
         */
        var qna_category: QnaCategory? = null
        var qna_post_list: ArrayList<QnaPost>? = null
        /**
         * Defaults to 0 when absent; compare with total_cnt to see whether more pages remain.
         */
        var response_cnt: Int = 0
        var total_cnt: Int = 0
    }
}
