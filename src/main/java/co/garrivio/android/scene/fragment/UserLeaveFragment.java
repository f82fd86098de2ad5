/*
 * Drives one screen that serves three flows picked by a survey type: a refund request, a
 * selling-asset (redemption) request, and leaving the account. Once the view exists, it wires the
 * main and cancel buttons. It then asks the server whether a refund or redemption can be applied
 * for; the leave flow skips that call. A callback from that step lays out the section for the
 * chosen type. The answer enables or disables the two buttons and may open a bottom sheet or a
 * dialog. For leaving, the main button runs several gate checks, then a PIN check or a confirm
 * dialog, then the leave request, and finally clears login data and goes back to the intro screen.
 */
package co.garrivio.android.scene.fragment;

import net.ellazo.ApiClient;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import app.support.AnalyticsTracker;
import app.support.AppState;
import app.support.CommonDialog;
import app.support.BiConsumer;
import app.support.Task;

import co.garrivio.android.R;
import co.garrivio.android.model.api.APIBase;
import co.garrivio.android.model.api.cs.cancel.APICsCancelRedemption;
import co.garrivio.android.model.api.cs.cancel.APICsCancelRefund;
import co.garrivio.android.model.api.cs.is_available.APICsIsAvailableRedemption;
import co.garrivio.android.model.api.cs.is_available.APICsIsAvailableRefund;
import co.garrivio.android.model.api.main.APIMainInfo;
import co.garrivio.android.model.api.user.APIUserLeaveApprove;
import co.garrivio.android.scene.activity.IntroActivity;
import co.garrivio.android.scene.base.AIMBaseActivity;
import co.garrivio.android.scene.base.AIMBaseFragment;
import co.garrivio.android.scene.base.AIMBizLogic;
import co.garrivio.android.scene.base.ActivityManager;
import co.garrivio.android.scene.base.OneClickListener;
import co.garrivio.android.scene.base.view.AIMToast;
import co.garrivio.android.scene.base.view.bottom.AIMBottomView;
import co.garrivio.android.scene.base.view.bottom.AIMRefundSellingAssetBottomView;
import co.garrivio.android.scene.base.view.observable.ObservableScrollView;
import co.garrivio.android.scene.fragment.nvergiveup.Entey_Type;
import co.garrivio.android.scene.fragment.nvergiveup.NeverGiveUpFragment;

public class UserLeaveFragment extends AIMBaseFragment {
    /**
     * Sets the size of surveyButtons and how many ids are looked up by name, from
     * "button_survey_1" up to "button_survey_" plus this count, so the layout has to match it.
     */
    private final int SURVEY_COUNT = 5; // 설문 개수 변동시 여기수치 변경

    /**
     * Compared with responseData.result.code in the availability callbacks. Only a success reply
     * carrying 0 enables a new application; any other success code leaves the buttons untouched.
     */
    private final int STATUS_REFUND_OR_SELLING_ASSET_ABLE = 0;                      // 환불 신청 또는 처분 신청 가능
    /**
     * Checked only in the failure callbacks: 208 means a request already exists, so the bottom
     * sheet opens and only the cancel button is enabled. Any other failure code marks the
     * application impossible.
     */
    private final int STATUS_REFUND_OR_SELLING_ASSET_HISTORY_EXISTENCE = 208;       // 환불 신청 또는 처분 신청 내역 존재
    /**
     * Chooses the flow for layout, button routing and availability checks. The refund check also
     * compares it with the global current type.
     */
    private AppState.SupportSurveyType supportSurveyType;

    private Button buttonLeave;
    private Button buttonLeaveTerm;
    private Button[] surveyButtons;
    private AIMRefundSellingAssetBottomView aimRefundSellingAssetBottomView;
    private Button buttonRefundSellingAssetCancel;

    /**
     * Supplies the name for the selling-asset step texts and contract_remain_days for the leave
     * gate, and is handed to NeverGiveUpFragment; startLeaveProcess checks it for null before use.
     */
    private APIMainInfo.MainData mainData;

    /**
     * Holds the text of the last tapped survey button and is sent with the leave request.
     * startLeaveProcess only lets a request through after a survey tap, so in practice it is never
     * empty there.
     */
    private String leaveReason = "";

    /**
     * Takes the flow type from the global AppState.SupportSurveyType.getSupportSurveyType() at
     * construction time.
     */
    public UserLeaveFragment(APIMainInfo.MainData data) {
        mainData = data;
        supportSurveyType = AppState.SupportSurveyType.getSupportSurveyType();
    }

    /**
     * Uses the given type; if it differs from the global one, the refund check treats a success
     * reply as impossible.
     */
    public UserLeaveFragment(APIMainInfo.MainData data, AppState.SupportSurveyType type) {
        mainData = data;
        supportSurveyType = type;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.setContentView(inflater, R.layout.fragment_user_leave);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The array and the button wiring must exist before sendRequest, because its callbacks set
        // the text and state of buttonLeave and buttonRefundSellingAssetCancel.
        super.onViewCreated(view, savedInstanceState);
        surveyButtons = new Button[SURVEY_COUNT];
        firstInitLayout();

        sendRequest(() -> this.initLayout());
    }

    private void firstInitLayout() {
        // May be absent from the layout; onBackPressed checks it for null before use.
        aimRefundSellingAssetBottomView = view.findViewById(R.id.layout_refund_selling_asset_bottom_view);

        buttonLeave = (Button) view.findViewById(R.id.button_leave);
        buttonLeave.setSelected(false);
        buttonLeave.setOnClickListener(onNextClickListener);

        buttonRefundSellingAssetCancel = view.findViewById(R.id.button_refund_selling_asset_cancel);
        // Moves the cancel button above overlapping siblings in its parent, so it draws and
        // receives touches on top.
        buttonRefundSellingAssetCancel.bringToFront();
        buttonRefundSellingAssetCancel.setOnClickListener(onNextClickListener);
    }

    /**
     * Runs as the sendRequest callback, often after a network reply, so the fragment may already
     * be detached; it then pops itself instead of touching resources.
     */
    private void initLayout() {
        if (getContext() == null) {
            popFragment();
            return;
        }

        headerView.setScrollView(view.<ObservableScrollView>findViewById(R.id.scroll_view));
        view.findViewById(R.id.scroll_view).setVisibility(View.VISIBLE);

        // Without an onboarding status, no flow section or title is set up; the layout stays as
        // inflated.
        if (AppState.onboardingStatus == null) return;

        switch (supportSurveyType) {
            case refund:
                initRefund();
                break;
            case selling_asset:
                initSellingAsset();
                break;
            case leave:
                initLeave();
                break;
            // Types other than the three flows show an error toast and close the screen.
            default:
                AIMToast.makeText(getContext(), getString(R.string.leave_error), Toast.LENGTH_LONG).show();

                popFragment();
                break;
        }
    }

    private void initLeave() {
        // 헤더 타이틀
        headerView.setTitle(getString(R.string.leave_and_be_left_title));
        // 버튼 타이틀
        buttonLeave.setText(getString(R.string.leave_and_be_left_btn));

        // 인트로 멘트
        TextView textMiniTitle = (TextView) view.findViewById(R.id.text_mini_title);
        textMiniTitle.setText(getString(R.string.init_leave_mini_title));
        textMiniTitle.setTextColor(Color.parseColor("#000000"));
        textMiniTitle.setTypeface(null, Typeface.BOLD);

        // 레이아웃 변경
        view.findViewById(R.id.layout_leave).setVisibility(View.VISIBLE);
        view.findViewById(R.id.layout_refund).setVisibility(View.GONE);
        view.findViewById(R.id.layout_selling_asset).setVisibility(View.GONE);


        // 탈퇴 약관 문구 끝 두 글자 붉은색 강조
        TextView textLeaveSubTerm = (TextView) view.findViewById(R.id.text_leave_sub_term);
        SpannableStringBuilder ssb = new SpannableStringBuilder(textLeaveSubTerm.getText());
        // Both spans cover the last two characters: for text of length 10 they run from 8 to 10.
        // Text shorter than two characters gives a negative start, and setSpan throws.
        ssb.setSpan(new ForegroundColorSpan(Color.parseColor("#FF0000")), ssb.length() - 2, ssb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.setSpan(new StyleSpan(Typeface.BOLD), ssb.length() - 2, ssb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textLeaveSubTerm.setText(ssb);

        // 피드백 소제목 끝 두 글자 붉은색 강조
        TextView textLeaveFeedbackTitle = (TextView) view.findViewById(R.id.text_leave_feedback_sub_title);
        SpannableStringBuilder ssb2 = new SpannableStringBuilder(textLeaveFeedbackTitle.getText());
        ssb2.setSpan(new ForegroundColorSpan(Color.parseColor("#FF0000")), ssb2.length() - 2, ssb2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb2.setSpan(new StyleSpan(Typeface.BOLD), ssb2.length() - 2, ssb2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textLeaveFeedbackTitle.setText(ssb2);

        // 탈퇴 약관 동의 여부 확인하기
        buttonLeaveTerm = (Button) view.findViewById(R.id.button_leave_sub_term);
        buttonLeaveTerm.setSelected(false);
        // Toggles the terms button on each tap; startLeaveProcess requires it to be selected.
        buttonLeaveTerm.setOnClickListener(new OneClickListener() {
            @Override
            protected void onOneClick(View v) {
                buttonLeaveTerm.setSelected(!buttonLeaveTerm.isSelected());
            }
        });

        // 설문조사 질문들
        for (int i = 0; i < SURVEY_COUNT; i++) {
            // Finds ids by resource name at runtime. An id the layout lacks leaves that array slot
            // null, and the check below skips wiring it.
            int resourceId = getResources().getIdentifier("button_survey_" + (i + 1), "id", getActivity().getPackageName());
            surveyButtons[i] = (Button) view.findViewById(resourceId);
            if (surveyButtons[i] != null) {
                final int index = i;
                surveyButtons[i].setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View buttonView) {
                        // Works like a radio group: the tapped button is selected, the others are
                        // cleared, and buttonLeave is marked selected, which is the first gate in
                        // startLeaveProcess.
                        buttonView.setSelected(true);
                        buttonLeave.setSelected(true);

                        leaveReason = ((Button) buttonView).getText().toString();

                        for (int ix = 0; ix < SURVEY_COUNT; ix++) {
                            if (ix != index) surveyButtons[ix].setSelected(false);
                        }
                    }
                });
            }
        }
    }

    /**
     * Sets up the refund section; whether the now visible cancel button is enabled is left to the
     * availability reply.
     */
    private void initRefund() {
        // 헤더 타이틀
        headerView.setTitle(getString(R.string.request_cancellation_consultation_contract_new));
        // 버튼 타이틀
        buttonLeave.setText(getString(R.string.request_cancellation_consultation_contract_new_btn));

        // 인트로 멘트
        TextView textMiniTitle = (TextView) view.findViewById(R.id.text_mini_title);
        textMiniTitle.setText(getString(R.string.request_cancellation_consultation_contract_mini_title));

        // 레이아웃 변경
        view.findViewById(R.id.layout_leave).setVisibility(View.GONE);
        view.findViewById(R.id.layout_refund).setVisibility(View.VISIBLE);
        view.findViewById(R.id.layout_selling_asset).setVisibility(View.GONE);

        buttonRefundSellingAssetCancel.setVisibility(View.VISIBLE);
    }

    private void initSellingAsset() {
        // 헤더 타이틀
        headerView.setTitle(getString(R.string.title_leave_and_withdraw));
        // 버튼 타이틀
        buttonLeave.setText(getString(R.string.button_selling_asset));

        // 인트로 멘트
        TextView textMiniTitle = (TextView) view.findViewById(R.id.text_mini_title);
        textMiniTitle.setText(getString(R.string.withdraw_request_mini_title));

        // 레이아웃 변경
        view.findViewById(R.id.layout_leave).setVisibility(View.GONE);
        view.findViewById(R.id.layout_refund).setVisibility(View.GONE);
        view.findViewById(R.id.layout_selling_asset).setVisibility(View.VISIBLE);

        // The step texts get the name as a format argument only when a name is present; otherwise
        // the layout's own texts remain.
        if (mainData.name != null) {
            TextView textStep1 = view.findViewById(R.id.text_step1_sub);
            textStep1.setText(getString(R.string.selling_asset_step1_sub, mainData.name));

            TextView textStep2 = view.findViewById(R.id.text_step2_sub);
            textStep2.setText(getString(R.string.selling_asset_step2_sub, mainData.name));
        }

        buttonRefundSellingAssetCancel.setVisibility(View.VISIBLE);
    }

    /**
     * Shared by both bottom buttons and dispatched on view id; any other id does nothing.
     */
    private View.OnClickListener onNextClickListener = new OneClickListener() {
        @Override
        protected void onOneClick(View v) {
            switch (v.getId()) {
                case R.id.button_leave:
                    buttonLeaveClick();
                    break;
                case R.id.button_refund_selling_asset_cancel:
                    buttonRefundSellingAssetCancelClick();
                    break;
            }
        }
    };

    /**
     * Refund and selling-asset both open the survey fragment with the list from
     * getSurveySellAssetList; only leave goes through the local checks.
     */
    private void buttonLeaveClick() {
        if (getContext() == null) return;

        switch (supportSurveyType) {
            case refund:
            case selling_asset:
                pushUpFragment(new SupportSurveyFragment(supportSurveyType, supportSurveyType.getSurveySellAssetList(getContext())));
                break;
            case leave:
                startLeaveProcess();
                break;
        }
    }

    private void buttonRefundSellingAssetCancelClick() {
        if (getContext() == null) return;

        switch (supportSurveyType) {
            case refund:
                refundCancelRequest();
                break;
            case selling_asset:
                sellingAssetCancelRequest();
                break;
        }
    }

    /**
     * Gates run in order: a survey answer and terms agreement, then the onboarding-stage checks,
     * then the login-type branch. Each failing gate shows a toast and stops.
     */
    private void startLeaveProcess() {
        if (getActivity() == null || getContext() == null) return;

        if (!buttonLeave.isSelected() || !buttonLeaveTerm.isSelected()) {
            AIMToast.makeText(getContext(), getString(R.string.survey_success_request), Toast.LENGTH_LONG).show();

            return;
        }

        // Applies only to users whose onboarding index is at or past first_trade_approved; earlier
        // stages skip straight to the login-type branch.
        if (AppState.onboardingStatus.getIndex() >= AppState.OnboardingStatus.first_trade_approved.getIndex()) {
            // 매도 진행 페이지로 유도
            if (AppState.is_support_withdrawal && !AppState.isSoldOut) {
                if (mainData != null) {
                    AIMToast.makeText(getContext(), getString(R.string.toast_leave_suggest_selling_asset), Toast.LENGTH_LONG).show();

                    pushFragment(new NeverGiveUpFragment(Entey_Type.Withdrawal, mainData));
                } else {
                    AIMToast.makeText(getContext(), getString(R.string.connectivity_toast_title), Toast.LENGTH_LONG).show();
                }

                return;
            }

            // 계약 기간이 남아 있으면 탈퇴 불가 안내
            if (mainData == null) {
                AIMToast.makeText(getContext(), getString(R.string.connectivity_toast_title), Toast.LENGTH_LONG).show();

                return;
            }
            // Zero still blocks: a value of 0 stops here, and only -1 or below lets leaving
            // continue.
            if (mainData.contract_remain_days >= 0) {
                AIMToast.makeText(getContext(), getString(R.string.toast_leave_can_withdraw_after_the_contract_expires), Toast.LENGTH_LONG).show();

                return;
            }
        }

        // An aim login must pass a PIN check that is given delegate; a device login gets a confirm
        // dialog instead. Any other login type does nothing.
        if (AppState.getLoginType(getContext()).equals(AppState.LoginType.aim.toString())) {
            AIMBizLogic.processCheckCurrentPin((AIMBaseActivity) getActivity(), AppState.AuthAction.leave, getActivity().getString(R.string.leave), getActivity().getString(R.string.pin_login_guide), delegate, true);
        } else if (AppState.getLoginType(getContext()).equals(AppState.LoginType.device.toString())) {
            CommonDialog dialog = new CommonDialog(getAIMBaseActivity()).titleTwoButton(new CommonDialog.OkCancelListener() {
                @Override
                public void okClick() {
                    if (getContext() == null) return;

                    // The device path passes a different success message than the PIN path in
                    // delegate.
                    requestLeaveAndLogout(getString(R.string.leave_success_before_self_certification));
                }

                @Override
                public void cancelClick() {
                }
            }).setMessage(getString(R.string.leave), getString(R.string.are_you_sure_leave));

            dialog.setPositiveButtonText(getResources().getString(R.string.ok));
            dialog.setNegativeButtonText(getResources().getString(R.string.cancel));
            dialog.show(false, "leave_confirm");
        }
    }

    // 탈퇴 후 로그인 정보를 지우고 인트로로 이동
    private void processLeave() {
        // Clears the token and stored user info before replacing the activity stack with the intro
        // screen, so the intro starts logged out.
        APIBase.updateTokenInfo(null);
        AppState.clearUserInfo(getContext());
        ActivityManager.instance().removeAllBehindActivity(new IntroActivity());
    }

    /**
     * Handed to processCheckCurrentPin; it ignores both arguments and sends the leave request with
     * the standard success message.
     */
    private BiConsumer delegate = new BiConsumer<AIMBaseFragment, String>() {
        @Override
        public void run(AIMBaseFragment fragment, String response) {
            requestLeaveAndLogout(getString(R.string.leave_success));
        }
    };

    /**
     * The success dialog appears only after the server accepts the leave; a failure shows the
     * server's message as a toast and leaves the user logged in.
     */
    private void requestLeaveAndLogout(String message) {
        if (getActivity() == null) return;

        sendLeaveRequest(() -> {
            if (getActivity() == null) return;

            new CommonDialog((AIMBaseActivity) getActivity()).titleOneButton(new CommonDialog.OkCancelListener() {
                @Override
                public void okClick() {
                    // Logout happens only when OK is tapped; cancel does nothing.
                    processLeave();
                }

                @Override
                public void cancelClick() {
                }
            }).setMessage(getActivity().getString(R.string.leave), message).show(false, "leave_success");
        });
    }

    @Override
    public void setContent() {
        // Sets the status bar colour resource for this screen.
        setStatusbarResID(R.color.statusbar_black);
    }

    @Override
    public boolean onBackPressed() {
        // While the bottom sheet is showing, back hides it and returns false instead of passing
        // the press to the base handler.
        if (aimRefundSellingAssetBottomView != null && aimRefundSellingAssetBottomView.getVisibility() == View.VISIBLE) {
            aimRefundSellingAssetBottomView.hideView();
            return false;
        } else {
            return super.onBackPressed();
        }
    }

    /**
     * A null type returns without running the callback, so initLayout never runs and the screen
     * stays at its first wiring.
     */
    private void sendRequest(Task callback) {
        if (supportSurveyType == null) return;

        switch (supportSurveyType) {
            case refund:
                AnalyticsTracker.logScreenEvent("view_refund_preview", null, getContext());
                isAvailableRefundRequest(callback);
                // The cancel button text is set right away; its enabled state waits for the reply.
                buttonRefundSellingAssetCancel.setText(getString(R.string.refund_cancel));
                break;
            case selling_asset:
                AnalyticsTracker.logScreenEvent("view_redemption_preview", null, getContext());
                isAvailableSellingAssetRequest(callback);
                buttonRefundSellingAssetCancel.setText(getString(R.string.selling_asset_cancel));
                break;
            case leave:
                AnalyticsTracker.logScreenEvent("view_user_leave_preview", null, getContext());
                // Leave has nothing to check, so its layout is built at once.
                callback.run();
                break;
        }
    }

    private void isAvailableRefundRequest(Task callback) {
        new APICsIsAvailableRefund.Request()
                .send(new ApiClient.ResultCallback<APICsIsAvailableRefund.Response>() {
                    @Override
                    public void onSuccess(int statusCode, APICsIsAvailableRefund.Response responseData) {
                        // The callback runs first, so initRefund's button text is already in place
                        // when setApplicationImpossible overwrites it with the message.
                        callback.run();
                        if (getContext() == null) return;

                        switch (responseData.result.code) {
                            case STATUS_REFUND_OR_SELLING_ASSET_ABLE:
                                // A success reply can still mean impossible when the global type
                                // no longer matches this screen's type.
                                if (AppState.SupportSurveyType.getSupportSurveyType() != supportSurveyType) {
                                    setApplicationImpossible(getString(R.string.refund_cancel_impossable));
                                } else {
                                    setApplicationAvailable();
                                }

                                break;
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, APICsIsAvailableRefund.Response responseData) {
                        callback.run();
                        if (getContext() == null) return;

                        if (responseData.result.code == STATUS_REFUND_OR_SELLING_ASSET_HISTORY_EXISTENCE) {
                            setApplicationExistence();
                        } else {
                            setApplicationImpossible(getString(R.string.refund_cancel_impossable));
                        }
                    }
                });
    }

    private void isAvailableSellingAssetRequest(Task callback) {
        new APICsIsAvailableRedemption.Request()
                .send(new ApiClient.ResultCallback<APICsIsAvailableRedemption.Response>() {
                    @Override
                    public void onSuccess(int statusCode, APICsIsAvailableRedemption.Response responseData) {
                        // Here the button state is set before the callback builds the layout, and
                        // a detached fragment skips the callback.
                        if (getContext() == null) return;

                        switch (responseData.result.code) {
                            case STATUS_REFUND_OR_SELLING_ASSET_ABLE:
                                setApplicationAvailable();
                                break;
                        }

                        callback.run();
                    }

                    @Override
                    public void onFailure(int statusCode, APICsIsAvailableRedemption.Response responseData) {
                        // On failure the layout is built first, then the state is applied over it.
                        callback.run();
                        if (getContext() == null) return;

                        if (responseData.result.code == STATUS_REFUND_OR_SELLING_ASSET_HISTORY_EXISTENCE) {
                            setApplicationExistence();
                        } else {
                            setApplicationImpossible(getString(R.string.selling_asset_cancel_impossable));
                        }
                    }
                });
    }

    private void refundCancelRequest() {
        new APICsCancelRefund.Request()
                .send(new ApiClient.ResultCallback<APICsCancelRefund.Response>() {
                    @Override
                    public void onSuccess(int statusCode, APICsCancelRefund.Response responseData) {
                        // On success, all fragments are removed after showing the dialog; on
                        // failure the screen stays and a toast is shown.
                        showDialog(getString(R.string.refund_cancel_success_title), getString(R.string.cancel_success_content), "refund_cancel_success");
                        getAIMBaseActivity().removeAllFragment();
                    }

                    @Override
                    public void onFailure(int statusCode, APICsCancelRefund.Response responseData) {
                        AIMToast.makeText(getAIMBaseActivity(), getString(R.string.cancel_impossable), Toast.LENGTH_LONG).show();
                    }
                });
    }

    private void sellingAssetCancelRequest() {
        new APICsCancelRedemption.Request().send(new ApiClient.ResultCallback<APICsCancelRedemption.Response>() {
            @Override
            public void onSuccess(int statusCode, APICsCancelRedemption.Response responseData) {
                showDialog(getString(R.string.selling_asset_cancel_success_title), getString(R.string.cancel_success_content), "selling_asset_cancel_success");
                getAIMBaseActivity().removeAllFragment();
            }

            @Override
            public void onFailure(int statusCode, APICsCancelRedemption.Response responseData) {
                AIMToast.makeText(getAIMBaseActivity(), getString(R.string.cancel_impossable), Toast.LENGTH_LONG).show();
            }
        });
    }

    private void sendLeaveRequest(Task callback) {
        // Reads the free-text feedback from the leave section and sends it with the chosen survey
        // reason.
        String content = ((EditText) view.findViewById(R.id.edit_message)).getText().toString();
        APIUserLeaveApprove.Request request = new APIUserLeaveApprove.Request(leaveReason, content);

        request.send(new ApiClient.ResultCallback<APIUserLeaveApprove.Response>() {
            @Override
            public void onSuccess(int statusCode, APIUserLeaveApprove.Response response) {
                callback.run();
            }

            @Override
            public void onFailure(int statusCode, APIUserLeaveApprove.Response response) {
                // Only the success path runs the callback; a failure ends with the server-provided
                // message.
                if (getContext() == null) return;

                AIMToast.makeText(getContext(), response.result.message, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Both listener methods are empty, so the dialog only informs and starts nothing.
     */
    private void showDialog(String title, String content, String tag) {
        CommonDialog dialog = new CommonDialog(getAIMBaseActivity());
        dialog.titleOneButtonDialog(new CommonDialog.OkCancelListener() {
            @Override
            public void okClick() {
            }

            @Override
            public void cancelClick() {
            }
        });

        dialog.setMessage(title, content);
        dialog.show(false, tag);
    }

    /**
     * New application allowed: main button on, cancel button off.
     */
    private void setApplicationAvailable() {
        setOKButtonStatus(true);
        setCancelButtonStatus(false);
    }

    /**
     * A request already exists: the bottom sheet offers survey or cancel, the main button is off
     * and the cancel button is on.
     */
    private void setApplicationExistence() {
        showRefundSellingAssetBottomView();
        setOKButtonStatus(false);
        setCancelButtonStatus(true);
    }

    /**
     * Both buttons off, and the main button shows the message instead of its title. A dialog
     * appears only for refund and selling-asset.
     */
    private void setApplicationImpossible(String message) {
        setOKButtonStatus(false);
        setCancelButtonStatus(false);

        buttonLeave.setText(message);
        switch (supportSurveyType) {
            case refund:
                showDialog(getString(R.string.refund_cancel_impossable), getString(R.string.cancel_dialog_content), "refund_impossable");
                break;
            case selling_asset:
                showDialog(getString(R.string.selling_asset_cancel_impossable), getString(R.string.cancel_dialog_content), "selling_asset_impossable");
                break;
        }
    }

    /**
     * The left button opens the same survey as the main button; the right one runs the same cancel
     * routine as the cancel button.
     */
    private void showRefundSellingAssetBottomView() {
        aimRefundSellingAssetBottomView.showView();
        aimRefundSellingAssetBottomView.setText(supportSurveyType);
        aimRefundSellingAssetBottomView.setButtonListener(new AIMBottomView.TwoButtonClickListener() {
            @Override
            public void onLeftClick(Button button) {
                if (getContext() == null) return;

                pushUpFragment(new SupportSurveyFragment(supportSurveyType, supportSurveyType.getSurveySellAssetList(getContext())));
            }

            @Override
            public void onRightClick(Button button) {
                buttonRefundSellingAssetCancelClick();
            }
        });
    }

    private void setCancelButtonStatus(boolean active) {
        // Background and enabled state follow active, while the text colour stays the same in both
        // states.
        buttonRefundSellingAssetCancel.setBackground(ContextCompat.getDrawable(getAIMBaseActivity(), active ? R.drawable.rect_radius_5_abl : R.drawable.rect_radius_5_e4));
        buttonRefundSellingAssetCancel.setTextColor(ContextCompat.getColor(getAIMBaseActivity(), R.color.aw));
        buttonRefundSellingAssetCancel.setEnabled(active);
    }

    private void setOKButtonStatus(boolean active) {
        // Background, text colour and enabled state all switch together on active.
        buttonLeave.setBackgroundColor(ContextCompat.getColor(getAIMBaseActivity(), active ? R.color.abl : R.color.e4));
        buttonLeave.setTextColor(ContextCompat.getColor(getAIMBaseActivity(), active ? R.color.ab : R.color.default_text));
        buttonLeave.setEnabled(active);
    }
}
