/*
 * Requests the issue category list: the Request carries a version number and posts itself to
 * cs/issue/category/, and the reply's data is a CategoryData with a version and a category list.
 */
package co.garrivio.android.model.api.cs

import co.garrivio.android.model.api.APIBase
import net.ellazo.ApiClient
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

class APICsIssueCategory {
    class Request(private val version: Int) : APIBase.Request() {
        fun send(callback: ApiClient.ResultCallback<Response>) {
            ApiClient.send(ApiClient.getAPIInstance().create(Method::class.java).send(this), callback)
        }

        interface Method {
            @POST("cs/issue/category/")
            fun send(@Body request: Request): Call<Response>
        }
    }

    class Response : APIBase.Response() {
        var data: CategoryData? = null
            /**
             * Callers can read data but not assign it; it is null until filled from the reply.
             */
            private set
    }
}
