/*
 * Multi-portfolio renewal that asks for the portfolio type before the amount.
 * setShowAddDepositListener pushes InvestmentAddAmountSelectFragment. On a choice it records the
 * type, which getPortfolioType then returns, and opens InputInvestMoneyFragment as a renewal. The
 * amount callback pops both screens, updates the status bar and header title, and sends the
 * request with type, amount and currency.
 */
package co.garrivio.android.scene.fragment.contract;

import android.annotation.SuppressLint;

import app.support.AppState;
import app.support.Consumer;
import app.support.TriConsumer;

import co.garrivio.android.R;
import co.garrivio.android.scene.base.AIMBaseFragment;

public class ContractMultiRenewFragment extends ContractInvestingRenewFragment {
    /**
     * This private field hides the parent's protected field of the same name; getPortfolioType
     * here reads only this copy, which starts as investment.
     */
    private AppState.PortfolioType portfolioType = AppState.PortfolioType.investment;

    @SuppressLint("ValidFragment")
    public ContractMultiRenewFragment() {
        super();
    }

    /**
     * Assigned inside the pushFragment call so that the amount callback can later pop the
     * selection screen.
     */
    private InvestmentAddAmountSelectFragment selectFragment;

    private void setHeaderTitle(String title) {
        headerView.setTitle(title);
    }

    @Override
    public AppState.PortfolioType getPortfolioType() {
        return portfolioType;
    }

    @Override
    public void setShowAddDepositListener() {
        pushFragment(selectFragment = new InvestmentAddAmountSelectFragment(new Consumer<AppState.PortfolioType>() {

            @Override
            public void run(final AppState.PortfolioType type) {
                portfolioType = type;

                // The contract type is always renew here, and the contract amount is turned into
                // text by string concatenation.
                InputInvestMoneyFragment fragment = new InputInvestMoneyFragment(AppState.ContractType.renew, contractInfo.investment_amount + "", contractInfo.last_exchange_rate);
                pushUpFragment(fragment.setCallback(new TriConsumer<AIMBaseFragment, Long, Boolean>() {

                    @Override
                    public void run(AIMBaseFragment t, Long money, Boolean usd) {

                        t.popFragment();
                        // Both the input and the selection screens are popped, so control comes
                        // back to this fragment before the request is sent.
                        selectFragment.popFragment();

                        setStatusbarResID(R.color.statusbar_anv);
                        // The title is contract-change for an investment choice and the saving
                        // title for any other type.
                        setHeaderTitle(getString(type.equals(AppState.PortfolioType.investment) ? R.string.title_contract_change : R.string.title_contract_saving));
                        sendRequest(type, String.valueOf(money), usd);

                    }
                }));
            }
        }));
    }

}
