/*
 * Posts an empty body to event/check_exists/. The Response declares no fields of its own, so the
 * callback sees only what APIBase.Response holds.
 */
package co.garrivio.android.model.api.event

import net.ellazo.ApiClient

import co.garrivio.android.model.api.APIBase

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

class APIEventCheckExists {
    class Request : APIBase.Request() {
        fun send(callback: ApiClient.ResultCallback<Response>) {
            val method = ApiClient.getAPIInstance().create(Method::class.java).send(this)
            ApiClient.send(method, callback)
        }

        interface Method {
            @POST("event/check_exists/")
            fun send(@Body body : Request) : Call<Response>
        }
    }

    class Response : APIBase.Response() {
    }
}
