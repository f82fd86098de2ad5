/*
 * Shows a portfolio's asset breakdown from mainData. For each AppState.AssetCategory, it looks up
 * that category's ratio in mainData.asset_list, adds a slice to the donut PieGraph, and writes a
 * percentage label. After a 50 ms post, it reveals the donut and sizes each category's gauge bar
 * in proportion to its ratio, animated over 500 ms once onboarding has reached portfolio_complete.
 * Tapping a slice or a category row opens a detail fragment for that category, the cycle area
 * opens an article, and the reset button starts a chain of fragments: survey, then purpose pager,
 * then building in progress. Setup runs from setContent.
 */
package co.garrivio.android.scene.fragment;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.support.AppState;
import app.support.CollectionUtils2;
import app.support.Consumer;
import app.support.StringUtils;
import app.support.Task;

import co.garrivio.android.R;
import co.garrivio.android.data.Asset;
import co.garrivio.android.model.api.main.APIMainInfo;
import co.garrivio.android.model.data.AssetInfo;
import co.garrivio.android.model.data.QuestionsData;
import co.garrivio.android.model.data.SurveyRegisterInfo;
import co.garrivio.android.scene.base.AIMBaseActivity;
import co.garrivio.android.scene.base.AIMBaseFragment;
import co.garrivio.android.scene.base.OneClickListener;
import co.garrivio.android.scene.base.view.GuegeBarView;
import co.garrivio.android.scene.base.view.observable.ObservableScrollView;
import co.garrivio.android.scene.donutchart.OnSliceClickedListener;
import co.garrivio.android.scene.donutchart.PieGraph;
import co.garrivio.android.scene.donutchart.PieSlice;
import co.garrivio.android.scene.fragment.portfolio.PortfolioBuildingInProgressFragment;
import co.garrivio.android.scene.fragment.portfolio.PortfolioCashDetailFragment;
import co.garrivio.android.scene.fragment.portfolio.PortfolioDetailFragment;
import co.garrivio.android.scene.fragment.survey.SurveyBaseFragment;
import co.garrivio.android.scene.fragment.survey.SurveyPurposePagerFragment;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

import contents.ContentsArticle;

public class PortfolioAssetDetailFragment extends AIMBaseFragment {
    private PieGraph pieAssetTypeGraph = null;
    /**
     * Supplied through the second constructor; initLayout reads its title, description and cycle
     * fields directly.
     */
    private APIMainInfo.MainData mainData = null;

    /**
     * Captured from AppState when the fragment is created, and passed to whichever detail fragment
     * is opened.
     */
    private AppState.PortfolioType portfolioType = AppState.portfolioType;

    @SuppressLint("ValidFragment")
    public PortfolioAssetDetailFragment() {
    }

    @SuppressLint("ValidFragment")
    public PortfolioAssetDetailFragment(APIMainInfo.MainData mainData) {
        this.mainData = mainData;
    }

    /**
     * Finds the asset_list entry whose asset_type equals the category's toString() and returns its
     * ratio, which the gauges treat as a percentage (divided by 100). Returns 0 when mainData is
     * null.
     */
    private double getPortfolioDetailAsset(final String assetType) {
        if (mainData == null) return 0;
        AssetInfo assetInfo = CollectionUtils2.find(mainData.asset_list, new CollectionUtils2.Predicate<AssetInfo>() {
            @Override
            public boolean match(AssetInfo value) {
                return value.asset_type.equals(assetType);
            }
        });

        return assetInfo.ratio;
    }

    private void initLayout(){
        pieAssetTypeGraph = (PieGraph) view.findViewById(R.id.pie_asset_type_graph);
        // The donut starts fully transparent and is revealed by setDonutView only after its slices
        // have been rebuilt.
        pieAssetTypeGraph.setAlpha(0.0f);
        updateAssetTypeGraph();
        ((TextView)view.findViewById(R.id.text_portfolio_title)).setText(mainData.portfolio_description.replace("\n"," "));
        ((TextView)view.findViewById(R.id.text_portfolio_message)).setText(mainData.portfolio_title);
        ImageView imageView = (ImageView) view.findViewById(R.id.img_cycle_img);
        Glide.with(this).load(mainData.cycle_url).into(imageView);
        ((TextView)view.findViewById(R.id.text_cycle_type)).setText(mainData.cycle_type);
        ((TextView)view.findViewById(R.id.text_cycle_comment)).setText(mainData.cycle_comment);
        view.findViewById(R.id.button_inner_portfolio_reset).setOnClickListener(resetClickListener);
        // Opens a ContentsDetailFragment whose url and title come from the cycle detail entries in
        // the bundled text info.
        view.findViewById(R.id.layout_cycle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ContentsArticle article = new ContentsArticle();
                article.url = Asset.data().getTextInfo(getActivity()).text_info.cycle_detail_url;
                article.title = Asset.data().getTextInfo(getActivity()).text_info.cycle_detail_title;
                pushFragment(new ContentsDetailFragment(article));
            }
        });
    }

    /**
     * Hides the graph, clears its slices and resets its animation angle before rebuilding, so
     * calling this again does not stack slices. Labels are first set to the full ratio here;
     * setGuegeView later resets them to 0 and fills them in again.
     */
    private void updateAssetTypeGraph(){

        if (getContext() == null) return;

        pieAssetTypeGraph.setVisibility(View.INVISIBLE);
        pieAssetTypeGraph.removeSlices();
        pieAssetTypeGraph.setAnimationAngle(0);

        final ArrayList<Double> assetDetailList = new ArrayList<>();
        for (final AppState.AssetCategory assetCategory : AppState.AssetCategory.values()) {
            final double assetValue = getPortfolioDetailAsset(assetCategory.toString());
            int color = ContextCompat.getColor(getContext(),assetCategory.getColor());

            assetDetailList.add(assetValue);

            PieSlice slice = new PieSlice();
            slice.setColor(color);
            // Adding 1.0e-13 keeps every slice value above zero, even for a category whose ratio
            // is 0.
            slice.setValue((float) (assetValue + 1.0e-13f));
            pieAssetTypeGraph.addSlice(slice);

            // The same listener is set again on each pass and the last one wins. Slices are added
            // in AssetCategory.values() order, so slice index i forwards a click to the row layout
            // of the i-th category; indices out of range are ignored.
            pieAssetTypeGraph.setOnSliceClickedListener(new OnSliceClickedListener() {
                @Override
                public void onClick(int index) {
                    if( index < 0 ) return ;
                    if( index >= AppState.AssetCategory.values().length ) return;
                    view.findViewById(AppState.AssetCategory.values()[index].getLayoutViewResID()).performClick();
                }
            });

            // Only categories whose label view exists in this layout get a row click listener and
            // a label.
            if (view.findViewById(assetCategory.getTextViewResID()) != null) {
                view.findViewById(assetCategory.getLayoutViewResID()).setOnClickListener(openDetailListener);
                final TextView textView = (TextView) view.findViewById(assetCategory.getTextViewResID());
                textView.setText(StringUtils.toDoubleStringPoint(assetValue) + " %");
                textView.setTextColor(color);
            }
        }

        // Runs 50 ms later on the main thread and is skipped if the fragment is no longer attached
        // to an activity by then.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                if (getActivity() == null) return;

                setDonutView();
                setGuegeView(true);

            }
        }, 50);
    }

    /**
     * Makes the graph, hidden and transparent during the rebuild, visible and opaque.
     */
    private void setDonutView(){
        pieAssetTypeGraph.setInnerCircleRatio(178);
        pieAssetTypeGraph.setVisibility(View.VISIBLE);
        pieAssetTypeGraph.setAlpha(1.0f);
    }

    /**
     * For each category with a gauge view, the bar starts at width 0 and the label at "0 %". The
     * final width is the parent width times ratio/100; for example, a parent of 400 px and a ratio
     * of 25 gives 100 px. Before onboarding reaches portfolio_complete, the bar jumps straight to
     * that width. After it, the bar grows only when hasAnimation is true.
     */
    private void setGuegeView(boolean hasAnimation){
        if (getContext() == null) return;

        pieAssetTypeGraph.setAnimationAngle(0);


        for (final AppState.AssetCategory assetCategory : AppState.AssetCategory.values()) {
            final double assetValue = getPortfolioDetailAsset(assetCategory.toString());

            int color = ContextCompat.getColor(getContext(),assetCategory.getColor());
            if (view.findViewById(assetCategory.getGuegeViewResID()) != null) {
                final GuegeBarView guegeView = (GuegeBarView) view.findViewById(assetCategory.getGuegeViewResID());
                guegeView.setBackgroundColorResource(color);
                final FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) guegeView.getLayoutParams();

                // The parent's measured width is the 100% reference for the bar.
                final int maxWidth = ((View) guegeView.getParent()).getWidth();
                params.width = 0;
                guegeView.setLayoutParams(params);
                guegeView.setVisibility(View.VISIBLE);
                final TextView textView = (TextView) view.findViewById(assetCategory.getTextViewResID());
                textView.setText(StringUtils.toDoubleStringPoint(0) + " %");
                if (AppState.onboardingStatus.getIndex() < AppState.OnboardingStatus.portfolio_complete.getIndex()) {
                    // The pie animation starts with 0 duration here and 500 ms in the animated
                    // branch, matching the bars. It is started once per category that has a gauge
                    // view.
                    pieAssetTypeGraph.startAnimation(0);
                    params.width = (int)(maxWidth *(assetValue / 100));
                    guegeView.setLayoutParams(params);
                    // A ratio of exactly 100 is written as "100 %" rather than run through the
                    // formatter.
                    textView.setText(assetValue == 100 ? "100 %" : StringUtils.toDoubleStringPoint(assetValue) + " %");

                } else {
                    if(hasAnimation) {
                        pieAssetTypeGraph.startAnimation(500);
                        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0.0f, 1.0f);
                        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                            @Override
                            public void onAnimationUpdate(ValueAnimator animation) {
                                float value = (float) animation.getAnimatedValue();
                                // The animated fraction runs from 0 to 1 and scales both width and
                                // label; for example, a fraction of 0.5 with ratio 40 and a 400 px
                                // parent gives 80 px and a label of 20 %.
                                params.width = (int) ((maxWidth * (assetValue / 100)) * value);
                                guegeView.setLayoutParams(params);
                                textView.setText(assetValue == 100 ? "100 %" : StringUtils.toDoubleStringPoint(assetValue * value) + " %");
                            }
                        });
                        valueAnimator.addListener(new Animator.AnimatorListener() {
                            @Override
                            public void onAnimationStart(Animator animation) {

                            }

                            @Override
                            public void onAnimationEnd(Animator animation) {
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
    }

    /**
     * Builds a fixed list of survey questions from the bundled questions data, adding the age
     * question only for device login. When the survey completes, it pushes the purpose pager with
     * the filled register info. When the pager's task runs, it pushes the building-in-progress
     * fragment with that same info.
     */
    private OneClickListener resetClickListener = new OneClickListener() {
        @Override
        protected void onOneClick(View v) {
            if(getActivity() == null) return ;

            QuestionsData questionsData = Asset.data().getQuestions(getContext());

            ArrayList<QuestionsData.QuestionListData> questionList = new ArrayList<>();

            questionList.add(questionsData.prior_investment_1);
            questionList.add(questionsData.prior_investment_2);
            questionList.add(questionsData.occupation);
            questionList.add(questionsData.annual_income);
            questionList.add(questionsData.total_asset_amount);
            questionList.add(questionsData.target_period);
            questionList.add(questionsData.investment_priority);
            if( AppState.LoginType.device.toString().equals(AppState.getLoginType(getContext())) ){
                questionList.add(questionsData.age);
            }


            final SurveyRegisterInfo surveyRegisterInfo = new SurveyRegisterInfo();
            final SurveyBaseFragment surveyBaseFragment = SurveyBaseFragment.build(questionList, surveyRegisterInfo, new Consumer<SurveyRegisterInfo>() {
                @Override
                public void run(final SurveyRegisterInfo value) {
                    ((AIMBaseActivity)getActivity()).pushFragment(new SurveyPurposePagerFragment( value, new Task() {
                        @Override
                        public void run() {
                            ((AIMBaseActivity)getActivity()).pushFragment(new PortfolioBuildingInProgressFragment(value,null) );
                        }
                    }));
                }
            });

            // The survey is pushed only if the fragment is still attached.
            if( getActivity() != null ) ((AIMBaseActivity)getActivity()).pushFragment(surveyBaseFragment);
        }
    };

    /**
     * Maps the clicked row to a category by comparing the view's tag with each category's
     * toString(). usd_cash opens the cash detail screen; any other result, including no match
     * (null), opens PortfolioDetailFragment marked as a sample.
     */
    private View.OnClickListener openDetailListener = new OneClickListener() {
        @Override
        public void onOneClick(View v) {
            if(getActivity() == null) return ;

            final AppState.AssetCategory assetCategory = CollectionUtils2.find(AppState.AssetCategory.values(), new CollectionUtils2.Predicate<AppState.AssetCategory>() {
                @Override
                public boolean match(AppState.AssetCategory value) {
                    if( value.toString().equals( v.getTag() )) return true;
                    return false;
                }
            });

            if( assetCategory == AppState.AssetCategory.usd_cash ) {
                ((AIMBaseActivity) getActivity()).pushFragment(new PortfolioCashDetailFragment(portfolioType, assetCategory));
            } else {
                ((AIMBaseActivity) getActivity()).pushFragment(new PortfolioDetailFragment(portfolioType, assetCategory).setSample(true));
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.setContentView(inflater, R.layout.fragment_portfolio_asset_detail);

        return view;
    }

    @Override
    public void setContent() {
        // Binds the header to the scroll view, sets the status bar colour, then builds the whole
        // layout.
        headerView.setScrollView((ObservableScrollView)view.findViewById(R.id.scroll_view_asset));

        setStatusbarResID(R.color.statusbar_anv);

        initLayout();
    }
}
