/*
 * Fetches whether the user has a KIS pension account, along with its validity, fund amount and
 * account number. send takes no arguments and hands the parsed Response to the callback through
 * ApiClient.send.
 */
package co.garrivio.android.model.api.pension

import co.garrivio.android.model.api.APIBase
import com.google.gson.annotations.SerializedName
import net.ellazo.ApiClient
import retrofit2.Call
import retrofit2.http.GET

class APIV2AccountKisPensionStatus {

    fun send(callback: ApiClient.ResultCallback<Response>) =
        ApiClient.send(ApiClient.getAPIInstance().create(Method::class.java).send(), callback, false)

    interface Method {
        // The leading slash makes Retrofit resolve this path from the host root, dropping any path
        // in the base URL, unlike the relative paths in the sibling calls.
        @GET("/v2/account/kis_pension/status")
        fun send(): Call<Response>
    }

    data class Response(
        @SerializedName("data")
        val data: Data
    ) : APIBase.Response()

    data class Data(
        @SerializedName("has_account")
        val hasAccount: Boolean,
        @SerializedName("details")
        val details: Details
    )

    data class Details(
        @SerializedName("is_valid")
        val isValid: Boolean?,
        @SerializedName("funds_amount")
        var fundsAmount: Long,
        @SerializedName("account_number")
        var accountNumber: String
    )
}
