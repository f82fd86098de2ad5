/*
 * Loads the asset summary for a child account with a GET to main/info/child/. The reply nests
 * Response.data as ChildPortfolio, then child_portfolio as ChildInfo, whose commitment_child_list
 * holds CommitmentChildItem amounts, each with a date_local. Request is a plain class rather than
 * an APIBase.Request, and none of it is sent because the GET carries no body.
 */
package co.garrivio.android.model.api.main

import net.ellazo.ApiClient
import co.garrivio.android.model.api.APIBase
import retrofit2.Call
import retrofit2.http.GET

/**
 * TODO: 메인 자녀용 자산요약
 */
class APIMainInfoChild {

    class CommitmentChildItem {
        var total_principal_krw = 0.0f
        var total_principal_usd = 0.0f
        var current_available_usd = 0.0f
        var current_stock_asset = 0.0f
        var date_local = ""
    }

    class ChildInfo {
        var total_principal_usd = 0.0f
        var total_holdings = 0.0f
        var child_name = ""
        var child_birthday = ""
        var child_started_date_local = ""
        /**
         * Nullable, unlike the other ChildInfo numbers, which default to 0.0f.
         */
        var contract_remain_days: Int? = null
        var commitment_child_list: ArrayList<CommitmentChildItem>? = null
    }

    class ChildPortfolio {
        var child_portfolio: ChildInfo? = null
    }

    class Response : APIBase.Response() {
        var data: ChildPortfolio? = null
    }

    class Request {

        /**
         * API Interface
         */
        interface Method {
            @GET("main/info/child/")
            fun send(): Call<Response>
        }

        /**
         * TODO: API 호출
         * @param callback
         */
        fun send(callback: ApiClient.ResultCallback<Response>) {
            if (!APIBase.isValidToken()) {
                return
            }
            ApiClient.send(ApiClient.getAPIInstance().create(Method::class.java).send(), callback, true)
        }
    }

}
