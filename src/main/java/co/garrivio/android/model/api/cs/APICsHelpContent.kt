/*
 * Fetches one help article by id: the Request posts itself as the body to cs/help/content/ through
 * a Retrofit proxy from ApiClient, and the reply's data holds the question, answer and category
 * strings.
 */
package co.garrivio.android.model.api.cs

import co.garrivio.android.model.api.APIBase
import net.ellazo.ApiClient
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

class APICsHelpContent {
    class Request(var help_id: Int) : APIBase.Request() {
        fun send(callback: ApiClient.ResultCallback<Response>) {
            ApiClient.send(ApiClient.getAPIInstance().create(Method::class.java).send(this), callback)
        }

        interface Method {
            @POST("cs/help/content/")
            fun send(@Body request: Request): Call<Response>
        }
    }

    class Response : APIBase.Response() {
        /**
         * Stays null until filled from the reply, so callers must null-check before reading the
         * article.
         */
        var data: CsDetailData? = null
    }

    class CsDetailData {
        var question: String = ""
        var answer: String = ""
        var category: String = ""
    }
}
