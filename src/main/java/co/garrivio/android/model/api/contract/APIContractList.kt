/*
 * Fetches the user's contracts by posting the request object as the body, then exposes the totals
 * and per-contract details. Data keeps the two total investment amounts as private raw strings,
 * and callers can read them only through getters that format them. Response starts with an empty
 * Data, so data is non-null even when nothing fills it.
 */
package co.garrivio.android.model.api.contract

import net.ellazo.ApiClient

import app.support.StringUtils
import app.support.AppState

import co.garrivio.android.model.api.APIBase

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

class APIContractList
{
    class Request : APIBase.Request() {
        interface Method {
            @POST("contract/list/")
            fun send(@Body request: Request): Call<Response>
        }

        fun send(callback: ApiClient.ResultCallback<Response>) {
            ApiClient.send(
                ApiClient.getAPIInstance()
                    .create(Method::class.java)
                    .send(this),
                callback
            )
        }
    }

    class Response : APIBase.Response() {
        var data: Data = Data()
    }

    class Data {
        val contract_remain_days: Int? = null
        private val total_investment_amount_krw: String = ""
        private val total_investment_amount_usd: String = ""
        val contract_list: ArrayList<Contract> = ArrayList()

        // Formats the raw amount with thousands separators; an empty amount shows as "0".
        private fun amountProcessing(amount: String): String {
            return if (amount == "") {
                "0"
            } else {
                StringUtils.toStringFrom1000(amount.toDouble())
            }
        }

        /**
         * Callers get the formatted display string, never the raw value; the USD getter below
         * works the same way through amountProcessing.
         */
        fun getTotal_investment_amount_krw(): String {
            return amountProcessing(this.total_investment_amount_krw)
        }

        fun getTotal_investment_amount_usd(): String {
            return amountProcessing(this.total_investment_amount_usd)
        }
    }

    class Contract {
        var contract_id: Int? = null
        var contract_type: AppState.ContractType? = null
        var contract_step: AppState.OnboardingStatus? = null
        var currency_code: AppState.Currency2? = null
        var portfolio_type: AppState.PortfolioType? = null
        var investment_amount: String? = ""
        var advisor_remuneration: Double? = 0.0
        var total_investment_amount: String? = ""
        var withdraw_date_local: String? = ""
        var contract_end_dt: String? = ""
        val is_aim_fee_complete: Boolean = false
        val is_refund_contract: Boolean = false
        val is_combined_payment_remittance_used: Boolean = false
        var contract_period_text: String? = ""
        var investment_amount_usd: String? = ""
        var total_withdraw_amount: String? = ""
        val brokerage_service_minimum_fee: Double? = 0.0
        val advisor_remuneration_ratio: String = ""
    }
}
