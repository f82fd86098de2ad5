/*
 * Posts a request carrying version to cs/issue/category/all/ and returns a Response whose data
 * holds the issue categories as CategoryData.
 */
package co.garrivio.android.model.api.cs.issue

import net.ellazo.ApiClient
import co.garrivio.android.model.api.APIBase
import co.garrivio.android.model.api.cs.CategoryData
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

class APICsIssueCategoryAll {
    /**
     * version is the only field this class adds to the request body; callers set it once through
     * the constructor.
     */
    class Request(private val version: Int) : APIBase.Request() {
        fun send(callback: ApiClient.ResultCallback<Response>) {
            ApiClient.send(
                    ApiClient.getAPIInstance().create(Method::class.java)
                            .send(this),
                    callback
            )
        }

        interface Method {
            @POST("cs/issue/category/all/")
            fun send(@Body request: Request): Call<Response>
        }
    }

    class Response : APIBase.Response() {
        /**
         * Callers can only read data; it stays null until the received reply fills it.
         */
        var data: CategoryData? = null
            private set
    }
}
