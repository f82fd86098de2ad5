/*
 * Runs a phone identity check for PhoneIdentifierNewFragment. It validates the fragment's form
 * fields, derives birth date, gender and nation codes from the two national-number fields, asks
 * the server to issue an SMS code, and then confirms that code. The issue and confirm results go
 * to two separate LiveData. Each result wraps the response together with an isSuccess flag; a null
 * response is dropped and nothing is posted. sendConfirm also clears the shared
 * AppState.VIRTUAL_UDID for the request and puts it back only on failure.
 */
package app.viewmodel

import android.widget.Toast
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import co.garrivio.android.R
import co.garrivio.android.model.api.sms.APISMSAuthConfirm
import co.garrivio.android.model.api.sms.APISMSAuthIssue
import co.garrivio.android.scene.base.view.AIMToast
import co.garrivio.android.scene.fragment.PhoneIdentifierNewFragment

import app.support.AppState
import net.ellazo.ApiClient

// 휴대폰 인증세팅
class PhoneIdentifierViewModel : ViewModel() {

    /**
     * Built on first access. Only sendConfirm writes to it, through getConfirmResult.
     */
    private val confirmResultLive by lazy { MutableLiveData<ConfimResult>() }

    fun getConfirmResult(): MutableLiveData<ConfimResult> = confirmResultLive

    /**
     * response is never null here, because both confirm callbacks return early when the response
     * is null.
     */
    data class ConfimResult(val isSuccess: Boolean, val response: APISMSAuthConfirm.Response)

    private val certificationNumberResultLive by lazy { MutableLiveData<CertificationNumberResult>() }

    fun getCertificationNumberResult(): MutableLiveData<CertificationNumberResult> = certificationNumberResultLive

    /**
     * Checks the fields in a fixed order and stops at the first failure: name, front number,
     * second number, telecom, phone. Each failure shows a warning toast and returns false. For
     * every field except telecom, the keyboard is also opened on the field that failed. The trim
     * removes every character up to and including a space, so a field holding only blanks counts
     * as empty.
     */
    fun checkVerify(fragment: PhoneIdentifierNewFragment): Boolean {
        if (fragment.binding.editName.text.toString().trim { it <= ' ' }.isEmpty()) {
            fragment.showKeyboard(fragment.binding.editName)
            AIMToast.makeTextMoreDark(fragment.context, R.string.toast_warning_name, Toast.LENGTH_LONG, 56).show()
            return false
        }
        if (fragment.binding.editFrontNumber.text.toString().trim { it <= ' ' }.isEmpty()) {
            fragment.showKeyboard(fragment.binding.editFrontNumber)
            AIMToast.makeTextMoreDark(fragment.context, R.string.toast_warning_nation_identifier, Toast.LENGTH_LONG, 56).show()
            return false
        }
        // The second number must also give a gender. For example, "9" or "0" is not blank, but
        // checkGender returns "" for it, so the check fails.
        if (fragment.binding.editSecondNumber.text.toString().trim { it <= ' ' }.isEmpty() || checkGender(fragment.binding.editSecondNumber.text.toString()).isEmpty()) {
            fragment.showKeyboard(fragment.binding.editSecondNumber)
            AIMToast.makeTextMoreDark(fragment.context, R.string.toast_warning_nation_identifier, Toast.LENGTH_LONG, 56).show()
            return false
        }

        // Telecom is a selection, not a text field, so there is no field to focus and only a toast
        // is shown.
        if (fragment.telecomCode.isEmpty()) {
            AIMToast.makeTextMoreDark(fragment.context, R.string.toast_warning_select_telecom, Toast.LENGTH_LONG, 56).show()
            return false
        }

        if (fragment.binding.editPhoneNumber.text.toString().trim { it <= ' ' }.isEmpty()) {
            fragment.showKeyboard(fragment.binding.editPhoneNumber)
            AIMToast.makeTextMoreDark(fragment.context, R.string.toast_warning_phone, Toast.LENGTH_LONG, 56).show()
            return false
        }
        return true
    }

    /**
     * Each argument is trimmed with the same rule checkVerify uses before it goes into the
     * request.
     */
    fun requestCertificationNumber(name: String, birth: String, gender: String, nation: String, telecomCode: String, phone: String) {

        APISMSAuthIssue.Request(
            name.trim { it <= ' ' },
            birth.trim { it <= ' ' },
            gender.trim { it <= ' ' },
            nation.trim { it <= ' ' },
            telecomCode.trim { it <= ' ' },
            phone.trim { it <= ' ' }
        )
            .send(object : ApiClient.ResultCallback<APISMSAuthIssue.Response> {
                    override fun onSuccess(statusCode: Int, response: APISMSAuthIssue.Response?) {
                        // A success that carries no body posts nothing, so observers cannot tell
                        // it apart from no reply.
                        response ?: return
                        getCertificationNumberResult().postValue(CertificationNumberResult(true, response))
                    }

                    override fun onFailure(statusCode: Int, response: APISMSAuthIssue.Response?) {
                        // A failure is posted with isSuccess false only when the server sent a
                        // body.
                        response ?: return
                        getCertificationNumberResult().postValue(CertificationNumberResult(false, response))
                    }

                })
    }

    fun sendConfirm(
        sms_code: String,
        phone: String,
        sequenceNumber: String,
        identifierType: String,
        aim_id: String,
        extra: String?
    ) {
        // The virtual UDID is cleared for the request and restored only if it fails
        val backupVirtualUdid = AppState.VIRTUAL_UDID
        AppState.VIRTUAL_UDID = ""
        APISMSAuthConfirm.Request(sms_code, phone, sequenceNumber, identifierType, aim_id, extra)
            .send(object : ApiClient.ResultCallback<APISMSAuthConfirm.Response> {
                override fun onSuccess(statusCode: Int, response: APISMSAuthConfirm.Response?) {
                    response ?: return
                    getConfirmResult().postValue(ConfimResult(true, response))
                }

                override fun onFailure(statusCode: Int, response: APISMSAuthConfirm.Response?) {
                    // The UDID is restored before the null check, so it comes back even when a
                    // failure has no body. On success it stays empty.
                    AppState.VIRTUAL_UDID = backupVirtualUdid
                    response ?: return
                    getConfirmResult().postValue(ConfimResult(false, response))
                }
            })
    }

    /**
     * first is expected in yyMMdd form. The second-number digit picks the century prefix: 1, 2, 5
     * and 6 give 19; 3, 4, 7 and 8 give 20. Any other digit adds no prefix, so a six-character
     * first gives "". Example: first "990215" with second "1" gives "19990215", which becomes
     * "1999-02-15".
     */
    fun setBirth(first: String, second: String): String {
        var result = first
        when (second) {
            "1", "2", "5", "6" -> result = "19$first"
        }
        when (second) {
            "3", "4", "7", "8" -> result = "20$first"
        }
        // A result shorter than 8 characters returns "". Without this check, substring would
        // throw.
        return if (result.length < 8) {
            ""
        } else result.substring(0, 4) + "-" + result.substring(4, 6) + "-" + result.substring(6, 8);
    }

    /**
     * Empty input, "0" or "9" gives "", which checkVerify treats as invalid. "1", "3", "5" or "7"
     * gives male. Every other input, including "2", "4", "6", "8" or a string longer than one
     * character, gives female.
     */
    fun checkGender(number: String): String {
        return when {
            number.isEmpty() || number == "9" || number == "0" -> ""
            number == "5" || number == "7" || number == "1" || number == "3" -> "male"
            else -> "female"
        }
    }

    /**
     * Empty input, "0" or "9" gives "". "5" to "8" give "2". Any other value gives "1". For
     * example, "3" gives "1" and "7" gives "2".
     */
    fun checkNation(nation: String): String {
        return when {
            nation.isEmpty() || nation == "9" || nation == "0" -> ""
            nation == "5" || nation == "6" || nation == "7" || nation == "8" -> "2"
            else -> "1"
        }
    }

    /**
     * response is non-null for the same reason as ConfimResult: both issue callbacks return early
     * on null.
     */
    data class CertificationNumberResult(val isSuccess: Boolean, val response: APISMSAuthIssue.Response)


}
