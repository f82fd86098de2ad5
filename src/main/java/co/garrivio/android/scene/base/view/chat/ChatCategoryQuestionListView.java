/*
 * Overlay that lists the questions under one help category, fetched from the server and faded in
 * and out. setData sets the title, stores the caller's callback and sends an APICsChatCategory
 * request. On success, setList inflates one row per question and fades the view in; on failure the
 * callback receives null. Tapping a row passes that question to the callback and fades the view
 * out. The close button reports null and also fades out.
 */
package co.garrivio.android.scene.base.view.chat;

import net.ellazo.ApiClient;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.support.Consumer;

import co.garrivio.android.R;
import co.garrivio.android.model.api.cs.chat.APICsChatCategory;
import co.garrivio.android.model.api.cs.chat.APICsChatMain;
import co.garrivio.android.scene.base.OneClickListener;

import java.util.ArrayList;

public class ChatCategoryQuestionListView extends FrameLayout  {
    //region Variables
    private Context context = null;

    /**
     * Set by setData and read by the row click handlers; rows are only built after setData has
     * stored it.
     */
    private Consumer<APICsChatMain.BestInfoData> callback = null;

    /**
     * Reassigned by setShow and setClose on each fade; the previous animator is not cancelled when
     * it is replaced.
     */
    private ValueAnimator          vaTodayBar           = null;
    //endregion

    //region Constructor
    public ChatCategoryQuestionListView(Context context) {
        super(context);
        init(context);
    }
    /**
     * Each constructor calls init(context) right after super, whichever way the view is created.
     */
    public ChatCategoryQuestionListView(Context context, AttributeSet attrs) { super(context, attrs); init(context); }
    public ChatCategoryQuestionListView(Context context, AttributeSet attrs, int defStyleAttr) { super(context, attrs, defStyleAttr); init(context); }
    public ChatCategoryQuestionListView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) { super(context, attrs, defStyleAttr, defStyleRes); init(context); }
    //endregion

    //region Base Methods

    //region Init Methods
    public void init(Context context) {
        // Kept so rows can be inflated and strings read later.
        this.context = context;
    }
    //endregion

    //region Methods

    //region Methods - UI
    private void setClose() {
        // The view is made visible first so that the fade-out can be seen.
        setVisibility(VISIBLE);

        // Alpha runs from 1 to 0 over 400 ms, and the listener below sets GONE at the end so the
        // invisible overlay stops taking touches.
        vaTodayBar = ValueAnimator.ofFloat(1, 0);
        vaTodayBar.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float   number = (float)animation.getAnimatedValue();
                setAlpha(number);
            }
        });
        vaTodayBar.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationCancel(Animator animation) {
                // Cancel is handled like end, so a fade cut off partway still leaves the view GONE
                // rather than half transparent.
                setVisibility(GONE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                setVisibility(GONE);
            }

            @Override
            public void onAnimationRepeat(Animator animation) { }

            @Override
            public void onAnimationStart(Animator animation) { }
        });
        vaTodayBar.setDuration(400);
        vaTodayBar.start();
    }

    private void setList(ArrayList<APICsChatMain.BestInfoData> list) {
        LinearLayout    layout_list = (LinearLayout)findViewById(R.id.layout_add_question);
        // Old rows are cleared first, so each response replaces the list instead of adding to it.
        layout_list.removeAllViews();

        // An empty list adds no rows but still fades the view in; a null list throws here.
        for (int i = 0; i < list.size(); i++) {
            // Inflating with a null parent ignores the layout_* attributes on the row's root;
            // addView then supplies default layout params.
            View        v = LayoutInflater.from(context).inflate(R.layout.cell_category_question, null);
            ((TextView)v.findViewById(R.id.text_category_question)).setText(list.get(i).getSubject());

            // The tag holds the row index, which the handler reads back; for example the third row
            // has tag 2 and reports list.get(2).
            v.setTag(i);
            v.setOnClickListener(new OneClickListener() {
                @Override
                protected void onOneClick(View view) {
                    // Reports the choice before fading out; callback is the field that setData
                    // stored.
                    callback.run(list.get((int)view.getTag()));
                    setClose();
                }
            });

            layout_list.addView(v);
        }

        setShow();
    }

    private void setShow() {
        setVisibility(VISIBLE);

        // Fades in from 0 to 1 over 450 ms. No end listener is needed, because the view was
        // already set VISIBLE above.
        vaTodayBar = ValueAnimator.ofFloat(0, 1);
        vaTodayBar.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float   number = (float)animation.getAnimatedValue();
                setAlpha(number);
            }
        });
        vaTodayBar.setDuration(450);
        vaTodayBar.start();
    }
    //endregion

    //endregion

    public void setData(String help_info_type, APICsChatMain.HelpInfoData data, final Consumer<APICsChatMain.BestInfoData> callback) {
        // Stored before the request goes out, because row clicks read this field once the response
        // has built the list.
        this.callback = callback;

        ((TextView)findViewById(R.id.text_category_question_title)).setText(context.getString(R.string.category_question_title, data.getCategory()));
        // The request is asynchronous, so setData returns before setList runs. On failure the list
        // is never shown, and the caller gets null, as with the close button.
        new APICsChatCategory.Request(help_info_type, data.getCategory_id()).send(new ApiClient.ResultCallback<APICsChatCategory.Response>() {
            @Override
            public void onSuccess(int statusCode, APICsChatCategory.Response response) {
                setList(response.getData().getSubject_info_list());
            }

            @Override
            public void onFailure(int statusCode, APICsChatCategory.Response response) {
                callback.run(null);
            }
        });

        findViewById(R.id.button_close).setOnClickListener(new OneClickListener() {
            @Override
            protected void onOneClick(View view) {
                // Null tells the caller that no question was chosen.
                callback.run(null);
                setClose();
            }
        });

        // An empty handler still makes the root clickable, so taps on the overlay background are
        // consumed here instead of reaching views behind it.
        setOnClickListener(new OneClickListener() {
            @Override
            protected void onOneClick(View view) {
                //이 부분에서는 아무것도 하지 않음
            }
        });
    }
    //endregion
}
