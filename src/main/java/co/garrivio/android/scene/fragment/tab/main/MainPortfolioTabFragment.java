/*
 * Shows a portfolio tab with a donut chart and gauge bars for each asset category, percentage
 * totals for each asset group, and portfolio and cycle text with an image. Figures come from main
 * data passed to updateData or, for the child portfolio type, from an asset-allocation request
 * whose result setData stores in childData. The portfolioType field decides which of those two
 * sources every lookup reads. Each data load redraws the chart and totals and clears
 * isAnimationDid, so the next setSelectPage call plays the gauge animation once. Taps open detail,
 * cash-detail or article screens, and the reset button passes through onboarding checks, a server
 * check and a survey flow.
 */
package co.garrivio.android.scene.fragment.tab.main;

import net.ellazo.ApiClient;
import contents.ContentsArticle;

import app.support.AppState;
import app.support.CollectionUtils2;
import app.support.CommonDialog;
import app.support.Consumer;
import app.support.StringUtils;
import app.support.Task;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import co.garrivio.android.R;
import co.garrivio.android.data.Asset;
import co.garrivio.android.model.api.main.APIMainAssetAllocation;
import co.garrivio.android.model.api.main.APIMainInfo;
import co.garrivio.android.model.api.main.APIMainInfoChild;
import co.garrivio.android.model.api.portfloio.APIPortfolioChangeAvailable;
import co.garrivio.android.model.data.AssetInfo;
import co.garrivio.android.model.data.QuestionsData;
import co.garrivio.android.model.data.SurveyRegisterInfo;
import co.garrivio.android.scene.base.AIMBaseActivity;
import co.garrivio.android.scene.base.OneClickListener;
import co.garrivio.android.scene.base.view.GuegeBarView;
import co.garrivio.android.scene.donutchart.OnSliceClickedListener;
import co.garrivio.android.scene.donutchart.PieGraph;
import co.garrivio.android.scene.donutchart.PieSlice;
import co.garrivio.android.scene.fragment.ContentsDetailFragment;
import co.garrivio.android.scene.fragment.portfolio.PortfolioBuildingInProgressFragment;
import co.garrivio.android.scene.fragment.portfolio.PortfolioCashDetailFragment;
import co.garrivio.android.scene.fragment.portfolio.PortfolioDetailFragment;
import co.garrivio.android.scene.fragment.survey.SurveyBaseFragment;
import co.garrivio.android.scene.fragment.survey.SurveyPurposePagerFragment;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

/**
 * The lint suppression is needed because of the constructor that takes an argument. When the
 * system recreates this fragment it uses the no-argument constructor, so portfolioType then falls
 * back to the field default.
 */
@SuppressLint("ValidFragment")
public class MainPortfolioTabFragment extends MainTabBaseFragment {

    /**
     * Stays null until initLayout runs. setSelectPage uses that null to tell that the view has not
     * been built yet.
     */
    private PieGraph pieAssetTypeGraph = null;
    /**
     * Main-portfolio figures are read from here when portfolioType is not child. updateData stores
     * this even before the view exists, so later lookups can still use it.
     */
    private APIMainInfo.MainData mainData = null;
    /**
     * Is set true only when a gauge animation ends. Each data load clears it, so the animation
     * replays on the next page selection.
     */
    private boolean isAnimationDid = false;
    /**
     * The default is read from AppState when the fragment is built. The child updateData overload
     * replaces it only after its request succeeds.
     */
    private AppState.PortfolioType portfolioType = AppState.portfolioType;
    /**
     * Child-portfolio allocation from the last successful request. Its lookups return 0.0 until
     * one arrives.
     */
    private APIMainAssetAllocation.MainAssetAllocation childData = null;

    public MainPortfolioTabFragment() {

    }

    /**
     * The value passed here is held only in the field, not in fragment arguments, so it is lost if
     * the system recreates the fragment.
     */
    public MainPortfolioTabFragment(AppState.PortfolioType portfolioType) {
        this.portfolioType = portfolioType;
    }

    /**
     * Sums the ratios of every main-data item whose asset_class equals the group's name. For
     * example, items of that class with ratios 30 and 20 give 50.0. Returns 0.0 when no data has
     * been loaded or nothing matches.
     */
    private double getPortfolioData(AppState.AssetGroup assetClass) {
        if(mainData == null) return 0.0;

        double ratio = 0;
        for(AssetInfo item : mainData.asset_list) {
            if(assetClass.toString().equals(item.asset_class)) {
                ratio += item.ratio;
            }
        }
        return ratio;
    }

    /**
     * Same summing as getPortfolioData, but over the child allocation's asset list.
     */
    private double getPortfolioDataFromChild(AppState.AssetGroup assetClass) {
        if(childData == null) return 0.0;

        double ratio = 0;
        for(APIMainAssetAllocation.AssetItem item : childData.getAsset_list()) {
            if(assetClass.toString().equals(item.getAsset_class())) {
                ratio += item.getRatio();
            }
        }
        return ratio;
    }

    /**
     * Looks up one item by exact asset_type and returns its own ratio instead of summing. Gives
     * 0.0 with no data or no match.
     */
    private double getPortfolioDetailAsset(String assetType) {
        if(mainData == null) return 0.0;

        AssetInfo item = CollectionUtils2.find(mainData.asset_list, new CollectionUtils2.Predicate<AssetInfo>() {
            @Override
            public boolean match(AssetInfo data) {
                return data.asset_type.equals(assetType);
            }
        });
        return item == null ? 0.0 : item.ratio;
    }

    /**
     * Child-allocation version of getPortfolioDetailAsset. It returns the ratio of the matching
     * item, or 0.0.
     */
    private double getPortfolioDetailAssetFromChild(String assetType) {
        if(childData == null) return 0.0;

        APIMainAssetAllocation.AssetItem item = CollectionUtils2.find(childData.getAsset_list(), new CollectionUtils2.Predicate<APIMainAssetAllocation.AssetItem>() {
            @Override
            public boolean match(APIMainAssetAllocation.AssetItem data) {
                return data.getAsset_type().equals(assetType);
            }
        });
        return item == null ? 0.0 : item.getRatio();
    }

    /**
     * Must run after view is inflated, because every lookup below goes through it.
     */
    private void initLayout() {
        pieAssetTypeGraph = (PieGraph) view.findViewById(R.id.pie_asset_type_graph);
        pieAssetTypeGraph.setAlpha(1);

        // Each category row opens its detail on click. It also feeds its touch events to
        // downTouchListener as though they came from layout_percent. Returning false keeps the
        // row's own click handling going.
        for(AppState.AssetCategory category : AppState.AssetCategory.values()) {
            view.findViewById(category.getLayoutViewResID()).setOnClickListener(openDetailListener);
            view.findViewById(category.getLayoutViewResID()).setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    downTouchListener.onTouch(view.findViewById(R.id.layout_percent), event);
                    return false;
                }
            });
        }

        // Onboarding stages are compared by index. Any stage before first_trade_approved shows the
        // reset button and hides the after-contract section. Later stages do the reverse and also
        // hide the bottom view.
        if(AppState.onboardingStatus.getIndex() < AppState.OnboardingStatus.first_trade_approved.getIndex()) {
            view.findViewById(R.id.layout_after_contract).setVisibility(View.GONE);
            view.findViewById(R.id.layout_button_inner_portfolio_reset).setVisibility(View.VISIBLE);
        } else {
            view.findViewById(R.id.view_bottom).setVisibility(View.GONE);
            view.findViewById(R.id.layout_after_contract).setVisibility(View.VISIBLE);
            view.findViewById(R.id.layout_button_inner_portfolio_reset).setVisibility(View.GONE);
        }

        setTouchListeners();
    }

    /**
     * Reports only whether the request succeeded. The status code and response body are ignored,
     * so any failure counts as "not available".
     */
    private void requestPortfolioChangeAvailable(final Consumer<Boolean> action1) {
        APIPortfolioChangeAvailable.Request req = new APIPortfolioChangeAvailable.Request();
        req.send(new ApiClient.ResultCallback<APIPortfolioChangeAvailable.Response>() {
            @Override
            public void onSuccess(int statusCode, APIPortfolioChangeAvailable.Response response) {
                action1.run(true);
            }

            @Override
            public void onFailure(int statusCode, APIPortfolioChangeAvailable.Response response) {
                action1.run(false);
            }
        });
    }

    /**
     * Returns early if the response carries no data, or if the view or activity is gone. This
     * matters because the request callback can arrive after the fragment has been torn down.
     */
    private void setData(APIMainAssetAllocation.Response response) {
        if(response == null || response.getData() == null) return;
        if(view == null || getActivity() == null) return;

        pieAssetTypeGraph.setAlpha(1);
        pieAssetTypeGraph.setVisibility(View.VISIBLE);
        // Stores the data before the redraw, because updateAssetTypeGraph and updateAssetInfo read
        // childData through the lookup methods. Clearing isAnimationDid lets the gauges animate
        // again with the new figures.
        childData = response.getData();
        isAnimationDid = false;
        updateAssetTypeGraph();
        updateAssetInfo();

        ((TextView) view.findViewById(R.id.text_portfolio_title)).setText(childData.getPortfolio_description().replace("\n", " "));
        ((TextView) view.findViewById(R.id.text_portfolio_message)).setText(childData.getPortfolio_title());

        // Glide is tied to this fragment, so the image load follows the fragment's lifecycle.
        Glide.with(this)
                .load(childData.getCycle_url())
                .into((ImageView) view.findViewById(R.id.img_cycle_img));
        ((TextView) view.findViewById(R.id.text_cycle_type)).setText(childData.getCycle_type());
        ((TextView) view.findViewById(R.id.text_cycle_comment)).setText(childData.getCycle_comment());
    }

    /**
     * Resets every gauge to zero width and its label to zero, except that a value of exactly 100.0
     * shows "100 %" at once. Only the animated path grows the bars to their values.
     */
    private void setGuegeView(boolean animate) {
        if(getContext() == null) {
            return;
        }

        // Resets the chart's animation angle so startAnimation below redraws it from the
        // beginning.
        pieAssetTypeGraph.setAnimationAngle(0);

        for(AppState.AssetCategory category : AppState.AssetCategory.values()) {
            final double finalValue = portfolioType == AppState.PortfolioType.child
                    ? getPortfolioDetailAssetFromChild(category.toString())
                    : getPortfolioDetailAsset(category.toString());

            int color = ContextCompat.getColor(getContext(), category.getColor());
            if(view.findViewById(category.getGuegeViewResID()) != null) {
                final GuegeBarView guegeView =  (GuegeBarView) view.findViewById(category.getGuegeViewResID());
                guegeView.setBackgroundColorResource(color);
                final FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) guegeView.getLayoutParams();
                // Full bar width is the parent's current pixel width. It is read before the layout
                // change below, and it is zero if the parent has not been laid out yet.
                final int maxWidth = ((View)guegeView.getParent()).getWidth();

                params.width = 0;
                guegeView.setLayoutParams(params);
                guegeView.setVisibility(View.VISIBLE);
                final TextView textView = (TextView) view.findViewById(category.getTextViewResID());
                textView.setText(finalValue == 100.0 ? "100 %" : (StringUtils.toDoubleStringPoint(0.0) + " %"));

                if(animate) {
                    pieAssetTypeGraph.startAnimation(500);
                    ValueAnimator valueAnimator = ValueAnimator.ofFloat(0.0f, 1.0f);
                    valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator animation) {
                            float fraction = (float)animation.getAnimatedValue();
                            // The width is the value's share of the parent scaled by animation
                            // progress. For example, with a parent 600 px wide, a value of 25 and
                            // a fraction of 0.5, the result is 600 × 0.25 × 0.5 = 75 px.
                            params.width = (int) ((double) (maxWidth * (finalValue / 100)) * fraction);
                            guegeView.setLayoutParams(params);
                            // The label counts up alongside the bar. A value of exactly 100.0
                            // stays "100 %" throughout.
                            textView.setText(finalValue == 100.0 ? "100 %" : (StringUtils.toDoubleStringPoint(finalValue * fraction) + " %"));
                        }
                    });
                    valueAnimator.addListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            // Every category's animator sets the flag when it ends. After that,
                            // setSelectPage no longer replays the gauges until new data clears it.
                            isAnimationDid = true;
                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {

                        }

                        @Override
                        public void onAnimationRepeat(Animator animation) {

                        }
                    });
                    valueAnimator.setDuration(500);
                    valueAnimator.start();
                }
            }
        }
    }

    /**
     * The detail buttons and the stock, bond and cash labels pass their touches to upTouchListener
     * while still handling their own clicks. The summary and percent layouts use the touch
     * listeners directly.
     */
    private void setTouchListeners() {
        view.findViewById(R.id.layout_portfolio_summary_info).setOnTouchListener(upTouchListener);
        view.findViewById(R.id.layout_percent).setOnTouchListener(downTouchListener);

        view.findViewById(R.id.button_show_detail_1).setOnTouchListener(sendUpTouchListener);
        view.findViewById(R.id.button_show_detail_2).setOnTouchListener(sendUpTouchListener);
        view.findViewById(R.id.button_show_detail_3).setOnTouchListener(sendUpTouchListener);

        view.findViewById(R.id.text_stock).setOnClickListener(showDetailPortfolio);
        view.findViewById(R.id.text_bond).setOnClickListener(showDetailPortfolio);
        view.findViewById(R.id.usd_cash).setOnClickListener(showDetailPortfolio);

        view.findViewById(R.id.text_stock).setOnTouchListener(sendUpTouchListener);
        view.findViewById(R.id.text_bond).setOnTouchListener(sendUpTouchListener);
        view.findViewById(R.id.usd_cash).setOnTouchListener(sendUpTouchListener);

        // Opens an article whose URL and title come from the bundled text info.
        view.findViewById(R.id.layout_cycle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ContentsArticle article = new ContentsArticle();
                article.url = Asset.data().getTextInfo(getActivity()).text_info.cycle_detail_url;
                article.title = Asset.data().getTextInfo(getActivity()).text_info.cycle_detail_title;
                ((AIMBaseActivity) getActivity()).pushFragment(new ContentsDetailFragment(article));
            }
        });

        view.findViewById(R.id.button_inner_portfolio_reset).setOnClickListener(new OneClickListener() {
            @Override
            protected void onOneClick(View view) {
                // Stages before aim_fee_complete go straight to the survey. Stages before
                // is_require_order_accept need a single-portfolio account and a successful server
                // check. Every later stage shows the error dialog.
                if(AppState.onboardingStatus.getIndex() < AppState.OnboardingStatus.aim_fee_complete.getIndex()) {
                    doSurvey();
                } else if(AppState.onboardingStatus.getIndex() < AppState.OnboardingStatus.is_require_order_accept.getIndex()) {
                    // Multi-portfolio accounts get the error dialog without any request being
                    // sent.
                    if(AppState.isMultiPortfolio) {
                        showAccountErrorDialog();
                        return;
                    }

                    requestPortfolioChangeAvailable(new Consumer<Boolean>() {
                        @Override
                        public void run(Boolean result) {
                            if(result) {
                                doSurvey();
                            } else {
                                showAccountErrorDialog();
                            }
                        }
                    });
                } else {
                    showAccountErrorDialog();
                }
            }
        });
    }

    /**
     * Both listeners are empty, so the dialog only shows the portfolio-change error title and
     * message.
     */
    private void showAccountErrorDialog() {
        CommonDialog dialog = new CommonDialog((AIMBaseActivity) getActivity());
        dialog.titleOneButton(new CommonDialog.OkCancelListener() {
                @Override
                public void okClick() {
                }

                @Override
                public void cancelClick() {
                }
            }).setMessage(getString(R.string.popup_portfolio_change_error_title), getString(R.string.popup_portfolio_change_error_content))
            .show(false, "portfolio_change_error");
    }

    private void updateAssetInfo() {
        for(AppState.AssetGroup group : AppState.AssetGroup.values()) {
            ((TextView) view.findViewById(group.getTextViewResID())).setText(StringUtils.toDoubleStringPoint((portfolioType == AppState.PortfolioType.child ? getPortfolioDataFromChild(group) : getPortfolioData(group))) + " %");
        }
    }

    /**
     * Rebuilds the donut from scratch, with one slice per AssetCategory in enum order. That
     * ordering is what lets a slice index map back to a category in the click handler below.
     */
    private void updateAssetTypeGraph() {
        if(getContext() == null) {
            return;
        }

        pieAssetTypeGraph.removeSlices();
        pieAssetTypeGraph.setAnimationAngle(0);

        List<Double> valueList = new ArrayList<>();
        for(AppState.AssetCategory category : AppState.AssetCategory.values()) {

            double finalValue = portfolioType == AppState.PortfolioType.child
                    ? getPortfolioDetailAssetFromChild(category.toString())
                    : getPortfolioDetailAsset(category.toString());

            int color = ContextCompat.getColor(getContext(), category.getColor());
            valueList.add(finalValue);

            ((TextView) view.findViewById(category.getTextViewResID())).setText(StringUtils.toDoubleStringPoint(finalValue) + " %");
            PieSlice slice = new PieSlice();
            slice.setColor(color);
            // Adding the tiny constant keeps a category at 0.0 as a slice value above zero. For
            // large ratios it is lost in float rounding, so those values are unchanged.
            slice.setValue((float) (finalValue + 0.0000000000001f));
            pieAssetTypeGraph.addSlice(slice);
            // The same handler is set again on each pass, so the last one stays. A slice tap
            // clicks the matching category row, and indexes outside the enum range are ignored.
            pieAssetTypeGraph.setOnSliceClickedListener(new OnSliceClickedListener() {
                @Override
                public void onClick(int index) {
                    if(index < 0) {
                        return;
                    }

                    if(index >= AppState.AssetCategory.values().length) {
                        return;
                    }

                    view.findViewById(AppState.AssetCategory.values()[index].getLayoutViewResID()).performClick();
                }
            });
            // This re-binds the same row listeners that initLayout attaches.
            view.findViewById(category.getLayoutViewResID()).setOnClickListener(openDetailListener);
            view.findViewById(category.getLayoutViewResID()).setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    downTouchListener.onTouch(view.findViewById(R.id.layout_percent), event);
                    return false;
                }
            });
        }

        // The inner-circle ratio is applied 50 ms later on the main thread. It is skipped if the
        // fragment has left its activity by then.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if(getActivity() == null) {
                    return;
                }
                pieAssetTypeGraph.setInnerCircleRatio(178);
            }
        }, 50);
    }

    /**
     * Builds seven standard questions, plus an age question for device logins. It pushes the
     * survey, then on completion the purpose pager, whose task pushes the portfolio-building
     * screen with the collected answers.
     */
    public void doSurvey() {
        if(getActivity() == null) {
            return;
        }

        QuestionsData questions = Asset.data().getQuestions(getContext());

        ArrayList<QuestionsData.QuestionListData> questionList = new ArrayList<>();
        questionList.add(questions.prior_investment_1);
        questionList.add(questions.prior_investment_2);

        questionList.add(questions.occupation);
        questionList.add(questions.annual_income);
        questionList.add(questions.total_asset_amount);
        questionList.add(questions.target_period);
        questionList.add(questions.investment_priority);

        if(AppState.LoginType.device.toString().equals(AppState.getLoginType(getContext()))) {
            questionList.add(questions.age);
        }

        SurveyBaseFragment frag = SurveyBaseFragment.build(questionList, new SurveyRegisterInfo(), new Consumer<SurveyRegisterInfo>() {
            @Override
            public void run(final SurveyRegisterInfo surveyRegisterInfo) {
                if(getActivity() == null) {
                    return;
                }

                ((AIMBaseActivity) getActivity()).pushFragment(new SurveyPurposePagerFragment(surveyRegisterInfo, new Task() {
                    @Override
                    public void run() {
                        ((AIMBaseActivity) getActivity()).pushFragment(new PortfolioBuildingInProgressFragment(surveyRegisterInfo, null));
                    }
                }));
            }
        });

        // Checks the activity again after loading the questions and building the survey fragment,
        // before pushing it.
        if(getActivity() == null) {
            return;
        }

        ((AIMBaseActivity) getActivity()).pushFragment(frag);
    }

    /**
     * Inflates without a parent and stores the result in the inherited view field. initLayout
     * depends on that field.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_main_portfolio_tab, null);

        initLayout();

        return view;
    }

    @Override
    public void setMotherViewVisible(int visible) {
        view.findViewById(R.id.layout_mother).setVisibility(visible);
    }

    /**
     * Does nothing before the view is built. Gauges animate only once for each data load, unless
     * new data clears isAnimationDid.
     */
    @Override
    public void setSelectPage(boolean animate) {
        if(pieAssetTypeGraph == null) {
            return;
        }

        if(!isAnimationDid) {
            setGuegeView(animate);
        }
    }

    /**
     * Stores the data first, so the gauge lookups can use it even when the view or activity is not
     * ready yet.
     */
    @Override
    public void updateData(APIMainInfo.MainData data) {
        mainData = data;
        if(view == null) {
            return;
        }

        if(data == null) {
            return;
        }

        if(getActivity() == null) {
            return;
        }

        pieAssetTypeGraph.setAlpha(1);
        pieAssetTypeGraph.setVisibility(View.VISIBLE);
        // Clears the flag so the next page selection replays the gauges for this data.
        isAnimationDid = false;
        updateAssetTypeGraph();
        updateAssetInfo();

        ((TextView) view.findViewById(R.id.text_portfolio_title)).setText(data.portfolio_description.replace("\n", " "));
        ((TextView) view.findViewById(R.id.text_portfolio_message)).setText(data.portfolio_title);

        Glide.with(this)
                .load(data.cycle_url)
                .into((ImageView) view.findViewById(R.id.img_cycle_img));
        ((TextView) view.findViewById(R.id.text_cycle_type)).setText(data.cycle_type);
        ((TextView) view.findViewById(R.id.text_cycle_comment)).setText(data.cycle_comment);
    }

    /**
     * Handles only the child type. It ignores the passed data and childPortfolio and fetches the
     * allocation for that type itself.
     */
    @Override
    public void updateData(APIMainInfo.MainData data,
                           APIMainInfoChild.ChildPortfolio childPortfolio,
                           final AppState.PortfolioType portfolioType) {

        if(portfolioType != AppState.PortfolioType.child) {
            return;
        }

        isAnimationDid = false;
        APIMainAssetAllocation.Request request = new APIMainAssetAllocation.Request(portfolioType.toString());
        request.send(new ApiClient.ResultCallback<APIMainAssetAllocation.Response>() {
            @Override
            public void onSuccess(int statusCode, APIMainAssetAllocation.Response response) {
                // Switches portfolioType only on success, so lookups in setData read childData. A
                // failed request leaves both the type and the display unchanged.
                MainPortfolioTabFragment.this.portfolioType = portfolioType;
                setData(response);
            }

            @Override
            public void onFailure(int statusCode, APIMainAssetAllocation.Response response) {
            }
        });
    }


    /**
     * Finds the category whose name equals the clicked view's tag. Cash opens the cash detail.
     * Other categories open the portfolio detail, in sample mode before the first trade is
     * approved.
     */
    private View.OnClickListener openDetailListener = new OneClickListener() {
        @Override
        public void onOneClick(View v) {
            if(getActivity() == null) {
                return;
            }

            AppState.AssetCategory category = CollectionUtils2.find(AppState.AssetCategory.values(), new CollectionUtils2.Predicate<AppState.AssetCategory>() {
                @Override
                public boolean match(AppState.AssetCategory data) {
                    return data.toString().equals(v.getTag());
                }
            });

            if(category == AppState.AssetCategory.usd_cash) {
                ((AIMBaseActivity) getActivity()).pushFragment(new PortfolioCashDetailFragment(portfolioType, category));
                return;
            }

            if(AppState.onboardingStatus.getIndex() < AppState.OnboardingStatus.first_trade_approved.getIndex()) {
                ((AIMBaseActivity) getActivity()).pushFragment(new PortfolioDetailFragment(portfolioType, category).setSample(true));
            } else {
                ((AIMBaseActivity) getActivity()).pushFragment(new PortfolioDetailFragment(portfolioType, category));
            }
        }
    };

    /**
     * Collects every category whose name contains the tag. For example, a tag that appears in two
     * category names passes both to the detail screen. The first match alone decides whether the
     * cash screen opens instead.
     */
    private View.OnClickListener showDetailPortfolio = new OneClickListener(){
        @Override
        protected void onOneClick(View v) {
            if(getActivity() == null) {
                return;
            }

            final ArrayList<AppState.AssetCategory> categories = CollectionUtils2.filter(AppState.AssetCategory.values(), new CollectionUtils2.Predicate<AppState.AssetCategory>() {
                @Override
                public boolean match(AppState.AssetCategory data) {
                    return data.toString().contains((String) v.getTag());
                }
            });

            if(categories.get(0) == AppState.AssetCategory.usd_cash) {
                ((AIMBaseActivity) getActivity()).pushFragment(new PortfolioCashDetailFragment(portfolioType, categories.get(0)));
                return;
            }

            ((AIMBaseActivity) getActivity()).pushFragment(new PortfolioDetailFragment(portfolioType, categories));
        }
    };

    /**
     * Forwards the event to upTouchListener but returns false, so the touched view still gets its
     * own press and click handling.
     */
    private View.OnTouchListener sendUpTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            upTouchListener.onTouch(v, event);
            return false;
        }
    };

    /**
     * Claims ACTION_DOWN so later events of the gesture reach it. On a move it computes velocity
     * in pixels per millisecond, and on release it recycles the tracker.
     */
    private View.OnTouchListener upTouchListener = new View.OnTouchListener() {
        private VelocityTracker veloTracker;

        // Returns the tracker to its pool and clears the reference, so the next touch obtains a
        // fresh one.
        private void setVeloRecycle(){
            if(veloTracker != null) {
                veloTracker.recycle();
                veloTracker = null;
            }
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if(veloTracker == null) {
                veloTracker = VelocityTracker.obtain();
            }
            veloTracker.addMovement(event);
            switch (event.getAction()){
                case MotionEvent.ACTION_DOWN:
                    return true;
                case MotionEvent.ACTION_MOVE:
                    veloTracker.computeCurrentVelocity(1);
                    break;
                case MotionEvent.ACTION_UP:
                    setVeloRecycle();
                    break;
            }
            return false;
        }

    };

    /**
     * Works the same way as upTouchListener but keeps its own tracker. Category rows and
     * layout_percent share it, so their gestures feed one tracker.
     */
    private View.OnTouchListener downTouchListener = new View.OnTouchListener() {
        private VelocityTracker veloTracker;

        // Recycles and clears this listener's tracker when a gesture ends, so the next one starts
        // with a new tracker.
        private void setVeloRecycle(){
            if(veloTracker != null) {
                veloTracker.recycle();
                veloTracker = null;
            }
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if(veloTracker == null) {
                veloTracker = VelocityTracker.obtain();
            }
            veloTracker.addMovement(event);
            switch (event.getAction()){
                case MotionEvent.ACTION_DOWN:
                    return true;
                case MotionEvent.ACTION_MOVE:
                    veloTracker.computeCurrentVelocity(1);
                    break;
                case MotionEvent.ACTION_UP:
                    setVeloRecycle();
                    break;
            }
            return false;
        }

    };
}
