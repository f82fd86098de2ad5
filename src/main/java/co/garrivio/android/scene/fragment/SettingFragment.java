/*
 * Builds a settings screen with account, help and AIM-info tabs, filled from a settings request
 * whose result is kept in data. setContent sends that request and registers observers. The
 * request's callback, initLayout, binds the tab buttons, fills the default tab and opens the tab
 * chosen by position; only then does it ask three view models for the family list, redemption
 * status and regular-payment status. Those observers write shared fields (redemptionStatus,
 * redemptionStatusMsg, isRegisterIOA) that later click handlers read. Most rows are shown or
 * hidden by comparing AppState.onboardingStatus indexes against fixed stages. Actions push further
 * fragments or dialogs for PIN, email, fingerprint, contract, withdrawal and version checks.
 */
package co.garrivio.android.scene.fragment;

import net.ellazo.ApiClient;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.hardware.fingerprint.FingerprintManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.support.AppInfoUtils;
import app.support.AppState;
import app.support.AppState.OnboardingStatus;
import app.support.AppState.PortfolioType;
import app.support.AppState.SupportSurveyType;
import app.support.AppState.TermsDocument;
import app.support.BiConsumer;
import app.support.CommonDialog;
import app.support.Consumer;
import app.support.FingerprintDialog;
import app.support.Function;
import app.support.StringUtils;
import app.support.Task;

import app.viewmodel.OnboardingViewModel;
import app.viewmodel.PaymentRegularViewModel;
import app.viewmodel.RedemptionStatusViewModel;

import co.garrivio.android.R;
import co.garrivio.android.model.api.APIEmailRequest;
import co.garrivio.android.model.api.child.APIUserChildrenList;
import co.garrivio.android.model.api.contract.APIContractInfo;
import co.garrivio.android.model.api.cs.cancel.APICsCancelRedemption;
import co.garrivio.android.model.api.cs.redemption.APICsRedemptionStatus;
import co.garrivio.android.model.api.cs.redemption.RedemptionStatus;
import co.garrivio.android.model.api.main.APIMainInfo;
import co.garrivio.android.model.api.payment.APIPaymentRegularStatus;
import co.garrivio.android.model.api.pin.APIPinChange;
import co.garrivio.android.model.api.pin.APIPinConfirmBase;
import co.garrivio.android.model.api.setting.APISettingInfo;
import co.garrivio.android.scene.activity.PortfolioMainActivity;
import co.garrivio.android.scene.base.AIMBaseActivity;
import co.garrivio.android.scene.base.AIMBaseFragment;
import co.garrivio.android.scene.base.AIMBizLogic;
import co.garrivio.android.scene.base.FamilyListFromSettingAdapter;
import co.garrivio.android.scene.base.FamilyListFromSettingViewHolder;
import co.garrivio.android.scene.base.FingerprintUiHelper;
import co.garrivio.android.scene.base.OneClickListener;
import co.garrivio.android.scene.base.view.AIMToast;
import co.garrivio.android.scene.base.view.observable.ObservableScrollView;
import co.garrivio.android.scene.fragment.ioa.IOAContentFragment;
import co.garrivio.android.scene.fragment.ioa.IOASettingFragment;
import co.garrivio.android.scene.fragment.nvergiveup.Entey_Type;
import co.garrivio.android.scene.fragment.nvergiveup.NeverGiveUpFragment;
import co.garrivio.android.scene.fragment.webview.WebViewFragment;

public class SettingFragment extends AIMBaseFragment {
    /**
     * Set in onCreate. This one and the onboarding model come from a ViewModelProvider scoped to
     * this fragment; the payment model below is built directly.
     */
    private RedemptionStatusViewModel redemptionStatusViewModel = null;
    private OnboardingViewModel userViewModel = null;
    private PaymentRegularViewModel paymentViewModel = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both providers use this fragment as owner, so these view models live in its
        // ViewModelStore and survive configuration changes along with the fragment.
        redemptionStatusViewModel = new ViewModelProvider(this).get(RedemptionStatusViewModel.class);
        userViewModel = new ViewModelProvider(this).get(OnboardingViewModel.class);
        // Created with new instead of through ViewModelProvider, so this instance is not held in
        // the ViewModelStore; a recreated fragment gets a fresh one and no earlier status is
        // carried over.
        paymentViewModel = new PaymentRegularViewModel();
    }

    /**
     * Settings payload from the last successful sendRequest, and null until then. Every reader
     * (initLayout, setHelpInfo, setAccountInfo, checkVersion, the modify callback) must therefore
     * run after the first response.
     */
    private APISettingInfo.Data data = null;
    private Button buttonTitleUserInfo = null;
    private Button buttonTitleHelpInfo = null;
    private Button buttonTitleAimInfo = null;
    /**
     * Frame that holds one inflated tab layout at a time; the tab listener empties it before
     * adding the next.
     */
    private FrameLayout layoutContent = null;
    private RecyclerView recyclerChildCareFamilyList = null;
    private LinearLayout layoutFamily = null;
    /**
     * Tab opened when initLayout finishes: 1 clicks the help tab, 2 the AIM-info tab, and any
     * other value keeps the account tab filled from the frame's first child.
     */
    private int position = 0;

    /**
     * Written by the redemption observer and null when no status data arrived. redemptionStatus
     * chooses both the leave label and what the selling-asset row does.
     */
    private String redemptionStatusMsg = null;
    private String redemptionStatus = null;

    /**
     * True only when the latest regular-payment status equals "register", ignoring case. It
     * decides which IOA screen the permission row opens, and stays false until that response
     * arrives.
     */
    private boolean isRegisterIOA = false;


    /**
     * The lint check is suppressed because this fragment receives its inputs through constructor
     * arguments rather than a bundle.
     */
    @SuppressLint("ValidFragment")
    public SettingFragment(APIMainInfo.MainData mainData, int position) {
        this.mainData = mainData;
        this.position = position;
    }

    /**
     * Passed on to the IOA, withdrawal and leave fragments opened from the account tab.
     */
    private APIMainInfo.MainData mainData = null;
    /**
     * Optional. It runs after an IOA flow completes, just before the IOA screen is popped, and is
     * null when the two-argument constructor is used.
     */
    private Task completeIOACallback = null;

    @SuppressLint("ValidFragment")
    public SettingFragment(APIMainInfo.MainData mainData, int position, Task callback) {
        this(mainData, position);
        this.completeIOACallback = callback;
    }

    /**
     * Resyncs the fingerprint toggle with the stored preference when this fragment is shown again,
     * because registration runs on other screens and can end without updating the button. It
     * returns early when detached, or when the account tab that owns the button is not in the
     * frame.
     */
    @Override
    public void onReturn() {
        super.onReturn();

        if (getContext() == null) return;

        Button buttonFingerPrint = (Button)view.findViewById(R.id.button_finger_print_toggle);
        if (buttonFingerPrint == null) return;

        buttonFingerPrint.setSelected(AppState.getBoolean(getContext(), AppState.PreferenceKey.is_use_finger_print));

    }

    /**
     * setContentView on the base class inflates the layout into the inherited view field, and that
     * field is what gets returned.
     */
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.setContentView(inflater, R.layout.fragment_setting);
        return view;
    }

    @Override
    public void setContent() {
        // Views are bound only after the settings response arrives, because initLayout reads data;
        // the status bar colour is applied at once.
        sendRequest(this::initLayout);

        setStatusbarResID(R.color.statusbar_white);

        // Family list observer. The recycler check skips values delivered before initLayout has
        // created the list.
        userViewModel.getUserChildListLiveData().observe(this, new Observer<APIUserChildrenList.Response>() {
            @Override
            public void onChanged(APIUserChildrenList.Response userList) {
                if (userList == null) return;
                if (recyclerChildCareFamilyList == null) return;
                // With at least one member the section is shown and the adapter's list is
                // replaced. An empty list leaves the section's visibility as the layout declares
                // it.
                if (userList.getData().getAim_user_list().size() > 0){
                    layoutFamily.setVisibility(View.VISIBLE);
                    if (recyclerChildCareFamilyList.getAdapter() instanceof FamilyListFromSettingAdapter) {
                        ((FamilyListFromSettingAdapter)recyclerChildCareFamilyList.getAdapter()).changeFamilyList(userList.getData().getAim_user_list());
                    }
                }
            }
        });

        // Redemption observer. A null value clears both fields, so later taps treat the user as
        // having no redemption.
        redemptionStatusViewModel.getRedemptionStatus().observe(this, new Observer<APICsRedemptionStatus.RedemptionStatusData>() {
            @Override
            public void onChanged(APICsRedemptionStatus.RedemptionStatusData status) {
                if (status == null) {
                    redemptionStatus = null;
                    redemptionStatusMsg = null;
                    return;
                }
                redemptionStatus = status.getRedemption_status();
                redemptionStatusMsg = status.getRedemption_status_message();

                // The root view is relabelled only while the current survey type is selling_asset;
                // otherwise the fields are just stored for the click handlers.
                if (SupportSurveyType.getSupportSurveyType() == SupportSurveyType.selling_asset) {
                    setRedemptionStatus(view);
                }
            }
        });

        // Payment observer. An empty response or empty data is ignored and keeps the previous
        // flag.
        paymentViewModel.getRegularStatusRep().observe(this, new Observer<APIPaymentRegularStatus.Response>() {
            @Override
            public void onChanged(APIPaymentRegularStatus.Response response) {
                if (response == null || response.getData() == null) return;
                // Calling equalsIgnoreCase on the literal tolerates a null status, which gives
                // false; "REGISTER" also counts as registered.
                isRegisterIOA = "register".equalsIgnoreCase(response.getData().getStatus());
            }
        });
    }

    /**
     * Runs as the sendRequest callback, both on first load and after an email change, so data is
     * always set here. The order matters: views and adapter are bound first, then the default tab
     * is filled, then the start tab is clicked. The three status requests go last so their
     * observers find the views in place.
     */
    private void initLayout() {
        headerView.setScrollView((ObservableScrollView)view.findViewById(R.id.scroll_view));

        buttonTitleUserInfo = (Button)view.findViewById(R.id.button_user_info);
        buttonTitleHelpInfo = (Button)view.findViewById(R.id.button_help_info);
        buttonTitleAimInfo = (Button)view.findViewById(R.id.button_aim_info);
        buttonTitleUserInfo.setOnClickListener(oneClickListener);
        buttonTitleHelpInfo.setOnClickListener(oneClickListener);
        buttonTitleAimInfo.setOnClickListener(oneClickListener);

        layoutContent = (FrameLayout)view.findViewById(R.id.layout_setting_content);

        layoutFamily = (LinearLayout)view.findViewById(R.id.layout_child_care);

        recyclerChildCareFamilyList = (RecyclerView)view.findViewById(R.id.recycler_child_care_family_list);
        recyclerChildCareFamilyList.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerChildCareFamilyList.setAdapter(new FamilyListFromSettingAdapter(memberOneClickListener));

        // The help tab stays hidden until onboarding reaches portfolio_complete; the
        // saving-portfolio check below can override this.
        buttonTitleHelpInfo.setVisibility((AppState.onboardingStatus.getIndex() < OnboardingStatus.portfolio_complete.getIndex()) ? View.GONE : View.VISIBLE);

        // Fills whatever layout is already the frame's first child as the account tab. If the
        // frame is empty, getChildAt returns null and setAccountInfo returns without doing
        // anything.
        setAccountInfo(layoutContent.getChildAt(0));

        //계좌 개설 아닌 경우 관리자 정보 보여지게 세팅
        if (AppState.getAIMID(getContext()).isEmpty()) {
            // With no AIM ID the account tab button is removed and the help tab is shown in its
            // place, coloured black as the active tab.
            view.findViewById(R.id.button_user_info).setVisibility(View.GONE);
            buttonTitleHelpInfo.setTextColor(Color.BLACK);

            // Inflated without a parent so addView can attach it; the frame is emptied first so it
            // holds only this tab.
            View helpView = LayoutInflater.from(getContext()).inflate(R.layout.layout_setting_help_info, null);
            layoutContent.removeAllViews();
            setHelpInfo(helpView);
            layoutContent.addView(helpView);
        }

        // 금융서류 미입력시 설정>관리자 정보 버튼 숨기기
        if (AppState.portfolioType == AppState.PortfolioType.saving && data.setting_data.occupation.isEmpty()) {
            // For a saving portfolio with no occupation, the help tab follows aim_fee_complete
            // instead of portfolio_complete. This line comes after the earlier visibility line so
            // that it wins.
            buttonTitleHelpInfo.setVisibility((AppState.onboardingStatus.getIndex() >= OnboardingStatus.aim_fee_complete.getIndex()) ? View.VISIBLE : View.GONE);
        }

        // callOnClick goes through oneClickListener, so the start tab gets the same colouring and
        // content swap as a real tap.
        if (position == 1)
            buttonTitleHelpInfo.callOnClick();
        if (position == 2)
            buttonTitleAimInfo.callOnClick();

        // Results arrive in the observers registered in setContent.
        redemptionStatusViewModel.sendRequest();
        userViewModel.requestUserChildrenList();
        paymentViewModel.requestRegularStatusData(AppState.getAIMID());
    }

    /**
     * Shared by the three tab buttons. It resets all three to the same inactive colour, turns the
     * clicked one black, inflates that tab's layout, runs its fill method and swaps it into the
     * frame. The local layoutContent shadows the field, so the frame is reached through
     * SettingFragment.this.
     */
    private OneClickListener oneClickListener = new OneClickListener() {
        @Override
        protected void onOneClick(View view) {
            buttonTitleAimInfo.setTextColor(0xFFC2C7C9);
            buttonTitleHelpInfo.setTextColor(0xFFC2C7C9);
            buttonTitleUserInfo.setTextColor(0xFFC2C7C9);
            ((Button)view).setTextColor(Color.BLACK);


            LayoutInflater layoutFactory = LayoutInflater.from(getContext());
            View layoutContent = null;
            switch (view.getId()){
                case R.id.button_aim_info:
                    layoutContent = layoutFactory.inflate(R.layout.layout_setting_aim_info, null);
                    setAIMInfo(layoutContent);
                    break;
                case R.id.button_help_info:
                    layoutContent = layoutFactory.inflate(R.layout.layout_setting_help_info, null);
                    setHelpInfo(layoutContent);
                    break;
                case R.id.button_user_info:
                    layoutContent = layoutFactory.inflate(R.layout.layout_setting_user_info, null);
                    setAccountInfo(layoutContent);
                    break;
            }
            SettingFragment.this.layoutContent.removeAllViews();
            // Whatever was in the frame is dropped, so only one tab's layout exists at a time.
            SettingFragment.this.layoutContent.addView(layoutContent);
        }
    };

    private OneClickListener memberOneClickListener = new OneClickListener() {
        @Override
        protected void onOneClick(View view) {
            // The adapter reports row taps with the row view, and the holder gives the member
            // bound to it. Tapping the signed-in member does nothing; any other member starts the
            // login authorization with that member's ID and device ID.
            RecyclerView.ViewHolder holder = recyclerChildCareFamilyList.getChildViewHolder(view);
            if (holder instanceof FamilyListFromSettingViewHolder) {
                APIUserChildrenList.FamilyMember member = ((FamilyListFromSettingViewHolder) holder).getMemberInfo();
                if (!AppState.getAIMID().equals(member.getAim_user_id()))
                    AIMBizLogic.processAuthorization(SettingFragment.this, AppState.AuthAction.login, member.getAim_user_id(), member.getUdid());
            }
        }
    };

    //************************* 관리자 정보 ****************************

    private void checkContract(View view) {
        if (view == null) return;
        AppState.OnboardingStatus onboardingStatus = AppState.onboardingStatus;
        // The contract pager appears only once onboarding has reached aim_fee_complete.
        view.findViewById(R.id.layout_contract_pager).setVisibility(onboardingStatus.getIndex() < OnboardingStatus.aim_fee_complete.getIndex() ? View.GONE : View.VISIBLE);
    }

    /**
     * Fills the help tab from data. The modify button lives in the fragment's root view rather
     * than the tab and is revealed only from first_trade_approved; the other two fill methods hide
     * it again.
     */
    private void setHelpInfo(View view) {
        if(view == null) return;

        if (this.view.findViewById(R.id.layout_modify) != null && AppState.onboardingStatus.getIndex() >= OnboardingStatus.first_trade_approved.getIndex()) {
            this.view.findViewById(R.id.layout_modify).setVisibility(View.VISIBLE);
            // Raised above its siblings so it draws over the tab content.
            this.view.findViewById(R.id.layout_modify).bringToFront();
            this.view.findViewById(R.id.layout_modify).setOnClickListener(new OneClickListener() {
                @Override
                protected void onOneClick(View view) {
                    // The modification screen receives callback, so the fields refresh after a
                    // change. When update_available is false, the toast reports update_remain_day
                    // instead.
                    if (data.update_available) {
                        pushFragment(new AdvisoryContentModificationFragment(data.survey_list, callback));
                    } else {
                        if (getContext() != null) {
                            AIMToast.makeTextMoreDark(getContext(), data.update_remain_day + "일 이후에 변경 가능합니다.", Toast.LENGTH_LONG, 56).show();
                        }
                    }
                }
            });
        }

        String annualIncome = "";
        // annual_income must be empty or numeric, because Double.parseDouble throws otherwise. For
        // example, "3500" is parsed to 3500.0, formatted by doubleToMoneyString and inserted into
        // ten_thousand_won_format. An empty value gives empty text.
        annualIncome = data.setting_data.annual_income.isEmpty() ? "" :
                getString(R.string.ten_thousand_won_format, StringUtils.doubleToMoneyString(Double.parseDouble(data.setting_data.annual_income)) );
        ((TextView)view.findViewById(R.id.text_my_aim)).setText(data.setting_data.title);
        ((TextView)view.findViewById(R.id.text_age)).setText(data.setting_data.age);
        ((TextView)view.findViewById(R.id.text_job)).setText(data.setting_data.occupation);
        ((TextView)view.findViewById(R.id.text_income)).setText(annualIncome);
        ((TextView)view.findViewById(R.id.text_asset)).setText(data.setting_data.total_asset_amount);
        ((TextView)view.findViewById(R.id.text_period)).setText(data.setting_data.target_period);
        ((TextView)view.findViewById(R.id.text_prior_investment)).setText(data.setting_data.investment_priority);
        ((TextView)view.findViewById(R.id.text_contract_email)).setText(data.setting_data.contract_end_dt);

        //직업 정보가 없으면 포트폴리오 정보 ui 감춤
        view.findViewById(R.id.layout_portfolio_information).setVisibility(data.setting_data.occupation.isEmpty() ? View.GONE : View.VISIBLE);

        // Only sets the pager's visibility; its click handler is attached just below.
        checkContract(view);

        // Each tap requests contract data for the settings context and then opens the advisory
        // contract terms. Investment portfolios use advisory_contract; every other type uses
        // advisory_contract_saving.
        view.findViewById(R.id.layout_contract_pager).setOnClickListener(new OneClickListener() {
            @Override
            public void onOneClick(View view) {

                new APIContractInfo.Request(AppState.ContractType.setting)
                        .send(new ApiClient.ResultCallback<APIContractInfo.Response>() {
                            @Override
                            public void onSuccess(int statusCode, APIContractInfo.Response response) {

                                final APIContractInfo.ContractData contractInfo = response.data;

                                TermsDocument type = AppState.portfolioType == PortfolioType.investment ? TermsDocument.advisory_contract : 
                                                    TermsDocument.advisory_contract_saving;
                                // The function turns the loaded terms text into the text that is
                                // shown. With contract data it fills the user's values into the
                                // HTML; without it the template is shown unchanged.
                                WebViewFragment.loadTermsInfo(getAIMBaseActivity(), type, new Function<String, String>(){
                                    @Override
                                    public String call(String value) {
                                        return contractInfo != null ? contractInfo.totalFillHtmlText(value) : value;
                                    }
                                });
                            }

                            // Failure is ignored, so the tap shows nothing.
                            @Override
                            public void onFailure(int statusCode, APIContractInfo.Response response) {
                            }
                        });
            }
        });
    }


    /**
     * Called with the fragment root, and only while the survey type is selling_asset. The status
     * message is shown when present. The leave label follows redemptionStatus: APPLY_COMPLETE
     * offers a cancel, DONE or no status shows leave-and-withdraw, and any other status shows the
     * in-progress label and hides the message.
     */
    private void setRedemptionStatus(View view) {
        TextView text_redemption_status = view.findViewById(R.id.text_redemption_status_text);

        if (text_redemption_status != null) {
            text_redemption_status.setText(redemptionStatusMsg);
            text_redemption_status.setVisibility(redemptionStatusMsg != null ? View.VISIBLE : View.GONE);
        }

        TextView text_leave_text = view.findViewById(R.id.text_leave_text);

        if (redemptionStatus != null) {

            if (redemptionStatus.equals(RedemptionStatus.REDEMPTION_APPLY_COMPLETE)) {
                text_leave_text.setText(getString(R.string.selling_asset_cancel));

            } else if (redemptionStatus.equals(RedemptionStatus.REDEMPTION_DONE)) {
                text_leave_text.setText(getString(R.string.leave_and_withdraw));

            } else {
                text_leave_text.setText(getString(R.string.selling_asset_doing));
                if (text_redemption_status != null) {
                    text_redemption_status.setVisibility(View.GONE);
                }
            }

        } else {
            text_leave_text.setText(getString(R.string.leave_and_withdraw));
        }
    }

    //************************* AIM정보 ****************************
    private void setAIMInfo(View view) {
        // Fills the AIM-info tab. It hides the help tab's modify button and routes all five terms
        // rows to termClickListener.
        this.view.findViewById(R.id.layout_modify).setVisibility(View.GONE);

        view.findViewById(R.id.layout_app_guideline).setOnClickListener(termClickListener);
        view.findViewById(R.id.layout_term_use_aim).setOnClickListener(termClickListener);
        view.findViewById(R.id.layout_term_individual).setOnClickListener(termClickListener);
        view.findViewById(R.id.layout_term_account_pay).setOnClickListener(termClickListener);
        view.findViewById(R.id.layout_send_third_person).setOnClickListener(termClickListener);
    }

    /**
     * Maps each terms row to one TermsDocument and opens it through WebViewFragment; ids not
     * listed do nothing.
     */
    private OneClickListener termClickListener = new OneClickListener() {
        @Override
        public void onOneClick(View view) {
            switch (view.getId()) {
                case R.id.layout_app_guideline:
                    WebViewFragment.loadTermsInfo(getAIMBaseActivity(), TermsDocument.app_guideline);
                    break;
                case R.id.layout_term_use_aim:
                    WebViewFragment.loadTermsInfo(getAIMBaseActivity(), TermsDocument.use_of_service);
                    break;
                case R.id.layout_term_individual:
                    WebViewFragment.loadTermsInfo(getAIMBaseActivity(), TermsDocument.privacy_policy);
                    break;
                case R.id.layout_term_account_pay:
                    WebViewFragment.loadTermsInfo(getAIMBaseActivity(), TermsDocument.checkpay_user_of_service);
                    break;
                case R.id.layout_send_third_person:
                    WebViewFragment.loadTermsInfo(getAIMBaseActivity(), TermsDocument.kcb_provision_of_personal_information);
                    break;
            }
        }
    };

    //유저 정보 어카운트 넘버
    private void setAccountInfo(View accountInfoLayout) {

        // Fills the account tab. A context is needed for preferences and system services, and a
        // null layout (such as an empty frame from initLayout) ends the method.
        if (getContext() == null) return;
        if(accountInfoLayout == null) return;

        view.findViewById(R.id.layout_modify).setVisibility(View.GONE);

        ((TextView)accountInfoLayout.findViewById(R.id.text_email)).setText(data.setting_data.email);
        ((TextView)accountInfoLayout.findViewById(R.id.text_aim_id)).setText(data.setting_data.aim_id);
        // The account number row is shown only from brokerage_acct_open onward.
        accountInfoLayout.findViewById(R.id.layout_account_number).setVisibility( AppState.onboardingStatus.getIndex() >= OnboardingStatus.brokerage_acct_open.getIndex() ? View.VISIBLE : View.GONE );
        ((TextView)accountInfoLayout.findViewById(R.id.text_account_number)).setText(data.setting_data.account_number);

        //계좌번호 클릭 시 복사
        accountInfoLayout.findViewById(R.id.layout_account_number).setOnClickListener(new OneClickListener() {
            @Override
            protected void onOneClick(View view) {
                if (getContext() == null) return;

                // With no account number, a tap does nothing.
                if (data.setting_data.account_number == null || data.setting_data.account_number.isEmpty()) {
                    return;
                }

                String accountNumber = data.setting_data.account_number;
                // Hyphens are removed before copying, so "123-45-678" becomes "12345678".
                accountNumber = accountNumber.replace("-", "");

                ClipboardManager cm = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText("account",accountNumber);
                // Only the hyphen-free number goes on the clipboard as plain text, and a toast
                // then confirms the copy.
                cm.setPrimaryClip(clip);

                AIMToast.makeText(getContext(), R.string.copy_account_complete, Toast.LENGTH_LONG).show();

            }});

        //PIN번호 재설정
        accountInfoLayout.findViewById(R.id.layout_reset_password).setVisibility(AppState.getLoginType(getContext()).equals(AppState.LoginType.device.toString()) ? View.GONE : View.VISIBLE );
        // Hidden for the device login type, though its listener is still set.
        accountInfoLayout.findViewById(R.id.layout_reset_password).setOnClickListener(new View.OnClickListener() { // pin재설정
            @Override
            public void onClick(View view) {
                processResetPassword();
            }
        });

        //이메일 수정
        accountInfoLayout.findViewById(R.id.layout_email).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                processEmailChange();
            }
        });

        // The row does nothing on tap; the toggle button further down carries the action.
        accountInfoLayout.findViewById(R.id.layout_user_finger_print).setOnClickListener(new OneClickListener() {
            @Override
            public void onOneClick(View view) {
            }
        });

        LinearLayout layoutPermissionManagement = accountInfoLayout.findViewById(R.id.layout_ioa);
        // The IOA row is shown from first_trade_approved.
        layoutPermissionManagement.setVisibility(AppState.onboardingStatus.getIndex() < OnboardingStatus.first_trade_approved.getIndex() ? View.GONE : View.VISIBLE);
        layoutPermissionManagement.setOnClickListener(new OneClickListener() {
            @Override
            public void onOneClick(View view) {
                // A registered user with any renewal flag set gets a renewal dialog. A registered
                // user without one opens IOASettingFragment, and an unregistered user opens
                // IOAContentFragment. Both screens run completeIOACallback and then pop when done.
                if (isRegisterIOA) {
                    if(AppState.is_renew_expiration || AppState.is_require_renew_contract || AppState.is_renew_agreement_available){
                        CommonDialog dialog = new CommonDialog(getAIMBaseActivity());

                        dialog.suggestRenewContractWithIOADialog(new CommonDialog.OkCancelListener() {
                            @Override
                            public void okClick() {
                                // This fragment is popped first. After that, a pending withdraw
                                // error takes priority over starting the contract renewal.
                                popFragment();
                                if (AppState.isWithdrawError) {

                                    pushUpFragment(new TransferErrorFragment());
                                    return;
                                }

                                // A null activity skips the renewal; the cast expects the host to
                                // be PortfolioMainActivity.
                                PortfolioMainActivity activity = (PortfolioMainActivity) getActivity();
                                if(activity != null) activity.startRenewContract(false);
                            }

                            @Override
                            public void cancelClick() {

                            }
                        }).show(false, "renew_contract_ioa");

                    }
                    else{
                        pushFragment(new IOASettingFragment(true, new Task() {
                            @Override
                            public void run() {
                                if (completeIOACallback != null) completeIOACallback.run();
                                popFragment();
                            }
                        }));
                    }
                } else {
                    pushFragment(new IOAContentFragment(mainData, 0, new Task() {
                        @Override
                        public void run() {
                            if (completeIOACallback != null) completeIOACallback.run();
                            popFragment();
                        }
                    }));
                }
            }
        });

        //알림 설정
        accountInfoLayout.findViewById(R.id.layout_setting_notification).setOnClickListener(new OneClickListener() {
            @Override
            protected void onOneClick(View view) {
                pushFragment(new NotificationSettingFragment());
            }});

        //자산 매도 / 매도 취소
        View vsellingAsset = accountInfoLayout.findViewById(R.id.layout_selling_asset);
        if (vsellingAsset != null) {
            // The selling-asset row is shown from first_trade_approved.
            vsellingAsset.setVisibility(AppState.onboardingStatus.getIndex() < OnboardingStatus.first_trade_approved.getIndex() ? View.GONE:View.VISIBLE);
            vsellingAsset.setOnClickListener(new OneClickListener() {
                @Override
                protected void onOneClick(View view) {

                    // APPLY_COMPLETE sends a cancel request, and DONE or no status opens the
                    // withdrawal flow. Any other status makes the tap do nothing.
                    if (redemptionStatus != null) {

                        if (redemptionStatus.equals(RedemptionStatus.REDEMPTION_APPLY_COMPLETE)) {
                            sellingAssetCancelRequest();

                        } else if (redemptionStatus.equals(RedemptionStatus.REDEMPTION_DONE)) {
                            pushUpFragment(new NeverGiveUpFragment(Entey_Type.Withdrawal, mainData));
                        }

                    } else {
                        pushUpFragment(new NeverGiveUpFragment(Entey_Type.Withdrawal, mainData));
                    }
                }
            });
        }


        // 이용 종료
        View vLeaveRequest = accountInfoLayout.findViewById(R.id.layout_leave_request);
        if (vLeaveRequest != null) {
            vLeaveRequest.setOnClickListener(new OneClickListener() {
                @Override
                protected void onOneClick(View view) {

                    // Between aim_fee_complete and first_trade_approved, a toast about the
                    // non-refundable fee appears first; the leave screen opens in every case.
                    if(AppState.onboardingStatus.getIndex() >= OnboardingStatus.aim_fee_complete.getIndex() && AppState.onboardingStatus.getIndex() < OnboardingStatus.first_trade_approved.getIndex()){
                        AIMToast.makeText(getContext(),getString(R.string.toast_leave_the_usage_fee_is_non_refundable), Toast.LENGTH_LONG).show();
                    }
                    pushFragment(new UserLeaveFragment(mainData, SupportSurveyType.leave));
                 }
            });
        }


        //간편 로그인 사용자는 비노출
        if(AppState.getLoginType(getContext()).equals(AppState.LoginType.device.toString())) {
            // The logout row is hidden for device login; its listener below is set regardless.
            accountInfoLayout.findViewById(R.id.layout_logout).setVisibility(View.GONE);
        }

        //로그아웃
        accountInfoLayout.findViewById(R.id.layout_logout).setOnClickListener(new OneClickListener(){
            @Override
            public void onOneClick(View view) {
                processLogout();
            }
        });

        //지문 등록
        if (Build.VERSION_CODES.M > Build.VERSION.SDK_INT ||
                !((new FingerprintUiHelper(getContext().getSystemService(FingerprintManager.class))).isFingerprintAuthAvailable() &&
                        !AppState.getLoginType(getContext()).equals(AppState.LoginType.device.toString())) ||
                AppState.VIRTUAL_UDID.length() > 0) {
            // The fingerprint row stays visible only when the SDK is at least M, fingerprint auth
            // is available, the login type is not device and VIRTUAL_UDID is empty. The SDK test
            // comes first, so FingerprintManager, which needs API 23, is never requested on older
            // versions.
            accountInfoLayout.findViewById(R.id.layout_user_finger_print).setVisibility(View.GONE);
        }
        final Button buttonFingerPrint = (Button) accountInfoLayout.findViewById(R.id.button_finger_print_toggle);
        // The initial state comes from the stored preference.
        buttonFingerPrint.setSelected(AppState.getBoolean(getContext(), AppState.PreferenceKey.is_use_finger_print));
        buttonFingerPrint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (getContext() == null) return;
                // The state is flipped before branching, so selected now means the user asked to
                // turn it on.
                buttonFingerPrint.setSelected(!buttonFingerPrint.isSelected());
                if (buttonFingerPrint.isSelected()) {
                    // Turning on verifies the current PIN, closes that screen and then registers.
                    // The registration result sets the final state, so a failed registration
                    // unselects the button.
                    AIMBizLogic.processCheckCurrentPin(getAIMBaseActivity(), AppState.AuthAction.pin_reset, getString(R.string.finger_print_regist), getString(R.string.finger_regist_pin), new BiConsumer<AIMBaseFragment, String>() {
                        @Override
                        public void run(AIMBaseFragment aimBaseFragment, String pin) {
                            aimBaseFragment.popFragment();
                            // 등록
                            AIMBizLogic.registFingerprint(((AIMBaseActivity)getActivity()), new BiConsumer<Boolean, Dialog>() {
                                @Override
                                public void run(Boolean aBoolean, Dialog dialog) {
                                    buttonFingerPrint.setSelected(aBoolean);
                                }
                            });
                        }
                    }, false);
                } else {
                    // Turning off needs no PIN check: it clears the preference, the stored
                    // fingerprint IDs and the keystore entry.
                    AppState.putPreferenceBoolean(getContext(), AppState.PreferenceKey.is_use_finger_print, false);
                    AppState.putPreferenceString(getContext(), AppState.PreferenceKey.fingerprint_ids, "");
                    FingerprintDialog.deleteKeystore();
                }
            }
        });

        //정보
        ((TextView)accountInfoLayout.findViewById(R.id.text_verion_info)).setText("v "+AppInfoUtils.getAppVersion(getContext()));
        //버전
        accountInfoLayout.findViewById(R.id.layout_aim_version).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // checkVersion returning false means the server lists a newer version. The dialog
                // then offers the store listing, using the market scheme when Google Play services
                // are available and the web store otherwise. When true, only the current version
                // is shown.
                if (!checkVersion()) {
                    String nowVersion = getString(R.string.dialog_now_version_format, AppInfoUtils.getAppVersion(getContext()));
                    String maxVersion = getString(R.string.dialog_server_version_format, data.setting_data.max_app_version);
                    CommonDialog dialog = new CommonDialog(getAIMBaseActivity());
                    dialog.versionUpdateDialog(new CommonDialog.OkCancelListener() {
                        @Override
                        public void okClick() {
                            String appName = (AppInfoUtils.isGooglePlayServicesAvailable(getContext()) ? "market://details?id=" : "https://play.google.com/store/apps/details?id=") + getContext().getPackageName();
                            Intent appStoreIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(appName));
                            startActivity(appStoreIntent);
                        }

                        @Override
                        public void cancelClick() {

                        }
                    }).setVersion(nowVersion, maxVersion).show(true, "version_true");
                } else {
                    String nowVersion = getString(R.string.dialog_now_version_format, AppInfoUtils.getAppVersion(getContext()));
                    CommonDialog dialog = new CommonDialog(getAIMBaseActivity());
                    dialog.versionDialog(null).setVersion(nowVersion, "").show(true, "version_false");
                }
            }
        });

    }

    /**
     * Compares the installed version with max_app_version segment by segment as integers, so
     * "1.10.0" counts as newer than "1.9.5". It returns false only when some segment is lower
     * before any segment is higher; equal versions return true. A missing or non-numeric segment
     * counts as 0.
     */
    private boolean checkVersion() {
        // Without a context the method returns false, which reads as an update being available.
        if (getContext() == null) return false;
        // split takes a regex, so the dot is escaped.
        String[] version = AppInfoUtils.getAppVersion(getContext()).split("\\.");
        String[] serverVersion = data.setting_data.max_app_version.split("\\.");

        // The loop runs over the installed version's segments. Example: installed 2.3.1 against
        // server 2.4.0 stops at index 1 with 3 < 4 and reports that an update exists.
        for (int i = 0; i < version.length; i++) {
            int nowVersion = version[i].matches("\\d+") ? Integer.parseInt(version[i]) : 0;
            // A shorter server version is padded with 0: installed 1.2.1 against 1.2 stops at
            // index 2 with 1 > 0 and returns true. Extra server segments are never read, so
            // installed 1.2 against 1.2.1 also returns true.
            int maxVersion = i < serverVersion.length && serverVersion[i].matches("\\d+") ? Integer.parseInt(serverVersion[i]) : 0;
            // The first differing segment decides; equal segments move on to the next index.
            if (nowVersion < maxVersion){
                return false;
            }
            if (nowVersion > maxVersion) {
                return true;
            }
        }
        return true;
    }

    /**
     * Passed to the modification screen. It re-fetches settings and rewrites the help-tab texts,
     * which are looked up from the fragment's root, so the help tab must be the one in the frame
     * when it runs.
     */
    private Task callback = () -> {
        sendRequest(new Task() {
            @Override
            public void run() {
                String annualIncome = "";
                annualIncome = data.setting_data.annual_income.isEmpty() ? "" : getString(R.string.ten_thousand_won_format, StringUtils.doubleToMoneyString(Double.parseDouble(data.setting_data.annual_income)));
                ((TextView)view.findViewById(R.id.text_my_aim)).setText(data.setting_data.title);
                ((TextView)view.findViewById(R.id.text_age)).setText(data.setting_data.age);
                ((TextView)view.findViewById(R.id.text_job)).setText(data.setting_data.occupation);
                ((TextView)view.findViewById(R.id.text_income)).setText(annualIncome);
                ((TextView)view.findViewById(R.id.text_asset)).setText(data.setting_data.total_asset_amount);
                ((TextView)view.findViewById(R.id.text_period)).setText(data.setting_data.target_period);
                ((TextView)view.findViewById(R.id.text_prior_investment)).setText(data.setting_data.investment_priority);
                ((TextView)view.findViewById(R.id.text_contract_email)).setText(data.setting_data.contract_end_dt);
            }
        });
    };

    /**
     * Fetches settings, stores them in data, mirrors the account number into AppState.USER_ACCOUNT
     * and then runs callback. Both branches return when the fragment is detached, so no view code
     * runs after it leaves. A failure that carries a response shows its error message and leaves
     * data unchanged.
     */
    private void sendRequest(final Task callback) {
        new APISettingInfo.Request().send(new ApiClient.ResultCallback<APISettingInfo.Response>() {
            @Override
            public void onSuccess(int statusCode, APISettingInfo.Response response) {
                if (getContext() == null) return;
                data = response.data;
                AppState.USER_ACCOUNT = data.setting_data.account_number;
                // callback runs only after data is set, which initLayout and the modify callback
                // both depend on.
                callback.run();
            }

            @Override
            public void onFailure(int statusCode,APISettingInfo.Response response) {
                if (getContext() == null) return;
                if (response != null) {
                    new CommonDialog(getAIMBaseActivity()).oneButtonDialog(null).setMessage(response.getErrorMessage()).show(true, "settingInfoFailure");
                }
            }
        });
    }

    /**
     * Asks for confirmation; only OK logs out, and cancel just closes the dialog.
     */
    private void processLogout() {
        CommonDialog dialog = new CommonDialog(getAIMBaseActivity());
        dialog.twoButtonDialog(new CommonDialog.OkCancelListener() {
            @Override
            public void okClick() {
                AIMBizLogic.processLogout();
            }

            @Override
            public void cancelClick() {

            }
        });

        dialog.setMessage(getResources().getString(R.string.logout_dialog_content));
        dialog.setPositiveButtonText(getResources().getString(R.string.logout_dialog_title));

        dialog.show(true, "processLogout");

    }

    /**
     * On success the confirmation dialog is shown before every fragment is removed from the host
     * activity. On failure a toast says the cancel is not possible.
     */
    private void sellingAssetCancelRequest() {
        APICsCancelRedemption.Request request = new APICsCancelRedemption.Request();
        request.send(new ApiClient.ResultCallback<APICsCancelRedemption.Response>() {
            @Override
            public void onSuccess(int statusCode, APICsCancelRedemption.Response response) {
                showDialog(getString(R.string.selling_asset_cancel_success_title), getString(R.string.cancel_success_content), "selling_asset_cancel_success");
                getAIMBaseActivity().removeAllFragment();
            }

            @Override
            public void onFailure(int statusCode, APICsCancelRedemption.Response response) {
                AIMToast.makeText(getAIMBaseActivity(), getString(R.string.cancel_impossable), Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Title-and-message dialog whose buttons only close it.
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
     * Verifies the current PIN and then runs the new-PIN flow. After a successful change,
     * removeCount(3) covers the current-PIN screen and the two new-PIN screens, none of which this
     * flow pops itself, and a toast confirms.
     */
    void processResetPassword() {
        AIMBizLogic.processCheckCurrentPin(getAIMBaseActivity(), AppState.AuthAction.pin_reset, getString(R.string.pin_reset), getString(R.string.pin_reset_now_pin), new BiConsumer<AIMBaseFragment, String>() {
            @Override
            public void run(AIMBaseFragment aimBaseFragment, String nowPin) {
                processChangePin(nowPin, new Task() {
                    @Override
                    public void run() {
                        if (getContext() == null) return;

                        removeCount(3);
                        AIMToast.makeText(getContext(), R.string.pin_reset_success, Toast.LENGTH_SHORT).show();
                    }
                });
            }
        }, false);
    }

    /**
     * The new PIN is entered twice. Only the old PIN and the first entry are sent, and a failed
     * change shows the server error message.
     */
    private void processChangePin(String oldPin, final Task callback) {
        // The second screen is created and pushed only from the first screen's callback, which
        // keeps the flow strictly ordered; the first entry is handed to it as prevPin.
        PinConfirmFragment prevFragment = new PinConfirmFragment();
        prevFragment.setTitle(getString(R.string.pin_reset), getString(R.string.pin_reset_new_pin));
        prevFragment.setCallback(new Consumer<String>() {
            @Override
            public void run(final String nowPin) {
                PinConfirmFragment confirmFragment = new PinConfirmFragment();
                confirmFragment.setPrevPin(nowPin);
                confirmFragment.setTitle(getString(R.string.pin_reset), getString(R.string.pin_reset_new_pin_confirm));
                confirmFragment.setCallback(new Consumer<String>() {
                    @Override
                    public void run(final String confirm) {

                        new APIPinChange.Request(oldPin, nowPin).send(new ApiClient.ResultCallback<APIPinConfirmBase.Response>() {
                            @Override
                            public void onSuccess(int statusCode, APIPinConfirmBase.Response response) {
                                // The callback comes from processResetPassword and clears the PIN
                                // screens only after the server accepts the change.
                                callback.run();
                            }

                            @Override
                            public void onFailure(int statusCode,APIPinConfirmBase.Response response) {
                                if (response != null) {
                                    new CommonDialog(getAIMBaseActivity()).oneButtonDialog(null).setMessage(response.getErrorMessage()).show(true, "pinChangeFailure");
                                }
                            }
                        });
                    }
                });
                pushFragment(confirmFragment);
            }
        });
        pushFragment(prevFragment);
    }

    /**
     * On OK, reads the address from the dialog and rejects it with a toast if it does not match
     * Patterns.EMAIL_ADDRESS. Device logins send the change directly. Other logins must pass the
     * domain check and then the current-PIN check, whose screen is popped before sending.
     */
    private void processEmailChange() {
        final CommonDialog totalDialog = new CommonDialog(getAIMBaseActivity());

        totalDialog.emailChangeDialog(new CommonDialog.OkCancelListener() {
            @Override
            public void okClick() {
                if (getContext() == null) return;
                final EditText editEmail = totalDialog.getDialog().findViewById(R.id.edit_email);
                if (editEmail == null) return;
                final String email = editEmail.getText().toString();

                if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
                    AIMToast.makeText(getContext(), getString(R.string.toast_wrong_email_address), Toast.LENGTH_SHORT).show();
                    return;
                }

                if (AppState.LoginType.device.toString().equals(AppState.getLoginType(getContext()))) {
                    sendEmailChange(email, AppState.AuthAction.email_change);

                } else {

                    StringUtils.emailDomainCheck(getContext(), email, new Task() {
                        @Override
                        public void run() {
                            final AppState.AuthAction type = AppState.AuthAction.email_change;
                            AIMBizLogic.processCheckCurrentPin(getAIMBaseActivity(), type,
                                    getString(R.string.pin_change_email), getString(R.string.pin_change_email_message),
                                    new BiConsumer<AIMBaseFragment, String>() {
                                        @Override
                                        public void run(AIMBaseFragment aimBaseFragment, String pin) {
                                            aimBaseFragment.popFragment();
                                            // Sent only after the PIN screen is popped; device
                                            // logins use the same email_change action with no PIN.
                                            sendEmailChange(email, type);
                                        }
                                    }, false);
                        }
                    });
                }
            }

            @Override
            public void cancelClick() {

            }
        }, getContext());
        totalDialog.show(true, "totalDialog");
    }

    /**
     * Sends the email change with the given auth action. On success, a dialog whose OK re-fetches
     * settings and rebuilds the screen through initLayout, which also re-sends the three status
     * requests. On failure, the server's error message is shown.
     */
    private void sendEmailChange(String email, AppState.AuthAction authAction) {

        APIEmailRequest.Request request = new APIEmailRequest.Request(email, true, authAction);
        request.send(new ApiClient.ResultCallback<APIEmailRequest.Response>() {
            @Override
            public void onSuccess(int statusCode, APIEmailRequest.Response response) {
                CommonDialog dialog = new CommonDialog(getAIMBaseActivity());
                dialog.oneButtonDialog(new CommonDialog.OkCancelListener() {
                    @Override
                    public void okClick() {
                        sendRequest(SettingFragment.this::initLayout);
                    }

                    @Override
                    public void cancelClick() {

                    }
                }).setMessage(getString(R.string.email_change_complete)).show(true, "onSuccess");
            }

            @Override
            public void onFailure(int statusCode, APIEmailRequest.Response response) {
                if(response != null) {
                    new CommonDialog(getAIMBaseActivity()).oneButtonDialog(null).setMessage(response.getErrorMessage()).show(true,"onFailure");
                }
            }
        });
    }

}
