/*
 * Shows one answer as a front card page. initLayout sets the label and the click action at once.
 * 350 ms later, it sizes the card from its measured height and then either shows the answer's
 * title, message and image or leaves a grey placeholder box. Tapping anywhere on the page passes
 * the answer to the optional consumer.
 */
package co.garrivio.android.scene.fragment.survey

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import app.support.AppState
import app.support.Consumer
import co.garrivio.android.R
import co.garrivio.android.model.data.QuestionsData
import co.garrivio.android.scene.base.OneClickListener

@SuppressLint("ValidFragment")
class SurveyPurposePageFrontFragment(private val purposeData : QuestionsData.AnswerData, private val callback : Consumer<QuestionsData.AnswerData>? = null) : Fragment()
{
    companion object

    /**
     * Both are set in initLayout and used again inside the delayed block.
     */
    private lateinit var layoutFrontView : FrameLayout
    private lateinit var selectRoundedImageView : ImageView

    private fun initLayout()
    {
        // Returns early when the fragment has no view.
        val view = view ?: return
        layoutFrontView = view.findViewById(R.id.layout_pager)
        selectRoundedImageView = view.findViewById(R.id.selected_image_view)
        // An answer code of "0" shows the self-input text, and every other code shows the
        // aspiration detail text.
        view.findViewById<TextView>(R.id.text_write_my_aim).setText(if(purposeData.code == "0") R.string.self_input else R.string.survey_question_aspiration_detail)
        view.findViewById<View>(R.id.layout_whole_page).setOnClickListener(
                object : OneClickListener()
                {
                    override fun onOneClick(v : View)
                    {
                        callback?.run(purposeData)
                    }
                }
        )

        // The card stays hidden until the delayed block has a title to show.
        layoutFrontView.visibility = View.INVISIBLE

        // Saving portfolios get the save label and the beta mark. Every other type gets the invest
        // label and no beta mark.
        view.findViewById<ImageView>(R.id.image_label).setImageResource(if(purposeData.portfolio_type == AppState.PortfolioType.saving.toString()) R.drawable.ico_word_save else R.drawable.ico_word_invest)
        view.findViewById<View>(R.id.image_beta).visibility = if(purposeData.portfolio_type == AppState.PortfolioType.saving.toString()) View.VISIBLE else View.GONE

        view.postDelayed(
        {
            // The fragment may have lost its activity, context or view during the delay, and in
            // that case the block stops.
            if(activity == null || context == null || this.view == null)
                return@postDelayed

            layoutFrontView.layoutParams = (layoutFrontView.layoutParams as FrameLayout.LayoutParams).apply {
                // The width is two thirds of the measured height. For example, a card 600 px tall
                // becomes 400 px wide. The height is only non-zero once the view has been laid
                // out.
                width = (layoutFrontView.height * (2f / 3)).toInt()
            }

            // With an empty title, the card gets the grey box background and stays invisible.
            if(purposeData.title.isEmpty())
            {
                layoutFrontView.setBackgroundResource(R.drawable.bg_colorbox_wgray)
            }
            else
            {
                view.findViewById<TextView>(R.id.text_purpose_title).text = purposeData.title
                view.findViewById<TextView>(R.id.text_sub_purpose_title).text = purposeData.message
                val image = purposeData.image
                selectRoundedImageView.setImageResource(resources.getIdentifier(image, "drawable", activity?.packageName))
                selectRoundedImageView.scaleType = ImageView.ScaleType.FIT_XY
                layoutFrontView.visibility = View.VISIBLE
            }
        }, 350)
    }
    override fun onCreateView(inflater : LayoutInflater, container : ViewGroup?, savedInstanceState : Bundle?): View?
    {
        super.onCreateView(inflater, container, savedInstanceState)

        // Inflated with no parent, so the container is not used here.
        return LayoutInflater.from(activity).inflate(R.layout.fragment_survey_purpose_page_front, null)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?)
    {
        super.onViewCreated(view, savedInstanceState)

        initLayout()
    }
}
