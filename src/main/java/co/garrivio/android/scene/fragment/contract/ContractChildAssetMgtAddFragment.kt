/*
 * Adapts the child asset-management contract screen for adding money to an existing contract. It
 * reports the add contract type, relabels the management amount field and moves the total-transfer
 * info box up by 50dp. setMoney stores the amount and currency flag, and because it returns the
 * fragment it can be chained.
 */
package co.garrivio.android.scene.fragment.contract

import android.annotation.SuppressLint
import android.view.View
import android.widget.FrameLayout
import app.support.AppState
import app.support.DisplayHelper
import app.support.StringUtils
import co.garrivio.android.R

class ContractChildAssetMgtAddFragment @SuppressLint("ValidFragment") constructor() : ContractChildAssetMgtFragment() {

    override fun getContractType(): AppState.ContractType = AppState.ContractType.add

    override fun initLayout() {
        super.initLayout()

        textManagementAmount.text = getString(R.string.add_management_money)
    }

    override fun setClickInfoBox() {
        super.setClickInfoBox()

        val params = view.findViewById<View>(R.id.info_box_total_transfer_amount).layoutParams as FrameLayout.LayoutParams
        // 50dp is turned into pixels for the current display and taken off the margin; reassigning
        // layoutParams below makes the change take effect.
        params.topMargin -= DisplayHelper.instance().dp2px(50f).toInt()
        view.findViewById<View>(R.id.info_box_total_transfer_amount).layoutParams = params
    }

    fun setMoney(money: Double, isUSD: Boolean): ContractChildAssetMgtAddFragment {
        this.money = StringUtils.toDoubleStringPoint(money)
        this.isUSD = isUSD
        return this
    }
}
