/*
 * Holds the account-check screen's state in three LiveData streams that the fragment observes:
 * button enablement, the owner-check result and the authorization URL. requestCheckAccountOwner
 * sends the app's AIM id, stored name and hyphen-free account number. It then posts a result that
 * wraps the account string as received. A request that fails, or one that succeeds with a null
 * response, yields null owner data. The callbacks assign value directly, which LiveData permits
 * only on the main thread.
 */
package co.garrivio.android.scene.fragment.pension.checkaccount

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import app.support.AppState

import co.garrivio.android.model.api.APIAccountAuthKisAuthorize
import co.garrivio.android.model.api.APICheckAccountOwner

import net.ellazo.ApiClient

class CheckKisPensAccountViewModel : ViewModel() {
    /**
     * account keeps the string as passed in, hyphens included, not the hyphen-free number sent to
     * the server.
     */
    data class CheckAccountResultModel(
            var account: String,
            var accountOwnerData: APICheckAccountOwner.AccountOwnerData?
    )

    private val _checkAccountResult = MutableLiveData<CheckAccountResultModel>()
    val checkAccountResult: LiveData<CheckAccountResultModel> get() = _checkAccountResult

    private val _accountAuthKisUrl = MutableLiveData<String>()
    val accountAuthKisUrl: LiveData<String> get() = _accountAuthKisUrl

    private val _isBtnEnable = MutableLiveData<Boolean>()
    val isBtnEnable: LiveData<Boolean> get() = _isBtnEnable

    fun checkNextBtnEnable(firstAccountNumber: String){
        // A length of 8 gives 8 + 2 == 10, so the button is enabled; a length of 7 or 9 disables
        // it.
        _isBtnEnable.value = isValidAccountDigits(firstAccountNumber.length)
    }

    fun requestAccountAuthKisAuthorize() {
        APIAccountAuthKisAuthorize.Request().send(object : ApiClient.ResultCallback<APIAccountAuthKisAuthorize.Response> {
            // A failure posts nothing, so accountAuthKisUrl keeps its last value and observers are
            // not notified.
            override fun onFailure(statusCode: Int, response: APIAccountAuthKisAuthorize.Response) { }

            override fun onSuccess(statusCode: Int, response: APIAccountAuthKisAuthorize.Response) {
                _accountAuthKisUrl.value = response.data.authorizeUrl
            }
        })
    }

    fun requestCheckAccountOwner(account: String) {
        val aimid = AppState.getAIMID()
        val name = AppState.NAME
        // For example, "1234-5678" is sent as "12345678".
        val accountNumber = account.replace("-", "")
        APICheckAccountOwner.Request(aimid, name, accountNumber).send(object : ApiClient.ResultCallback<APICheckAccountOwner.Response> {
            override fun onFailure(statusCode: Int, response: APICheckAccountOwner.Response?) {
                _checkAccountResult.value = CheckAccountResultModel(account, null)
            }

            override fun onSuccess(statusCode: Int, response: APICheckAccountOwner.Response?) {
                if (response != null) {
                    _checkAccountResult.value = CheckAccountResultModel(account, response.data)
                } else {
                    _checkAccountResult.value = CheckAccountResultModel(account, null)
                }
            }
        })
    }

    // The first part of the account number is valid when it has 8 digits.
    private fun isValidAccountDigits(firstAccountDigit: Int): Boolean = (firstAccountDigit + 2 == 10)
}
