/*
 * Hosts the main screen after sign-in and switches between two homes by onboarding status. Before
 * first_trade_approved it shows a three-tab pager with an onboarding "next" button; from
 * first_trade_approved on it shows the multi-portfolio home layout. onCreate builds the view
 * models, observes their LiveData and starts checkWithdraw, which refreshes withdrawal and
 * onboarding state, picks a home and sends the main request. The responses land in
 * setResponseMainRequest or setResponseMultiRequest, which store mainData, derive AppState renewal
 * flags, pick a dialog or bottom view and consume any pending push target. The slide menu, bottom
 * views, deep links and push targets all read the shared mainData, so most of them expect a
 * response to have arrived first.
 */
package co.garrivio.android.scene.activity;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.lifecycle.ViewModelProvider;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import app.support.AppInfoUtils;
import app.support.AnalyticsTracker;
import app.support.AppState;
import app.support.BiConsumer;
import app.support.CommonDialog;
import app.support.ColorUtils;
import app.support.Consumer;
import app.support.DateUtils;
import app.support.DeepLinkRouter;
import app.support.DisplayHelper;
import app.support.FileStorage;
import app.support.FragmentBundleKeys;
import app.support.FragmentType;
import app.support.Task;

import app.viewmodel.ContractViewModel;
import app.viewmodel.EventInfoViewModel;
import app.viewmodel.FreeTradingViewModel;
import app.viewmodel.InboxViewModel;
import app.viewmodel.MainDataResponse;
import app.viewmodel.MainViewModel2;
import app.viewmodel.MultiMainDataResponse;
import app.viewmodel.SupportViewModel;

import net.ellazo.ApiClient;

import co.garrivio.android.R;
import co.garrivio.android.data.Asset;
import co.garrivio.android.model.api.bank.APIBankWithdraw;
import co.garrivio.android.model.api.contract.APIContractApprove;
import co.garrivio.android.model.api.contract.APIContractInfo;
import co.garrivio.android.model.api.contract.APIContractList;
import co.garrivio.android.model.api.contract.APIContractPendingInfo;
import co.garrivio.android.model.api.contract.APIContractReminderCheck;
import co.garrivio.android.model.api.cs.apply.APICsApplyPoll;
import co.garrivio.android.model.api.cs.qna.APICsQnaPost;
import co.garrivio.android.model.api.cs.qna.QnaPost;
import co.garrivio.android.model.api.cs.review.APICsCancelNoOrder;
import co.garrivio.android.model.api.cs.review.APICsReviewApprove;
import co.garrivio.android.model.api.cs.review.APICsReviewStatus;
import co.garrivio.android.model.api.cs.review.APICsReviewWrite;
import co.garrivio.android.model.api.inbox.APIInboxList;
import co.garrivio.android.model.api.main.APIMainInfo;
import co.garrivio.android.model.api.notice.APINoticeUserList;
import co.garrivio.android.model.api.pension.APIV2AccountKisPensionStatus;
import co.garrivio.android.model.api.setting.APISettingInfo;
import co.garrivio.android.model.api.setting.APISettingNotificationStatus;
import co.garrivio.android.model.api.user.APIUserRenewAgreement;
import co.garrivio.android.model.data.ErrorContentData;
import co.garrivio.android.model.data.QuestionsData;
import co.garrivio.android.model.data.SurveyRegisterInfo;
import co.garrivio.android.scene.activity.popup.NoticePopupActivity;
import co.garrivio.android.scene.base.AIMBaseActivity;
import co.garrivio.android.scene.base.AIMBaseFragment;
import co.garrivio.android.scene.base.AIMBizLogic;
import co.garrivio.android.scene.base.ActivityManager;
import co.garrivio.android.scene.base.HeaderView;
import co.garrivio.android.scene.base.OneClickListener;
import co.garrivio.android.scene.base.PermissionRequestInfo;
import co.garrivio.android.scene.base.ViewPagerAdapter;
import co.garrivio.android.scene.base.view.AIMTabLayout;
import co.garrivio.android.scene.base.view.AIMToast;
import co.garrivio.android.scene.base.view.BadgeView;
import co.garrivio.android.scene.base.view.CustomViewPager;
import co.garrivio.android.scene.base.view.NewMainHomeLayout;
import co.garrivio.android.scene.base.view.bottom.AIMBottomView;
import co.garrivio.android.scene.base.view.bottom.AIMContractRenewRemindBottomView;
import co.garrivio.android.scene.base.view.bottom.AIMDuplicateContractBottomView;
import co.garrivio.android.scene.base.view.bottom.AIMNoOrderResponseBottomView;
import co.garrivio.android.scene.base.view.bottom.AIMRenewCompleteBottomView;
import co.garrivio.android.scene.base.view.bottom.AIMRequesFeedbackBottomView;
import co.garrivio.android.scene.base.view.bottom.AIMRequestReviewBottomView;
import co.garrivio.android.scene.base.view.bottom.dialog.ContractRenewBottomSheetDialog;
import co.garrivio.android.scene.fragment.ContentsDetailFragment;
import co.garrivio.android.scene.fragment.EmailConfirmFragment;
import co.garrivio.android.scene.fragment.ErrorInformationFragment;
import co.garrivio.android.scene.fragment.EventNoticePopupFragment;
import co.garrivio.android.scene.fragment.GuidelinesAgreementFragment;
import co.garrivio.android.scene.fragment.InBoxFragment;
import co.garrivio.android.scene.fragment.MainPortfolioDetailFragment;
import co.garrivio.android.scene.fragment.OnboardingStepFragment;
import co.garrivio.android.scene.fragment.OrderListFragment;
import co.garrivio.android.scene.fragment.RecommendFragment;
import co.garrivio.android.scene.fragment.SettingFragment;
import co.garrivio.android.scene.fragment.SupportChatBotQuestionListFragment;
import co.garrivio.android.scene.fragment.TransferErrorFragment;
import co.garrivio.android.scene.fragment.account.AccountInformationFragment;
import co.garrivio.android.scene.fragment.account.ExistingAccountUseFragment;
import co.garrivio.android.scene.fragment.aim_guide.AimGuideFragment;
import co.garrivio.android.scene.fragment.brokerage.MakeBrokerageAccountFragment;
import co.garrivio.android.scene.fragment.contract.AddDepositFragment;
import co.garrivio.android.scene.fragment.contract.ContractInvestingAddFragment;
import co.garrivio.android.scene.fragment.contract.ContractInvestingFragment;
import co.garrivio.android.scene.fragment.contract.ContractSavingAddFragment;
import co.garrivio.android.scene.fragment.contract.ContractSavingFragment;
import co.garrivio.android.scene.fragment.contract.InputInvestMoneyFragment;
import co.garrivio.android.scene.fragment.contract.InvestmentAddAmountSelectFragment;
import co.garrivio.android.scene.fragment.freetrade.FreeTradeEntryFragment;
import co.garrivio.android.scene.fragment.history.contract.ContractHistoryFragment;
import co.garrivio.android.scene.fragment.history.trade.NewTradeHistoryFragment;
import co.garrivio.android.scene.fragment.ioa.IOAContentFragment;
import co.garrivio.android.scene.fragment.pension.PensionDictionaryExplanationFragment;
import co.garrivio.android.scene.fragment.pension.selectamount.PensionSelectAmountFragment;
import co.garrivio.android.scene.fragment.portfolio.PortfolioBuildingInProgressFragment;
import co.garrivio.android.scene.fragment.question.InquireCoverPageFragment;
import co.garrivio.android.scene.fragment.question.InquireDetailFragment;
import co.garrivio.android.scene.fragment.question.InquireStepAnswerFragment;
import co.garrivio.android.scene.fragment.question.MySupportFragment;
import co.garrivio.android.scene.fragment.question.SupportSelectFragment;
import co.garrivio.android.scene.fragment.report.YearEndReportFragment;
import co.garrivio.android.scene.fragment.survey.SurveyBaseFragment;
import co.garrivio.android.scene.fragment.survey.SurveyPurposePagerFragment;
import co.garrivio.android.scene.fragment.tab.main.MainAssetTabFragment;
import co.garrivio.android.scene.fragment.tab.main.MainMyAimTabFragment;
import co.garrivio.android.scene.fragment.tab.main.MainPortfolioTabFragment;
import co.garrivio.android.scene.fragment.tab.main.MainTabBaseFragment;
import co.garrivio.android.scene.fragment.webview.AccountMakeWebViewFragment;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.Locale;

/**
 * Many handlers below, such as addDeposit, startRenewContract and the push branches, read mainData
 * fields without a null check. They assume at least one main or multi response has been stored.
 * menuListener and commonRequestInit are among the few that guard against a null mainData.
 */
public class PortfolioMainActivity extends AIMBaseActivity {
    /**
     * Intent boolean extra. When it is true, the first main response that arrives while the pager
     * exists calls runStatusAction, so the screen opens straight into the next onboarding step.
     */
    public static final String SHOW_BOTTOM_KEY = "show_bottom";
    /**
     * Intent boolean extra. It is honoured only when isRenewContract returns false and the status
     * is still below brokerage_acct_open. In that case runStatusAction runs right after
     * setCommonData.
     */
    public static final String IS_RUN_STATUS = "is_run_status";

    /**
     * viewPager and adpater exist only on the pre-first-trade pager path. setViewPager rebuilds
     * both, and onDestroy clears both. The listeners and setCurrentPage test them for null, so
     * they do nothing once the activity is gone.
     */
    private CustomViewPager viewPager = null;
    private ViewPagerAdapter adpater = null;

    private DrawerLayout drawerLayout = null;
    private FrameLayout drawerList = null;

    private LinearLayout layoutBackground = null;

    private AIMTabLayout tabLayout = null;

    private View layoutContractEnd = null;
    /**
     * Set by menuListener and pushed 150 ms later, after the drawer starts closing. It is reset to
     * null at the start of every menu click, so a button that opens nothing directly leaves
     * nothing to push.
     */
    private AIMBaseFragment menuFragment = null;

    /**
     * onBackPressed and hideBottomView check these six overlay views. Each is shown by its own
     * flow: duplicate contract, review, feedback, no-order response, renew complete and renew
     * reminder.
     */
    private AIMDuplicateContractBottomView layoutDuplicateContractBottomView = null;
    private AIMRequestReviewBottomView layoutRequestReviewBottomView = null;
    private AIMRequesFeedbackBottomView layoutRequestFeedbackBottomView = null;
    private AIMNoOrderResponseBottomView layoutNoOrderResponseBottomView = null;
    private AIMRenewCompleteBottomView layoutRenewCompleteBottomView = null;
    private AIMContractRenewRemindBottomView layoutContractRenewRemindView = null;
    private NewMainHomeLayout layoutNewMainHome = null;

    private SwipeRefreshLayout layoutMainMultiSwipeRefresh;

    private Button bottomButtonNext = null;

    /**
     * Onboarding status as of the last checkWithdraw callback. It is compared with the fresh
     * AppState value to catch the single transition into management_amount_complete, which
     * triggers the event popup and e-mail step.
     */
    private AppState.OnboardingStatus currentOnboardingStatus;
    private boolean isMultiPortfolio;
    /**
     * One background colour per pager tab. onPageScrolled reads index position and position + 1,
     * so the array must keep exactly as many entries as the pager has tabs.
     */
    private int[] backgroundColorList = new int[]{0xFFFFFFFF, 0xFFFDFDFD, 0xFFFDFDFD};
    private APIMainInfo.MainData mainData = null;
    /**
     * Status that the current pager was built for. setViewPager chooses tab titles from it.
     * setResponseMainRequest and sendStatusRefresh rebuild the pager, or switch home, when
     * AppState moves past it.
     */
    private AppState.OnboardingStatus onboardingStatusType = AppState.OnboardingStatus.portfolio_complete;
    /**
     * Account id at setup. onReturn compares it with AppState.getAIMID() to notice an account
     * switch and reload the data for the current page.
     */
    private String aimID = "";
    /**
     * One-shot flag set from outside through setForceShowCenter. onReturn clears it and then moves
     * the pager off tab 2 to the start page.
     */
    private boolean isForceShowCenter = false;
    /**
     * Push or deep-link extras from the launching intent; it may be null. It is handed to
     * movePushType and then set to null so the same target is not replayed on later responses.
     */
    private Bundle targetBundle = new Bundle();
    /**
     * -1 means no requested page, in which case setResponseMainRequest uses the status-based start
     * page instead.
     */
    private int selectPage = -1;
    /**
     * CommonInit assigns AppState.portfolioList to this field, so both names refer to the list
     * current at setup. The main_graph push branch reads its first entry.
     */
    private ArrayList<String> portfolioList = new ArrayList<>();
    private APIInboxList.InfoData inboxData = null;
    public MainViewModel2 mainViewModel = null;
    public InboxViewModel inboxViewModel = null;
    public EventInfoViewModel eventViewModel = null;
    public ContractViewModel contractViewModel = null;
    public SupportViewModel csUtilViewModel = null;
    public FreeTradingViewModel freeTradeViewModel = null;

    /**
     * Last notification-permission state reported to the server. It stays null until the first
     * onResume, so the first resume always reports.
     */
    private Boolean notificationStatus = null;

    /**
     * Shared setup that must run after the view models exist, because it calls csUtilViewModel and
     * inboxViewModel. onCreate keeps that order. It wires the views that exist on both home
     * layouts and shows the friend-recommendation promotion.
     */
    private void CommonInit() {
        setStatusBarColor(R.color.statusbar_white);
        ActivityManager.instance().removeAllBehindActivity();
        aimID = AppState.getAIMID();
        isMultiPortfolio = AppState.isMultiPortfolio;
        portfolioList = AppState.portfolioList;
        currentOnboardingStatus = AppState.onboardingStatus;

        // getExtras() returns null when the intent has none. checkMovePushType and movePushType
        // both return early on a null bundle.
        targetBundle = getIntent().getExtras();
        onboardingStatusType = AppState.onboardingStatus;

        layoutNewMainHome = findViewById(R.id.layout_new_main_home);

        layoutMainMultiSwipeRefresh = layoutNewMainHome.findViewById(R.id.swipeContainer);
        // A pull-to-refresh first runs the withdrawal and status check, then resends the multi
        // request. The spinner is stopped as soon as the request is sent, not when its response
        // arrives.
        layoutMainMultiSwipeRefresh.setOnRefreshListener(() -> checkWithdraw(() -> {
            mainViewModel.sendMultiRequest(false, false);
            layoutMainMultiSwipeRefresh.setRefreshing(false);
        }));

        layoutDuplicateContractBottomView = findViewById(R.id.layout_duplicate_contract_error_bottom_view);
        layoutRequestReviewBottomView = findViewById(R.id.layout_request_review_bottom_view);
        layoutRequestFeedbackBottomView = findViewById(R.id.layout_request_feedback_bottom_view);
        layoutNoOrderResponseBottomView = findViewById(R.id.layout_no_order_response_bottom_view);
        layoutRenewCompleteBottomView = findViewById(R.id.layout_renew_complete_bottom_view);
        layoutContractRenewRemindView = findViewById(R.id.layout_contract_renew_remind_bottom_view);
        layoutContractEnd = findViewById(R.id.layout_contract_end);
        layoutBackground = findViewById(R.id.layout_background);

        // The whole chain down to the promotion text is checked for null or empty before use. Any
        // missing link falls back to the fixed "Get $10" label.
        if (Asset.data() != null && Asset.data().getTextInfo(this) != null &&
                Asset.data().getTextInfo(this).text_info != null &&
                Asset.data().getTextInfo(this).text_info.friend_recommendation_promotion_text != null &&
                !Asset.data().getTextInfo(this).text_info.friend_recommendation_promotion_text.isEmpty()) {
            ((TextView)findViewById(R.id.text_discount_amount)).setText(Asset.data().getTextInfo(this).text_info.friend_recommendation_promotion_text);
        } else {
            ((TextView)findViewById(R.id.text_discount_amount)).setText("Get $10");
        }

        // AppState.isNotice makes the support view model build a notice dialog. It is shown
        // through the observer set up in onCreate, which swallows key presses.
        if (AppState.isNotice) {
            csUtilViewModel.makeNoticeDialog();
        }

        // The welcome push is requested only while the user sits exactly at portfolio_complete.
        // The two statuses are compared by index.
        if (AppState.onboardingStatus.getIndex() == AppState.OnboardingStatus.portfolio_complete.getIndex()) {
            inboxViewModel.sendWelcomePush();
        }

        // A null name makes setSlideMenu show the welcome text. commonRequestInit calls it again
        // with the real name and aiming days once mainData arrives.
        setSlideMenu(null, 0, 0);

        // When dateComparison returns true for the benefit end date against CURRENT_DATE, the
        // recommend button is hidden. Otherwise it is shown and restyled for multi-portfolio
        // users.
        if (DateUtils.INSTANCE.dateComparison(
                Asset.data().getConfigInfo(this).friend_recommendation_benefit_apply_end_date, AppState.CURRENT_DATE)) {
            findViewById(R.id.recommend_button).setVisibility(View.GONE);
        } else {
            if (AppState.isMultiPortfolio) {
                findViewById(R.id.layout_recommend).setBackground(ContextCompat.getDrawable(this, R.drawable.rect_selected_anv));
                ((TextView) findViewById(R.id.text_discount_amount)).setTextColor(Color.parseColor("#5adde3"));
            }
            findViewById(R.id.recommend_button).setVisibility(View.VISIBLE);
            findViewById(R.id.recommend_button).setOnClickListener(new OneClickListener() {
                @Override
                protected void onOneClick(View v) {
                    // The promotion end date is checked again at click time. The button can stay
                    // visible under the benefit date while the promotion itself has ended, in
                    // which case the end-promotion dialog is shown with the fetched event info
                    // instead of the recommend screen.
                    if (DateUtils.INSTANCE.dateComparison(
                            Asset.data().getConfigInfo(PortfolioMainActivity.this).friend_recommendation_promotion_end_date,
                            AppState.CURRENT_DATE)) {
                        eventViewModel.requestEventInfo(value -> new CommonDialog(PortfolioMainActivity.this).endPromotionDialog(null, value).show(false, "event_end_dialog"));
                        return;
                    }

                    pushFragment(new RecommendFragment());
                }
            });
        }

        // The contract-end banner's action starts the same renewal flow as push targets and
        // addDeposit, deciding between the bottom sheet and the deposit screen by amount.
        layoutContractEnd.findViewById(R.id.btn_contract_end_info_action).setOnClickListener( it -> {
            showNewRenewBottomSheet();
        });

    }

    /**
     * Pager home for users before first_trade_approved. It hides the new home layout, builds the
     * tabs and posts a move to tab 1. It paints background colour entry 1 to match that tab, and
     * wires the onboarding next button to runStatusAction.
     */
    private void init() {
        setSlideMenu(null, 0, 0);

        findViewById(R.id.layout_background).setVisibility(View.VISIBLE);
        layoutNewMainHome.setVisibility(View.GONE);

        // The callback runs after the adapter and tab layout are attached. setCurrentPage then
        // posts the page change to the view's queue.
        setViewPager(() -> setCurrentPage(1));
        findViewById(R.id.main_bg_img).setBackgroundColor(backgroundColorList[1]);
        layoutBackground.setBackgroundColor(backgroundColorList[1]);

        bottomButtonNext = findViewById(R.id.button_next);
        bottomButtonNext.setOnClickListener(new OneClickListener() {
            @Override
            protected void onOneClick(View v) {
                // The analytics event name is built from the screen name plus the tab suffix. For
                // example, tab 1 gives "_tab_portfolio_value_next".
                String className = getScreenName(PortfolioMainActivity.this.getClass().getSimpleName(), false);
                AnalyticsTracker.buttonLogEvent(className, getTabButtonName(viewPager.getCurrentItem()) + "_next", PortfolioMainActivity.this);

                runStatusAction();
            }
        });

        setCbFloatingBtnView();
    }

    /**
     * Home for first_trade_approved and later. The pager background layout is hidden rather than
     * torn down, so its views stay in the hierarchy.
     */
    private void initNewHome() {
        layoutBackground.setVisibility(View.GONE);
        layoutNewMainHome.setVisibility(View.VISIBLE);
    }

    /**
     * Maps a pager index to its analytics suffix: 0 is "_tab_myaim", 1 is "_tab_portfolio_value"
     * and 2 is "_tab_portfolio_asset". Any other index yields an empty string.
     */
    private String getTabButtonName(int index) {
        if (index == 0) {
            return "_tab_myaim";
        } else if (index == 1) {
            return "_tab_portfolio_value";
        } else if (index == 2) {
            return "_tab_portfolio_asset";
        }
        return "";
    }

    /**
     * Turns the latest mainData into global AppState flags that the rest of the screen branches
     * on. It also fills the slide menu's name and day counters. With no mainData it does nothing,
     * and a null contract_remain_days leaves the three renewal flags as they were.
     */
    private void commonRequestInit() {
        if (mainData == null) return;

        Integer contractRemainDays = mainData.contract_remain_days;
        if (contractRemainDays != null) {
            // Example with renew_expiration_day of 7 and 10 remaining days: is_renew_expiration is
            // false, renewal agreement is available (10 is within 0..14) and withdrawal support is
            // false (10 is not above 13). With 20 days the agreement flag is false and withdrawal
            // support is true. With -3 days only is_renew_expiration is true.
            AppState.is_renew_expiration = contractRemainDays < Asset.data().getConfigInfo(this).renew_expiration_day;
            AppState.is_renew_agreement_available = mainData.contract_remain_days >= 0 && mainData.contract_remain_days <= 14;
            AppState.is_support_withdrawal = mainData.contract_remain_days > 13;
        }

        AppState.NAME = mainData.name;
        AppState.USER_ACCOUNT = mainData.brokerage_account;

        ((TextView) findViewById(R.id.text_aiming_days)).setText(getString(R.string.slide_text, mainData.name, "" + mainData.aiming_days));
        setSlideMenu(mainData.name, mainData.aiming_days, mainData.aiming_years);
    }

    /**
     * Decides whether the intent's push target can run now. A withdrawal error drops the target
     * unhandled. When order acceptance is pending, every target except order_list runs and
     * order_list is dropped. Otherwise the target runs once mainData exists. With no mainData yet,
     * targetBundle is kept so a later response can use it.
     */
    private void checkMovePushType() {
        if (targetBundle == null || targetBundle.getString("target_type") == null) return;

        if (AppState.isWithdrawError) {
            targetBundle = null;
        } else if (AppState.isRequireOrderAccept) {
            String targetType = targetBundle.getString("target_type");
            if (targetType != null && !targetType.equals(AppState.PageDestination.order_list.toString())) {
                movePushType(targetBundle);
            }
            targetBundle = null;
        } else if (mainData != null) {
            movePushType(targetBundle);
            targetBundle = null;
        }
    }

    /**
     * Returns true when a renewal case has taken over the entry dialogs, so the caller skips its
     * own setCommonData. Both true branches call setCommonData themselves, because setContractEnd
     * delegates to it. Below first_trade_approved, when sold out, or with unknown remaining days,
     * it returns false without touching the preferences.
     */
    private boolean isRenewContract() {
        layoutContractEnd.setVisibility(View.GONE);

        if (mainData.contract_remain_days == null) return false;

        if (AppState.isSoldOut) return false;

        if (AppState.onboardingStatus.getIndex() < AppState.OnboardingStatus.first_trade_approved.getIndex()) return false;

        // With days left, the three renewal dialog "already shown" flags are cleared so they can
        // show again next period. Once the contract has expired, the two-week reminder date is
        // cleared instead, re-enabling that reminder.
        if (mainData.contract_remain_days >= 0) {
            AppState.putPreferenceBoolean(this, AppState.PreferenceKey.is_after_payment_period_expired_dialog_show, false);
            AppState.putPreferenceBoolean(this, AppState.PreferenceKey.is_contract_renewal_date_dialog_show, false);
            AppState.putPreferenceBoolean(this, AppState.PreferenceKey.is_formal_renew_dialog_show, false);
        } else {
            AppState.putPreferenceString(this, AppState.PreferenceKey.two_week_show_check_date, "");
        }

        if (AppState.is_renew_expiration) {
            if (AppState.isMultiPortfolio) {
                setCommonData();
            } else {
                setContractEnd();
            }

            return true;
        }

        if (AppState.is_require_renew_contract) {
            setCommonData();
            return true;
        }

        return false;
    }

    /**
     * Picks the home by status and loads it after the withdrawal check. From first_trade_approved
     * on it uses the new home and the multi request. Earlier it builds the pager and sends the
     * single request, passing whether a server error was seen before.
     */
    private void checkWithdraw() {
        if (AppState.onboardingStatus.getIndex() >= AppState.OnboardingStatus.first_trade_approved.getIndex()) {
            checkWithdraw(() -> {
                initNewHome();
                mainViewModel.sendMultiRequest(false, true);
            });
        }
        else {
            checkWithdraw(() -> {
                init();
                mainViewModel.sendRequest(-1, true, AppState.getBoolean(PortfolioMainActivity.this, AppState.PreferenceKey.is_server_error_experience));
            });
        }

    }

    /**
     * Runs the withdrawal update and then the onboarding-status update, nesting the second inside
     * the first's callback. The body reads the withdrawal data from step one and the AppState
     * values left by step two. responseFunction runs last and may be null.
     */
    private void checkWithdraw(Task responseFunction) {
        AIMBizLogic.updateVirtualAccountWithdraw(data -> AIMBizLogic.updateUserOnboardingStatus(() -> {
            // On a withdrawal error the first tab, when it is the my-aim tab, is refreshed at once
            // with the current mainData, without waiting for the caller's request.
            if (AppState.isWithdrawError && adpater != null && adpater.getCount() > 0 && adpater.getFragmentList().get(0) instanceof MainMyAimTabFragment) {
                ((MainTabBaseFragment) adpater.getItem(0)).updateData(mainData);
            }

            // The fee-complete toast and purchase analytics fire only when both last amounts are
            // non-negative. The analytics event name combines aim_fee_complete, the last contract
            // type and "_aos".
            if (data.getLast_advisor_remuneration() >= 0 && data.getLast_investment_amount() >= 0) {
                AIMToast.makeTextMoreDark(this, getString(R.string.aim_fee_withdraw_complete), Toast.LENGTH_LONG, 56).show();

                AnalyticsTracker.logPurchase(this, data.getLast_advisor_remuneration(), data.getLast_investment_amount(), data.getLast_contract_type(), data.getLast_portfolio_type());

                Bundle bundle = new Bundle();
                bundle.putString("fee", String.valueOf(data.getLast_advisor_remuneration()));
                bundle.putString("amount", String.valueOf(data.getLast_investment_amount()));
                AnalyticsTracker.logEvent(AppState.OnboardingStatus.aim_fee_complete.toString() + "_" + data.getLast_contract_type() + "_aos", bundle, this);
            }

            // Fires once per transition: the status must differ from the value recorded at the
            // previous run and now equal management_amount_complete. Reaching the same status
            // again in a later run does not repeat the popup or the e-mail step.
            if (currentOnboardingStatus != AppState.onboardingStatus && AppState.onboardingStatus == AppState.OnboardingStatus.management_amount_complete)
            {
                if (AppState.onboardingStatus.getIndex() >= AppState.OnboardingStatus.first_trade_approved.getIndex()) {
                    if (responseFunction != null)
                        responseFunction.run();

                    return;
                }

                // The event popup requires all four: the config switch on, the last portfolio type
                // equal to the current one, an initial contract, and event_id not equal to 6.
                boolean isAddSavingCondition = Asset.data().getConfigInfo(this).is_show_event_advisor_transper_complete_popup &&
                        AppState.portfolioType.toString().equals(data.getLast_portfolio_type()) &&
                        data.getContract_type().equals(AppState.ContractType.initial.toString()) &&
                        AppState.event_id != 6;

                if (isAddSavingCondition)
                    new CommonDialog(this)
                            .titleOneButtonDialog(null)
                            .setMessage(Asset.data().getTextInfo(this).text_info.event_advisor_transper_complete_popup_title, Asset.data().getTextInfo(this).text_info.event_advisor_transper_complete_popup_message)
                            .show(false, "event_advisor_transper_complete_popup");

                // The settings call reports true only when the stored e-mail is empty. In that
                // case the e-mail confirmation screen is pushed with this withdrawal's data.
                sendEmailInfoRequest(value -> {
                    if (value) {
                        showEmailRegister(null, data);
                    }
                });
            }

            // Recorded after the transition check, so the next call compares against the status
            // seen now.
            currentOnboardingStatus = AppState.onboardingStatus;

            if (responseFunction != null)
                responseFunction.run();
        }));
    }

    /**
     * Pushes the e-mail confirmation screen for an initial contract. The fragment's callback
     * forwards to the optional callback, which may be null.
     */
    private void showEmailRegister(Task callback, APIBankWithdraw.WithdrawData data) {
        pushFragment(new EmailConfirmFragment().setCallback(new Task() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.run();
                }
            }
        }).setEmailData(data, AppState.ContractType.initial));
    }

    /**
     * Chooses at most one entry action by priority; the first matching case wins. The order is:
     * dynamic-link users below brokerage_acct_open, event users before management_amount_complete,
     * the two identity and foreign-trading errors, the account prompt, withdrawal error, order
     * acceptance, then missing guidelines agreement. The event notice popup below is decided
     * separately from that chain.
     */
    private void setCommonData() {
        if (AppState.is_available_firebase_dynamic_links && AppState.onboardingStatus.getIndex() < AppState.OnboardingStatus.brokerage_acct_open.getIndex()) {
            runStatusAction();
        } else if (AppState.is_evnet_user && AppState.is_event_yn && AppState.onboardingStatus.getIndex() < AppState.OnboardingStatus.management_amount_complete.getIndex()) {
            pushFragment(new AccountInformationFragment(AppState.NavigationAction.back).setContractId(0));
        } else if (AppState.suspect_id_auth_failed) {
            showAccountErrorDialog("suspect_id_auth_failed", getString(R.string.popup_suspect_id_auth_failed_title),
                getString(R.string.popup_suspect_id_auth_failed_content), "신분증 재촬영 절차 보기", new CommonDialog.OkCancelListener() {
                    @Override
                    public void okClick() {
                        pushUpFragment(new ErrorInformationFragment(new ErrorContentData
                                ("신분증 재촬영 진행 안내",
                                        "신분증 재촬영을 진행해주세요.",
                                        Asset.data().getTextInfo(PortfolioMainActivity.this).text_info.id_retake_detailed_description)));
                    }

                    @Override
                    public void cancelClick() {
                        // no call
                    }
                });
        } else if (AppState.suspect_foreign_trading_unable) {
            showAccountErrorDialog("suspect_foreign_trading_unable", getString(R.string.popup_suspect_foreign_trading_unable_title),
                getString(R.string.popup_suspect_foreign_trading_unable_content), "해외증권거래 신청절차 보기", new CommonDialog.OkCancelListener() {
                    @Override
                    public void okClick() {
                        pushUpFragment(new ErrorInformationFragment(new ErrorContentData
                                ("해외증권거래 신청 안내",
                                        "해외증권거래 신청을 완료해주세요.",
                                        Asset.data().getTextInfo(PortfolioMainActivity.this).text_info.foreign_securities_ransaction_apply)));
                    }

                    @Override
                    public void cancelClick() {
                        // no call
                    }
                });
        } else if (AppState.onboardingStatus.getIndex() < AppState.OnboardingStatus.brokerage_acct_open.getIndex()) {
            // The account prompt appears only when the is_show_view_brokerage_acct preference is
            // set. Otherwise users below brokerage_acct_open get no entry action here.
            if (AppState.getBoolean(PortfolioMainActivity.this, AppState.PreferenceKey.is_show_view_brokerage_acct))
                showMakeAccount();
        } else if (AppState.isWithdrawError) {
            runStatusAction();
        } else if (AppState.isRequireOrderAccept) {
            runStatusAction();
        } else if (!AppState.isGuidelinesAgreement && AppState.onboardingStatus.getIndex() >= AppState.OnboardingStatus.management_amount_complete.getIndex()) {
            runStatusAction();
        }

        // Skipped for dynamic-link entries. The popup shows when today_show_check is true, or when
        // dateAfterCheck accepts the saved today_show_check_date.
        if (!AppState.is_available_firebase_dynamic_links && Asset.data().getConfigInfo(PortfolioMainActivity.this).is_event_notice_popup) {
            if (AppState.getBoolean(PortfolioMainActivity.this, AppState.PreferenceKey.today_show_check)) {
                pushNoAniFragment(new EventNoticePopupFragment());
            } else if (DateUtils.INSTANCE.dateAfterCheck(AppState.getString(PortfolioMainActivity.this, AppState.PreferenceKey.today_show_check_date))) {
                pushNoAniFragment(new EventNoticePopupFragment());
            }
        }
    }

    /**
     * Shows the big-image error dialog. Its show tag is "account_error_" plus the key, for example
     * "account_error_suspect_id_auth_failed".
     */
    private void showAccountErrorDialog(String key, String title, String message, String buttonText, CommonDialog.OkCancelListener listener) {
        new CommonDialog(this).bigImageTitleOneButton(listener)
                .setMessage(R.drawable.ico_notice, title, message, buttonText)
                .show(false, "account_error_"+key);
    }

    /**
     * Expired single-portfolio contracts take this path from isRenewContract, and it runs the same
     * entry actions as setCommonData.
     */
    private void setContractEnd() {
        setCommonData();
    }

    /**
     * setContentView is called before super.onCreate. The transfer-error flag is reset so onReturn
     * can push that screen again for this activity.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_portfolio_main);
        super.onCreate(savedInstanceState);

        AppState.isTransferErrorFragmentShow = false;

        // When isValidReload fails, nothing below runs: no view models, observers or data requests
        // exist for this instance.
        if (!isValidReload()) return;

        // The view models are scoped to this activity. The public fields let fragments hosted here
        // reach the same instances.
        mainViewModel = new ViewModelProvider(this).get(MainViewModel2.class);
        inboxViewModel = new ViewModelProvider(this).get(InboxViewModel.class);
        eventViewModel = new ViewModelProvider(this).get(EventInfoViewModel.class);
        contractViewModel = new ViewModelProvider(this).get(ContractViewModel.class);
        csUtilViewModel = new ViewModelProvider(this).get(SupportViewModel.class);
        freeTradeViewModel = new ViewModelProvider(this).get(FreeTradingViewModel.class);

        // Both home paths deliver through LiveData. The multi request feeds
        // setResponseMultiRequest and the single request feeds setResponseMainRequest.
        mainViewModel.getMultiMainDataLiveData().observe(this, this::setResponseMultiRequest);
        mainViewModel.getMainDataLiveData().observe(this, this::setResponseMainRequest);

        // The event-approve result, whatever its value, continues into the normal withdrawal check
        // and home load.
        contractViewModel.isEventApproveRequest().observe(this, value -> {
            checkWithdraw();
        });

        csUtilViewModel.getNoticeDialogLiveData().observe(this, value -> {
            if (value != null) {
                // The listener returns true for every key, so the dialog ignores the system's
                // default key handling. A released back key is routed to the activity's own back
                // handling instead.
                value.getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
                    @Override
                    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                        if (keyCode == KeyEvent.KEYCODE_BACK) {
                            if (event.getAction() == KeyEvent.ACTION_UP) {
                                onBackPressed();
                            }
                        }
                        return true;
                    }
                });
                value.show(false, "checking_server");
            }
        });

        // An inbox result is stored and the header animation is turned on while any item is
        // unread. It is skipped when the header view is not yet available.
        inboxViewModel.getInBoxData().observe(this, value -> {
            if (value != null && headerView != null) {
                inboxData = value;

                headerView.setLottieInfoAnimationStatus(!isAllReadInbox(headerView));
            }
        });

        // A beta-access response pushes the free-trade entry screen with the user's aiming days,
        // so mainData must already be set.
        freeTradeViewModel.getBetaRep().observe(this, response -> pushFragment(new FreeTradeEntryFragment(mainData.aiming_days, 0)));

        AppState.setShowNerverGiveupFragment(this, false);
        CommonInit();

        // A user whose id matches the event id and who is an event user not yet approved gets the
        // event approval first. Its observer then runs checkWithdraw. Everyone else goes straight
        // to checkWithdraw.
        if (!AppState.event_aim_user_id.isEmpty() && AppState.event_aim_user_id.equals(AppState.getAIMID()) && AppState.is_evnet_user && !AppState.is_event_yn) {
            contractViewModel.eventApproveRequest();
        } else {
            checkWithdraw();
        }
    }

    /**
     * Handles single-portfolio main responses. The first response after the pager exists picks the
     * start page and may run the next step. Each response then updates flags, bottom views, entry
     * dialogs and the push target. When the onboarding status changed since the pager was built,
     * it rebuilds the home and returns early.
     */
    private void setResponseMainRequest(MainDataResponse mainDataResponse) {
        if (mainDataResponse == null || mainDataResponse.getMainData() == null) return;

        // mainData is still null only on the first response. This block therefore runs once and
        // also clears the server-error preference, because a response did arrive.
        if (mainData == null && viewPager != null) {
            AppState.putPreferenceBoolean(this, AppState.PreferenceKey.is_server_error_experience, false);
            boolean isBool = getIntent().getBooleanExtra("bool", false);

            if (selectPage > -1) {
                viewPager.setCurrentItem(selectPage, false);
                viewPager.setCurrentItem(selectPage);
            } else {
                int startPage;
                // Example: a user below first_trade_approved starts on tab 1. From
                // first_trade_approved on, the config's main_viewpager_start_position is used, say
                // 0 for the my-aim tab.
                if (AppState.onboardingStatus.getIndex() < AppState.OnboardingStatus.first_trade_approved.getIndex()) {
                    startPage = 1;
                } else {
                    startPage = Asset.data().getConfigInfo(this).main_viewpager_start_position;
                }
                viewPager.setCurrentItem(startPage, false);
                tabLayout.setUnderbarLocation(startPage);
            }

            if (isBool) {
                findViewById(R.id.main_bg_img).setBackgroundColor(backgroundColorList[1]);
                layoutBackground.setBackgroundColor(backgroundColorList[1]);
            }

            if (getIntent().getBooleanExtra(SHOW_BOTTOM_KEY, false)) {
                runStatusAction();
            }
        }

        mainData = mainDataResponse.getMainData();
        commonRequestInit();
        showContractBeforeBottomView();

        // Entry dialogs and the IS_RUN_STATUS step run only when no renewal case took over.
        if (!isRenewContract()) {
            setCommonData();
            if (getIntent().getBooleanExtra(IS_RUN_STATUS, false) && AppState.onboardingStatus.getIndex() < AppState.OnboardingStatus.brokerage_acct_open.getIndex()) {
                runStatusAction();
            }
        }

        checkMovePushType();

        // The status moved since the pager was built. At or past first_trade_approved the screen
        // switches to the new home and multi request. Otherwise the pager is rebuilt on the
        // response's page, or on the page the user was on when that is negative. The early return
        // skips the entry popup and the second push-target attempt for this response.
        if (onboardingStatusType != AppState.onboardingStatus && viewPager != null) {
            int originPage = viewPager.getCurrentItem();
            onboardingStatusType = AppState.onboardingStatus;

            if (mainData != null) {
                if (onboardingStatusType.getIndex() >= AppState.OnboardingStatus.first_trade_approved.getIndex()) {
                    checkWithdraw(() -> {
                        initNewHome();
                        mainViewModel.sendMultiRequest(false, true);
                    });
                } else {
                    setViewPager(new Task() {
                        @Override
                        public void run() {
                            // Example: a response page of -1 while the user is on tab 2 keeps tab
                            // 2, and a response page of 0 moves to tab 0. The underbar follows the
                            // same choice.
                            viewPager.setCurrentItem(mainDataResponse.getPage() < 0 ? originPage : mainDataResponse.getPage(), false);
                            tabLayout.setUnderbarLocation(mainDataResponse.getPage() < 0 ? originPage : mainDataResponse.getPage());
                        }
                    });
                    updateData();
                }
            }
            return;
        }

        updateData();

        // isFirst marks the response to the initial request. Only that response shows the entry
        // popup chain.
        if (mainDataResponse.isFirst()) {
            showEntryPopup();
        }

        // A second chance for a target that checkMovePushType kept. movePushType returns at once
        // when targetBundle is already null.
        movePushType(targetBundle);
        targetBundle = null;
    }

    /**
     * Handles responses for the new multi-portfolio home. It stores mainData, refreshes the
     * layout, hides the pager's next button and refreshes the inbox. isReturn responses skip the
     * entry actions, so coming back to the screen does not replay them.
     */
    private void setResponseMultiRequest(MultiMainDataResponse response) {
        if (response.getMainData() == null) return;

        mainData = response.getMainData();
        commonRequestInit();
        layoutNewMainHome.setData(this, mainData);
        findViewById(R.id.button_next).setVisibility(View.GONE);

        if (!isRenewContract() && !response.isReturn()) {
            setCommonData();
        }

        if (response.isFirst()) {
            showEntryPopup();
        }

        inboxListRequest();
        checkMovePushType();
    }

    public APIInboxList.InfoData getInboxData() {
        return inboxData;
    }

    public void goAnnualReport() {
        pushFragment(new YearEndReportFragment(mainData));
    }

    /**
     * Returns false when there is no asset summary. Before first_trade_approved any non-empty
     * summary counts as true. After that, a summary whose portfolio_type equals the pension name
     * is required.
     */
    public boolean hasPensionPortfolio() {
        ArrayList<APIMainInfo.AssetSummaryListData> assetSummaryList = mainData.asset_summary_list;
        if (assetSummaryList == null || assetSummaryList.isEmpty()) return false;

        if (AppState.onboardingStatus.getIndex() < AppState.OnboardingStatus.first_trade_approved.getIndex()) {
            return true;
        }

        for (APIMainInfo.AssetSummaryListData summary : mainData.asset_summary_list) {
            if (summary.portfolio_type.equals(AppState.PortfolioType.pension.toString())) {
                return true;
            }
        }

        return false;
    }

    /**
     * Re-looks up the drawer views and rebinds every menu button to menuListener on each call.
     * Device-login users get the self-login button in place of the day counter. The remaining-days
     * block and the free-trade entry are set only once mainData with remaining days exists.
     */
    private void setSlideMenu(String name, int aims, int years) {
        drawerLayout = findViewById(R.id.main);
        drawerLayout.addDrawerListener(drawerListener);
        drawerList = findViewById(R.id.nav_view);

        // An empty or null name shows the welcome text; otherwise slide_text is formatted with the
        // name and day count.
        if (name != null && name.length() > 0) {
            ((TextView) findViewById(R.id.text_aiming_days)).setText(getString(R.string.slide_text, name, aims + ""));
        } else {
            ((TextView) findViewById(R.id.text_aiming_days)).setText(getString(R.string.welcome_slide_menu));
        }

        findViewById(R.id.button_slide_self_login).setVisibility(View.GONE);

        if (AppState.getLoginType(this).equals(AppState.LoginType.device.toString())) {
            findViewById(R.id.text_aiming_days).setVisibility(View.INVISIBLE);
            findViewById(R.id.button_slide_self_login).setVisibility(View.VISIBLE);
            findViewById(R.id.button_slide_self_login).setOnClickListener(menuListener);
        }

        // The recommend entry stays visible until dateComparison reports the promotion end date
        // against CURRENT_DATE as true.
        findViewById(R.id.button_recommend_friend)
                .setVisibility(DateUtils.INSTANCE.dateComparison(
                        Asset.data().getConfigInfo(this).friend_recommendation_promotion_end_date,
                            AppState.CURRENT_DATE) ? View.GONE : View.VISIBLE);

        findViewById(R.id.button_contract_history).setOnClickListener(menuListener);
        findViewById(R.id.button_add_deposit).setOnClickListener(menuListener);
        findViewById(R.id.button_trade_history).setOnClickListener(menuListener);
        findViewById(R.id.button_ask_aim).setOnClickListener(menuListener);
        findViewById(R.id.button_useally_question).setOnClickListener(menuListener);
        findViewById(R.id.button_setting).setOnClickListener(menuListener);
        findViewById(R.id.button_aim_guide).setOnClickListener(menuListener);
        findViewById(R.id.button_notice).setOnClickListener(menuListener);
        findViewById(R.id.button_guideline).setOnClickListener(menuListener);
        findViewById(R.id.button_qna).setOnClickListener(menuListener);
        findViewById(R.id.button_error_regist).setOnClickListener(menuListener);
        findViewById(R.id.button_renew_now).setOnClickListener(menuListener);
        findViewById(R.id.button_recommend_friend).setOnClickListener(menuListener);
        findViewById(R.id.button_free_trade).setOnClickListener(menuListener);
        findViewById(R.id.button_pension).setOnClickListener(menuListener);

        if (mainData == null) return;
        if (mainData.contract_remain_days == null) return;

        // Remaining-days banner: 0 shows the last-day text and 1..14 show the count, for example 5
        // days. Negative values, values above 14, or an expired renewal hide the banner.
        if (AppState.is_renew_expiration) {
            findViewById(R.id.layout_remain_date).setVisibility(View.GONE);
        } else if (mainData.contract_remain_days < 0) {
            findViewById(R.id.layout_remain_date).setVisibility(View.GONE);
        } else if (mainData.contract_remain_days <= 14) {
            findViewById(R.id.layout_remain_date).setVisibility(View.VISIBLE);

            if (mainData.contract_remain_days == 0) {
                ((TextView) findViewById(R.id.text_remain_date)).setText(getString(R.string.d_day_noti_context_last_day));
            } else {
                ((TextView) findViewById(R.id.text_remain_date)).setText(getString(R.string.d_day_noti_context, mainData.contract_remain_days));
            }
            findViewById(R.id.button_renew_now).setBackground(ContextCompat.getDrawable(this, R.drawable.rect_radius_5_aw));
            ((Button)findViewById(R.id.button_renew_now)).setTextColor(Color.parseColor("#000000"));
        } else {
            findViewById(R.id.layout_remain_date).setVisibility(View.GONE);
        }

        if (Asset.data().getConfigInfo(this).is_personal_portfolio) {
            findViewById(R.id.button_free_trade).setVisibility(View.VISIBLE);
            findViewById(R.id.view_event_divider).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.button_free_trade).setVisibility(View.GONE);
            findViewById(R.id.view_event_divider).setVisibility(View.GONE);
        }

        // The pension entry is hidden at the end regardless of the earlier bindings.
        findViewById(R.id.button_pension).setVisibility(View.GONE);
    }

    /**
     * Replaces any existing adapter with a fresh three-tab adapter: my-aim, assets and portfolio.
     * The second title reads "effect" before first_trade_approved and "asset" after, decided by
     * onboardingStatusType. With an offscreen limit of 3 all tabs stay alive, so the loops over
     * adapter items in this class find every tab. callBack runs once wiring is done.
     */
    private void setViewPager(Task callBack) {
        if (viewPager != null) {
            adpater = null;

            viewPager.removeAllViews();
            viewPager.setAdapter(null);
        }

        tabLayout = findViewById(R.id.tab_layout);

        adpater = new ViewPagerAdapter(getSupportFragmentManager());
        if (onboardingStatusType.getIndex() < AppState.OnboardingStatus.first_trade_approved.getIndex()) {
            adpater.addFragment(new MainMyAimTabFragment(), getString(R.string.my_aim_title));
            adpater.addFragment(new MainAssetTabFragment(), getString(R.string.my_effect));
        } else {
            adpater.addFragment(new MainMyAimTabFragment(), getString(R.string.my_aim_title));
            adpater.addFragment(new MainAssetTabFragment(), getString(R.string.my_asset));
        }

        adpater.addFragment(new MainPortfolioTabFragment(AppState.portfolioType), getString(R.string.my_portfolio));

        viewPager = findViewById(R.id.view_pager_main);

        viewPager.setAdapter(adpater);

        tabLayout.setViewPager(viewPager);
        tabLayout.setUnderbarWidth((int)DisplayHelper.instance().dp2px(60));
        tabLayout.setUnderbarColor(0xFF48C9CF);
        tabLayout.setUnderbarDpHeight(3);
        tabLayout.setUnderbarIndicatorResId(R.drawable.rect_main_tab_underbar);
        // Selected and unselected text colours per tab: opaque black and about 30% black, one
        // entry per tab.
        tabLayout.setTextColor(new Integer[]{0xFF000000, 0xFF000000, 0xFF000000}, new Integer[]{0x4D000000,0x4D000000,0x4D000000});
        tabLayout.setIsSelectBold(true);
        tabLayout.setTextSize(new Integer[]{14, 14, 14});
        tabLayout.setupWithViewPager(adpater, true);
        tabLayout.setClickListener(new OneClickListener() {
            @Override
            protected void onOneClick(View v) {
                // The tab layout stores each tab's index in the view tag, which is used here for
                // the analytics name.
                int index = (int) v.getTag();
                String className = getScreenName(PortfolioMainActivity.this.getClass().getSimpleName(), false);
                AnalyticsTracker.buttonLogEvent(className, getTabButtonName(index), PortfolioMainActivity.this);
            }
        });
        tabLayout.setChangeListener(changeListener);
        viewPager.setOffscreenPageLimit(3);

        if (callBack != null) {
            callBack.run();
        }
    }

    /**
     * Drives background fades and tab visibility while swiping. currentPosition changes only in
     * onPageSelected, and the idle state paints that tab's colour. Every callback returns early
     * once the adapter is cleared.
     */
    private AIMTabLayout.TabLayoutPageChangeListener changeListener = new AIMTabLayout.TabLayoutPageChangeListener() {
        private int currentPosition = 0;

        @Override
        public void onPageScrollStateChanged(int state) {
            if (adpater == null) return;

            if (state == ViewPager.SCROLL_STATE_IDLE) {
                layoutBackground.setBackgroundColor(backgroundColorList[currentPosition]);
                // A screen pushed over the pager before its tabs were first laid out (the e-mail
                // step after the first transfer) leaves the tab without a view yet.
                View originView = ((MainTabBaseFragment) adpater.getItem(currentPosition)).getOriginView();
                if (originView != null) originView.setAlpha(1.0f);
            }

            // At the start of a drag, every tab is told it is no longer selected. onPageSelected
            // then marks the landing tab.
            if (state == ViewPager.SCROLL_STATE_DRAGGING) {
                for (int i=0; i<adpater.getCount(); i++) {
                    MainTabBaseFragment f = (MainTabBaseFragment) adpater.getItem(i);
                    f.setSelectPage(false);
                }
            }
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPx) {
            if (adpater == null) return;

            // isScrollLastPage is called for the current tab on every scroll callback, before the
            // offset check.
            MainTabBaseFragment baseFragment = ((MainTabBaseFragment)adpater.getItem(position));
            baseFragment.isScrollLastPage();

            // Offset 0 means the pager sits exactly on a page. This also stops the reads of
            // position + 1 below when the last tab is settled, for example position 2.
            if (positionOffset == 0) return;

            // Blends the colours of the two visible tabs by swipe progress. For example, position
            // 0 at offset 0.5 gives a colour halfway between 0xFFFFFFFF and 0xFFFDFDFD.
            layoutBackground.setBackgroundColor(ColorUtils.fadeColor(backgroundColorList[position], backgroundColorList[position+1], positionOffset));

            ColorUtils.fadeColor(backgroundColorList[position], backgroundColorList[position+1], positionOffset);

            // A tab without a view yet (see onPageScrollStateChanged) has nothing to fade.
            if (((MainTabBaseFragment)adpater.getItem(position)).getOriginView() != null)
            ((MainTabBaseFragment)adpater.getItem(position)).getOriginView().setAlpha( 1.0f - positionOffset);
            // The outgoing tab fades as 1 - offset while the incoming one fades in at offset. At
            // offset 0.25 they sit at 0.75 and 0.25 alpha.
            if (((MainTabBaseFragment)adpater.getItem(position + 1)).getOriginView() != null)
            ((MainTabBaseFragment)adpater.getItem(position + 1)).getOriginView().setAlpha(positionOffset);
        }

        @Override
        public void onPageSelected(int position) {
            if (adpater == null) return;
            if (((MainTabBaseFragment)adpater.getItem(position)).getOriginView() != null) {
                ((MainTabBaseFragment)adpater.getItem(position)).getOriginView().setAlpha(1.0f);
            }

            // Exactly one tab, the one at position, is marked selected. Any open common dialog is
            // then dismissed.
            for (int i=0; i<adpater.getCount(); i++) {
                MainTabBaseFragment f = (MainTabBaseFragment) adpater.getItem(i);
                f.setSelectPage(position == i);
            }

            currentPosition = position;
            CommonDialog.dismiss();
        }
    };

    /**
     * Opens the deposit screen for a renewal with the given amount, using the investment type when
     * no type is set. The screen's amount string is parsed as a double and cast to long, so
     * "1500000.0" becomes 1500000 and any fraction is dropped.
     */
    public void goRenewContract(double money) {
        AppState.PortfolioType portfolioType = AppState.portfolioType == null ? AppState.PortfolioType.investment : AppState.portfolioType;
        pushFragment(new AddDepositFragment(portfolioType, AppState.ContractType.renew, money, (amount, isTransferOnly) -> sendApproveRenewContractRequest(isTransferOnly, (long) Double.parseDouble(amount), portfolioType)));
    }

    private void sendApproveRenewContractRequest(Boolean isTransferOnly, Long amount, AppState.PortfolioType portfolioType) {
        // The investment name is sent when AppState has no portfolio type; otherwise the passed
        // type is used.
        AppState.PortfolioType inputType = AppState.portfolioType == null ? AppState.PortfolioType.investment : portfolioType;
        // On success the account information screen is pushed in close mode and a renewal-complete
        // event is logged. Failures are silently ignored.
        new APIContractApprove.Request(isTransferOnly, inputType.toString(), amount.toString(), null, AppState.ContractType.renew, null, null)
                .send(new ApiClient.ResultCallback<APIContractApprove.Response>() {
                    @Override
                    public void onSuccess(int statusCode, APIContractApprove.Response response) {
                        pushFragment(new AccountInformationFragment(AppState.NavigationAction.close));
                        AnalyticsTracker.logEvent(AppState.OnboardingStatus.contract_renew_complete.toString(), null, PortfolioMainActivity.this);
                    }

                    @Override
                    public void onFailure(int statusCode, APIContractApprove.Response response) {
                        //
                    }
                });
    }

    /**
     * Restarts a sold-out contract. After the amount is chosen, a confirmation dialog must be
     * accepted before the restart request is sent. A failure toasts the server message unless the
     * response is null.
     */
    public void goRestartContract() {
        pushFragment(new AddDepositFragment(AppState.PortfolioType.investment, AppState.ContractType.restart, new BiConsumer<String, Boolean>() {
            @Override
            public void run(String s, Boolean b) {
                new CommonDialog(PortfolioMainActivity.this).oneButtonDialog(new CommonDialog.OkCancelListener() {
                                @Override
                                public void okClick() {
                                    new APIContractApprove.Request(s, AppState.ContractType.restart).send(new ApiClient.ResultCallback<APIContractApprove.Response>(){
                                        @Override
                                        public void onFailure(int statusCode, APIContractApprove.Response response) {
                                            if (response == null) return;

                                            AIMToast.makeText(PortfolioMainActivity.this, response.getErrorMessage(), Toast.LENGTH_SHORT).show();
                                        }

                                        @Override
                                        public void onSuccess(int statusCode, APIContractApprove.Response response) {
                                            // After success, the onboarding status is reloaded
                                            // with a loading indicator before the home reload, the
                                            // analytics event and the account information screen.
                                            AIMBizLogic.updateUserOnboardingStatusShowLoading(() -> {
                                                checkWithdraw();
                                                AnalyticsTracker.logEvent(AppState.OnboardingStatus.contract_renew_complete.toString(), null, PortfolioMainActivity.this);
                                                pushFragment(new AccountInformationFragment(AppState.NavigationAction.close).setContractId(null));
                                            });
                                        }
                                    });
                                }

                                @Override
                                public void cancelClick() {
                                }
                            }).setMessage(getString(R.string.popup_restart)).show(true ,"restart");
            }
        }));
    }

    /**
     * Back handling is layered. The feedback and review views swallow back entirely. Any of the
     * other four bottom views closes all bottom views. Next an open drawer is closed, and only
     * then does the base activity handle back.
     */
    @Override
    public void onBackPressed() {
        if (layoutRequestFeedbackBottomView != null && layoutRequestFeedbackBottomView.getVisibility() == View.VISIBLE) return;
        if (layoutRequestReviewBottomView != null && layoutRequestReviewBottomView.getVisibility() == View.VISIBLE) return;
        if (layoutNoOrderResponseBottomView != null && layoutNoOrderResponseBottomView.getVisibility() == View.VISIBLE) {
            hideBottomView();
            return;
        }
        if (layoutDuplicateContractBottomView != null && layoutDuplicateContractBottomView.getVisibility() == View.VISIBLE) {
            hideBottomView();
            return;
        }
        if (layoutRenewCompleteBottomView != null && layoutRenewCompleteBottomView.getVisibility() == View.VISIBLE) {
            hideBottomView();
            return;
        }
        if (layoutContractRenewRemindView != null && layoutContractRenewRemindView.getVisibility() == View.VISIBLE) {
            hideBottomView();
            return;
        }
        if (drawerLayout != null && drawerLayout.isDrawerOpen(drawerList)) {
            drawerLayout.closeDrawers();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Ignores the request when the pager is missing or already on that page. The change is posted,
     * and the posted runnable checks viewPager again because onDestroy may clear it in between.
     */
    public void setCurrentPage(int index) {
        if (viewPager == null) return;

        if (index == viewPager.getCurrentItem()) {
            return;
        }


        viewPager.post(() -> {
            if (viewPager != null)
                viewPager.setCurrentItem(index);
        });
    }

    public boolean handleOpenUrl(Uri appLinkData) {
        if (appLinkData == null || appLinkData.getScheme() == null || appLinkData.getHost() == null) {
            return false;
        }

        if (appLinkData.getScheme().equals("aim") && appLinkData.getHost().equals("deeplink")) {
            Bundle bundle = new Bundle();
            bundle.putString("target_type", appLinkData.getQueryParameter("target_type") != null ? appLinkData.getQueryParameter("target_type") : "");
            bundle.putString("target_id", appLinkData.getQueryParameter("target_id") != null ? appLinkData.getQueryParameter("target_id") : "");
            bundle.putString("target_url", appLinkData.getQueryParameter("target_url") != null ? appLinkData.getQueryParameter("target_url") : "");
            bundle.putString("target_title", appLinkData.getQueryParameter("target_title") != null ? appLinkData.getQueryParameter("target_title") : "");
            bundle.putString("notification_id", appLinkData.getQueryParameter("notification_id") != null ? appLinkData.getQueryParameter("notification_id") : "");
            movePushType(bundle);

            return true;
        } else if (appLinkData.getScheme().equals("neoaim")) {
            moveNoePushType(appLinkData);
            return true;
        }

        return false;
    }

    /**
     * Routes a push or deep-link target to a screen. target_type must name an
     * AppState.PageDestination value. When is_push_action is set, the destination must also allow
     * push actions. The whole dispatch is wrapped in a catch-all, so any exception inside a branch
     * ends the routing silently.
     */
    @Override
    public void movePushType(Bundle bundle) {
        if (bundle == null) return;

        if (bundle.isEmpty()) return;

        // 푸시로 부터 받은 정보들
        String target_type = bundle.getString("target_type");
        String target_id = bundle.getString("target_id");
        String target_url = bundle.getString("target_url");
        String target_title = bundle.getString("target_title");

        if (target_type == null || target_type.isEmpty()) return;

        boolean isAction = bundle.getBoolean("is_push_action", false);

        AppState.PageDestination to;
        try {
            // valueOf throws for unknown names, which are dropped here instead of reaching the
            // base class.
            to = AppState.PageDestination.valueOf(target_type);
        } catch (IllegalArgumentException ex) {
            return;
        }

        if (isAction) {
            if (!to.isPushAllowAction()) {
                return;
            }
        }

        try {
            // Opens the detail of the first portfolio in the list on its second position. A first
            // entry that is not a PortfolioType name is dropped by the inner catch.
            if (AppState.PageDestination.valueOf(target_type) == AppState.PageDestination.main_graph) {
                if (AppState.portfolioList.isEmpty()) {
                    return;
                }

                try {
                    pushFragment(new MainPortfolioDetailFragment(AppState.PortfolioType.valueOf(portfolioList.get(0))).setStartPosition(1));
                    return;
                } catch (IllegalArgumentException ex1) {
                    return;
                }
            } else if (AppState.PageDestination.valueOf(target_type) == AppState.PageDestination.inbox) {
                // The inbox is pushed only after the onboarding status refresh completes.
                AIMBizLogic.updateUserOnboardingStatusShowLoading(() -> pushUpFragment(new InBoxFragment(inboxData)));
            } else if (AppState.PageDestination.valueOf(target_type) == AppState.PageDestination.inbox_direct) {
                // A non-empty target_url is opened by an outside app. When no activity can handle
                // it, or no URL is given, the inbox is shown instead.
                if (target_url != null && !target_url.isEmpty()) {
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(target_url)));
                    } catch (ActivityNotFoundException ex) {
                        pushUpFragment(new InBoxFragment(inboxData));
                    }
                } else {
                    pushUpFragment(new InBoxFragment(inboxData));
                }
            } else if (AppState.PageDestination.valueOf(target_type) == AppState.PageDestination.annual_report) {
                if (AppState.onboardingStatus.getIndex() >= AppState.OnboardingStatus.first_trade_approved.getIndex()) {
                    pushFragment(new YearEndReportFragment(mainData));
                }
            } else if (AppState.PageDestination.valueOf(target_type) == AppState.PageDestination.renew || AppState.PageDestination.valueOf(target_type) == AppState.PageDestination.contract_renew) {
                if (AppState.onboardingStatus.getIndex() >= AppState.OnboardingStatus.first_trade_approved.getIndex()) {
                    if (mainData.contract_remain_days == null || (AppState.is_require_renew_contract == false && AppState.is_renew_agreement_available == false)) {
                        AIMToast.makeText(this, R.string.already_finish_renew, Toast.LENGTH_LONG).show();
                        return;
                    }

                    startRenewContract(false);
                }
            } else if (AppState.PageDestination.valueOf(target_type) == AppState.PageDestination.add_reminder) {
                if (AppState.onboardingStatus.getIndex() < AppState.OnboardingStatus.aim_fee_complete.getIndex()) {
                    if (AppState.getLoginType(this).equals(AppState.LoginType.device.toString())) {
                        AIMBizLogic.processAuthorization(PortfolioMainActivity.this, AppState.AuthAction.device, AppState.getAIMID());
                    } else {
                        pushFragment(AppState.portfolioType == AppState.PortfolioType.saving ? new ContractSavingFragment() : new ContractInvestingFragment());
                    }

                    return;
                }

                if (AppState.isWithdrawError) {
                    pushUpFragment(new TransferErrorFragment());
                    return;
                }

                if (!AppState.isGuidelinesAgreement && AppState.onboardingStatus.getIndex() >= AppState.OnboardingStatus.management_amount_complete.getIndex()) {
                    pushUpFragment(new GuidelinesAgreementFragment());
                    return;
                }

                new APIContractReminderCheck.Request().send(new ApiClient.ResultCallback<APIContractReminderCheck.Response>(){
                    @Override
                    public void onSuccess(int statusCode, APIContractReminderCheck.Response response) {
                        if (response == null || response.getData() == null) return;

                        // A required renewal wins over the reminder even after the server returned
                        // a reminder amount.
                        if (mainData.contract_remain_days != null && AppState.is_require_renew_contract) {
                            startRenewContract(false);
                            return;
                        }

                        double money = response.getData().getReminder_amount();

                        // The add screen matches the portfolio type, saving or investing, and is
                        // prefilled with the reminder amount.
                        pushFragment( AppState.PortfolioType.saving == AppState.portfolioType ?
                                new ContractSavingAddFragment().setMoney(money, false) :
                                new ContractInvestingAddFragment().setMoney(money, false));
                    }

                    @Override
                    public void onFailure(int i, APIContractReminderCheck.Response response) {
                    }
                });
            } else if (AppState.PageDestination.valueOf(target_type) == AppState.PageDestination.referral_page) {
                if (DateUtils.INSTANCE.dateComparison(
                        Asset.data().getConfigInfo(this).friend_recommendation_promotion_end_date,
                        AppState.CURRENT_DATE)) {
                    eventViewModel.requestEventInfo(value -> new CommonDialog(this).endPromotionDialog(null, value).show(false, "event_end_dialog"));
                } else {
                    pushFragment(new RecommendFragment());
                }
            } else if (AppState.PageDestination.valueOf(target_type) == AppState.PageDestination.benefit) {
                if (AppState.onboardingStatus.getIndex() < AppState.OnboardingStatus.first_trade_approved.getIndex()) {
                    showOnboardingUserTodoPopup();
                } else {
                    pushFragment(new NewTradeHistoryFragment());
                }
            } else if (AppState.PageDestination.valueOf(target_type) == AppState.PageDestination.contract_history) {
                pushFragment(new ContractHistoryFragment(AppState.TransitionStyle.slide));
            } else if (AppState.PageDestination.valueOf(target_type) == AppState.PageDestination.inquire) {
                try {
                    // target_id must parse as an int. Anything else, such as an empty string,
                    // shows the connectivity toast without a request.
                    new APICsQnaPost.Request(Integer.parseInt(target_id)).send(new ApiClient.ResultCallback<APICsQnaPost.Response>() {
                        @Override
                        public void onSuccess(int statusCode, APICsQnaPost.Response response) {
                            if (response == null || response.getData() == null || response.getData().getQna_post() == null) {
                                AIMToast.makeText(PortfolioMainActivity.this, R.string.connectivity_toast_title, Toast.LENGTH_LONG).show();

                                return;
                            }

                            QnaPost data = response.getData().getQna_post();

                            pushFragment(new InquireStepAnswerFragment(data));
                        }

                        @Override
                        public void onFailure(int statusCode, APICsQnaPost.Response response) {
                        }
                    });
                } catch (NumberFormatException ex) {
                    ex.printStackTrace();

                    AIMToast.makeText(this, R.string.connectivity_toast_title, Toast.LENGTH_LONG).show();
                }
            } else if (AppState.PageDestination.valueOf(target_type) == AppState.PageDestination.inquire_history) {
                pushFragment(new MySupportFragment().setHeaderBack(true));
            } else if (AppState.PageDestination.valueOf(target_type) == AppState.PageDestination.inquire_write) {
                pushFragment(new InquireCoverPageFragment());
            } else if (AppState.PageDestination.valueOf(target_type) == AppState.PageDestination.setting) {
                try {
                    // target_id is parsed and passed to the settings screen. When settings close,
                    // the new home is redrawn if it is showing.
                    pushFragment(new SettingFragment(mainData, Integer.parseInt(target_id), new Task() {
                        @Override
                        public void run() {
                            if (layoutNewMainHome.getVisibility() == View.VISIBLE) {
                                layoutNewMainHome.setData(PortfolioMainActivity.this, mainData);
                            }
                        }
                    }));
                } catch (NumberFormatException ex) {
                    AIMToast.makeText(this, R.string.connectivity_toast_title, Toast.LENGTH_LONG).show();
                }
            } else if (AppState.PageDestination.valueOf(target_type) == AppState.PageDestination.firmbanking_ioa_landing) {
                if (AppState.onboardingStatus.getIndex() >= AppState.OnboardingStatus.first_trade_approved.getIndex()) {
                    pushUpFragment(new IOAContentFragment(mainData, 1));
                }
            } else if (AppState.PageDestination.valueOf(target_type) == AppState.PageDestination.inflow_deposit_complete_regular) {
                if (AppState.onboardingStatus.getIndex() >= AppState.OnboardingStatus.first_trade_approved.getIndex()) {
                    pushUpFragment(new IOAContentFragment(mainData, 1));
                }
            } else if (AppState.PageDestination.valueOf(target_type) == AppState.PageDestination.advisor_remuneration_not_paid_page) {
                // Looks for a contract with an unpaid fee. The list is reversed and refund
                // contracts are skipped, and the first contract whose step is below
                // aim_fee_complete opens. Example: steps [first_trade_approved, contract_complete]
                // are checked as contract_complete first, which opens. With no match, the
                // already-done toast appears.
                new APIContractList.Request().send(new ApiClient.ResultCallback<APIContractList.Response>() {
                    @Override
                    public void onSuccess(int statusCode, APIContractList.Response response) {
                        if (response == null) return;

                        ArrayList<APIContractList.Contract> list = response.getData().getContract_list();
                        if (list.isEmpty()) {
                            AIMToast.makeText(PortfolioMainActivity.this, R.string.toast_not_exist_contract, Toast.LENGTH_SHORT).show();
                            return;
                        }
                        Collections.reverse(list);

                        for (APIContractList.Contract contract : list) {
                            if (contract.is_refund_contract()) continue;

                            // 투자자 수수료 미납 처리
                            if (contract.getContract_step().getIndex() < AppState.OnboardingStatus.aim_fee_complete.getIndex()) {
                                hideBottomView();
                                pushUpFragment(new AccountInformationFragment(AppState.NavigationAction.close).setContractId(contract.getContract_id()));
                                return;
                            }
                        }

                        AIMToast.makeText(PortfolioMainActivity.this, R.string.toast_already_done, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onFailure(int statusCode, APIContractList.Response response) {
                    }
                });

            } else if (AppState.PageDestination.valueOf(target_type) == AppState.PageDestination.investment_amount_not_transferred_page) {
                // Same scan as the unpaid-fee case, but it matches a step at or past
                // aim_fee_complete and below management_amount_complete, meaning the fee is paid
                // but the investment amount is not yet transferred.
                new APIContractList.Request().send(new ApiClient.ResultCallback<APIContractList.Response>() {
                    @Override
                    public void onSuccess(int statusCode, APIContractList.Response response) {
                        if (response == null) return;

                        ArrayList<APIContractList.Contract> list = response.getData().getContract_list();
                        if (list.isEmpty()) {
                            AIMToast.makeText(PortfolioMainActivity.this, R.string.toast_not_exist_contract, Toast.LENGTH_SHORT).show();
                            return;
                        }
                        Collections.reverse(list);

                        for (APIContractList.Contract contract : list) {
                            if (contract.is_refund_contract()) continue;

                            if (contract.getContract_step().getIndex() >= AppState.OnboardingStatus.aim_fee_complete.getIndex() &&
                                    contract.getContract_step().getIndex() < AppState.OnboardingStatus.management_amount_complete.getIndex()) {

                                hideBottomView();
                                pushUpFragment(new AccountInformationFragment(AppState.NavigationAction.close).setContractId(contract.getContract_id()));
                                return;
                            }
                        }

                        AIMToast.makeText(PortfolioMainActivity.this, R.string.toast_already_done, Toast.LENGTH_SHORT).show();
                    }
                    @Override
                    public void onFailure(int statusCode, APIContractList.Response response) {
                    }
                });
            } else if (AppState.PageDestination.valueOf(target_type) == AppState.PageDestination.poll) {
                // target_id must parse as an int. Otherwise the poll is dropped with only a stack
                // trace. A successful application shows the feedback message and optional
                // sub-message.
                int id;
                try {
                    id = Integer.parseInt(target_id);
                } catch (NumberFormatException ex) {
                    ex.printStackTrace();
                    return;
                }

                new APICsApplyPoll.Request(id).send(new ApiClient.ResultCallback<APICsApplyPoll.Response>() {
                    @Override
                    public void onSuccess(int statusCode, APICsApplyPoll.Response response) {
                        if (response == null || response.getData() == null) {
                            return;
                        }
                        showPollSuccessDialog(response.getData().getFeedback_message(), response.getData().getFeedback_submessage());
                    }

                    @Override
                    public void onFailure(int statusCode, APICsApplyPoll.Response response) {
                        if (response == null || response.getErrorMessage().isEmpty()) {
                            return;
                        }
                        AIMToast.makeText(PortfolioMainActivity.this, response.getErrorMessage(), Toast.LENGTH_SHORT).show();
                    }
                });
            } else {
                // Destinations not handled above fall through to the base activity.
                super.movePushType(bundle);
            }
        } catch (Exception ex) {
            // unknown or broken target: ignore
        }
    }

    /**
     * Handles "neoaim" links. The router turns the link into a fragment bundle, and the "type"
     * query parameter picks extra preparation before the fragment is created. A false result from
     * pushUpResultFramgent shows the expired-link toast.
     */
    @Override
    public void moveNoePushType(Uri appLinkData) {
        DeepLinkRouter deepLinkRouter = new DeepLinkRouter();
        Bundle bundle = deepLinkRouter.parsingNewAimDeepLink(appLinkData);

        String type = appLinkData.getQueryParameter("type") != null ? appLinkData.getQueryParameter("type") : "";
        String intData = appLinkData.getQueryParameter("intData") != null ? appLinkData.getQueryParameter("intData") : "";

        // intData is kept only when it parses as an int. For example, "42" stays "42", while "4a"
        // or an absent value becomes "".
        if (intData != null && !intData.isEmpty()) {
            try {
                int check = Integer.parseInt(intData);
            } catch (Exception ex) {
                intData = "";
            }
        } else {
            intData = "";
        }

        if (type == null)
            type = "";

        if (type.equals(FragmentType.InvestmentAddAmountSelectFragment.toString())) {

            // The add-amount link first shows the duplicate-contract view from the
            // pending-contract check. Its left button creates and pushes the linked fragment. When
            // the check reports false, only the server message is toasted.
            showDuplicateContractView(new Task() {
                @Override
                public void run() {
                    showFailDeepLinkToast(pushUpResultFramgent(deepLinkRouter.createFragment(bundle, null, PortfolioMainActivity.this.getBaseContext())));
                }
            }, false);
        } else if (type.equals(FragmentType.InquireStepAnswerFragment.toString())) {
            if (!intData.isEmpty()) {
                try {
                    // The Q&A post is fetched and put into the bundle as serializable data before
                    // the router builds the answer screen.
                    new APICsQnaPost.Request(Integer.parseInt(intData)).send(new ApiClient.ResultCallback<APICsQnaPost.Response>() {
                        @Override
                        public void onSuccess(int statusCode, APICsQnaPost.Response response) {
                            if (response == null || response.getData() == null || response.getData().getQna_post() == null) {
                                AIMToast.makeText(PortfolioMainActivity.this, R.string.connectivity_toast_title, Toast.LENGTH_LONG).show();
                                return;
                            }

                            QnaPost data = response.getData().getQna_post();
                            bundle.putSerializable(FragmentBundleKeys.Companion.getFRAGMENT_REQUEST_SERIALIZABLE_DATA(), data);

                            showFailDeepLinkToast(pushUpResultFramgent(deepLinkRouter.createFragment(bundle, null, getBaseContext())));

                        }

                        @Override
                        public void onFailure(int statusCode, APICsQnaPost.Response response) {
                        }
                    });
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                    AIMToast.makeText(this, R.string.connectivity_toast_title, Toast.LENGTH_LONG).show();
                }
            } else {
                AIMToast.makeText(this, "유효하지 않은 링크 입니다.", Toast.LENGTH_LONG).show();
            }
        } else if (type.equals(FragmentType.InBoxFragment.toString())) {
            // Links that open the inbox carry the current inbox data. Links not matched above are
            // built with mainData instead.
            bundle.putSerializable(FragmentBundleKeys.Companion.getFRAGMENT_REQUEST_SERIALIZABLE_DATA(), inboxData);
            showFailDeepLinkToast(pushUpResultFramgent(deepLinkRouter.createFragment(bundle, null, getBaseContext())));

        } else {
            showFailDeepLinkToast(pushUpResultFramgent(deepLinkRouter.createFragment(bundle, mainData, getBaseContext())));
        }
    }

    /**
     * Requests the inbox on both homes. Only on the pager path, before first_trade_approved, does
     * it push mainData into every tab and mark the visible tab selected.
     */
    private void updateData() {
        inboxListRequest();

        if (AppState.onboardingStatus.getIndex() < AppState.OnboardingStatus.first_trade_approved.getIndex() && adpater != null) {
            for (int i = 0; i < adpater.getCount(); i++) {
                MainTabBaseFragment f = (MainTabBaseFragment) adpater.getItem(i);
                f.updateData(mainData);

                boolean selected = viewPager.getCurrentItem() == i;
                f.setSelectPage(selected);
            }
        }
    }

    /**
     * Picks the dialog text for the first unfinished onboarding step. Example: a status between
     * contract_complete and aim_fee_complete gets the AIM fee transfer text. Statuses from
     * management_amount_complete up to first_trade_approved keep the default approve-history text.
     * OK runs that step through runStatusAction.
     */
    private void showOnboardingUserTodoPopup() {
        if (AppState.onboardingStatus.getIndex() < AppState.OnboardingStatus.first_trade_approved.getIndex()) {
            int title = R.string.title_dialog_approve_history;
            int content = R.string.content_dialog_approve_history;

            // 회원가입 완료
            if (AppState.onboardingStatus.getIndex() < AppState.OnboardingStatus.brokerage_acct_open.getIndex()) {
                title = R.string.title_dialog_make_account;
                content = R.string.content_dialog_make_account;
            }
            // 계좌 개설 완료
            else if (AppState.onboardingStatus.getIndex() < AppState.OnboardingStatus.contract_complete.getIndex()) {
                title = R.string.title_dialog_make_contract;
                content = R.string.content_dialog_make_contract;
            }
            // 계약체결 완료 (AIM Fee 이체)
            else if (AppState.onboardingStatus.getIndex() < AppState.OnboardingStatus.aim_fee_complete.getIndex()) {
                title = R.string.title_dialog_transfer_aim_fee;
                content = R.string.content_dialog_transfer_history;
            }
            // AIM Fee 이체 완료 (운용금액 이체)
            else if (AppState.onboardingStatus.getIndex() < AppState.OnboardingStatus.management_amount_complete.getIndex()) {
                title = R.string.title_dialog_transfer_management_amount;
                content = R.string.content_dialog_transfer_history;
            }
            new CommonDialog(this)
                    .titleOneButton(new CommonDialog.OkCancelListener() {
                        @Override
                        public void okClick() {
                            runStatusAction();
                        }

                        @Override
                        public void cancelClick() {
                        }
                    }).setMessage(getString(title), getString(content))
                    .show(true, "button_trade_history");
        }
    }

    /**
     * The chatbot button shows only before first_trade_approved. While the next button is visible,
     * it is raised 66 dp above it. It is brought to top unless the first stacked fragment is the
     * event notice, contents detail or contract history screen. When the next button is hidden,
     * the bottom margin is left unchanged.
     */
    private void setChatbotBtn() {
        if (cbFloatingBtnView != null) {
            if (AppState.onboardingStatus.getIndex() < AppState.OnboardingStatus.first_trade_approved.getIndex()) {
                cbFloatingBtnView.setVisibility(View.VISIBLE);

                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) cbFloatingBtnView.getLayoutParams();

                if (bottomButtonNext != null && bottomButtonNext.getVisibility() == View.VISIBLE) {
                    params.bottomMargin = (int)DisplayHelper.instance().dp2px(66);
                    cbFloatingBtnView.setLayoutParams(params);

                    if (getFragmentList().size() > 0 && (getFragmentList().get(0) instanceof EventNoticePopupFragment || getFragmentList().get(0) instanceof ContentsDetailFragment || getFragmentList().get(0) instanceof ContractHistoryFragment)) {

                    } else  {
                        cbFloatingBtnView.setBringToTop();
                    }

                }
            } else {
                cbFloatingBtnView.setVisibility(View.GONE);
            }
        }
    }

    public void setForceShowCenter(boolean forceShowCenter) {
        isForceShowCenter = forceShowCenter;
    }

    /**
     * Runs when the screen regains focus. It unlocks the drawer that requestActivity locked and
     * refreshes data, through the withdrawal check when remaining days are known. After an account
     * switch it reloads the current page. A pending one-shot center request is applied last.
     */
    @Override
    public void onReturn() {
        super.onReturn();

        if (drawerLayout != null) {
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
        }

        if (mainData != null) {
            if (mainData.contract_remain_days != null) {
                checkWithdraw(() -> {
                    // isTransferErrorFragmentShow guards against stacking a second transfer-error
                    // screen when the user returns repeatedly.
                    if (AppState.isWithdrawError && !AppState.isTransferErrorFragmentShow) {
                        pushUpFragment(new TransferErrorFragment());
                    }

                    if (AppState.is_require_renew_contract == false) {

                        findViewById(R.id.layout_remain_date).setVisibility(View.GONE);
                        // Without a required renewal, the remaining-days banner is hidden and main
                        // info is fetched directly. The refresh then runs with that fresh
                        // mainData.
                        new APIMainInfo.Request(null).send(new ApiClient.ResultCallback<APIMainInfo.Response>() {
                            @Override
                            public void onSuccess(int statusCode, APIMainInfo.Response response) {
                                if (response == null) return;

                                mainData = response.data;

                                if (layoutNewMainHome != null && layoutNewMainHome.getVisibility() == View.VISIBLE) {
                                    mainViewModel.sendMultiRequest(true, false);
                                }

                                doRefreshRequestAlreadyCheckWithdraw();
                            }

                            @Override
                            public void onFailure(int statusCode, APIMainInfo.Response response) {
                                //
                            }
                        });
                    }
                    else {
                        doRefreshRequestAlreadyCheckWithdraw();
                    }
                });
            } else {
                doRefreshRequest();
            }
        }

        if (!aimID.equals(AppState.getAIMID()) && viewPager != null) {
            requestFullDataAgain(viewPager.getCurrentItem());
            aimID = AppState.getAIMID();
        }


        if (isForceShowCenter) {
            isForceShowCenter = false;
            // The one-shot flag is cleared first. The pager moves only when it is on tab 2: to tab
            // 1 before first_trade_approved, or to the configured start position after.
            if (viewPager == null || viewPager.getCurrentItem() != 2) {
                return;
            }

            setCurrentPage(AppState.onboardingStatus.getIndex() < AppState.OnboardingStatus.first_trade_approved.getIndex() ? 1 : Asset.data().getConfigInfo(this).main_viewpager_start_position);
        }
    }

    /**
     * Multi-portfolio users get a withdrawal check followed by the multi request. Single-portfolio
     * users get the chatbot layout fix and a status refresh, which itself runs the withdrawal
     * check.
     */
    private void doRefreshRequest() {
        if (AppState.isMultiPortfolio || AppState.portfolioList.size() > 1) {
            checkWithdraw(() -> mainViewModel.sendMultiRequest(true, false));
        } else {
            setChatbotBtn();
            sendStatusRefresh();
        }
    }

    /**
     * Same split as doRefreshRequest, for callers that already ran the withdrawal check. Here the
     * multi request is sent without a second check.
     */
    private void doRefreshRequestAlreadyCheckWithdraw() {
        if (AppState.isMultiPortfolio || AppState.portfolioList.size() > 1) {
            mainViewModel.sendMultiRequest(true, false);
        } else {
            setChatbotBtn();
            sendStatusRefresh();
        }
    }

    /**
     * After the withdrawal and status check, it rebuilds the pager on the current page if the
     * status moved since it was built. It then refreshes the tabs and the next button.
     * onboardingStatusType is updated even when no pager exists, so only the first caller seeing
     * the change rebuilds.
     */
    public void sendStatusRefresh() {
        checkWithdraw(() -> {
                    if (onboardingStatusType != AppState.onboardingStatus) {
                        onboardingStatusType = AppState.onboardingStatus;

                        if (mainData != null && viewPager != null) {
                            int currentItem = viewPager.getCurrentItem();
                            setViewPager(() -> {
                                viewPager.setCurrentItem(currentItem);
                            });
                        }
                    }

                    updateData();
                    showContractBeforeBottomView();
                }
        );

    }

    /**
     * Calls back true when the stored e-mail is empty and false otherwise. On failure the callback
     * is not called at all.
     */
    private void sendEmailInfoRequest(Consumer<Boolean> callBack) {
        new APISettingInfo.Request().send( new ApiClient.ResultCallback<APISettingInfo.Response>() {
            @Override
            public void onSuccess(int statusCode, APISettingInfo.Response response) {
                if (callBack != null) {
                    if (response.data.setting_data.email.isEmpty()) {
                        callBack.run(true);
                    } else {
                        callBack.run(false);
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, APISettingInfo.Response response) {
                //
            }
        });
    }

    /**
     * Reloads the single main response after the withdrawal check. Page -1 lets
     * setResponseMainRequest keep the current tab, and false marks it as not the first load, so no
     * entry popup.
     */
    public void requestFullDataAgain() {
        checkWithdraw(new Task() {
            @Override
            public void run() {
                mainViewModel.sendRequest(-1, false, AppState.getBoolean(PortfolioMainActivity.this, AppState.PreferenceKey.is_server_error_experience));
            }
        });
    }

    /**
     * Same reload, but asks the response to land on the given page.
     */
    private void requestFullDataAgain(int page) {
        checkWithdraw(new Task() {
            @Override
            public void run() {
                mainViewModel.sendRequest(page, false, AppState.getBoolean(PortfolioMainActivity.this, AppState.PreferenceKey.is_server_error_experience));
            }
        });
    }

    /**
     * Refreshes the onboarding status, passing true, then resends the multi request without the
     * withdrawal check.
     */
    public void requestFullAssetSummaryDataAgain() {
        AIMBizLogic.updateUserOnboardingStatus(true, () -> {
            mainViewModel.sendMultiRequest(false, false);
        });
    }

    /**
     * Used after a renewal completes. It reloads the status with a loading indicator, reloads the
     * home, logs the renewal and opens account information with no contract id.
     */
    public void requestFullDataAgainAndViewRefresh() {
        AIMBizLogic.updateUserOnboardingStatusShowLoading(() -> {
            checkWithdraw();
            AnalyticsTracker.logEvent(AppState.OnboardingStatus.contract_renew_complete.toString(), null, PortfolioMainActivity.this);
            pushFragment(new AccountInformationFragment(AppState.NavigationAction.close).setContractId(null));
        });
    }

    /**
     * Entry chain run before the renewal popup, showing one of three things. First is the event
     * popup once per install while at management_amount_complete. Next is the no-order bottom
     * view. Otherwise the review status decides between the review bottom view and, on failure,
     * the duplicate-contract check. The user notice request runs independently after that choice.
     */
    private void reviewExposureRequest() {
        if (Asset.data().getConfigInfo(this).is_show_event_advisor_transper_complete_popup && !AppState.getBoolean(this, AppState.PreferenceKey.is_show_event_popup) && AppState.onboardingStatus == AppState.OnboardingStatus.management_amount_complete) {
            new CommonDialog(this)
                    .titleOneButtonDialog(null)
                    .setMessage(Asset.data().getTextInfo(this).text_info.event_advisor_transper_complete_popup_title, Asset.data().getTextInfo(this).text_info.event_advisor_transper_complete_popup_message)
                    .show(false, "event_advisor_transper_complete_popup");
            // Marks the event popup as shown so later entries skip it.
            AppState.putPreferenceBoolean(this, AppState.PreferenceKey.is_show_event_popup, true);
        } else if (AppState.is_no_order_response) {
            layoutNoOrderResponseBottomView.showView();
            // The no-order button cancels the pending order on the server. The user then sees the
            // confirmation toast or the server's error message.
            layoutNoOrderResponseBottomView.setButtonListener(button -> {
                new APICsCancelNoOrder.Request().send(new ApiClient.ResultCallback<APICsCancelNoOrder.Response>(){
                    @Override
                    public void onSuccess(int statusCode, APICsCancelNoOrder.Response response) {
                        AIMToast.makeText(PortfolioMainActivity.this, getString(R.string.no_order_toast_text), Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void onFailure(int statusCode, APICsCancelNoOrder.Response response) {
                        AIMToast.makeText(PortfolioMainActivity.this, response.result.message, Toast.LENGTH_LONG).show();
                    }
                });
            });
        } else {
            new APICsReviewStatus.Request().send( new ApiClient.ResultCallback<APICsReviewStatus.Response>() {
                @Override
                public void onSuccess(int statusCode, APICsReviewStatus.Response response) {
                    showRequestReviewBottomView(response.getData().getId());
                }

                @Override
                public void onFailure(int statusCode, APICsReviewStatus.Response response) {
                    addDepositCheck();
                }
            });
        }

        new APINoticeUserList.Request().send(new ApiClient.ResultCallback<APINoticeUserList.Response>() {
            @Override
            public void onSuccess(int statusCode, APINoticeUserList.Response response) {
                if (response != null && response.getData() != null) {
                    APINoticeUserList.NoticeItem data = response.getData();

                    // A notice with a positive id and non-empty type opens NoticePopupActivity.
                    // This happens when today_notice_show_check is set, or when dateAfterCheck
                    // accepts the saved date.
                    if (data.getId() > 0 && !data.getType().isEmpty()) {
                        if (AppState.getBoolean(PortfolioMainActivity.this, AppState.PreferenceKey.today_notice_show_check)) {
                            Intent intent = new Intent(PortfolioMainActivity.this, NoticePopupActivity.class);
                            intent.putExtra("notice_data", response.getData());
                            startActivity(intent);
                        } else if (DateUtils.INSTANCE.dateAfterCheck(AppState.getString(PortfolioMainActivity.this, AppState.PreferenceKey.today_notice_show_check_date))) {
                            Intent intent = new Intent(PortfolioMainActivity.this, NoticePopupActivity.class);
                            intent.putExtra("notice_data", response.getData());
                            startActivity(intent);
                        }
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, APINoticeUserList.Response response) {
                //
            }
        });
    }

    /**
     * Asks the view model whether a pending contract exists. True shows the duplicate-contract
     * view: its left button runs task and its right button opens contract history. False toasts
     * the server message. Without the bottom view nothing happens.
     */
    private void showDuplicateContractView(Task task, boolean mainEnter) {
        if (layoutDuplicateContractBottomView == null)
            return;

        mainViewModel.pendingContractInfoRequest(new BiConsumer<APIContractPendingInfo.Response, Boolean>() {
            @Override
            public void run(APIContractPendingInfo.Response response, Boolean value) {
                if (value) {
                    layoutDuplicateContractBottomView.showView(mainEnter);
                    layoutDuplicateContractBottomView.setButtonListener(new AIMBottomView.TwoButtonClickListener() {
                        @Override
                        public void onLeftClick(Button view) {
                            if (task != null) {
                                task.run();
                            }
                        }

                        @Override
                        public void onRightClick(Button view) {
                            pushFragment(new ContractHistoryFragment(AppState.TransitionStyle.slide));
                        }
                    });
                } else {
                    AIMToast.makeText(PortfolioMainActivity.this, response.result.message, Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    /**
     * Feedback step shown after the user declines to review. Only the right button acts: it sends
     * the score and message and, on success, thanks the user and hides the view.
     */
    private void showRequestFeedbackBottomView(int id) {
        layoutRequestFeedbackBottomView.showView();
        layoutRequestFeedbackBottomView.setButtonListener(new AIMBottomView.TwoButtonClickListener() {
            @Override
            public void onLeftClick(Button view) {

            }

            @Override
            public void onRightClick(Button view) {
                new APICsReviewWrite.Request(id, layoutRequestFeedbackBottomView.getScore(), layoutRequestFeedbackBottomView.getMessage()).send(new ApiClient.ResultCallback<APICsReviewWrite.Response>(){
                    @Override
                    public void onSuccess(int statusCode, APICsReviewWrite.Response response) {
                        AIMToast.makeText(PortfolioMainActivity.this, "피드백이 정상적으로 전송되었습니다.", Toast.LENGTH_LONG).show();
                        layoutRequestFeedbackBottomView.hideView();
                    }

                    @Override
                    public void onFailure(int statusCode, APICsReviewWrite.Response response) {
                        //
                    }
                });
            }
        });
    }

    /**
     * Two-step review prompt. In the first step, right sends approval and turns the view into its
     * second step, while left sends a decline and switches to the feedback view. In the second
     * step only right acts, opening the app's store page.
     */
    private void showRequestReviewBottomView(int id) {
        layoutRequestReviewBottomView.showView();
        layoutRequestReviewBottomView.setButtonListener(new AIMBottomView.TwoButtonClickListener() {
            @Override
            public void onLeftClick(Button view) {
                if (!layoutRequestReviewBottomView.isTwoDepth()) {
                    new APICsReviewApprove.Request(id, false).send(null);
                    layoutRequestReviewBottomView.setVisibility(View.GONE);

                    showRequestFeedbackBottomView(id);
                }
            }

            @Override
            public void onRightClick(Button view) {
                if (layoutRequestReviewBottomView.isTwoDepth()) {
                    // The market: scheme is used when Play services are available; otherwise the
                    // web store URL is used. Both end with this app's package name.
                    String googlePlayURL = AppInfoUtils.isGooglePlayServicesAvailable(PortfolioMainActivity.this) ?
                            "market://details?id=" : "https://play.google.com/store/apps/details?id=";
                    googlePlayURL += getPackageName();

                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(googlePlayURL));

                    startActivity(intent);
                } else {
                    new APICsReviewApprove.Request(id, true).send(null);
                    layoutRequestReviewBottomView.setTwoDepth();
                    layoutRequestReviewBottomView.showView();
                }
            }
        });
    }

    /**
     * Opens amount entry for a renewal, starting at "0.0" with the current exchange rate. The
     * chosen amount and transfer-only flag are sent as a renewal approval for the given type.
     */
    private void showInputInvestMoneyFragmentForRenew(AppState.PortfolioType type) {
        InputInvestMoneyFragment fragment = new InputInvestMoneyFragment(AppState.ContractType.renew, "0.0", mainData.exchange_rate);
        fragment.setCallback((fragment1, s, aBoolean) -> sendApproveRenewContractRequest(aBoolean, s, type))
        ;
        pushUpFragment(fragment);
    }

    private void showFailDeepLinkToast(boolean result) {
        if (!result) {
            AIMToast.makeText(getBaseContext(), "만료된 링크이거나 업데이트가 필요합니다.", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Renewal choice sheet. Left enters a new amount, after a portfolio-type choice for
     * multi-portfolio users. Right approves the renewal at once with amount 0 and no transfer-only
     * flag.
     */
    private void showContractRenewSheetBottomDialog(Double amount) {
        AnalyticsTracker.logScreenEvent("bottom_popup_renew_process", null, getBaseContext());

        ContractRenewBottomSheetDialog dialog = new ContractRenewBottomSheetDialog(new ContractRenewBottomSheetDialog.TwoButtonClickListener() {

            @Override
            public void onLeftClick() {
                if (AppState.isMultiPortfolio || AppState.portfolioList.size() > 1) {
                    pushFragment(new InvestmentAddAmountSelectFragment(type -> showInputInvestMoneyFragmentForRenew(type)));
                } else {
                    showInputInvestMoneyFragmentForRenew(AppState.portfolioType);
                }
            }

            @Override
            public void onRightClick() {
                sendApproveRenewContractRequest(false, 0L, AppState.portfolioType);
            }
        });

        dialog.show(getSupportFragmentManager(), dialog.getTag());
    }

    /**
     * Fetches the renewal contract info and branches on its total investment amount. Example:
     * 3,000,000 opens the choice sheet, while 1,000,000 goes straight to the deposit screen
     * prefilled with that amount. The amount string must parse as a double.
     */
    public void showNewRenewBottomSheet() {
        new APIContractInfo.Request(AppState.ContractType.renew).send(new ApiClient.ResultCallback<APIContractInfo.Response>() {
            @Override
            public void onSuccess(int statusCode, APIContractInfo.Response response) {
                double amount = Double.parseDouble(response.data.total_investment_amount);
                if (amount >= 2500000d) {
                    showContractRenewSheetBottomDialog(amount);
                } else {
                    goRenewContract(amount);
                }
            }

            @Override
            public void onFailure(int statusCode, APIContractInfo.Response response) {
                if (response == null) return;
                AIMToast.makeText(PortfolioMainActivity.this, response.getErrorMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Only before brokerage_acct_open. The positive button continues with an existing brokerage
     * account, and the negative button opens the new-account screen.
     */
    public void showMakeAccount() {
        if (AppState.onboardingStatus.getIndex() < AppState.OnboardingStatus.brokerage_acct_open.getIndex()) {
            new CommonDialog(PortfolioMainActivity.this)
                    .diffTwoButtonDialog(new CommonDialog.OkCancelListener() {
                        @Override
                        public void okClick() {
                            goNextStepUseExistingAccount();
                        }

                        @Override
                        public void cancelClick() {
                            pushFragment(new MakeBrokerageAccountFragment());
                        }
                    }).setMessage(getString(R.string.popup_exist_account_notice_content))
                    .setPositiveButtonText(getString(R.string.popup_exist_account_notice_ok_btn))
                    .setNegativeButtonText(getString(R.string.cancel))
                    .show(false, "exist_account_popup");
        }
    }

    /**
     * Hides all six bottom views; each is null-checked, so it is callable before CommonInit has
     * found them.
     */
    public void hideBottomView() {
        if (layoutDuplicateContractBottomView != null)
            layoutDuplicateContractBottomView.hideView();
        if (layoutRequestReviewBottomView != null)
            layoutRequestReviewBottomView.hideView();
        if (layoutRequestFeedbackBottomView != null)
            layoutRequestFeedbackBottomView.hideView();
        if (layoutRenewCompleteBottomView != null)
            layoutRenewCompleteBottomView.hideView();
        if (layoutContractRenewRemindView != null)
            layoutContractRenewRemindView.hideView();
        if (layoutNoOrderResponseBottomView != null)
            layoutNoOrderResponseBottomView.hideView();
    }

    /**
     * Records that the account-info guide should be shown, then continues with an existing
     * account.
     */
    private void goNextStepUseExistingAccount() {
        AppState.putPreferenceBoolean(this, AppState.PreferenceKey.is_show_make_account_info, true);

        pushFragment(new ExistingAccountUseFragment());
    }

    /**
     * Warns about unfinished contracts before a new deposit. When the duplicate check does not
     * apply, or the contract has expired, it goes straight to addDeposit. Otherwise contracts with
     * no step or at or past first_trade_approved are removed in place, leaving only in-progress
     * ones. If none remain, addDeposit runs; if any remain, the duplicate view is shown with
     * whether any of them is a refund contract.
     */
    public void checkAddDeposit() {
        if (AppState.is_require_management_amount == false || AppState.isSoldOut || AppState.onboardingStatus.getIndex() < AppState.OnboardingStatus.aim_fee_complete.getIndex()) {
            addDeposit();
            return;
        }

        Integer remainDate = mainData.contract_remain_days;
        if (remainDate != null && remainDate < 0) {
            addDeposit();
            return;
        }

        new APIContractList.Request().send(new ApiClient.ResultCallback<APIContractList.Response>(){
            @Override
            public void onSuccess(int statusCode, APIContractList.Response response) {
                ArrayList<APIContractList.Contract> list = response.getData().getContract_list();
                Iterator iterator = list.iterator();
                while (iterator.hasNext()) {
                    APIContractList.Contract contract = (APIContractList.Contract) iterator.next();
                    if (contract.getContract_step() == null || contract.getContract_step().getIndex() >= AppState.OnboardingStatus.first_trade_approved.getIndex()) {
                        iterator.remove();
                    }
                }

                if (list.isEmpty()) {
                    addDeposit();
                    return;
                }

                Boolean has_refund = false;
                for (APIContractList.Contract contract : list) {
                    if (contract.is_refund_contract()) {
                        has_refund = true;
                        break;
                    }
                }

                layoutDuplicateContractBottomView.showView(false, has_refund);
                layoutDuplicateContractBottomView.setButtonListener(new AIMBottomView.TwoButtonClickListener() {
                    @Override
                    public void onLeftClick(Button view) {
                        addDeposit();
                    }

                    @Override
                    public void onRightClick(Button view) {
                        pushFragment(new ContractHistoryFragment(AppState.TransitionStyle.slide));
                    }
                });
            }

            @Override
            public void onFailure(int statusCode, APIContractList.Response response) {
                //
            }
        });
    }

    /**
     * Routes a deposit request by priority: transfer error, then sold out (restart), then expired
     * (renew dialog), then 0..14 days left (info dialog), then by onboarding step. Example: 10
     * days left shows the about-to-expire text when the agreement window is open. 30 days left at
     * first_trade_approved opens the amount selection.
     */
    public void addDeposit() {
        if (AppState.isWithdrawError) {
            pushUpFragment(new TransferErrorFragment());
            return;
        }

        if (AppState.isSoldOut) {
            goRestartContract();
            return;
        }

        if (mainData.contract_remain_days != null) {
            if (mainData.contract_remain_days < 0) {
                new CommonDialog(this).titleOneButton(new CommonDialog.OkCancelListener() {
                    @Override
                    public void okClick() {
                        showNewRenewBottomSheet();
                    }

                    @Override
                    public void cancelClick() {
                        // no call
                    }
                }).setMessage(getString(R.string.popup_renew_dialog_title), getString(R.string.popup_renew_dialog_content), getString(R.string.popup_renew_dialog_button))
                        .show(true, "checkAddDeposit");
                return;
            }

            if (mainData.contract_remain_days <= 14) {
                new CommonDialog(this).titleOneButton(new CommonDialog.OkCancelListener() {
                    @Override
                    public void okClick() {
                        // no call
                    }

                    @Override
                    public void cancelClick() {
                        // no call
                    }
                }).setMessage(getString(R.string.title_renew_contract_info), AppState.is_renew_agreement_available ? getString(R.string.contract_about_to_expire_explain) : getString(R.string.contract_has_expired_explain))
                        .show(true, "checkAddDeposit");

                return;
            }
        }

        // Users who have not finished the contract get the not-contracted dialog, whose OK runs
        // their next step. Every later status goes to the amount selection.
        switch (AppState.onboardingStatus) {
            case signup_complete:
            case portfolio_complete:
            case brokerage_acct_open:
            case contract_complete:
                new CommonDialog(this)
                        .titleOneButton(new CommonDialog.OkCancelListener() {
                            @Override
                            public void okClick() {
                                runStatusAction();
                            }

                            @Override
                            public void cancelClick() {
                                // no call
                            }
                        }).setMessage(getString(R.string.title_dialog_not_contract), getString(R.string.content_dialog_not_contract))
                        .show(true, "brokerage_acct_open");
                break;
            default:
                pushFragment(new InvestmentAddAmountSelectFragment());
                break;
        }
    }

    /**
     * The header's back button opens the slide menu and raises it above the other views. A tap is
     * logged as a menu-slide event.
     */
    @Override
    public void onBackClick() {
        if (drawerLayout != null) {
            String className = getScreenName(PortfolioMainActivity.this.getClass().getSimpleName(), false);
            AnalyticsTracker.buttonLogEvent(className, "_menu_slide", this);

            drawerLayout.openDrawer(drawerList);
            drawerLayout.bringToFront();
            drawerList.bringToFront();
        }
    }

    /**
     * Starts a renewal after the withdrawal check. An unpaid renewal reopens account information.
     * Otherwise single-portfolio investment users who are not yet expired and came from the menu
     * see the year-end report first; everyone else gets the renewal sheet.
     */
    public void startRenewContract(boolean needAnnualReportAction) {
        checkWithdraw(() -> {
            sendPendingContractRequest(new Consumer<Boolean>() {
                @Override
                public void run(Boolean value) {
                    if (value) {
                        pushFragment(new AccountInformationFragment(AppState.NavigationAction.back));
                    } else {
                        if (AppState.portfolioType == AppState.PortfolioType.investment && !AppState.isMultiPortfolio && !AppState.is_renew_expiration && needAnnualReportAction) {
                            pushFragment(new YearEndReportFragment(mainData));
                            return;
                        }
                        showContractRenewSheetBottomDialog(0d);
                    }
                }
            });
        });
    }

    /**
     * Calls back true only for a renewal whose fee is unpaid. A paid renewal whose end date
     * matches the remaining days calls nothing back: it reloads data and, for multi-portfolio
     * users, refreshes the open detail screen and the new home. Every other response, and any
     * failure, calls back false.
     */
    public void sendPendingContractRequest(Consumer<Boolean> function) {
        new APIContractPendingInfo.Request().send(new ApiClient.ResultCallback<APIContractPendingInfo.Response>(){
            @Override
            public void onSuccess(int statusCode, APIContractPendingInfo.Response response) {
                if (response.getData().getContract_type() == AppState.ContractType.renew && !response.getData().is_aim_fee_complete()) {
                    function.run(true);
                } else if (response.getData().getContract_type() == AppState.ContractType.renew && response.getData().is_aim_fee_complete() && DateUtils.INSTANCE.renewContractEndDateCheck(response.getData().getContract_end_dt(), mainData.contract_remain_days)) {
                    requestFullDataAgain();
                    if (AppState.isMultiPortfolio && AppState.onboardingStatus.getIndex() >= AppState.OnboardingStatus.first_trade_approved.getIndex()) {
                        // 다중 포트일경우 하단 갱신요청 뿌리기
                        for (AIMBaseFragment entry : getFragmentList()) {
                            if (entry instanceof MainPortfolioDetailFragment) {
                                ((MainPortfolioDetailFragment) entry).updateDataForRenew();

                                if (((MainPortfolioDetailFragment) entry).layoutContractEnd != null) {
                                    ((MainPortfolioDetailFragment) entry).layoutContractEnd.setVisibility(View.GONE);
                                }
                                break;
                            }
                        }

                        if (layoutNewMainHome.getVisibility() == View.VISIBLE) {
                            mainViewModel.sendMultiRequest(false, false);
                        }
                    }
                } else {
                    function.run(false);
                }
            }

            @Override
            public void onFailure(int statusCode, APIContractPendingInfo.Response response) {
                function.run(false);
            }
        });
    }

    public void inboxListRequest() {
        inboxViewModel.inBoxListRequest();
    }

    /**
     * Counts unread inbox items and shows the count on the header badge. Example: three unread
     * gives a badge of 3 and returns false. inboxData must be set, which the inbox observer does
     * before calling.
     */
    public boolean isAllReadInbox(HeaderView view) {
        int cnt = 0;

        for (APIInboxList.ListData data : inboxData.getInbox_info_list()) {
            if (!data.is_read()) {
                cnt += 1;
            }
        }

        view.setNoReadInBoxCount(cnt);
        return cnt <= 0;
    }

    /**
     * No pension account opens the explanation screen. A valid account opens amount selection with
     * its number and funds. A validity of null or false shows the not-supported dialog, and
     * missing data shows the connectivity toast.
     */
    public void checkPensionPossible() {
        new APIV2AccountKisPensionStatus().send(new ApiClient.ResultCallback<APIV2AccountKisPensionStatus.Response>() {
            @Override
            public void onSuccess(int statusCode, APIV2AccountKisPensionStatus.Response response) {

                if (response.getData() == null) {
                    AIMToast.makeText(getBaseContext(), R.string.connectivity_toast_title, Toast.LENGTH_LONG).show();
                    return;
                }

                APIV2AccountKisPensionStatus.Data data = response.getData();
                if (!data.getHasAccount()) {
                    pushFragment(PensionDictionaryExplanationFragment.Companion.newInstance());
                } else {
                    if (data.getDetails().isValid() != null && data.getDetails().isValid()) {
                        pushFragment(PensionSelectAmountFragment.Companion.newInstance(data.getDetails().getAccountNumber(), data.getDetails().getFundsAmount()));
                    } else {
                        new CommonDialog(PortfolioMainActivity.this).titleOneButton(null)
                                .setMessage(getString(R.string.pension_impossible_title), getString(R.string.pension_impossible_message))
                                .show(false, "not_support_pension");
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, APIV2AccountKisPensionStatus.Response response) {

            }
        });
    }

    @Override
    public void finish() {
        super.finish();
    }

    /**
     * The adapter is detached and both fields nulled so the pager drops its fragments. Posted page
     * changes and the change listener then return early.
     */
    @Override
    protected void onDestroy() {
        if (viewPager != null) {
            viewPager.setAdapter(null);
            viewPager = null;
            adpater = null;
        }

        super.onDestroy();
    }

    /**
     * Only closing the drawer acts: it hides the new-notification badge if visible and stops its
     * typing animation.
     */
    private DrawerLayout.DrawerListener drawerListener = new DrawerLayout.DrawerListener() {
        @Override
        public void onDrawerSlide(@NonNull View drawerView, float slideOffset) {

        }

        @Override
        public void onDrawerOpened(@NonNull View drawerView) {
            if (mainData == null) return;
        }

        @Override
        public void onDrawerClosed(@NonNull View drawerView) {
            BadgeView newNotiText = findViewById(R.id.badge);
            if (newNotiText.getVisibility() == View.VISIBLE) {
                newNotiText.setVisibility(View.INVISIBLE);
                newNotiText.clearTypingAnimation();
            }
        }

        @Override
        public void onDrawerStateChanged(int newState) {

        }
    };

    /**
     * The review and notice chain runs first for every entry. After that, single-portfolio
     * investment users with 0..14 days left get a renewal reminder that opens the year-end report.
     * Sold-out users and unknown remaining days skip the reminder.
     */
    private void showEntryPopup() {
        reviewExposureRequest();

        if (AppState.isSoldOut) return;

        Integer remainDate = mainData.contract_remain_days;
        if (remainDate == null) return;

        if (remainDate >= 0 && remainDate <= 14) {
            if (!AppState.isMultiPortfolio && AppState.portfolioType == AppState.PortfolioType.investment) {
                String title = getString(R.string.popup_renew_before_dialog_title, String.valueOf(mainData.contract_remain_days));
                String message = getString(R.string.popup_renew_before_dialog_content);
                new CommonDialog(this)
                        .titleOneButtonDialog(new CommonDialog.OkCancelListener() {
                            @Override
                            public void okClick() {
                                pushUpFragment(new YearEndReportFragment(mainData));
                            }

                            @Override
                            public void cancelClick() {
                                //
                            }
                        })
                        .setMessage(title, message)
                        .show(false, "");

            }
        }
    }

    /**
     * Sends the renewal agreement and, on success, reloads data and shows the completion dialog.
     * Its OK shows the renew-complete bottom view, whose button runs callback when one is given.
     * Failure shows nothing.
     */
    public void showRenewSuccessDialog(Task callback) {
        new APIUserRenewAgreement.Request().send(new ApiClient.ResultCallback<APIUserRenewAgreement.Response>() {
            @Override
            public void onSuccess(int statusCode, APIUserRenewAgreement.Response response) {
                requestFullDataAgain();
                new CommonDialog(PortfolioMainActivity.this)
                        .imageTitleOneButton(new CommonDialog.OkCancelListener() {
                            @Override
                            public void okClick() {
                                layoutRenewCompleteBottomView.showView();
                                layoutRenewCompleteBottomView.setButtonListener(new AIMBottomView.OneButtonClickListener() {
                                    @Override
                                    public void onClick(Button view) {
                                        if (callback != null) {
                                            callback.run();
                                        }
                                    }
                                });
                            }

                            @Override
                            public void cancelClick() {

                            }
                        })
                        .setMessage(R.drawable.ico_complete, getString(R.string.renew_complete_popup_title), getString(R.string.renew_complete_popup_content))
                        .show(false, "success_renew_agreement");
            }

            @Override
            public void onFailure(int statusCode, APIUserRenewAgreement.Response response) {

            }
        });
    }

    /**
     * Joins the message and optional sub-message with a newline. Example: "Thanks" and "See you
     * there" become two lines, and an empty sub-message leaves only "Thanks".
     */
    public void showPollSuccessDialog(String title, String content) {
        StringBuilder builder = new StringBuilder();
        builder.append(title);

        if (content != null && !content.isEmpty()) {
            builder.append("\n");
            builder.append(content);
        }

        new CommonDialog(this)
                .imageTitleOneButton(null)
                .setMessage(R.drawable.ico_complete, getString(R.string.dialog_title_poll_completed), (builder.toString()))
                .show(false, "dialog_completed_request_to_attend_seminar");
    }

    /**
     * Advance renewal prompt. Accepting closes it and sends the agreement. Cancelling stores
     * today's date as yyyy-MM-dd under two_week_show_check_date, which isRenewContract clears once
     * the contract has expired.
     */
    public void showAdvanceRenewDialog() {
        new CommonDialog(this).infoRenewDialog(true, new CommonDialog.OkCancelListener() {
            @Override
            public void okClick() {
                CommonDialog.dismiss();
                showRenewSuccessDialog(null);
            }

            @Override
            public void cancelClick() {
                Date date = new Date (System.currentTimeMillis());
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.KOREA);
                String today = sdf.format(date);
                AppState.putPreferenceString(PortfolioMainActivity.this, AppState.PreferenceKey.two_week_show_check_date, today);
            }
        }).show(false, "showRenewDialog");
    }

    /**
     * The next button shows only before first_trade_approved, labelled with the current step. The
     * chatbot button is realigned to it afterwards.
     */
    private void showContractBeforeBottomView() {
        if (bottomButtonNext != null) {
            bottomButtonNext.setVisibility(AppState.onboardingStatus.getIndex() < AppState.OnboardingStatus.first_trade_approved.getIndex() ? View.VISIBLE : View.GONE);
            bottomButtonNext.setText(getBottomButtonNextText());
        }
        setChatbotBtn();
    }

    /**
     * Returns the label for the first unfinished step. Example: contract_complete gives the AIM
     * fee transfer text, and management_amount_complete gives order review, or order confirm while
     * order acceptance is pending. From first_trade_approved on the label is empty.
     */
    private String getBottomButtonNextText() {
        if (AppState.onboardingStatus.getIndex() < AppState.OnboardingStatus.brokerage_acct_open.getIndex()) {
            return getString(R.string.brokerage_acct_open);
        }
        else if (AppState.onboardingStatus.getIndex() < AppState.OnboardingStatus.contract_complete.getIndex()) {
            return getString(R.string.contract_with_aim);
        }
        else if (AppState.onboardingStatus.getIndex() < AppState.OnboardingStatus.aim_fee_complete.getIndex()) {
            return getString(R.string.aim_fee_transferring);
        }
        else if (AppState.onboardingStatus.getIndex() < AppState.OnboardingStatus.management_amount_complete.getIndex()) {
            return getString(R.string.management_amount_transferring);
        }
        else if (AppState.onboardingStatus.getIndex() < AppState.OnboardingStatus.first_trade_approved.getIndex() && !AppState.isRequireOrderAccept) {
            return getString(R.string.order_review);
        }
        else if (AppState.onboardingStatus.getIndex() < AppState.OnboardingStatus.first_trade_approved.getIndex()) {
            return getString(R.string.order_confirm);
        }
        else {
            return "";
        }
    }

    /**
     * Silent form of checkAddDeposit for app entry. A saved date suppresses it until
     * dateAfterCheck accepts that date. When no in-progress contract remains after filtering,
     * nothing is shown. Otherwise the duplicate view opens in its main-entry form.
     */
    private void addDepositCheck() {
        String show_date = AppState.getString(this, AppState.PreferenceKey.show_duplicate_contract_date);
        if (show_date != null && !show_date.isEmpty()) {
            if (!DateUtils.INSTANCE.dateAfterCheck(show_date))
                return;
        }

        if (AppState.is_require_management_amount == false || AppState.isSoldOut || AppState.onboardingStatus.getIndex() < AppState.OnboardingStatus.aim_fee_complete.getIndex())
            return;

        Integer contract_remain_days = mainData.contract_remain_days;
        if (contract_remain_days != null && contract_remain_days < 0)
            return;

        new APIContractList.Request().send(new ApiClient.ResultCallback<APIContractList.Response>(){
            @Override
            public void onSuccess(int statusCode, APIContractList.Response response) {
                ArrayList<APIContractList.Contract> list = response.getData().getContract_list();
                Iterator iterator = list.iterator();
                while (iterator.hasNext()) {
                    APIContractList.Contract contract = (APIContractList.Contract) iterator.next();
                    if (contract.getContract_step() == null || contract.getContract_step().getIndex() >= AppState.OnboardingStatus.first_trade_approved.getIndex()) {
                        iterator.remove();
                    }
                }

                if (list.isEmpty()) return;

                Boolean has_refund = false;
                for (APIContractList.Contract contract : list) {
                    if (contract.is_refund_contract()) {
                        has_refund = true;
                        break;
                    }
                }

                layoutDuplicateContractBottomView.showView(true, has_refund);
                layoutDuplicateContractBottomView.setButtonListener(new AIMBottomView.TwoButtonClickListener() {
                    @Override
                    public void onLeftClick(Button view) {
                        addDeposit();
                    }

                    @Override
                    public void onRightClick(Button view) {
                        pushFragment(new ContractHistoryFragment(AppState.TransitionStyle.slide));
                    }
                });
            }

            @Override
            public void onFailure(int statusCode, APIContractList.Response response) {
                //
            }
        });
    }

    /**
     * Opens the next onboarding step. Subscription portfolios do nothing. Transfer errors, missing
     * guidelines agreement and pending order acceptance take priority over the status switch.
     * Statuses not listed in the switch, such as first_trade_approved, do nothing.
     */
    public void runStatusAction() {
        if (AppState.portfolioType == AppState.PortfolioType.subscription) return;

        if (AppState.isWithdrawError) {
            pushUpFragment(new TransferErrorFragment());
            return;
        }

        if (!AppState.isGuidelinesAgreement && AppState.onboardingStatus.getIndex() >= AppState.OnboardingStatus.management_amount_complete.getIndex()) {
            pushUpFragment(new GuidelinesAgreementFragment());
            return;
        }

        if (AppState.isRequireOrderAccept) {
            pushUpFragment(new OrderListFragment(orderAction));
            return;
        }

        switch (AppState.onboardingStatus) {
            case signup_complete:
                surveyProcess();
                break;
            case portfolio_complete:
                showMakeAccount();
                break;
            case brokerage_acct_open: {
                // Device-login users must authorise first. Others choose a deposit amount, then
                // sign a saving or investing contract carrying that amount and the foreign-cash
                // flag.
                if (AppState.getLoginType(this).equals(AppState.LoginType.device.toString())) {
                    AIMBizLogic.processAuthorization(PortfolioMainActivity.this, AppState.AuthAction.device, AppState.getAIMID());
                } else {
                    pushFragment(new AddDepositFragment(AppState.portfolioType, new BiConsumer<String, Boolean>() {
                        @Override
                        public void run(String money, Boolean isForeignCash) {
                            pushFragment(AppState.portfolioType.toString().equals(AppState.PortfolioType.saving.toString()) ? new ContractSavingFragment(money, isForeignCash) : new ContractInvestingFragment(money, isForeignCash));
                        }
                    }));
                }
            }
            break;
            case contract_complete:
            case aim_fee_complete:
                if (AppState.getLoginType(this).equals(AppState.LoginType.device.toString())) {
                    AIMBizLogic.processAuthorization(PortfolioMainActivity.this, AppState.AuthAction.device, AppState.getAIMID());
                } else {
                    pushUpFragment(new AccountInformationFragment(AppState.NavigationAction.close));
                }
                break;
            case management_amount_complete:
                pushUpFragment(new OnboardingStepFragment());
                break;
        }
    }

    /**
     * Handles every slide-menu button. Actions that push at once run inside the click. Those that
     * set menuFragment are pushed 150 ms later, after the drawer has started closing. Without
     * mainData the click does nothing, and the drawer stays open.
     */
    private final OneClickListener menuListener = new OneClickListener() {
        @Override
        public void onOneClick(View v) {
            menuFragment = null;
            if (mainData == null) return;

            if (v.getId() == R.id.button_contract_history) {
                pushFragment(new ContractHistoryFragment(AppState.TransitionStyle.slide));
            } else if (v.getId() == R.id.button_add_deposit) {
                Bundle bundle = new Bundle();
                bundle.putString("action", "portfolio_main_slide_add_deposit");
                AnalyticsTracker.logEvent("action_event", bundle, getBaseContext());
                checkAddDeposit();
            } else if (v.getId() == R.id.button_trade_history) {
                if (AppState.onboardingStatus.getIndex() < AppState.OnboardingStatus.first_trade_approved.getIndex()) {
                    showOnboardingUserTodoPopup();
                } else {
                    menuFragment = new NewTradeHistoryFragment();
                }
            } else if (v.getId() == R.id.button_ask_aim) {
                menuFragment = new SupportChatBotQuestionListFragment();
            } else if (v.getId() == R.id.button_useally_question) {
                menuFragment = new SupportSelectFragment();
            } else if (v.getId() == R.id.button_error_regist) {
                menuFragment = new InquireCoverPageFragment();
            } else if (v.getId() == R.id.button_qna) {
                menuFragment = new InquireDetailFragment();
            } else if (v.getId() == R.id.button_setting) {
                menuFragment = new SettingFragment(mainData, 0, new Task() {
                    @Override
                    public void run() {
                        if (layoutNewMainHome.getVisibility() == View.VISIBLE) {
                            layoutNewMainHome.setData(PortfolioMainActivity.this, mainData);
                        }
                    }
                });
            } else if (v.getId() == R.id.button_aim_guide) {
                menuFragment = new AimGuideFragment();
            } else if (v.getId() == R.id.button_guideline) {
                menuFragment = new GuidelinesAgreementFragment(AppState.TransitionStyle.slide);
            } else if (v.getId() == R.id.button_notice) {
                // the notice button opens nothing itself
            } else if (v.getId() == R.id.button_slide_self_login) {
                AIMBizLogic.processAuthorization(PortfolioMainActivity.this, AppState.AuthAction.device, AppState.getAIMID());
            } else if (v.getId() == R.id.button_renew_now) {
                Bundle bundle = new Bundle();
                bundle.putString("action", "portfolio_main_renew_contract");
                AnalyticsTracker.logEvent("action_event", bundle, getBaseContext());
                startRenewContract(true);
            } else if (v.getId() == R.id.button_recommend_friend) {
                pushFragment(new RecommendFragment());
            } else if (v.getId() == R.id.button_free_trade) {
                freeTradeViewModel.requestFreeTradingBeta();
            }

            if (drawerLayout != null && drawerLayout.isDrawerOpen(drawerList)) {
                drawerLayout.closeDrawers();
            }

            // The delayed push reads menuFragment when it fires, so a newer click in between
            // replaces or cancels it.
            new Handler(Looper.getMainLooper()).postDelayed(() -> {
                if (menuFragment == null) return;
                pushFragment(menuFragment);
            }, 150);
        }
    };

    /**
     * Forwards permission results to every tab, since any tab may have asked; nothing is forwarded
     * on the new-home path.
     */
    @Override
    protected void permissionRequestSuccess(PermissionRequestInfo info) {
        super.permissionRequestSuccess(info);
        if (adpater == null) return;

        for (int i=0; i<adpater.getCount(); i++) {
            MainTabBaseFragment f = (MainTabBaseFragment) adpater.getItem(i);
            f.permissionSuccess();
        }
    }

    @Override
    public void permissionRequestFailed(PermissionRequestInfo info) {
        super.permissionRequestFailed(info);
        if (adpater == null) return;

        for (int i=0; i<adpater.getCount(); i++) {
            MainTabBaseFragment f = (MainTabBaseFragment) adpater.getItem(i);
            f.permissionFailed();
        }
    }

    /**
     * Deletes the files under the card-saving path each time the screen pauses, when that path
     * exists.
     */
    @Override
    protected void onPause() {
        super.onPause();
        String path = FileStorage.getCardSavingPath(this);
        File cardSaving = new File(path);

        if(cardSaving.exists()) {
            AccountMakeWebViewFragment.deleteChildFile(cardSaving);
        }
    }

    /**
     * Reports the notification permission to the server on the first resume and whenever it
     * changes. The request passes no callback. Exceptions from sending are ignored, and the state
     * is recorded either way.
     */
    @Override
    protected void onResume() {
        super.onResume();
        boolean areNotificationsEnabled = NotificationManagerCompat.from(this).areNotificationsEnabled();

        try {
            if (notificationStatus == null || notificationStatus != areNotificationsEnabled) {
                new APISettingNotificationStatus.Request().send(areNotificationsEnabled, null);
            }
        } catch (Exception ex) {
            // ignored
        }

        notificationStatus = areNotificationsEnabled;
    }

    /**
     * Opens the inbox after refreshing the onboarding status with a loading indicator.
     */
    @Override
    public void onInfoClick() {
        super.onInfoClick();

        AIMBizLogic.updateUserOnboardingStatusShowLoading(() -> {
            pushUpFragment(new InBoxFragment(inboxData));
        });
    }

    /**
     * Locks the drawer closed while another activity is requested; onReturn unlocks it.
     */
    @Override
    public void requestActivity() {
        super.requestActivity();
        if (drawerLayout != null) {
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        }
    }

    /**
     * Builds the investment survey from seven fixed questions, plus age for device-login users. It
     * chains survey, purpose and portfolio-building screens. When building finishes,
     * ActivityManager is asked to remove the activities behind a new main activity.
     */
    private void surveyProcess() {
        QuestionsData data = Asset.data().getQuestions(getApplicationContext());
        ArrayList<QuestionsData.QuestionListData> list = new ArrayList<>();
        list.add(data.prior_investment_1);
        list.add(data.prior_investment_2);
        list.add(data.occupation);
        list.add(data.annual_income);
        list.add(data.total_asset_amount);
        list.add(data.target_period);
        list.add(data.investment_priority);

        if (AppState.LoginType.device.toString().equals(AppState.getLoginType(this))) {
            list.add(data.age);
        }

        SurveyRegisterInfo surveyRegisterData = new SurveyRegisterInfo();

        pushFragment(
                SurveyBaseFragment.build(list, surveyRegisterData, new Consumer<SurveyRegisterInfo>() {
                    @Override
                    public void run(SurveyRegisterInfo surveyRegisterInfo) {
                        pushFragment(
                                new SurveyPurposePagerFragment(surveyRegisterInfo, new Task() {
                                    @Override
                                    public void run() {
                                        pushFragment(new PortfolioBuildingInProgressFragment(surveyRegisterInfo, new Task() {
                                            @Override
                                            public void run() {
                                                ActivityManager.instance().removeAllBehindActivity(new PortfolioMainActivity(), true);
                                            }
                                        }));
                                    }
                                })
                        );
                    }
                })
        );
    }

    /**
     * Runs when the order list screen finishes. It clears the management-amount info dialog flag
     * and reloads the pager while the user is still before first_trade_approved. It does nothing
     * once the pager is gone.
     */
    private Task orderAction = new Task() {
        @Override
        public void run() {
            if (viewPager == null) return;

            AppState.putPreferenceBoolean(PortfolioMainActivity.this, AppState.PreferenceKey.is_show_info_management_amount_dialog, false);

            if (AppState.onboardingStatus.getIndex() < AppState.OnboardingStatus.first_trade_approved.getIndex()) {
                requestFullDataAgain();
            }
        }
    };

}
