/*
 * Serves as the base `FrameLayout` for survey question views. It holds the question, the stored
 * answers, the subclass's inflated layout and two answer callbacks. Every constructor calls the
 * overridable `init`, so a subclass inflates its layout while the base is still being built.
 * `setData` binds the question and fills the title and subtitle when the layout has them.
 * `setOriginData` is a hook that subclasses use to restore a saved answer once a callback is set.
 */
package co.garrivio.android.scene.fragment.survey.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.support.BiConsumer;

import co.garrivio.android.R;
import co.garrivio.android.model.data.QuestionsData;
import co.garrivio.android.model.data.SurveyRegisterInfo;

public class SurveyBaseView extends FrameLayout {

    /**
     * Receives `(question, answer)` for a chosen answer and `(null, null)` for none, as the
     * subclasses call it.
     */
    protected BiConsumer<QuestionsData.QuestionListData, String> callback;
    /**
     * Fired by the button view only on direct taps, not when a stored answer is restored.
     */
    protected BiConsumer<QuestionsData.QuestionListData, String> bottomCallback;


    protected QuestionsData.QuestionListData questionData = null;
    protected SurveyRegisterInfo surveyRegisterInfo = null;
    /**
     * Set by a subclass's `init`; `setData` calls `findViewById` on it, so it must be non-null by
     * then.
     */
    protected View subView = null;
    protected TextView textTitle = null;
    protected TextView textSubTitle = null;

    public SurveyBaseView(Context context) {
        super(context);
        init();
    }

    public SurveyBaseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SurveyBaseView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Runs during the base constructor, before subclass field initializers, so an override must
     * not depend on the subclass's own fields.
     */
    public void init() {

    }

    public SurveyBaseView setData(QuestionsData.QuestionListData questionListData, SurveyRegisterInfo surveyRegisterInfo) {
        this.questionData = questionListData;
        this.surveyRegisterInfo = surveyRegisterInfo;
        // Layouts without a title view skip the header text. When the title exists, the subtitle
        // view is assumed to exist as well.
        if (subView.findViewById(R.id.text_survey_title) == null) {
            return this;
        }
        this.textTitle = subView.findViewById(R.id.text_survey_title);
        this.textSubTitle = subView.findViewById(R.id.text_survey_sub_title);
        textTitle.setText(questionData.title);
        textSubTitle.setText(questionData.description);
        return this;
    }

    public void setCallback(BiConsumer<QuestionsData.QuestionListData, String> callback) {
        this.callback = callback;
    }


    public void setBottomCallback(BiConsumer<QuestionsData.QuestionListData, String> callback) {
        this.bottomCallback = callback;
    }

    public void setOriginData() {

    }

}
