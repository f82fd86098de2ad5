/*
 * Requests the main-screen asset allocation for one portfolio type. Request.send posts the
 * Request, carrying portfolio_type as a string, to main/asset_allocation/. The reply's data is a
 * MainAssetAllocation, whose asset_list holds one AssetItem per asset with its ratio and type
 * text. No request goes out when the token check fails.
 */
package co.garrivio.android.model.api.main

import net.ellazo.ApiClient
import app.support.AppState
import co.garrivio.android.model.api.APIBase
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * TODO: 메인자산배분 Result Model
 */
class APIMainAssetAllocation {

    class MainAssetAllocation {
        var asset_list: ArrayList<AssetItem>? = null
        /**
         * Typed as AppState.PortfolioType, while the request sends portfolio_type as a plain
         * String.
         */
        var portfolio_type: AppState.PortfolioType? = null
        var portfolio_title = ""
        var portfolio_description = ""
        var cycle_comment = ""
        var cycle_type = ""
        var cycle_url = ""
    }

    class AssetItem {
        var ratio: Double = 0.0
        var asset_class: String = ""
        var asset_type: String = ""
        var asset_type_text: String = ""
    }

    class Response : APIBase.Response() {
        var data: MainAssetAllocation? = null
    }

    /**
     * TODO: 메인 자산배분 Request
     */
    class Request(
        val portfolio_type: String
    ) : APIBase.Request() {
        /**
             * API Interface
             */
            interface Method {
                @POST("main/asset_allocation/")
                fun send(@Body request: Request): Call<Response>
            }

            /**
             * TODO: API 호출
             * @param callback
             */
            fun send(callback: ApiClient.ResultCallback<Response>) {
                // Returns without calling the callback when the token check fails.
                if (!APIBase.isValidToken()) {
                    return
                }
                ApiClient.send(ApiClient.getAPIInstance().create(Method::class.java).send(this), callback, true)
            }
        }
}
