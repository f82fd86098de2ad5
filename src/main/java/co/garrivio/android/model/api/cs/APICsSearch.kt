/*
 * Searches help articles by keyword: the Request posts itself to cs/search/, and the reply lists
 * matches as help_id, question and category. A help_id can then go to APICsHelpContent.Request to
 * load the answer.
 */
package co.garrivio.android.model.api.cs

import co.garrivio.android.model.api.APIBase
import net.ellazo.ApiClient
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

class APICsSearch {
    class Request(var keyword: String) : APIBase.Request() {
        fun send(callback: ApiClient.ResultCallback<Response>) {
            ApiClient.send(ApiClient.getAPIInstance().create(Method::class.java).send(this), callback)
        }

        interface Method {
            @POST("cs/search/")
            fun send(@Body request: Request): Call<Response>
        }
    }

    class Response : APIBase.Response() {
        var data: InfoData? = null
    }

    class InfoData {
        /**
         * Declared lateinit, so if the reply never assigned it, reading it throws
         * UninitializedPropertyAccessException instead of yielding null.
         */
        lateinit var help_list: ArrayList<ListData>
    }

    class ListData {
        var help_id: Int = 0
        var question: String = ""
        var category: String = ""
    }
}
