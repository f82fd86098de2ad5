/*
 * Checks the contract's virtual account before a withdrawal. send does nothing when
 * APIBase.isValidToken() is false. Otherwise it posts the request object and returns
 * AccountCheckWithdrawData, which extends APIBankWithdraw's WithdrawData with deposit, completion,
 * account and previous-contract fields.
 */
package co.garrivio.android.model.api.contract

import net.ellazo.ApiClient

import co.garrivio.android.model.api.APIBase
import co.garrivio.android.model.api.bank.APIBankWithdraw

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

class APIContractVirtualAccountCheckWithdraw {

    class Request : APIBase.Request() {
        interface Method {
            @POST("contract/virtual_account/check_withdraw/")
            fun send(@Body request: Request): Call<Response>
        }

        fun send(callback: ApiClient.ResultCallback<Response>) {
            if (false == APIBase.isValidToken()) return

            ApiClient.send(
                ApiClient.getAPIInstance()
                    .create(Method::class.java)
                    .send(this), callback
            )
        }
    }

    class Response : APIBase.Response() {
        var data: AccountCheckWithdrawData? = null
    }

    class AccountCheckWithdrawData : APIBankWithdraw.WithdrawData() {
        var deposit_amount: Double = 0.0
        var is_management_amount_complete: Boolean = false
        val is_combined_payment_remittance_used: Boolean = false
        var total_complete_amount: Double = 0.0
        var contract_type: String? = ""
        /**
         * Defaults to -1.0 rather than 0.0, as last_advisor_remuneration does, so a real zero from
         * the response can be told apart from a value that was never set.
         */
        var last_investment_amount: Double = -1.0
        var last_advisor_remuneration: Double = -1.0
        var last_contract_type: String = ""
        var last_portfolio_type: String = ""
        var account_number: String = ""
        var account_name: String = ""
    }
}
