/*
 * Lets the user link an existing account by typing its number in two fields, with confirm enabled
 * only when the combined length is 10. Confirming strips the hyphen and checks ownership with
 * APICheckAccountOwner. A result of "0021" opens a warning popup; accepting it sends the
 * hyphenated account to APIUserOnboardingAccount, and declining pops the fragment. A successful
 * onboarding logs an analytics event and shows a completion dialog. Confirming that dialog
 * refreshes the onboarding status and then starts PortfolioMainActivity. Any other outcome only
 * shows a toast and keeps the user on the form.
 */
package co.garrivio.android.scene.fragment.account

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.Toast
import app.support.AnalyticsTracker
import app.support.AppState
import app.support.CommonDialog
import co.garrivio.android.R
import co.garrivio.android.model.api.APICheckAccountOwner
import co.garrivio.android.model.api.user.APIUserOnboardingAccount
import co.garrivio.android.scene.activity.PortfolioMainActivity
import co.garrivio.android.scene.base.AIMBaseFragment
import co.garrivio.android.scene.base.AIMBizLogic
import co.garrivio.android.scene.base.OneClickListener
import co.garrivio.android.scene.base.view.AIMToast
import net.ellazo.ApiClient

/**
 * 기존 계좌 사용 화면
 */
class ExistingAccountUseFragment : AIMBaseFragment() {
    companion object

    /**
     * Looked up in initLayout during onViewCreated; any access before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var button_ok: Button
    private lateinit var edit_first_account_number: EditText
    private lateinit var edit_second_account_number: EditText

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        setContentView(inflater, R.layout.fragment_existing_account_use)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initLayout()
    }

    override fun setContent() {
        setStatusbarResID(R.color.statusbar_white)
    }

    private fun initLayout() {
        button_ok = view.findViewById<View>(R.id.button_ok) as Button
        // Registered before the EditText fields are assigned, which works because the listener
        // reads them only when clicked, after initLayout has finished.
        button_ok.setOnClickListener(object : OneClickListener() {
            override fun onOneClick(v: View?) {
                val firstAccountNumber = edit_first_account_number.text.toString()
                val secondAccountNumber = edit_second_account_number.text.toString()
                requestCheckAccountOwner(makeAccount(firstAccountNumber, secondAccountNumber))
            }
        })

        edit_first_account_number = view.findViewById<View>(R.id.edit_first_account_number) as EditText
        edit_first_account_number.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            // Moves focus to the back part once the front part reaches 8 characters, then rechecks
            // the button on every change.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                s?.let {
                    // 앞자리 8자리 입력 시 뒷자리로 포커스 이동
                    if (s.length == 8) {
                        edit_second_account_number.requestFocus()
                    }
                }

                updateEnableButtonOk()
            }

            override fun afterTextChanged(s: Editable?) {}
        })

        edit_second_account_number = view.findViewById<View>(R.id.edit_second_account_number) as EditText
        edit_second_account_number.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                updateEnableButtonOk()
            }

            override fun afterTextChanged(s: Editable?) {}
        })

        showKeyboard(edit_first_account_number)
    }

    /**
     * Joins the parts with a hyphen, so 12345678 and 01 give 12345678-01. The ownership check
     * strips the hyphen again, while the onboarding request sends it unchanged.
     */
    private fun makeAccount(
        firstAccountNumber: String,
        secondAccountNumber: String
    ) = "$firstAccountNumber-$secondAccountNumber"

    /**
     * Only the combined length is checked. 8+2 enables the button, and so do 7+3 and 10+0, while
     * 8+1 does not.
     */
    private fun isValidAccountDigits(firstAccountNumber: Int, secondAccountNumber: Int): Boolean {
        return firstAccountNumber + secondAccountNumber == 10
    }

    private fun requestCheckAccountOwner(account: String) {
        // Sends the user's id and name with a digits-only account string.
        APICheckAccountOwner.Request(
            AppState.getAIMID(),
            AppState.NAME,
            account.replace("-", "")
        ).send(object : ApiClient.ResultCallback<APICheckAccountOwner.Response> {
            override fun onSuccess(code: Int, response: APICheckAccountOwner.Response?) {
                response?.let {
                    // Result "0021" leads to the popup that can link this account. Any other
                    // result shows its result_msg in a long toast, which context?.let skips once
                    // the fragment is detached.
                    if (response.data!!.result == "0021") {
                        showMiniStackISAAccountPopup()
                    } else {
                        context?.let { ctx -> Toast.makeText(ctx, response.data!!.result_msg, Toast.LENGTH_LONG).show() }
                    }
                }
            }

            // Shows the server's error message only when it is present and non-empty; otherwise
            // the failure is silent and the form stays as it is.
            override fun onFailure(code: Int, response: APICheckAccountOwner.Response?) {
                response?.let {
                    response.errorMessage?.let {
                        if (it.isNotEmpty()) {
                            context?.let { ctx -> AIMToast.makeText(ctx, it, Toast.LENGTH_SHORT).show() }
                        }
                    }
                }
            }
        })
    }

    private fun requestUserOnboardingAccount(account: String) {
        APIUserOnboardingAccount.Request(account).send(object : ApiClient.ResultCallback<APIUserOnboardingAccount.Response> {
            override fun onSuccess(code: Int, response: APIUserOnboardingAccount.Response?) {
                response?.let {
                    // Only a successful response logs the event and shows the completion dialog.
                    // An unsuccessful response that still reaches onSuccess shows nothing.
                    if (response.isSuccessful) {
                        AnalyticsTracker.logEvent("InF_New_Function_OnBoard_Account_Create", null, context)
                        showCompletedDialog()
                    }
                }
            }

            override fun onFailure(code: Int, response: APIUserOnboardingAccount.Response?) {
                response?.let {
                    response.errorMessage?.let {
                        if (it.isNotEmpty()) {
                            context?.let { ctx -> AIMToast.makeText(ctx, it, Toast.LENGTH_SHORT).show() }
                        }
                    }
                }
            }
        })
    }

    /**
     * 계좌 연동 요청 완료 안내
     *
     * 확인 버튼을 누르면 온보딩 상태를 갱신한 뒤 PortfolioMainActivity를 시작함
     */
    private fun showCompletedDialog() {
        CommonDialog(getAIMBaseActivity())
            .oneButtonDialog(object : CommonDialog.OkCancelListener {
                override fun okClick() {
                    AIMBizLogic.updateUserOnboardingStatus {
                        // The callback may run after the fragment has lost its activity, in which
                        // case no activity is started.
                        activity ?: return@updateUserOnboardingStatus

                        val intent = Intent(activity, PortfolioMainActivity::class.java).apply {
                            putExtra("is_run_status", true)
                        }
                        startActivity(intent)
                    }
                }

                override fun cancelClick() {}

            })
            .setMessage(getString(R.string.content_dialog_completed_request_to_link_my_account))
            .show(false, "dialog_completed_request_to_link_my_account")
    }

    /**
     * 계좌 소유 확인 결과가 "0021"인 경우의 안내 팝업
     *
     * 확인 시 입력한 계좌로 온보딩 계좌 연동을 요청함
     */
    private fun showMiniStackISAAccountPopup() {
        CommonDialog(getAIMBaseActivity())
            .titleTwoButton(object : CommonDialog.OkCancelListener {
                override fun okClick() {
                    // Rebuilds the account from the current field text rather than reusing the
                    // string that passed the ownership check.
                    val firstAccountNumber = edit_first_account_number.text.toString()
                    val secondAccountNumber = edit_second_account_number.text.toString()
                    requestUserOnboardingAccount(makeAccount(firstAccountNumber, secondAccountNumber))
                }

                // Declining the warning leaves this screen by popping the fragment.
                override fun cancelClick() {
                    popFragment()
                }
            })
            .setMessage(
                getString(R.string.attention),
                getString(R.string.dialog_input_account_warning)
            )
            .setPositiveButtonText(getString(R.string.no))
            .setNegativeButtonText(getString(R.string.yes))
            .show(false, "link_to_existing_account")
    }

    private fun updateEnableButtonOk() {
        val firstAccountNumber = edit_first_account_number.length()
        val secondAccountNumber = edit_second_account_number.length()
        // Called from both text watchers so the button state follows every edit; length() counts
        // characters of any kind.
        button_ok.isEnabled = isValidAccountDigits(firstAccountNumber, secondAccountNumber)
    }
}
