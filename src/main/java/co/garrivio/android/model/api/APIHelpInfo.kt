/*
 * Posts a help type to cs/help/info/ and reads back what a help search screen shows. The reply
 * gives a search placeholder and a list of recommended tags.
 */
package co.garrivio.android.model.api

import net.ellazo.ApiClient
import net.ellazo.ApiClient.ResultCallback
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

class APIHelpInfo {
    class Request(
        var help_type: String
    ) : APIBase.Request() {
        fun send(result: ResultCallback<Response>) {
            ApiClient.send(
                    ApiClient.getAPIInstance().create(Method::class.java).send(this),
                    result
            )
        }

        interface Method {
            @POST("cs/help/info/")
            fun send(@Body request: Request): Call<Response>
        }
    }

    class Response(): APIBase.Response() {
        var data: InfoData? = null
    }

    class InfoData() {
        var search_placeholder: String = ""
        /**
         * Starts as an empty list, so it is never null when the key is missing.
         */
        var recommended_tags: ArrayList<String> = ArrayList()
    }
}
