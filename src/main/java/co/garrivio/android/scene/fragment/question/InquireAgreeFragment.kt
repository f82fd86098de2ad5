/*
 * Walks the user through three agreement checkboxes that must be ticked strictly in order before
 * an inquiry can be registered or modified. One currentStep value moves forward from One to End as
 * each matching checkbox is tapped, and updateAgreeView redraws the check images, texts and
 * section visibility for that step. The next button finishes only at End, where it runs
 * completeCallback and then pops the fragment. Back runs backCallBack and then pops. The caller
 * supplies both callbacks; this fragment only decides when each one fires.
 */
package co.garrivio.android.scene.fragment.question

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import app.support.AppState
import app.support.Task

import co.garrivio.android.R
import co.garrivio.android.scene.base.AIMBaseFragment
import co.garrivio.android.scene.base.view.AIMToast
import co.garrivio.android.scene.base.view.observable.ObservableScrollView

/**
 * isReWrite only changes the next button's label between the register and modify texts.
 */
class InquireAgreeFragment(
        val isReWrite: Boolean = false,
        val completeCallback: Task,
        val backCallBack: Task
) : AIMBaseFragment(), View.OnClickListener {
  /**
   * Starts at One and advances one step for each matching tap; nothing in this class moves it
   * back.
   */
  private var currentStep: AgreeStepType = AgreeStepType.One

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        setContentView(inflater, R.layout.fragment_aimer_promise)
        return view
    }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    headerView.setScrollView(view.findViewById(R.id.scroll_view))
    headerView.setBackListener {
      onBackPressed()
    }


    // A missing name falls back to an empty string, so both texts still format. The first text
    // fills three placeholders with the name and the second fills one.
    val nickName = AppState.NAME ?: ""
    view.findViewById<TextView>(R.id.text_agree_to_one_agree_content).text = getString(R.string.agree_to_one_agree_content, nickName, nickName, nickName)
    view.findViewById<TextView>(R.id.text_agree_to_two_agree_content).text = getString(R.string.agree_to_two_agree_content, nickName)

    view.findViewById<ImageView>(R.id.img_one_agree_to_check).setOnClickListener(this)
    view.findViewById<ImageView>(R.id.img_two_agree_to_check).setOnClickListener(this)
    view.findViewById<ImageView>(R.id.img_three_agree_to_check).setOnClickListener(this)

    view.findViewById<Button>(R.id.btn_next).run {
      setText(if (isReWrite.not()) R.string.register_inquire else R.string.modify_inquire)
      setOnClickListener(this@InquireAgreeFragment)
    }

    // Renders step One, so sections two and three are hidden before any tap.
    updateAgreeView(AgreeStepType.One)
  }

  override fun setContent() {
    setStatusbarResID(R.color.statusbar_white)
  }

  override fun onClick(v: View) {
    when (v.id) {
      R.id.img_one_agree_to_check,
      R.id.img_three_agree_to_check,
      R.id.img_two_agree_to_check -> clickedAgreeCheckBox(v.id)
      R.id.btn_next -> {
        // Tapping next before all three boxes are ticked only shows a toast. When it does finish,
        // the callback runs before the pop.
        if (currentStep == AgreeStepType.End) {
          completeCallback.run()
          popFragment()
        } else {
          AIMToast.makeText(context, R.string.agree_to_everything, Toast.LENGTH_SHORT).show()
        }
      }
    }
  }

    /**
     * Returns true to report the back press as handled, after running backCallBack and popping.
     */
    override fun onBackPressed(): Boolean {
        backCallBack.run()
        popFragment()
        return true
    }

    /**
     * A tap counts only when its box is the next one due. For example, at step Two, tapping box
     * one or box three changes nothing, while tapping box two moves to Three. Tapping an already
     * ticked box never unticks it.
     */
    private fun clickedAgreeCheckBox(id: Int) {
        when (id) {
            R.id.img_one_agree_to_check -> {
                if (currentStep == AgreeStepType.One) {
                    currentStep = AgreeStepType.Two
                    updateAgreeView(currentStep)
                }
            }
            R.id.img_two_agree_to_check -> {
                if (currentStep == AgreeStepType.Two) {
                    currentStep = AgreeStepType.Three
                    updateAgreeView(currentStep)
                }
            }
            R.id.img_three_agree_to_check -> {
                if (currentStep == AgreeStepType.Three) {
                    currentStep = AgreeStepType.End
                    updateAgreeView(currentStep)
                }
            }
        }
    }

    /**
     * Each branch sets the whole visible state for its step rather than a change from the previous
     * step. btn_check_select marks a ticked box and btn_check_normal marks the box awaiting a tap.
     * The view!! lookups throw if the fragment has no view; the callers in this class are
     * onViewCreated and click handlers.
     */
    private fun updateAgreeView(type: AgreeStepType) {
        val scrollView = view!!.findViewById<ObservableScrollView>(R.id.scroll_view)
        when (type) {
            AgreeStepType.One -> {
                view!!.findViewById<ImageView>(R.id.img_one_agree_to_check).setBackgroundResource(R.drawable.btn_check_normal)

                view!!.findViewById<TextView>(R.id.text_agree_to_one_agree_content).visibility = View.VISIBLE

                view!!.findViewById<View>(R.id.layout_one_agree).visibility = View.VISIBLE
                view!!.findViewById<View>(R.id.layout_two_agree).visibility = View.GONE
                view!!.findViewById<View>(R.id.layout_three_agree).visibility = View.GONE
            }
            AgreeStepType.Two -> {
                view!!.findViewById<ImageView>(R.id.img_one_agree_to_check).setBackgroundResource(R.drawable.btn_check_select)
                view!!.findViewById<ImageView>(R.id.img_two_agree_to_check).setBackgroundResource(R.drawable.btn_check_normal)

                view!!.findViewById<TextView>(R.id.text_agree_to_one_agree_content).visibility = View.VISIBLE
                view!!.findViewById<TextView>(R.id.text_agree_to_two_agree_content).visibility = View.VISIBLE

                view!!.findViewById<View>(R.id.layout_one_agree).visibility = View.VISIBLE
                view!!.findViewById<View>(R.id.layout_two_agree).visibility = View.VISIBLE

                //두 번째 단계부터는 스크롤 최하단으로!
                scrollView.post {
                    // Posting defers the scroll until after the newly shown section is laid out;
                    // scrolling at once would use the old, shorter content height.
                    scrollView.fullScroll(View.FOCUS_DOWN)
                }
            }
            AgreeStepType.Three -> {
                view!!.findViewById<ImageView>(R.id.img_one_agree_to_check).setBackgroundResource(R.drawable.btn_check_select)
                view!!.findViewById<ImageView>(R.id.img_two_agree_to_check).setBackgroundResource(R.drawable.btn_check_select)
                view!!.findViewById<ImageView>(R.id.img_three_agree_to_check).setBackgroundResource(R.drawable.btn_check_normal)

                view!!.findViewById<TextView>(R.id.text_agree_to_one_agree_content).visibility = View.VISIBLE
                view!!.findViewById<TextView>(R.id.text_agree_to_two_agree_content).visibility = View.VISIBLE
                view!!.findViewById<TextView>(R.id.text_agree_to_three_agree_content).visibility = View.VISIBLE

                view!!.findViewById<View>(R.id.layout_one_agree).visibility = View.VISIBLE
                view!!.findViewById<View>(R.id.layout_two_agree).visibility = View.VISIBLE
                view!!.findViewById<View>(R.id.layout_three_agree).visibility = View.VISIBLE
                scrollView.post {
                    scrollView.fullScroll(View.FOCUS_DOWN)
                }
            }
            // End changes only the check images and texts. The three sections keep the visibility
            // set at step Three, and no scroll happens.
            AgreeStepType.End -> {
                view!!.findViewById<ImageView>(R.id.img_one_agree_to_check).setBackgroundResource(R.drawable.btn_check_select)
                view!!.findViewById<ImageView>(R.id.img_two_agree_to_check).setBackgroundResource(R.drawable.btn_check_select)
                view!!.findViewById<ImageView>(R.id.img_three_agree_to_check).setBackgroundResource(R.drawable.btn_check_select)

                view!!.findViewById<TextView>(R.id.text_agree_to_one_agree_content).visibility = View.VISIBLE
                view!!.findViewById<TextView>(R.id.text_agree_to_two_agree_content).visibility = View.VISIBLE
                view!!.findViewById<TextView>(R.id.text_agree_to_three_agree_content).visibility = View.VISIBLE
            }
        }
    }

    /**
     * The four step objects are compared by identity in onClick and clickedAgreeCheckBox, and each
     * carries its position from 0 to 3 as value.
     */
    private sealed class AgreeStepType(val value: Int) {
        object One : AgreeStepType(0)
        object Two : AgreeStepType(1)
        object Three : AgreeStepType(2)
        object End : AgreeStepType(3)
    }
}
