/*
 * Posts a request with no fields of its own to cs/cancel/noorder/. The reply declares nothing
 * beyond APIBase.Response.
 */
package co.garrivio.android.model.api.cs.review

import net.ellazo.ApiClient

import co.garrivio.android.model.api.APIBase

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

class APICsCancelNoOrder {
    class Request : APIBase.Request() {
        fun send(callback: ApiClient.ResultCallback<Response>?) {
            // The test is != false rather than == true, so a null token result still sends; only
            // false skips the call, and then the callback never fires.
            if (APIBase.isValidToken() != false) { // 토큰 있을때만 전송
                val method = ApiClient.getAPIInstance().create(Method::class.java).send(this)
                ApiClient.send(method, callback, false)
            }
        }

        interface Method {
            @POST("cs/cancel/noorder/")
            fun send(@Body body : Request) : Call<Response>
        }
    }

    class Response : APIBase.Response() {

    }
}
