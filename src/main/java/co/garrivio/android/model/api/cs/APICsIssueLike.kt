/*
 * Sets a like flag on an issue: the Request posts issue_id and like to cs/issue/like/, and the
 * Response adds nothing to APIBase.Response, so the reply carries no data beyond the base fields.
 */
package co.garrivio.android.model.api.cs

import co.garrivio.android.model.api.APIBase
import net.ellazo.ApiClient
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

class APICsIssueLike {
    class Request(private val issue_id: Int, private val like: Boolean) : APIBase.Request() {
        fun send(callback: ApiClient.ResultCallback<Response>) {
            ApiClient.send(ApiClient.getAPIInstance().create(Method::class.java).send(this), callback)
        }

        interface Method {
            @POST("cs/issue/like/")
            fun send(@Body request: Request): Call<Response>
        }
    }

    class Response : APIBase.Response()
}
