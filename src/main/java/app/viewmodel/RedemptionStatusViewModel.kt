/*
 * Fetches the redemption status each time sendRequest is called and publishes its data section to
 * one LiveData. A failure, or a success without data, sets the value to null, so observers must
 * handle null. The value is assigned directly rather than posted.
 */
package app.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import co.garrivio.android.model.api.cs.redemption.APICsRedemptionStatus

import net.ellazo.ApiClient

class RedemptionStatusViewModel : ViewModel() {
    /**
     * Created eagerly, unlike the lazy holders in the other view models.
     */
    private val redemptionStatusLive = MutableLiveData<APICsRedemptionStatus.RedemptionStatusData>()
    val redemptionStatus: MutableLiveData<APICsRedemptionStatus.RedemptionStatusData>
        get() = redemptionStatusLive

    fun sendRequest() {
        val writeReq = APICsRedemptionStatus.Request()
        writeReq.send(object : ApiClient.ResultCallback<APICsRedemptionStatus.Response> {
            override fun onFailure(statusCode: Int, response: APICsRedemptionStatus.Response?) {
                // Direct assignment to value is only allowed on the main thread, so this callback
                // has to run there.
                redemptionStatus.value = null
            }

            override fun onSuccess(statusCode: Int, response: APICsRedemptionStatus.Response?) {
                val data = response?.data
                // Missing data is reported the same way as a failure, so observers cannot tell the
                // two apart.
                if (data == null) {
                    redemptionStatus.value = null
                    return
                }
                redemptionStatus.value = data
            }

        })
    }
}
