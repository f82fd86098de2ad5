/*
 * Sends a GET to account/auth/kis/authorize/ on the default API instance and parses the reply. The
 * URL to authorize with sits inside the response's data object.
 */
package co.garrivio.android.model.api

import net.ellazo.ApiClient
import net.ellazo.ApiClient.ResultCallback
import com.google.gson.annotations.SerializedName
import retrofit2.Call
import retrofit2.http.GET

class APIAccountAuthKisAuthorize {
    class Request : APIBase.Request() {
        fun send(result: ResultCallback<Response>) {
            // The third argument, true, is passed only here among these requests.
            ApiClient.send(
                ApiClient.getAPIInstance().create(Method::class.java).send(),
                result,
                true
            )
        }

        internal interface Method {
            @GET("account/auth/kis/authorize/")
            fun send(): Call<Response>
        }
    }

    data class Response(
        @SerializedName("data")
        val data: KisAuthorizeData
    ) : APIBase.Response()

    /**
     * Read from the authorize_url key of the data object.
     */
    data class KisAuthorizeData(
        @SerializedName("authorize_url")
        val authorizeUrl: String
    )
}
