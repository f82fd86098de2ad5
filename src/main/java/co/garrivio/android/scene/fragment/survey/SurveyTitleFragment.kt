/*
 * Lets the user type their own goal title, with the heading, subheading and hint read from the
 * title question in the asset. The constructor clears the shared info's title. initLayout fills
 * the views and attaches a watcher that enables Next only for non-blank text. It then sets the
 * edit text, which fires the watcher so that Next starts disabled. Next stores the typed title and
 * a null aspiration on the shared SurveyRegisterInfo, logs the event and hands the info to the
 * optional callback.
 */
package co.garrivio.android.scene.fragment.survey

import android.annotation.SuppressLint
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import app.support.AnalyticsTracker
import app.support.Consumer
import co.garrivio.android.R
import co.garrivio.android.data.Asset
import co.garrivio.android.model.data.SurveyRegisterInfo
import co.garrivio.android.scene.base.AIMBaseFragment
import co.garrivio.android.scene.base.OneClickListener

class SurveyTitleFragment @SuppressLint("ValidFragment") constructor(val surveyRegisterInfo: SurveyRegisterInfo, val callback: Consumer<SurveyRegisterInfo>? = null) : AIMBaseFragment() {

    private lateinit var editTitle: EditText
    private lateinit var buttonNext: Button

    /**
     * Runs at construction, so the title is already empty when initLayout copies it into the edit
     * box.
     */
    init {
        surveyRegisterInfo.title = ""
    }

    private fun initLayout() {

        this.editTitle = view.findViewById(R.id.edit_title)
        this.buttonNext = view.findViewById(R.id.button_next)
        val questions = Asset.data().getQuestions(this.context)
        val q = questions.title
        val textTitle = view.findViewById<TextView>(R.id.text_title)
        val textSubTitle = view.findViewById<TextView>(R.id.text_sub_title)
        textTitle.text = q.title
        textSubTitle.text = q.message
        // The first answer's title is used only as placeholder text, never stored as a value.
        this.editTitle.hint = q.answer_list[0].title
        this.editTitle.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

                val value = editTitle.text.toString()
                // Trims every character at or below a space, so input made only of spaces, tabs or
                // newlines keeps Next disabled.
                val trimValue = value.trim { it <= ' ' }
                val next = trimValue.length > 0
                setNextButton(next)
            }


            override fun afterTextChanged(s: Editable) {

            }
        })
        // Called after the watcher is attached, so onTextChanged runs and sets the initial button
        // state from the empty title.
        this.editTitle.setText(surveyRegisterInfo.title)
        this.buttonNext.setOnClickListener(object : OneClickListener() {
            override fun onOneClick(v: View) {

                // Stores the raw text, so leading or trailing spaces stay in the saved title even
                // though the enable check trimmed them.
                surveyRegisterInfo.setValue("title", editTitle.text.toString())
                surveyRegisterInfo.setValue("aspiration", null)

                AnalyticsTracker.logEvent(
                        String.format("portfolio_survey_%s", "title"), null, context)

                callback?.run(surveyRegisterInfo)
            }
        })

        // Shows the keyboard for the title field 500 ms later on the main thread rather than
        // immediately during layout setup.
        Handler(Looper.getMainLooper()).postDelayed({ this.showKeyboard(this.editTitle) }, 500)


    }

    /**
     * Changes text color, background and enabled state together, so a disabled button also looks
     * inactive.
     */
    private fun setNextButton(next: Boolean) {
        this.buttonNext.setTextColor(if (next) 0xFF222222.toInt() else 0xFF575E60.toInt())
        this.buttonNext.setBackgroundResource(if (next) R.drawable.rect_radius_2_aw else R.drawable.rect_radius_2_aw_5)
        this.buttonNext.isEnabled = next

    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.setContentView(inflater, R.layout.fragment_survey_title)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        this.initLayout()

    }


    override fun setContent() {
        setStatusbarResID(R.color.statusbar_anv)
    }
}
