/*
 * Shows one survey question as a vertical list of buttons, one per answer, where exactly one
 * button can be highlighted. Each button carries its answer code as a tag. A tap first reports to
 * `bottomCallback` if one is set, then goes through `setClickButton`. That method resets every
 * button to grey regular text, then bolds the button whose tag equals the code in white and
 * reports the selection to `callback`. `setCallback` re-applies the stored answer so a restored
 * choice shows as highlighted.
 */
package co.garrivio.android.scene.fragment.survey.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import app.support.BiConsumer;
import app.support.DisplayHelper;

import co.garrivio.android.R;
import co.garrivio.android.model.data.QuestionsData;
import co.garrivio.android.model.data.SurveyRegisterInfo;
import co.garrivio.android.scene.base.OneClickListener;

public class MultiButtonView extends SurveyBaseView {

    private LinearLayout layoutButton = null;

    public MultiButtonView(Context context) {
        super(context);
        init();
    }

    public MultiButtonView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MultiButtonView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @Override
    public void init() {
        // Same double-call guard as the other survey views, since the base constructor and this
        // constructor both call `init`.
        if (subView != null) {
            return;
        }
        subView = LayoutInflater.from(getContext()).inflate(R.layout.view_multi_button, null);
        addView(subView);
    }

    @Override
    public SurveyBaseView setData(QuestionsData.QuestionListData questionListData, SurveyRegisterInfo info) {
        super.setData(questionListData, info);
        layoutButton = subView.findViewById(R.id.layout_multi_button);
        setButtonList();
        return this;
    }

    /**
     * Appends buttons without clearing `layoutButton`, so calling this twice would duplicate the
     * list. Each button is full width and 47dp tall, converted to pixels. Its tag is the answer
     * code string that `setClickButton` matches against.
     */
    public void setButtonList() {
        Button button;
        for (int i = 0; i < questionData.answer_list.size(); i++) {
            button = (Button) LayoutInflater.from(getContext()).inflate(R.layout.button_multi, null);
            layoutButton.addView(button);
            button.setText(questionData.answer_list.get(i).title);
            button.setTag(questionData.answer_list.get(i).code);
           LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) DisplayHelper.instance().dp2px(47f));
            button.setLayoutParams(lp);

            button.setOnClickListener(new OneClickListener() {
                @Override
                protected void onOneClick(View v) {
                    // `bottomCallback` is optional and fires only on a real tap, before the
                    // highlight and before `callback` hears the selection.
                    if (bottomCallback != null) {
                        bottomCallback.run(questionData, (String) v.getTag());
                    }
                    setClickButton(v.getTag());
                }
            });
        }
    }

    @Override
    public void setOriginData() {
        setClickButton(surveyRegisterInfo.getValue(questionData.survey_type));
    }

    @Override
    public void setCallback(BiConsumer<QuestionsData.QuestionListData, String> callback) {
        super.setCallback(callback);
        setOriginData();
    }

    /**
     * `value` must be a non-null `String`, or the cast or `isEmpty` fails. An empty code or "0"
     * first reports `(null, null)`. For example, "B" matching a button turns it white and bold and
     * reports `(question, "B")`. "X" matches nothing, so all buttons turn grey and nothing more is
     * reported. If a button is tagged "0", the call reports `(null, null)` and then `(question,
     * "0")`.
     */
    public void setClickButton(Object value) {
        String code = (String) value;

        if (code.isEmpty()) {
            if (callback != null) {
                callback.run(null, null);
            }
        } else if (code.equals("0")) {
            if (callback != null) {
                callback.run(null, null);
            }
        }

        Button button = null;
        for (int i = 0; i < layoutButton.getChildCount(); i++) {
            Button child = (Button) layoutButton.getChildAt(i);
            child.setTextColor(0xFF8A9092);
            child.setTypeface(Typeface.DEFAULT);

            // An empty code never matches, so every button stays grey; otherwise the last child
            // whose tag equals the value is chosen.
            if (!code.isEmpty() && child.getTag().equals(value)) {
                button = child;
            }
        }

        // With no matching button there is nothing to highlight and no selection is reported.
        if (button == null) {
            return;
        }

        button.setTextColor(0xFFFFFFFF);
        button.setTypeface(Typeface.DEFAULT_BOLD);
        if (callback != null) {
            callback.run(questionData, code);
        }
    }
}
