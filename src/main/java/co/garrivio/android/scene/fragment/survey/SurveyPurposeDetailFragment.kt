/*
 * Shows the detail of one chosen answer. Texts are filled as soon as the view is created. Drawable
 * lookups and size changes run in a task posted to the main thread shortly afterwards. A scroll
 * listener hides the header once the content has scrolled far enough, and the next button returns
 * control through the given Task.
 */
package co.garrivio.android.scene.fragment.survey

import android.annotation.SuppressLint
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.support.DisplayHelper
import app.support.Task
import co.garrivio.android.R
import co.garrivio.android.model.data.QuestionsData
import co.garrivio.android.scene.base.AIMBaseFragment
import co.garrivio.android.scene.base.OneClickListener
import co.garrivio.android.scene.base.view.observable.ObservableScrollView

//목표 결과 화면
@SuppressLint("ValidFragment")
class SurveyPurposeDetailFragment(private val answerData : QuestionsData.AnswerData, private val callback: Task? = null) : AIMBaseFragment()
{
    companion object

    /**
     * Called from onViewCreated, so view is already available when the lookups below run.
     */
    fun initLayout()
    {
        view.findViewById<View>(R.id.button_next).setOnClickListener(
            object : OneClickListener()
            {
                override fun onOneClick(v: View)
                {
                    callback!!.run()
                }
            })

        val title  = answerData.title
        // Line breaks in the title are replaced with spaces, so this text carries no line breaks.
        view.findViewById<TextView>(R.id.text_title_detail).setText(title.replace("\n"," "))
        view.findViewById<TextView>(R.id.text_custom_title).setText(answerData.detail.custom_name)
        view.findViewById<TextView>(R.id.text_custom_detail).setText(answerData.detail.custom_message)
        view.findViewById<TextView>(R.id.text_message).setText(answerData.detail.message)

        view.findViewById<ObservableScrollView>(R.id.scrollview_detail).setOnScrollListener(
            object : ObservableScrollView.OnScrollListener
            {
                override fun onScrollChanged( scrollView : ObservableScrollView, x : Int, y : Int, oldX : Int, oldY : Int )
                {
                    // No visibility change is made while headerView is absent.
                    if(headerView == null)
                    {
                        return
                    }

                    // Example: scrolling to a y greater than 100 dp hides the header, and
                    // scrolling back to 100 dp or less shows it again.
                    if (y > DisplayHelper.instance().dp2px(100F) )
                    {
                        headerView.visibility = View.GONE
                    }
                    else
                    {
                        headerView.visibility = View.VISIBLE
                    }
                }

                override fun onEndScroll( scrollView : ObservableScrollView )
                {
                }
            }
        )

        val handler = Handler(Looper.getMainLooper())
        // Runs 80 ms later on the main thread. The fragment may have been detached by then, so the
        // block first checks for an activity.
        handler.postDelayed(
        {
            if(activity == null)
                return@postDelayed

            // Drawables are looked up by the resource names in the answer detail. getIdentifier
            // returns 0 when no drawable has that name.
            view.findViewById<View>((R.id.image_top)).setBackgroundResource(resources.getIdentifier(answerData.detail.image_detail, "drawable", requireActivity().packageName))

            view.findViewById<View>(R.id.layout_top).layoutParams =
                (view.findViewById<View>(R.id.layout_top).layoutParams as FrameLayout.LayoutParams).apply {
                    // The top area's height is 60% of the screen width. For example, a screen 1080
                    // px wide gives 648 px.
                    height = (DisplayHelper.instance().widthPixels * 0.6f).toInt()
                }

            view.findViewById<View>(R.id.image_period_risk).layoutParams =
                (view.findViewById<View>(R.id.image_period_risk).layoutParams as LinearLayout.LayoutParams).apply {
                    // The height scales with the width left after the image's own margins. With
                    // 1080 px and 40 px margins on each side, (1080 - 80) * 0.900641 gives 900 px.
                    height = ((DisplayHelper.instance().widthPixels - leftMargin - rightMargin) * 0.900641f).toInt()
                }

            view.findViewById<ImageView>(R.id.image_pie).setImageResource(resources.getIdentifier(answerData.detail.image_pie, "drawable", activity?.packageName))
            view.findViewById<ImageView>(R.id.image_amount).setImageResource(resources.getIdentifier(answerData.detail.image_amount, "drawable", activity?.packageName))

        }, 80)
    }

    override fun onCreateView(inflater : LayoutInflater, container : ViewGroup?, savedInstanceState : Bundle?): View
    {
        // Inflation goes through the base class's setContentView, and view is returned afterwards.
        setContentView(inflater, R.layout.fragment_survey_purpose_detail)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?)
    {
        super.onViewCreated(view, savedInstanceState)
        initLayout()
    }



    //statusbar의 background를 색상 바꾸도록 요청후 인터페이스 정의
    override fun setContent()
    {
        // Only sets the status bar colour resource. All layout work is done in initLayout.
        setStatusbarResID(R.color.statusbar_anv)
    }
}
