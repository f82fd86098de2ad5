/*
 * Turns a notification toggle into a POST to setting/notification/status/. Unlike the other
 * requests, send takes the state as a parameter and posts a separate RequestBody rather than the
 * Request itself. The callback may be null, and the response carries no fields.
 */
package co.garrivio.android.model.api.setting

import co.garrivio.android.model.api.APIBase
import net.ellazo.ApiClient
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

class APISettingNotificationStatus {
    class Request: APIBase.Request() {
        class RequestBody {
            var notification_status = ""
        }

        fun send(notificationStatus: Boolean, callback: ApiClient.ResultCallback<Response>?) {
            val api: Method = ApiClient.getAPIInstance().create(Method::class.java)
            val body: RequestBody = RequestBody()
            // A true value maps to on and a false value to off.
            body.notification_status = if (notificationStatus) "on" else "off"

            ApiClient.send(api.send(body), callback)
        }

        interface Method {
            @POST("setting/notification/status/")
            fun send(@Body body: RequestBody): Call<Response>
        }
    }

    class Response: APIBase.Response()
}
