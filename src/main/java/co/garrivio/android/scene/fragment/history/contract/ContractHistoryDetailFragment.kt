/*
 * Shows one contract from the history list: its amounts, advisor fee with a fee breakdown, and a
 * bottom button. onCreateView inflates the layout, and onViewCreated then calls initLayout, which
 * fills the texts from the contract and attaches views to one shared OneClickListener that
 * dispatches by view id. Several handlers show or hide the same service-fee info box. The bottom
 * button's label and its action both depend on whether the contract step comes before
 * management_amount_complete.
 */
package co.garrivio.android.scene.fragment.history.contract

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.support.AppState
import app.support.DateUtils
import app.support.StringUtils
import co.garrivio.android.R
import co.garrivio.android.model.api.contract.APIContractList
import co.garrivio.android.scene.base.AIMBaseFragment
import co.garrivio.android.scene.base.OneClickListener
import co.garrivio.android.scene.base.view.AimerBenefitView
import co.garrivio.android.scene.base.view.observable.ObservableScrollView
import co.garrivio.android.scene.fragment.SavingFeeInfoFragment
import co.garrivio.android.scene.fragment.account.AccountInformationFragment
import co.garrivio.android.scene.fragment.account.CombineAccountInformationFragment

/**
 * The contract is passed through the constructor instead of fragment arguments, so this lint check
 * is suppressed.
 */
@SuppressLint("ValidFragment")
class ContractHistoryDetailFragment(private val contract: APIContractList.Contract) : AIMBaseFragment() {

    // view 초기화
    private val buttonOk by lazy{ view.findViewById<Button>(R.id.button_ok) }
    /**
     * Lazy lookups need the inflated view, so they must not be read before onCreateView has run.
     * This box is shown by the friend-benefit and fee-title handlers and hidden again by a click
     * on the box itself.
     */
    private val infoBoxServiceFee by lazy{ view.findViewById<View>(R.id.info_box_service_fee) }
    // 클릭 리스너
    private val onClick = object : OneClickListener(){override fun onOneClick(v: View?) {
        // A null view or an unlisted id matches no branch, so the click is ignored.
        when(v?.id){
            R.id.layout_aim_fee_title -> serviceFeeTitleClick()
            R.id.cell_contract_aim_fee -> serviceFeeClick()
            R.id.layout_friend_recommend_benefit -> friendBenefitClick()
            R.id.info_box_service_fee -> infoBoxServiceFeeClick()
            R.id.button_ok -> buttonOkClick()
        }
    }}

    // 버튼 클릭
    private fun buttonOkClick() {

        // management_amount_complete 이전 단계면 계좌 정보 화면으로 이동, 이후면 닫기
        if (contract.contract_step.let { it == null || it.index < AppState.OnboardingStatus.management_amount_complete.index }) {
            // Before management_amount_complete (or with no step) the button leads to account
            // info, and the combined-payment flag picks which screen opens.
            pushFragment(
                if(contract.is_combined_payment_remittance_used) CombineAccountInformationFragment(AppState.NavigationAction.back).setContractId(contract.contract_id)
                else AccountInformationFragment(AppState.NavigationAction.back).setContractId(contract.contract_id)
            )
        } else {
            // From management_amount_complete onward, the button only closes this screen.
            popFragment()
        }
    }

    // 친구초대 혜택 클릭
    private fun friendBenefitClick() {
        // Only shows the box. Hiding it is left to infoBoxServiceFeeClick.
        infoBoxServiceFee.visibility = View.VISIBLE
    }


    // 정보박스 클릭
    private fun infoBoxServiceFeeClick() { infoBoxServiceFee.visibility = View.GONE }

    // 레이아웃 초기화
    @SuppressLint("SetTextI18n")
    private fun initLayout(){

        // Header layout
        view.findViewById<AimerBenefitView>(R.id.layout_aimer_benefit)
        .setData(view,contract)

        // Title, 상품명
        headerView.setTitle(
            if(contract.portfolio_type !=null){
                var p = getString(contract.portfolio_type!!.titleId)
                if(contract.portfolio_type != AppState.PortfolioType.child) p = getString(R.string.aim) + " " + p
                if(p == null) p = getString(R.string.aim)
                p
            }else{
                getString(R.string.aim)
            })
        headerView.setScrollView(view.findViewById<ObservableScrollView>(R.id.scroll_view))

        // Layout amount and aim fee
        // 합산이체면 표시. 금액 합산해서 표시
        if(contract.is_combined_payment_remittance_used){
            // In combined payment, the shown total is the investment plus the advisor fee, with a
            // missing part counted as 0. For example, 1,000,000 plus 11,000 gives 1,011,000 won.
            view.findViewById<TextView>(R.id.layout_cell_amount_and_aim_fee_total_move_amount_text)
            .text = StringUtils.toStringFrom1000(( contract.investment_amount?.toDouble() ?: 0.0) + (contract.advisor_remuneration?:0.0)) + getString(R.string.won)    // 총 취급금액
            view.findViewById<View>(R.id.layout_cell_amount_and_aim_fee) .visibility = View.VISIBLE
        } else {
            view.findViewById<View>(R.id.layout_cell_amount_and_aim_fee) .visibility = View.GONE
        }

        val investmentMoney     = view.findViewById<TextView>(R.id.text_investment_money)
        val managementAmount    = view.findViewById<TextView>(R.id.text_management_amount)

        // A renewal shows total_investment_amount, always in won. Other contract types choose the
        // KRW or USD amount by currency_code. A missing amount prints as "0".
        if (contract.contract_type == AppState.ContractType.renew) {
            managementAmount.text = getString(R.string.renew_money)
            investmentMoney.text = (contract.total_investment_amount?.let { StringUtils.toStringFrom1000(it.toDouble()) } ?: "0") + getString(R.string.won)
        } else {

            managementAmount.text = getString(R.string.management_money)

            investmentMoney.text =
                if (contract.currency_code == AppState.Currency2.KRW) (contract.investment_amount?.let { StringUtils.toStringFrom1000(it.toDouble()) } ?: "0") + getString(R.string.won)
                else (contract.investment_amount_usd?.let { StringUtils.toStringFrom1000(it.toDouble()) } ?: "0") + getString(R.string.usd)
        }

        // Layout AIM fee
        // AIM Fee
        view.findViewById<TextView>(R.id.text_aim_fee)
        .text = (contract.advisor_remuneration?.let { StringUtils.toStringFrom1000( it) } ?:"0") + getString(R.string.won)

        // 수수료 안내 box
        view.findViewById<TextView>(R.id.text_info_box_service_fee_message)
        .text = getString(R.string.message_service_fee)

        // 수수료 관련 클릭 리스너
        view.findViewById<View>(R.id.cell_contract_aim_fee).setOnClickListener(onClick)
        // Both the fee cell and the fee title use the shared listener, but the id check sends them
        // to different handlers: the cell expands the breakdown and the title opens guidance.
        view.findViewById<View>(R.id.layout_aim_fee_title).setOnClickListener(onClick)
        view.findViewById<View>(R.id.info_box_service_fee).setOnClickListener(onClick)

        // management_amount_complete 이전 단계면 버튼 타이틀을 바꾼다.
        if (contract.contract_step.let { it == null || it.index < AppState.OnboardingStatus.management_amount_complete.index }) {
            // Priority order: a completed fee comes first, then combined payment, then the
            // fee-transferring label.
            buttonOk.text =
                if(contract.is_aim_fee_complete) getString(R.string.title_contract_amount_send_dialog)
                else if(contract.is_combined_payment_remittance_used)   getString( R.string.move_money )
                else getString( R.string.aim_fee_transferring )
        }

        buttonOk.setOnClickListener(onClick)

    }

    // 서비스 수수료 클릭
    @SuppressLint("SetTextI18n")
    private fun serviceFeeClick() {
        val layoutServiceFees   = view.findViewById<LinearLayout>(R.id.layout_aim_fee_detail)
        // This toggles the breakdown. The amounts are calculated only when it opens, so they
        // always reflect the current contract.
        layoutServiceFees.visibility = if (layoutServiceFees.visibility == View.GONE) {

            // With no withdrawal date, or when DateUtils.dateComparison returns false for it, the
            // fee is the remuneration divided by 1.1: 11,000 gives 10,000, and the remaining 1,000
            // goes in the VAT field. When the comparison returns true, the whole remuneration is
            // shown as the fee and the VAT field shows 0.
            val auimFeeAmount = if(contract.withdraw_date_local.isNullOrEmpty()) (contract.advisor_remuneration ?: 0.0) /1.1
            else if(DateUtils.dateComparison(contract.withdraw_date_local ?: "", "2021-12-16"))  (contract.advisor_remuneration ?: 0.0)
            else (contract.advisor_remuneration ?: 0.0) /1.1

            // 수수료
            view.findViewById<TextView>(R.id.text_aim_fee_amount)  // 수수료 금액 셋팅
            .text = StringUtils.toStringFrom1000(auimFeeAmount) + getString(R.string.won)

            // 부가세
            view.findViewById<TextView>(R.id.text_aim_fee_vat_amount)
            .text = StringUtils.toStringFrom1000((contract.advisor_remuneration ?: 0.0) - auimFeeAmount) + getString(R.string.won)

            View.VISIBLE
        } else View.GONE

        // drop 아이콘
        val dropUpAimFee = view.findViewById<ImageView>(R.id.image_drop_up_and_donw_aim_fee)
        // The icon is set after the visibility change, so it matches the new state: down when
        // collapsed, up when expanded.
        dropUpAimFee.setImageResource(if(layoutServiceFees.visibility == View.GONE) R.drawable.ico_drop_down else R.drawable.ico_drop_up)
    }

    // 서비스 수수료 타이틀 클릭. 서비스 수수료 안내 화면으로.
    private fun serviceFeeTitleClick() {
        // The choice uses global AppState instead of this contract. For multi-portfolio or
        // investment type it shows the inline box; otherwise it opens the saving-fee screen.
        if(AppState.isMultiPortfolio || AppState.portfolioType == AppState.PortfolioType.investment )  infoBoxServiceFee.visibility = View.VISIBLE    // 멀티 포트폴리오나 투자형일 경우 안내 박스.
        else pushFragment(SavingFeeInfoFragment(contract))
    }

    /**
     * The base class inflates the layout into its view, and the lazy fields and initLayout read
     * that view.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.setContentView(inflater,R.layout.fragment_contract_history_detail)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs only after the view exists, because every lookup in initLayout goes through view.
        initLayout()
    }

    override fun setContent() {
        // Sets the status bar color resource through the base fragment's content hook.
        setStatusbarResID(R.color.statusbar_anv)
    }

}
