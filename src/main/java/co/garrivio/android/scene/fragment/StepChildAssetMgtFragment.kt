/*
 * Shows a read-only onboarding screen that explains the steps of opening a child account. When the
 * fragment's content is set, it configures the header for the scroll view and then appends five
 * inflated cells, in a fixed order, to one vertical container. Four cells share a step layout and
 * differ in title, text, icon and which dotted connector is hidden. The last cell is a closing
 * note with a bold lead. The first step's marker pulses through one looping animator held in a
 * field, which is torn down when the view is destroyed.
 */
package co.garrivio.android.scene.fragment

import android.animation.Animator
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.graphics.Typeface
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import co.garrivio.android.R
import co.garrivio.android.scene.base.AIMBaseFragment
import co.garrivio.android.scene.base.HeaderView
import co.garrivio.android.scene.base.view.observable.ObservableScrollView

class StepChildAssetMgtFragment @SuppressLint("ValidFragment") constructor()
    : AIMBaseFragment(){

    /**
     * The only running pulse animator; setPointAnimation replaces it on every half-cycle, and
     * onDestroyView clears it.
     */
    private var vaTodayBar : ValueAnimator? = null

    private fun setChildAssetLast() {
        // Every cell is inflated without a parent and then added to layout_step_content_view, so
        // cells appear in the order their methods are called.
        val viewTypeDetailInfo = LayoutInflater.from(context).inflate(R.layout.cell_step_child_asset_last, null)

        val spannableInfoLastText = SpannableString(getString(R.string.opening_a_child_account_content))
        // The first 16 characters of the closing text are bolded by position, not by matching any
        // word.
        spannableInfoLastText.setSpan(StyleSpan(Typeface.BOLD), 0, 16, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        viewTypeDetailInfo.findViewById<TextView>(R.id.text_step_content).text = spannableInfoLastText

        view.findViewById<LinearLayout>(R.id.layout_step_content_view).addView(viewTypeDetailInfo)
    }

    private fun setChildIdMake() {
        val viewTypeDetailInfo = LayoutInflater.from(context).inflate(R.layout.cell_step_child_asset_mgt, null)

        // This is the first step, so its top connector line is hidden and its marker is shown as
        // the current step.
        viewTypeDetailInfo.findViewById<View>(R.id.layout_dotted_line_top).visibility = View.GONE
        viewTypeDetailInfo.findViewById<TextView>(R.id.text_step_title).text = getString(R.string.to_do_write_child_info)
        viewTypeDetailInfo.findViewById<TextView>(R.id.text_step_content).text = getString(R.string.to_do_write_child_info_content)
        viewTypeDetailInfo.findViewById<ImageView>(R.id.point_select).visibility = View.VISIBLE
        viewTypeDetailInfo.findViewById<ImageView>(R.id.point_select).setBackgroundResource(R.drawable.circle_add_deposit)

        // The pulsing highlight is started only if the layout actually contains view_position_on.
        viewTypeDetailInfo.findViewById<View>(R.id.view_position_on)?.let {
            it.visibility = View.VISIBLE
            setPointAnimation(it, true)
        }

        view.findViewById<LinearLayout>(R.id.layout_step_content_view).addView(viewTypeDetailInfo)
    }

    private fun setContractAIM() {
        val viewTypeDetailInfo = LayoutInflater.from(context).inflate(R.layout.cell_step_child_asset_mgt, null)

        viewTypeDetailInfo.findViewById<TextView>(R.id.text_step_title).text = getString(R.string.contract_with_aim)
        viewTypeDetailInfo.findViewById<TextView>(R.id.text_step_content).text = getString(R.string.contract_with_aim_for_child_content)
        viewTypeDetailInfo.findViewById<TextView>(R.id.text_step_bold_content).apply {
            this.text = getString(R.string.min_max_for_child)
            this.visibility = View.VISIBLE
        }

        viewTypeDetailInfo.findViewById<ImageView>(R.id.image_step_point).setImageResource(R.drawable.ico_main_steeper_two)
        viewTypeDetailInfo.findViewById<ImageView>(R.id.image_step_point).visibility = View.VISIBLE

        view.findViewById<LinearLayout>(R.id.layout_step_content_view).addView(viewTypeDetailInfo)
    }

    private fun setOrderApprove() {
        val viewTypeDetailInfo = LayoutInflater.from(context).inflate(R.layout.cell_step_child_asset_mgt, null)

        // This is the last step, so its bottom connector line is hidden to end the dotted line.
        viewTypeDetailInfo.findViewById<View>(R.id.layout_dotted_line_bottom).visibility = View.GONE
        viewTypeDetailInfo.findViewById<TextView>(R.id.text_step_title).text = getString(R.string.order_confirm)
        viewTypeDetailInfo.findViewById<TextView>(R.id.text_step_content).text = getString(R.string.order_confirm_for_child_content)

        viewTypeDetailInfo.findViewById<ImageView>(R.id.image_step_point).setImageResource(R.drawable.ico_main_stepper_start_off)
        viewTypeDetailInfo.findViewById<ImageView>(R.id.image_step_point).visibility = View.VISIBLE

        view.findViewById<LinearLayout>(R.id.layout_step_content_view).addView(viewTypeDetailInfo)
    }

    /**
     * When flag is true the view fades out and when it is false it fades in, each over 700 ms.
     */
    private fun setPointAnimation( stepView : View?, flag : Boolean) {
        stepView ?: return

        // Any earlier animator is cancelled first so that only one pulse loop drives the view.
        vaTodayBar?.cancel()
        vaTodayBar = null

        vaTodayBar = ValueAnimator.ofFloat(0.0f, 1.0f).apply {
            addUpdateListener {
                val value = it.animatedValue as Float

                // With value going from 0 to 1, flag true takes alpha from 1 down to 0, and flag
                // false takes it from 0 up to 1.
                if (flag)
                    stepView.alpha = 1 - value
                else
                    stepView.alpha = value
            }
            duration = 700
            start()
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationRepeat(animation: Animator) {  }

                override fun onAnimationCancel(animation: Animator) {    }

                override fun onAnimationStart(animation: Animator) {  }

                override fun onAnimationEnd(animation: Animator) {
                    // The next direction comes from the alpha just reached: after a fade-out alpha
                    // is 0, so the next call fades in; after a fade-in alpha is 1, so the next
                    // call fades out, giving an endless pulse.
                    setPointAnimation(stepView, stepView.alpha > 0.0f)
                }
            })
        }
    }

    private fun setSendContractAmount() {
        val viewTypeDetailInfo = LayoutInflater.from(context).inflate(R.layout.cell_step_child_asset_mgt, null)

        viewTypeDetailInfo.findViewById<TextView>(R.id.text_step_title).text = getString(R.string.title_contract_amount_send_dialog)
        viewTypeDetailInfo.findViewById<TextView>(R.id.text_step_content).text = getString(R.string.title_contract_amount_send_dialog_for_child_content)
        viewTypeDetailInfo.findViewById<ImageView>(R.id.image_step_point).setImageResource(R.drawable.ico_main_steeper_three)
        viewTypeDetailInfo.findViewById<ImageView>(R.id.image_step_point).visibility = View.VISIBLE

        view.findViewById<LinearLayout>(R.id.layout_step_content_view).addView(viewTypeDetailInfo)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        setContentView(inflater, R.layout.fragment_step_child_asset_mgt)
        return view
    }

    override fun onDestroyView() {
        // Listeners are removed before cancel because a cancelled ValueAnimator still calls
        // onAnimationEnd, which here would start a new animator after the view is gone.
        vaTodayBar?.removeAllListeners()
        vaTodayBar?.cancel()
        vaTodayBar = null
        super.onDestroyView()
    }

    override fun setContent() {
        // The scroll listener's callbacks are empty, so the header only receives the scroll view
        // and the title.
        headerView?.apply {
            setScrollView(view.findViewById(R.id.scroll_step_view))
            setTitle(getString(R.string.onboarding_step_title))
            setScrollListener(object: HeaderView.ScrollListener {
                override fun onEndScroll(scrollView: ObservableScrollView) {    }

                override fun onScrolLChanged(view: ObservableScrollView, l: Int, t: Int, oldl: Int, oldt: Int) {  }
            })
        }
        // The call order sets the on-screen order of the steps: child info, contract, deposit,
        // order confirmation, then the closing note.
        setChildIdMake()
        setContractAIM()
        setSendContractAmount()
        setOrderApprove()
        setChildAssetLast()
        setStatusbarResID(R.color.statusbar_white)
    }
}
