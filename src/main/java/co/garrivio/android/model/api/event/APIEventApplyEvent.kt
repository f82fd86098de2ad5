/*
 * Posts event_id to event/apply_event/ to apply to that event. The Response declares no fields, so
 * the callback sees only what APIBase.Response holds.
 */
package co.garrivio.android.model.api.event

import net.ellazo.ApiClient

import co.garrivio.android.model.api.APIBase

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

class APIEventApplyEvent {
    class Request(private val event_id: String) : APIBase.Request() {
        /**
         * The callback is nullable here but not in the other event requests.
         */
        fun send(callback: ApiClient.ResultCallback<Response>?) {
            val method = ApiClient.getAPIInstance().create(Method::class.java).send(this)
            ApiClient.send(method, callback)
        }

        interface Method {
            @POST("event/apply_event/")
            fun send(@Body body : Request) : Call<Response>
        }
    }

    class Response : APIBase.Response() {
    }
}
