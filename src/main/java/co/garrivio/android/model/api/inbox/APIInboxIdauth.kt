/*
 * Posts to inbox/idauth/ a Request that adds no fields of its own, so the body holds only what
 * APIBase.Request defines; the reply is a plain APIBase.Response.
 */
package co.garrivio.android.model.api.inbox

import co.garrivio.android.model.api.APIBase
import net.ellazo.ApiClient
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

class APIInboxIdauth {
    class Request : APIBase.Request() {
        interface Method {
            @POST("inbox/idauth/")
            fun send(@Body request: Request): Call<Response>
        }

        /**
         * The callback may be null and is passed to ApiClient.send as it is.
         */
        fun send(callback: ApiClient.ResultCallback<Response>?) {
            ApiClient.send(ApiClient.getAPIInstance().create(Method::class.java).send(this), callback)
        }
    }

    class Response : APIBase.Response()
}
