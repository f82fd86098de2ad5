/*
 * Builds and shows the app's modal popups on top of an AIMBaseActivity, and tracks them all
 * through one static Dialog field, so only one popup built here is tracked at a time. A caller
 * creates an instance, which first closes whatever popup is tracked. It then calls one builder
 * method, which inflates a layout into a new Dialog and wires its buttons, then any setters that
 * fill text in that layout, and last show(), which displays the popup and logs an analytics event.
 * Button handlers close the popup through the static dismiss() and report the choice through
 * OkCancelListener or small callback objects. The per-instance autoDismiss flag and callback Task
 * are read when a click or a dismissal happens, not when they are set.
 */
package app.support;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.view.Window;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.LinearLayoutManager;

import contents.ContentsArticle;

import co.garrivio.android.R;
import co.garrivio.android.data.Asset;
import co.garrivio.android.model.data.ErrorContentData;
import co.garrivio.android.scene.activity.PortfolioMainActivity;
import co.garrivio.android.scene.base.AIMBaseActivity;
import co.garrivio.android.scene.base.AIMBaseFragment;
import co.garrivio.android.scene.base.OneClickListener;
import co.garrivio.android.scene.base.view.EmailRecyclerView;
import co.garrivio.android.scene.fragment.ContentsDetailFragment;
import co.garrivio.android.scene.fragment.ErrorInformationFragment;
import co.garrivio.android.scene.fragment.ExchangeRateExplainFragment;

import com.airbnb.lottie.LottieAnimationView;

/**
 * Every builder opens the same way: a new Dialog on activity with the custom dialog theme replaces
 * the shared one, and FEATURE_NO_TITLE is requested before setContentView, because Android rejects
 * window features requested after content is set. Every builder and setter returns this, so calls
 * chain into a single show().
 */
public class CommonDialog {

    /**
     * Shared by every instance and by the static handlers. Each builder overwrites it, dismiss()
     * and the dismiss listener in show() set it back to null, and the setters, show() and
     * getDialog() act on whatever it holds at the moment of the call, even a popup another
     * instance built.
     */
    public static Dialog dialog = null;
    /**
     * Owner used as the Dialog's context, for string lookups, fragment navigation and the screen
     * name logged by show(). Several builders return early without building a popup when it is
     * null.
     */
    protected AIMBaseActivity activity = null;
    /**
     * Read when a button is clicked, not when the handler is attached, so setAutoDismiss() takes
     * effect whether it is called before or after the builder. Only the handlers that test it
     * honour it; with false they leave the popup open and the caller must call dismiss().
     */
    protected boolean autoDismiss = true;
    /**
     * Run by the dismiss listener installed in show(), and only when the dismissed dialog is still
     * the one held in the shared field.
     */
    protected Task callback = null;
    /**
     * When set, its animation is cancelled in that same dismiss listener, after callback has run.
     */
    protected LottieAnimationView animationView = null;
    /**
     * Star rating picked in the feedback popup. It is 0 until a star is tapped, then the tapped
     * star's position counted from 1, so 1 to 5.
     */
    private int feedbackScore = 0;

    /**
     * Closes any popup that is currently tracked before anything new is built, so each new
     * instance starts with the shared field null.
     */
    public CommonDialog(AIMBaseActivity activity) {

        this.activity = activity;

        dismiss();
    }

    /**
     * Closes first and only then notifies, so the listener runs with the shared field already
     * null, and a popup the listener opens through this class is not closed by this handler. A
     * null listener just closes. The welcome handlers below take the same steps and ignore
     * autoDismiss.
     */
    private static void onWelcomeChildOkClick(OkCancelListener listener, View view) {
        dismiss();

        if (null == listener) {
            return;
        }

        listener.okClick();
    }

    /**
     * Wired to the OK button of welcomeDialog.
     */
    private static void onWelcomeOkClick(OkCancelListener listener, View view) {
        dismiss();

        if (null == listener) {
            return;
        }

        listener.okClick();
    }

    /**
     * Wired to the OK button of welcomeToChildDialog.
     */
    private static void onWelcomeToChildOkClick(OkCancelListener listener, View view) {
        dismiss();

        if (null == listener) {
            return;
        }

        listener.okClick();
    }

    /**
     * Closes the tracked popup if it is showing, and in every case clears the shared field, so a
     * second call does nothing. An IllegalArgumentException, which the window manager can raise
     * when the dialog's window is no longer attached, is swallowed and the field is still cleared,
     * so the class is ready for the next builder.
     */
    public static void dismiss() {
        try {
            if (null != dialog && true == dialog.isShowing()) {
                dialog.dismiss();
            }

            dialog = null;

        } catch (IllegalArgumentException e) {
            dialog = null;
        }
    }

    /**
     * Logs the selection event with the activity as context, closes the popup, then runs the given
     * Task. The Task is run without a null check, so almostThereDialog needs a non-null callback.
     * This parameter shadows the callback field; that field is run only from show()'s dismiss
     * listener.
     */
    private void onPortfolioSelectClick(Task callback, View view) {
        AnalyticsTracker.logEvent("InF_New_Button_Portfolio_Select", null, activity);

        dismiss();
        callback.run();
    }

    /**
     * Used by childAccountMakeResultPopup. It closes before notifying, in the same order as the
     * welcome handlers.
     */
    private static void onChildMakeOkClick(OkCancelListener listener, View view) {
        CommonDialog.dismiss();

        if (null == listener) {
            return;
        }

        listener.okClick();
    }

    /**
     * The cancel path of the child result popup only closes, so cancelClick() is never called from
     * that popup.
     */
    private static void onChildMakeCancelClick(View view) {
        CommonDialog.dismiss();
    }

    /**
     * Used by endPromotionDialog. It closes first and notifies only a non-null listener.
     */
    private static void onEndPromotionOkClick(OkCancelListener listener, View view) {
        CommonDialog.dismiss();
        if (null == listener) {
            return;
        }

        listener.okClick();
    }

    /**
     * Closes the feedback popup without running the score callback, so the caller hears nothing on
     * cancel apart from whatever show()'s dismiss listener runs.
     */
    private static void onFeedbackCancelClick(View view) {
        CommonDialog.dismiss();
    }

    /**
     * Passes the current score before closing, so an OK with no star tapped reports 0. The
     * callback runs while the popup is still showing and still held in the shared field.
     */
    private void onFeedbackScoreClick(Consumer<Integer> callback, View view) {
        callback.run(feedbackScore);

        CommonDialog.dismiss();
    }

    /**
     * Runs the callback with true before closing; the No handler below does the same with false.
     * Neither checks the callback for null.
     */
    private static void onFirstOrderYesClick(Consumer<Boolean> callback, View view) {
        callback.run(true);

        CommonDialog.dismiss();
    }

    private static void onFirstOrderNoClick(Consumer<Boolean> callback, View view) {
        callback.run(false);

        CommonDialog.dismiss();
    }

    /**
     * Runs the listener before closing and with no null check, so infoRenewDialog needs a non-null
     * listener.
     */
    private static void onRenewNowClick(OkCancelListener listener, View view) {
        listener.okClick();
        CommonDialog.dismiss();
    }

    /**
     * Hands the typed code to the callback with true but does not close the popup, so closing is
     * left to the callback or to other code calling dismiss(). An empty field arrives as an empty
     * string.
     */
    private static void onInputEventCodeOkClick(BiConsumer<Boolean, String> callback, EditText edit, View view) {
        callback.run(true, edit.getText().toString());
    }

    /**
     * Cancel closes first, then reports false with an empty string, so the callback tells cancel
     * from OK by the flag, not by the text.
     */
    private static void onInputEventCodeCancelClick(BiConsumer<Boolean, String> callback, View view) {
        CommonDialog.dismiss();

        callback.run(false, "");
    }

    /**
     * Fills the three zone messages from the first three entries of the zone list in Asset data.
     * That data is read through the context argument, while the dialog itself is built on
     * activity. The list must hold at least three entries or get(2) throws
     * IndexOutOfBoundsException. OK closes only when autoDismiss is true and reports nothing to
     * the caller.
     */
    public CommonDialog EstherFeedbackDialog(Context context) {
        dialog = new Dialog(activity, R.style.CustomTheme_CustomDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_esther_feedback);

        Button buttonOk = dialog.findViewById(R.id.button_ok);

        ((TextView) dialog.findViewById(R.id.text_green_zone_message)).setText(Asset.data()
                .getMddZoneInfo(context).mdd_zone_list.get(0).description);
        ((TextView) dialog.findViewById(R.id.text_orange_zone_message)).setText(Asset.data()
                .getMddZoneInfo(context).mdd_zone_list.get(1).description);
        ((TextView) dialog.findViewById(R.id.text_red_zone_message)).setText(Asset.data()
                .getMddZoneInfo(context).mdd_zone_list.get(2).description);

        buttonOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (true == autoDismiss) {
                    dismiss();
                }
            }
        });

        return this;
    }

    /**
     * Two-button withdrawal confirmation whose message and title depend on contractType. OK closes
     * and then calls okClick; Cancel calls cancelClick and then closes. The formatted message goes
     * through Html.fromHtml, so markup in the resource, with strMoney put in, shows as styled
     * text.
     */
    public CommonDialog accountWithdraw(AppState.ContractType contractType,
                                        OkCancelListener listener, String strMoney) {
        dialog = new Dialog(activity, R.style.CustomTheme_CustomDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_account_withdraw);

        Button buttonOk = dialog.findViewById(R.id.button_ok);
        Button buttonCancel = dialog.findViewById(R.id.button_cancel);

        buttonOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();

                if (null == listener) {
                    return;
                }

                listener.okClick();

            }
        });

        buttonCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != listener) {
                    listener.cancelClick();
                }

                dismiss();
            }
        });

        // The message is chosen in two steps. First, add picks the add format and every other type
        // the plain format; then restart overrides either. So add gives the add format, restart
        // gives the restart format, and any other type gives the plain one.
        int msgId =  contractType == AppState.ContractType.add
                ? R.string.support_account_add_withdraw_format
                : R.string.support_account_withdraw_format;
        msgId = contractType == AppState.ContractType.restart
                ? R.string.support_account_restart_withdraw_format : msgId;
        ((TextView) dialog.findViewById(R.id.text_format_money)).setText(Html
                .fromHtml(activity.getString(msgId, strMoney)));

        // The title tells apart only the add type. Restart and every other type get the
        // other-withdraw title, although restart has its own message above.
        int titleMsgId = contractType == AppState.ContractType.add
                ? R.string.title_dialog_add_withdraw : R.string.title_dialog_another_withdraw;
        ((TextView) dialog.findViewById(R.id.text_popup_title)).setText(titleMsgId);

        return this;
    }

    public CommonDialog almostThereDialog(Task callback) {
        dialog = new Dialog(activity, R.style.CustomTheme_CustomDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_almost_there);

        Button buttonOk = dialog.findViewById(R.id.button_ok);

        buttonOk.setOnClickListener(view -> onPortfolioSelectClick(callback, view));

        return this;
    }

    /**
     * Like accountWithdraw, but the message uses one fixed resource filled with the amount,
     * AppState.NAME and the bracketed account number, and a subtitle shows the bank name.
     * contractType changes only the title.
     */
    public CommonDialog anotherWithdraw(AppState.ContractType contractType,
                                        OkCancelListener listener, String strMoney, String accountNumber,
                                        String strBank) {
        dialog = new Dialog(activity, R.style.CustomTheme_CustomDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_another_withdraw);

        Button buttonOk = dialog.findViewById(R.id.button_ok);
        Button buttonCancel = dialog.findViewById(R.id.button_cancel);

        buttonOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();

                if (null == listener) {
                    return;
                }

                listener.okClick();

            }
        });

        buttonCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != listener) {
                    listener.cancelClick();
                }

                dismiss();
            }
        });

        // accountNumber must be non-null. When it is empty, a fixed literal is used. Otherwise the
        // number is wrapped with a leading space, so 123-45 becomes " (123-45)" and can follow the
        // name directly in the message.
        if (true == accountNumber.isEmpty()) {
            accountNumber = " (7*******-01)";

        } else {
            accountNumber = " (" + accountNumber + ")";
        }
        ((TextView) dialog.findViewById(R.id.text_format_money)).setText(
                Html.fromHtml(activity.getString(R.string.message_dialog_another_withdraw, strMoney,
                        AppState.NAME, accountNumber)));
        ((TextView) dialog.findViewById(R.id.text_bank_name)).setText(
                activity.getString(R.string.sub_title_dialog_another_withdraw, strBank));

        // As in accountWithdraw, only add gets its own title here.
        int titleMsgId = contractType == AppState.ContractType.add
                ? R.string.title_dialog_add_withdraw : R.string.title_dialog_another_withdraw;
        ((TextView) dialog.findViewById(R.id.text_popup_title)).setText(titleMsgId);

        return this;
    }

    /**
     * Two-button notice on which both buttons honour autoDismiss, closing before they notify the
     * listener when it is true.
     */
    public CommonDialog applyPartialWithdrawDialogToIOAUser(OkCancelListener listener) {

        dialog = new Dialog(activity, R.style.CustomTheme_CustomDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_noti_selling_part_asset_ioa_user);

        Button buttonOk = dialog.findViewById(R.id.button_ok);
        Button buttonCancel = dialog.findViewById(R.id.button_cancel);

        buttonOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (true == autoDismiss) {
                    dismiss();
                }

                if (null == listener) {
                    return;
                }

                listener.okClick();
            }
        });

        buttonCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (true == autoDismiss) {
                    dismiss();
                }

                if (null == listener) {
                    return;
                }

                listener.cancelClick();
            }
        });

        return this;
    }

    /**
     * With no activity it only clears any tracked popup and returns with the shared field null, so
     * later setters and show() do nothing. Otherwise it shows the inspection notice with period
     * formatted into the fifth text line, and OK closes before notifying.
     */
    public CommonDialog bigImageTitleHantuInspect(OkCancelListener listener, String period, boolean noticeAdvance) {

        if (null == activity) {
            dismiss();

            return this;
        }

        dialog = new Dialog(activity, R.style.CustomTheme_CustomDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_image_title_hantu_inspect);

        // When the advance notice is hidden, the fourth text line gets a fixed 30 dp top margin
        // converted to pixels. The cast assumes that line sits in a LinearLayout, and the changed
        // params take effect because they are set back on the view.
        if (noticeAdvance) {
            dialog.findViewById(R.id.fragment_text_advance_notice).setVisibility(View.VISIBLE);
        } else {
            dialog.findViewById(R.id.fragment_text_advance_notice).setVisibility(View.GONE);
            TextView textSub4 = (TextView) dialog.findViewById(R.id.fragment_text_sub_4);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) textSub4.getLayoutParams();
            params.topMargin = (int) DisplayHelper.instance().dp2px(30.f);
            textSub4.setLayoutParams(params);
        }

        Button buttonOk = dialog.findViewById(R.id.button_ok);

        TextView infoTextView = dialog.findViewById(R.id.fragment_text_sub_5);
        infoTextView.setText(activity.getString(R.string.hantu_inspect_notice_period, period));

        buttonOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();

                if (null == listener) {
                    return;
                }

                listener.okClick();
            }
        });

        return this;
    }

    /**
     * Same null-activity guard as the other image-title builders. OK always closes, ignoring
     * autoDismiss, and then calls okClick if there is a listener.
     */
    public CommonDialog bigImageTitleOneButton(OkCancelListener listener) {

        if (null == activity) {
            dismiss();

            return this;
        }

        dialog = new Dialog(activity, R.style.CustomTheme_CustomDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_image_title_one_button_big);

        Button buttonOk = dialog.findViewById(R.id.button_ok);

        buttonOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();

                if (null == listener) {
                    return;
                }

                listener.okClick();
            }
        });

        return this;
    }

    /**
     * Variant that puts the caller's message in the bold content line of the left-aligned big
     * layout. Otherwise it behaves like bigImageTitleOneButton.
     */
    public CommonDialog bigImageTitleOneButtonLeftAlign(OkCancelListener listener, String message) {

        if (null == activity) {
            dismiss();

            return this;
        }

        dialog = new Dialog(activity, R.style.CustomTheme_CustomDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_image_title_one_button_big_left_align);

        Button buttonOk = dialog.findViewById(R.id.button_ok);

        TextView infoTextView = dialog.findViewById(R.id.text_dialog_bold_content);
        infoTextView.setText(message);

        buttonOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();

                if (null == listener) {
                    return;
                }

                listener.okClick();
            }
        });

        return this;
    }

    /**
     * isIOA is a boxed Boolean that the negation below unboxes, so null throws
     * NullPointerException. warningMessage must be non-null too, because isEmpty() is called on
     * it.
     */
    public CommonDialog bigImageTitleWarningOneButton(OkCancelListener listener, String warningMessage, Boolean isIOA) {
        if (null == activity) {
            dismiss();
            return this;
        }

        dialog = new Dialog(activity, R.style.CustomTheme_CustomDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_image_title_warning_one_button_big);

        Button buttonOk = (Button) dialog.findViewById(R.id.button_ok);

        TextView warning = (TextView) dialog.findViewById(R.id.text_dialog_inspect_content);
        TextView noticeAdvance = (TextView) dialog.findViewById(R.id.text_dialog_inspect_text_advance_notice);

        // The advance-notice line shows only for users who are not IOA: with isIOA false it is
        // visible, with true it is gone.
        if (! isIOA) {
          noticeAdvance.setVisibility(View.VISIBLE);
        } else {
          noticeAdvance.setVisibility(View.GONE);
        }

        // An empty warning hides its line rather than leaving a blank line; any other text is
        // shown.
        if (warningMessage.isEmpty()) {
            warning.setVisibility(View.GONE);
        } else {
            warning.setVisibility(View.VISIBLE);
            warning.setText(warningMessage);
        }


        buttonOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dismiss();

                if (null == listener) {
                    return;
                }
                listener.okClick();
            }
        });

        return this;
    }

    /**
     * Restyles text that the layout already holds instead of setting new text. Part of the main
     * tip is coloured, and the alternate-method line is underlined and made clickable. Both
     * buttons ignore autoDismiss.
     */
    public CommonDialog cameraIssueDialog() {

        dialog = new Dialog(activity, R.style.CustomTheme_CustomDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_camera_issue);

        Button ok = (Button) dialog.findViewById(R.id.button_ok);

        TextView mainMessage = (TextView) dialog.findViewById(R.id.txt_camera_issue_tip);
        SpannableString content = new SpannableString(mainMessage.getText().toString());
        // Colours 20 characters starting where the searched phrase begins. The phrase is looked up
        // in the text the layout provides, so the layout string and this literal have to match.
        int start = mainMessage.getText().toString().indexOf("어두운 바닥에 두고 빛반사 없이 촬영");
        content.setSpan(
                new ForegroundColorSpan(Color.parseColor("#5b7eff")), start, start + 20, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mainMessage.setText(content);

        TextView anotherMethodMessage = (TextView) dialog.findViewById(R.id.txt_another_method);
        SpannableString another = new SpannableString(anotherMethodMessage.getText().toString());
        // Underlines the whole line, from index 0 to its length, with no span flags.
        another.setSpan(new UnderlineSpan(), 0, another.length(), 0);
        anotherMethodMessage.setText(another);
        anotherMethodMessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the explanation fragment, using titles from resources and detail text from
                // Asset's text info, and only then closes the popup.
                activity.pushUpFragment(new ErrorInformationFragment(new ErrorContentData(activity.getString(R.string.camera_issue_title),
                        activity.getString(R.string.camera_issue_sub_title), Asset.data()
                        .getTextInfo(activity).text_info.camera_issue_more_explain)));
                dismiss();
            }
        });

        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        return this;
    }

    /**
     * Shows the five entered values so the user can confirm them. OK closes and then notifies the
     * listener; Cancel only closes.
     */
    public CommonDialog childAccountMakeResultPopup(Context context, String dialogName, String dialogBirthday,
            String dialogEmail, String dialogPhone, String dialogAccount, OkCancelListener listener) {
        dialog = new Dialog(activity, R.style.CustomTheme_CustomDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_child_make_result);

        TextView name = (TextView) dialog.findViewById(R.id.dialog_child_make_result_name);
        name.setText(dialogName);

        TextView birthday = (TextView) dialog.findViewById(R.id.dialog_child_make_result_birthday);
        birthday.setText(dialogBirthday);

        TextView email = (TextView) dialog.findViewById(R.id.dialog_child_make_result_email);
        email.setText(dialogEmail);

        TextView phone = (TextView) dialog.findViewById(R.id.dialog_child_make_result_phone);
        phone.setText(dialogPhone);

        TextView account = (TextView) dialog.findViewById(R.id.dialog_child_make_result_account);
        account.setText(dialogAccount);

        dialog.findViewById(R.id.button_ok).setOnClickListener(view -> onChildMakeOkClick(listener, view));

        dialog.findViewById(R.id.button_cancel).setOnClickListener(view -> onChildMakeCancelClick(view));

        return this;
    }

    /**
     * Both buttons here notify the listener before closing, so the listener runs while this popup
     * is still showing and still held in the shared field. autoDismiss is ignored.
     */
    public CommonDialog customAddDepositDialog(OkCancelListener listener) {

        dialog = new Dialog(activity, R.style.CustomTheme_CustomDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_add_deposit);

        Button buttonOk = dialog.findViewById(R.id.button_ok);
        Button buttonCancel = dialog.findViewById(R.id.button_cancel);

        buttonOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (null != listener) {
                    listener.okClick();
                }

                dismiss();
            }
        });

        buttonCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != listener) {
                    listener.cancelClick();
                }

                dismiss();
            }
        });

        return this;
    }

    /**
     * Both buttons honour autoDismiss. When it is true they close first, and then they notify the
     * listener in either case.
     */
    public CommonDialog diffTwoButtonDialog(OkCancelListener listener) {

        dialog = new Dialog(activity, R.style.CustomTheme_CustomDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_diff_two_button);

        Button buttonOk = dialog.findViewById(R.id.button_ok);
        Button buttonCancel = dialog.findViewById(R.id.button_cancel);

        buttonOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (true == autoDismiss) {
                    dismiss();
                }

                if (null == listener) {
                    return;
                }

                listener.okClick();
            }
        });

        buttonCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (true == autoDismiss) {
                    dismiss();
                }

                if (null == listener) {
                    return;
                }

                listener.cancelClick();
            }
        });

        return this;
    }

    /**
     * A null context leaves no popup at all, so chained setters and show() then do nothing.
     * Otherwise the email field and the suggestion list feed each other: picking a suggestion
     * fills the field, and each edit re-checks the list.
     */
    public CommonDialog emailChangeDialog(OkCancelListener listener, Context context) {

        if (null == context) {
            dismiss();

            return this;
        }

        dialog = new Dialog(activity, R.style.CustomTheme_CustomDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_change_email);

        Button buttonOk = dialog.findViewById(R.id.button_ok);
        Button buttonCancel = dialog.findViewById(R.id.button_cancel);
        EmailRecyclerView recyclerView = dialog.findViewById(R.id.list_email);
        EditText editEmail = dialog.findViewById(R.id.edit_email);

        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setCallback(new Consumer<String>() {
            @Override
            public void run(String address) {
                // Putting the picked address in the field fires afterTextChanged below, so the
                // list is re-checked against it. The cursor is then moved to the end of the
                // address.
                editEmail.setText(address);
                editEmail.setSelection(address.length());
            }
        });

        editEmail.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Runs after every edit, including those made by setText, with the field's full
                // current text.
                recyclerView.checkEmail(editEmail.getText().toString());
            }
        });

        // The listener receives no email value. okClick runs before the popup closes.
        buttonOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (null != listener) {
                    listener.okClick();
                }

                dismiss();
            }
        });

        buttonCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != listener) {
                    listener.cancelClick();
                }

                dismiss();
            }
        });

        return this;
    }

    /**
     * point goes into the residual credit string as an integer format argument. The two notice
     * texts come from Asset's text info for activity, and OK closes before notifying.
     */
    public CommonDialog endPromotionDialog(OkCancelListener listener, int point) {

        dialog = new Dialog(activity, R.style.CustomTheme_CustomDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_end_promotion);

        Button buttonOk = dialog.findViewById(R.id.button_ok);
        TextView credit = dialog.findViewById(R.id.text_residual_credit);
        credit.setText(activity.getString(R.string.residual_credit, point));
        TextView end_notice = dialog.findViewById(R.id.text_recommend_end_notice);
        end_notice.setText(Asset.data().getTextInfo(activity).text_info.recommend_end_notice);
        TextView end_message = dialog.findViewById(R.id.text_recommend_end_message);
        end_message.setText(Asset.data().getTextInfo(activity).text_info.recommend_end_message);

        buttonOk.setOnClickListener(view -> onEndPromotionOkClick(listener, view));

        return this;
    }

    /**
     * The right button submits the star score and the left one cancels. The stars are added to the
     * score row by setFeedbackPopup before the handlers are attached.
     */
    public CommonDialog feedback(Consumer<Integer> callback) {

        dialog = new Dialog(activity, R.style.CustomTheme_CustomDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_request_feedback_view);

        Button buttonOk = dialog.findViewById(R.id.button_right);
        Button buttonCancel = dialog.findViewById(R.id.button_left);

        setFeedbackPopup(dialog);

        buttonOk.setOnClickListener(view -> onFeedbackScoreClick(callback, view));

        buttonCancel.setOnClickListener(view -> onFeedbackCancelClick(view));

        return this;
    }

    /**
     * The right button reports true and the left one false, each before the popup closes. The
     * callback is not checked for null.
     */
    public CommonDialog firstCompleteOrder(Consumer<Boolean> callback) {

        dialog = new Dialog(activity, R.style.CustomTheme_CustomDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_request_first_order_complete_view);

        Button buttonYes = dialog.findViewById(R.id.button_right);
        Button buttonNo = dialog.findViewById(R.id.button_left);

        buttonYes.setOnClickListener(view -> onFirstOrderYesClick(callback, view));

        buttonNo.setOnClickListener(view -> onFirstOrderNoClick(callback, view));

        return this;
    }

    /**
     * Returns the shared field, which may be null or may hold a popup that another instance built.
     */
    public Dialog getDialog() {
        return dialog;
    }

    /**
     * Same null-activity guard as the big image-title builders; OK ignores autoDismiss.
     */
    public CommonDialog imageTitleOneButton(OkCancelListener listener) {
        if (null == activity) {
            dismiss();
            return this;
        }

        dialog = new Dialog(activity, R.style.CustomTheme_CustomDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_image_title_one_button);

        Button buttonOk = (Button) dialog.findViewById(R.id.button_ok);
        buttonOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dismiss();

                if (null == listener) {
                    return;
                }
                listener.okClick();
            }
        });
        return this;
    }

    /**
     * Information popup with only a close control. Closing reports nothing to the caller beyond
     * the callback that show()'s dismiss listener may run.
     */
    public CommonDialog infoDialog() {

        dialog = new Dialog(activity, R.style.CustomTheme_CustomDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_info);

        dialog.findViewById(R.id.btn_info_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        return this;
    }

    /**
     * The close action goes through OneClickListener's onOneClick instead of a plain click
     * listener.
     */
    public CommonDialog infoOneButtonDialog() {
        dialog = new Dialog(activity, R.style.CustomTheme_CustomDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_info_dividend_revenue);

        View buttonOk = dialog.findViewById(R.id.button_ok);
        buttonOk.setOnClickListener(new OneClickListener() {
            @Override
            protected void onOneClick(View v) {
                dismiss();
            }
        });

        return this;
    }

    /**
     * With is_time true, the layout's title is replaced by a fixed title string; otherwise the
     * layout's own title stays. Do-now notifies and then closes. Later calls cancelClick if there
     * is a listener and then closes.
     */
    public CommonDialog infoRenewDialog(boolean is_time, OkCancelListener listener) {
        dialog = new Dialog(activity, R.style.CustomTheme_CustomDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_info_contract_renew);

        if (is_time) {
            TextView title = dialog.findViewById(R.id.text_title);
            title.setText("사전 계약 갱신 안내");
        }

        dialog.findViewById(R.id.btn_do_now).setOnClickListener(view -> onRenewNowClick(listener, view));

        dialog.findViewById(R.id.btn_later).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (null != listener) {
                    listener.cancelClick();
                }

                dismiss();
            }
        });

        return this;
    }

    /**
     * Loads the address from AppState.getInfoUrl() into the layout's WebView. The close button
     * only closes the popup.
     */
    public CommonDialog infoWebviewDialog() {

        dialog = new Dialog(activity, R.style.CustomTheme_CustomDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_webview_info);

        dialog.findViewById(R.id.btn_info_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        WebView webView = dialog.findViewById(R.id.webview);
        // JavaScript is enabled for the page loaded from AppState.getInfoUrl().
        webView.getSettings().setJavaScriptEnabled(true);
        // Each override only calls super, so the behaviour is that of the stock WebViewClient.
        // Installing a client at all keeps link navigation inside this WebView instead of handing
        // it to another app.
        webView.setWebViewClient(new WebViewClient() {
                                     @Override
                                     public void onPageFinished(WebView view, String url) {
                                         super.onPageFinished(view, url);
                                     }

                                     @Override
                                     public void onPageStarted(WebView view, String url, Bitmap favicon) {
                                         super.onPageStarted(view, url, favicon);
                                     }

                                     @Override
                                     public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                                         return super.shouldOverrideUrlLoading(view, request);
                                     }
                                 }
        );

        webView.loadUrl(AppState.getInfoUrl());

        return this;
    }

    /**
     * Close-only popup on the wrap-content info layout.
     */
    public CommonDialog infoWrapDialog() {

        dialog = new Dialog(activity, R.style.CustomTheme_CustomDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_wrap_info);

        dialog.findViewById(R.id.btn_info_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        return this;
    }

    /**
     * OK and Cancel both report through the same two-argument callback. Only Cancel closes the
     * popup.
     */
    public CommonDialog inputEventCodeDialog(BiConsumer<Boolean, String> callback) {

        dialog = new Dialog(activity, R.style.CustomTheme_CustomDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_input_event_code);

        Button buttonOk = dialog.findViewById(R.id.button_ok);
        Button buttonCancel = dialog.findViewById(R.id.button_cancel);
        EditText editCode = dialog.findViewById(R.id.edit_code);

        buttonOk.setOnClickListener(view -> onInputEventCodeOkClick(callback, editCode, view));

        buttonCancel.setOnClickListener(view -> onInputEventCodeCancelClick(callback, view));

        return this;
    }

    /**
     * Shows a caller-supplied title and content. OK closes and then notifies, ignoring
     * autoDismiss.
     */
    public CommonDialog introNoticeDialog(String title, String content, OkCancelListener listener) {

        dialog = new Dialog(activity, R.style.CustomTheme_CustomDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_checking_server_on_intro);

        TextView textTitle = (TextView) dialog.findViewById(R.id.text_title);
        textTitle.setText(title);
        TextView textContent = (TextView) dialog.findViewById(R.id.text_info);
        textContent.setText(content);

        Button buttonOk = (Button) dialog.findViewById(R.id.button_ok);
        buttonOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();

                if (null == listener) {
                    return;
                }

                listener.okClick();
            }
        });

        return this;
    }

    /**
     * Close-only popup whose close control is an ImageButton.
     */
    public CommonDialog investmentIncomePopup() {

        dialog = new Dialog(activity, R.style.CustomTheme_CustomDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_investment_income_info);

        ImageButton button = (ImageButton) dialog.findViewById(R.id.btn_info_close);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        return this;
    }

    /**
     * Reuses the generic two-button title layout and rewrites its title in bold, its content and
     * both button labels, so none of the layout's defaults show. Both buttons close before
     * notifying.
     */
    public CommonDialog notSupportChildPortfolioDialog(OkCancelListener listener) {

        dialog = new Dialog(activity, R.style.CustomTheme_CustomDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_title_two_button);

        TextView title = (TextView) dialog.findViewById(R.id.text_dialog_title);
        title.setText(R.string.popup_not_support_child_portfolio_title);
        title.setTypeface(null, Typeface.BOLD);
        TextView content = (TextView) dialog.findViewById(R.id.text_dialog_content);
        content.setText(R.string.popup_not_support_child_portfolio_content);
        Button buttonOk = (Button) dialog.findViewById(R.id.button_ok);
        buttonOk.setText(R.string.more);

        buttonOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dismiss();

                if (null == listener) {
                    return;
                }

                listener.okClick();
            }
        });

        Button buttonCancel = (Button) dialog.findViewById(R.id.button_cancel);
        buttonCancel.setText(R.string.close);

        buttonCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();

                if (null == listener) {
                    return;
                }

                listener.cancelClick();
            }
        });

        return this;
    }

    /**
     * Both buttons close before notifying; autoDismiss is ignored.
     */
    public CommonDialog notSupportWithdrawalDialog(OkCancelListener listener) {
        dialog = new Dialog(activity, R.style.CustomTheme_CustomDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_not_support_withdrawal);

        Button buttonOk = dialog.findViewById(R.id.button_ok);
        Button buttonCancel = dialog.findViewById(R.id.button_cancel);

        buttonOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();

                if (null == listener) {
                    return;
                }

                listener.okClick();
            }
        });

        buttonCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();

                if (null == listener) {
                    return;
                }

                listener.cancelClick();
            }
        });

        return this;
    }

    /**
     * Attaches no click handlers, so the popup closes only through show() with cancelable true or
     * through a dismiss() call elsewhere.
     */
    public CommonDialog noticeDialog(String title, String content, String info) {

        dialog = new Dialog(activity, R.style.CustomTheme_CustomDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_checking_server);

        TextView textTitle = (TextView) dialog.findViewById(R.id.text_title);
        textTitle.setText(title);
        TextView textSub = (TextView) dialog.findViewById(R.id.text_sub);
        textSub.setText(content);
        TextView textInfo = (TextView) dialog.findViewById(R.id.text_info);
        textInfo.setText(info);

        return this;
    }

    /**
     * OK closes and then notifies. The X control only closes, so the listener never gets
     * cancelClick from this popup.
     */
    public CommonDialog oneAndXBtnDialog(OkCancelListener listener) {

        dialog = new Dialog(activity, R.style.CustomTheme_CustomDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_title_one_and_x_button);

        Button buttonOk = dialog.findViewById(R.id.button_ok);
        Button buttonXBtn = dialog.findViewById(R.id.btn_dialog_one_and_x_x);

        buttonOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dismiss();

                if (null == listener) {
                    return;
                }

                listener.okClick();
            }
        });

        buttonXBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dismiss();
            }
        });

        return this;
    }

    /**
     * Single OK that honours autoDismiss. With autoDismiss false the popup stays up after okClick.
     */
    public CommonDialog oneButtonDialog(OkCancelListener listener) {

        dialog = new Dialog(activity, R.style.CustomTheme_CustomDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_one_button);

        Button buttonOk = dialog.findViewById(R.id.button_ok);

        buttonOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (true == autoDismiss) {
                    dismiss();
                }

                if (null == listener) {
                    return;
                }

                listener.okClick();
            }
        });

        return this;
    }

    /**
     * Same OK handling as oneButtonDialog, on the permission info layout.
     */
    public CommonDialog permissionInfo(OkCancelListener listener) {

        dialog = new Dialog(activity, R.style.CustomTheme_CustomDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_permission_info);

        Button buttonOk = dialog.findViewById(R.id.button_ok);

        buttonOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (true == autoDismiss) {
                    dismiss();
                }

                if (null == listener) {
                    return;
                }

                listener.okClick();
            }
        });

        return this;
    }

    /**
     * Affects only the handlers that test the field. Because they read it at click time, it also
     * applies to a popup that is already built.
     */
    public CommonDialog setAutoDismiss(boolean autoDismiss) {
        this.autoDismiss = autoDismiss;
        return this;
    }

    /**
     * The Task runs from show()'s dismiss listener, so it has no effect unless show() is called on
     * this same instance.
     */
    public CommonDialog setCallback(Task callback) {
        this.callback = callback;
        return this;
    }

    /**
     * Adds five Lottie star views to the score row of the given dialog; the parameter shadows the
     * shared field. Each star is 48 dp wide, every star after the first gets an 8 dp left gap, and
     * each carries its index 0 to 4 as a string tag that the click handler parses.
     */
    public void setFeedbackPopup(Dialog dialog) {

        LottieAnimationView[] stars = new LottieAnimationView[5];
        LinearLayout layout = (LinearLayout) dialog.findViewById(R.id.layout_feedback_score);
        for (int i = 0; i < 5; i++) {
            stars[i] = new LottieAnimationView(activity);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((int) DisplayHelper.instance().dp2px(48.0f),
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            if (i > 0) {
                params.leftMargin = (int) DisplayHelper.instance().dp2px(8.0f);
            }
            stars[i].setLayoutParams(params);
            stars[i].setAnimation("single_star.json");
            stars[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    LottieAnimationView view = (LottieAnimationView) v;

                    // A tap on a star that is still animating is ignored, so repeated taps do not
                    // restart the animation or change the score.
                    if (true == view.isAnimating()) {
                        return;
                    }
                    // The score is the tag plus one. For example, tapping the third star, tag 2,
                    // sets 3; stars 0 to 2 then play, and stars 3 and 4 are reset to frame 0, so
                    // lowering the rating clears the higher stars.
                    feedbackScore = Integer.parseInt(v.getTag().toString()) + 1;

                    for (int j = 0; j < 5; j++) {
                        if (j <= Integer.parseInt(v.getTag().toString())) {
                            stars[j].playAnimation();

                        } else {
                            stars[j].setFrame(0);
                        }
                    }
                }
            });
            // The tag is set before the star is added to the row, so every star has a tag by the
            // time the popup is shown and can be tapped.
            stars[i].setTag(String.valueOf(i));
            layout.addView(stars[i]);
        }
    }

    /**
     * Does nothing unless a popup is built and its layout has both a title and a content view. An
     * empty title hides the title view and shows image_logo instead, so that view must then exist.
     * title must be non-null, and its text is set even when the view is hidden.
     */
    public CommonDialog setInfoMessage(String title, String message) {

        if (null == dialog) {
            return this;
        }

        if (null == dialog.findViewById(R.id.text_title)) {
            return this;
        }

        if (null == dialog.findViewById(R.id.text_content)) {
            return this;
        }

        if (true == title.isEmpty()) {
            dialog.findViewById(R.id.text_title).setVisibility(View.GONE);
            dialog.findViewById(R.id.image_logo).setVisibility(View.VISIBLE);
        }

        ((TextView) dialog.findViewById(R.id.text_title)).setText(title);
        ((TextView) dialog.findViewById(R.id.text_content)).setText(message);

        return this;
    }

    /**
     * Fills up to four title and content rows from resource ids in parallel arrays, where row i
     * uses the i-th id in each table below. More than four titles throws
     * ArrayIndexOutOfBoundsException, and contents must be at least as long as titles. Rows beyond
     * titles.length keep the visibility the layout gives them.
     */
    public CommonDialog setInfoMessageList(int[] titles, int[] middleGuides, int[] contents) {

        if (null == dialog) {
            return this;
        }

        int[] titleIds = { R.id.text_title, R.id.text_second_title, R.id.text_third_title, R.id.text_fourth_title };
        int[] guideIds = { R.id.text_middle_content, R.id.text_middle_second_content, R.id.text_middle_third_content, R.id.text_middle_fourth_content };
        int[] contentIds = { R.id.text_content, R.id.text_second_content, R.id.text_third_content, R.id.text_fourth_content };
        for (int i = 0; i < titles.length; ++i) {
            dialog.findViewById(titleIds[i]).setVisibility(View.VISIBLE);
            dialog.findViewById(contentIds[i]).setVisibility(View.VISIBLE);

            ((TextView) dialog.findViewById(titleIds[i])).setText(titles[i]);
            ((TextView) dialog.findViewById(contentIds[i])).setText(contents[i]);
            
            // A null guide array skips every guide. Otherwise a 0 entry, which is never a valid
            // resource id, skips that row alone; with two titles and guides {0, g}, only the
            // second row shows a guide.
            if (null == middleGuides) {
                continue;
            }

            if (middleGuides[i] == 0) {
                continue;
            }
            
            dialog.findViewById(guideIds[i]).setVisibility(View.VISIBLE);
            ((TextView) dialog.findViewById(guideIds[i])).setText(middleGuides[i]);
        }

        return this;
    }

    /**
     * Null or empty text hides the middle view instead of showing blank space; any other text
     * shows it. Nothing happens when the view is missing.
     */
    public CommonDialog setInfoMiddleMessage(String message) {

        if (null == dialog) {
            return this;
        }

        if (null == dialog.findViewById(R.id.text_middle_content)) {
            return this;
        }

        if (null == message || true == message.isEmpty()) {
            dialog.findViewById(R.id.text_middle_content).setVisibility(View.GONE);
            return this;
        }

        dialog.findViewById(R.id.text_middle_content).setVisibility(View.VISIBLE);
        ((TextView) dialog.findViewById(R.id.text_middle_content)).setText(message);

        return this;
    }

    /**
     * Ignored when no popup is built or its layout has no content view.
     */
    public CommonDialog setMessage(String message) {

        if (null == dialog) {
            return this;
        }

        if (null == dialog.findViewById(R.id.text_dialog_content)) {
            return this;
        }

        ((TextView) dialog.findViewById(R.id.text_dialog_content)).setText(message);

        return this;
    }

    /**
     * All four views must exist or nothing is set. The image view is cast to AppCompatImageView.
     * The warning text is set first and then shown only when it is non-null and non-empty.
     */
    public CommonDialog setMessageForWarning(int idImage, String strTitle, String strMessage, String strWarning) {
        if (null == dialog) {
            return this;
        }

        if (null == dialog.findViewById(R.id.image_title)) {
            return this;
        }

        if (null == dialog.findViewById(R.id.text_dialog_title)) {
            return this;
        }

        if (null == dialog.findViewById(R.id.text_dialog_content)) {
            return this;
        }

        if (null == dialog.findViewById(R.id.text_dialog_warning)) {
            return this;
        }

        ((AppCompatImageView) dialog.findViewById(R.id.image_title)).setImageResource(idImage);

        ((TextView) dialog.findViewById(R.id.text_dialog_title)).setText(strTitle);

        ((TextView) dialog.findViewById(R.id.text_dialog_content)).setText(strMessage);

        ((TextView) dialog.findViewById(R.id.text_dialog_warning)).setText(strWarning);

        ((TextView) dialog.findViewById(R.id.text_dialog_warning)).setVisibility(null != strWarning && false == strWarning.isEmpty()
                ? View.VISIBLE
                : View.GONE);

        return this;
    }

    /**
     * Has no null checks, so it needs a built popup whose layout has a cancel button, or it throws
     * NullPointerException.
     */
    public CommonDialog setNegativeButtonText(String text) {
        Button button = (Button)dialog.findViewById(R.id.button_cancel);
        button.setText(text);
        return this;
    }

    /**
     * Has the same precondition as setNegativeButtonText, for the OK button.
     */
    public CommonDialog setPositiveButtonText(String text) {
        Button button = (Button)dialog.findViewById(R.id.button_ok);
        button.setText(text);
        return this;
    }

    /**
     * Makes the second title and content visible and fills them. Both views must exist, or nothing
     * changes.
     */
    public CommonDialog setSecondInfoMessage(String title, String message) {

        if (null == dialog) {
            return this;
        }

        if (null == dialog.findViewById(R.id.text_second_title)) {
            return this;
        }

        if (null == dialog.findViewById(R.id.text_second_content)) {
            return this;
        }

        dialog.findViewById(R.id.text_second_title).setVisibility(View.VISIBLE);
        dialog.findViewById(R.id.text_second_content).setVisibility(View.VISIBLE);

        ((TextView) dialog.findViewById(R.id.text_second_title)).setText(title);
        ((TextView) dialog.findViewById(R.id.text_second_content)).setText(message);

        return this;
    }

    /**
     * Sets the current version whenever its view exists. If the server version view is missing, it
     * stops there with only the current version set.
     */
    public CommonDialog setVersion(String nowVersion, String serverVersion) {

        if (null == dialog) {
            return this;
        }

        if (null == dialog.findViewById(R.id.text_now_version)) {
            return this;
        }

        ((TextView) dialog.findViewById(R.id.text_now_version)).setText(nowVersion);

        if (null == dialog.findViewById(R.id.text_server_version)) {
            return this;
        }

        ((TextView) dialog.findViewById(R.id.text_server_version)).setText(serverVersion);

        return this;
    }

    /**
     * Does nothing when no popup is built, when there is no activity, or once the activity is
     * finishing.
     */
    public void show(boolean cancelable, String suffixName) {
        if (null == dialog) {
            return;
        }

        if (null == activity || true == activity.isFinishing()) {
            return;
        }

        // Installed on each show, so the dismissal cleanup uses this instance's callback and
        // animationView.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Another popup may have replaced the shared field, or dismiss() may have cleared
                // it. In either case this dismissal runs no callback and leaves the field alone,
                // so a newer popup stays tracked.
                if (CommonDialog.dialog != dialog) {
                    return;
                }

                if (null != callback) {
                    callback.run();
                }

                CommonDialog.dialog = null;

                if (null != animationView) {
                    animationView.cancelAnimation();
                }
            }
        });

        // Cancelable is applied right after show(). With false, back presses and outside taps do
        // not close the popup; only its buttons or dismiss() do.
        dialog.show();
        dialog.setCancelable(cancelable);

        // The screen name for analytics comes from the last fragment in the activity's list, or
        // from the activity's class when the list is empty.
        String fragmentName = "";
        if (true == activity.getFragmentList().isEmpty()) {
            fragmentName = activity.getClass().getSimpleName();

        } else {
            fragmentName = ((AIMBaseFragment) activity.getFragmentList().get(activity.getFragmentList().size() - 1))
                    .getClass().getSimpleName();
        }

        // Every occurrence of view in the joined name becomes popup, the suffix included. A screen
        // name of home_view with suffix notice logs home_popup_notice, while a suffix of review
        // would become repopup.
        AnalyticsTracker.logEvent((activity.getScreenName(fragmentName, true) + "_" + suffixName)
                .replace("view", "popup"), null, activity);
    }

    /**
     * Formats money into the suggestion message with String.format, then bolds the first
     * occurrence of the partial-withdrawal phrase. The OK and cancel controls get new labels.
     */
    public CommonDialog suggestPartialWithdrawDialog(Resources rs, String money, OkCancelListener listener) {

        dialog = new Dialog(activity, R.style.CustomTheme_CustomDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_suggest_selling_part_asset);

        TextView textMessage = dialog.findViewById(R.id.text_dialog_content);
        textMessage.setText(String.format(rs.getString(R.string.suggest_partial_withdrawal), money));

        String strPartial = rs.getString(R.string.partial_withdrawal);
        // The bold range runs from the phrase's start to its start plus its length, so a
        // 4-character phrase found at index 10 is bold from 10 to 14. When the phrase is absent,
        // indexOf gives -1 and the text stays plain.
        int partialIndex = textMessage.getText().toString().indexOf(strPartial);

        //문자열중 일부 텍스트에 Bold spans 적용
        if (partialIndex != -1) {
            Spannable span = (Spannable) textMessage.getText();
            span.setSpan(new StyleSpan(android.graphics.Typeface.BOLD),
                    partialIndex, partialIndex + strPartial.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        Button btnChange = dialog.findViewById(R.id.button_ok);
        btnChange.setText(R.string.change_withdrawal);
        TextView btnCancel = dialog.findViewById(R.id.text_cancel);
        // Adds the underline to the view's paint flags, so this text button looks like a link.
        btnCancel.setPaintFlags(btnCancel.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        btnCancel.setText(R.string.continue_withdrawal);
        // The change button and the continue link both honour autoDismiss and close before
        // notifying.
        btnChange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (true == autoDismiss) {
                    dismiss();
                }

                if (null == listener) {
                    return;
                }

                listener.okClick();
            }
        });

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (true == autoDismiss) {
                    dismiss();
                }

                if (null == listener) {
                    return;
                }

                listener.cancelClick();
            }
        });

        return this;
    }

    /**
     * Reuses the generic two-button layout with fixed content and renew and close labels. Both
     * buttons ignore autoDismiss and close before notifying.
     */
    public CommonDialog suggestRenewContractWithIOADialog(OkCancelListener listener) {
        dialog = new Dialog(activity, R.style.CustomTheme_CustomDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_two_button);

        TextView content = (TextView) dialog.findViewById(R.id.text_dialog_content);
        content.setText(R.string.popup_ioa_not_support_change_because_end_of_contract);

        Button buttonOk = (Button) dialog.findViewById(R.id.button_ok);
        buttonOk.setText(R.string.renew);
        buttonOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dismiss();

                if (null == listener) {
                    return;
                }

                listener.okClick();
            }
        });

        Button buttonCancel = (Button) dialog.findViewById(R.id.button_cancel);
        buttonCancel.setText(R.string.close);
        buttonCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();

                if (null == listener) {
                    return;
                }

                listener.cancelClick();
            }
        });

        return this;
    }

    /**
     * OK always closes, ignoring autoDismiss, and then notifies a non-null listener.
     */
    public CommonDialog titleBigOneButton(OkCancelListener listener) {

        dialog = new Dialog(activity, R.style.CustomTheme_CustomDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_title_one_button_big);

        Button buttonOk = dialog.findViewById(R.id.button_ok);

        buttonOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();

                if (null == listener) {
                    return;
                }

                listener.okClick();
            }
        });

        return this;
    }

    /**
     * Guards against a missing activity like the image-title builders. titleOneButtonDialog below
     * uses the same layout without that guard and honours autoDismiss.
     */
    public CommonDialog titleOneButton(OkCancelListener listener) {

        if (null == activity) {
            dismiss();

            return this;
        }

        dialog = new Dialog(activity, R.style.CustomTheme_CustomDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_title_one_button);

        Button buttonOk = dialog.findViewById(R.id.button_ok);

        buttonOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();

                if (null == listener) {
                    return;
                }

                listener.okClick();
            }
        });

        return this;
    }

    /**
     * resId is set as the image's background, not its source. OK honours autoDismiss.
     */
    public CommonDialog titleOneButtonCenterImageDialog(OkCancelListener listener, int resId) {
        dialog = new Dialog(activity, R.style.CustomTheme_CustomDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_title_one_button_center_image);

        Button buttonOk = dialog.findViewById(R.id.button_ok);
        ((ImageView) dialog.findViewById(R.id.image_dialog_content)).setBackgroundResource(resId);

        buttonOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (true == autoDismiss) {
                    dismiss();
                }

                if (null == listener) {
                    return;
                }

                listener.okClick();
            }
        });

        return this;
    }

    /**
     * Same layout as titleOneButton, but with no activity guard, and OK closes only when
     * autoDismiss is true.
     */
    public CommonDialog titleOneButtonDialog(OkCancelListener listener) {

        dialog = new Dialog(activity, R.style.CustomTheme_CustomDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_title_one_button);

        Button buttonOk = dialog.findViewById(R.id.button_ok);

        buttonOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (true == autoDismiss) {
                    dismiss();
                }

                if (null == listener) {
                    return;
                }

                listener.okClick();
            }
        });

        return this;
    }

    /**
     * Besides OK, which honours autoDismiss, the read-number text opens an article in a pushed
     * fragment. The Task given to that fragment closes this popup when the fragment runs it.
     */
    public CommonDialog titleOneButtonScrollDialog(OkCancelListener listener) {
        dialog = new Dialog(activity, R.style.CustomTheme_CustomDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_title_one_button_srcoll);

        Button buttonOk = dialog.findViewById(R.id.button_ok);
        TextView readAimNumber = dialog.findViewById(R.id.text_read_aim_number);

        buttonOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (true == autoDismiss) {
                    dismiss();
                }

                if (null == listener) {
                    return;
                }

                listener.okClick();
            }
        });

        readAimNumber.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The article's title comes from resources and its address is fixed here.
                ContentsArticle rule = new ContentsArticle();
                rule.url = "http://naver.me/F0pYFOzT";
                rule.title = activity.getString(R.string.read_aim_number_with_kr);
                activity.pushFragment(new ContentsDetailFragment(rule, new Task() {
                    @Override
                    public void run() {
                        dismiss();
                    }
                }));
            }
        });

        return this;
    }

    /**
     * Both buttons close and then notify, ignoring autoDismiss. The Divide and Large builders
     * below differ from this one only in layout.
     */
    public CommonDialog titleTwoButton(OkCancelListener listener) {

        dialog = new Dialog(activity, R.style.CustomTheme_CustomDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_title_two_button);

        Button buttonOk = dialog.findViewById(R.id.button_ok);
        Button buttonCancel = dialog.findViewById(R.id.button_cancel);

        buttonOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();

                if (null == listener) {
                    return;
                }

                listener.okClick();
            }
        });

        buttonCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();

                if (null == listener) {
                    return;
                }

                listener.cancelClick();
            }
        });

        return this;
    }

    public CommonDialog titleTwoButtonDivide(OkCancelListener listener) {

        dialog = new Dialog(activity, R.style.CustomTheme_CustomDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_title_two_button_divide);

        Button buttonOk = dialog.findViewById(R.id.button_ok);
        Button buttonCancel = dialog.findViewById(R.id.button_cancel);

        buttonOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();

                if (null == listener) {
                    return;
                }

                listener.okClick();
            }
        });

        buttonCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();

                if (null == listener) {
                    return;
                }

                listener.cancelClick();
            }
        });

        return this;
    }

    public CommonDialog titleTwoButtonLarge(OkCancelListener listener) {

        dialog = new Dialog(activity, R.style.CustomTheme_CustomDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_title_two_button_large);

        Button buttonOk = dialog.findViewById(R.id.button_ok);
        Button buttonCancel = dialog.findViewById(R.id.button_cancel);

        buttonOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();

                if (null == listener) {
                    return;
                }

                listener.okClick();
            }
        });

        buttonCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();

                if (null == listener) {
                    return;
                }

                listener.cancelClick();
            }
        });

        return this;
    }

    /**
     * Like titleTwoButton on the plain two-button layout, but both buttons honour autoDismiss.
     */
    public CommonDialog twoButtonDialog(OkCancelListener listener) {

        dialog = new Dialog(activity, R.style.CustomTheme_CustomDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_two_button);

        Button buttonOk = dialog.findViewById(R.id.button_ok);
        Button buttonCancel = dialog.findViewById(R.id.button_cancel);

        buttonOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (true == autoDismiss) {
                    dismiss();
                }

                if (null == listener) {
                    return;
                }

                listener.okClick();
            }
        });

        buttonCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (true == autoDismiss) {
                    dismiss();
                }

                if (null == listener) {
                    return;
                }

                listener.cancelClick();
            }
        });

        return this;
    }

    /**
     * Both buttons close first and then notify. No text is set, so the layout's own content is
     * shown.
     */
    public CommonDialog usdTokrwInfo(OkCancelListener listener) {
        dialog = new Dialog(activity, R.style.CustomTheme_CustomDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_usd_to_krw_info);

        Button buttonOk = dialog.findViewById(R.id.button_ok);
        Button buttonCancel = dialog.findViewById(R.id.button_cancel);

        buttonOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();

                if (null == listener) {
                    return;
                }

                listener.okClick();
            }
        });

        buttonCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();

                if (null == listener) {
                    return;
                }

                listener.cancelClick();
            }
        });

        return this;
    }

    /**
     * context must be a PortfolioMainActivity, because the contents button casts it to push the
     * exchange-rate explanation. That button also logs an event with context and closes the popup;
     * OK only closes.
     */
    public CommonDialog valueOfAssetsConvertedIntoWonDialog(Context context) {

        dialog = new Dialog(activity, R.style.CustomTheme_CustomDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_value_of_assets_converted_into_won);

        dialog.findViewById(R.id.button_show_contents).setOnClickListener(new OneClickListener() {
            @Override
            protected void onOneClick(View v) {
                ((PortfolioMainActivity) context).pushUpFragment(new ExchangeRateExplainFragment());
                AnalyticsTracker.logEvent("view_contents_related_to_won_assets", null, context);
                dismiss();
            }
        });

        dialog.findViewById(R.id.button_ok).setOnClickListener(new OneClickListener() {
            @Override
            protected void onOneClick(View v) {
                dismiss();
            }
        });

        return this;
    }

    /**
     * OK closes and then notifies. The layout's version views can be filled through setVersion.
     */
    public CommonDialog versionDialog(OkCancelListener listener) {

        dialog = new Dialog(activity, R.style.CustomTheme_CustomDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_version);

        Button buttonOk = dialog.findViewById(R.id.button_ok);

        buttonOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();

                if (null == listener) {
                    return;
                }

                listener.okClick();
            }
        });

        return this;
    }

    /**
     * Both buttons close before notifying; autoDismiss is ignored.
     */
    public CommonDialog versionUpdateDialog(OkCancelListener listener) {

        dialog = new Dialog(activity, R.style.CustomTheme_CustomDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_update_version_check);

        Button buttonOk = dialog.findViewById(R.id.button_ok);
        Button buttonCancel = dialog.findViewById(R.id.button_cancel);

        buttonOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();

                if (null == listener) {
                    return;
                }

                listener.okClick();
            }
        });

        buttonCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();

                if (null == listener) {
                    return;
                }

                listener.cancelClick();
            }
        });

        return this;
    }

    /**
     * Shows the child welcome layout with its own text. OK closes and then notifies through
     * onWelcomeChildOkClick.
     */
    public CommonDialog welcomeChildDialog(OkCancelListener listener, String strEvent) {

        dialog = new Dialog(activity, R.style.CustomTheme_CustomDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_welcome_aim_for_child);

        Button buttonOk = dialog.findViewById(R.id.button_ok);

        buttonOk.setOnClickListener(view -> onWelcomeChildOkClick(listener, view));

        return this;
    }

    /**
     * Sets the second content line and the button label from resources. A null or empty strEvent
     * hides the event line; otherwise the line shows strEvent.
     */
    public CommonDialog welcomeDialog(OkCancelListener listener, String strEvent) {

        dialog = new Dialog(activity, R.style.CustomTheme_CustomDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_welcome_aim);

        Button buttonOk = dialog.findViewById(R.id.button_ok);

        ((TextView) dialog.findViewById(R.id.text_event_content_2)).setText(
                activity.getString(R.string.start_portfolio_building_message));
        ((TextView) dialog.findViewById(R.id.button_ok)).setText(
                activity.getString(R.string.make_my_portfolio));
        if (null == strEvent || strEvent.isEmpty()) {
            dialog.findViewById(R.id.text_event_content).setVisibility(View.GONE);

        } else {
            ((TextView) dialog.findViewById(R.id.text_event_content)).setText(strEvent);
        }

        buttonOk.setOnClickListener(view -> onWelcomeOkClick(listener, view));

        return this;
    }

    /**
     * Reuses welcomeDialog's layout with a different greeting and a child-investing button label.
     * The event content is held to at least two lines, and the second content line is hidden.
     */
    public CommonDialog welcomeToChildDialog(OkCancelListener listener) {

        dialog = new Dialog(activity, R.style.CustomTheme_CustomDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_welcome_aim);

        Button buttonOk = dialog.findViewById(R.id.button_ok);
        ((TextView) dialog.findViewById(R.id.text_greet)).setText(
                activity.getString(R.string.now_aim));
        TextView eventContent = ((TextView) dialog.findViewById(R.id.text_event_content));
        eventContent.setText(activity.getString(
                R.string.popup_welcome_child_asset_management_content));
        eventContent.setMinLines(2);
        dialog.findViewById(R.id.text_event_content_2).setVisibility(View.GONE);
        ((TextView) dialog.findViewById(R.id.button_ok)).setText(
                activity.getString(R.string.start_investing_for_your_child));

        buttonOk.setOnClickListener(view -> onWelcomeToChildOkClick(listener, view));

        return this;
    }

    /**
     * Title and content views must both exist, or nothing is set.
     */
    public CommonDialog setMessage(String title, String message) {
        if (null == dialog) {
            return this;
        }

        if (null == dialog.findViewById(R.id.text_dialog_title)) {
            return this;
        }

        if (null == dialog.findViewById(R.id.text_dialog_content)) {
            return this;
        }

        ((TextView) dialog.findViewById(R.id.text_dialog_title)).setText(title);
        ((TextView) dialog.findViewById(R.id.text_dialog_content)).setText(message);

        return this;
    }

    /**
     * Spanned content keeps its spans, such as those produced by Html.fromHtml.
     */
    public CommonDialog setMessage(String title, Spanned message) {
        if (null == dialog) {
            return this;
        }

        if (null == dialog.findViewById(R.id.text_dialog_title)) {
            return this;
        }

        if (null == dialog.findViewById(R.id.text_dialog_content)) {
            return this;
        }

        ((TextView) dialog.findViewById(R.id.text_dialog_title)).setText(title);
        ((TextView) dialog.findViewById(R.id.text_dialog_content)).setText(message);

        return this;
    }

    /**
     * strColor goes through Color.parseColor, which throws IllegalArgumentException for an unknown
     * colour string. The colour is set even when the warning ends up hidden.
     */
    public CommonDialog setMessageForWarning(int idImage, String strTitle, String strMessage, String strWarning, String strColor) {
        if (null == dialog) {
            return this;
        }

        if (null == dialog.findViewById(R.id.image_title)) {
            return this;
        }

        if (null == dialog.findViewById(R.id.text_dialog_title)) {
            return this;
        }

        if (null == dialog.findViewById(R.id.text_dialog_content)) {
            return this;
        }

        if (null == dialog.findViewById(R.id.text_dialog_warning)) {
            return this;
        }

        ((AppCompatImageView) dialog.findViewById(R.id.image_title)).setImageResource(idImage);

        ((TextView) dialog.findViewById(R.id.text_dialog_title)).setText(strTitle);

        ((TextView) dialog.findViewById(R.id.text_dialog_content)).setText(strMessage);

        ((TextView) dialog.findViewById(R.id.text_dialog_warning)).setTextColor(Color.parseColor(strColor));

        ((TextView) dialog.findViewById(R.id.text_dialog_warning)).setText(strWarning);

        ((TextView) dialog.findViewById(R.id.text_dialog_warning)).setVisibility(null != strWarning && false == strWarning.isEmpty()
                ? View.VISIBLE
                : View.GONE);

        return this;
    }

    /**
     * String-array twin of setInfoMessageList, with the same four-row limit, parallel arrays and
     * guide rules. Titles and contents are plain strings here, while guides stay resource ids.
     */
    public CommonDialog setInfoMessageList(String[] titles, int[] middleGuides, String[] contents) {

        if (null == dialog) {
            return this;
        }

        int[] titleIds = { R.id.text_title, R.id.text_second_title, R.id.text_third_title, R.id.text_fourth_title };
        int[] guideIds = { R.id.text_middle_content, R.id.text_middle_second_content, R.id.text_middle_third_content, R.id.text_middle_fourth_content };
        int[] contentIds = { R.id.text_content, R.id.text_second_content, R.id.text_third_content, R.id.text_fourth_content };
        for (int i = 0; i < titles.length; ++i) {
            dialog.findViewById(titleIds[i]).setVisibility(View.VISIBLE);
            dialog.findViewById(contentIds[i]).setVisibility(View.VISIBLE);

            ((TextView) dialog.findViewById(titleIds[i])).setText(titles[i]);
            ((TextView) dialog.findViewById(contentIds[i])).setText(contents[i]);
            
            if (null == middleGuides) {
                continue;
            }

            if (middleGuides[i] == 0) {
                continue;
            }
            
            dialog.findViewById(guideIds[i]).setVisibility(View.VISIBLE);
            ((TextView) dialog.findViewById(guideIds[i])).setText(middleGuides[i]);
        }

        return this;
    }

    /**
     * Also relabels OK, and only when the layout has an OK button.
     */
    public CommonDialog setMessage(String title, String message, String okText) {
        if (null == dialog) {
            return this;
        }

        if (null == dialog.findViewById(R.id.text_dialog_title)) {
            return this;
        }

        if (null == dialog.findViewById(R.id.text_dialog_content)) {
            return this;
        }

        if (null == dialog.findViewById(R.id.button_ok)) {
            return this;
        }

        ((TextView) dialog.findViewById(R.id.text_dialog_title)).setText(title);
        ((TextView) dialog.findViewById(R.id.text_dialog_content)).setText(message);
        ((Button) dialog.findViewById(R.id.button_ok)).setText(okText);

        return this;
    }

    /**
     * Checks for the OK button but not the cancel button, so the layout must have a cancel button.
     */
    public CommonDialog setMessage(String title, String message, String okText, String cancelText) {
        if (null == dialog) {
            return this;
        }

        if (null == dialog.findViewById(R.id.text_dialog_title)) {
            return this;
        }

        if (null == dialog.findViewById(R.id.text_dialog_content)) {
            return this;
        }

        if (null == dialog.findViewById(R.id.button_ok)) {
            return this;
        }

        ((TextView) dialog.findViewById(R.id.text_dialog_title)).setText(title);
        ((TextView) dialog.findViewById(R.id.text_dialog_content)).setText(message);
        ((Button) dialog.findViewById(R.id.button_ok)).setText(okText);
        ((Button) dialog.findViewById(R.id.button_cancel)).setText(cancelText);

        return this;
    }

    /**
     * Image, title and content views must all exist. The image is replaced with the idImage
     * resource through AppCompatImageView.
     */
    public CommonDialog setMessage(int idImage, String strTitle, String strMessage) {

        if (null == dialog) {
            return this;
        }

        if (null == dialog.findViewById(R.id.image_title)) {
            return this;
        }

        if (null == dialog.findViewById(R.id.text_dialog_title)) {
            return this;
        }

        if (null == dialog.findViewById(R.id.text_dialog_content)) {
            return this;
        }

        ((AppCompatImageView) dialog.findViewById(R.id.image_title)).setImageResource(idImage);

        ((TextView) dialog.findViewById(R.id.text_dialog_title)).setText(strTitle);

        ((TextView) dialog.findViewById(R.id.text_dialog_content)).setText(strMessage);

        return this;
    }

    /**
     * Same as the three-argument image overload, and it also relabels OK, which must exist.
     */
    public CommonDialog setMessage(int idImage, String strTitle, String strMessage, String strGoButtonText) {

        if (null == dialog) {
            return this;
        }

        if (null == dialog.findViewById(R.id.image_title)) {
            return this;
        }

        if (null == dialog.findViewById(R.id.text_dialog_title)) {
            return this;
        }

        if (null == dialog.findViewById(R.id.text_dialog_content)) {
            return this;
        }

        if (null == dialog.findViewById(R.id.button_ok)) {
            return this;
        }

        ((AppCompatImageView) dialog.findViewById(R.id.image_title)).setImageResource(idImage);

        ((TextView) dialog.findViewById(R.id.text_dialog_title)).setText(strTitle);

        ((TextView) dialog.findViewById(R.id.text_dialog_content)).setText(strMessage);

        ((Button) dialog.findViewById(R.id.button_ok)).setText(strGoButtonText);

        return this;
    }

    public CommonDialog setMessage(int idImage, String strTitle, Spanned strMessage) {

        if (null == dialog) {
            return this;
        }

        if (null == dialog.findViewById(R.id.image_title)) {
            return this;
        }

        if (null == dialog.findViewById(R.id.text_dialog_title)) {
            return this;
        }

        if (null == dialog.findViewById(R.id.text_dialog_content)) {
            return this;
        }

        ((AppCompatImageView) dialog.findViewById(R.id.image_title)).setImageResource(idImage);

        ((TextView) dialog.findViewById(R.id.text_dialog_title)).setText(strTitle);

        ((TextView) dialog.findViewById(R.id.text_dialog_content)).setText(strMessage);

        return this;
    }

    /**
     * Receives the outcome of a popup's buttons. One-button popups only ever call okClick, and
     * some handlers close the popup without calling either method.
     */
    public interface OkCancelListener {
        void okClick();
        void cancelClick();
    }
}
