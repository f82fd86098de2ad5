/*
 * Posts an HTML string to asset/mydata/html, tagged with a MyDataHtmlType and an error flag, and
 * reads the answer as a plain APIBase.Response.
 */
package co.garrivio.android.model.api.pension

import co.garrivio.android.model.api.APIBase
import com.google.gson.annotations.SerializedName
import net.ellazo.ApiClient
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

class APIUpdateMyDataHTML {

    data class Request(
        @SerializedName("html") val html: String,
        @SerializedName("type") val type: MyDataHtmlType,
        @SerializedName("is_error") val isError: Boolean
    ) {
        fun send(callback: ApiClient.ResultCallback<APIBase.Response>) =
            ApiClient.send(ApiClient.getAPIInstance().create(Method::class.java).send(this), callback, false)

        interface Method {
            @POST("asset/mydata/html")
            fun send(@Body request: Request): Call<APIBase.Response>
        }
    }

    /**
     * Gson writes an enum by its constant name, so these lowercase names are the exact strings
     * sent in the type field; for example, detail is sent as "detail".
     */
    enum class MyDataHtmlType {
        list,
        detail
    }

}
