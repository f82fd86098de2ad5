/*
 * Drives a PIN entry screen: keypad taps arrive through the PinClickListener methods, build up
 * pinString, and each change is drawn by changePinNumber on the row of indicator views. When the
 * PIN reaches AppState.PIN_MAX_LENGTH, it is checked against prevPin if one was given, then handed
 * to the callback. The fluent setters (title, back button, previous PIN, callback, fingerprint)
 * must be called before the view is created, because initLayout reads them once from
 * onViewCreated. An optional fingerprint prompt reports success to the same callback, and
 * showWrongMessage lets the caller show a failure count and reset the entry.
 */
package co.garrivio.android.scene.fragment;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Vibrator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.support.AppState;
import app.support.BiConsumer;
import app.support.Consumer;
import app.support.DisplayHelper;

import co.garrivio.android.R;
import co.garrivio.android.scene.base.AIMBaseFragment;
import co.garrivio.android.scene.base.AIMBizLogic;
import co.garrivio.android.scene.base.HeaderView;
import co.garrivio.android.scene.base.view.AIMToast;
import co.garrivio.android.scene.base.view.PinKeyPadLayout;

public class PinConfirmFragment extends AIMBaseFragment implements PinKeyPadLayout.PinClickListener {
    protected HeaderView headerView = null;
    protected PinKeyPadLayout layoutPinKeyPad = null;
    /**
     * Digits entered so far; onClickNumber keeps its length between 0 and AppState.PIN_MAX_LENGTH.
     */
    protected String pinString = "";
    protected LinearLayout layoutWrongMessage = null;
    protected TextView textInputPassword = null;
    protected LinearLayout layoutPinNumbers = null;

    /**
     * Holds the handler with the pending runPinCicle post, so the next change can cancel it before
     * scheduling a new one.
     */
    protected Handler handler = null;

    protected LinearLayout layoutTitle = null;
    protected String title = null;
    protected String subTitle = null;

    /**
     * When non-empty, a full-length entry must equal this value or it is rejected and cleared.
     */
    private String prevPin = "";

    private Vibrator vibrator = null;

    /**
     * Passed to headerView.setBackButton in initLayout.
     */
    protected int backButtonType = 0;

    private Consumer<String> callback = null;

    private boolean isShowFingerprint = false;
    public PinConfirmFragment setShowFingerprint(boolean showFingerprint) {
        isShowFingerprint = showFingerprint;
        return this;
    }

    @SuppressLint("ValidFragment")
    public PinConfirmFragment() {
    }

    /**
     * Redraws the indicators without revealing any digit: entered positions become 15dp circles
     * and the rest become 2dp lines. It is posted 200 ms after each change, which hides the digit
     * that changePinNumber briefly shows.
     */
    protected Runnable runPinCicle = new Runnable() {
        @Override
        public void run() {

            for (int index = 0; index < layoutPinNumbers.getChildCount(); index++) {
                TextView numberView = (TextView) layoutPinNumbers.getChildAt(index);
                numberView.setBackgroundColor(0x00FFFFFF);
                numberView.setText("");
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) numberView.getLayoutParams();
                params.topMargin = 0;
                if (index <= pinString.length() - 1) {
                    params.height = (int) DisplayHelper.instance().dp2px(15.0f);
                    numberView.setLayoutParams(params);
                    numberView.setBackgroundResource(R.drawable.circle_pin);
                } else {
                    params.height = (int) DisplayHelper.instance().dp2px(2.0f);
                    numberView.setLayoutParams(params);
                    numberView.setBackgroundResource(R.drawable.line_pin);
                }
            }
        }
    };

    /**
     * Cancels any pending redraw and schedules a fresh one 200 ms out, so the last digit stays
     * visible for the full delay after the latest key. It then draws at once. With isShowOne
     * false, the newest position shows its digit as text in a taller 30dp view with a -3dp top
     * margin. With isShowOne true, every entered position is a circle. Example: pinString "123"
     * and false gives circles at 0 and 1, "3" at 2, and lines from 3 onward.
     */
    protected void changePinNumber(boolean isShowOne) {
        if (handler != null) {
            handler.removeCallbacks(runPinCicle);
            handler = null;
        }
        handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(runPinCicle, 200);
        for (int index = 0; index < layoutPinNumbers.getChildCount(); index++) {
            TextView numberView = (TextView) layoutPinNumbers.getChildAt(index);
            numberView.setBackgroundColor(0x00FFFFFF);
            numberView.setText("");
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) numberView.getLayoutParams();

            params.topMargin = 0;

            // With an empty pinString, length - 1 is -1, so no branch before the last one matches
            // and every position becomes a line.
            if (index <= pinString.length() - 1 && isShowOne) {
                params.height = (int) DisplayHelper.instance().dp2px(15.0f);
                numberView.setLayoutParams(params);
                numberView.setBackgroundResource(R.drawable.circle_pin);
            } else if (index < pinString.length() - 1) {
                params.height = (int) DisplayHelper.instance().dp2px(15.0f);
                numberView.setLayoutParams(params);
                numberView.setBackgroundResource(R.drawable.circle_pin);
            } else if (index == pinString.length() - 1) {
                params.topMargin = (int) DisplayHelper.instance().dp2px(-3.0f);
                params.height = (int) DisplayHelper.instance().dp2px(30.0f);
                numberView.setText(pinString.substring(index, index + 1));
                numberView.setLayoutParams(params);
            } else {
                params.height = (int) DisplayHelper.instance().dp2px(2.0f);
                numberView.setLayoutParams(params);
                numberView.setBackgroundResource(R.drawable.line_pin);
            }
        }
    }

    /**
     * Both branches hide the wrong-PIN message; the input prompt is shown only when isFinger is
     * false.
     */
    protected void checkFingerPrint(boolean isFinger) {

        if (isFinger) {
            layoutWrongMessage.setVisibility(View.GONE);
            textInputPassword.setVisibility(View.GONE);
        } else {
            layoutWrongMessage.setVisibility(View.GONE);
            textInputPassword.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The 800 ms delay keeps the mismatch toast and the full indicator row on screen before
     * onClear resets the entry.
     */
    public void delayOnClear() {
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                onClear();
            }
        }, 800);
    }

    protected void initLayout() {
        // Without a context, nothing is bound and the view fields stay null.
        if (getContext() == null) return;

        vibrator = (Vibrator) getContext().getSystemService(Context.VIBRATOR_SERVICE);
        headerView = (HeaderView) view.findViewById(R.id.view_header);
        layoutPinKeyPad = (PinKeyPadLayout) view.findViewById(R.id.layout_pin_key_pad);
        layoutWrongMessage = (LinearLayout) view.findViewById(R.id.layout_wrong_messge);
        textInputPassword = (TextView) view.findViewById(R.id.text_password_input);
        layoutPinNumbers = (LinearLayout) view.findViewById(R.id.layout_pin_numbers);

        checkFingerPrint(false);

        layoutPinKeyPad.setListener(this);
        // pinString is still empty here, so this draws every position as a line.
        changePinNumber(false);

        headerView.setBackButton(backButtonType);

        layoutTitle = (LinearLayout) view.findViewById(R.id.layout_set_title);
        // The custom title replaces the input prompt only when both title and subTitle were set.
        if (title != null && subTitle != null) {
            ((TextView) view.findViewById(R.id.text_main_title)).setText(title);
            ((TextView) view.findViewById(R.id.text_main_sub_title)).setText(subTitle);
            textInputPassword.setVisibility(View.GONE);
            layoutTitle.setVisibility(View.VISIBLE);
        }

        if( isShowFingerprint) {
            // On a confirmed fingerprint, the callback receives an empty string instead of digits;
            // a failed or cancelled check leaves the keypad active.
            AIMBizLogic.confirmFingerprint(getAIMBaseActivity(), new BiConsumer<Boolean, Dialog>() {
                @Override
                public void run(Boolean isConfirm, Dialog biDialog) {
                    if (Boolean.TRUE.equals(isConfirm)) {
                        callback.run("");
                    }
                }

            },false);
        }

    }

    @Override
    public void onClear() {
        pinString = "";
        changePinNumber(false);
    }

    @Override
    public void onClickNumber(String number) {

        if (getContext() == null) return;

        // Taps beyond the maximum length are ignored.
        if (pinString.length() == AppState.PIN_MAX_LENGTH) return;

        pinString += number;
        changePinNumber(false);

        if (vibrator != null) {
            vibrator.vibrate(5);
        }

        if (pinString.length() == AppState.PIN_MAX_LENGTH) {

            // A mismatch never reaches the callback; the entry is cleared after the delay. When
            // prevPin is empty, any full-length PIN is accepted.
            if (prevPin.isEmpty() == false && prevPin.equals(pinString) == false) {
                AIMToast.makeText(getContext(), R.string.toast_not_correct_pin, Toast.LENGTH_SHORT).show();
                delayOnClear();
                return;
            }

            callback.run(pinString);
        }
    }

    @Override
    public void onDeleteNumber() {
        if (pinString.length() == 0) return;
        pinString = pinString.substring(0, pinString.length() - 1);
        // true draws the remaining digits as circles, so deleting never reveals a digit.
        changePinNumber(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base setContentView inflates the layout into the inherited view field, which is what
        // this returns.
        super.setContentView(inflater, R.layout.fragment_confirm_pin);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // initLayout runs here because it looks up views from the inflated view.
        initLayout();
    }

    public PinConfirmFragment setBackButton(int backButton) {
        backButtonType = backButton;
        return this;
    }

    public PinConfirmFragment setTitle(String setTitle, String setSubTitle) {
        this.title = setTitle;
        this.subTitle = setSubTitle;
        return this;
    }

    @Override
    public void setContent() {
        setStatusbarResID(R.color.statusbar_green);
    }

    public PinConfirmFragment setPrevPin(String prevPin) {
        this.prevPin = prevPin;
        return this;
    }

    public PinConfirmFragment setCallback(Consumer<String> callback) {
        this.callback = callback;
        return this;
    }

    /**
     * failCount must be a decimal integer string, or Integer.parseInt throws
     * NumberFormatException. Values above 2 show the fixed three-out texts; lower values are
     * formatted into the count message, for example "2". Both branches clear the current entry.
     */
    public void showWrongMessage(String failCount) {
        // Does nothing once the fragment is detached.
        if ( isAdded() == false ) return;

        int failCountValue = Integer.parseInt(failCount);
        layoutTitle.setVisibility(View.GONE);
        layoutWrongMessage.setVisibility(View.VISIBLE);
        textInputPassword.setVisibility(View.GONE);

        if (failCountValue > 2) {
            ((TextView) view.findViewById(R.id.text_wrong_result)).setText(getString(R.string.wrong_three_out_message));
            ((TextView) view.findViewById(R.id.text_sub_wrong_result)).setText(getString(R.string.wront_sub_three_out_message));
            onClear();
        } else {
            ((TextView) view.findViewById(R.id.text_sub_wrong_result)).setText(getString(R.string.wrong_pin_count_message, failCount));
            onClear();
        }
    }
}
