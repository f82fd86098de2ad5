/*
 * Reports a user action to user/action/, posting its type, data and time as the body. send passes
 * false as a third argument to ApiClient.send, which the other requests here leave out, and it
 * accepts a null callback.
 */
package co.garrivio.android.model.api.user

import co.garrivio.android.model.api.APIBase
import net.ellazo.ApiClient
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

class APIUserAction {
    class Request: APIBase.Request {
        /** Action type */
        var action_type: String  = ""
        /** Action data */
        var action_data: String  = ""
        /** Action time */
        var action_time: Double  = 0.0

        /**
         * Copies the arguments into the serialized fields. The Double action time is passed
         * through unchanged.
         */
        constructor(actionType: String, actionData: String, actionTime: Double) : super() {
            this.action_type = actionType
            this.action_data = actionData
            this.action_time = actionTime
        }

        fun send(callback: ApiClient.ResultCallback<Response>?) {
            val api: Method = ApiClient.getAPIInstance().create(Method::class.java)
            ApiClient.send(api.send(this), callback, false)
        }

        interface Method {
            @POST("user/action/")
            fun send(@Body request: Request): Call<Response>
        }
    }

    class Response: APIBase.Response() {
        var data: ReadData? = null
    }

    class ReadData
}
