/*
 * Lists the user's security accounts with a POST to v2/account/security-account/ that has no body.
 * Here send and Method sit on the outer class, so callers create an APIPensionAccount and call
 * send directly.
 */
package co.garrivio.android.model.api.pension

import net.ellazo.ApiClient

import co.garrivio.android.model.api.APIBase

import com.google.gson.annotations.SerializedName

import retrofit2.Call
import retrofit2.http.POST

class APIPensionAccount {

    fun send(callback: ApiClient.ResultCallback<Response>) {
        val api = ApiClient.getAPIInstance().create(Method::class.java)
        ApiClient.send(api.send(), callback, false)
    }

    interface Method {
        @POST("v2/account/security-account/")
        fun send(): Call<Response>
    }

    /**
     * Gson builds these data classes without calling their constructors, so a missing key leaves a
     * non-null-typed property null, and a missing number or flag reads as zero or false.
     */
    data class Response(@SerializedName("data")
                        val data: List<Account>) : APIBase.Response()

    data class Account(@SerializedName("account_number")
                       val accountNumber: String,
                       @SerializedName("account_type")
                       val accountType: String,
                       @SerializedName("company_type")
                       val companyType: String,
                       @SerializedName("security_company")
                       val securityCompany: String,
                       @SerializedName("total_holdings")
                       val totalHoldings: Double,
                       @SerializedName("is_pension_advisor")
                       val isPensionAdvisor: Boolean,
                       @SerializedName("explain_response")
                       val explainResponse: String)

    enum class CompanyType {
        STOCK, INSURANCE, BANK;

        /**
         * Because this is declared on each constant, a caller needs some CompanyType to call it,
         * but the receiver is ignored: the first literal gives STOCK, the second gives INSURANCE,
         * and any other text, including an empty string, gives BANK.
         */
        fun changeToCompanyType(type: String): CompanyType {
            return when (type) {
                "증권" -> {
                    STOCK
                }
                "보험" -> {
                    INSURANCE
                }
                else -> {
                    BANK
                }
            }
        }
    }
}
