/*
 * Fetches the pension portfolio for one account, passing the account number as the account_number
 * query parameter. The result is parsed into an AssetsPensionDetail with totals, the owner and an
 * asset list. Unlike the upload calls, send passes true to ApiClient.send.
 */
package co.garrivio.android.model.api.pension

import co.garrivio.android.model.api.APIBase
import net.ellazo.ApiClient
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Query

class APIV2AssetsPension {

    class Request(
        val accountNumber: String
    ) : APIBase.Request() {

        fun send(callback: ApiClient.ResultCallback<Response>) =
            ApiClient.send(
                ApiClient.getAPIInstance().create(Method::class.java).send(accountNumber),
                callback, true
            )

        interface Method {
            @GET("v2/assets/pension/")
            fun send(
                @Query("account_number") accountNumber: String,
            ): Call<Response>
        }
    }

    class Response : APIBase.Response() {
        /**
         * Null when the body has no data object, so readers must check it before use.
         */
        var data: AssetsPensionDetail? = null
    }

    class AssetsPensionDetail {
        var aiming_days: Long = 0
        var current_portfolio_value_krw: Long = 0
        var total_evaluated_profit_krw: Long = 0
        var total_order_amount: Long = 0

        var account: String = ""
        var user_name: String = ""
        var asset_list: ArrayList<AssetPensionData> = ArrayList()

        /**
         * The no-arg constructor lets Gson run the field initializers, so any key absent from the
         * JSON keeps its zero or empty default.
         */
        constructor()
    }

    class AssetPensionData {
        var quantity: Int = 0

        var ratio: Double = 0.0

        var name: String = ""

        var asset_class: String = ""

        /**
         * Unlike the other text fields, this one is nullable, so an explicit JSON null is kept as
         * null.
         */
        var asset_type: String? = ""

        var asset_type_text: String = ""

        constructor()
    }

}
