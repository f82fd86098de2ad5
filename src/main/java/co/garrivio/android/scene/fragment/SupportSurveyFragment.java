/*
 * Builds a scrollable survey form from a list of SupportSurveyInfo entries, writes each choice or
 * typed text back into that entry's answer, and on the next button sends one of three application
 * requests chosen by the survey type passed to the constructor. The constructor trims the
 * portfolio question and clears old answers. onViewCreated then sets up the default bank and calls
 * initLayout, which makes one row per entry through SupportSurveyAdapter and keeps the rows whose
 * visibility other rows switch. ViewHolder stores answers on every keystroke or option tap, and
 * the getXValue helpers read them back when a request is built. A regular-payment status check
 * runs after layout. Its result, kept in isRegisterIOA, decides which confirmation dialogs a sale
 * shows and whether an unregister call follows a successful full sale.
 */
package co.garrivio.android.scene.fragment;

import net.ellazo.ApiClient;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.support.AnalyticsTracker;
import app.support.AppState;
import app.support.CollectionUtils2;
import app.support.CommonDialog;

import co.garrivio.android.R;
import co.garrivio.android.data.Asset;
import co.garrivio.android.data.SupportSurveyInfo;
import co.garrivio.android.model.api.cs.apply.APICsApplyMonthlyAim;
import co.garrivio.android.model.api.cs.apply.APICsApplyRefund;
import co.garrivio.android.model.api.cs.apply.APICsApplySellingAsset;
import co.garrivio.android.model.api.payment.APIPaymentRegularStatus;
import co.garrivio.android.model.api.payment.APIPaymentRegularStatusEdit;
import co.garrivio.android.scene.base.AIMBaseFragment;
import co.garrivio.android.scene.base.OneClickListener;
import co.garrivio.android.scene.base.view.AIMToast;
import co.garrivio.android.scene.base.view.RoundedImageView;
import co.garrivio.android.scene.base.view.bottom.AIMBankListBottomView;
import co.garrivio.android.scene.base.view.observable.ObservableScrollView;

import com.google.android.gms.common.util.CollectionUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import me.grantland.widget.AutofitTextView;

/**
 * Holds the survey state for one screen. Rows are plain views added to a LinearLayout, not a list,
 * so every entry keeps its own view and ViewHolder for the life of the fragment.
 */
public class SupportSurveyFragment extends AIMBaseFragment {

    /**
     * Chooses the header title, button text, screen analytics event, apply dialog texts and which
     * onNext handler the next button runs.
     */
    private AppState.SupportSurveyType supportSurveyType;
    /**
     * Lowest amount accepted for a partial withdrawal. Input that does not parse counts as 0, so
     * it is rejected the same way as a small amount.
     */
    private final int MIN_PARTIAL_WITHDRAW_AMOUNT = 500000;

    private ObservableScrollView scrollView = null;
    private LinearLayout contentLayout = null;
    /**
     * Used only to produce row views one by one in initLayout. It is never attached to an
     * AdapterView, so there is no view recycling.
     */
    private SupportSurveyAdapter fakeSupportSurveyAdapter = null;
    /**
     * This is the caller's list after the constructor has changed it. updateData writes answers
     * into these entries, and the getXValue helpers read them.
     */
    private ArrayList<SupportSurveyInfo> surveyInfoList = new ArrayList<>();

    /**
     * Captured while rows are built. They are used to show or hide dependent rows and to scroll
     * back to a row. redemptionPortfolioView is set inside the adapter's getView, not in
     * initLayout.
     */
    private View redemptionPortfolioView = null;
    private View redemptionAmountView = null;
    private View deleteAccountView = null;
    private View bankAccountNumberView = null;
    /**
     * The sheet's listener writes the picked bank name here. onNextRefund puts that name before
     * the account number it sends.
     */
    private AIMBankListBottomView aimBankListBottomView = null;
    private String bankName;
    /**
     * Created in onViewCreated before initLayout, because the bank sheet listener and
     * ViewHolder.setData both read it.
     */
    private SupportSurveyFragment.Bank defaultBank;

    /**
     * Stays false until requestIsRegisterIOA's callback says "register". A tap on next before that
     * response arrives follows the non-IOA path.
     */
    private boolean isRegisterIOA = false;

    @SuppressLint("ValidFragment")
    public SupportSurveyFragment(AppState.SupportSurveyType supportSurveyType, ArrayList<SupportSurveyInfo> list) {

        this.supportSurveyType = supportSurveyType;

        // Only the first entry tagged redemption_portfolio is handled. The loop stops as soon as
        // it finds one.
        SupportSurveyInfo findInfo = null;
        int findIndex = -1;
        for (int i = 0; i < list.size(); i++) {
            SupportSurveyInfo info = list.get(i);
            if ("redemption_portfolio".equals(info.tag)) {
                findInfo = info;
                findIndex = i;
                break;
            }
        }

        if (findInfo != null) {
            // With several portfolios, options are removed by exact label for portfolios the user
            // lacks. These labels must match the ones requestAPICsApplySellingAsset maps to
            // request values.
            if (AppState.isMultiPortfolio) {
                if (!AppState.hasInvestmentPortfolio()) {
                    findInfo.questions.remove("Investing");
                }
                if (!AppState.hasSavingPortfolio()) {
                    findInfo.questions.remove("Saving");
                }
                if (!AppState.hasChildPortfolio()) {
                    findInfo.questions.remove("AIM for My Junior");
                }

                // Puts the trimmed entry back at the index where it was found.
                if (findIndex >= 0 && findIndex < list.size()) list.set(findIndex, findInfo);
            } else {
                // With a single portfolio the question is dropped entirely. As a result,
                // getStringValue("redemption_portfolio") returns null and redemptionPortfolioView
                // stays null.
                list.remove(findInfo);
            }
        }

        // Clears answers carried in the given entries, so every row starts with no selection and
        // no text.
        for (SupportSurveyInfo info : list) {
            info.getAnswer().clear();
        }
        this.surveyInfoList = list;
    }

    /**
     * Returns true only when the last option is selected. For example, with two options select 1
     * gives true and select 0 gives false. It returns null when no option is chosen or no entry
     * has the tag.
     */
    private Boolean getBooleanValue(final String tag) {
        SupportSurveyInfo info = CollectionUtils2.find(surveyInfoList, new CollectionUtils2.Predicate<SupportSurveyInfo>() {
            public boolean match(SupportSurveyInfo obj) {
                return tag.equals(obj.tag);
            }
        });

        if (info == null || info.getAnswer().select == null) return null;

        return info.getAnswer().select == info.questions.size() - 1;
    }

    /**
     * Turns the zero-based selection into a one-based number: select 4 gives 5. It returns null
     * when nothing is chosen or the tag is absent.
     */
    private Integer getIntegerValue(final String tag) {
        SupportSurveyInfo info = CollectionUtils2.find(surveyInfoList, new CollectionUtils2.Predicate<SupportSurveyInfo>() {
            public boolean match(SupportSurveyInfo obj) {
                return tag.equals(obj.tag);
            }
        });

        if (info == null) return null;
        Integer select = info.getAnswer().select;
        return select == null ? select : Integer.valueOf(select + 1);
    }

    /**
     * Works out an entry's text answer. An option other than the last gives that option's label.
     * The last option gives the typed text if the entry defines an input hint, and the last label
     * if it does not. With no option chosen, it returns the typed or date text.
     */
    private String getStringValue(final String tag) {
        SupportSurveyInfo info = CollectionUtils2.find(surveyInfoList, new CollectionUtils2.Predicate<SupportSurveyInfo>() {
            public boolean match(SupportSurveyInfo obj) {
                return tag.equals(obj.tag);
            }
        });

        if (info == null) return null;

        if (info.getAnswer().select != null) {
            int select = info.getAnswer().select;
            // Example: with three options, select 2 and a non-empty info.input, this returns what
            // the user typed in the input field.
            if (select == info.questions.size() - 1) {
                if (info.input != null && info.input.length() > 0) return info.getAnswer().input;

                return info.questions.get(info.questions.size() - 1);
            } else {
                return info.questions.get(select);
            }
        }

        // Reached by free-text and date entries. For date rows updateData has stored the date here
        // as yyyyMMdd.
        return info.getAnswer().input;
    }

    private void initLayout() {

        // Here view is the fragment's root, set by setContentView in onCreateView. Linking the
        // scroll view lets the header react to scrolling.
        scrollView = (ObservableScrollView) view.findViewById(R.id.scroll_view);
        headerView.setScrollView(scrollView);
        headerView.setTitle(supportSurveyType.getTitleId());

        {
            // Logs one screen event per survey type. Any other type logs nothing.
            if (supportSurveyType == AppState.SupportSurveyType.refund) {
                AnalyticsTracker.logScreenEvent("view_support_survey_refund",null,getContext());
            } else if (supportSurveyType == AppState.SupportSurveyType.selling_asset) {
                AnalyticsTracker.logScreenEvent("view_support_survey_selling_asset",null,getContext());
            } else if (supportSurveyType == AppState.SupportSurveyType.monthly_aim) {
                AnalyticsTracker.logScreenEvent("view_support_survey_leave",null,getContext());
            }
        }

        contentLayout = (LinearLayout) view.findViewById(R.id.layout_content_view);
        // A spacer from header_list_dummy is added before the survey rows.
        contentLayout.addView(LayoutInflater.from(getContext()).inflate(R.layout.header_list_dummy, null));
        fakeSupportSurveyAdapter = new SupportSurveyAdapter();

        // Rows are built eagerly, always with a null convertView. Each entry therefore gets a
        // fresh view and holder.
        for (int i = 0; i < surveyInfoList.size(); ++i) {
            // This local view hides the fragment's root view only inside the loop. After the loop,
            // view again means the root.
            View view = fakeSupportSurveyAdapter.getView(i, null, null);

            if ("redemption_amount".equals(surveyInfoList.get(i).tag)) redemptionAmountView = view;
            if ("is_delete_account".equals(surveyInfoList.get(i).tag)) {
                deleteAccountView = view;
                // For a sale the delete-account row starts hidden. The portfolio or amount
                // selection handlers in setData show it later. isValidAnswer and both request
                // builders skip it while it is hidden.
                if (supportSurveyType == AppState.SupportSurveyType.selling_asset) {
                    if (view != null) view.setVisibility(View.GONE);
                }
            }
            if ("bank_account_number".equals(surveyInfoList.get(i).tag)) bankAccountNumberView = view;

            contentLayout.addView(view);
        }

        Button button_next = (Button) view.findViewById(R.id.button_next);
        button_next.setText(supportSurveyType.getButtonId());
        button_next.setOnClickListener(new OneClickListener() {
            @Override
            protected void onOneClick(View v) {
                // If the fragment has no context, it just pops instead of validating or sending.
                if (getContext() == null) {
                    popFragment();
                    return;
                }

                // Every visible entry must pass its own check before any dialog opens. On failure
                // a toast is shown and nothing is sent.
                if (!isValidAnswer()) {
                    AIMToast.makeText(getContext(),getString(R.string.survey_success_request), Toast.LENGTH_LONG).show();
                    return;
                }
                // The survey types are distinct values, so at most one handler runs.
                if (supportSurveyType == AppState.SupportSurveyType.refund) onNextRefund();
                if (supportSurveyType == AppState.SupportSurveyType.selling_asset) onNextSellingAsset();
                if (supportSurveyType == AppState.SupportSurveyType.monthly_aim) onNextMonthlyAim();
            }
        });

        RoundedImageView imageVideo = (RoundedImageView) view.findViewById(R.id.image_selling_video_thumbnail);
        if (imageVideo != null) {
            imageVideo.setOnClickListener(new OneClickListener() {
                @Override
                protected void onOneClick(View v) {
                    // The video link comes from the shared text info and opens through
                    // ACTION_VIEW. One analytics event is logged only for refund and sale surveys.
                    String url = Asset.data().getTextInfo(getContext()).text_info.selling_video_url;
                    Intent appIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(appIntent);
                    if (AppState.SupportSurveyType.refund == supportSurveyType)
                        AnalyticsTracker.logEvent("view_refund_video_play", null, getActivity());
                    else if (AppState.SupportSurveyType.selling_asset == supportSurveyType)
                        AnalyticsTracker.logEvent("view_selling_asset_video_play", null, getActivity());
                }
            });
        }

        AutofitTextView titleName = (AutofitTextView) view.findViewById(R.id.text_selling_video_title);
        if (titleName != null) {

            // The title is shown only when the layout contains the title view.
            titleName.setText(Asset.data().getTextInfo(getContext()).text_info.selling_video_title);
        }

        {
            // When a bank is picked from the sheet, its name goes into the hidden bank-name field.
            // The account field is cleared unless the picked bank has the default bank's code.
            aimBankListBottomView = (AIMBankListBottomView) view.findViewById(R.id.layout_bank_list_bottom_view);
            aimBankListBottomView.setBankListClickListener(selectInfo -> {
                bankName = selectInfo.text;
                if (bankAccountNumberView != null) {
                    EditText edit_input_hidden_input = bankAccountNumberView.findViewById(R.id.edit_input_hidden_input);
                    edit_input_hidden_input.setText(bankName);
                    EditText edit_input = bankAccountNumberView.findViewById(R.id.edit_input);
                    // Example: picking the bank with code "243" fills in the saved account without
                    // dashes, while any other bank leaves the field empty for the user to type.
                    edit_input.setText(defaultBank.code.equals(selectInfo.code) ? defaultBank.getAccount() : "");
                }
            });

        }
    }

    /**
     * A bank's display name, raw account string and code. onViewCreated builds one of these as the
     * default.
     */
    static class Bank {
        String name;
        private String account;
        String code;

        Bank(String name, String account, String code) {
            this.name = name;
            this.account = account;
            this.code = code;
        }

        public String getAccount() {
            // Removes dashes, so "12-345-6" becomes "123456". A null account stays null.
            return account != null ? account.replace("-", "") : null;
        }
    }

    /**
     * Valid means no entry fails its own check. A hidden amount row and a hidden or missing
     * delete-account row are exempt.
     */
    private boolean isValidAnswer() {
        return null == CollectionUtils2.find(surveyInfoList, new CollectionUtils2.Predicate<SupportSurveyInfo>() {
            public boolean match(SupportSurveyInfo info) {
                // The tag is tested first, so redemptionAmountView is read only for an entry
                // tagged redemption_amount, whose row initLayout stored.
                if ("redemption_amount".equals(info.tag) && redemptionAmountView.getVisibility() == View.GONE) {
                    return false;
                }
                if ("is_delete_account".equals(info.tag) && (deleteAccountView == null || deleteAccountView.getVisibility() == View.GONE)) {
                    return false;
                }
                return !info.isValidAnswer();
            }
        });
    }

    private void onNextMonthlyAim() {
        // Asks for confirmation first. Cancel does nothing. OK builds the request from four
        // answers and sends it.
        new CommonDialog(getAIMBaseActivity())
                .titleTwoButton(new CommonDialog.OkCancelListener() {
                    @Override
                    public void okClick() {
                        APICsApplyMonthlyAim.Request requestAPICsApplyMonthlyAim = new APICsApplyMonthlyAim.Request();
                        // This count comes from the one-based conversion, so the first option is
                        // sent as 1.
                        requestAPICsApplyMonthlyAim.attendee_count = getIntegerValue("attendee_count");
                        requestAPICsApplyMonthlyAim.title = getStringValue("title");
                        requestAPICsApplyMonthlyAim.expected_supplementations = getStringValue("expected_supplementations");
                        requestAPICsApplyMonthlyAim.current_financial_problem = getStringValue("current_financial_problem");
                        requestAPICsApplyMonthlyAim.send(new ApiClient.ResultCallback<APICsApplyMonthlyAim.Response>() {
                            @Override
                            public void onFailure(int responseCode, APICsApplyMonthlyAim.Response response) {
                                AIMToast.makeText(getAIMBaseActivity(), response.getErrorMessage(), Toast.LENGTH_SHORT).show();
                            }

                            @Override
                            public void onSuccess(int responseCode, APICsApplyMonthlyAim.Response response) {
                                // On success the screen is popped before the toast is shown. The
                                // toast uses getAIMBaseActivity(), so it depends on the activity
                                // still being attached.
                                popFragment();
                                AIMToast.makeText(getAIMBaseActivity(), getString(R.string.support_survey_apply_success), Toast.LENGTH_SHORT).show();
                            }
                        });
                    }

                    @Override
                    public void cancelClick() {

                    }
                })
                .setMessage(getResources().getString(supportSurveyType.getApplyTitle()),
                        getResources().getString(supportSurveyType.getApplyMessage()))
                .setPositiveButtonText(getResources().getString(R.string.yes))
                .setNegativeButtonText(getResources().getString(R.string.no))
                .show(false, "support_survey");
    }

    private void onNextRefund() {
        // Confirms, then sends the refund request. Both callbacks return early if the activity is
        // gone or the response is null.
        new CommonDialog(getAIMBaseActivity())
                .titleTwoButton(new CommonDialog.OkCancelListener() {
                    @Override
                    public void okClick() {
                        APICsApplyRefund.Request requestAPICsApplyRefund = new APICsApplyRefund.Request();
                        requestAPICsApplyRefund.refund_reason = getStringValue("refund_reason");
                        // The delete-account answer is sent only when that row exists and is
                        // visible. Otherwise false is sent, even if an earlier choice was stored.
                        requestAPICsApplyRefund.is_delete_account = deleteAccountView != null && deleteAccountView.getVisibility() != View.GONE ? getBooleanValue("is_delete_account") : false;
                        // Joins the picked bank name and the account answer with a slash. For
                        // example, a bank "B" and account "1234" give "B/1234". bankName starts as
                        // the default bank's name from onViewCreated.
                        requestAPICsApplyRefund.bank_account_number = bankName + "/" + getStringValue("bank_account_number");
                        requestAPICsApplyRefund.aim_recommendation_score = getIntegerValue("aim_recommendation_score");
                        requestAPICsApplyRefund.aim_experience_feedback = getStringValue("aim_experience_feedback");
                        requestAPICsApplyRefund.send(new ApiClient.ResultCallback<APICsApplyRefund.Response>() {
                            @Override
                            public void onFailure(int responseCode, APICsApplyRefund.Response response) {
                                if (getAIMBaseActivity() == null || response == null) return;
                                AIMToast.makeText(getAIMBaseActivity(), response.getErrorMessage(), Toast.LENGTH_SHORT).show();
                            }

                            @Override
                            public void onSuccess(int responseCode, APICsApplyRefund.Response response) {
                                if (getAIMBaseActivity() == null || response == null) return;
                                // After success a single-button dialog clears the whole fragment
                                // stack when confirmed.
                                new CommonDialog(getAIMBaseActivity())
                                        .titleOneButton(new CommonDialog.OkCancelListener() {
                                            @Override
                                            public void okClick() {
                                                getAIMBaseActivity().removeAllFragment();
                                            }

                                            @Override
                                            public void cancelClick() {
                                            }
                                        })
                                        .setMessage(getString(R.string.apply_title_refund_success), getString(R.string.refund_survey_apply_success))
                                        .show(false,"apply_refund");
                            }
                        });
                    }

                    @Override
                    public void cancelClick() {

                    }
                })
                .setMessage(getResources().getString(supportSurveyType.getApplyTitle()),
                        getResources().getString(supportSurveyType.getApplyMessage()))
                .setPositiveButtonText(getResources().getString(R.string.yes))
                .setNegativeButtonText(getResources().getString(R.string.no))
                .show(false, "support_survey_refund");
    }

    private void onNextSellingAsset() {
        // A hidden amount row means the last portfolio option was chosen. That case, and an amount
        // answer equal to the total_asset label, both count as a full sale.
        String strRedemptionAmount = redemptionAmountView.getVisibility() == View.GONE ? getString(R.string.total_asset) : getStringValue("redemption_amount");

        // 전체 선택 시 다시한번 팝업
        if ((strRedemptionAmount.equals(getString(R.string.total_asset)))) { // 전체 선택 시

            // For a full sale the user is first offered a partial withdrawal. OK scrolls back so
            // they can change their choice. Cancel goes ahead with the full sale.
            new CommonDialog(getAIMBaseActivity())
                    .suggestPartialWithdrawDialog(getResources(), AppState.NAME, new CommonDialog.OkCancelListener() {
                        @Override
                        public void cancelClick() {
                            // A user registered for IOA gets one more confirmation before a full
                            // sale is sent. Everyone else sends right away.
                            if (!isRegisterIOA) {
                                requestAPICsApplySellingAsset();
                            } else {
                                new CommonDialog(getAIMBaseActivity())
                                        .titleTwoButton(new CommonDialog.OkCancelListener() {
                                            @Override
                                            public void okClick() {
                                                requestAPICsApplySellingAsset();
                                            }

                                            @Override
                                            public void cancelClick() {

                                            }
                                        })
                                        .setMessage(getString(R.string.apply_selling_asset), getString(R.string.would_you_like_to_apply_selling_all_asset_to_ioa_user))
                                        .show(false, "apply_refund");

                            }
                        }

                        @Override
                        public void okClick() {
                            // OK only scrolls. Nothing is sent, so the user stays on the form to
                            // edit.
                            if (scrollView == null) return;

                            if (AppState.isMultiPortfolio) {
                                if (redemptionPortfolioView == null) return;
                                // Subtracting the header height places the row just below the
                                // header instead of under it.
                                scrollView.smoothScrollTo(0, redemptionPortfolioView.getTop() - headerView.getHeight());
                            } else {
                                if (redemptionAmountView == null) return;
                                scrollView.smoothScrollTo(0, redemptionAmountView.getTop() - headerView.getHeight());
                            }
                        }
                    }).show(false, "support_survey_retry");
            return;
        } else { // 특정 금액 선택 시 최소 금액 미만 처리

            // Text that is not numeric, or is too large for an int, leaves 0. Example: "300000" is
            // below the minimum and is rejected, while "1000000" moves on.
            int iRedemptionAmount = 0;
            try {
                iRedemptionAmount = Integer.parseInt(strRedemptionAmount);
            } catch (NumberFormatException ignored) {
            }

            if (iRedemptionAmount < MIN_PARTIAL_WITHDRAW_AMOUNT) {
                AIMToast.makeText(getAIMBaseActivity(), getString(R.string.min_partial_withdrawal_amount), Toast.LENGTH_SHORT).show();
                // The toast is shown even when a scroll target is missing. Only the scroll is
                // skipped.
                if (scrollView == null || redemptionAmountView == null) {
                    return;
                }
                scrollView.smoothScrollTo(0, redemptionAmountView.getTop() - headerView.getHeight());
                return;
            }

            if (isRegisterIOA) {
                // An IOA-registered user gets a partial-withdrawal dialog of its own instead of
                // the general confirmation.
                new CommonDialog(getAIMBaseActivity())
                        .applyPartialWithdrawDialogToIOAUser(new CommonDialog.OkCancelListener() {
                            @Override
                            public void okClick() {
                                requestAPICsApplySellingAsset();
                            }

                            @Override
                            public void cancelClick() {

                            }
                        }).show(false, "support_survey");
                // Returning here stops the general confirmation below from opening as well.
                return;
            }

        }

        // Reached only for a specific amount at or above the minimum from a user without IOA.
        // Every other branch above has already returned.
        new CommonDialog(getAIMBaseActivity())
                .titleTwoButton(new CommonDialog.OkCancelListener() {
                    @Override
                    public void okClick() {
                        requestAPICsApplySellingAsset();
                    }

                    @Override
                    public void cancelClick() {
                    }
                })
                .setMessage(getResources().getString(supportSurveyType.getApplyTitle()),
                        getResources().getString(supportSurveyType.getApplyMessage()))
                .setPositiveButtonText(getResources().getString(R.string.yes))
                .setNegativeButtonText(getResources().getString(R.string.no))
                .show(false, "support_survey");
    }

    private void requestAPICsApplySellingAsset() {
        // Sends nothing if the fragment is detached. All fields are read from the stored answers
        // when this runs.
        if (getAIMBaseActivity() == null) return;
        final APICsApplySellingAsset.Request requestAPICsApplySellingAsset = new APICsApplySellingAsset.Request();
        requestAPICsApplySellingAsset.is_agree_expenses = getBooleanValue("is_agree_expenses");
        requestAPICsApplySellingAsset.redemption_reason = getStringValue("redemption_reason");
        requestAPICsApplySellingAsset.expected_withdrawal_date = getStringValue("expected_withdrawal_date");
        requestAPICsApplySellingAsset.expected_withdrawal_counsel_time = getStringValue("expected_withdrawal_counsel_time");
        // Maps the chosen portfolio label to the request value. Any other label, or no answer,
        // becomes an empty string. With a single portfolio the field is not set at all.
        if (AppState.isMultiPortfolio) {
            String portfolio = getStringValue("redemption_portfolio");
            if (portfolio != null) {
                if (portfolio.equals("Investing")) portfolio = "investment";
                else if (portfolio.equals("AIM for My Junior")) portfolio = "child";
                else if (portfolio.equals("Saving")) portfolio = "saving";
                else portfolio = "";
            } else portfolio = "";
            requestAPICsApplySellingAsset.redemption_portfolio = portfolio;
        }

        // Uses the same rule as onNextSellingAsset, so a hidden amount row sends the total_asset
        // label as the amount.
        requestAPICsApplySellingAsset.redemption_amount = redemptionAmountView.getVisibility() == View.GONE ? getString(R.string.total_asset) : getStringValue("redemption_amount");
        requestAPICsApplySellingAsset.is_delete_account = deleteAccountView != null && deleteAccountView.getVisibility() != View.GONE ? getBooleanValue("is_delete_account") : false;
        requestAPICsApplySellingAsset.aim_recommendation_score = getIntegerValue("aim_recommendation_score");
        requestAPICsApplySellingAsset.aim_experience_feedback = getStringValue("aim_experience_feedback");
        requestAPICsApplySellingAsset.send(new ApiClient.ResultCallback<APICsApplySellingAsset.Response>() {

            @Override
            public void onFailure(int responseCode, APICsApplySellingAsset.Response response) {
                if (getAIMBaseActivity() == null || response == null) return;
                AIMToast.makeText(getAIMBaseActivity(), response.getErrorMessage(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(int responseCode, APICsApplySellingAsset.Response response) {
                if (getAIMBaseActivity() == null || response == null) return;
                // After a full sale by an IOA user, the recurring payment is unregistered when the
                // portfolio is empty, as with a single portfolio, or is investment. Other
                // portfolios keep it. The success dialog shows either way.
                if (isRegisterIOA && getString(R.string.total_asset).equals(requestAPICsApplySellingAsset.redemption_amount)) {
                    String portfolio = requestAPICsApplySellingAsset.redemption_portfolio;
                    if (portfolio == null || portfolio.isEmpty()) requestUnRegisterIOA();
                    else if ("investment".equals(requestAPICsApplySellingAsset.redemption_portfolio)) requestUnRegisterIOA();
                }
                new CommonDialog(getAIMBaseActivity())
                        .titleOneButton(new CommonDialog.OkCancelListener() {
                            @Override
                            public void okClick() {
                                getAIMBaseActivity().removeAllFragment();
                            }

                            @Override
                            public void cancelClick() {
                            }
                        })
                        .setMessage(getString(R.string.apply_title_selling_asset), getString(R.string.selling_asset_survey_apply_success))
                        .show(false,"apply_refund");
            }
        });
    }

    /**
     * Checks the recurring-payment status for the current user ID. A match with "register" in any
     * letter case sets the flag. A failure, null response or missing data leaves it unchanged.
     */
    private void requestIsRegisterIOA() {
        new APIPaymentRegularStatus.Request(AppState.getAIMID())
                .send(new ApiClient.ResultCallback<APIPaymentRegularStatus.Response>() {
                    public void onSuccess(int responseCode, APIPaymentRegularStatus.Response response) {
                        if (response == null || response.getData() == null) return;
                        isRegisterIOA = "register".equalsIgnoreCase(response.getData().getStatus());
                    }

                    public void onFailure(int responseCode, APIPaymentRegularStatus.Response response) {
                    }
                });
    }

    /**
     * Sends an "unregister" status change with both numeric arguments at 0. Both callbacks are
     * empty, so the result is never shown to the user.
     */
    private void requestUnRegisterIOA() {
        new APIPaymentRegularStatusEdit.Request(AppState.getAIMID())
                .send("unregister", 0, 0, new ApiClient.ResultCallback<APIPaymentRegularStatusEdit.Response>() {
                    public void onSuccess(int responseCode, APIPaymentRegularStatusEdit.Response response) {
                    }

                    public void onFailure(int responseCode, APIPaymentRegularStatusEdit.Response response) {
                    }
                });
    }

    /**
     * While the bank sheet is visible, back hides it and returns false without calling the base
     * handler. Otherwise the base handler decides.
     */
    @Override
    public boolean onBackPressed() {
        if (aimBankListBottomView !=null && aimBankListBottomView.getVisibility() == View.VISIBLE) {
            aimBankListBottomView.hideView();
            return false;
        }

        return super.onBackPressed();
    }

    /**
     * Serves as a row factory over surveyInfoList. getItem and getItemId are never used by
     * initLayout.
     */
    class SupportSurveyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return surveyInfoList.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            SupportSurveyInfo info = surveyInfoList.get(position);
            View view;
            final ViewHolder holder;
            if (convertView == null) {

                view = LayoutInflater.from(getContext()).inflate(info.type.getResourceId(), null);
                // fully transparent white
                view.setBackgroundColor(0x00FFFFFF);
                view.setOnClickListener(new OneClickListener() {
                    @Override
                    protected void onOneClick(View v) {
                        if (getActivity() != null) hideKeyBoard(getActivity());
                    }
                });
                holder = new ViewHolder();
                holder.initLayout(view);
                view.setTag(holder);

            } else {
                view = convertView;
                holder = (ViewHolder) view.getTag();
            }

            holder.setData(info);
            // Calling updateData right after setData copies the views' state into the answer. For
            // example, the default bank account prefilled by setData becomes the stored answer
            // without any typing.
            holder.updateData();

            // Records the portfolio row, so onNextSellingAsset can scroll back to it.
            if ("redemption_portfolio".equals(info.tag)) redemptionPortfolioView = view;
            return view;
        }
    }

    /**
     * One option row: its container, selection button, label, and the clickable layout whose tag
     * holds the option index.
     */
    class SurveyItemViewHolder {
        View layoutSurveyItem;
        Button buttonImage;
        TextView textQuestion;
        LinearLayout layoutQuestion;

        void initLayout(View view) {
            layoutSurveyItem = view;
            buttonImage = (Button) view.findViewById(R.id.button_image);
            textQuestion = (TextView) view.findViewById(R.id.text_question);
            layoutQuestion = (LinearLayout) view.findViewById(R.id.layout_button);
        }
    }

    /**
     * Binds one entry to its row. The views that hold input text, option selection and a picked
     * date are the source that updateData copies into the answer.
     */
    class ViewHolder {
        ArrayList<SurveyItemViewHolder> surveyItemLayoutList = new ArrayList<>();
        View view;
        TextView textTitle;
        TextView textMessage;
        View layoutInput;
        EditText editInput;
        LinearLayout layoutHiddenInput;
        EditText editHiddenInput;
        TextView textEditInputUnit;
        TextView textDate;
        /**
         * The chosen date for date rows. When it is set, it overwrites the answer text in
         * updateData.
         */
        Date date = null;

        SupportSurveyInfo info;

        void initLayout(final View view) {
            // With no activity the views stay null, so setData and updateData later touch only the
            // entry.
            if (getActivity() == null) return;

            textTitle = (TextView) view.findViewById(R.id.text_title);
            textMessage = (TextView) view.findViewById(R.id.text_message);
            textDate = (TextView) view.findViewById(R.id.text_date);
            layoutInput = view.findViewById(R.id.layout_input);
            editInput = (EditText) view.findViewById(R.id.edit_input);
            layoutHiddenInput = view.findViewById(R.id.layout_hidden_input);
            editHiddenInput = view.findViewById(R.id.edit_input_hidden_input);
            textEditInputUnit = (TextView) view.findViewById(R.id.text_edit_input_unit);

            this.view = view;

            // Finds option rows by the resource names survey_item_0 to survey_item_9 and stops at
            // the first one missing. That allows at most ten options, and they must be numbered in
            // order.
            surveyItemLayoutList.clear();
            for (int i = 0; i < 10; ++i) {
                String layoutId = "survey_item_" + i;
                int resourceId = getResources().getIdentifier(layoutId, "id", getActivity().getPackageName());
                View itemLayout = view.findViewById(resourceId);
                if (itemLayout == null) break;

                SurveyItemViewHolder holder = new SurveyItemViewHolder();
                holder.initLayout(itemLayout);
                surveyItemLayoutList.add(holder);

                // The index stored in the tag is what the click handler reads to know which option
                // was tapped.
                if (holder.layoutQuestion != null) holder.layoutQuestion.setTag(i);
            }
        }

        @SuppressLint("SimpleDateFormat")
        void setData(final SupportSurveyInfo info) {
            // The entry is kept before the activity check, so updateData can still reach it when
            // the views were never found.
            this.info = info;

            if (getActivity() == null) return;

            if (textTitle != null) {
                textTitle.setText(info.title);
                // Only the is_agree_time entry gets a different title color.
                if ("is_agree_time".equals(info.tag)) textTitle.setTextColor(getResources().getColor(R.color.acp));
            }

            if (textMessage != null) {
                textMessage.setText(info.message);
                if ("is_agree_time".equals(info.tag)) {
                    // Splits the message at its first "*" and puts a line break before it, then
                    // colors the text after the break. Example: "Ab*cd" becomes "Ab\n*cd", and the
                    // span covers index 3 up to, but not including, index 5. A "*" at index 0, or
                    // no "*" at all, leaves the plain message.
                    String text = info.message;
                    int endRemainTimeIdx = text.indexOf("*");
                    if (endRemainTimeIdx > 0) {
                        text = text.substring(0, endRemainTimeIdx) + "\n" + text.substring(endRemainTimeIdx);
                        final SpannableStringBuilder str = new SpannableStringBuilder(text);
                        str.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.asm)), endRemainTimeIdx + 1, text.length() - 1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                        textMessage.setText(str);
                    } else {
                        textMessage.setText(info.message);
                    }
                }
            }

            if (layoutInput != null && editInput != null) {
                // The input row is shown only when the entry defines a non-empty input hint, and
                // that hint becomes the field's hint text.
                layoutInput.setVisibility(info.input != null && info.input.length() > 0 ? View.VISIBLE : View.GONE);
                editInput.setHint(info.input);
                editInput.setText(info.getAnswer().input);
                // A null number flag is treated as text input.
                editInput.setInputType(Boolean.TRUE.equals(info.number) ? InputType.TYPE_CLASS_NUMBER : InputType.TYPE_CLASS_TEXT);
                // Every keystroke runs updateData, so the answer always holds the current text.
                // Each call to setData adds another watcher to the same field.
                editInput.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        updateData();
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                    }
                });

                if (textEditInputUnit != null) {
                    // The money unit label appears only beside the amount entry.
                    if ("redemption_amount".equals(info.tag)) {
                        textEditInputUnit.setText(R.string.korea_money_unit_won);
                        textEditInputUnit.setVisibility(View.VISIBLE);
                    } else  {
                        textEditInputUnit.setVisibility(View.GONE);
                    }
                }

                if (layoutHiddenInput != null && editHiddenInput != null ) {
                    // The bank account row gets an extra bank-name field that opens the bank
                    // sheet. If the default bank has an account, it is prefilled with that bank
                    // and account; otherwise both fields are cleared.
                    if ("bank_account_number".equals(info.tag)) {
                        layoutHiddenInput.setVisibility(View.VISIBLE);
                        editHiddenInput.setOnClickListener(v -> aimBankListBottomView.showAimFeeRefundView());
                        editHiddenInput.setHint(R.string.hint_input_bank_name);
                        editInput.setInputType(InputType.TYPE_CLASS_NUMBER);
                        editInput.setHint(R.string.hint_input_bank_account);
                        if (defaultBank != null && defaultBank.getAccount() != null) {
                            editHiddenInput.setText(defaultBank.name);
                            editInput.setText(defaultBank.getAccount());
                        } else {
                            editHiddenInput.setText(null);
                            editInput.setText(null);
                        }
                    } else {
                        layoutHiddenInput.setVisibility(View.GONE);
                    }
                }
            }

            // Shows one option row per question and hides the rest. It restores the selection from
            // the answer and enables the free-text field only while the last option is selected.
            int index = 0;
            for (SurveyItemViewHolder holder : surveyItemLayoutList) {
                if (info.questions != null && index < info.questions.size()) {
                    holder.layoutSurveyItem.setVisibility(View.VISIBLE);
                    holder.textQuestion.setText(info.questions.get(index));
                    if (holder.layoutQuestion != null) {
                        Integer select = info.getAnswer().select;
                        holder.layoutQuestion.setSelected(select != null && select == index);
                        holder.buttonImage.setSelected(holder.layoutQuestion.isSelected());
                        if (index == info.questions.size() - 1) {
                            if (editInput != null) editInput.setEnabled(select != null && select == index);
                        }
                    }
                    if (holder.buttonImage != null) {
                        // A tap on the round button is passed to the layout, so both use one
                        // handler.
                        holder.buttonImage.setOnClickListener(view1 -> {
                            if (holder.layoutQuestion != null) {
                                holder.layoutQuestion.performClick();
                            }
                        });
                    }
                    if (holder.layoutQuestion != null) {
                        // The handler keeps one option selected across all rows, enables the input
                        // field only for the last option, updates dependent rows, and then saves
                        // the answer.
                        holder.layoutQuestion.setOnClickListener(view1 -> {
                            hideKeyBoard(getActivity());

                            int select = (Integer) view1.getTag();
                            for (SurveyItemViewHolder holder1 : surveyItemLayoutList) {
                                holder1.layoutQuestion.setSelected(select == (Integer) holder1.layoutQuestion.getTag());
                                holder1.buttonImage.setSelected(holder1.layoutQuestion.isSelected());
                            }
                            if (editInput != null) editInput.setEnabled(select == info.questions.size() - 1);

                            if ("redemption_portfolio".equals(info.tag)) {
                                // Example: with three portfolio options, choosing index 2 hides
                                // the amount row and shows delete-account. Validation then skips
                                // the amount, and the sale sends the total_asset label.
                                if (select == info.questions.size() - 1) {
                                    redemptionAmountView.setVisibility(View.GONE);

                                    if (deleteAccountView != null) deleteAccountView.setVisibility(View.VISIBLE);
                                } else {
                                    redemptionAmountView.setVisibility(View.VISIBLE);
                                    if (deleteAccountView != null) deleteAccountView.setVisibility(View.GONE);
                                }
                            }
                            // With a single portfolio, the first amount option shows the
                            // delete-account row and any other option hides it.
                            if (deleteAccountView != null && !AppState.isMultiPortfolio) {
                                if ("redemption_amount".equals(info.tag)) {
                                    if (select == 0) deleteAccountView.setVisibility(View.VISIBLE);
                                    else deleteAccountView.setVisibility(View.GONE);
                                }
                            }
                            updateData();
                        });
                    }

                } else {
                    holder.layoutSurveyItem.setVisibility(View.GONE);
                }
                index++;
            }

            // A date row restores a stored yyyyMMdd answer. If the text is empty or will not
            // parse, it defaults to four days after now.
            if (textDate != null) {
                if (!TextUtils.isEmpty(info.getAnswer().input)) {
                    try {
                        date = new SimpleDateFormat("yyyyMMdd").parse(info.getAnswer().input);
                    } catch (Exception ignored) {
                        date = null;
                    }
                }
                if (date == null) {
                    Calendar calendar = Calendar.getInstance();
                    calendar.add(Calendar.DATE, 4);
                    date = new Date(calendar.getTimeInMillis());
                }

                // Shows the date in the same pattern that onDateSet uses, so the label looks the
                // same before and after a pick.
                textDate.setText(new SimpleDateFormat("yyyy년 MM월 dd일").format(date));

                Calendar c = Calendar.getInstance();
                c.setTime(date);
                if (getActivity() == null) return;
                // The picker opens on the shown date. Calendar months start at 0, so month 0 is
                // written as "01" before parsing.
                final DatePickerDialog datePickDialog = new DatePickerDialog(getActivity(), DatePickerDialog.THEME_HOLO_LIGHT, new DatePickerDialog.OnDateSetListener() {
                    @SuppressLint("DefaultLocale")
                    public void onDateSet(DatePicker view, int year, int month, int day) {
                        try {
                            ViewHolder.this.date = new SimpleDateFormat("yyyy-MM-dd").parse(String.format("%04d-%02d-%02d", year, month + 1, day));
                        } catch (Exception ignored) {

                        }
                        // If parsing fails, the previous date stays and is shown again.
                        textDate.setText(new SimpleDateFormat("yyyy년 MM월 dd일").format(ViewHolder.this.date));
                        updateData();
                    }

                }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));

                textDate.setOnClickListener(new OneClickListener() {
                    @Override
                    protected void onOneClick(View v) {
                        // The minimum date is set to now each time the picker opens, so past days
                        // cannot be picked.
                        datePickDialog.getDatePicker().setMinDate(new Date().getTime());
                        datePickDialog.show();
                    }
                });
            }
        }

        @SuppressLint("SimpleDateFormat")
        void updateData() {
            if (info == null) return;

            if (editInput != null) info.getAnswer().input = editInput.getText().toString();
            // The check treats both a null and an empty question list as having no options, so
            // select is left alone for entries without options.
            if (!CollectionUtils.isEmpty(info.questions)) {
                int index = CollectionUtils2.index(surveyItemLayoutList, new CollectionUtils2.Predicate<SurveyItemViewHolder>() {
                    @Override
                    public boolean match(SurveyItemViewHolder obj) {
                        return obj.buttonImage.isSelected();
                    }
                });
                info.getAnswer().select = index >= 0 ? index : null;
            }

            if (date != null) info.getAnswer().input = new SimpleDateFormat("yyyyMMdd").format(date);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base class's setContentView fills the view field returned here, and initLayout later
        // reads that same field.
        super.setContentView(inflater, R.layout.fragment_support_survey);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The default bank name, and the default bank with code "243" and the user's stored
        // account, must exist before initLayout. The bank sheet listener and setData both read
        // them.
        bankName = getString(R.string.korea_investment);
        defaultBank = new SupportSurveyFragment.Bank(bankName, AppState.USER_ACCOUNT, "243");
        initLayout();
        // Started after layout, so isRegisterIOA may still be false for a while after the form
        // appears.
        requestIsRegisterIOA();
    }

    @Override
    public void setContent() {
        // Sets the status bar color for this screen.
        setStatusbarResID(R.color.statusbar_white);
    }
}
