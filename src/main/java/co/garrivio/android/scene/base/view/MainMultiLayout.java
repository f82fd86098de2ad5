/*
 * Renders the main screen for a customer with more than one portfolio. setData drives it: it sets
 * the contract buttons, counts up the total value, builds a card pager and a banner pager of
 * fragments, sets the renewal notice, and marks a launching notification as read. The contract
 * buttons, the d-day notice and their click handlers all branch on the same static AppState flags,
 * so both places must agree on them. The two pagers are created once, on the first setData; later
 * calls only give the rolling views new adapters. Banner and article clicks go through one shared
 * callback.
 */
package co.garrivio.android.scene.base.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import app.support.AnalyticsTracker;
import app.support.AppState;
import app.support.Consumer;
import app.support.DisplayHelper;
import app.support.StringUtils;

import co.garrivio.android.R;
import co.garrivio.android.model.api.inbox.APIInboxRead;
import co.garrivio.android.model.api.main.APIMainInfo;
import co.garrivio.android.scene.activity.PortfolioMainActivity;
import co.garrivio.android.scene.base.AIMBaseActivity;
import co.garrivio.android.scene.base.ActivityManager;
import co.garrivio.android.scene.base.OneClickListener;
import co.garrivio.android.scene.base.ViewPagerAdapter;
import co.garrivio.android.scene.fragment.ContentsDetailFragment;
import co.garrivio.android.scene.fragment.TransferErrorFragment;
import co.garrivio.android.scene.fragment.norenew.SurveyWhyNoRenew;
import co.garrivio.android.scene.fragment.norenew.SurveyWhyNoRenewAnswer;
import co.garrivio.android.scene.fragment.tab.main.MainMultiPortfolioBannerTabFragment;
import co.garrivio.android.scene.fragment.tab.main.MainMultiPortfolioTabFragment;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

import contents.ContentsArticle;

public class MainMultiLayout extends FrameLayout
{
    /**
     * Stored by init; the animator, the dot views, Glide and the string lookups need it.
     */
    private Context           context          = null;
    private ViewPagerAdapter  adapter          = null;
    private ViewPager         viewPagerMultiCard = null;
    private ViewPager         viewPagerBanner  = null;

    /**
     * Set by setData; the dot builder, the banner view and the survey click read it later, so it
     * must not be null before they run.
     */
    private APIMainInfo.MainData mainData = null;

    private AutoRollingView     rollingView = null;
    private AutoRollingView     bottomRollingView = null;

    /**
     * Starts as whatever activity ActivityManager reports at construction, and is replaced by the
     * activity passed to setData.
     */
    private AIMBaseActivity            currentActivity  = ActivityManager.instance().getCurrentActivity();

    public MainMultiLayout(Context context)
    {
        super(context);
        init(context);
    }

    public MainMultiLayout(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        init(context);
    }

    public MainMultiLayout(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public MainMultiLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes)
    {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    public void init(Context context)
    {
        this.context = context;
    }

    /**
     * The sold-out state wins over every renewal flag: its early return keeps the later branches
     * from changing visibility. The handlers here cast currentActivity to PortfolioMainActivity,
     * so a click under any other activity type throws ClassCastException.
     */
    private void setContractButton()
    {
        if(AppState.isSoldOut == true)
        {
            findViewById(R.id.button_renew).setVisibility(View.GONE);
            findViewById(R.id.button_end).setVisibility(View.GONE);
            findViewById(R.id.button_income_status).setVisibility(View.GONE);
            // Only the restart button is left showing; it leads to the add-deposit check.
            findViewById(R.id.button_restart).setVisibility(View.VISIBLE);

            findViewById(R.id.button_restart).setOnClickListener(new OneClickListener() {
                @Override
                protected void onOneClick(View view) {
                    ((PortfolioMainActivity) currentActivity).checkAddDeposit();
                }
            });
            return;
        }


        if(AppState.is_renew_expiration)
        {
            findViewById(R.id.button_renew).setVisibility(View.GONE);
            findViewById(R.id.button_end).setVisibility(View.VISIBLE);
            findViewById(R.id.button_income_status).setVisibility(View.GONE);

            findViewById(R.id.button_end).setOnClickListener(new OneClickListener() {
                @Override
                protected void onOneClick(View view) {
                    // Showing the d-day text before branching keeps the notice visible whether the
                    // transfer-error screen or the renewal flow opens.
                    findViewById(R.id.text_renew_d_day).setVisibility(View.VISIBLE);
                    if(AppState.isWithdrawError) {
                        currentActivity.pushUpFragment(new TransferErrorFragment());
                    } else {
                        ((PortfolioMainActivity) currentActivity).startRenewContract(true);
                    }
                }
            });
        }
        else if(AppState.is_require_renew_contract || AppState.is_renew_agreement_available)
        {
            findViewById(R.id.button_renew).setVisibility(View.VISIBLE);
            findViewById(R.id.button_income_status).setVisibility(View.GONE);

            findViewById(R.id.button_renew).setOnClickListener(new OneClickListener() {
                @Override
                protected void onOneClick(View view) {
                    // A single investment portfolio goes to the annual report, even when a renewal
                    // flag is set; every other case falls through to the renewal checks below.
                    if(AppState.portfolioType == AppState.PortfolioType.investment &&
                            !AppState.isMultiPortfolio)
                    {
                        ((PortfolioMainActivity) currentActivity).goAnnualReport();
                    }
                    else if(AppState.is_require_renew_contract)
                    {
                        if(AppState.isWithdrawError) {
                            currentActivity.pushUpFragment(new TransferErrorFragment());
                        } else {
                            ((PortfolioMainActivity) currentActivity).startRenewContract(true);
                        }
                    }
                    else if(AppState.is_renew_agreement_available)
                    {
                        ((PortfolioMainActivity) currentActivity).startRenewContract(true);
                    }
                }
            });

            findViewById(R.id.button_end).setVisibility(View.GONE);
        }
        else
        {
            // With no sold-out or renewal state, only the income-status (add-deposit) button
            // shows.
            findViewById(R.id.button_renew).setVisibility(View.GONE);
            findViewById(R.id.button_income_status).setVisibility(View.VISIBLE);
            findViewById(R.id.button_end).setVisibility(View.GONE);
        }
    }

    /**
     * Must run after the layout's children are inflated, because every step looks views up by id.
     * It may be called again to refresh: the pagers keep their first setup, and the adapters and
     * texts are rebuilt.
     */
    public void setData(AIMBaseActivity currentActivity, APIMainInfo.MainData mainData)
    {
        this.mainData = mainData;
        this.currentActivity = currentActivity;

        setContractButton();
        
        ((TextView)findViewById(R.id.text_name)).setText(mainData.name);

        // 포폴
        currentActivity.setTextViewRobotoBoldFont((TextView)findViewById(R.id.text_investment_amount));

        // Starts from current_contract_value; the loop can only assign that same value again, so
        // the target of the count-up is always current_contract_value.
        double _finalValue = mainData.current_contract_value;
        for(APIMainInfo.AssetSummaryListData item : mainData.asset_summary_list)
        {
            if(item.portfolio_value == 0)
            {
                _finalValue = mainData.current_contract_value;
                break;
            }
        }

        final double finalValue = _finalValue;
        // Counts the amount up from zero over one second. For a target of 2,000, the frame where
        // the fraction is 0.5 shows the formatted value of 1,000 in the dollar format.
        final ValueAnimator valueAnimator = ValueAnimator.ofFloat(0,1);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                float v = (float) valueAnimator.getAnimatedValue();
                String value = StringUtils.toDoubleStringFrom1000Point(finalValue * v);
                ((TextView)findViewById(R.id.text_investment_amount)).setText(context.getString(R.string.format_dollar, value));
            }
        });
        valueAnimator.setDuration(1000);
        valueAnimator.start();
        
        // 멀티 포트폴리오 추가.
        rollingView = (AutoRollingView) findViewById(R.id.view_portfolio_card_rolling);
        bottomRollingView = (AutoRollingView) findViewById(R.id.view_portfolio_card_bottom_rolling);

        {
            // setup Pager adapter
            adapter = new ViewPagerAdapter(currentActivity.getSupportFragmentManager());

            ArrayList<APIMainInfo.AssetSummaryListData> summaryDataList = new ArrayList<>();

            // With repeatCount 1, each summary is copied once, so there is exactly one card
            // fragment per asset summary entry.
            int repeatCount = 1;
            for(int repeat = 0; repeat < repeatCount; repeat++) {
                for (APIMainInfo.AssetSummaryListData summary : mainData.asset_summary_list) {
                    summaryDataList.add(summary);
                }
            }

            for (int i = 0; i < summaryDataList.size(); i++) {
                adapter.addFragment(new MainMultiPortfolioTabFragment(summaryDataList.get(i),
                        mainData.aiming_days), "");
            }

            // $2 비율 처리를 해준다. 뷰페이저라측정이 가능함.
            int widthPixels = (int) (DisplayHelper.instance().getWidthPixels() -
                    DisplayHelper.instance().dp2px(268) -
                    DisplayHelper.instance().dp2px(22 + 0));
            
            // Initializes the pager view
            if (viewPagerMultiCard == null) {
                viewPagerMultiCard = ((ViewPager) findViewById(R.id.view_pager_multi_card));

                // Keeps every card fragment alive, so swiping never recreates them. The limit is
                // fixed at the list size of the first call.
                viewPagerMultiCard.setOffscreenPageLimit(summaryDataList.size());
                viewPagerMultiCard.setPageMargin(-widthPixels - (int)DisplayHelper.instance().dp2px(10));
                viewPagerMultiCard.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                    }

                    @Override
                    public void onPageSelected(int position) {
                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {
                        // Disables swipeContainer while the pager is dragging or settling and
                        // enables it again only at SCROLL_STATE_IDLE, so a horizontal swipe is not
                        // taken as a vertical refresh gesture.
                        findViewById(R.id.swipeContainer).setEnabled(state == ViewPager.SCROLL_STATE_IDLE);
                    }
                });
            }


            // The dots must be built before the rolling view binds them to the pager with its
            // selected and unselected drawables.
            setPointView(rollingView);
            // The card pager stops at its ends; the banner pager below rolls without end.
            rollingView.setInfinityRolling(false);
            rollingView.setViewPager(viewPagerMultiCard, false)
                    .setPointView(R.id.layout_portfolio_card_view_point, R.drawable.circle_add_deposit_select, R.drawable.circle_bank_deposit)
                    .setActivity(currentActivity)
                    .setAdapter(adapter);
        }


        // real rolling
        {
            setBannerView();

            // setup Pager adapter
            ViewPagerAdapter bottomAdapter = new ViewPagerAdapter(currentActivity.getSupportFragmentManager());

            ArrayList<ContentsArticle> articleArrayList = new ArrayList<>();

            // Each featured article is added three times, so four articles make twelve banner
            // fragments, which gives the infinitely rolling pager room to move on. Every copy
            // shares clickCallback.
            int repeatCount = 3;
            for(int repeat = 0; repeat < repeatCount; repeat++) {
                for (ContentsArticle article : mainData.featured_info_list) {
                    articleArrayList.add(article);
                }
            }

            for (int i = 0; i < articleArrayList.size(); i++) {
                bottomAdapter.addFragment(new MainMultiPortfolioBannerTabFragment(articleArrayList.get(i)).setCallback(clickCallback), "");
            }

            // Initializes the pager view
            if (viewPagerBanner == null) {
                viewPagerBanner = ((ViewPager) findViewById(R.id.view_pager_banner_card));

                viewPagerBanner.setOffscreenPageLimit(articleArrayList.size());

                // 비율 처리를 해준다. 뷰페이저라측정이 가능함.
                int widthPixels = (int) (DisplayHelper.instance().getWidthPixels() -
                        DisplayHelper.instance().dp2px(268) -
                        DisplayHelper.instance().dp2px(22 + 0));
                // Uses the same width arithmetic as the card pager, without the extra 10dp, so
                // banner pages overlap by that width alone.
                viewPagerBanner.setPageMargin(-widthPixels);
            }

            bottomRollingView.setInfinityRolling(true);
            bottomRollingView.setViewPager(viewPagerBanner, false)
                    .setActivity(currentActivity)
                    .setAdapter(bottomAdapter);
        }
        
        // The tracked event carries the activity's screen name and the "_add_deposit" suffix, then
        // the add-deposit check runs.
        findViewById(R.id.button_income_status).setOnClickListener(new OneClickListener() {
            @Override
            protected void onOneClick(View view) {
                AnalyticsTracker.buttonLogEvent(currentActivity.getScreenName(currentActivity.getClass()
                        .getSimpleName(), false), "_add_deposit", context);

                ((PortfolioMainActivity) currentActivity).checkAddDeposit();
            }
        });
        
        // $2 만기 관련 처리 추가.


        if(AppState.is_require_renew_contract || AppState.is_renew_agreement_available)
        {
            // The d-day block is shown under the same two flags that show the renew button in
            // setContractButton.
            findViewById(R.id.layout_d_day_check).setVisibility(View.VISIBLE);
        }
        else
        {
            findViewById(R.id.layout_d_day_check).setVisibility(View.GONE);
        }

        if(AppState.is_require_renew_contract)
        {
            // The shown count is the remaining days plus 14. A value of -14 gives 0 and the
            // last-day text; -20 gives -6 and the generic renew text; -4 gives 10 and the
            // countdown text with 10.
            int remainDays = mainData.contract_remain_days + 14;
            if(remainDays == 0)
            {
                ((TextView) findViewById(R.id.text_renew_d_day)).setText(context.getString(R.string.plz_contract_renew_main_last_day));
            }
            else
            {
                if (remainDays > 0) {
                    ((TextView) findViewById(R.id.text_renew_d_day)).setText(context.getString(R.string.plz_contract_renew_main, remainDays));
                } else {
                    ((TextView) findViewById(R.id.text_renew_d_day)).setText(context.getString(R.string.plz_contract_renew));
                }
            }
            ((TextView) findViewById(R.id.text_why_no_renew)).setVisibility(View.VISIBLE);
            ((TextView) findViewById(R.id.text_why_no_renew)).getPaint().setUnderlineText(true);
        }
        else if(AppState.is_renew_agreement_available == true)
        {
            // For the renewal-agreement case the count is used unchanged; Math.abs turns -3 into a
            // displayed 3.
            if(mainData.contract_remain_days == 0)
            {
                ((TextView) findViewById(R.id.text_renew_d_day)).setText(context.getString(R.string.d_day_noti_context_last_day));
            }
            else
            {
                ((TextView) findViewById(R.id.text_renew_d_day)).setText(context.getString(R.string.d_day_noti_context, Math.abs(mainData.contract_remain_days)));
            }

            ((TextView) findViewById(R.id.text_why_no_renew)).setVisibility(View.GONE);
            ((TextView) findViewById(R.id.text_why_no_renew)).getPaint().setUnderlineText(true);
        }

        ((TextView) findViewById(R.id.text_why_no_renew)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A user who has already sent renewal feedback sees the answer screen; anyone else
                // gets the survey.
                if(AppState.getRenewFeedbackComplete(context))
                    currentActivity.pushFragment(new SurveyWhyNoRenewAnswer(0, mainData.name));
                else
                    currentActivity.pushFragment(new SurveyWhyNoRenew(mainData.name));
            }
        });



        // Runs on every setData call: if the launching intent still carries a non-empty
        // notification_id, an inbox-read request is sent with a null callback.
        Bundle bundle = currentActivity.getIntent().getExtras();
        if (bundle != null) {
            if (bundle.getString("notification_id") != null && bundle.getString("notification_id").length() > 0) {
                new APIInboxRead.Request(bundle.getString("notification_id")).send(null);
            }
        }
    }

    /**
     * 포인트 뷰 처리
     */
    private void setPointView(AutoRollingView _rollingView)
    {
        // One 8dp square dot per asset summary, with an 8dp gap before every dot except the first.
        // Three summaries give 3×8 + 2×8 = 40dp of dots. Old dots are removed first, so repeated
        // calls do not pile them up.
        LinearLayout layout = (LinearLayout) _rollingView.findViewById(R.id.layout_portfolio_card_view_point);
        layout.removeAllViews();
        for(int index = 0; index < mainData.asset_summary_list.size(); index++)
        {
            View view = new View(context);
            // The view is added before its params are read, because addView gives it default
            // LinearLayout.LayoutParams that the cast below depends on.
            layout.addView(view);

            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)view.getLayoutParams();
            layoutParams.width = layoutParams.height = (int)DisplayHelper.instance().dp2px(8);

            if(index > 0)
            {
                layoutParams.leftMargin       = (int)DisplayHelper.instance().dp2px(8);
            }


            view.setLayoutParams(layoutParams);
        }
    }

    private void setBannerView()
    {
        // Without a context (init not run), Glide and the string lookups cannot work, so the
        // banner is left as inflated.
        if(context == null) {
            return;
        }

        ImageView imageView = findViewById(R.id.image_banner);

        // Glide is bound to the application context, so the load is not tied to the activity's
        // lifecycle; FIT_XY then stretches the image to the view's bounds.
        Glide.with(context.getApplicationContext()).load(mainData.banner_info.image).into(imageView);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);

        ((TextView) findViewById(R.id.text_banner_title)).setText(mainData.banner_info.title);

        ((TextView) findViewById(R.id.text_banner_message)).setText(mainData.banner_info.description);

        findViewById(R.id.button_banner).setOnClickListener(new OneClickListener() {
            @Override
            protected void onOneClick(View view) {
                // The top banner reuses the same click handling as the article fragments.
                clickCallback.run(mainData.banner_info);
            }
        });
    }

    /**
     * Shared by the banner button and every banner fragment. Links containing "youtu" open outside
     * the app through an ACTION_VIEW intent, and an analytics event is logged only when a title
     * exists; any other link opens the in-app detail fragment.
     */
    Consumer<ContentsArticle> clickCallback = new Consumer<ContentsArticle>() {
        @Override
        public void run(ContentsArticle contentsArticle) {

            if(contentsArticle.url == null || contentsArticle.url.isEmpty() == true)
            {
                return; // 링크 없음, 그냥 종료
            }

            if(contentsArticle.url.contains("youtu"))
            {
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(contentsArticle.url));
                currentActivity.startActivity(browserIntent);

                if(contentsArticle.title != null && contentsArticle.title.length() > 0)
                {
                    Bundle bundle = new Bundle();
                    bundle.putString("title", contentsArticle.title);
                    AnalyticsTracker.logEvent("news_feed_detail", bundle, context);
                }
            }
            else
            {
                currentActivity.pushUpFragment(new ContentsDetailFragment(contentsArticle));
            }
        }
    };
}
