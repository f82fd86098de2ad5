/*
 * Holds the pension status result as LiveData for the screen to observe.
 * requestAccountKisPensionStatus sends the API call and publishes either the response data or
 * null. Because callbacks assign .value directly, they must arrive on the main thread.
 */
package co.garrivio.android.scene.fragment.pension.webview

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import co.garrivio.android.model.api.pension.APIV2AccountKisPensionStatus
import net.ellazo.ApiClient

class PensionWebViewViewModel : ViewModel() {

    private val _orderStatus = MutableLiveData<APIV2AccountKisPensionStatus.Data?>()
    val orderStatus: LiveData<APIV2AccountKisPensionStatus.Data?> = _orderStatus

    fun requestAccountKisPensionStatus() {
        APIV2AccountKisPensionStatus().send(object :
            ApiClient.ResultCallback<APIV2AccountKisPensionStatus.Response> {
            // A failure emits null, which the screen shows as a connectivity toast.
            override fun onFailure(errorcode: Int, response: APIV2AccountKisPensionStatus.Response?) {
                _orderStatus.value = null
            }
            override fun onSuccess(code: Int, response: APIV2AccountKisPensionStatus.Response?) {
                if (response != null) {
                    // response.data may itself be null, which the screen handles the same way as a
                    // failure.
                    _orderStatus.value = response.data
                } else {
                    _orderStatus.value = null
                }
            }
        })
    }
}
