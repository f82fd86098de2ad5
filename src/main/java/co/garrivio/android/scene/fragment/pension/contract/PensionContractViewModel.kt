/*
 * Holds the pension contract screen's state and sends its two API requests. Contract info is
 * published through contractInfo when requestNeoContractInfo succeeds. Submitting the contract
 * publishes a one-time SUCCESS or FAILURE event. The check button's selection is kept here so it
 * survives view recreation.
 */
package co.garrivio.android.scene.fragment.pension.contract

import net.ellazo.ApiClient

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import co.garrivio.android.model.api.contract.APINeoContract
import co.garrivio.android.model.api.contract.APINeoContractInfo
import co.garrivio.android.scene.base.Event

class PensionContractViewModel : ViewModel() {
    private val _contractInfo: MutableLiveData<APINeoContractInfo.ResponseData> = MutableLiveData()
    val contractInfo: LiveData<APINeoContractInfo.ResponseData> get() = _contractInfo

    private val _requestContractEvent = MutableLiveData<Event<PensionContractEvent>>()
    val requestContractEvent: LiveData<Event<PensionContractEvent>> get() = _requestContractEvent

    /**
     * Starts false and is only ever set to a Boolean, so the non-null assertion in
     * checkButtonClicked holds.
     */
    private val _isSelectedInCheckButton = MutableLiveData(false)
    val isSelectedInCheckButton: LiveData<Boolean> get() = _isSelectedInCheckButton

    fun checkButtonClicked() {
        // Each click flips the selection, for example from false to true on the first click.
        _isSelectedInCheckButton.value = _isSelectedInCheckButton.value!!.not()
    }

    fun requestNeoContract(accountNumber: String, contractAmount: Long) {
        APINeoContract
            .Request
            .pensionContract(accountNumber, contractAmount)
            .send(object : ApiClient.ResultCallback<APINeoContract.Response> {
                override fun onSuccess(statusCode: Int, response: APINeoContract.Response) {
                    // setValue is used here, so this callback, like the others below, must run on
                    // the main thread.
                    _requestContractEvent.value = Event(PensionContractEvent.SUCCESS)
                }

                override fun onFailure(statusCode: Int, response: APINeoContract.Response) {
                    _requestContractEvent.value = Event(PensionContractEvent.FAILURE)
                }
            })
    }

    fun requestNeoContractInfo(totalHoldings: Double) {
        APINeoContractInfo.Request(withdrawAmount = totalHoldings)
            .send(object : ApiClient.ResultCallback<APINeoContractInfo.Response> {
                override fun onSuccess(statusCode: Int, response: APINeoContractInfo.Response) {
                    // Only a successful response updates contractInfo, which then fills the
                    // fragment's texts.
                    _contractInfo.value = response.data
                }

                override fun onFailure(statusCode: Int, response: APINeoContractInfo.Response) {
                }
            })
    }
}
