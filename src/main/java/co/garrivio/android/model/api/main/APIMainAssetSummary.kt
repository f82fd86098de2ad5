/*
 * Posts a Request that declares no fields of its own to main/asset_summary/ and returns the main
 * asset summary, typed as APIMainInfo.MainData.
 */
package co.garrivio.android.model.api.main

import net.ellazo.ApiClient
import co.garrivio.android.model.api.APIBase
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

class APIMainAssetSummary {

    class Response : APIBase.Response() {
        var data: APIMainInfo.MainData? = null
    }

    /**
     * TODO: 메인 자산요약 Request
     */
    class Request : APIBase.Request() {
        /**
         * API Interface
         */
        interface Method {
            @POST("main/asset_summary/")
            fun send(@Body request: Request): Call<Response>
        }

        /**
         * TODO: API 호출
         * @param callback
         */
        fun send(callback: ApiClient.ResultCallback<Response>?) {
            // No token check runs here, and a null callback is passed straight to ApiClient.send.
            ApiClient.send(ApiClient.getAPIInstance().create(Method::class.java).send(this), callback)
        }
    }
}
