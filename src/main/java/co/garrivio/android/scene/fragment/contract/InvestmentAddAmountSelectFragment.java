/*
 * Offers two paths, general investing and child asset management, and sends the user to the
 * matching next step. With a callback, the choice is passed to it, and after a short delay the
 * screen resets the status bar and, in single-portfolio mode, pops itself. Without one, nextStep
 * reads the portfolio flags in AppState and chooses between adding a deposit, starting a new
 * contract, a child-management start screen, or a blocking toast or dialog. Savings-type users who
 * pick investing go through a purpose survey before the contract screen, whether or not a callback
 * is set. The minimum-amount labels change with whether each portfolio already exists.
 */
package co.garrivio.android.scene.fragment.contract;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import app.support.AppState;
import app.support.CommonDialog;
import app.support.Consumer;
import app.support.Task;

import co.garrivio.android.R;
import co.garrivio.android.model.api.cs.APICsIssueList;
import co.garrivio.android.model.data.SurveyRegisterInfo;
import co.garrivio.android.scene.base.AIMBaseFragment;
import co.garrivio.android.scene.base.OneClickListener;
import co.garrivio.android.scene.base.view.AIMToast;
import co.garrivio.android.scene.fragment.StartChildAssetMgtFragment;
import co.garrivio.android.scene.fragment.question.InquireQuestionDetailFragment;
import co.garrivio.android.scene.fragment.survey.SurveyPurposePagerFragment;

@SuppressLint("ValidFragment")
public class InvestmentAddAmountSelectFragment extends AIMBaseFragment {

    private Consumer<AppState.PortfolioType> callback;

    /**
     * With this constructor callback stays null, so every choice goes through nextStep.
     */
    public InvestmentAddAmountSelectFragment() {
    }

    public InvestmentAddAmountSelectFragment(Consumer<AppState.PortfolioType> callback) {
        this.callback = callback;
    }

    private OneClickListener nextClickListener = new OneClickListener() {
        @Override
        protected void onOneClick(View view) {
            switch (view.getId()) {
                case R.id.button_investing:
                    // Checked before the callback, so savings-type users always get the survey,
                    // and its completion task pushes the contract screen with the same
                    // registration info.
                    if (AppState.portfolioType == AppState.PortfolioType.saving) {
                        SurveyRegisterInfo surveyRegisterInfo = new SurveyRegisterInfo();
                        pushFragment(new SurveyPurposePagerFragment(surveyRegisterInfo, new Task() {
                            @Override
                            public void run() {
                                pushFragment(new ContractInvestingFragment(surveyRegisterInfo));
                            }
                        }));
                    } else if (callback != null) {
                        callback.run(AppState.PortfolioType.investment);
                        callbackProcess();
                    } else {
                        nextStep(AppState.PortfolioType.investment);
                    }
                    break;
                case R.id.button_child_asset_management:
                    if (callback != null) {
                        callback.run(AppState.PortfolioType.child);
                        callbackProcess();
                    } else {
                        nextStep(AppState.PortfolioType.child);
                    }
                    break;
            }
        }
    };

    /**
     * Runs on the main looper after 500 ms. It restores the white status bar and leaves the screen
     * only when multiple portfolios are not allowed, so in multi-portfolio mode this screen stays
     * on the stack.
     */
    private void callbackProcess() {
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                setStatusbarResID(R.color.statusbar_white);

                if (!AppState.isMultiPortfolio) {
                    popFragment();
                }
            }
        }, 500);
    }

    /**
     * Only one of the two blocks applies, since the type matches at most one branch.
     */
    private void nextStep(AppState.PortfolioType portfolioType) {
        if (AppState.PortfolioType.investment == portfolioType) {
            if (AppState.hasInvestmentPortfolio()) {
                pushFragment(new AddDepositFragment(portfolioType));
            } else {
                // In single-portfolio mode an existing child portfolio blocks a new investment
                // contract.
                if (!AppState.isMultiPortfolio && AppState.hasChildPortfolio()) {
                    AIMToast.makeText(getContext(), R.string.toast_not_support_portfolio, Toast.LENGTH_LONG).show();
                } else {
                    pushFragment(new ContractInvestingFragment());
                }
            }
        }

        if (AppState.PortfolioType.child == portfolioType) {
            // A savings portfolio rules out child management, and that check comes before any
            // child-portfolio check.
            if (AppState.hasSavingPortfolio()) {
                showNotSupportChildPortfolioDialog();
            } else {
                if (AppState.hasChildPortfolio()) {
                    pushFragment(new AddDepositFragment(portfolioType));
                } else {
                    pushUpFragment(new StartChildAssetMgtFragment());
                }
            }
        }
    }

    /**
     * Labels read "add" wording when the matching portfolio already exists, and first-time wording
     * otherwise.
     */
    private void setAdditionalAdministrativeAmount() {
        TextView textInvestmentMgtView = view.findViewById(R.id.text_investing_minimum_mangement_amount);
        if (AppState.hasInvestmentPortfolio()) {
            textInvestmentMgtView.setText(getString(R.string.minimum_300_mangement_amount_add));
        } else {
            textInvestmentMgtView.setText(getString(R.string.minimum_300_mangement_amount));
        }

        TextView textChildAssetMgtView = view.findViewById(R.id.text_child_minimum_mangement_amount);
        if (AppState.hasChildPortfolio()) {
            textChildAssetMgtView.setText(getString(R.string.minimum_300_mangement_amount_add));
        } else {
            textChildAssetMgtView.setText(getString(R.string.child_asset_management_amount));
        }
    }

    private void showNotSupportChildPortfolioDialog() {
        // OK opens the detail page for a preset question record built in place; cancel only closes
        // the dialog.
        new CommonDialog(getAIMBaseActivity()).notSupportChildPortfolioDialog(new CommonDialog.OkCancelListener() {
            @Override
            public void okClick() {

                APICsIssueList.Issue issue = new APICsIssueList.Issue();
                issue.setAiming_days(1107);
                issue.setCg_name("");
                issue.setCg_id(130);
                issue.setLikes(160);
                issue.setIssue_id(22);
                issue.setName("에이머");
                issue.setQuestion("미성년 자녀도 AIM을 하고 싶은데 방법 알려주세요.");

                pushFragment(new InquireQuestionDetailFragment(0, issue, false));
            }

            @Override
            public void cancelClick() {

            }
        }).show(false, "not_support_investing_for_your_child");
    }

    protected void initLayout() {
        view.findViewById(R.id.button_investing).setOnClickListener(nextClickListener);
        view.findViewById(R.id.button_child_asset_management).setOnClickListener(nextClickListener);

        // 추가 약정 금액 표시
        setAdditionalAdministrativeAmount();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        super.setContentView(inflater, R.layout.fragment_investment_add_amount_select);

        return view;
    }

    @Override
    public void setContent() {

        // Sets the status bar color here; callbackProcess later switches it back to white.
        setStatusbarResID(R.color.statusbar_anv);

        initLayout();
    }
}
