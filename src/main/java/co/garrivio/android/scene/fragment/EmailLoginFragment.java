/*
 * Signs a user in with an email and password. One shared text watcher enables the next button only
 * while both fields hold non-blank text, and focusing the password field scrolls it into view.
 * Pressing next sends a beta login request with the trimmed email. A free-pass result hands the
 * returned ids to AIMBizLogic.processAuthorization, while a failure shows the server's message
 * under the form. The header's existing-user action starts the regular login authorization
 * instead.
 */
package co.garrivio.android.scene.fragment;

import net.ellazo.ApiClient;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import app.support.AppState;
import app.support.DisplayHelper;

import co.garrivio.android.R;
import co.garrivio.android.model.api.user.APIUserBetaLogin;
import co.garrivio.android.scene.base.AIMBaseFragment;
import co.garrivio.android.scene.base.AIMBizLogic;
import co.garrivio.android.scene.base.HeaderView;
import co.garrivio.android.scene.base.OneClickListener;

public class EmailLoginFragment extends AIMBaseFragment {
    private EditText editEmail = null;
    private EditText editPassword = null;
    private Button buttonNext = null;
    private ScrollView scrollView = null;
    private HeaderView headerView = null;

    /**
     * Attached to both fields, so an edit in either re-checks both. The enabled button gets black
     * text and the disabled one grey 0xFF8A9092.
     */
    private TextWatcher watcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (emailCheck(editEmail.getText().toString()) == true && passwordCheck(editPassword.getText().toString()) == true) {
                buttonNext.setEnabled(true);
                buttonNext.setTextColor(Color.BLACK);
            } else {
                buttonNext.setEnabled(false);
                buttonNext.setTextColor(0xFF8A9092);
            }
        }
    };

    @SuppressLint("ValidFragment")
    public EmailLoginFragment(){

    }

    private void init() {
        headerView = (HeaderView) view.findViewById(R.id.view_header);
        scrollView = (ScrollView) view.findViewById(R.id.scroll_view);

        editEmail = (EditText) view.findViewById(R.id.edit_email);
        editPassword = (EditText) view.findViewById(R.id.edit_password);
        buttonNext = (Button) view.findViewById(R.id.button_next);

        // Starts the login authorization with an empty string, without using anything typed on
        // this screen.
        headerView.setExistingUserLoginClickListener(new HeaderView.OnExistingUserLoginClickListener() {
            @Override
            public void onExistingUserLoginClick() {
                AIMBizLogic.processAuthorization(getAIMBaseActivity(), AppState.AuthAction.login, "");
            }
        });

        editEmail.addTextChangedListener(watcher);
        editPassword.addTextChangedListener(watcher);
        // Scrolls to the password field's bottom plus dp2px(56) over 500 ms after a 100 ms delay.
        // For example, if dp2px(56) gives 168 px, a bottom of 600 px scrolls to 768 px.
        editPassword.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    return;
                }

                scrollView.setSmoothScrollingEnabled(true);
                ObjectAnimator animator = ObjectAnimator.ofInt(scrollView, "scrollY", v.getBottom() + (int) DisplayHelper.instance().dp2px(56));
                animator.setDuration(500).setStartDelay(100);
                animator.start();
            }
        });

        view.findViewById(R.id.button_next).setOnClickListener(new OneClickListener() {
            @Override
            public void onOneClick(View v) {
                String email = editEmail.getText().toString();
                String password = editPassword.getText().toString();

                // Only the email is trimmed; the password is sent exactly as typed.
                APIUserBetaLogin.Request request = new APIUserBetaLogin.Request(email.trim(), password);

                request.send(new ApiClient.ResultCallback<APIUserBetaLogin.Response>() {

                    @Override
                    public void onSuccess(int request, APIUserBetaLogin.Response response) {

                        // A successful result that is not a free-pass user does nothing here.
                        if(response.data.is_auth_freepass_user()== true) {
                            AIMBizLogic.processAuthorization(EmailLoginFragment.this, AppState.AuthAction.login, response.data.aim_id, response.data.udid);
                        }
                    }

                    @Override
                    public void onFailure(int request, final APIUserBetaLogin.Response response) {

                        // Shows the server's result message in the error text below the form.
                        TextView textLoginError = (TextView) view.findViewById(R.id.text_login_error);

                        textLoginError.setText(response.result.message);
                    }
                });
            }
        });
    }

    /**
     * Accepts any text that is not blank after trimming, with no format check, so "a" passes and "
     * " fails.
     */
    private boolean emailCheck(String email) {
        boolean result = false;

        if (email.trim().isEmpty() == false) {
            result = true;
        }

        return result;
    }

    /**
     * Same non-blank rule as emailCheck, applied to the password.
     */
    private boolean passwordCheck(String password) {
        boolean result = false;

        if (password.trim().isEmpty() == false) {
            result = true;
        }

        return result;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.setContentView(inflater, R.layout.fragment_email_login);

        return view;
    }

    /**
     * init looks up every view first, and the debug login button is always hidden.
     */
    @Override
    public void setContent() {
        init();
        setStatusbarResID(R.color.statusbar_green);

        view.findViewById(R.id.debug_login_button).setVisibility(View.GONE);
    }

    @Override
    public void onBackClick() {
        super.onBackClick();
    }

    @Override
    public boolean onBackPressed() {
        return super.onBackPressed();
    }
}
