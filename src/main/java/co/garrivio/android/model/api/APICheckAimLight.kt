/*
 * Sends a device udid to event/check_udid/ and reads back whether an event applies to it. The
 * reply holds an event id, a yes/no flag and a user id.
 */
package co.garrivio.android.model.api

import net.ellazo.ApiClient
import net.ellazo.ApiClient.ResultCallback
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

class APICheckAimLight {
    class Request(private var udid: String) : APIBase.Request() {
        fun send(result: ResultCallback<Response>) {
            ApiClient.send(
                ApiClient.getAPIInstance().create(Method::class.java).send(this),
                result
            )
        }

        interface Method {
            @POST("event/check_udid/")
            fun send(@Body request: Request): Call<Response>
        }
    }

    class Response(): APIBase.Response() {
        var data: CheckUdidData? = null
    }

    class CheckUdidData() {
        /**
         * Stays 0 and the flag false when the reply omits them.
         */
        var event_id: Int = 0
        var event_yn: Boolean = false
        var aim_user_id: String = ""
    }
}
