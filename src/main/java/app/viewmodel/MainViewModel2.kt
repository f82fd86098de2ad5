/*
 * Fetches main-screen data and copies parts of it into the global AppState. sendMultiRequest and
 * sendRequest post their results with postValue and echo the caller's flags in the wrapper, so
 * observers can tell which call a result answers; failures post nothing. commonRequestInit reads
 * whatever sendMultiRequest last published, so it does nothing until that first result has
 * arrived. pendingContractInfoRequest hands its result straight to a callback the caller supplies.
 */
package app.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import co.garrivio.android.data.Asset
import co.garrivio.android.model.api.contract.APIContractPendingInfo
import co.garrivio.android.model.api.main.APIMainAssetSummary
import co.garrivio.android.model.api.main.APIMainInfo
import co.garrivio.android.scene.base.AIMBaseActivity

import net.ellazo.ApiClient

import app.support.AppState
import app.support.BiConsumer

class MainViewModel2 : ViewModel() {

    val multiMainDataLiveData: MutableLiveData<MultiMainDataResponse> by lazy { MutableLiveData() }
    val mainDataLiveData: MutableLiveData<MainDataResponse> by lazy { MutableLiveData() }

    /**
     * Example: with 10 days left, the renewal agreement is available but withdrawal is not; with
     * 14 days both are true; with -1 neither is. The expiry flag compares the days against the
     * configured renew_expiration_day. A null day count leaves all three flags unchanged, but NAME
     * and USER_ACCOUNT are set either way.
     */
    fun commonRequestInit(activity: AIMBaseActivity) {
        if (multiMainDataLiveData.value == null)
            return

        multiMainDataLiveData.value?.let { liveData ->
            liveData.mainData?.let { mainData ->
                mainData.contract_remain_days?.let {
                    val remainDays: Int = it.toInt()
                    AppState.is_renew_expiration =
                        (remainDays < Asset.data().getConfigInfo(activity).renew_expiration_day)
                    AppState.is_renew_agreement_available = (remainDays >= 0) && (remainDays < 15)
                    AppState.is_support_withdrawal = (mainData.contract_remain_days.toInt() > 13)
                }

                AppState.NAME = mainData.name
                AppState.USER_ACCOUNT = mainData.brokerage_account
            }
        }
    }

    fun pendingContractInfoRequest(callback: BiConsumer<APIContractPendingInfo.Response, Boolean>) {
        val request = APIContractPendingInfo.Request()
        request.send(PendingContractInfoCallback(callback))
    }

    fun sendMultiRequest(isReturn: Boolean, isFirst: Boolean) {
        val request = APIMainAssetSummary.Request()
        request.send(object : ApiClient.ResultCallback<APIMainAssetSummary.Response> {
            override fun onSuccess(
                status: Int,
                response: APIMainAssetSummary.Response
            ) {
                response.data?.let {
                    // A reply without data still posts a wrapper with null mainData, so observers
                    // hear about every successful call.
                    multiMainDataLiveData.postValue(MultiMainDataResponse(it, isReturn, isFirst))
                } ?: multiMainDataLiveData.postValue(MultiMainDataResponse(null, isReturn, isFirst))
            }

            override fun onFailure(
                status: Int,
                response: APIMainAssetSummary.Response
            ) {

            }

        })
    }

    fun sendRequest(page: Int, isFirst: Boolean, isReload: Boolean) {
        // Only isReload goes into the request; page and isFirst never reach the server and are
        // only echoed in the result.
        val request = APIMainInfo.Request(null, isReload)
        request.send(object : ApiClient.ResultCallback<APIMainInfo.Response> {
            override fun onSuccess(
                status: Int,
                response: APIMainInfo.Response?
            ) {
                response?.let {
                    mainDataLiveData.postValue(MainDataResponse(it.data, page, isFirst))
                } ?: mainDataLiveData.postValue(MainDataResponse(null, page, isFirst))
            }

            override fun onFailure(
                status: Int,
                response: APIMainInfo.Response?
            ) {
            }

        })
    }

    /**
     * As a nested, not inner, class it holds no reference to the view model. Both outcomes reach
     * the same callback, with true for success and false for failure.
     */
    class PendingContractInfoCallback(private val callback: BiConsumer<APIContractPendingInfo.Response, Boolean>) :
        ApiClient.ResultCallback<APIContractPendingInfo.Response> {
        override fun onSuccess(
            status: Int,
            response: APIContractPendingInfo.Response
        ) {
            callback.run(response, true)
        }

        override fun onFailure(
            status: Int,
            response: APIContractPendingInfo.Response
        ) {
            callback.run(response, false)
        }
    }
}
