/*
 * Posts a request with no fields of its own to user/guideline/approve/, beyond anything inherited
 * from APIBase.Request. The response adds nothing to APIBase.Response, so the callback carries
 * only the outcome.
 */
package co.garrivio.android.model.api.user

import co.garrivio.android.model.api.APIBase
import net.ellazo.ApiClient
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

class APIUserGuidelineApprove {
    class Request: APIBase.Request() {
        fun send(callback: ApiClient.ResultCallback<Response>) {
            val api: Method = ApiClient.getAPIInstance().create(Method::class.java)
            ApiClient.send(api.send(this), callback)
        }

        interface Method {
            @POST("user/guideline/approve/")
            fun send(@Body request: Request): Call<Response>
        }
    }

    class Response: APIBase.Response()
}
