/*
 * Shows one survey question as a text field and reports each edit to the caller. `setData` binds
 * the question and stored answers, then takes the hint and sub-text from the first answer entry.
 * For the age, annual-income and investment-amount types it limits input to numbers, and it
 * attaches a watcher that reports every change. `setCallback` stores the callback and then
 * restores the saved answer, and writing that answer into the field fires the watcher. `setData`
 * must run before `setCallback`, since `setOriginData` reads `questionData` and
 * `surveyRegisterInfo`. The callback must be set before any text changes, because the watcher
 * calls it without a null check.
 */
package co.garrivio.android.scene.fragment.survey.view;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import app.support.BiConsumer;
import app.support.RangeInputFilter;

import co.garrivio.android.R;
import co.garrivio.android.model.data.QuestionsData;
import co.garrivio.android.model.data.SurveyRegisterInfo;

public class EditInputView extends SurveyBaseView {

    private EditText editText = null;
    private TextView textSubEdit = null;
    private TextView textHint = null;

    public EditInputView(Context context) {
        super(context);
        init();
    }

    public EditInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public EditInputView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * The base constructor already calls this override, which sets `subView`, and the subclass
     * constructor then calls it again. The guard turns that second call into a no-op, so the
     * layout is added only once.
     */
    @Override
    public void init() {
        if (subView != null) {
            return;
        }
        subView = LayoutInflater.from(getContext()).inflate(R.layout.view_edit_input, null);
        addView(subView);
    }

    @Override
    public SurveyBaseView setData(QuestionsData.QuestionListData questionListData, SurveyRegisterInfo info) {
        super.setData(questionListData, info);
        editText = ((EditText) subView.findViewById(R.id.edit_survey));
        textSubEdit = ((TextView) subView.findViewById(R.id.text_sub_edit));
        textHint = ((TextView) subView.findViewById(R.id.text_hint));
        setEditText();
        return this;
    }

    /**
     * Reads `answer_list.get(0)`, so the question must have at least one answer entry, and
     * `survey_type` must be non-null. Types other than the three checked here keep the layout's
     * default input settings. Each call adds another watcher and leaves earlier ones attached.
     */
    public void setEditText() {
        textHint.setText(questionData.answer_list.get(0).title + " ");

        textSubEdit.setText(questionData.answer_list.get(0).message);

        if (questionData.survey_type.equals("age")) {
            editText.setLines(1);
            editText.setInputType(InputType.TYPE_CLASS_NUMBER);
            // The length filter caps age at two characters, alongside the range filter's string
            // bounds.
            editText.setFilters(new InputFilter[]{new RangeInputFilter("0", "99"), new InputFilter.LengthFilter(2)});
        }
        if (questionData.survey_type.equals("annual_income")) {
            editText.setLines(1);
            editText.setInputType(InputType.TYPE_CLASS_NUMBER);
            editText.setFilters(new InputFilter[]{new RangeInputFilter("0", "999999")});
        }

        if (questionData.survey_type.equals("investment_amount")) {
            editText.setLines(1);
            editText.setInputType(InputType.TYPE_CLASS_NUMBER);
            editText.setFilters(new InputFilter[]{new RangeInputFilter("0", "999999")});
        }

        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // An empty field reports `(null, null)` as "no answer" and shows the hint; any
                // other text reports the question with the full current text and hides the hint.
                if (editText.getText().toString().isEmpty()) {
                    callback.run(null, null);
                    textHint.setVisibility(View.VISIBLE);
                } else {
                    callback.run(questionData, editText.getText().toString());
                    textHint.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * Looks up the stored answer by `survey_type`, and the value must be non-null. For an empty
     * value the callback is told there is no answer; a non-empty value reaches the callback
     * through the watcher when `setText` runs. If `setData` has not run, `editText` is null and
     * only the empty-value report can happen.
     */
    @Override
    public void setOriginData() {
        String originData = surveyRegisterInfo.getValue(questionData.survey_type);
        if (originData.isEmpty()) {
            this.callback.run(null, null);
        }
        if (editText != null) {
            editText.setText(originData);
        }
    }

    @Override
    public void setCallback(BiConsumer<QuestionsData.QuestionListData, String> callback) {
        // Restoring right after storing the callback means the caller hears the saved answer, or
        // "no answer", as soon as it subscribes.
        super.setCallback(callback);
        setOriginData();
    }

    public EditText getEditText() {
        return editText;
    }

    public QuestionsData.QuestionListData getQuestionData() {
        return questionData;
    }
}
