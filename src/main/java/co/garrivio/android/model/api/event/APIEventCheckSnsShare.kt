/*
 * Posts an empty body to event/check_sns_share/ and returns in data whether to show a popup, along
 * with the popup's title and content.
 */
package co.garrivio.android.model.api.event

import net.ellazo.ApiClient

import co.garrivio.android.model.api.APIBase

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

class APIEventCheckSnsShare {
    class Request : APIBase.Request() {
        fun send(callback: ApiClient.ResultCallback<Response>) {
            val method = ApiClient.getAPIInstance().create(Method::class.java).send(this)
            ApiClient.send(method, callback)
        }

        interface Method {
            @POST("event/check_sns_share/")
            fun send(@Body body : Request) : Call<Response>
        }
    }

    class Response : APIBase.Response() {
        /**
         * data starts null, so callers must null-check it before reading the popup fields.
         */
        var data: CheckSnsShareData?= null
    }

    class CheckSnsShareData {
        /**
         * popup_yn starts false and can be set only from inside the class; title and content start
         * empty.
         */
        var popup_yn = false
            private set
        val title = ""
        val content = ""
    }
}
