/*
 * Requests pension asset data for one account and exposes the result through two LiveData streams:
 * the whole detail object and the asset list taken from it. After a failed request, observers of
 * assets receive null, while assetsPensionDetail keeps its previous value.
 */
package co.garrivio.android.scene.fragment.pension.detail

import net.ellazo.ApiClient

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import co.garrivio.android.model.api.pension.APIV2AssetsPension

class PensionPortfolioDetailViewModel : ViewModel() {

    private val _assets =
        MutableLiveData<List<APIV2AssetsPension.AssetPensionData>>()
    val assets: LiveData<List<APIV2AssetsPension.AssetPensionData>> get() = _assets

    private val _assetsPensionDetail =
        MutableLiveData<APIV2AssetsPension.AssetsPensionDetail>()
    val assetsPensionDetail: LiveData<APIV2AssetsPension.AssetsPensionDetail> get() = _assetsPensionDetail

    fun getAssets(accountNumber: String) {
        APIV2AssetsPension.Request(accountNumber).send(object : ApiClient.ResultCallback<APIV2AssetsPension.Response> {
            override fun onSuccess(code: Int, response: APIV2AssetsPension.Response) {
                // The detail is set before the list, so an observer of assets can already read the
                // matching detail when it is notified.
                _assetsPensionDetail.value = response.data!!
                _assets.value = response.data!!.asset_list
            }

            override fun onFailure(code: Int, response: APIV2AssetsPension.Response) {
                _assets.value = null
            }
        })
    }
}
