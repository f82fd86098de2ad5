/*
 * Holds a lazily created LiveData flag that sendEmailInfoRequest fills from the setting-info API,
 * posting true when the returned email string is empty and false when it is not.
 */
package app.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import net.ellazo.ApiClient
import co.garrivio.android.model.api.setting.APISettingInfo

class EmailSettingViewModel : ViewModel() {
    val isEmailEmpty: MutableLiveData<Boolean> by lazy {
        MutableLiveData<Boolean>()
    }

    fun sendEmailInfoRequest() {
        val request = APISettingInfo.Request()
        request.send(object : ApiClient.ResultCallback<APISettingInfo.Response> {
            override fun onSuccess(
                statusCode: Int,
                response: APISettingInfo.Response?
            ) {
                // A null response also posts false, the same as a set email, so observers cannot
                // tell the two apart.
                response?.let {
                    val email = it.data.setting_data.email
                    if (email.isEmpty()) {
                        isEmailEmpty.postValue(true)
                    } else {
                        isEmailEmpty.postValue(false)
                    }
                } ?: isEmailEmpty.postValue(false)
            }

            // A failure posts nothing, so observers keep whatever value they last saw, or none.
            override fun onFailure(
                statusCode: Int,
                response: APISettingInfo.Response?
            ) {
            }
        })
    }
}
