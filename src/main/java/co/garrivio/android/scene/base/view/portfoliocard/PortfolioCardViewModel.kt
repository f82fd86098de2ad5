/*
 * Holds the pension check result that the portfolio card observes. getAssets requests the
 * account's pension assets. It then publishes a CheckPension whose completion flag is true when
 * the asset list is non-empty, along with the account number or an empty string. A failed request
 * publishes nothing, so the card does not react.
 */
package co.garrivio.android.scene.base.view.portfoliocard

import net.ellazo.ApiClient

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import co.garrivio.android.model.api.pension.APIV2AssetsPension

class PortfolioCardViewModel : ViewModel() {
    data class CheckPension(
        var isPensionExecutionComplete: Boolean = true,
        var accountNumber: String = ""
    )

    private val _checkPension = MutableLiveData<CheckPension>()
    val checkPension: LiveData<CheckPension> = _checkPension

    fun getAssets(accountNumber: String) {
        APIV2AssetsPension.Request(accountNumber).send(object : ApiClient.ResultCallback<APIV2AssetsPension.Response> {
            override fun onSuccess(statusCode: Int, response: APIV2AssetsPension.Response) {
                // For example, two assets give true and the card opens the detail, while zero
                // assets give false and the card shows a toast.
                _checkPension.value = CheckPension(response.data!!.asset_list.size != 0, response.data!!.account ?: "")
            }

            override fun onFailure(statusCode: Int, response: APIV2AssetsPension.Response) {
            }
        })
    }
}
