/*
 * Wraps one POST to contract/virtual_account/info/. Request sends an optional contract id as the
 * body. The reply is read into Response, whose data holds a VirtualAccountData with the contract,
 * currency and portfolio kinds, local and USD bank details, and amount figures kept as strings.
 */
package co.garrivio.android.model.api.contract

import app.support.AppState

import co.garrivio.android.model.api.APIBase

import net.ellazo.ApiClient

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

class APIContractVirtualAccountInfo {

    /**
     * Kotlin code never reads contract_id; it exists to travel in the request body.
     */
    @Suppress("unused")
    class Request(private val contract_id: Int?) : APIBase.Request() {

        /**
         * Builds a Retrofit proxy for Method from the shared client, makes the call with this
         * object as the body, and lets ApiClient.send deliver the outcome to callback.
         */
        fun send(callback: ApiClient.ResultCallback<APIContractVirtualAccountInfo.Response>) {

            val request = Method::class.java

            val api = ApiClient.getAPIInstance().create(request)
            val call = api.send(this)

            ApiClient.send(call, callback)
        }

        interface Method {

            @POST("contract/virtual_account/info/")
            fun send(@Body body: APIContractVirtualAccountInfo.Request): Call<APIContractVirtualAccountInfo.Response>

        }

    }

    class Response : APIBase.Response() {
        var data: VirtualAccountData? = null
    }

    class VirtualAccountData {
        var contract_type: AppState.ContractType? = null
        var currency_code: AppState.Currency2? = null
        var is_aim_fee_complete = false
        var is_combined_payment_remittance_used = false
            /**
             * Kotlin callers can read this flag but cannot assign it.
             */
            private set
        var portfolio_type: AppState.PortfolioType? = null
        var account_name = ""
        var account_number = ""
        var bank_name = ""
        var total_withdraw_amount = ""
        var max_withdraw_amount_checkpay = ""
        var investment_amount = ""
        var advisor_remuneration = ""
        var investment_amount_usd = ""
        var account_number_usd = ""
        var bank_name_usd = ""
        var brokerage_account_name = ""
        var brokerage_account_number = ""
    }

}
