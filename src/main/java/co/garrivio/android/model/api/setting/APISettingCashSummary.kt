/*
 * Requests a cash summary from setting/cash/summary/ by sending the request itself as the JSON
 * body, so start_date is its only own field. Request.send creates the Retrofit Method from
 * ApiClient's instance and passes the call and callback to ApiClient.send, and the reply fills
 * Response.data.
 */
package co.garrivio.android.model.api.setting

import co.garrivio.android.model.api.APIBase
import net.ellazo.ApiClient
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

class APISettingCashSummary {
    /**
     * The start date is passed through unchanged, with no date format check before sending.
     */
    class Request(private val start_date: String): APIBase.Request() {
        fun send(callback: ApiClient.ResultCallback<Response>) {
            val api = ApiClient.getAPIInstance().create(Method::class.java).send(this)
            ApiClient.send(api, callback)
        }

        interface Method {
            @POST("setting/cash/summary/")
            fun send(@Body request: Request): Call<Response>
        }
    }

    class Response: APIBase.Response() {
        val data: TotalData? = null
    }

    /**
     * Every total arrives as a string and starts out empty, so callers must parse it before doing
     * arithmetic.
     */
    class TotalData {
        val end_date: String                    = ""
        val start_date: String                  = ""
        val total_devidend: String              = ""
        val total_etc: String                   = ""
        var total_evaluated_profit: String      = ""
        val total_fee_refund: String            = ""
        val total_investment_amount: String     = ""
        val total_profit: String                = ""
        val total_realized_revenue: String      = ""
        val current_portfolio_value: String     = ""
    }

}
