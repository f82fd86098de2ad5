/*
 * Posts event_code to event/register_code/ and returns a welcome text in data. Unlike the other
 * event calls, it passes false as a third argument to ApiClient.send.
 */
package co.garrivio.android.model.api.event

import net.ellazo.ApiClient

import co.garrivio.android.model.api.APIBase

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

class APIEventRegisterCode {
    class Request(private val event_code: String) : APIBase.Request() {
        fun send(callback: ApiClient.ResultCallback<Response>) {
            val method = ApiClient.getAPIInstance().create(Method::class.java).send(this)
            ApiClient.send(method, callback, false)
        }

        interface Method {
            @POST("event/register_code/")
            fun send(@Body body : Request) : Call<Response>
        }
    }

    class Response : APIBase.Response() {
        /**
         * data is a non-null val built at construction, and its welcome text starts empty.
         */
        val data = RegisterData()
    }

    class RegisterData {
        val event_welcome_content = ""
    }
}
