/*
 * Saving counterpart of the add-money screen. It reports the add contract type, takes the saving
 * portfolio and layout from its parent, relabels the management amount and raises the
 * total-transfer info box by 50dp.
 */
package co.garrivio.android.scene.fragment.contract;

import android.annotation.SuppressLint;
import android.widget.FrameLayout;

import app.support.AppState;
import app.support.DisplayHelper;
import app.support.StringUtils;

import co.garrivio.android.R;

public class ContractSavingAddFragment extends ContractSavingFragment {
    @SuppressLint("ValidFragment")
    public ContractSavingAddFragment() {
        super();
    }

    public ContractSavingAddFragment setMoney(double money, boolean isUSD) {
        this.money = StringUtils.toDoubleStringPoint(money);
        this.isUSD = isUSD;
        return this;
    }

    @Override
    public AppState.ContractType getContractType() {
        return AppState.ContractType.add;
    }

    @Override
    public void initLayout() {
        super.initLayout();
        textManagementAmount.setText(getString(R.string.add_management_money));
    }

    @Override
    public void setClickInfoBox() {
        super.setClickInfoBox();

        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) view.findViewById(R.id.info_box_total_transfer_amount).getLayoutParams();
        // Lowers the top margin by 50dp in pixels, truncated to int.
        lp.topMargin = (int) (lp.topMargin - DisplayHelper.instance().dp2px(50.0F));
        view.findViewById(R.id.info_box_total_transfer_amount).setLayoutParams(lp);
    }

}
