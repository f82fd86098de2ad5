/*
 * Lets the user enter or pick an email address, then either mails a contract or requests an email
 * verification for it. setContent builds the views in initLayout and then fills them with setData.
 * The data comes either from withdraw data supplied through setEmailData before display or from a
 * contract-info request made here. A text watcher keeps the send-verification and clear buttons in
 * step with the typed address. The click listener runs each send through checkVerify and
 * StringUtils.emailDomainCheck first, and the optional callback Task runs when the user finishes,
 * either after the contract mail succeeds or when they choose the later button.
 */
package co.garrivio.android.scene.fragment;

import net.ellazo.ApiClient;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.support.AppState;
import app.support.CommonDialog;
import app.support.Consumer;
import app.support.StringUtils;
import app.support.Task;

import co.garrivio.android.R;
import co.garrivio.android.model.api.APIEmailRequest;
import co.garrivio.android.model.api.bank.APIBankWithdraw;
import co.garrivio.android.model.api.contract.APIContractInfo;
import co.garrivio.android.model.api.contract.APIContractSendMail;
import co.garrivio.android.scene.base.AIMBaseFragment;
import co.garrivio.android.scene.base.OneClickListener;
import co.garrivio.android.scene.base.view.AIMToast;
import co.garrivio.android.scene.base.view.EmailRecyclerView;
import co.garrivio.android.scene.base.view.observable.ObservableScrollView;

/**
 * 이메일 확인 페이지
 *
 */
public class EmailConfirmFragment extends AIMBaseFragment {
    /**
     * Assigned in initLayout; setData and the click handlers read it, so initLayout has to run
     * before them.
     */
    private EditText editEmail = null;
    private Button buttonSendEmail = null;
    private Button buttonEmailDelete = null;
    private EmailRecyclerView listViewEmail = null;
    /**
     * Optional task supplied through setCallback; it runs on the contract-sent dialog's OK and on
     * the later button, and is skipped when null.
     */
    private Task callback = null;
    /**
     * Email state for the screen; if it is still null when setContent runs, sendRequest fetches
     * it. Its is_email_verified flag decides whether the address can be edited and whether the
     * clear button reacts to typing.
     */
    private APIBankWithdraw.WithdrawData withdrawData = null;
    /**
     * Chooses the title, whether the later button shows, and the name sent with the contract mail
     * request.
     */
    private SendMailType sendType = SendMailType.normal;
    /**
     * On gaining focus, smoothly scrolls so the bottom of the email block sits just under the
     * scroll title area, over 500 ms after a 100 ms delay. For example, a block bottom of 900 px
     * with a 150 px title height scrolls to 900 - 150 = 750 px. Losing focus does nothing.
     */
    protected View.OnFocusChangeListener focusListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (!hasFocus) {
                return;
            }
            ObservableScrollView scrollView = (ObservableScrollView) view.findViewById(R.id.scroll_view);
            scrollView.setSmoothScrollingEnabled(true);

            ObjectAnimator animator = ObjectAnimator.ofInt(scrollView, "scrollY",
                    view.findViewById(R.id.layout_edit_email).getBottom() - getResources().getDimensionPixelSize(R.dimen.scroll_title_height));
            animator.setDuration(500).setStartDelay(100);
            animator.start();
        }
    };

    @SuppressLint("ValidFragment")
    public EmailConfirmFragment(){

    }

    /**
     * Returns false only when the typed text fails StringUtils.isEmailPattern while a context is
     * attached, after showing a short toast; with no context it returns true.
     */
    private boolean checkVerify() {
        if (!StringUtils.isEmailPattern(editEmail.getText().toString()) && getContext() != null) {
            AIMToast.makeText(getContext(), R.string.input_your_email, Toast.LENGTH_SHORT).show();

            return false;
        }

        return true;
    }

    private void initLayout() {
        headerView.setScrollView((ObservableScrollView) view.findViewById(R.id.scroll_view));
        headerView.setUnderHeader(view.findViewById(R.id.view_under_scroll_header));
        // The setting type gets its own title, and the later button below is shown only for the
        // normal type.
        if(sendType == SendMailType.setting) {
            headerView.setTitle(getString(R.string.title_receive_contract));
        }

        view.findViewById(R.id.button_next).setOnClickListener(clickListener);
        view.findViewById(R.id.button_late).setOnClickListener(clickListener);
        view.findViewById(R.id.button_late).setVisibility(sendType == SendMailType.setting ? View.GONE:View.VISIBLE);

        TextView textDetail = (TextView) view.findViewById(R.id.text_detail_message);
        // Visibility is decided once, from whether withdraw data was supplied before layout; data
        // fetched later by sendRequest does not change it.
        textDetail.setVisibility(withdrawData != null ? View.VISIBLE : View.GONE);
        textDetail.setText( getString(R.string.info_send_contract_renew));

        buttonSendEmail = (Button) view.findViewById(R.id.button_send_email);
        buttonSendEmail.setOnClickListener(clickListener);
        buttonEmailDelete = (Button) view.findViewById(R.id.button_email_delete);
        buttonEmailDelete.setOnClickListener(clickListener);

        listViewEmail = (EmailRecyclerView) view.findViewById(R.id.list_email);
        listViewEmail.setLayoutManager(new LinearLayoutManager(getContext()));
        // Picking a suggestion copies it into the field and moves the cursor to its end, which
        // also fires the text watcher set below.
        listViewEmail.setCallback(new Consumer<String>() {
            @Override
            public void run(String email) {
                editEmail.setText(email);
                editEmail.setSelection(email.length());
            }
        });

        editEmail = (EditText) view.findViewById(R.id.edit_email);
        editEmail.setOnFocusChangeListener(focusListener);
        editEmail.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Runs on each change, including the setText calls from setData, the suggestion
                // list and the clear button, so the send button's enabled state follows the
                // current text.
                boolean isEmailValid = StringUtils.isEmailPattern(editEmail.getText().toString());
                buttonSendEmail.setEnabled(isEmailValid);
                // The clear button is managed only while data exists and the address is
                // unverified; it is shown and enabled once the field holds at least one character.
                if(withdrawData != null && !withdrawData.is_email_verified) {
                    buttonEmailDelete.setEnabled(editEmail.getText().toString().length() > 0);
                    buttonEmailDelete.setVisibility(editEmail.getText().toString().length() > 0 ? View.VISIBLE : View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Hands the final text to the suggestion list after every edit.
                listViewEmail.checkEmail(editEmail.getText().toString());
            }
        });
    }

    /**
     * Asks the server to mail the contract, passing the send type's enum name, such as "setting".
     * On success a one-button dialog appears, and its OK runs the callback and then pops this
     * fragment; on failure a non-empty server error is toasted.
     */
    private void sendContract() {
        APIContractSendMail.Request request = new APIContractSendMail.Request(sendType.toString());
        request.send(new ApiClient.ResultCallback<APIContractSendMail.Response>() {
            @Override
            public void onSuccess(int request, final APIContractSendMail.Response response) {
                // The response can arrive after the fragment has lost its context, so no UI is
                // touched without one.
                if (getContext() == null) {
                    return;
                }
                String descriptionStr = getString(R.string.content_dialog_send_contract);
                CommonDialog dialog = new CommonDialog(getAIMBaseActivity());
                dialog.titleOneButton(new CommonDialog.OkCancelListener() {

                    @Override
                    public void okClick() {
                        if(callback != null) {
                            callback.run();
                        }
                        popFragment();
                    }

                    @Override
                    public void cancelClick() {
                    }
                }).setMessage(getString(R.string.title_dialog_send_contract), descriptionStr).show(false, "onSuccess");
            }

            @Override
            public void onFailure(int request, final APIContractSendMail.Response response) {
                if (getContext() == null) {
                    return;
                }
                if (!response.getErrorMessage().isEmpty()) {
                    AIMToast.makeText(getContext(), response.getErrorMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Requests a verification email for the typed address with the order_confirm auth action and a
     * false flag. On success it shows a resend-info dialog with no listener; on failure it toasts
     * a non-empty error.
     */
    private void sendEmailVerify() {
        AppState.AuthAction curAuthAction = AppState.AuthAction.order_confirm;
        APIEmailRequest.Request request = new APIEmailRequest.Request(editEmail.getText().toString(), false, curAuthAction);
        request.send(new ApiClient.ResultCallback<APIEmailRequest.Response>() {
            @Override
            public void onSuccess(int request, final APIEmailRequest.Response response) {
                if (getContext() == null) {
                    return;
                }
                CommonDialog dialog = new CommonDialog(getAIMBaseActivity());
                dialog.titleOneButton(null)
                        .setMessage(getString(R.string.dialog_email_resend_title), getString(R.string.dialog_email_resend_content))
                        .show(true, "onSuccess");
            }

            @Override
            public void onFailure(int request, final APIEmailRequest.Response response) {
                if (!response.getErrorMessage().isEmpty() && getContext() != null) {
                    AIMToast.makeText(getContext(), response.getErrorMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * 계약 정보 요청
     */
    private void sendRequest() {
        // Fetches the contract info for the setting type and copies its three email fields into a
        // fresh WithdrawData. That object is stored in withdrawData and passed to setData; if the
        // request fails the fragment is popped.
        APIContractInfo.Request request = new APIContractInfo.Request(AppState.ContractType.setting);

        request.send(new ApiClient.ResultCallback<APIContractInfo.Response>() {
            @Override
            public void onSuccess(int request, final APIContractInfo.Response response) {
                withdrawData = new APIBankWithdraw.WithdrawData();
                withdrawData.is_email_verified = response.data.is_email_verified;
                withdrawData.is_email_registered = response.data.is_email_registered;
                withdrawData.email = response.data.email;
                setData(withdrawData);
            }

            @Override
            public void onFailure(int request, final APIContractInfo.Response response) {
                popFragment();
            }
        });
    }

    /**
     * A verified address hides the send-verification button and locks the field, and a null email
     * becomes an empty field. Setting the text runs the watcher, so an unverified valid address
     * leaves send enabled.
     */
    private void setData(APIBankWithdraw.WithdrawData data) {
        buttonSendEmail.setVisibility(data.is_email_verified ? View.GONE : View.VISIBLE);

        editEmail.setText(data.email == null ? "" : data.email);
        editEmail.setEnabled(!data.is_email_verified);
    }

    /**
     * Layout first, then data: setData writes to views that only initLayout looks up.
     */
    @Override
    public void setContent() {
        setStatusbarResID(R.color.statusbar_anv);

        initLayout();

        if (withdrawData == null) {
            sendRequest();
        } else {
            setData(withdrawData);
        }
    }

    /**
     * Inflates fragment_email_confirm through the base class and returns its shared view field.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.setContentView(inflater, R.layout.fragment_email_confirm);
        return view;
    }

    /**
     * Handles all four buttons. Next and send-verification both validate the address first, then
     * hand a task to StringUtils.emailDomainCheck that runs sendContract or sendEmailVerify.
     */
    private OneClickListener clickListener = new OneClickListener() {
        @Override
        protected void onOneClick(View v) {
            switch (v.getId()) {
                case R.id.button_next: {
                    if (!checkVerify()) {
                        return;
                    }

                    StringUtils.emailDomainCheck(getContext(), editEmail.getText().toString(), new Task() {
                        @Override
                        public void run() {
                            sendContract();
                        }
                    });
                    break;
                }

                // Finishing later runs the callback even without a context, but the completion
                // toast and popFragment happen only when one is attached.
                case R.id.button_late: {
                    if(callback != null) {
                        callback.run();
                    }

                    if (getContext() != null) {
                        AIMToast.makeText(getContext(), getString(R.string.management_amount_withdraw_complete), Toast.LENGTH_LONG).show();
                        popFragment();
                    }
                    break;
                }

                case R.id.button_send_email: {
                    if (!checkVerify()) {
                        return;
                    }

                    StringUtils.emailDomainCheck(getContext(), editEmail.getText().toString(), new Task() {
                        @Override
                        public void run() {
                            sendEmailVerify();
                        }
                    });
                    break;
                }
                // Clearing the field triggers the watcher, which disables send and, for unverified
                // data, hides the clear button.
                case R.id.button_email_delete:{
                    editEmail.setText("");
                    break;
                }
            }
        }
    };

    /**
     * Stores the data that setContent will use instead of requesting it, so it must be called
     * before the content is set. Returns this for chaining.
     */
    public EmailConfirmFragment setEmailData(APIBankWithdraw.WithdrawData data, AppState.ContractType contractType) {
        withdrawData = data;
        return this;
    }

    /**
     * Sets the task run when the user finishes; returns this for chaining.
     */
    public EmailConfirmFragment setCallback(Task task) {
        callback = task;
        return this;
    }

    @Override
    public void onKeyboardShow() {
        super.onKeyboardShow();
    }

    /**
     * Must be set before setContent for the title and later button to match; returns this for
     * chaining.
     */
    public EmailConfirmFragment setSendType(SendMailType sendType) {
        this.sendType = sendType;
        return this;
    }

    /**
     * The constant's name is sent as the contract mail request's type string.
     */
    public enum SendMailType {
        normal,
        setting
    }
}
