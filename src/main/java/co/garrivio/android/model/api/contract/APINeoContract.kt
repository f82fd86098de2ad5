/*
 * Sends a new-contract request to neo-contract/. Request carries the account number, withdraw
 * amount, portfolio type and contract type, each mapped to a snake_case JSON key. Its send method
 * posts the request through a Retrofit proxy of Method. pensionContract fills in both type fields
 * for the pension case, and the reply carries only what APIBase.Response defines.
 */
package co.garrivio.android.model.api.contract

import app.support.AppState

import co.garrivio.android.model.api.APIBase

import com.google.gson.annotations.SerializedName

import net.ellazo.ApiClient

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

class APINeoContract {

    data class Request(
        @SerializedName("account_number")
        val accountNumber: String,
        @SerializedName("withdraw_amount")
        val withdrawAmount: Long,
        @SerializedName("portfolio_type")
        val portfolioType: AppState.PortfolioType,
        @SerializedName("contract_type")
        val contractType: AppState.ContractType,
    ) : APIBase.Request() {

        fun send(callback: ApiClient.ResultCallback<Response>) {
            val request = Method::class.java
            val api = ApiClient.getAPIInstance().create(request)
            val call = api.send(this)
            ApiClient.send(call, callback, true)
        }

        interface Method {
            @POST("neo-contract/")
            fun send(@Body body: Request): Call<Response>
        }

        companion object {
            /**
             * Fixes contractType to ContractType.initial and portfolioType to
             * PortfolioType.pension. For example, pensionContract("123", 5000) builds a Request
             * with account number 123 and withdraw amount 5000 plus those two fixed types.
             */
            fun pensionContract(
                accountNumber: String,
                withdrawAmount: Long,
            ): Request {
                return Request(
                    accountNumber = accountNumber,
                    withdrawAmount = withdrawAmount,
                    contractType = AppState.ContractType.initial,
                    portfolioType = AppState.PortfolioType.pension
                )
            }
        }
    }

    class Response : APIBase.Response()
}
