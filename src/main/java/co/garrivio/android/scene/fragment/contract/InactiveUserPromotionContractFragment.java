/*
 * Promotional contract preview for a fixed amount and currency. It overrides sendRequest to fetch
 * dummy contract data for AppState.event_aim_user_id, shows the content on success and closes
 * itself on failure. The layout hides the back button and the add-period reminder, and the
 * agreement text no longer reacts to taps. Next proceeds only when the check button is selected;
 * it then stores contractInfo in AppState and calls clickNext on a ContractDummy host.
 */
package co.garrivio.android.scene.fragment.contract;

import net.ellazo.ApiClient;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.Toast;

import app.support.AppState;

import co.garrivio.android.R;
import co.garrivio.android.model.api.contract.APIContractDummyInfo;
import co.garrivio.android.scene.activity.ContractDummy;
import co.garrivio.android.scene.base.OneClickListener;
import co.garrivio.android.scene.base.view.AIMToast;

public class InactiveUserPromotionContractFragment extends ContractInvestingFragment {

    /**
     * The fields are assigned directly here instead of through the parent's two-argument
     * constructor.
     */
    @SuppressLint("ValidFragment")
    public InactiveUserPromotionContractFragment(String money, boolean isUSD) {
        this.money = money;
        this.isUSD = isUSD;
    }

    @Override
    public void initLayout() {
        super.initLayout();

        headerView.setBackButtonVisible(false);
        // Replaces the agreement text with a fixed literal instead of a string resource.
        textAgreeContract.setText("상기 내용과 같이 자문계약서에 동의합니다");

        buttonNext.setText(getString(R.string.next));
        setClickInfoBox();
    }


    @Override
    public void sendRequest(String money) {
        // The contract and portfolio types come from the inherited getters.
        APIContractDummyInfo.Request request = new APIContractDummyInfo.Request(
                money,
                getContractType(),
                getPortfolioType(),
                AppState.event_aim_user_id,
                isUSD
        );

        request.send(new ApiClient.ResultCallback<APIContractDummyInfo.Response>() {
            @Override
            public void onFailure(int statusCode, APIContractDummyInfo.Response error) {
                // Any failure closes this screen; the error body is not read.
                popFragment();
            }

            @Override
            public void onSuccess(int statusCode, APIContractDummyInfo.Response res) {
                // The response can arrive after the fragment is detached; touching its view there
                // would fail, so the callback stops.
                if (!isAdded()) return;

                setResponseData(res.data, getPortfolioType());
                // The contract content is made visible only after the response data has been
                // applied.
                view.findViewById(R.id.layout_contract_content).setVisibility(View.VISIBLE);
            }
        });

    }

    @Override
    protected void setAddPeriod(AppState.ContractType type) {
        super.setAddPeriod(type);
        // Runs after the parent's setup so the reminder stays hidden whatever the parent set.
        view.findViewById(R.id.layout_add_period_reminder).setVisibility(View.GONE);
    }

    @Override
    public void setClickListener() {
        super.setClickListener();

        // Disabling the agreement text leaves buttonCheck as the control for the agreement.
        textAgreeContract.setEnabled(false);
        textAgreeContract.setClickable(false);

        // setOnClickListener replaces the next-button listener installed by
        // super.setClickListener.
        buttonNext.setOnClickListener(new OneClickListener() {
            @Override
            public void onOneClick(View v) {
                if (buttonCheck.isSelected()) {
                    // The current contract data goes into shared AppState before control passes to
                    // the activity.
                    AppState.dummyContractData = contractInfo;

                    // When the host is not a ContractDummy, a checked tap only stores the data.
                    if (getActivity() instanceof ContractDummy) {
                        ((ContractDummy) getActivity()).clickNext();
                    }
                } else {
                    AIMToast.makeText(getContext(), R.string.toast_contract_check, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
