/*
 * Holds which guide panel is showing, starting at Main; the fragment observes status and calls
 * changeToDetail or changeToMain from its buttons and back handling.
 */
package co.garrivio.android.scene.fragment.aim_guide

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class AimGuideViewModel : ViewModel() {

    //LiveData//

    sealed class Status {
        object Main : Status()
        object Detail : Status()
    }

    private val _status = MutableLiveData<Status>(Status.Main)
    val status: LiveData<Status> get() = _status

    //fun//

    fun changeToDetail() {
        _status.value = Status.Detail
    }

    fun changeToMain() {
        _status.value = Status.Main
    }
}
