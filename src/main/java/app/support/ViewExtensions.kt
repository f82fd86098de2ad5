/*
 * Two extension helpers: one asks InputMethodManager to show the keyboard for an EditText, the
 * other wraps a fragment in AutoClearedValue.
 */
package app.support

import android.content.Context
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import androidx.fragment.app.Fragment
import co.garrivio.android.scene.base.AutoClearedValue

/**
 * 키보드를 연다
 */
fun EditText.showSoftKeyboard() {
    (context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
        .showSoftInput(this, InputMethodManager.SHOW_IMPLICIT)
}

/**
 * fragment 전용 [co.garrivio.android.scene.base.AutoClearedValue]
 */
fun <T : Any> Fragment.viewBinding(): AutoClearedValue<T> {
    // Each call builds a new instance bound to this fragment.
    return AutoClearedValue(this)
}
