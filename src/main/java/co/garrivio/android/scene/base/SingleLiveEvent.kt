/*
 * Makes LiveData deliver each set value at most once: setValue raises the pending flag, and
 * observe wraps every observer so it runs only if it can clear that flag. A value already consumed
 * is not replayed to a later or re-subscribed observer.
 */
package co.garrivio.android.scene.base

import android.util.Log
import androidx.annotation.MainThread
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import java.util.concurrent.atomic.AtomicBoolean

class SingleLiveEvent<T> : MutableLiveData<T>() {

    companion object {

        private const val TAG = "SingleLiveEvent"
    }

    private val pending = AtomicBoolean(false)

    @MainThread
    fun call() {
        // Fires the event with no payload, so observers receive null.
        value = null
    }

    @MainThread
    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
        // When several observers are active, only the first one to clear the flag is notified.
        if (hasActiveObservers()) {
            Log.w(TAG, "Multiple observers registered but only one will be notified of changes.")
        }

        // Observe the internal MutableLiveData
        super.observe(owner, { t ->
            if (pending.compareAndSet(true, false)) {
                // compareAndSet turns the flag back to false before delivery, so the same value
                // cannot reach a second observer.
                observer.onChanged(t)
            }
        })
    }

    @MainThread
    override fun setValue(t: T?) {
        pending.set(true)
        super.setValue(t)
    }

}
