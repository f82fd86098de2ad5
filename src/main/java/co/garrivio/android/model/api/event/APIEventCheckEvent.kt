/*
 * Posts event_id to event/check_event/ and returns the event's title and content in data.
 */
package co.garrivio.android.model.api.event

import net.ellazo.ApiClient

import co.garrivio.android.model.api.APIBase

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

class APIEventCheckEvent {
    class Request(private val event_id: String) : APIBase.Request() {
        fun send(callback: ApiClient.ResultCallback<Response>) {
            val method = ApiClient.getAPIInstance().create(Method::class.java).send(this)
            ApiClient.send(method, callback)
        }

        interface Method {
            @POST("event/check_event/")
            fun send(@Body body : Request) : Call<Response>
        }
    }

    class Response : APIBase.Response() {
        /**
         * data is a val that starts as a new Data, so it is non-null from construction.
         */
        val data = Data()
    }

    class Data {
        /**
         * Both strings start empty, and being vals, they have no setter for callers.
         */
        val event_title = ""
        val event_content = ""
    }
}
