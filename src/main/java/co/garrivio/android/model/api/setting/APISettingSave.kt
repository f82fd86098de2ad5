/*
 * Saves profile and investment settings by posting the request itself to setting/save/, so its six
 * constructor properties become the body fields. Request.send builds the call through ApiClient's
 * shared Retrofit instance and reports through the callback. The response adds no fields.
 */
package co.garrivio.android.model.api.setting

import co.garrivio.android.model.api.APIBase
import net.ellazo.ApiClient
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

class APISettingSave {
    class Request(
        val title: String,
        val occupation: String,
        val annual_income: String,
        val total_asset_amount: String,
        val target_period: String,
        val investment_priority: String,
    ) : APIBase.Request() {
        fun send(callback: ApiClient.ResultCallback<Response>) {
            val api = ApiClient.getAPIInstance().create(Method::class.java).send(this)
            ApiClient.send(api, callback)
        }

        interface Method {
            @POST("setting/save/")
            fun send(@Body request: Request): Call<Response>
        }
    }

    class Response : APIBase.Response()

}
