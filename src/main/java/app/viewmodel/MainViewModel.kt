/*
 * Loads main-screen data from several APIs and exposes each result as its own LiveData. A single
 * failLiveData is shared by every request. On success with a response, each method assigns the
 * response data; a null response or a failure sets failLiveData to true. Values are set through
 * the value setter, not postValue, so they are applied at once on the thread that runs the
 * callback. requestUSDAssetLive needs MainData from an earlier main-info result to choose which
 * asset to fetch.
 */
package app.viewmodel

import android.content.Context

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import co.garrivio.android.model.api.asset.APIAssetDetail
import co.garrivio.android.model.api.main.APIMainAssetsAnnualProfit
import co.garrivio.android.model.api.main.APIMainInfo
import co.garrivio.android.model.api.setting.APISettingCashSummary

import app.support.AppState

import net.ellazo.ApiClient

class MainViewModel: ViewModel(){
    val cashSummaryLiveData = MutableLiveData<APISettingCashSummary.TotalData>()
    val usdAssetLiveData = MutableLiveData<APIAssetDetail.AssetDetail>()
    val mainDataLiveData = MutableLiveData<APIMainInfo.MainData>()
    val annualProfitData = MutableLiveData<APIMainAssetsAnnualProfit.MainAssetAnnualProfitData>()
    /**
     * Shared by all four requests, so observers learn that some request failed but not which one;
     * it is only ever set to true.
     */
    val failLiveData = MutableLiveData<Boolean>()

    fun requestAnnualProfit() {
        APIMainAssetsAnnualProfit.Request().send(object : ApiClient.ResultCallback<APIMainAssetsAnnualProfit.Response> {
            override fun onSuccess(code: Int, response: APIMainAssetsAnnualProfit.Response?) {
                if (response != null) {
                    annualProfitData.value = response.data
                } else {
                    failLiveData.value = true
                }
            }

            override fun onFailure(code: Int, response: APIMainAssetsAnnualProfit.Response?) {
                failLiveData.value = true
            }
        })
    }

    fun requestCashSummary(startDate: String) {
        APISettingCashSummary.Request(startDate).send(object : ApiClient.ResultCallback<APISettingCashSummary.Response> {
            override fun onSuccess(code: Int, response: APISettingCashSummary.Response?) {
                if (response != null) {
                    cashSummaryLiveData.value = response.data
                } else {
                    failLiveData.value = true
                }
            }

            override fun onFailure(code: Int, response: APISettingCashSummary.Response?) {
                failLiveData.value = true
            }
        })
    }

    fun requestMain(portfolioType: AppState.PortfolioType, context: Context) {
        // The second argument is a boolean read from preferences, which is why every call needs a
        // Context.
        APIMainInfo.Request(
            portfolioType.toString(),
            AppState.getBoolean(context, AppState.PreferenceKey.is_server_error_experience)
        )
            .send(object : ApiClient.ResultCallback<APIMainInfo.Response> {
                override fun onSuccess(code: Int, response: APIMainInfo.Response?) {
                    if (response != null) {
                        mainDataLiveData.value = response.data
                    } else {
                        failLiveData.value = true
                    }
                }

                override fun onFailure(code: Int, response: APIMainInfo.Response?) {
                    failLiveData.value = true
                }
            })
    }

    fun requestUSDAssetLive(mainData: APIMainInfo.MainData){
        // An empty asset list sends no request and publishes nothing.
        if (mainData.asset_list.isEmpty()) return
        // falls back to the first asset when no USD cash asset is listed
        val index = mainData.asset_list.indexOfLast{it.asset_type == "usd_cash"}.let {
            // indexOfLast picks the last usd_cash entry, so [a, usd_cash, usd_cash] gives 2. A
            // result of -1, meaning no match, becomes 0.
            if(it < 0) {
                0
            } else {
                it
            }
        }
        // Whichever asset is chosen, it is always requested under the investment portfolio type.
        APIAssetDetail.Request(mainData.asset_list[index].asset_type.toString(),AppState.PortfolioType.investment.toString()).send(object : ApiClient.ResultCallback<APIAssetDetail.Response>{
            override fun onSuccess(code: Int, response: APIAssetDetail.Response?) {
                if(response != null){
                    // Only this request also checks isSuccessful on a non-null response; an
                    // unsuccessful one counts as a failure.
                    if(response.isSuccessful()) {
                        usdAssetLiveData.value = response.data
                    } else {
                        failLiveData.value = true
                    }
                } else {
                    failLiveData.value = true
                }
            }

            override fun onFailure(code: Int, response: APIAssetDetail.Response?) {
                failLiveData.value = true
            }
        })
    }
}
