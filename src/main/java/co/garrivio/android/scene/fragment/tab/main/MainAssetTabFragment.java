/*
 * Builds the main asset tab, which shows one of three screens: an onboarding and pre-contract
 * screen, a savings summary, or an investment graph inside a sliding panel. updateData is the
 * entry point, and the inherited view must already exist, since onCreateView runs initLayout to
 * resolve the shared widget fields. The first data received before first_trade_approved builds the
 * pre-contract screen; later calls before that status only repaint the stepper. From
 * first_trade_approved on, initGraph rebuilds the graph screen on every call. The period buttons,
 * the exchange switch and the rate fetch all redraw the chart through setChartView, which reads
 * mainData, selectPeriodCode and exchangeRateHistory.
 */
package co.garrivio.android.scene.fragment.tab.main;

import net.ellazo.ApiClient;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.support.StringUtils;
import app.support.AppState;
import app.support.AppState.OnboardingStatus;
import app.support.AppState.PortfolioType;
import app.support.DisplayHelper;
import app.support.CommonDialog;
import app.support.AnalyticsTracker;
import app.support.CollectionUtils2;

import co.garrivio.android.R;
import co.garrivio.android.data.Asset;
import co.garrivio.android.data.TextInfo;
import co.garrivio.android.model.api.asset.APIAssetExchangeRate;
import co.garrivio.android.model.api.main.APIMainInfo;
import co.garrivio.android.scene.activity.PortfolioMainActivity;
import co.garrivio.android.scene.base.AIMBaseActivity;
import co.garrivio.android.scene.base.AdditionalAmountChart;
import co.garrivio.android.scene.base.OneClickListener;
import co.garrivio.android.scene.base.view.AimVsKospiGraphView;
import co.garrivio.android.scene.base.view.MainAssetTabSlidingPanelView;
import co.garrivio.android.scene.base.view.MainSavingDetailLayout;
import co.garrivio.android.scene.base.view.RoundedImageView;
import co.garrivio.android.scene.base.view.sliding.SlidingUpPanelLayout;
import co.garrivio.android.scene.fragment.ContentsDetailFragment;
import co.garrivio.android.scene.fragment.MainPortfolioDetailFragment;
import co.garrivio.android.scene.fragment.OnboardingStepFragment;
import co.garrivio.android.scene.fragment.PortfolioAssetDetailFragment;
import co.garrivio.android.scene.fragment.brokerage.MakeBrokerageAccountFragment;
import co.garrivio.android.scene.fragment.history.trade.NewTradeHistoryFragment;
import co.garrivio.android.scene.fragment.norenew.SurveyWhyNoRenew;
import co.garrivio.android.scene.fragment.norenew.SurveyWhyNoRenewAnswer;
import co.garrivio.android.scene.fragment.question.InquireCoverPageFragment;
import co.garrivio.android.scene.launch.AIMApp;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import contents.ContentsArticle;

import com.github.mikephil.charting.data.Entry;

import com.github.mikephil.charting.highlight.Highlight;

import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

/**
 * Silences the lint check for fragments with a non-default constructor. When Android recreates the
 * fragment it uses the empty constructor, so portfolioType falls back to AppState.portfolioType as
 * read at that moment.
 */
@SuppressLint("ValidFragment")
public class MainAssetTabFragment extends MainTabBaseFragment {

    /**
     * Savings summary, shown in place of the graph panel when portfolioType is saving; initGraph
     * casts it to MainSavingDetailLayout to pass it mainData.
     */
    private View layoutMainSaving = null;

    /**
     * Sliding panel that holds the investment graph screen. initLayout hides it and initGraph
     * shows it again.
     */
    private SlidingUpPanelLayout layoutMainGraph = null;

    /**
     * Pre-contract screen with the onboarding stepper, videos and content links;
     * showBeforeContract makes it visible.
     */
    private View layoutMainBeforeContract = null;

    /**
     * Set only by setBeforeContractInvestment, when an investment portfolio has not reached its
     * first approved trade.
     */
    private AimVsKospiGraphView aimVsKospiGraphView;

    /**
     * Line chart for the selected period. setChartView fills it, clickMaxEarnRateClickListener
     * highlights its peak, and setMyriskLimite positions the risk label against it.
     */
    private AdditionalAmountChart layoutAdditionalLineGraph = null;
    /**
     * Stays null until setTopInfoData runs from initGraph. While it is null, setMainGraphRateData
     * returns without touching any view.
     */
    private View layoutTopDetailInfo = null;

    /**
     * Full-screen renew overlay, shown by setContractRenew and hidden by updateData when no forced
     * renewal is pending.
     */
    private View layoutContractRenew = null;

    /**
     * Vertical selection line; its leftMargin follows the highlighted point's x pixel. It is
     * hidden whenever the period or the exchange switch changes, because the old position no
     * longer matches the redrawn chart.
     */
    private RelativeLayout layoutlinelayout = null;

    /**
     * Inner part of the selection line; its topMargin is set to the highlighted point's y pixel.
     */
    private RelativeLayout layoutlinechangelayout = null;

    /**
     * Tooltip box showing the selected value and date; chartValueSelectedListener clamps its
     * position to the screen.
     */
    private LinearLayout layoutGraphMarkerlayout = null;

    /**
     * Container of the exchange switch, made visible only when exchange-rate history is present.
     */
    private LinearLayout layoutSwitchShowExchange = null;

    /**
     * Its selected state decides whether the exchange-rate series is drawn with the amount series;
     * initLayout sets the starting state from the config.
     */
    private Button switchShowExchange = null;

    /**
     * Tooltip value, prefixed with $ for amount points or ￦ for exchange points.
     */
    private TextView txtMarkAmount = null;

    private TextView txtMarkDate = null;

    /**
     * Start and end date labels under the chart, hidden when there are too few points to draw.
     */
    private TextView txtStartDate = null;

    private TextView txtEndDate = null;

    /**
     * Legend, visible only while the exchange-rate series is drawn.
     */
    private LinearLayout layoutLegend = null;


    /**
     * Chooses dollars or won for the profit figure. The profit icon flips it, and onViewCreated
     * resets it from is_default_profit_krw.
     */
    private boolean isDisplayEarnMoneyByDollars = true;


    /**
     * Null until the first non-null updateData call. Whether it is still null decides if that call
     * builds the pre-contract screen.
     */
    private APIMainInfo.MainData mainData = null;

    /**
     * Period whose rates and chart are shown. initGraph sets it from the configured period_type
     * and the period buttons change it. When it is null, setMainGraphRateData shows the given
     * numbers without arrows or colour.
     */
    private APIMainInfo.PeriodCode selectPeriodCode = null;

    /**
     * Refresh container of whichever layout was last passed to setSwipeRefreshLayout. Touches on
     * the chart disable it while a drag is in progress.
     */
    private SwipeRefreshLayout swipeRefreshLayout = null;

    /**
     * Set through setParentFragment. A pull-to-refresh also refreshes it for multi-portfolio users
     * past the first approved trade.
     */
    private MainPortfolioDetailFragment parentFragment;

    /**
     * Starts from the global AppState value at construction time; the PortfolioType constructor
     * replaces it.
     */
    private PortfolioType portfolioType = AppState.portfolioType;

    /**
     * Paints the onboarding stepper. Each step's icon, label and connector view ids are built from
     * the step name and resolved with getIdentifier; getIdentifier returns 0 when no resource has
     * that name, and a step whose icon or label is not found is skipped. The current step is shown
     * in bold. All other steps up to the stored status get the done icon, and every painted step
     * with a connector gets the abl colour.
     */
    private void contractBeforeCurrentOnboardingStep() {
        OnboardingStatus[] stepList = {
                OnboardingStatus.portfolio_complete,
                OnboardingStatus.brokerage_acct_open,
                OnboardingStatus.contract_complete,
                OnboardingStatus.management_amount_complete,
                OnboardingStatus.first_trade_approved
        };

        // aim_fee_complete is shown as if it were contract_complete when choosing the highlighted
        // step.
        OnboardingStatus currentStatus = AppState.onboardingStatus == OnboardingStatus.aim_fee_complete ? OnboardingStatus.contract_complete : AppState.onboardingStatus;
        OnboardingStatus managementAmountStatus = OnboardingStatus.management_amount_complete;
        // Caps the highlighted step: any status whose index is beyond management_amount_complete's
        // is highlighted as management_amount_complete.
        if (currentStatus.getIndex() > managementAmountStatus.getIndex()) {
            currentStatus = managementAmountStatus;
        }

        for (int i = 0; i < stepList.length; i++) {
            OnboardingStatus onboardingStatus = stepList[i];
            // Compares against the stored AppState status, not the remapped currentStatus, so for
            // aim_fee_complete the cutoff uses aim_fee_complete's own index.
            if (onboardingStatus.getIndex() > AppState.onboardingStatus.getIndex()) {
                continue;
            }

            String viewBridgeIdName = "view_step_bridge_" + onboardingStatus.toString();
            int viewBridgeResId = getResources().getIdentifier(viewBridgeIdName, "id", getActivity().getPackageName());

            String imageViewIdName = "image_new_onboarding_status_step_" + onboardingStatus.toString();
            int imageViewResId = getResources().getIdentifier(imageViewIdName, "id", getActivity().getPackageName());

            String textViewIdName = "text_new_onboarding_status_step_" + onboardingStatus.toString();
            int textViewResId = getResources().getIdentifier(textViewIdName, "id", getActivity().getPackageName());

            ImageView imageView = (ImageView) layoutMainBeforeContract.findViewById(imageViewResId);
            TextView textView = (TextView) layoutMainBeforeContract.findViewById(textViewResId);
            View viewBridge = layoutMainBeforeContract.findViewById(viewBridgeResId);

            // Both the icon and the label must exist; the connector is optional. A current step at
            // or beyond management_amount_complete gets the start icon, and an earlier current
            // step gets the in-progress icon.
            if (imageView != null && textView != null) {
                if (onboardingStatus.getIndex() == currentStatus.getIndex()) {
                    textView.setTypeface(Typeface.DEFAULT_BOLD);
                    if (onboardingStatus.getIndex() >= OnboardingStatus.management_amount_complete.getIndex()) {
                        imageView.setImageResource(R.drawable.ico_main_stepper_start_on);
                    } else {
                        imageView.setImageResource(R.drawable.ico_main_stepper_ing);
                    }
                } else {
                    textView.setTypeface(Typeface.DEFAULT);
                    imageView.setImageResource(R.drawable.ico_main_stepper_done);
                }

                if (viewBridge != null) {
                    viewBridge.setBackgroundColor(getResources().getColor(R.color.abl));
                }
            }
        }

        // The account-opening prompt is hidden once the highlighted step's index reaches
        // brokerage_acct_open. Its click checks getActivity because the listener can fire after
        // the fragment has detached.
        View layoutMakeAccount = layoutMainBeforeContract.findViewById(R.id.layout_make_account);
        if (layoutMakeAccount != null) {
            layoutMakeAccount.setVisibility(currentStatus.getIndex() >= OnboardingStatus.brokerage_acct_open.getIndex() ? View.GONE : View.VISIBLE);
            layoutMakeAccount.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getActivity() == null) {
                        return;
                    }

                    MakeBrokerageAccountFragment fragment = new MakeBrokerageAccountFragment();
                    ((AIMBaseActivity) getActivity()).pushFragment(fragment);
                }
            });
        }
    }

    /**
     * Returns the portfolio value points whose date string sorts at or after the period's
     * start_date. Example: with start "2021-03-01", the points "2021-02-28", "2021-03-01" and
     * "2021-03-02" give the last two. The comparison is on strings, so it follows calendar order
     * only for fixed-width, year-first dates. Any exception, such as null mainData, a null list or
     * a null period, gives an empty list, which setChartView treats as the no-graph case.
     */
    private ArrayList<APIMainInfo.ValueData> getGraphList(APIMainInfo.PeriodCode periodCode) {
        try {
            return CollectionUtils2.filter(mainData.portfolio_value_list, new CollectionUtils2.Predicate<APIMainInfo.ValueData>() {
                @Override
                public boolean match(APIMainInfo.ValueData item) {
                    return item.date.compareTo(periodCode.start_date) >= 0;
                }
            });
        } catch (Exception e) {
            return new ArrayList<>();
        }
    }


    /**
     * Rebuilds the whole graph screen from mainData and runs again on every post-trade updateData.
     * It returns early while the panel, the data or the activity is missing.
     */
    private void initGraph() {
        if (layoutMainGraph == null) {
            return;
        }
        if (mainData == null) {
            return;
        }
        if (getActivity() == null) {
            return;
        }

        // A savings portfolio shows only the savings summary with its own refresh container.
        // Nothing below, including the chart, the buttons and the exchange fetch, runs for it.
        if (portfolioType == PortfolioType.saving) {
            view.findViewById(R.id.layout_top_detail_info).setVisibility(View.GONE);
            layoutMainGraph.setVisibility(View.GONE);
            layoutMainSaving.setVisibility(View.VISIBLE);
            ((MainSavingDetailLayout) layoutMainSaving).setData(mainData);
            setSwipeRefreshLayout(layoutMainSaving);
            return;
        }

        layoutMainSaving.setVisibility(View.GONE);
        layoutMainGraph.setVisibility(View.VISIBLE);

        // Fades the expand arrow as the panel opens: alpha is 1 minus the slide offset, so an
        // offset of 0.25 gives alpha 0.75 and a fully expanded panel hides the arrow.
        layoutMainGraph.addPanelSlideListener(new SlidingUpPanelLayout.PanelSlideListener() {
            @Override
            public void onPanelSlide(View panel, float slideOffset) {
                layoutMainGraph.findViewById(R.id.image_arrow).setAlpha(1 - slideOffset);
            }

            @Override
            public void onPanelStateChanged(View panel, SlidingUpPanelLayout.PanelState previousState, SlidingUpPanelLayout.PanelState newState) {

            }
        });
        // A tap on the arrow only expands the panel; it never collapses it.
        if (layoutMainGraph.findViewById(R.id.layout_arrow) != null) {
            layoutMainGraph.findViewById(R.id.layout_arrow).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (layoutMainGraph.getPanelState() != SlidingUpPanelLayout.PanelState.EXPANDED) {
                        layoutMainGraph.setPanelState(SlidingUpPanelLayout.PanelState.EXPANDED);
                    }

                }
            });
        }
        // The sliding content below the chart receives the same mainData.
        MainAssetTabSlidingPanelView slidingPanelView = (MainAssetTabSlidingPanelView) layoutMainGraph.findViewById(R.id.view_sliding_content);
        slidingPanelView.setData(mainData);

        // setTopInfoData must run before the check below and before any setMainGraphRateData call,
        // because it assigns layoutTopDetailInfo.
        setPeriodButton();
        setSwipeRefreshLayout(layoutMainGraph);
        setTopInfoData(layoutMainGraph);

        if (layoutTopDetailInfo != null) {
            // The panel height depends on the measured height of the top info block, so it is
            // computed in a global layout callback. Example: 120dp is 360px at density 3, the
            // block is 600px and the screen is 2400px, so y = 960/2400 = 0.4; with a 2200px root
            // view the panel height is 2200 × 0.6 = 1320px.
            view.findViewById(R.id.layout_top_detail_info).getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    float y = ((float) (DisplayHelper.instance().dp2px(120) + view.findViewById(R.id.layout_top_detail_info).getHeight())) / DisplayHelper.instance().getHeightPixels();
                    layoutMainGraph.setPanelHeight((int) (view.getHeight() * (1.0f - y)));

                    // Removes the listener after its first run, so the panel height is not
                    // recomputed on every layout pass. Below JELLY_BEAN_MR2 the older deprecated
                    // method name is used.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
                        view.findViewById(R.id.layout_top_detail_info).getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    } else {
                        view.findViewById(R.id.layout_top_detail_info).getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    }
                }
            });
        }

        // Maps the configured period_type name to its position in ReturnPeriod.values() and takes
        // the period code at that position, so getPeriodCodeList must be in enum order. valueOf
        // throws IllegalArgumentException for a name that is not in the enum.
        List<AppState.ReturnPeriod> periodTypeList = Arrays.asList(AppState.ReturnPeriod.values());
        selectPeriodCode = mainData.getPeriodCodeList().get(periodTypeList.indexOf(AppState.ReturnPeriod.valueOf(Asset.data().getConfigInfo(getContext()).period_type)));

        // Before the first approved trade the message takes only the aiming days; after it, the
        // text also takes the user's name.
        String message = AppState.onboardingStatus.getIndex() < OnboardingStatus.first_trade_approved.getIndex()
                ? AIMApp.getInstance().getString(R.string.format_user_aiming_days_before_contract, mainData.aiming_days + "")
                : AIMApp.getInstance().getString(R.string.format_user_aiming_days, mainData.name, mainData.aiming_days + "");
        ((TextView)view.findViewById(R.id.text_aiming_day)).setText(message);
        if (getActivity() != null) {
            ((AIMBaseActivity) getActivity()).setTextViewRobotoBoldFont((TextView) view.findViewById(R.id.text_usd_money));
        }
        // Counts the USD total up from zero over 1000ms. Example: when the animated value is 0.5,
        // a value of 1000 is shown as "$ " plus the formatted 500.
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animator) {
                float value = (float) animator.getAnimatedValue();
                ((TextView)view.findViewById(R.id.text_usd_money)).setText("$ " + StringUtils.toDoubleStringFrom1000Point(mainData.current_portfolio_value * value));
            }
        });
        animator.setDuration(1000);
        animator.start();


        // Reset to hidden on every rebuild. It is shown only past first_trade_approved with won
        // profit available. The signs of USD and KRW profit pick one of four messages, with zero
        // counting as non-negative; for example, USD +10 with KRW -5000 selects _03.
        TextView textMessagesAccordingToMarketReturnsStatus = (TextView)view.findViewById(R.id.text_messages_according_to_market_returns_status);
        textMessagesAccordingToMarketReturnsStatus.setTextColor(getResources().getColor(R.color.amg));
        textMessagesAccordingToMarketReturnsStatus.setVisibility(View.GONE);
        if (AppState.onboardingStatus.getIndex() > OnboardingStatus.first_trade_approved.getIndex()) {
            if (mainData.is_total_profit_krw_available) {
                String status = null;
                double totalProfit = mainData.total_profit;
                if (totalProfit >= 0 && mainData.total_profit_krw >= 0) {
                    status = getString(R.string.messages_according_to_market_returns_status_01);
                } else if (totalProfit < 0 && mainData.total_profit_krw < 0) {
                    status = getString(R.string.messages_according_to_market_returns_status_02);
                } else if (totalProfit >= 0 && mainData.total_profit_krw < 0) {
                    status = getString(R.string.messages_according_to_market_returns_status_03);
                } else if (totalProfit < 0 && mainData.total_profit_krw >= 0) {
                    status = getString(R.string.messages_according_to_market_returns_status_04);
                }

                if (status != null && status.isEmpty() == false) {
                    textMessagesAccordingToMarketReturnsStatus.setText(status);
                    textMessagesAccordingToMarketReturnsStatus.setVisibility(View.VISIBLE);
                }
            }
        }
        // The currency icon flips the display flag and redraws; the call below draws the initial
        // state.
        view.findViewById(R.id.img_main_graph_earn_money_won_dollar_change).setOnClickListener(new OneClickListener() {
            @Override
            protected void onOneClick(View v) {
                isDisplayEarnMoneyByDollars = !isDisplayEarnMoneyByDollars;
                updateProfitUI();
            }
        });
        updateProfitUI();


        // Tapping the USD total opens trade history through historyClickListener.
        view.findViewById(R.id.text_usd_money).setOnClickListener(historyClickListener);


        // Picks one of three action buttons: restart when sold out; renew when renewal has
        // expired; add deposit or income status when no renewal is required or offered; otherwise
        // renew.
        if (AppState.isSoldOut == true) {
            layoutMainGraph.findViewById(R.id.button_restart).setVisibility(View.VISIBLE);
            layoutMainGraph.findViewById(R.id.button_income_status).setVisibility(View.GONE);
            layoutMainGraph.findViewById(R.id.button_renew).setVisibility(View.GONE);
        } else {
            if (AppState.is_renew_expiration == true) {
                layoutMainGraph.findViewById(R.id.button_renew).setVisibility(View.VISIBLE);
                layoutMainGraph.findViewById(R.id.button_income_status).setVisibility(View.GONE);
                layoutMainGraph.findViewById(R.id.button_restart).setVisibility(View.GONE);
            } else if (AppState.is_require_renew_contract == false && AppState.is_renew_agreement_available == false) {
                layoutMainGraph.findViewById(R.id.button_renew).setVisibility(View.GONE);
                layoutMainGraph.findViewById(R.id.button_income_status).setVisibility(View.VISIBLE);
                layoutMainGraph.findViewById(R.id.button_restart).setVisibility(View.GONE);
            } else {
                layoutMainGraph.findViewById(R.id.button_renew).setVisibility(View.VISIBLE);
                layoutMainGraph.findViewById(R.id.button_income_status).setVisibility(View.GONE);
                layoutMainGraph.findViewById(R.id.button_restart).setVisibility(View.GONE);
            }
        }
        ((TextView) layoutMainGraph.findViewById(R.id.button_income_status)).setText(getString(AppState.is_require_renew_contract == true ? R.string.renew : R.string.add_deposit));

        // The zone status text is hidden for sold-out portfolios and shown otherwise.
        layoutMainGraph.findViewById(R.id.text_zone_status).setVisibility(AppState.isSoldOut == true ? View.GONE : View.VISIBLE);

        layoutMainGraph.findViewById(R.id.button_restart).setOnClickListener(goRestartListener);
        layoutMainGraph.findViewById(R.id.img_term_earn_rate_question).setOnClickListener(new OneClickListener() {
            @Override
            protected void onOneClick(View v) {
                CommonDialog commonDialog = new CommonDialog((AIMBaseActivity) getActivity());
                commonDialog.titleOneButtonScrollDialog(null).setMessage(getActivity().getString(R.string.term_earn_rate), getActivity().getString(R.string.term_earn_rate_question_comment)).show(false, "term_earn_rate");
            }
        });

        // Logs the renew action and starts renewal with true; the full-screen overlay in
        // setContractRenew passes false.
        layoutMainGraph.findViewById(R.id.button_renew).setOnClickListener(new OneClickListener() {
            @Override
            protected void onOneClick(View v) {
                Bundle param = new Bundle();
                param.putString("action", "portfolio_main_renew_contract");
                AnalyticsTracker.logEvent("action_event", param, getContext());

                ((PortfolioMainActivity) getActivity()).startRenewContract(true);
            }
        });

        // The d-day box is updated only when contract_remain_days is present. It is shown only
        // while renewal is required or a renewal agreement is available.
        if (mainData.contract_remain_days != null) {
            if (AppState.is_require_renew_contract == false && AppState.is_renew_agreement_available == false) {
                layoutMainGraph.findViewById(R.id.layout_d_day_check).setVisibility(View.GONE);
            } else {
                layoutMainGraph.findViewById(R.id.layout_d_day_check).setVisibility(View.VISIBLE);
            }

            // A required renewal counts down with 14 extra days. Example: -3 remaining gives 11
            // and the counted message, -14 gives 0 and the last-day message, -20 gives -6 and the
            // plain renew message. Only this branch shows the why-no-renew link.
            if (AppState.is_require_renew_contract == true) {
                int graceContractRemainDays = mainData.contract_remain_days + 14;
                if (graceContractRemainDays == 0) {
                    ((TextView) layoutMainGraph.findViewById(R.id.text_renew_d_day)).setText(getString(R.string.plz_contract_renew_main_last_day));
                } else if (graceContractRemainDays > 0) {
                    ((TextView) layoutMainGraph.findViewById(R.id.text_renew_d_day)).setText(getString(R.string.plz_contract_renew_main, graceContractRemainDays));
                } else {
                    ((TextView) layoutMainGraph.findViewById(R.id.text_renew_d_day)).setText(getString(R.string.plz_contract_renew));
                }
                ((TextView) layoutMainGraph.findViewById(R.id.text_why_no_renew)).setVisibility(View.VISIBLE);
                ((TextView) layoutMainGraph.findViewById(R.id.text_why_no_renew)).getPaint().setUnderlineText(true);
            } else if (AppState.is_renew_agreement_available == true) {
                // Remaining days may be negative here, so the absolute value is shown; 0 uses the
                // last-day text.
                if (mainData.contract_remain_days == 0) {
                    ((TextView) layoutMainGraph.findViewById(R.id.text_renew_d_day)).setText(getString(R.string.d_day_noti_context_last_day));
                } else {
                    ((TextView) layoutMainGraph.findViewById(R.id.text_renew_d_day)).setText(getString(R.string.d_day_noti_context, Math.abs(mainData.contract_remain_days)));
                }
                ((TextView) layoutMainGraph.findViewById(R.id.text_why_no_renew)).setVisibility(View.GONE);
                ((TextView) layoutMainGraph.findViewById(R.id.text_why_no_renew)).getPaint().setUnderlineText(true);
            }
        }

        // Shows the max-earn-rate explanation dialog, tagged "max_earn_rate".
        layoutMainGraph.findViewById(R.id.img_max_earn_rate_question).setOnClickListener(new OneClickListener() {
            @Override
            protected void onOneClick(View v) {
                CommonDialog commonDialog = new CommonDialog((AIMBaseActivity) getActivity());
                commonDialog.titleOneButtonDialog(null).setMessage(getActivity().getString(R.string.max_earn_rate), getActivity().getString(R.string.img_max_earn_rate_question_comment)).show(false, "max_earn_rate");
            }
        });

        ((TextView) layoutMainGraph.findViewById(R.id.text_why_no_renew)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A user who has already given renewal feedback sees their answer screen; any
                // other user gets the survey.
                if (AppState.getRenewFeedbackComplete(getContext()) == true) {
                    ((AIMBaseActivity) getActivity()).pushFragment(new SurveyWhyNoRenewAnswer(0, mainData.name));
                } else {
                    ((AIMBaseActivity) getActivity()).pushFragment(new SurveyWhyNoRenew(mainData.name));
                }
            }
        });

        // Both the rate block and its label highlight the chart's peak through the same listener.
        layoutMainGraph.findViewById(R.id.layout_max_earn_rate).setOnClickListener(clickMaxEarnRateClickListener);
        layoutMainGraph.findViewById(R.id.text_max_earn_rate_label).setOnClickListener(clickMaxEarnRateClickListener);

        // Exchange rates are requested only when the full period has more than 7 points. The
        // request spans from mainData.all's start date to the last point's date. Success, failure
        // and the short case all clear the history and draw the full period.
        ArrayList<APIMainInfo.ValueData> filterValueList = getGraphList(mainData.all);
        if (filterValueList.size() > 7) {
            String endDate = filterValueList.get(filterValueList.size() - 1).date;
            APIAssetExchangeRate.Request apiAssetExchangeRateRequest = new APIAssetExchangeRate.Request(mainData.all.start_date, endDate);
            apiAssetExchangeRateRequest.send(new ApiClient.ResultCallback<APIAssetExchangeRate.Response>() {
                @Override
                public void onSuccess(int code, APIAssetExchangeRate.Response response) {
                    // Clearing first keeps repeated rebuilds from stacking old rates. If the
                    // response throws while reading, the list stays empty, so only the amount
                    // series is drawn and the switch stays hidden.
                    exchangeRateHistory.clear();
                    try {
                        exchangeRateHistory.addAll(response.getData().getExchange_rate_history());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    setChartView(mainData.all);
                }

                @Override
                public void onFailure(int code, APIAssetExchangeRate.Response response) {
                    exchangeRateHistory.clear();
                    setChartView(mainData.all);
                }
            });
        } else {
            exchangeRateHistory.clear();
            setChartView(mainData.all);
        }
    }


    /**
     * Resolves the widget fields from the freshly inflated view; onCreateView calls it once. The
     * graph panel stays hidden until initGraph.
     */
    private void initLayout() {
        layoutMainSaving = view.findViewById(R.id.layout_main_saving);
        layoutMainGraph = view.findViewById(R.id.layout_main_graph);
        layoutAdditionalLineGraph = view.findViewById(R.id.aim_additional_amount_chart);
        layoutMainBeforeContract = view.findViewById(R.id.layout_main_before_contract);

        layoutlinelayout = view.findViewById(R.id.layout_line_amount);
        layoutlinechangelayout = view.findViewById(R.id.layout_line_change_layout);
        layoutGraphMarkerlayout = view.findViewById(R.id.layout_graph_marker_layout);
        txtMarkAmount = view.findViewById(R.id.text_marker_amount);
        txtMarkDate = view.findViewById(R.id.text_marker_date);

        layoutSwitchShowExchange = view.findViewById(R.id.layout_button_switch_show_exchange);
        switchShowExchange = view.findViewById(R.id.button_switch_show_exchange);
        switchShowExchange.setSelected(Asset.data().getConfigInfo(getContext()).is_default_show_exchange_graph);
        // Flips the exchange series on or off, hides the now-stale marker, and redraws the
        // selected period, or the whole period when none is selected.
        switchShowExchange.setOnClickListener(new OneClickListener() {
            @Override
            protected void onOneClick(View v) {
                switchShowExchange.setSelected(!switchShowExchange.isSelected());
                layoutlinelayout.setVisibility(View.INVISIBLE);
                layoutGraphMarkerlayout.setVisibility(View.INVISIBLE);
                if (selectPeriodCode == null) {
                    setChartView(mainData.all);
                } else {
                    setChartView(selectPeriodCode);
                }
            }
        });


        txtStartDate = view.findViewById(R.id.text_start_date);
        txtEndDate = view.findViewById(R.id.text_end_date);
        layoutLegend = view.findViewById(R.id.layout_legend);

        layoutMainGraph.setVisibility(View.GONE);
        layoutContractRenew = view.findViewById(R.id.layout_contract_renew);
    }

    /**
     * Prepares the pre-contract comparison graph for investment portfolios. Clearing
     * selectPeriodCode makes setMainGraphRateData take its no-period path.
     */
    private void setBeforeContractInvestment() {
        selectPeriodCode = null;
        layoutMainSaving.setVisibility(View.GONE);
        // The comparison graph block follows is_show_aim_vs_kospi_graph. The sub-video block in
        // showBeforeContract uses the opposite value of the same flag, so exactly one of the two
        // is visible.
        view.findViewById(R.id.layout_before_investment_data).setVisibility(Asset.data().getConfigInfo(getActivity()).is_show_aim_vs_kospi_graph ? View.VISIBLE : View.GONE);
        aimVsKospiGraphView = layoutMainBeforeContract.findViewById(R.id.layout_aim_vs_kospi_graph);
        aimVsKospiGraphView.setData(false);
        // Opens the comparison article from the text info's before_contract_investing_url, pushed
        // as a content detail screen.
        aimVsKospiGraphView.setOnClickListener(new OneClickListener() {
            @Override
            protected void onOneClick(View v) {
                if (getActivity() == null) {
                    return;
                }
                ContentsArticle contentsArticle = new ContentsArticle();
                contentsArticle.title = getString(R.string.important_compare);
                contentsArticle.url = Asset.data().getTextInfo(getContext()).text_info.before_contract_investing_url;
                ContentsDetailFragment contentsDetailFragment = new ContentsDetailFragment(contentsArticle);
                ((AIMBaseActivity) getActivity()).pushUpFragment(contentsDetailFragment);
            }
        });
    }

    /**
     * Shows the first and last dates of the filtered list. The list must not be empty;
     * setChartView calls this only after checking there are at least two points.
     */
    private void setChartStartAndEndDate(ArrayList<APIMainInfo.ValueData> filterValueList) {
        ((TextView) layoutMainGraph.findViewById(R.id.text_start_date)).setText(filterValueList.get(0).date);
        ((TextView) layoutMainGraph.findViewById(R.id.text_end_date)).setText(filterValueList.get(filterValueList.size() - 1).date);
    }

    /**
     * Draws the chart for one period. The call with (0, 0) first refreshes the rate figures: for a
     * selected period it shows that period's twrr and max_rr, and with no period it shows the
     * zeros. A null period or fewer than two points shows the empty-state message instead of the
     * chart.
     */
    private void setChartView(APIMainInfo.PeriodCode code) {
        setMainGraphRateData(0, 0);
        if (code == null || getGraphList(code).size() < 2) {
            layoutMainGraph.findViewById(R.id.text_no_graph_for_day_0).setVisibility(View.VISIBLE);
            layoutAdditionalLineGraph.setVisibility(View.GONE);
            layoutMainGraph.findViewById(R.id.my_risk_layout).setVisibility(View.GONE);

            layoutlinelayout.setVisibility(View.GONE);
            layoutGraphMarkerlayout.setVisibility(View.GONE);

            txtStartDate.setVisibility(View.GONE);
            txtEndDate.setVisibility(View.GONE);

            layoutSwitchShowExchange.setVisibility(View.INVISIBLE);
            layoutLegend.setVisibility(View.INVISIBLE);

            ((TextView) layoutMainGraph.findViewById(R.id.text_no_graph_for_day_0)).setText(AppState.isSoldOut == true ? getString(R.string.message_aiming_days_0_restart) : Html.fromHtml(getString(R.string.message_aiming_days_0)));
        } else {
            layoutMainGraph.findViewById(R.id.text_no_graph_for_day_0).setVisibility(View.GONE);
            layoutAdditionalLineGraph.setVisibility(View.VISIBLE);
            layoutMainGraph.findViewById(R.id.my_risk_layout).setVisibility(View.VISIBLE);

            txtStartDate.setVisibility(View.VISIBLE);
            txtEndDate.setVisibility(View.VISIBLE);

            // The switch container is visible only when exchange history is present.
            if (exchangeRateHistory.isEmpty()) {
                layoutSwitchShowExchange.setVisibility(View.INVISIBLE);
            } else {
                layoutSwitchShowExchange.setVisibility(View.VISIBLE);
            }

            if (layoutAdditionalLineGraph != null) {
                // The 16dp side offsets match the 16dp and 32dp used in
                // clickMaxEarnRateClickListener to turn an x value into a pixel position.
                layoutAdditionalLineGraph.setViewPortOffsets(DisplayHelper.instance().dp2px(16), 0, DisplayHelper.instance().dp2px(16), 0);

                ArrayList<APIMainInfo.ValueData> filterValueList = getGraphList(code);
                setChartStartAndEndDate(filterValueList);

                // Draws the amount series alone when there is no exchange history or the switch is
                // off, and both series otherwise; the legend follows.
                if (exchangeRateHistory.isEmpty() || switchShowExchange.isSelected() == false) {
                    layoutAdditionalLineGraph.setAmountGraphData(filterValueList, mainData.patience_limit);
                    layoutLegend.setVisibility(View.INVISIBLE);
                } else {
                    layoutAdditionalLineGraph.setAmountAndExchangeGraphData(filterValueList, mainData.patience_limit, exchangeRateHistory);
                    layoutLegend.setVisibility(View.VISIBLE);
                }

                // During a press or drag, the parents are told not to intercept and
                // pull-to-refresh is disabled, so the finger moves the chart selection instead of
                // scrolling or refreshing. Up or cancel restores both. Returning false lets the
                // chart still handle the event.
                layoutAdditionalLineGraph.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        if (event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_MOVE) {
                            view.getParent().requestDisallowInterceptTouchEvent(true);
                            v.getParent().requestDisallowInterceptTouchEvent(true);
                            if (swipeRefreshLayout != null) {
                                swipeRefreshLayout.setEnabled(false);
                            }
                        } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                            view.getParent().requestDisallowInterceptTouchEvent(false);
                            v.getParent().requestDisallowInterceptTouchEvent(false);
                            if (swipeRefreshLayout != null) {
                                swipeRefreshLayout.setEnabled(true);
                            }
                        }
                        return false;
                    }
                });

                // The risk label is positioned after the chart has been given its data.
                layoutAdditionalLineGraph.setOnChartValueSelectedListener(chartValueSelectedListener);
                setMyriskLimite();
            }
        }
    }

    /**
     * Attached to the top info button in setTopInfoData. Its branch matches the label set in
     * initGraph: renew when renewal is required, otherwise the add-deposit check. Each branch logs
     * its own analytics action.
     */
    private OneClickListener addDepositClickListener = new OneClickListener() {
        @Override
        protected void onOneClick(View v) {
            if (getActivity() == null) {
                return;
            }

            if (AppState.is_require_renew_contract == true) {
                Bundle param = new Bundle();
                param.putString("action", "portfolio_main_renew_contract");
                AnalyticsTracker.logEvent("action_event", param, getContext());

                ((PortfolioMainActivity) getActivity()).startRenewContract(true);
            } else {
                Bundle param = new Bundle();
                param.putString("action", "main_portfolio_detail_add_deposit");
                AnalyticsTracker.logEvent("action_event", param, getContext());

                ((PortfolioMainActivity) getActivity()).checkAddDeposit();
            }
        }
    };

    /**
     * Logs the screen name with the "_profit_status" suffix and opens the trade history screen.
     */
    private OneClickListener historyClickListener = new OneClickListener() {
        @Override
        protected void onOneClick(View v) {
            if (getActivity() == null) {
                return;
            }

            String screenName = ((PortfolioMainActivity) getActivity()).getScreenName(getActivity().getClass().getSimpleName(), false);
            AnalyticsTracker.buttonLogEvent(screenName, "_profit_status", getContext());

            NewTradeHistoryFragment fragment = new NewTradeHistoryFragment();
            ((AIMBaseActivity) getActivity()).pushFragment(fragment);
        }
    };

    /**
     * Used by the restart button shown for sold-out portfolios.
     */
    private OneClickListener goRestartListener = new OneClickListener() {
        @Override
        protected void onOneClick(View v) {
            if (getActivity() == null) {
                return;
            }

            ((PortfolioMainActivity) getActivity()).goRestartContract();
        }
    };

    /**
     * Shared by all period buttons, so a second tap on any of them within 500ms of the last
     * accepted tap is dropped.
     */
    private long mLastClickTime = 0;
    /**
     * Tags each period button with the enum name at the same position, so the group must not have
     * more children than ReturnPeriod has values, or get(i) throws IndexOutOfBoundsException. The
     * button matching the configured period_type starts in bold black and the others in grey.
     */
    private void setPeriodButton() {
        LinearLayout layoutGrahPeriodSelect = layoutMainGraph.findViewById(R.id.layout_graph_period_select);

        List<AppState.ReturnPeriod> periodTypeList = Arrays.asList(AppState.ReturnPeriod.values());

        for (int i = 0; i < layoutGrahPeriodSelect.getChildCount(); i++) {
            layoutGrahPeriodSelect.getChildAt(i).setTag(periodTypeList.get(i).toString());
            boolean isSelected = Asset.data().getConfigInfo(getContext()).period_type.equals(periodTypeList.get(i).toString());
            ((TextView) layoutGrahPeriodSelect.getChildAt(i)).setTextColor(isSelected ? Color.BLACK : Color.rgb(138, 144, 146));
            ((TextView) layoutGrahPeriodSelect.getChildAt(i)).setTypeface(isSelected ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);

            // After the debounce, resets every button to grey, hides the stale marker, selects the
            // tapped period, bolds it and redraws the chart.
            layoutGrahPeriodSelect.getChildAt(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 500ms 이내 중복 클릭 무시
                    if (SystemClock.elapsedRealtime() - mLastClickTime < 500){
                        return;
                    }
                    mLastClickTime = SystemClock.elapsedRealtime();

                    for (int i = 0; i < layoutGrahPeriodSelect.getChildCount(); i++) {
                        ((TextView) layoutGrahPeriodSelect.getChildAt(i)).setTextColor(Color.rgb(138, 144, 146));
                        ((TextView) layoutGrahPeriodSelect.getChildAt(i)).setTypeface(Typeface.DEFAULT);
                    }

                    layoutlinelayout.setVisibility(View.INVISIBLE);
                    layoutGraphMarkerlayout.setVisibility(View.INVISIBLE);

                    // Tag to enum to position to period code, relying on the same enum ordering as
                    // initGraph.
                    selectPeriodCode = mainData.getPeriodCodeList().get(periodTypeList.indexOf(AppState.ReturnPeriod.valueOf((String) v.getTag())));

                    TextView textView = (TextView) v;
                    textView.setTextColor(Color.BLACK);
                    textView.setTypeface(Typeface.DEFAULT_BOLD);

                    setChartView(selectPeriodCode);
                }
            });
        }
    }

    /**
     * Moves the selection line and tooltip to the tapped point. The line sits 8dp left of the
     * point's x pixel, and the inner part's top is set to its y pixel.
     */
    private OnChartValueSelectedListener chartValueSelectedListener = new OnChartValueSelectedListener() {
        @Override
        public void onValueSelected(Entry e, Highlight h) {
            layoutlinelayout.setVisibility(View.VISIBLE);
            layoutGraphMarkerlayout.setVisibility(View.VISIBLE);

            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) layoutlinelayout.getLayoutParams();
            layoutParams.leftMargin = (int) (h.getXPx() - DisplayHelper.instance().dp2px(8));

            layoutlinelayout.setLayoutParams(layoutParams);

            RelativeLayout.LayoutParams layoutChangeParams = (RelativeLayout.LayoutParams) layoutlinechangelayout.getLayoutParams();
            layoutChangeParams.topMargin = (int) h.getYPx();

            layoutlinechangelayout.setLayoutParams(layoutChangeParams);

            // Entries without a data map keep the previous tooltip text.
            Map<String, String> data = (Map<String, String>) e.getData();
            if (data != null) {
                String type = data.get("type");
                // The amount text is set with $ first and replaced with ￦ for entries whose type
                // is "exchange".
                txtMarkAmount.setText("$" + e.getY());
                if (type.equals("exchange")) {
                    txtMarkAmount.setText("￦" + e.getY());
                }
                String date = data.get("date");
                txtMarkDate.setText(date);
            }

            // Near the top (y at or below 24dp), the tooltip is pinned at 14dp. Otherwise it sits
            // 10dp above the point: at density 3, y = 300px gives 300 + 42 - 72 = 270.
            RelativeLayout.LayoutParams layoutMarkerParams = (RelativeLayout.LayoutParams) layoutGraphMarkerlayout.getLayoutParams();
            if (h.getYPx() <= DisplayHelper.instance().dp2px(24)) {
                layoutMarkerParams.topMargin = (int) DisplayHelper.instance().dp2px(14);
            } else {
                layoutMarkerParams.topMargin = (int) (h.getYPx() + DisplayHelper.instance().dp2px(14) - DisplayHelper.instance().dp2px(24));
            }
            // Centres the tooltip 37dp left of the point and keeps it on screen. At density 3 on a
            // 1080px screen, x = 1000 gives 889; 889 + 270 > 1080, so it becomes 1080 - 222 = 858.
            // A negative value becomes 0.
            int leftMargin = (int) (h.getXPx() - DisplayHelper.instance().dp2px(37));
            if (leftMargin < 0) {
                leftMargin = 0;
            } else if (leftMargin + DisplayHelper.instance().dp2px(90) > DisplayHelper.instance().getWidthPixels()) {
                leftMargin = (int) (DisplayHelper.instance().getWidthPixels() - DisplayHelper.instance().dp2px(74));
            }
            layoutMarkerParams.leftMargin = leftMargin;
            layoutGraphMarkerlayout.setLayoutParams(layoutMarkerParams);
        }

        @Override
        public void onNothingSelected() {

        }
    };

    /**
     * Highlights the highest point of the current chart, as if the user had tapped it.
     */
    private OneClickListener clickMaxEarnRateClickListener = new OneClickListener() {
        @Override
        protected void onOneClick(View v) {
            if (layoutAdditionalLineGraph == null) {
                return;
            }
            // No chart data means the chart has not been filled yet, so there is nothing to
            // highlight.
            if (layoutAdditionalLineGraph.getData() == null) {
                return;
            }
            // highlight 가장 높은 값에
            float position = (DisplayHelper.instance().getWidthPixels() - DisplayHelper.instance().dp2px(32)) / layoutAdditionalLineGraph.getXAxis().mAxisRange;
            Highlight highlight = new Highlight(layoutAdditionalLineGraph.getMaxYx(), layoutAdditionalLineGraph.getMaxY(), layoutAdditionalLineGraph.getMaxYx() * position + DisplayHelper.instance().dp2px(16), layoutAdditionalLineGraph.getMaxValuePx(), 0, null);
            // Passing true makes the chart call chartValueSelectedListener, which moves the line
            // and tooltip to the peak.
            layoutAdditionalLineGraph.highlightValue(highlight, true);
        }
    };

    /**
     * Shows the patience limit percentage followed by "%", and moves the risk label to 8dp above
     * the chart's risk line.
     */
    private void setMyriskLimite() {
        ((TextView) layoutMainGraph.findViewById(R.id.text_my_risk_patience)).setText(getString(R.string.my_risk_point, mainData.patience_limit_percent) + "%");
        layoutMainGraph.findViewById(R.id.my_risk_layout).setTranslationY(layoutAdditionalLineGraph.getRiskY() - DisplayHelper.instance().dp2px(8));
    }

    /**
     * Fills the period and maximum return figures in the top info block. A minus sign is removed
     * from the text because the arrow and colour carry the sign: negative shows a down arrow in
     * #009cf5, positive an up arrow in #ff7a7a, and zero shows no arrow in black. Example: a twrr
     * of -3.5 shows the formatted 3.5 with "%" in blue.
     */
    private void setMainGraphRateData(double periodReturnRate, double maxReturnRate) {
        if (layoutTopDetailInfo == null) {
            return;
        }

        View imageUpDownMaxTwrr = layoutTopDetailInfo.findViewById(R.id.image_up_down_max_twrr);
        View imageUpDownTwrr = layoutTopDetailInfo.findViewById(R.id.image_up_down_twrr);
        TextView textPeriodEarnRate = (TextView) layoutTopDetailInfo.findViewById(R.id.text_peroid_earn_rate);
        TextView textMaxEarnRate = (TextView) layoutTopDetailInfo.findViewById(R.id.text_max_earn_rate);

        // With no period selected, the passed values are shown unsigned, with no arrows and no
        // colour change.
        if (selectPeriodCode == null) {
            imageUpDownTwrr.setVisibility(View.GONE);
            imageUpDownMaxTwrr.setVisibility(View.GONE);

            textPeriodEarnRate.setText(StringUtils.toDoubleStringFrom1000Point(periodReturnRate).replace("-", "") + "%");
            textMaxEarnRate.setText(StringUtils.toDoubleStringFrom1000Point(maxReturnRate).replace("-", "") + "%");

            return;
        }

        imageUpDownTwrr.setBackgroundResource(selectPeriodCode.twrr < 0 ? R.drawable.ico_arw_down : R.drawable.ico_arw_up);
        imageUpDownTwrr.setVisibility(selectPeriodCode.twrr == 0 ? View.GONE : View.VISIBLE);


        textPeriodEarnRate.setText(StringUtils.toDoubleStringFrom1000Point(selectPeriodCode.twrr).replace("-", "") + "%");
        if (selectPeriodCode.twrr == 0) {
            textPeriodEarnRate.setTextColor(Color.parseColor("#000000"));
        } else {
            textPeriodEarnRate.setTextColor(selectPeriodCode.twrr < 0 ? Color.parseColor("#009cf5") : Color.parseColor("#ff7a7a"));
        }


        imageUpDownMaxTwrr.setBackgroundResource(selectPeriodCode.max_rr < 0 ? R.drawable.ico_arw_down : R.drawable.ico_arw_up);
        imageUpDownMaxTwrr.setVisibility(selectPeriodCode.max_rr == 0 ? View.GONE : View.VISIBLE);

        textMaxEarnRate.setText(StringUtils.toDoubleStringFrom1000Point(selectPeriodCode.max_rr).replace("-", "") + "%");
        if (selectPeriodCode.max_rr == 0) {
            textMaxEarnRate.setTextColor(Color.parseColor("#000000"));
        } else {
            textMaxEarnRate.setTextColor(selectPeriodCode.max_rr < 0 ? Color.parseColor("#009cf5") : Color.parseColor("#ff7a7a"));
        }
    }

    /**
     * Looks the block up from the fragment's root view rather than from the passed layout. It also
     * assigns layoutTopDetailInfo, which enables setMainGraphRateData.
     */
    private void setTopInfoData(View layoutMainGraph) {
        if (view == null) {
            return;
        }

        layoutTopDetailInfo = view.findViewById(R.id.layout_top_detail_info);
        layoutTopDetailInfo.setVisibility(View.VISIBLE);
        layoutTopDetailInfo.findViewById(R.id.button_income_status).setOnClickListener(addDepositClickListener);
    }

    /**
     * Builds the pre-contract screen once, on the first data received before the first approved
     * trade. It needs the activity, both layouts, the data and the root view.
     */
    private void showBeforeContract(APIMainInfo.MainData mainData) {
        if (getActivity() == null) {
            return;
        }
        if (layoutMainBeforeContract == null) {
            return;
        }
        if (layoutMainGraph == null) {
            return;
        }
        if (mainData == null) {
            return;
        }
        if (view == null) {
            return;
        }
        layoutMainBeforeContract.setVisibility(View.VISIBLE);

        setSwipeRefreshLayout(layoutMainBeforeContract);

        // A true "bool" extra on the activity intent opens the asset detail screen. Resetting the
        // extra to false keeps it from opening again on a later build.
        if (getActivity().getIntent().getBooleanExtra("bool", false) == true) {
            PortfolioAssetDetailFragment fragment = new PortfolioAssetDetailFragment(mainData);
            ((AIMBaseActivity) getActivity()).pushUpFragment(fragment);
            getActivity().getIntent().putExtra("bool", false);
        }



        // Preview return figures come from the text info. They appear only if the top info block
        // has already been set up; otherwise setMainGraphRateData returns at once.
        TextInfo textInfo = Asset.data().getTextInfo(getContext()).text_info;
        setMainGraphRateData(textInfo.main_preview_twrr, textInfo.main_preview_max_rr);

        layoutMainBeforeContract.findViewById(R.id.view_what_is_aim).setOnClickListener(new OneClickListener() {
            @Override
            protected void onOneClick(View v) {
                if (getActivity() == null) {
                    return;
                }

                ContentsArticle contentsArticle = new ContentsArticle();
                contentsArticle.title = getString(R.string.what_is_aim_1_line);
                contentsArticle.url = Asset.data().getTextInfo(getContext()).text_info.what_is_aim_url;
                ContentsDetailFragment contentsDetailFragment = new ContentsDetailFragment(contentsArticle);
                ((AIMBaseActivity) getActivity()).pushUpFragment(contentsDetailFragment);
            }
        });


        // Only investment portfolios get the comparison graph setup.
        if (portfolioType == PortfolioType.investment) {
            setBeforeContractInvestment();
        }


        // Opens the onboarding step screen and logs an event named after the current status.
        layoutMainBeforeContract.findViewById(R.id.layout_new_onboarding_status).setOnClickListener(new OneClickListener() {
            @Override
            protected void onOneClick(View v) {
                if (getActivity() == null) {
                    return;
                }
                ((AIMBaseActivity) getActivity()).pushUpFragment(new OnboardingStepFragment());
                AnalyticsTracker.logEvent("view_new_onboarding_status_" + AppState.onboardingStatus.toString(), null, getActivity());
            }
        });


        ((TextView) layoutMainBeforeContract.findViewById(R.id.text_video_title)).setText(Asset.data().getTextInfo(getContext()).text_info.main_video_changeable_title);
        ((RoundedImageView) layoutMainBeforeContract.findViewById(R.id.image_video_thumbnail)).setRadius(DisplayHelper.instance().dp2px(8));
        // Glide loads the configurable thumbnail and falls back to img_video_thumb if loading
        // fails.
        Glide.with(this).load(Asset.data().getTextInfo(getContext()).text_info.main_video_changeable_image).error(R.drawable.img_video_thumb).into(((RoundedImageView) layoutMainBeforeContract.findViewById(R.id.image_video_thumbnail)));
        // Opens the video URL with ACTION_VIEW. startActivity throws ActivityNotFoundException
        // when no installed app handles the intent.
        layoutMainBeforeContract.findViewById(R.id.image_video_thumbnail).setOnClickListener(new OneClickListener() {
            @Override
            protected void onOneClick(View v) {
                String url = Asset.data().getTextInfo(getContext()).text_info.main_video_changeable_url;
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                startActivity(intent);
                AnalyticsTracker.logEvent("view_main_video_play" + AppState.onboardingStatus.toString(), null, getActivity());
            }
        });


        ((TextView) layoutMainBeforeContract.findViewById(R.id.text_video_title_bottom)).setText(Asset.data().getTextInfo(getContext()).text_info.main_video_title);
        ((RoundedImageView) layoutMainBeforeContract.findViewById(R.id.image_video_thumbnail_bottom)).setRadius(DisplayHelper.instance().dp2px(8));
        // Same as the top video, using main_video_url and its own analytics event.
        layoutMainBeforeContract.findViewById(R.id.image_video_thumbnail_bottom).setOnClickListener(new OneClickListener() {
            @Override
            protected void onOneClick(View v) {
                String url = Asset.data().getTextInfo(getContext()).text_info.main_video_url;
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                startActivity(intent);
                AnalyticsTracker.logEvent("view_main_video_bottom_play" + AppState.onboardingStatus.toString(), null, getActivity());
            }
        });

        // Sub Video
        layoutMainBeforeContract.findViewById(R.id.layout_sub_video).setVisibility(Asset.data().getConfigInfo(getActivity()).is_show_aim_vs_kospi_graph ? View.GONE : View.VISIBLE);
        ((TextView) layoutMainBeforeContract.findViewById(R.id.text_sub_video_title)).setText(Asset.data().getTextInfo(getContext()).text_info.sub_video_title);
        ((RoundedImageView) layoutMainBeforeContract.findViewById(R.id.image_sub_video_thumbnail)).setRadius(DisplayHelper.instance().dp2px(8));
        // Same pattern for the sub video, which is shown only when the comparison graph is off.
        layoutMainBeforeContract.findViewById(R.id.image_sub_video_thumbnail).setOnClickListener(new OneClickListener() {
            @Override
            protected void onOneClick(View v) {
                String url = Asset.data().getTextInfo(getContext()).text_info.sub_video_url;
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                startActivity(intent);
                AnalyticsTracker.logEvent("view_sub_video_play" + AppState.onboardingStatus.toString(), null, getActivity());
            }
        });

        // Opens the trust article with its title and URL taken from the text info.
        layoutMainBeforeContract.findViewById(R.id.layout_trust_aim).setOnClickListener(new OneClickListener() {
            @Override
            protected void onOneClick(View v) {
                if (getActivity() == null) {
                    return;
                }
                ContentsArticle contentsArticle = new ContentsArticle();
                contentsArticle.title = Asset.data().getTextInfo(getContext()).text_info.trust_aim_title;
                contentsArticle.url = Asset.data().getTextInfo(getContext()).text_info.trust_aim_url;
                ((PortfolioMainActivity) getActivity()).pushUpFragment(new ContentsDetailFragment(contentsArticle));
                AnalyticsTracker.logEvent("view_trust_aim_" + AppState.onboardingStatus.toString(), null, getActivity());
            }
        });

        // Opens the starter guide article with its title and URL taken from the text info.
        layoutMainBeforeContract.findViewById(R.id.layout_read_aim_number).setOnClickListener(new OneClickListener() {
            @Override
            protected void onOneClick(View v) {
                if (getActivity() == null) {
                    return;
                }
                ContentsArticle contentsArticle = new ContentsArticle();
                contentsArticle.title = Asset.data().getTextInfo(getContext()).text_info.aimer_start_guide_title;
                contentsArticle.url = Asset.data().getTextInfo(getContext()).text_info.aimer_start_guide_url;
                ((PortfolioMainActivity) getActivity()).pushUpFragment(new ContentsDetailFragment(contentsArticle));
                AnalyticsTracker.logEvent("view_read_aim_number_" + AppState.onboardingStatus.toString(), null, getActivity());
            }
        });

        // Opens the inquiry cover page.
        layoutMainBeforeContract.findViewById(R.id.button_chatbot_gate).setOnClickListener(new OneClickListener() {
            @Override
            protected void onOneClick(View v) {
                if (getActivity() == null) {
                    return;
                }

                ((AIMBaseActivity) getActivity()).pushUpFragment(new InquireCoverPageFragment());
            }
        });

        // Paints the stepper last, after the screen and its listeners are set up.
        contractBeforeCurrentOnboardingStep();
    }

    /**
     * Shows the forced-renewal overlay. Its touch listener returns true, so the overlay consumes
     * all touches and nothing beneath it can be tapped.
     */
    private void setContractRenew() {
        layoutContractRenew.setVisibility(View.VISIBLE);
        layoutContractRenew.setOnTouchListener((v, event) -> {
            return true;
        });
        layoutContractRenew.findViewById(R.id.button_contract_renew).setOnClickListener(v -> {
            // The instanceof test is false for a null activity, so a click after detach does
            // nothing.
            if (getActivity() instanceof PortfolioMainActivity) {
                Bundle param = new Bundle();
                param.putString("action", "portfolio_main_renew_contract");
                AnalyticsTracker.logEvent("action_event", param, getContext());

                ((PortfolioMainActivity) getActivity()).startRenewContract(false);
            }
        });
        // ARGB colour with a near-opaque alpha byte, so the screen behind is barely visible.
        layoutContractRenew.findViewById(R.id.view_back_ground).setBackgroundColor(0xfa2a323a);
    }

    /**
     * The parameter shadows the layoutMainGraph field. The refresh container is looked up inside
     * whichever layout is passed and becomes the one the chart's touch handler toggles.
     */
    private void setSwipeRefreshLayout(View layoutMainGraph) {
        swipeRefreshLayout = layoutMainGraph.findViewById(R.id.swipeContainer);
        // Asks the activity to reload all data and, for multi-portfolio users at or past
        // first_trade_approved, the parent fragment too. The spinner is stopped at once instead of
        // waiting for the reload.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (getActivity() == null) {
                    return;
                }
                ((PortfolioMainActivity) getActivity()).requestFullDataAgain();
                if (AppState.isMultiPortfolio == true && AppState.onboardingStatus.getIndex() >= OnboardingStatus.first_trade_approved.getIndex()) {
                    if (MainAssetTabFragment.this.parentFragment != null) {
                        MainAssetTabFragment.this.parentFragment.updateData();
                    }
                }
                swipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    /**
     * Shared between the exchange-rate callback and setChartView. Whether it is empty decides the
     * switch's visibility and which series are drawn.
     */
    private final ArrayList<APIAssetExchangeRate.ExchangeRateInfo> exchangeRateHistory = new ArrayList<>();

    /**
     * Shows total profit in the chosen currency, as an absolute value with an up arrow above zero,
     * a down arrow below zero and no arrow at zero. Example: -12.5 dollars shows a down arrow and
     * "$ " plus the formatted 12.5. Won uses the whole-number formatter and shows not_available
     * when the won value is missing.
     */
    private void updateProfitUI() {
        ImageView imageViewUpDownEarnMoney = (ImageView) view.findViewById(R.id.img_main_graph_up_down_earn_money);
        TextView textViewEarnMoney = ((TextView) view.findViewById(R.id.text_main_graph_earn_money));
        // Re-attached on each call; tapping the amount opens the investment income explanation
        // popup.
        textViewEarnMoney.setOnClickListener(new OneClickListener() {
            @Override
            protected void onOneClick(View v) {
                CommonDialog dialog = new CommonDialog((AIMBaseActivity) getActivity());
                dialog.investmentIncomePopup().show(false, "investment_eran_info_from_main");
            }
        });

        if (isDisplayEarnMoneyByDollars) {
            double totalProfitValue = mainData.total_profit;
            imageViewUpDownEarnMoney.setBackgroundResource(totalProfitValue > 0 ? R.drawable.ico_triangle_up_abk : R.drawable.ico_triangle_down_abk);
            imageViewUpDownEarnMoney.setVisibility(totalProfitValue == 0 ? View.GONE : View.VISIBLE);
            textViewEarnMoney.setText("$ " + StringUtils.toDoubleStringFrom1000Point(Math.abs(totalProfitValue)));
        } else {
            if (mainData.is_total_profit_krw_available) {
                double totalProfitKrwValue = mainData.total_profit_krw;
                imageViewUpDownEarnMoney.setBackgroundResource(totalProfitKrwValue > 0 ? R.drawable.ico_triangle_up_abk : R.drawable.ico_triangle_down_abk);
                imageViewUpDownEarnMoney.setVisibility(totalProfitKrwValue == 0 ? View.GONE : View.VISIBLE);
                textViewEarnMoney.setText("￦ " + StringUtils.toDoubleStringFrom1000(Math.abs(totalProfitKrwValue)));
            } else {
                imageViewUpDownEarnMoney.setVisibility(View.GONE);
                textViewEarnMoney.setText(R.string.not_available);
            }
        }
    }

    /**
     * Inflates with a null root, so layout parameters on the XML root are not applied against the
     * container. initLayout must run here, before any updateData call.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_main_asset_tab, null);
        initLayout();
        return view;
    }

    /**
     * Used when Android recreates the fragment; portfolioType then comes from AppState.
     */
    public MainAssetTabFragment() {

    }

    /**
     * Sets the portfolio type, which decides between the savings summary and the investment
     * screens.
     */
    public MainAssetTabFragment(PortfolioType portfolioType) {
        this.portfolioType = portfolioType;
    }

    /**
     * Runs after onCreateView and sets the starting currency from the config, replacing the
     * field's default.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        isDisplayEarnMoneyByDollars = !Asset.data().getConfigInfo(getContext()).is_default_profit_krw;
    }

    /**
     * Does nothing before the view is created.
     */
    @Override
    public void setMotherViewVisible(int visibility) {
        if (view == null) {
            return;
        }

        view.findViewById(R.id.layout_mother).setVisibility(visibility);
    }

    /**
     * Returns this so the call can be chained after construction.
     */
    public MainAssetTabFragment setParentFragment(MainPortfolioDetailFragment parentFragment) {
        this.parentFragment = parentFragment;

        return this;
    }

    /**
     * Ignores null data and a detached fragment. Only the first data received before
     * first_trade_approved builds the pre-contract screen; later calls in that status only repaint
     * the stepper.
     */
    @Override
    public void updateData(APIMainInfo.MainData mainData) {
        if (mainData == null) {
            return;
        }
        if (getActivity() == null) {
            return;
        }
        // If the first data arrives at or after first_trade_approved, it falls through to
        // initGraph.
        if (this.mainData == null) {
            this.mainData = mainData;

            if (AppState.onboardingStatus.getIndex() < OnboardingStatus.first_trade_approved.getIndex()) {
                showBeforeContract(mainData);
                return;
            }
        } else {
            this.mainData = mainData;
        }

        if (AppState.onboardingStatus.getIndex() < OnboardingStatus.first_trade_approved.getIndex()) {
            contractBeforeCurrentOnboardingStep();
        } else {
            // Rebuilds the whole graph screen on every call. The renew overlay logic below is
            // skipped when contract_remain_days is null, which leaves the overlay's visibility
            // unchanged.
            initGraph();
            if (mainData.contract_remain_days == null) {
                return;
            }

            // The overlay appears when renewal is required and the user has not agreed yet;
            // otherwise it is hidden.
            if (AppState.is_require_renew_contract == true && AppState.is_renew_agreement == false) {
                setContractRenew();
            } else {
                layoutContractRenew.setVisibility(View.GONE);
            }
        }
    }
}
