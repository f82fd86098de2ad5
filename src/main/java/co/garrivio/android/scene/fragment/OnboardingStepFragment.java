/*
 * Builds a vertical list of onboarding step cells from the step asset data and marks each one as
 * current, done or upcoming by comparing its type with the app-wide onboarding status. setContent
 * calls initLayout, which asks getStepView for one cell per step; getStepView then calls
 * selectView or unSelectView to style that cell. selectView records the current cell in
 * selectStepView and may start a looping fade held in vaTodayBar, which onDestroyView stops. A
 * delayed task then measures the cells above the current one and scrolls there, while each cell's
 * button label and click action follow AppState.onboardingStatus.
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
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.support.AnalyticsTracker;
import app.support.AppState;
import app.support.CommonDialog;
import app.support.DisplayHelper;

import co.garrivio.android.R;
import co.garrivio.android.data.Asset;
import co.garrivio.android.data.StepInfo;
import co.garrivio.android.scene.activity.PortfolioMainActivity;
import co.garrivio.android.scene.base.AIMBaseActivity;
import co.garrivio.android.scene.base.AIMBaseFragment;
import co.garrivio.android.scene.base.ActivityManager;
import co.garrivio.android.scene.base.HeaderView;
import co.garrivio.android.scene.base.OneClickListener;
import co.garrivio.android.scene.base.view.observable.ObservableScrollView;

import java.util.ArrayList;

public class OnboardingStepFragment extends AIMBaseFragment {
    /**
     * The cell styled by selectView, or null when no step matches the status; the delayed scroll
     * and getSelectViewTopMargin read it.
     */
    private View selectStepView = null;
    /**
     * The one animator that onDestroyView can reach; setPointAnimation replaces it each time a
     * fade half-cycle ends.
     */
    private ValueAnimator vaTodayBar = null;
    private ObservableScrollView scrollView = null;
    /**
     * No-op listener, registered so the header has a scroll listener to call.
     */
    private HeaderView.ScrollListener listener = new HeaderView.ScrollListener() {
        @Override
        public void onScrolLChanged(ObservableScrollView scrollView, int x, int y, int oldX, int oldY) {

        }

        @Override
        public void onEndScroll(ObservableScrollView scrollView) {

        }
    };

    @SuppressLint("ValidFragment")
    public OnboardingStepFragment() {
    }

    @Override
    public void onBackClick() {
        super.onBackClick();
    }

    @Override
    public boolean onBackPressed() {
        return super.onBackPressed();
    }

    @Override
    public void onDestroyView() {
        // Listeners are removed before cancel because cancel fires onAnimationEnd, and that
        // handler would start a fresh animator on the view being destroyed.
        if (vaTodayBar != null) {
            vaTodayBar.removeAllListeners();
            vaTodayBar.cancel();
            vaTodayBar = null;
        }
        super.onDestroyView();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setContentView(inflater, R.layout.fragment_onboarding_step);
        return view;
    }

    @Override
    public void setContent() {
        setStatusbarResID(R.color.statusbar_anv);
        initLayout();
    }

    /**
     * Sums the heights of the children at index 0 up to two places before the selected cell, then
     * adds 15dp. For example, with the selected cell at index 3 and heights 100, 120 and 90, i=1
     * adds 100, i=2 adds 120 and i=3 breaks, giving 220 plus 15dp. A selection at index 0 or 1
     * gives just the 15dp, and a cell that is not found sums every child but the last.
     */
    private int getSelectViewTopMargin() {
        if (selectStepView == null) {
            return 0;
        }

        LinearLayout layout = (LinearLayout) view.findViewById(R.id.layout_step_content_view);
        int sumTopMargin = 0;

        for (int i = 1; i < layout.getChildCount(); i++) {
            if (layout.getChildAt(i) != selectStepView) {
                sumTopMargin += layout.getChildAt(i - 1).getHeight();
            } else {
                break;
            }
        }

        return (int) (sumTopMargin + DisplayHelper.instance().dp2px(15F));
    }

    /**
     * Builds one cell, or returns null when the step type is not an onboarding status name.
     */
    private View getStepView(StepInfo step) {
        AppState.OnboardingStatus status = AppState.onboardingStatus;
        // aim_fee_complete is shown as contract_complete, so the contract step stays current and
        // the aim fee step counts as upcoming.
        if (status == AppState.OnboardingStatus.aim_fee_complete) {
            status = AppState.OnboardingStatus.contract_complete;
        }

        // Any status past management_amount_complete is clamped to it, so the management step
        // stays the current one for all later stages.
        if (status.getIndex() > AppState.OnboardingStatus.management_amount_complete.getIndex()) {
            status = AppState.OnboardingStatus.management_amount_complete;
        }

        String type = step.type;

        // Steps whose type is not an onboarding status are skipped
        try {
            // valueOf throws for an unknown name, and for a null type, so such steps fall through
            // to the catch and return null.
            AppState.OnboardingStatus stepStatus = AppState.OnboardingStatus.valueOf(type);
            View stepView = LayoutInflater.from(getContext()).inflate(R.layout.cell_onboarding_step, null);
            // Steps up to portfolio_complete lose the dotted line above them.
            if (stepStatus.getIndex() <= AppState.OnboardingStatus.portfolio_complete.getIndex()) {
                stepView.findViewById(R.id.layout_dotted_line_top).setVisibility(View.GONE);
            }

            // Steps from aim_fee_complete on show the second content block and drop the line below
            // them.
            if(stepStatus.getIndex() >= AppState.OnboardingStatus.aim_fee_complete.getIndex()) {
                stepView.findViewById(R.id.layout_select_content_2).setVisibility(View.VISIBLE);
                stepView.findViewById(R.id.layout_dotted_line_bottom).setVisibility(View.GONE);
            }

            // Index comparison: equal makes the step current, a status past the step marks it
            // done, and anything else leaves it upcoming.
            if (status.getIndex() == stepStatus.getIndex()) {
                selectView(stepView, step);
            } else if (status.getIndex() > stepStatus.getIndex()) {
                unSelectView(stepView, step, true);
            } else {
                unSelectView(stepView, step, false);
            }
            return stepView;
        } catch (Exception ignored) {

        }

        return null;
    }

    private void initLayout() {
        scrollView  = (ObservableScrollView) view.findViewById(R.id.scroll_step_view);
        headerView.setScrollListener(listener);
        headerView.setScrollView(scrollView);
        headerView.setTitle(getString(R.string.onboarding_step_title));


        // Cleared so a cell from an earlier build is never used as the scroll target.
        selectStepView = null;
        // Comparing the names gives the same result as comparing the enum constants. At this stage
        // the waiting-for-approval popup opens each time the layout is built.
        if(AppState.onboardingStatus.toString().equals(AppState.OnboardingStatus.management_amount_complete.toString())) {
            showPopup(true);
        }
        LinearLayout layout = (LinearLayout) view.findViewById(R.id.layout_step_content_view);
        // Clearing first keeps a second setContent call from adding duplicate cells.
        layout.removeAllViews();

        ArrayList<StepInfo> steps = Asset.data().getSteps(getContext()).onborading_step_list;

        for (int i = 0; i < steps.size(); i++) {
            View stepView = getStepView(steps.get(i));

            // Cells for unknown step types are skipped, so the list can hold fewer cells than
            // steps.
            if (stepView == null) {
                continue;
            }
            TextView title = (TextView) stepView.findViewById(R.id.text_step_title);
            TextView subTitle = (TextView) stepView.findViewById(R.id.text_step_sub_title);
            TextView content = (TextView) stepView.findViewById(R.id.text_step_content);
            TextView boldContent = (TextView) stepView.findViewById(R.id.text_step_bold_content);
            Button btnView = (Button) stepView.findViewById(R.id.button_step_bold_content);


            title.setText(steps.get(i).title);
            if(subTitle != null) {
                subTitle.setText(steps.get(i).subTitle);
            }
            if(content != null) {
                content.setText(steps.get(i).content);
            }
            if(boldContent != null) {
                // The bold text is made visible only when it is non-empty; otherwise the layout's
                // own visibility stays.
                if(steps.get(i).boldContent != null && !steps.get(i).boldContent.equals("")) {
                    boldContent.setVisibility(View.VISIBLE);
                }
                boldContent.setText(steps.get(i).boldContent);
            }


            // The label depends only on the global status, so every cell gets the same text.
            // "Order review" is used from management_amount_complete up to but not including
            // first_trade_approved, and only when no order acceptance is required.
            if(AppState.onboardingStatus.getIndex() >= AppState.OnboardingStatus.management_amount_complete.getIndex() && AppState.onboardingStatus.getIndex() < AppState.OnboardingStatus.first_trade_approved.getIndex() && !AppState.isRequireOrderAccept) {
                btnView.setText(getString(R.string.order_review));
            } else {
                if(AppState.onboardingStatus == AppState.OnboardingStatus.contract_complete) {
                    btnView.setText(getString(R.string.aim_fee_transferring));
                } else if(AppState.onboardingStatus == AppState.OnboardingStatus.aim_fee_complete) {
                    btnView.setText(getString(R.string.management_amount_transferring));
                } else if(AppState.onboardingStatus == AppState.OnboardingStatus.portfolio_complete) {
                    btnView.setText(getString(R.string.brokerage_acct_open));
                } else {
                    btnView.setText(getString(R.string.contract_with_aim));
                }
            }
            btnView.setOnClickListener(new OneClickListener() {
                @Override
                protected void onOneClick(View view) {
                    // The event name takes the status at click time, e.g.
                    // button_onboarding_step_contract_complete.
                    AnalyticsTracker.logEvent("button_onboarding_step_" + AppState.onboardingStatus.toString(), null, ActivityManager.instance().getCurrentActivity());

                    // The status is read again at click time, not at build time.
                    if(AppState.onboardingStatus == AppState.OnboardingStatus.management_amount_complete) {
                        pushUpFragment(new OrderListFragment());
                    } else {
                        // The activity runs its status action first, then this fragment is popped
                        // in either branch.
                        if (getActivity() instanceof PortfolioMainActivity) {
                            ((PortfolioMainActivity) getActivity()).runStatusAction();
                            popFragment();
                        } else {
                            popFragment();
                        }
                    }
                }
            });

            layout.addView(stepView);



            TextView bottomSubTitleView = (TextView) stepView.findViewById(R.id.text_step_sub_title_2);
            TextView bottomSubContentView = (TextView) stepView.findViewById(R.id.text_step_content_2);
            TextView bottomContentView = (TextView) stepView.findViewById(R.id.text_step_bottom_content);
            if(bottomSubTitleView != null) {
                bottomSubTitleView.setText(steps.get(i).bottomTitle);
            }
            if(bottomSubContentView != null) {
                bottomSubContentView.setText(steps.get(i).subContent);
            }
            if(bottomContentView != null) {
                bottomContentView.setText(steps.get(i).bottomContent);
            }
        }

        // Scroll to the selected step after a short delay
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                // getHeight returns 0 until the views have been laid out, which is why the
                // measurement runs 200 ms after the build instead of inline.
                if(selectStepView == null) {
                    return;
                }

                // No scroll is done for stages up to portfolio_complete.
                if(AppState.onboardingStatus.getIndex() <= AppState.OnboardingStatus.portfolio_complete.getIndex()) {
                    return;
                }

                int selectTopMargin = getSelectViewTopMargin();
                // Keeps the scroll offset from going negative.
                if(selectTopMargin < 0) {
                    selectTopMargin = 0;
                }
                scrollView.smoothScrollTo(0, selectTopMargin);
            }
        }, 200);
    }

    /**
     * Styles the current step, with a highlighted title and the select point, and stores the cell
     * in selectStepView.
     */
    private void selectView(View stepView, StepInfo step) {
        if(getActivity() == null) {
            return;
        }

        selectStepView = stepView;
        TextView textView = (TextView) stepView.findViewById(R.id.text_step_title);
        textView.setTextColor(getResources().getColor(R.color.aw));
        selectStepView.findViewById(R.id.point_select).setVisibility(View.VISIBLE);
        selectStepView.findViewById(R.id.point_select).setBackgroundResource(R.drawable.circle_add_deposit);
        // The same type already parsed in getStepView, so valueOf succeeds here.
        AppState.OnboardingStatus stepStatus = AppState.OnboardingStatus.valueOf(step.type);
        // Later steps show an image looked up by its drawable name. Earlier steps show a position
        // marker that pulses.
        if(stepStatus.getIndex() >= AppState.OnboardingStatus.aim_fee_complete.getIndex()) {
            selectStepView.findViewById(R.id.image_step_point).setVisibility(View.VISIBLE);
            ((ImageView) selectStepView.findViewById(R.id.image_step_point)).setImageResource(getResources().getIdentifier(step.selectImage, "drawable", getActivity().getPackageName()));

        } else {
            View view = selectStepView.findViewById(R.id.view_position_on);
            if(view != null) {
                view.setVisibility(View.VISIBLE);
                setPointAnimation(view, true);
            }
        }
    }


    /**
     * Animates alpha over 700 ms, from 1 to 0 when isFade is true and from 0 to 1 otherwise. Each
     * end starts the opposite half, so the pulse runs until the animator is cancelled with its
     * listeners removed.
     */
    private void setPointAnimation(final View view, final boolean isFade) {

        if(view == null) {
            return;
        }

        if(vaTodayBar != null) {
            vaTodayBar.cancel();
            vaTodayBar = null;
        }

        // Stored in the field so onDestroyView can stop the loop.
        vaTodayBar = ValueAnimator.ofFloat(0f, 1f);
        vaTodayBar.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                final float alpha = (Float) animation.getAnimatedValue();
                if (isFade) {
                    view.setAlpha(1f - alpha);
                } else {
                    view.setAlpha(alpha);
                }
            }
        });

        vaTodayBar.setDuration(700);
        vaTodayBar.start();

        // Added after start; only onAnimationEnd matters, and it fires after this point.
        vaTodayBar.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // After a fade the alpha is 0, so the next run fades in. After a fade-in the alpha
                // is 1, so the next run fades out.
                setPointAnimation(view, view.getAlpha() > 0f);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
    }

    /**
     * initLayout passes true, so pressing OK only closes the dialog. With false, OK would also pop
     * this fragment.
     */
    private void showPopup(boolean goBackWhenCancel) {
        final boolean isFirst = goBackWhenCancel;
        new CommonDialog((AIMBaseActivity) getActivity()).titleOneButton(new CommonDialog.OkCancelListener() {
            @Override
            public void okClick() {

                if(!isFirst) {
                    popFragment();
                }
            }

            @Override
            public void cancelClick() {
            }
        }).setMessage(getString(R.string.popup_waiting_order_approval_title),
                getString(R.string.popup_waiting_order_approval_content)
        ).show(false, "is_require_order_accept");
    }

    /**
     * Styles a step that is not current: a done step shows the check icon, and an upcoming one
     * shows its own image by name.
     */
    private void unSelectView(View stepView, StepInfo step, Boolean done) {
        if(getActivity() == null) {
            return;
        }

        stepView.findViewById(R.id.image_step_point).setVisibility(View.VISIBLE);
        stepView.findViewById(R.id.point_select).setVisibility(View.INVISIBLE);
        try {
            ((ImageView) stepView.findViewById(R.id.image_step_point)).setImageResource(getResources().getIdentifier(step.image, "drawable", getActivity().getPackageName()));
        } catch (NullPointerException ne) {
        }
        // A done step has its named image replaced by the check icon.
        if (done == true) {
            ((ImageView) stepView.findViewById(R.id.image_step_point)).setImageResource(R.drawable.ico_main_stepper_done);
        }
        TextView textView = (TextView) stepView.findViewById(R.id.text_step_title);
        textView.setTextColor(getResources().getColor(R.color.aim_white_half_opa));
        // Both content blocks are hidden, including the second block that getStepView made visible
        // for later steps.
        stepView.findViewById(R.id.layout_select_content).setVisibility(View.GONE);
        stepView.findViewById(R.id.layout_select_content_2).setVisibility(View.GONE);
    }
}
