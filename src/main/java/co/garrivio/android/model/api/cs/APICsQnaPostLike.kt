/*
 * Sets a like on a QnA post: the post id goes into the URL path and only a separate body holding
 * like_yn is posted, so the Request object itself is never serialized. For example,
 * Request(42).send(true, cb) posts like_yn "Y" to cs/qna/posts/42/like/.
 */
package co.garrivio.android.model.api.cs

import co.garrivio.android.model.api.APIBase
import net.ellazo.ApiClient
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Path

class APICsQnaPostLike {
    class Request(private val qna_post_id: Int) : APIBase.Request() {
        /**
         * The like choice is given on each send call and not stored in Request; false becomes "N".
         */
        fun send(like: Boolean, callback: ApiClient.ResultCallback<Response>) {
                ApiClient.send(ApiClient.getAPIInstance().create(Method::class.java).send(qna_post_id, RequestBody().apply { this.like_yn = if (like) "Y" else "N" }), callback)
        }

        interface Method {
            @POST("cs/qna/posts/{qna_post_id}/like/")
            fun send(@Path("qna_post_id") qnaPostId: Int, @Body request: RequestBody): Call<Response>
        }

        class RequestBody() {
            var like_yn: String = ""
        }
    }

    class Response : APIBase.Response()
}
