/*
 * Fetches the redemption status with a GET that has no body and passes the parsed Response to the
 * callback through ApiClient.send. The reply's data holds the status, its code and a message.
 */
package co.garrivio.android.model.api.cs.redemption

import net.ellazo.ApiClient

import co.garrivio.android.model.api.APIBase

import retrofit2.Call
import retrofit2.http.GET

class APICsRedemptionStatus {
    class Request : APIBase.Request() {
        fun send(callback: ApiClient.ResultCallback<Response>) {
            val method = ApiClient.getAPIInstance().create(Method::class.java).send()
            ApiClient.send(method, callback)
        }

        interface Method {
            /**
             * The leading slash makes Retrofit resolve this path from the host root and drop any
             * path in the base URL, unlike the relative paths of the other endpoints.
             */
            @GET("/cs/redemption/status/")
            fun send(): Call<Response>
        }
    }

    class Response : APIBase.Response() {
        /**
         * Callers can only read data; it stays null unless the reply fills it.
         */
        var data: RedemptionStatusData? = null
            private set
    }

    class RedemptionStatusData {
        var redemption_status: String? = null
        var redemption_status_code: String? = null
        var redemption_status_message: String? = null
    }
}
