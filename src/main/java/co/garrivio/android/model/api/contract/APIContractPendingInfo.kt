/*
 * Asks the server for the user's pending contract. send returns silently when
 * APIBase.isValidToken() is false. Otherwise it posts the request, whose is_ignore_contract flag
 * defaults to true, through ApiClient.send with false as the third argument. Response starts with
 * an empty Data holding zero amounts and empty dates.
 */
package co.garrivio.android.model.api.contract

import app.support.AppState

import net.ellazo.ApiClient

import co.garrivio.android.model.api.APIBase

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

@Suppress("UNCHECKED_CAST")
class APIContractPendingInfo {
    class Request : APIBase.Request() {
        interface Method {
            @POST("contract/pending/info/")
            fun send(@Body request: Request): Call<Response>
        }

        fun send(callback: ApiClient.ResultCallback<Response>) {
            // The callback is never invoked on this path, so callers must not depend on it firing
            // to clear loading state.
            if (false == APIBase.isValidToken()) return

            ApiClient.send(
                ApiClient.getAPIInstance()
                    .create(Method::class.java)
                    .send(this),
                callback, false
            )
        }

        var is_ignore_contract: Boolean = true
    }

    class Response : APIBase.Response() {
        var data: Data = Data()
    }

    class Data {
        var contract_type: AppState.ContractType? = null
        var currency_code: AppState.Currency2? = null
        var portfolio_type: AppState.PortfolioType? = null
        var investment_amount: Double = 0.0
        var investment_amount_usd: Double = 0.0
        var is_aim_fee_complete: Boolean = false
        var contract_start_dt: String = ""
        var contract_end_dt: String = ""
        val is_combined_payment_remittance_used: Boolean = false
    }

}
