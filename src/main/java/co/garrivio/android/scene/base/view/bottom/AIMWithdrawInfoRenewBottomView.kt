/*
 * A bottom sheet that shows a contract's renewal withdrawal breakdown: the total, managed and
 * added investment amounts, an optional USD amount, and the fee or transfer amount. Callers use
 * showView with a contract, which runs the parent's showView and then fills every field through
 * setText. The layout switches between two modes on the contract's combined-payment flag. The
 * next-step button hides the sheet, on top of any listeners the parent sets up.
 */
package co.garrivio.android.scene.base.view.bottom

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import app.support.StringUtils

import co.garrivio.android.R
import co.garrivio.android.model.api.contract.APIContractList

class AIMWithdrawInfoRenewBottomView : AIMBottomView {


    constructor(context: Context) : super(context) {
        init(context)
    }


    constructor(context: Context, attributs: AttributeSet?) : super(context, attributs) {
        init(context)
    }


    constructor(context: Context, attributs: AttributeSet?, i: Int) : super(context, attributs, i) {
        init(context)
    }


    /**
     * Each child view is found by id on first access and then cached, so none of these may be read
     * before a layout holding these ids is part of this view.
     */
    private val layout_step_01 by lazy { findViewById<LinearLayout>(R.id.layout_step_01) }
    private val text_title by lazy { findViewById<TextView>(R.id.text_title) }
    private val text_total_amount by lazy { findViewById<TextView>(R.id.text_total_amount) }
    private val text_management_amount by lazy { findViewById<TextView>(R.id.text_management_amount) }
    private val text_add_amount by lazy { findViewById<TextView>(R.id.text_add_amount) }
    private val text_add_amount_usd by lazy { findViewById<TextView>(R.id.text_add_amount_usd) }
    private val text_aim_fee by lazy { findViewById<TextView>(R.id.text_aim_fee) }
    private val layout_aim_fee by lazy { findViewById<LinearLayout>(R.id.layout_aim_fee) }
    private val text_description by lazy { findViewById<TextView>(R.id.text_description) }
    private val text_withdraw_type by lazy { findViewById<TextView>(R.id.text_withdraw_type) }
    private val text_move_amount by lazy { findViewById<TextView>(R.id.text_move_amount) }
    private val text_next_step by lazy { findViewById<TextView>(R.id.text_next_step) }


    @SuppressLint("SetTextI18n")
    private fun setText(contract: APIContractList.Contract?) {

        // A null contract leaves every field showing whatever it held before.
        contract ?: return

        // 전체 금액
        text_total_amount.text = StringUtils.toStringFrom1000(contract.total_investment_amount?.toDouble() ?: 0.0) + " " + context.getString(R.string.won)

        // 운용 금액
        val manage_amount = (contract.total_investment_amount?.toDouble() ?: 0.0) - (contract.investment_amount?.toDouble() ?: 0.0)
        // Managed amount is total minus added investment, with a missing value counted as 0; for
        // example, a total of 1,000,000 and an added 200,000 give 800,000.
        text_management_amount.text = StringUtils.toStringFrom1000(manage_amount) + " " + context.getString(R.string.won)

        // 추가 투자 금액
        text_add_amount.text = StringUtils.toStringFrom1000(contract.investment_amount?.toDouble() ?: 0.0) + " " + context.getString(R.string.won)

        // 추가 투자 달러 금액
        contract.investment_amount_usd?.let {
            // The USD line is made visible only when a USD amount exists.
            text_add_amount_usd.visibility = View.VISIBLE
            text_add_amount_usd.text = StringUtils.toStringFrom1000(contract.investment_amount_usd?.toDouble()
                    ?: 0.0) + " " + context.getString(R.string.usd)
        }

        // 통합 이체 사용 여부
        if (contract.is_combined_payment_remittance_used) {

            // Combined mode moves the fee and the added investment in one transfer, so step one
            // and the description are hidden and the fee row is shown.
            text_title.setText(R.string.money_transferring)

            // 출금 금액 (에임 수수료)
            layout_step_01.visibility = View.GONE
            text_description.visibility = View.GONE
            text_aim_fee.text = context.getString(R.string.format_won_2, StringUtils.toDoubleStringFrom1000(contract.advisor_remuneration
                    ?: 0.0))
            layout_aim_fee.visibility = View.VISIBLE

            // 출금 금액 (운용 계좌)
            text_withdraw_type.setText(R.string.total_move_amount)
            // The amount moved is the fee plus the added investment; for example, a fee of 5,000.5
            // and an added 200,000 give 205,000.5.
            text_move_amount.text = context.getString(R.string.format_won_2, StringUtils.toDoubleStringFrom1000((contract.advisor_remuneration
                    ?: 0.0) + (contract.investment_amount?.toDouble() ?: 0.0)))

            text_next_step.setText(R.string.withdraw)

        } else {

            // Separate mode moves only the fee here, so the fee row is hidden and step one is
            // shown.
            text_title.setText(R.string.aim_fee_transferring)

            // 출금 금액 (에임 수수료)
            layout_step_01.visibility = View.VISIBLE
            text_description.visibility = View.VISIBLE
            layout_aim_fee.visibility = View.GONE

            // 출금 금액 (운용 계좌)
            text_withdraw_type.setText(R.string.use_service_money_contain_vat)
            // Only the fee itself is shown as the amount to pay.
            text_move_amount.text = context.getString(R.string.format_won_2, StringUtils.toDoubleStringFrom1000(contract.advisor_remuneration
                    ?: 0.0))

            text_next_step.setText(R.string.do_proceed_with_payment)
        }

    }


    override fun setClickListener() {
        // The parent's listeners are kept, and this one is added on top.
        super.setClickListener()

        text_next_step.setOnClickListener { this.hideView() }
    }


    fun showView(contract: APIContractList.Contract?) {
        // Text is filled only after the parent's showView has run.
        super.showView()

        setText(contract)
    }

}
