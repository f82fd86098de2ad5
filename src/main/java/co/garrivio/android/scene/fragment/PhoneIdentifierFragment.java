/*
 * Runs a phone identity check: the user enters a name, the two parts of an identity number, a
 * carrier and a phone number, accepts every term, and asks for an SMS code. The code is then sent
 * back for confirmation. The issue request (APISMSAuthIssue) returns a validity period and a
 * sequence number. The validity period drives a countdown, and the sequence number is sent with
 * the confirm request (APISMSAuthConfirm). Any edit to the identity inputs hides the code row and
 * disables the next button, so a fresh code must be requested. A successful confirm hands the
 * returned aim_id to the callback.
 */
package co.garrivio.android.scene.fragment;

import app.support.AnalyticsTracker;
import app.support.AppState;
import app.support.BiConsumer;
import app.support.CommonDialog;

import net.ellazo.ApiClient;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import co.garrivio.android.R;
import co.garrivio.android.model.api.sms.APISMSAuthConfirm;
import co.garrivio.android.model.api.sms.APISMSAuthIssue;
import co.garrivio.android.scene.base.AIMBaseActivity;
import co.garrivio.android.scene.base.AIMBaseFragment;
import co.garrivio.android.scene.base.OneClickListener;
import co.garrivio.android.scene.base.PermissionRequestInfo;
import co.garrivio.android.scene.base.view.AIMToast;
import co.garrivio.android.scene.base.view.TermsLayout;
import co.garrivio.android.scene.base.view.bottom.AIMBottomView;
import co.garrivio.android.scene.base.view.bottom.AIMSelectTelecomBottomView;
import co.garrivio.android.scene.base.view.observable.ObservableScrollView;
import co.garrivio.android.scene.fragment.webview.WebViewFragment;

import com.google.android.material.snackbar.Snackbar;

public class PhoneIdentifierFragment extends AIMBaseFragment {

    /**
     * Only unregistered in this class; unRegisterSmsRetrieverReceiver acts only while it is
     * non-null.
     */
    private BroadcastReceiver smsRetrieverReceiver;
    /**
     * Run once on a successful confirm with this fragment and the aim_id from the response.
     */
    private BiConsumer<PhoneIdentifierFragment, String> callback;

    private TermsLayout layoutTerm = null;
    private LinearLayout layoutSmsNumber = null;
    private LinearLayout layoutNoCredentials = null;
    private Button buttonSelectTelecom = null;
    private Button buttonNext = null;
    private EditText editName = null;
    private EditText editIdentityFirst = null;
    private EditText editIdentitySencond = null;
    private EditText editPhone = null;
    private EditText editIdentityNumber = null;
    private AIMSelectTelecomBottomView layoutSelectTelecomBottomView = null;
    private AIMBottomView layoutNoCredentialBottomView = null;
    private CountDownTimer countDownTimer;
    /**
     * Holds the sequence number from the latest successful issue response, which sendConfirm sends
     * back with the code.
     */
    private String sequenceNumber = "";
    /**
     * The default is replaced in initLayout by the tag of the button_skt option. Afterwards, each
     * selection in the carrier sheet writes that button's tag here.
     */
    private String telecomCode = "01";
    /**
     * The six agreement toggles. The master check in layoutTerm counts as selected only when all
     * of them are selected, and checkVerify refuses to send an SMS without it.
     */
    private int[] termButtonList = {R.id.button_user_service, R.id.button_individual_information, R.id.button_term_individual_another_use, R.id.button_identifier_use_term, R.id.button_phone_identifier_term, R.id.button_telecom_identifier_term};
    /**
     * Must be set through setIdentifierType before the screen is shown. sendScreenName, initLayout
     * and sendConfirm read it, and two of them call toString on it.
     */
    private AppState.AuthAction identifierType = null;
    private String aim_id = "";

    private String event_code = null;
    /**
     * When true, initLayout overwrites the title and subtitle chosen from identifierType with
     * fixed text.
     */
    private boolean isJoin = false;

    @SuppressLint("ValidFragment")
    public PhoneIdentifierFragment() {
    }

    @SuppressLint("ValidFragment")
    public PhoneIdentifierFragment(BiConsumer<PhoneIdentifierFragment, String> callback) {
        this.callback = callback;
    }

    @SuppressLint("ValidFragment")
    public PhoneIdentifierFragment(BiConsumer<PhoneIdentifierFragment, String> callback, boolean isJoin) {
        this.callback = callback;
        this.isJoin = isJoin;
    }

    /**
     * Returns this, so it can be chained straight after construction.
     */
    public PhoneIdentifierFragment setIdentifierType(AppState.AuthAction type, String aim_id)
    {
        this.identifierType = type;
        this.aim_id = aim_id;
        return this;
    }

    /**
     * Handles two kinds of click. Toggle buttons flip their own selection and then recompute the
     * master check. Row layouts open the matching terms document through WebViewFragment.
     */
    private OneClickListener oneClickListener = new OneClickListener() {
        @Override
        protected void onOneClick(View v) {
            switch (v.getId()) {
                case R.id.button_term_individual_another_use:
                case R.id.button_individual_information:
                case R.id.button_user_service:
                case R.id.button_identifier_use_term:
                case R.id.button_phone_identifier_term:
                case R.id.button_telecom_identifier_term:
                    v.setSelected(!v.isSelected());
                    // Sets the master check to true for each selected toggle and stops at the
                    // first unselected one, leaving it false. It ends up true only if every toggle
                    // is selected.
                    for ( int termId : termButtonList)
                    {
                        if (view.findViewById(termId).isSelected()) {
                            layoutTerm.getCheckButton().setSelected(true);
                        } else {
                            layoutTerm.getCheckButton().setSelected(false);
                            break;
                        }
                    }

                    break;

                case R.id.layout_term_user_service:
                    WebViewFragment.loadTermsInfo(getAIMBaseActivity() , AppState.TermsDocument.use_of_service);
                    break;
                case R.id.layout_term_individual:
                    WebViewFragment.loadTermsInfo(getAIMBaseActivity() , AppState.TermsDocument.privacy_policy);
                    break;
                case R.id.layout_term_individual_another_use:
                    WebViewFragment.loadTermsInfo(getAIMBaseActivity() , AppState.TermsDocument.kcb_privacy_policy);
                    break;

                case R.id.layout_identifier_use_term:
                    WebViewFragment.loadTermsInfo(getAIMBaseActivity() , AppState.TermsDocument.kcb_identification_terms);
                    break;
                case R.id.layout_phone_identifier_term:
                    WebViewFragment.loadTermsInfo(getAIMBaseActivity() , AppState.TermsDocument.kcb_authentication_terms);
                    break;
                case R.id.layout_telecom_identifier_term:
                    WebViewFragment.loadTermsInfo(getAIMBaseActivity() , AppState.TermsDocument.kcb_carrier_terms);
                    break;
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base setContentView inflates the layout; the inherited view field is what gets
        // returned.
        super.setContentView(inflater, R.layout.fragment_phone_identifier);

        return view;
    }

    @Override
    protected void permissionRequestSuccess(PermissionRequestInfo permissionRequestInfo) {
        super.permissionRequestSuccess(permissionRequestInfo);
        // Prefills the phone field once a permission request has succeeded. setPhoneNumber does
        // nothing when there is no usable SIM.
        setPhoneNumber();
    }

    @Override
    public void setContent() {
        initLayout();
        setStatusbarResID(R.color.statusbar_white);
    }

    @Override
    public void onKeyboardHide() {
        super.onKeyboardHide();
    }

    @Override
    public void popFragment() {
        super.popFragment();
    }

    @Override
    public void popFragment(AIMBaseFragment postBackFragment) {
        super.popFragment(postBackFragment);
    }

    @Override
    public void sendScreenName() {
        if(getActivity() == null) return;
        // The event name is the base screen name plus "_" plus identifierType, so identifierType
        // must already be set.
        AnalyticsTracker.logEvent(((AIMBaseActivity)getActivity()).getScreenName(getClass().getSimpleName(), true)+ "_"+ identifierType.toString(), null,getAIMBaseActivity());
    }

    @Override
    public boolean onBackPressed() {
        // Back first closes whichever bottom sheet is showing and returns false. The no-credential
        // sheet is checked before the carrier sheet. Only when neither is visible does the base
        // class handle back.
        if (layoutNoCredentialBottomView != null && layoutNoCredentialBottomView.getVisibility() == View.VISIBLE) {
            layoutNoCredentialBottomView.hideView();
            return false;
        } else if (layoutSelectTelecomBottomView != null && layoutSelectTelecomBottomView.getVisibility() == View.VISIBLE) {
            layoutSelectTelecomBottomView.hideView();
            return false;
        } else {
            return super.onBackPressed();
        }
    }

    private void setFocusListener() {
        editIdentityFirst.setOnFocusChangeListener(focusListener);
        editPhone.setOnFocusChangeListener(focusParentListener);
        editIdentityNumber.setOnFocusChangeListener(focusListener);
        editName.setOnFocusChangeListener(focusNormalListener);
        // For the second identity field, the scroll target is the bottom of its third ancestor
        // rather than the field itself, so the enclosing row stays in view.
        editIdentitySencond.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) return;

                View layout = (View) v.getParent().getParent().getParent();

                ObservableScrollView scrollView = (ObservableScrollView) view.findViewById(R.id.scroll_phone_identifier);
                scrollView.setSmoothScrollingEnabled(true);
                // Scrolls so the target's bottom sits just below the title area. For example, a
                // bottom of 1200 px with a title height of 150 px animates scrollY to 1050.
                ObjectAnimator animation = ObjectAnimator.ofInt(scrollView, "scrollY", layout.getBottom()
                                - getResources().getDimensionPixelSize(R.dimen.scroll_title_height));
                animation.setDuration(500).setStartDelay(100);
                animation.start();
            }
        });
    }

    /**
     * Used for the name field; scrolls to the field's own bottom.
     */
    private View.OnFocusChangeListener focusNormalListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (!hasFocus) return;

            ObservableScrollView scrollView = (ObservableScrollView) view.findViewById(R.id.scroll_phone_identifier);
            scrollView.setSmoothScrollingEnabled(true);
            ObjectAnimator animation = ObjectAnimator.ofInt(scrollView, "scrollY", v.getBottom()
                    - getResources().getDimensionPixelSize(R.dimen.scroll_title_height));
            animation.setDuration(500).setStartDelay(100);
            animation.start();
        }
    };

    /**
     * Used for the first identity part and the code field; scrolls to the bottom of the field's
     * parent.
     */
    private View.OnFocusChangeListener focusListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (!hasFocus) return;

            ObservableScrollView scrollView = (ObservableScrollView) view.findViewById(R.id.scroll_phone_identifier);
            scrollView.setSmoothScrollingEnabled(true);
            ObjectAnimator animation = ObjectAnimator.ofInt(scrollView, "scrollY", ((View) v.getParent()).getBottom()
                    - getResources().getDimensionPixelSize(R.dimen.scroll_title_height));
            animation.setDuration(500).setStartDelay(100);
            animation.start();
        }
    };

    /**
     * Used for the phone field; scrolls to the grandparent's bottom. It waits 500 ms before
     * starting, where the other listeners wait 100 ms.
     */
    private View.OnFocusChangeListener focusParentListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            // Returns early once the fragment is detached, before getResources would be called.
            if (getContext() == null) return;

            if (!hasFocus) return;

            ObservableScrollView scrollView = (ObservableScrollView) view.findViewById(R.id.scroll_phone_identifier);
            scrollView.setSmoothScrollingEnabled(true);
            ObjectAnimator animation = ObjectAnimator.ofInt(scrollView, "scrollY",
                    ((View) v.getParent().getParent()).getBottom() - getResources().getDimensionPixelSize(R.dimen.scroll_title_height));
            animation.setDuration(500).setStartDelay(500);
            animation.start();
        }
    };

    /**
     * Attached only to the first identity part.
     */
    private TextWatcher checkNextWatcher = new TextWatcher() {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Any change voids a pending code: the row hides and the next button goes grey and
            // disabled until a new issue succeeds.
            layoutSmsNumber.setVisibility(View.GONE);
            buttonNext.setEnabled(false);
            buttonNext.setTextColor(0xff8a9092);

            // Six characters move focus to the second part automatically. Typing a seventh
            // character does not move it again.
            if (s.toString().length() == 6) {
                editIdentitySencond.requestFocus();
            }
        }
    };

    /**
     * Shared by the name, second identity part and phone fields. Unlike checkNextWatcher, it also
     * clears any code already typed.
     */
    private TextWatcher editWatcher = new TextWatcher() {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            layoutSmsNumber.setVisibility(View.GONE);
            buttonNext.setEnabled(false);
            buttonNext.setTextColor(0xff8a9092);
            // The code field itself has no watcher, so clearing it here does not trigger another
            // reset.
            editIdentityNumber.setText("");
        }
    };

    private void initLayout() {
        // The device action picks the sign-up title and subtitle; any other action uses the
        // self-identification ones.
        headerView.setTitle(identifierType == AppState.AuthAction.device ? R.string.sign_up : R.string.title_self_identifier);
        ((TextView)view.findViewById(R.id.text_phone_sub_title)).setText(identifierType == AppState.AuthAction.device ? R.string.sub_title_phone_identify_join : R.string.sub_title_phone_identify);
        headerView.setScrollView((ObservableScrollView)view.findViewById(R.id.scroll_phone_identifier));

        layoutSmsNumber = (LinearLayout) view.findViewById(R.id.layout_sms_number);
        editName = (EditText) view.findViewById(R.id.edit_name);
        editIdentityFirst = (EditText) view.findViewById(R.id.edit_front_number);
        editIdentitySencond = (EditText) view.findViewById(R.id.edit_second_number);
        editPhone = (EditText) view.findViewById(R.id.edit_phone_number);
        editIdentityNumber = (EditText) view.findViewById(R.id.edit_identity_number);
        editName.addTextChangedListener(editWatcher);
        // Only the first identity part gets checkNextWatcher, so it alone auto-advances focus.
        editIdentityFirst.addTextChangedListener(checkNextWatcher);
        editIdentitySencond.addTextChangedListener(editWatcher);
        editPhone.addTextChangedListener(editWatcher);

        buttonSelectTelecom = (Button) view.findViewById(R.id.button_telecom);
        layoutNoCredentialBottomView = (AIMBottomView) view.findViewById(R.id.layout_no_credential_bottom);
        layoutSelectTelecomBottomView = (AIMSelectTelecomBottomView) view.findViewById(R.id.layout_select_telecom_bottom_view);
        layoutSelectTelecomBottomView.setTelecomSelectButtonClickListener((button) -> setSelectTelecom(button));
        // Runs after buttonSelectTelecom is assigned, because setSelectTelecom writes to that
        // button's label.
        setSelectTelecom((Button) layoutSelectTelecomBottomView.findViewById(R.id.button_skt));
        layoutNoCredentials = (LinearLayout) view.findViewById(R.id.layout_no_credential);
        buttonNext = (Button) view.findViewById(R.id.button_next);

        // Must follow the identifierType-based title and subtitle above so that these values win.
        if(isJoin)
        {
            headerView.setTitle("AIM 회원가입");
            ((TextView)view.findViewById(R.id.text_phone_sub_title)).setText("간단한 본인확인을 통해 AIM에 가입합니다.");
        }

        layoutTerm = (TermsLayout) view.findViewById(R.id.layout_term_all);
        layoutTerm.setListener(new TermsLayout.CheckClickListener() {
            @Override
            public void onCheckClick(View view, boolean checked) {

            }

            @Override
            public void onAllCheckClick(View view, boolean checked) {
                for (int termId : termButtonList)
                {
                    PhoneIdentifierFragment.this.view.findViewById(termId).setSelected(checked);
                }
            }
        });

        ((TextView) view.findViewById(R.id.text_no_credential)).setText(Html.fromHtml(getString(R.string.no_credential_html)));


        view.findViewById(R.id.view_arrow).setOnClickListener(new OneClickListener() {
            @Override
            protected void onOneClick(View v) {
                View layoutShowSubTerm = PhoneIdentifierFragment.this.view.findViewById(R.id.layout_show_sub_term);
                // Toggles the sub-term list and swaps the arrow drawable to match the new
                // visibility.
                layoutShowSubTerm.setVisibility(layoutShowSubTerm.getVisibility() == View.GONE ? View.VISIBLE : View.GONE);
                PhoneIdentifierFragment.this.view.findViewById(R.id.view_arrow)
                        .setBackgroundResource(layoutShowSubTerm.getVisibility() == View.GONE ? R.drawable.btn_dwon_normal : R.drawable.btn_up_normal);
            }
        });
        view.findViewById(R.id.button_send_phone).setOnClickListener(new OneClickListener() {
            @Override
            protected void onOneClick(View v) {
                // Nothing is sent until every field passes checkVerify.
                if (!checkVerify()) return;

                String name = editName.getText().toString();
                // The birth date, gender and nation sent to the server are all derived from the
                // identity fields by setBirth, checkGender and checkNation.
                String birth = setBirth();
                String gender = checkGender(editIdentitySencond.getText().toString());
                String nation = checkNation(editIdentitySencond.getText().toString());
                String phone = editPhone.getText().toString();

                new APISMSAuthIssue.Request(name.trim(), birth.trim(), gender.trim(), nation.trim(), telecomCode.trim(), phone.trim())
                        .send(new ApiClient.ResultCallback<APISMSAuthIssue.Response>() {

                            @Override
                            public void onSuccess(int statusCode, APISMSAuthIssue.Response data) {
                                layoutSmsNumber.setVisibility(View.VISIBLE);
                                editIdentityNumber.setText("");

                                // addTimer replaces countDownTimer. Without cancelling the old one
                                // first, it would keep ticking on the same timer text and later
                                // fire its own reset.
                                if (countDownTimer != null) {
                                    countDownTimer.cancel();
                                }
                                // validation is parsed as a whole number of seconds. A non-numeric
                                // value would throw here, before the button is enabled.
                                addTimer(Integer.parseInt(data.data.validation));
                                countDownTimer.start();

                                buttonNext.setEnabled(true);
                                buttonNext.setTextColor(0xffffffff);
                                sequenceNumber = data.data.sequence_number;
                            }

                            @Override
                            public void onFailure(int statusCode, APISMSAuthIssue.Response data) {
                                if (getContext() == null) return;

                                // Result code 300011 is shown in a dialog with the server's title
                                // and content. Other failures show a toast when the message is
                                // non-empty, then reset the code row and next button.
                                if (data.result.code == 300011) {
                                    (new CommonDialog(getAIMBaseActivity())).titleOneButton(null)
                                            .setMessage(data.data.error_title, data.data.error_content)
                                            .show(true, "onFailure");
                                } else {
                                    if (!data.getErrorMessage().isEmpty()) {
                                        AIMToast.makeTextMoreDark(getContext(), data.getErrorMessage(), Toast.LENGTH_LONG, 56).show();
                                    }

                                    layoutSmsNumber.setVisibility(View.GONE);
                                    buttonNext.setEnabled(false);
                                    buttonNext.setTextColor(0xff8a9092);
                                }
                            }
                        });
            }
        });

        setClickListener();
        setFocusListener();

    }

    /**
     * Builds the countdown but does not start it; the caller starts it. The length is validTime
     * seconds ticking every second, so 180 gives 180000 ms.
     */
    private void addTimer(int validTime) {
        countDownTimer = null;
        countDownTimer = new CountDownTimer(validTime * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // The cast binds to millisUntilFinished before the division. At 65000 ms this
                // gives 65 s, so minute 1 and sec 5, shown as "1:05". Minutes are never
                // zero-padded.
                int seconds = (int) millisUntilFinished / 1000;
                int minute = (seconds / 60);
                int sec = seconds - minute * 60;
                String secString = "";

                if (minute == 0 && sec == 0) {
                    ((TextView) view.findViewById(R.id.text_timer)).setText("00:00");
                } else {
                    if (sec < 10) {
                        secString = "0" + sec;
                    } else {
                        secString = sec + "";
                    }
                    ((TextView) view.findViewById(R.id.text_timer)).setText(minute + ":" + secString);
                }
            }

            @Override
            public void onFinish() {
                // On expiry the code row hides, the typed code is cleared and next is disabled, so
                // an expired code cannot be confirmed.
                countDownTimer = null;
                layoutSmsNumber.setVisibility(View.GONE);
                editIdentityNumber.setText("");
                buttonNext.setEnabled(false);
            }
        };
    }

    /**
     * Builds a yyyy-MM-dd date from the six-digit first part and a century chosen by the second
     * part. For example, "990101" with "1" becomes "19990101" and then "1999-01-01".
     */
    private String setBirth() {
        String first = editIdentityFirst.getText().toString();
        String sencond = editIdentitySencond.getText().toString();

        // The prefix is added only when the second part is exactly one of these single digits.
        // Anything else leaves first unprefixed.
        if (sencond.equals("1") || sencond.equals("2") || sencond.equals("5") || sencond.equals("6")) {
            first = "19" + first;
        }
        if (sencond.equals("3") || sencond.equals("4") || sencond.equals("7") || sencond.equals("8")) {
            first = "20" + first;
        }
        // If no century prefix was added, a six-character first part fails this length check and
        // the result is the empty string.
        if (first.length() < 8) return "";

        // This assumes the first part holds digits from index 0 to 8. Characters beyond the eighth
        // are ignored.
        return first.substring(0, 4) + "-" + first.substring(4, 6) + "-" + first.substring(6, 8);
    }

    /**
     * Empty input, "0" and "9" give an empty string, which checkVerify treats as invalid. "1",
     * "3", "5" and "7" map to male, and every other value maps to female.
     */
    private String checkGender(String gender) {
        if (gender.isEmpty() || gender.equals("9") || gender.equals("0")) return "";

        if (gender.equals("1") || gender.equals("3") || gender.equals("5") || gender.equals("7")) {
            return "male";
        } else {
            return "female";
        }
    }

    /**
     * Returns "" for empty input, "0" or "9", "2" for "5" to "8", and "1" for every other value.
     */
    private String checkNation(String nation) {
        if (nation.isEmpty() || nation.equals("9") || nation.equals("0")) return "";

        if (nation.equals("5") || nation.equals("6") || nation.equals("7") || nation.equals("8")) {
            return "2";
        } else {
            return "1";
        }
    }

    // 확인번호 전송시 검사
    private boolean checkVerify() {
        // The checks run in a fixed order and stop at the first failure. Where a field is at
        // fault, its keyboard opens and a toast names the problem.
        if (getContext() == null) return false;

        if (!layoutTerm.getCheckButton().isSelected()) {
            AIMToast.makeTextMoreDark(getContext(), R.string.toast_warning_all_terms, Toast.LENGTH_LONG, 56).show();
            return false;
        } else if (editName.getText().toString().trim().isEmpty()) {
            showKeyboard(editName);
            AIMToast.makeTextMoreDark(getContext(), R.string.toast_warning_name, Toast.LENGTH_LONG, 56).show();
            return false;
        } else if (editIdentityFirst.getText().toString().trim().isEmpty()) {
            showKeyboard(editIdentityFirst);
            AIMToast.makeTextMoreDark(getContext(), R.string.toast_warning_nation_identifier, Toast.LENGTH_LONG, 56).show();
            return false;
        } else if (editIdentitySencond.getText().toString().trim().isEmpty() || checkGender(editIdentitySencond.getText().toString()).isEmpty()) {
            showKeyboard(editIdentitySencond);
            AIMToast.makeTextMoreDark(getContext(), R.string.toast_warning_nation_identifier, Toast.LENGTH_LONG, 56).show();
            return false;
        } else if (telecomCode.isEmpty()) {
            AIMToast.makeTextMoreDark(getContext(), R.string.toast_warning_select_telecom, Toast.LENGTH_LONG, 56).show();
            return false;
        } else if (editPhone.getText().toString().trim().isEmpty()) {
            showKeyboard(editPhone);
            AIMToast.makeTextMoreDark(getContext(), R.string.toast_warning_phone, Toast.LENGTH_LONG, 56).show();
            return false;
        } else {
            return true;
        }
    }

    // 인증 확인시 검사
    private boolean checkConfirmVerify() {
        // Confirming re-runs every send-time check first, so edited or cleared fields block
        // confirmation as well.
        if (getContext() == null || !checkVerify()) return false;

        // A code shorter than six characters is refused before any request is made.
        if (layoutSmsNumber.getVisibility() == View.INVISIBLE || editIdentityNumber.getText().toString().length() < 6) {
            showKeyboard(editIdentityNumber);
            AIMToast.makeTextMoreDark(getContext(), R.string.toast_warning_identifier_number, Toast.LENGTH_LONG, 56).show();
            return false;
        }

        return true;
    }

    private void setClickListener() {
        buttonSelectTelecom.setOnClickListener(new OneClickListener() {
            @Override
            protected void onOneClick(View v) {
                layoutSelectTelecomBottomView.showView();
            }
        });

        view.findViewById(R.id.layout_term_user_service).setOnClickListener(oneClickListener);
        view.findViewById(R.id.layout_term_individual).setOnClickListener(oneClickListener);
        view.findViewById(R.id.layout_term_individual_another_use).setOnClickListener(oneClickListener);

        view.findViewById(R.id.layout_identifier_use_term).setOnClickListener(oneClickListener);
        view.findViewById(R.id.layout_phone_identifier_term).setOnClickListener(oneClickListener);
        view.findViewById(R.id.layout_telecom_identifier_term).setOnClickListener(oneClickListener);

        // The toggles share oneClickListener with the document rows; the switch on view id
        // separates the two kinds.
        for (int termId : termButtonList) {
                    view.findViewById(termId).setOnClickListener(oneClickListener);
        }

        // The next button is enabled only after a successful issue, and sendConfirm still
        // re-checks every field.
        buttonNext.setOnClickListener(new OneClickListener() {
            @Override
            protected void onOneClick(View v) {
                sendConfirm();
            }
        });

        layoutNoCredentials.setOnClickListener(new OneClickListener() {
            @Override
            protected void onOneClick(View v) {
                layoutNoCredentialBottomView.showView();
            }
        });

    }

    /**
     * The button's tag becomes the carrier code sent with the issue request. In the label, each
     * space followed by "알" becomes a line break so the text wraps there.
     */
    private void setSelectTelecom(Button button) {
        buttonSelectTelecom.setText(button.getText().toString().replace(" 알", "\n알"));
        telecomCode = button.getTag().toString();
    }

    private void sendConfirm() {
        if (!checkConfirmVerify()) return;

        String code = editIdentityNumber.getText().toString();
        String phone = editPhone.getText().toString();
        // The global UDID is cleared for the duration of the request. It is restored in onFailure
        // and left cleared after success.
        String udid = AppState.VIRTUAL_UDID;
        AppState.VIRTUAL_UDID = "";
        new APISMSAuthConfirm.Request(code, phone, sequenceNumber,  identifierType.toString(), aim_id,event_code)
                .send(new ApiClient.ResultCallback<APISMSAuthConfirm.Response>() {

                    @Override
                    public void onSuccess(int statusCode, APISMSAuthConfirm.Response data) {
                        AnalyticsTracker.logEvent(String.format("phone_identifier_%s_complete",  identifierType.toString()), null, getContext());
                        // Hands the aim_id from the response to the owner. The callback is
                        // whatever the constructor received.
                        callback.run(PhoneIdentifierFragment.this, data.data.aim_id);
                    }

                    @Override
                    public void onFailure(int statusCode, APISMSAuthConfirm.Response data) {
                        // The UDID is restored before the early return, so it comes back even when
                        // the fragment is detached or data is null.
                        AppState.VIRTUAL_UDID = udid;

                        if (getContext() == null || data == null) return;

                        String content;
                        // Result code 401 replaces the server's content with a local string. Every
                        // other code keeps data.data.error_content.
                        if(data.result.code == 401)
                            content = getString(R.string.content_fail_one_user_device);
                        else
                            content = data.data.error_content;

                        // Only result code 300013 resets the code row and next button and shows a
                        // dialog. Other codes leave the pending code in place and show a toast.
                        if (data.result.code == 300013) {
                            layoutSmsNumber.setVisibility(View.GONE);
                            view.findViewById(R.id.button_next).setEnabled(false);
                            editIdentityNumber.setText("");
                            ((Button) view.findViewById(R.id.button_next)).setTextColor(0xff8a9092);
                           (new CommonDialog(getAIMBaseActivity())).titleOneButton(null)
                                   .setMessage(data.data.error_title, content)
                                   .show(true, "onFailure");
                        } else {
                            AIMToast.makeTextMoreDark(getContext(), content, Toast.LENGTH_LONG, 56).show();
                            return;
                        }
                    }
                });
    }

    private void unRegisterSmsRetrieverReceiver() {
        if (smsRetrieverReceiver != null) {
            // The receiver is cleared after unregistering, so a second call does nothing.
            getAIMBaseActivity().unregisterReceiver(smsRetrieverReceiver);
            smsRetrieverReceiver = null;
        }
    }

    @Override
    public void onDestroyView() {
        // The receiver is unregistered and the timer cancelled before the view is torn down.
        unRegisterSmsRetrieverReceiver();
        // Cancelling stops further onTick and onFinish calls, which would otherwise reach views
        // being destroyed.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void permissionRequestFailed(PermissionRequestInfo permissionRequestInfo) {
        super.permissionRequestFailed(permissionRequestInfo);
    }

    /**
     * Prefills the phone field from the SIM's line number and tells the user with a snackbar.
     */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    private void setPhoneNumber() {
        if (getContext() == null) return;

        TelephonyManager mgr = (TelephonyManager) getContext().getSystemService(Context.TELEPHONY_SERVICE);
        if (mgr == null) return;

        try {
            int simState = mgr.getSimState();
            // These SIM states mean no readable card, so the field is left alone.
            if (simState == TelephonyManager.SIM_STATE_UNKNOWN || simState == TelephonyManager.SIM_STATE_ABSENT
                    || simState == TelephonyManager.SIM_STATE_PERM_DISABLED || simState == TelephonyManager.SIM_STATE_CARD_IO_ERROR
                    || simState == TelephonyManager.SIM_STATE_CARD_RESTRICTED) {
                return;
            }

            String phone = mgr.getLine1Number();
            // A leading "+82" becomes "0" and dashes are removed. If getLine1Number returns null,
            // this throws a NullPointerException, which the empty catch swallows, leaving the
            // field unchanged.
            phone = phone.replace("+82", "0").replace("-", "");
            editPhone.setText(phone);
            final Snackbar snackbar = Snackbar.make(view, "에임이 전화번호를 대신 입력해드릴게요.", Snackbar.LENGTH_LONG);
            snackbar.show();
        } catch (Exception e) {

        }
    }
}
