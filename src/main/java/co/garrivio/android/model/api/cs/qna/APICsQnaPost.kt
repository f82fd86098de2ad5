/*
 * Fetches one Q&A post by id with GET and returns a Response whose data holds the post together
 * with its category.
 */
package co.garrivio.android.model.api.cs.qna

import net.ellazo.ApiClient
import co.garrivio.android.model.api.APIBase
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Path

class APICsQnaPost {
    /**
     * The constructor value fills the {qna_post_id} segment, e.g. 7 requests cs/qna/posts/7/.
     */
    class Request(private val qna_category_id: Int) : APIBase.Request() {
        fun send(callback: ApiClient.ResultCallback<Response>) {
            ApiClient.send(
                    ApiClient.getAPIInstance().create(Method::class.java).send(qna_category_id),
                    callback
            )
        }

        interface Method {
            @GET("cs/qna/posts/{qna_post_id}/")
            fun send(@Path("qna_post_id") qnaPostId: Int): Call<Response>
        }
    }

    class Response : APIBase.Response() {
        var data: QnaPostData? = null
            private set
    }

    class QnaPostData {
        /**
         * Either field may be null when the reply omits it; each is read independently.
         */
        var qna_category: QnaCategory? = null
        var qna_post: QnaPost? = null
    }
}
