/*
 * Shows a bottom sheet with a withdrawal total. For the second step, it switches the status badge,
 * title, body text, colours and button label to that step's resources. Callers use showView, which
 * runs the base show and then fills the views; the next-step button hides the sheet.
 */
package co.garrivio.android.scene.base.view.bottom

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import co.garrivio.android.R

class AIMWithdrawInfoBottomView : AIMBottomView {

    constructor(context: Context) : super(context) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        init(context)
    }

    /**
     * Each view is looked up by id on first access and then cached, so the child layout must
     * already be attached when showView or setClickListener first reads it.
     */
    private val textTotalAmount: TextView by lazy {
        findViewById(R.id.text_total_amount)
    }

    private val layoutCurrentStatus: View by lazy {
        findViewById(R.id.layout_current_status)
    }

    private val textCurrentStatus: TextView by lazy {
        findViewById(R.id.text_current_status)
    }

    private val textTitle: TextView by lazy {
        findViewById(R.id.text_title)
    }

    private val textContent: TextView by lazy {
        findViewById(R.id.text_content)
    }

    private val textSubContent: TextView by lazy {
        findViewById(R.id.text_sub_content)
    }

    private val layoutBackground: View by lazy {
        findViewById(R.id.layout_background)
    }

    private val textWithdrawType: TextView by lazy {
        findViewById(R.id.text_withdraw_type)
    }

    private val textNextStep: TextView by lazy {
        findViewById(R.id.text_next_step)
    }

    /**
     * The amount is always written. When isStepTwo is false nothing else changes, so the other
     * views keep whatever they last showed, including step-two values from an earlier call.
     */
    private fun setText(totalAmount: String, isStepTwo: Boolean, isWoori: Boolean) {
        textTotalAmount.text = totalAmount
        if (isStepTwo) {
            layoutCurrentStatus.background =
                ContextCompat.getDrawable(context, R.drawable.rect_radius_acp_line_3)
            textCurrentStatus.text = context.getString(R.string.step_02)
            // isWoori only picks one of two title strings; the rest of step two is the same either
            // way.
            if (isWoori) {
                textTitle.text = context.getString(R.string.woori_management_amount_transferring)
            } else {
                textTitle.text = context.getString(R.string.hanto_management_amount_transferring)
            }
            textContent.text = context.getString(R.string.withdraw_step_2_content)
            textSubContent.visibility = View.GONE
            layoutBackground.setBackgroundResource(R.color.acp)
            textWithdrawType.text = context.getString(R.string.real_management_amount)
            textWithdrawType.setTextColor(ContextCompat.getColor(context, R.color.aw))
            textTotalAmount.setTextColor(ContextCompat.getColor(context, R.color.aw))
            textNextStep.text = context.getString(R.string.withdraw_step_2_go)
        }
    }

    override fun setClickListener() {
        super.setClickListener()
        // This runs after the base listeners are set, so the next-step label closes the sheet on
        // top of whatever the base class wires up.
        textNextStep.setOnClickListener {
            hideView()
        }
    }

    fun showView(for_value: String, is_telephone_advice: Boolean, is_woori: Boolean) {
        super.showView()
        // The second argument is passed as isStepTwo, so true shows the step-two content.
        setText(for_value, is_telephone_advice, is_woori)
    }
}
