/*
 * Shows the terms of the light contract with fixed values and makes the user tick a check button
 * before going on. The investment amount of 100000, the one-year period and the zero fee are
 * written straight into the layout, and the contract and portfolio types are constants. Next, when
 * the box is ticked, and back are both handed to the host activity, but only when that activity is
 * a ContractDummy. The info dialog needs contractInfo to have been set from outside and does
 * nothing until it is.
 */
package co.garrivio.android.scene.fragment.contract

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.databinding.DataBindingUtil
import app.support.AppState
import app.support.CommonDialog
import app.support.StringUtils
import co.garrivio.android.R
import co.garrivio.android.data.Asset
import co.garrivio.android.data.TextInfo
import app.databinding.FragmentAimLightContractBinding
import co.garrivio.android.model.api.contract.APIContractInfo
import co.garrivio.android.scene.activity.ContractDummy
import co.garrivio.android.scene.base.AIMBaseFragment
import co.garrivio.android.scene.base.OneClickListener
import co.garrivio.android.scene.base.view.AIMToast
import co.garrivio.android.scene.base.view.observable.ObservableScrollView

class ContractAimLightFragment : AIMBaseFragment {

    private lateinit var binding: FragmentAimLightContractBinding
    private var info: TextInfo? = null
    /**
     * Public so that the caller can supply it; while it is null, onInfoClick shows nothing.
     */
    var contractInfo: APIContractInfo.ContractData? = null

    /**
     * Both getters return constants, so this screen always describes an initial investment
     * contract.
     */
    val contractType: AppState.ContractType
        get() = AppState.ContractType.initial
    val portfolioType: AppState.PortfolioType
        get() = AppState.PortfolioType.investment

    @SuppressLint("ValidFragment")
    constructor()

    override fun setContent() {
        initLayout()
        setStatusbarResID(R.color.statusbar_anv)
    }

    fun initLayout() {
        // Reads the fragment's view, so this must run only after onCreateView has returned the
        // inflated root.
        headerView.setScrollView(view.findViewById<ObservableScrollView>(R.id.scroll_view))
        headerView.setUnderHeader(view.findViewById<View>(R.id.view_under_scroll_header))
        headerView.setIsBiggerUnderHeader(true, R.dimen.scroll_bigger_under_margin_top)
        headerView.setTitle(R.string.title_aim_light)
        headerView.setBackButtonVisible(false)

        binding.buttonNext.text = getString(R.string.next)

        info = Asset.data().getTextInfo(context).text_info
        // 100000 goes through toStringFrom1000 and then into the won format; the fee below does
        // the same with 0.
        binding.textInvestmentMoney.text = getString(R.string.format_won_2, StringUtils.toStringFrom1000(100000))
        binding.textTotalPeriod.text = "1년"
        binding.textAimFee.text = getString(R.string.format_won_2, StringUtils.toStringFrom1000(0))

        setClickListener()
    }

    /**
     * Back is forwarded to a ContractDummy host. Returning false leaves any further handling to
     * the caller.
     */
    override fun onBackPressed(): Boolean {
        val act = activity
        if (act is ContractDummy) act.onBackPressed()
        return false
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_aim_light_contract, container, false)
        // Setting the fragment as lifecycle owner lets the data-bound layout observe values for as
        // long as the fragment lives.
        binding.lifecycleOwner = this
        headerView = binding.viewHeader

        setContentViewDataBing(inflater, container, R.layout.fragment_aim_light_contract, binding.root)

        return binding.root
    }

    override fun onInfoClick() {
        super.onInfoClick()
        // The local copy shadows the property, so the reads below use one non-null snapshot.
        val contractInfo = contractInfo ?: return

        val titles = arrayOf(getString(R.string.info_contract_title_investment_money), getString(R.string.info_contract_title_help_money), getString(R.string.info_foreigner_title))
        val messages = arrayOfNulls<String>(3)
        // Integer division by 10000 truncates: a minimum of 1000000 becomes "100", and 15000
        // becomes "1".
        messages[0] = getString(R.string.info_contract_content_investment_money, (contractInfo.min_investment_amount.toInt() / 10000).toString() + "")
        messages[1] = getString(R.string.info_contract_content_help_money, contractInfo.advisor_remuneration_ratio)
        messages[2] = getString(R.string.info_foreigner_content)

        // Titles and messages are matched by index, so both arrays must keep the same order and
        // length.
        CommonDialog(getAIMBaseActivity()).infoDialog().setInfoMessageList(titles, null, messages).show(true, "onInfoClick")
    }

    fun setClickListener() {
        binding.buttonCheck.setOnClickListener(object : OneClickListener() {
            override fun onOneClick(view: View) {
                binding.buttonCheck.isSelected = !binding.buttonCheck.isSelected
                // Each tap flips the selected state and picks one of two packed color ints to
                // match it.
                binding.buttonCheck.setTextColor(if (binding.buttonCheck.isSelected) -0x1 else -0x46403f)
            }
        })

        binding.buttonNext.setOnClickListener(object : OneClickListener() {
            override fun onOneClick(view: View) {
                // The selected state of the check button is the only condition checked before
                // moving on.
                if (binding.buttonCheck.isSelected) {
                    val act = activity
                    if (act is ContractDummy) act.clickNext()
                } else {
                    AIMToast.makeText(context, R.string.toast_contract_check, Toast.LENGTH_SHORT).show()
                }
            }
        })
    }
}
