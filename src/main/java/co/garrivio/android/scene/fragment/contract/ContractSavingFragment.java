/*
 * Saving-portfolio contract screen built on the investing one. It reports the saving portfolio,
 * inflates its own layout and sets a bigger header with the smart-saving title. After each
 * response passes through the parent, it bolds either the won or the USD amount to match isUSD and
 * fills in the USD figure. The two-argument constructor hands the amount and currency to the
 * parent.
 */
package co.garrivio.android.scene.fragment.contract;

import android.annotation.SuppressLint;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.support.AppState;
import app.support.StringUtils;

import co.garrivio.android.R;
import co.garrivio.android.model.api.contract.APIContractInfo;

public class ContractSavingFragment extends ContractInvestingFragment {

    @SuppressLint("ValidFragment")
    public ContractSavingFragment() {
        super();
    }

    @SuppressLint("ValidFragment")
    public ContractSavingFragment(String money, boolean isUSD) {
        // Passes the amount text and currency flag to the parent constructor unchanged.
        super(money, isUSD);
    }

    @Override
    public AppState.PortfolioType getPortfolioType() {
        return AppState.PortfolioType.saving;
    }

    @Override
    public void initLayout() {
        super.initLayout();

        headerView.setIsBiggerUnderHeader(true, R.dimen.scroll_bigger_under_margin_top);
        headerView.setTitle(getString(R.string.smart_saving_second_title));

        // Runs after the parent's initLayout, so the info box is set up on the already-configured
        // views.
        setClickInfoBox();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.setContentView(inflater, R.layout.fragment_contract_saving);

        return view;
    }

    @Override
    public void setResponseData(APIContractInfo.ContractData data, AppState.PortfolioType portfolioType) {
        super.setResponseData(data, portfolioType);

        // setTextInfo reads the USD amount from contractInfo, not from the data argument.
        setTextInfo();
    }

    private void setTextInfo() {

        // Exactly one of the two amount views is bold: the USD one when isUSD is set, the won one
        // otherwise. The USD text then comes from Double.parseDouble on investment_amount_usd,
        // which throws on non-numeric text.
        if (isUSD) {
            ((TextView) view.findViewById(R.id.text_investment_money)).setTypeface(Typeface.DEFAULT);
            ((TextView) view.findViewById(R.id.text_invest_money_usd)).setTypeface(Typeface.DEFAULT_BOLD);
        } else {
            ((TextView) view.findViewById(R.id.text_investment_money)).setTypeface(Typeface.DEFAULT_BOLD);
            ((TextView) view.findViewById(R.id.text_invest_money_usd)).setTypeface(Typeface.DEFAULT);
        }

        ((TextView) view.findViewById(R.id.text_invest_money_usd)).setText(
                getString(R.string.format_usd, StringUtils.toDoubleStringFrom1000Point(Double.parseDouble(contractInfo.investment_amount_usd)))
        );
    }

}
