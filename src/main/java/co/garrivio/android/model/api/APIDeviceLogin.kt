/*
 * Posts to device/login/ and reads back an aim id for the device. The request declares no fields
 * of its own, so its body holds only what APIBase.Request carries.
 */
package co.garrivio.android.model.api

import net.ellazo.ApiClient
import net.ellazo.ApiClient.ResultCallback
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

class APIDeviceLogin {
    class Request : APIBase.Request() {
        fun send(result: ResultCallback<Response>) {
            ApiClient.send(
                ApiClient.getAPIInstance().create(Method::class.java).send(this),
                result
            )
        }

        interface Method {
            @POST("device/login/")
            fun send(@Body request: Request): Call<Response>
        }
    }

    class Response(): APIBase.Response() {
        var data: LoginData? = null
    }

    class LoginData() {
        /**
         * Stays an empty string when the reply has no aim_id key.
         */
        var aim_id: String = ""
    }
}
