/*
 * Posts to inbox/welcome/ a Request that adds no fields to APIBase.Request, and expects a plain
 * APIBase.Response, so the caller gets only what the base response carries.
 */
package co.garrivio.android.model.api.inbox

import co.garrivio.android.model.api.APIBase
import net.ellazo.ApiClient
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

class APIInboxWelcome {
    class Request : APIBase.Request() {
        interface Method {
            @POST("inbox/welcome/")
            fun send(@Body request: Request): Call<Response>
        }

        fun send(callback: ApiClient.ResultCallback<Response>?) {
            ApiClient.send(ApiClient.getAPIInstance().create(Method::class.java).send(this), callback)
        }
    }

    class Response : APIBase.Response()
}
