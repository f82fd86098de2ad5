/*
 * Fetches three kinds of regular-payment data for one aimId and publishes each server response
 * through its own LiveData for a screen to observe. Each request method builds a request object,
 * sends it with an anonymous ResultCallback, and on success hands the response to postValue on the
 * matching LiveData. A null response is posted as is, so observers must handle null. Failures post
 * nothing, so observers keep whatever value they last received. The methods share no state, so
 * they can be called in any order.
 */
package app.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import co.garrivio.android.model.api.payment.APIPaymentRegularResult
import co.garrivio.android.model.api.payment.APIPaymentRegularStatus
import co.garrivio.android.model.api.payment.APIPaymentRegularStatusEdit

import net.ellazo.ApiClient

class PaymentRegularViewModel : ViewModel(){

    /**
     * Built on first access through regularResultRep. The getter returns this same mutable
     * instance, so code outside the class can also set or post values on it.
     */
    private val regularResultLive by lazy { MutableLiveData<APIPaymentRegularResult.Response>() }
    val regularResultRep: MutableLiveData<APIPaymentRegularResult.Response>
        get() = regularResultLive

    private val regularStatusLive by lazy { MutableLiveData<APIPaymentRegularStatus.Response>() }
    val regularStatusRep: MutableLiveData<APIPaymentRegularStatus.Response>
        get() = regularStatusLive

    private val regularStatusEditLive by lazy{MutableLiveData<APIPaymentRegularStatusEdit.Response>()}
    val regularStatusEditRep: MutableLiveData<APIPaymentRegularStatusEdit.Response>
            get() = regularStatusEditLive

    /**
     * The result reaches observers only through regularResultRep. Nothing is returned here, and
     * nothing is posted when the request fails.
     */
    fun requestRegularResultData(aimId: String) {
        APIPaymentRegularResult.Request(aimId).send(
            object : ApiClient.ResultCallback<APIPaymentRegularResult.Response> {
                override fun onSuccess(statusCode: Int, response: APIPaymentRegularResult.Response?) {
                    // postValue may be called from any thread; observers get the value later, on
                    // the main thread.
                    regularResultRep.postValue(response)
                }
                // Left empty: a failed request leaves regularResultRep unchanged.
                override fun onFailure(statusCode: Int, response: APIPaymentRegularResult.Response?) {
                }
            }
        )
    }

    /**
     * Same pattern as requestRegularResultData, but the result goes to regularStatusRep.
     */
    fun requestRegularStatusData(aimId: String){
        APIPaymentRegularStatus.Request(aimId).send(
            object : ApiClient.ResultCallback<APIPaymentRegularStatus.Response> {
                override fun onSuccess(
                    statusCode: Int,
                    response: APIPaymentRegularStatus.Response?
                ) {
                    regularStatusRep.postValue(response)
                }

                override fun onFailure(
                    statusCode: Int,
                    response: APIPaymentRegularStatus.Response?
                ) {

                }
            }
        )
    }

    /**
     * Only aimId goes into the Request constructor; status, lock and recurring are passed to send.
     * Status defaults to an empty string. Because lock and recurring come after it and have no
     * defaults, a caller that omits status must name them.
     */
    fun requestRegularStatusEditData(aimId: String, status: String = "", lock: Int, recurring: Int){
        APIPaymentRegularStatusEdit.Request(aimId).send(
            status, lock, recurring,
            object :
                ApiClient.ResultCallback<APIPaymentRegularStatusEdit.Response> {
                override fun onSuccess(
                    statusCode: Int,
                    response: APIPaymentRegularStatusEdit.Response?
                ) {
                    regularStatusEditRep.postValue(response)
                }

                override fun onFailure(
                    statusCode: Int,
                    response: APIPaymentRegularStatusEdit.Response?
                ) {

                }
            }
        )
    }

}
