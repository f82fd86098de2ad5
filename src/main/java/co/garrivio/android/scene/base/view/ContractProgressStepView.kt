/*
 * Draws a contract's onboarding progress as a stepper. update replaces its children with a three-
 * or four-step layout depending on whether combined payment remittance is used, then walks the
 * fixed step list in order, finds each step's views by resource names built from the step, and
 * styles them as done until it meets the first step not yet reached, which it styles as in
 * progress.
 */
package co.garrivio.android.scene.base.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import app.support.AppState
import co.garrivio.android.R
import co.garrivio.android.model.api.contract.APIContractList

@SuppressLint("SetTextI18n")
class ContractProgressStepView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    fun update(contract: APIContractList.Contract) {
        removeAllViews()
        if (contract.is_combined_payment_remittance_used) {
            ViewGroup.inflate(context, R.layout.view_contract_progress_three_step, this)
        } else {
            ViewGroup.inflate(context, R.layout.view_contract_progress_four_step, this)
        }
        // The package name that getIdentifier needs to resolve the built id names.
        val resourceId = context.packageName
        arrStep.forEach { stepStatus ->
            val view =
                findViewById<View>(resources.getIdentifier("view_contract_status_${stepStatus}", "id", resourceId))
            val image =
                findViewById<ImageView>(resources.getIdentifier("image_contract_status_${stepStatus}", "id", resourceId))
            val text =
                findViewById<TextView>(resources.getIdentifier("text_contract_status_${stepStatus}", "id", resourceId))

            // Steps up to the current index are shown done; a null step has reached none.
            if (contract.contract_step?.let { it.index >= stepStatus.index } == true) {
                image?.setImageResource(R.drawable.ico_main_stepper_done)
                text?.typeface = Typeface.DEFAULT
                text?.setTextColor(ContextCompat.getColor(context, R.color.amg))
                view?.setBackgroundColor(ContextCompat.getColor(context, R.color.abl))
            } else {
                image?.setImageResource(R.drawable.ico_main_stepper_ing)
                text?.typeface = Typeface.DEFAULT_BOLD
                text?.setTextColor(ContextCompat.getColor(context, R.color.ab))
                // Returning here leaves later steps in their layout defaults; for a contract at
                // aim_fee_complete the first two steps are done and management_amount_complete is
                // the one in progress.
                return
            }
        }
    }

    companion object {
        /**
         * Order matters: update stops at the first entry the contract has not reached.
         */
        private val arrStep = arrayOf(
            AppState.OnboardingStatus.contract_complete,
            AppState.OnboardingStatus.aim_fee_complete,
            AppState.OnboardingStatus.management_amount_complete,
            AppState.OnboardingStatus.first_trade_approved
        )
    }
}
