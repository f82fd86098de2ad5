/*
 * Uploads the user's pension holdings as JSON. A Request carries a list of Account entries, each
 * with its Equity lines, plus a total and a local date string. send builds a Retrofit call for
 * asset/mydata and hands it, with the callback, to ApiClient.send. The reply is read as a bare
 * APIBase.Response with no extra fields.
 */
package co.garrivio.android.model.api.pension

import co.garrivio.android.model.api.APIBase
import com.google.gson.annotations.SerializedName
import net.ellazo.ApiClient
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

class APIUpdateMyData {

    data class Request(
        @SerializedName("accounts") val accounts: List<Account>,
        @SerializedName("total_holdings") val totalHoldings: Double,
        @SerializedName("date_local") val dateLocal: String
    ) : APIBase.Request() {

        /**
         * Builds a fresh Method service from ApiClient's shared instance every time it runs, and
         * passes false as the third argument.
         */
        fun send(callback: ApiClient.ResultCallback<Response>) =
            ApiClient.send(ApiClient.getAPIInstance().create(Method::class.java).send(this), callback, false)

        interface Method {
            @POST("asset/mydata")
            fun send(@Body request: Request): Call<Response>
        }
    }

    data class Account(
        @SerializedName("account_number") val accountNumber: String,
        @SerializedName("account_holdings") val accountHoldings: Double,
        @SerializedName("company") val company: String,
        @SerializedName("company_type") val companyType: String,
        @SerializedName("equity") val equity: List<Equity>
    )

    data class Equity(
        @SerializedName("equity_name") val equityName: String,
        @SerializedName("equity_value") val equityValue: Double
    )

    class Response : APIBase.Response()
}
