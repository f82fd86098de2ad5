/*
 * Renewal screen for the saving portfolio. It reuses the investing renewal flow, reports saving,
 * and replaces the renewal title with the saving title after the parent's initLayout.
 */
package co.garrivio.android.scene.fragment.contract;

import android.annotation.SuppressLint;

import app.support.AppState;

import co.garrivio.android.R;

public class ContractSavingRenewFragment extends ContractInvestingRenewFragment {
    @SuppressLint("ValidFragment")
    public ContractSavingRenewFragment() {
        super();
    }

    @Override
    public AppState.PortfolioType getPortfolioType() {
        return AppState.PortfolioType.saving;
    }

    @Override
    public void initLayout() {
        super.initLayout();
        headerView.setTitle(R.string.title_contract_saving);
    }
}
