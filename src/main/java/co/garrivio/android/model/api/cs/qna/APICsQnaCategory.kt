/*
 * Fetches one Q&A category by id with GET and hands the callback a Response whose data wraps that
 * single QnaCategory.
 */
package co.garrivio.android.model.api.cs.qna

import net.ellazo.ApiClient
import co.garrivio.android.model.api.APIBase
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Path

class APICsQnaCategory {
    /**
     * The id fills the path segment, not a query, e.g. 12 requests cs/qna/categories/12/.
     */
    class Request(private val qna_category_id: Int) : APIBase.Request() {
        fun send(callback: ApiClient.ResultCallback<Response>) {
            ApiClient.send(
                    ApiClient.getAPIInstance().create(Method::class.java).send(qna_category_id),
                    callback
            )
        }

        interface Method {
            @GET("cs/qna/categories/{qna_category_id}/")
            fun send(@Path("qna_category_id") qna_category_id: Int): Call<Response>
        }
    }

    class Response : APIBase.Response() {
        var data: QnaCategoryData? = null
            private set
    }

    class QnaCategoryData {
        /**
         * Null if the reply carries no category, so readers must check before use.
         */
        var qna_category: QnaCategory? = null
    }
}
