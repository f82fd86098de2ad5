/*
 * Checks an entered amount against a minimum and a maximum and publishes a ResultCheckAmount
 * through isValid. A failure sets isValid false plus exactly one flag, and success sets none.
 */
package co.garrivio.android.scene.fragment.pension.selectamount

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class PensionSelectAmountViewModel : ViewModel() {

    private val _isValid = MutableLiveData<ResultCheckAmount>()
    val isValid: LiveData<ResultCheckAmount> get() = _isValid

    fun isValidAmount(amount: String, minAmount: Long, maxAmount: Long) {

        if (amount.trim().isEmpty()) {
            // The positional arguments mean isValid is false and isEmpty is true.
            _isValid.value = ResultCheckAmount(false, true)
            return
        }

        // Input with no digits, such as "abc", counts as empty. Input beyond Long range
        // counts as more than the maximum.
        val digits = amount.replace("[^0-9]".toRegex(), "")
        if (digits.isEmpty()) {
            _isValid.value = ResultCheckAmount(false, true)
            return
        }
        // toLongOrNull returns null only for digit strings too long for a Long, such as twenty
        // nines, and these are reported as above the maximum.
        val parseAmount = digits.toLongOrNull()
        if (parseAmount == null) {
            _isValid.value = ResultCheckAmount(false, isMoreMaxAmount = true)
            return
        }
        // Both bounds are inclusive, so with a minimum of 3000000 an input of "3,000,000" passes
        // this check.
        if (parseAmount < minAmount) {
            _isValid.value = ResultCheckAmount(false, isLessMinAmount = true)
            return
        }
        if (parseAmount > maxAmount) {
            _isValid.value = ResultCheckAmount(false, isMoreMaxAmount = true)
            return
        }
        _isValid.value = ResultCheckAmount()
    }

    /**
     * The defaults describe a valid result, so the no-argument constructor means success.
     */
    data class ResultCheckAmount(
        var isValid: Boolean = true,
        var isEmpty: Boolean = false,
        var isMoreMaxAmount: Boolean = false,
        var isLessMinAmount: Boolean = false,
    )
}
