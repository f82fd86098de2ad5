/*
 * Turns the investing contract screen into the child asset-management variant. It reports the
 * child portfolio type and keeps the person information passed in. initLayout runs the parent
 * layout, adjusts the header and finally calls setClickInfoBox, which subclasses override.
 * onCreateView inflates the shared new-contract layout through the base setContentView instead of
 * a binding.
 */
package co.garrivio.android.scene.fragment.contract

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.support.AppState
import co.garrivio.android.R
import co.garrivio.android.data.PersonSimpleInfo

open class ContractChildAssetMgtFragment : ContractInvestingFragment {

    override fun getPortfolioType(): AppState.PortfolioType = AppState.PortfolioType.child

    @SuppressLint("ValidFragment")
    constructor()

    @SuppressLint("ValidFragment")
    constructor(totalInvestmentAmount: String, isDollar: Boolean, personSimpleInfo: PersonSimpleInfo) : super(totalInvestmentAmount, isDollar) {
        this.personSimpleInfo = personSimpleInfo
    }

    override fun initLayout() {
        super.initLayout()

        headerView.setIsBiggerUnderHeader(true, R.dimen.scroll_bigger_under_margin_top)
        headerView.setTitle(getString(R.string.title_contract_child_asset_management))

        // Called last, so an override such as the add variant's margin shift works on a layout
        // that is already set up.
        setClickInfoBox()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.setContentView(inflater, R.layout.fragment_new_contract)

        return view
    }
}
