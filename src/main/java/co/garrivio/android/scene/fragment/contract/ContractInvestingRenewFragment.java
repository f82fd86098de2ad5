/*
 * Renewal version of the investing contract screen. initLayout finds the amount views and the
 * bottom sheet and shows that sheet once. The sheet's button and the change-deposit button both
 * lead to setShowAddDepositListener. That method opens InputInvestMoneyFragment, and its callback
 * sends a new contract request with the chosen amount and currency. setResponseData fills the
 * total and earlier investment amounts from the server strings. A back press closes a visible
 * bottom sheet before anything else happens.
 */
package co.garrivio.android.scene.fragment.contract;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import app.support.AppState;
import app.support.StringUtils;
import app.support.TriConsumer;

import co.garrivio.android.R;
import co.garrivio.android.model.api.contract.APIContractInfo;
import co.garrivio.android.scene.base.AIMBaseFragment;
import co.garrivio.android.scene.base.OneClickListener;
import co.garrivio.android.scene.base.view.bottom.AIMBottomView;
import co.garrivio.android.scene.base.view.bottom.AIMContractRenewBottomView;

public class ContractInvestingRenewFragment extends ContractInvestingFragment {
    /**
     * These three views are looked up in initLayout and stay null until it runs.
     */
    private TextView textTotalInvestmentAmount = null;
    private TextView textOriginInvestmentAmount = null;
    private AIMContractRenewBottomView aimContractRenewBottomView = null;
    /**
     * Keeps showContractRenewBottomView from animating the sheet and installing its listener more
     * than once per instance.
     */
    private boolean isShowBottomView = false;

    protected AppState.PortfolioType portfolioType = AppState.PortfolioType.investment;

    @SuppressLint("ValidFragment")
    public ContractInvestingRenewFragment () {
        super();

    }

    @Override
    public AppState.ContractType getContractType() {
        return AppState.ContractType.renew;
    }

    @Override
    public AppState.PortfolioType getPortfolioType() {
        return AppState.PortfolioType.investment;
    }

    @Override
    public void initLayout() {
        super.initLayout();

        headerView.setIsBiggerUnderHeader(true, R.dimen.scroll_bigger_under_margin_top_260);
        headerView.setTitle(R.string.title_contract_renew);

        textTotalInvestmentAmount = (TextView) view.findViewById(R.id.text_total_investment_amount);
        textOriginInvestmentAmount = (TextView) view.findViewById(R.id.text_origin_investment_amount);
        aimContractRenewBottomView = (AIMContractRenewBottomView) view.findViewById(R.id.layout_aim_contract_renew_bottom_view);

        buttonNext.setText(getString(R.string.title_contract_renew));

        // The info box is set up only after the three views above have been assigned.
        setClickInfoBox();

        // Called after the bottom view lookup because the method returns without effect while that
        // view is still null.
        showContractRenewBottomView();

        // Opaque ARGB colours: white when the check button is selected, grey 0xFFB9BFC1 otherwise;
        // the colour reflects the selection state at layout time only.
        buttonCheck.setTextColor(buttonCheck.isSelected() ? Color.WHITE : 0xFFB9BFC1);

    }

    private void showContractRenewBottomView() {
        // Returns when the layout has no bottom view or the sheet was already shown once.
        if (aimContractRenewBottomView == null || isShowBottomView) return;

        aimContractRenewBottomView.showView(300);
        aimContractRenewBottomView.setButtonListener(new AIMBottomView.OneButtonClickListener() {
            @Override
            public void onClick(Button button) {
                setShowAddDepositListener();
            }
        });
        isShowBottomView = true;
    }

    @Override
    public boolean onBackPressed() {

        // A visible bottom sheet takes the back press: it is hidden and false is returned without
        // calling the parent's handler.
        if (aimContractRenewBottomView != null && aimContractRenewBottomView.getVisibility() == View.VISIBLE) {
            aimContractRenewBottomView.hideView();
            return false;
        }

        return super.onBackPressed();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.setContentView(inflater, R.layout.fragment_new_contract_renew);

        return view;
    }

    @Override
    public void setClickListener() {
        super.setClickListener();

        view.findViewById(R.id.button_change_deposit).setOnClickListener(new OneClickListener() {
            @Override
            protected void onOneClick(View v) {
                setShowAddDepositListener();
            }
        });
    }


    @Override
    public void setResponseData(APIContractInfo.ContractData data, AppState.PortfolioType portfolioType) {
        super.setResponseData(data, portfolioType);

        // The earlier amount is the total minus this contract's amount; for example, total
        // "1500000" and investment "500000" give 1000000. Both fields are parsed with
        // Double.parseDouble, so non-numeric text throws NumberFormatException.
        double origin = Double.parseDouble(data.total_investment_amount) - Double.parseDouble(data.investment_amount);
        textTotalInvestmentAmount.setText(getString(R.string.format_won_2, StringUtils.toStringFrom1000(Double.parseDouble(data.total_investment_amount))));
        textOriginInvestmentAmount.setText(getString(R.string.format_won_2, StringUtils.toStringFrom1000(origin)));

        // The portfolio label shows only when AppState.isMultiPortfolio is set and the investment
        // amount is above zero; an amount of "0" hides it.
        boolean isShow = AppState.isMultiPortfolio;
        isShow = isShow && Double.parseDouble(data.investment_amount) > 0;
        // The text is set even when the label is hidden: saving when portfolio_type equals the
        // saving enum name, investing for any other value.
        view.findViewById(R.id.text_portfolio_type).setVisibility(isShow ? View.VISIBLE : View.GONE);
        ((TextView) view.findViewById(R.id.text_portfolio_type)).setText(getString(data.portfolio_type.equals(AppState.PortfolioType.saving.toString()) ? R.string.saving : R.string.investing));
    }

    /**
     * Does nothing until contractInfo is set. The input screen receives the contract's type,
     * amount and last exchange rate.
     */
    public void setShowAddDepositListener() {
        if (contractInfo == null) return;

        pushUpFragment(new InputInvestMoneyFragment(contractInfo.contract_type, contractInfo.investment_amount, contractInfo.last_exchange_rate).setCallback(new TriConsumer<AIMBaseFragment, Long, Boolean>() {
            @Override
            public void run(AIMBaseFragment t, Long money, Boolean usd) {

                // The input screen is popped first, then the currency is recorded, so sendRequest
                // runs on this screen with the chosen amount as a whole-number string such as
                // "500000".
                t.popFragment();
                setUSD(usd);

                sendRequest(String.valueOf(money));
            }
        }));
    }
}
