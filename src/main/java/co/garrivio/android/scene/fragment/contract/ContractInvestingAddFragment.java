/*
 * Sets up the investing contract screen for adding money to an existing contract. It reports the
 * contract type as add and the portfolio as investment, and inflates the new-contract layout. It
 * also relabels the management amount and raises the total-transfer info box by 50dp. setMoney
 * fills the inherited amount and currency fields and returns the fragment, so it can be chained
 * onto the constructor.
 */
package co.garrivio.android.scene.fragment.contract;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import app.support.AppState;
import app.support.DisplayHelper;
import app.support.StringUtils;

import co.garrivio.android.R;

public class ContractInvestingAddFragment extends ContractInvestingFragment {
    @SuppressLint("ValidFragment")
    public ContractInvestingAddFragment() {
        super();
    }

    public ContractInvestingAddFragment setMoney(double money, boolean isUSD) {
        this.money = StringUtils.toDoubleStringPoint(money);
        this.isUSD = isUSD;
        return this;
    }

    @Override
    public AppState.ContractType getContractType() {
        return AppState.ContractType.add;
    }

    @Override
    public AppState.PortfolioType getPortfolioType() {
        return AppState.PortfolioType.investment;
    }

    @Override
    public void initLayout() {
        super.initLayout();
        textManagementAmount.setText(getString(R.string.add_management_money));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.setContentView(inflater, R.layout.fragment_new_contract);

        return view;
    }

    @Override
    public void setClickInfoBox() {
        super.setClickInfoBox();

        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) view.findViewById(R.id.info_box_total_transfer_amount).getLayoutParams();
        // Subtracts 50dp, converted to pixels, from the current top margin, and the int cast drops
        // any fraction; for example, where 50dp is 100px, a 260px margin becomes 160px.
        lp.topMargin = (int) (lp.topMargin - DisplayHelper.instance().dp2px(50.0F));
        view.findViewById(R.id.info_box_total_transfer_amount).setLayoutParams(lp);
    }

}
