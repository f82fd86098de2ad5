/*
 * Bottom sheet that asks for a review, with a second stage that setTwoDepth switches on.
 * setTwoDepth sets a flag, shows a subtitle, swaps the title and button labels, bolds the title
 * and pins the panel to the bottom at a fixed 250 dp height. setClickListener overrides the
 * parent's hook and wires the two buttons. In the second stage a tap hides the view before the
 * shared twoButtonListener receives the tapped button.
 */
package co.garrivio.android.scene.base.view.bottom;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.support.DisplayHelper;

import co.garrivio.android.R;
import co.garrivio.android.scene.base.OneClickListener;

public class AIMRequestReviewBottomView extends AIMBottomView {

    /**
     * False until setTwoDepth runs, and nothing in this class sets it back, so once the second
     * stage begins every later button tap also hides the view.
     */
    private boolean isTwoDepth = false;

    public boolean isTwoDepth() {
        return isTwoDepth;
    }

    public void setTwoDepth() {
        isTwoDepth = true;
        // Each of these ids must be present in the inflated layout, because the findViewById
        // results are used without a null check.
        findViewById(R.id.text_requset_review_sub_title).setVisibility(View.VISIBLE);
        ((TextView) findViewById(R.id.text_requset_review_title)).setText(context.getString(R.string.thanks));
        ((TextView) findViewById(R.id.text_requset_review_title)).setTypeface(Typeface.DEFAULT_BOLD);
        ((Button) findViewById(R.id.button_left)).setText(context.getString(R.string.later));
        ((Button) findViewById(R.id.button_right)).setText(context.getString(R.string.rooting_for_aim));

        // Width fills the parent and height is 250 dp converted to pixels by DisplayHelper; the
        // int cast drops any fractional pixel.
        FrameLayout.LayoutParams f = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, (int) DisplayHelper.instance().dp2px((float) 250));
        // BOTTOM gravity keeps the resized panel at the foot of its FrameLayout parent instead of
        // the top.
        f.gravity = Gravity.BOTTOM;
        findViewById(R.id.layout_request_review_view).setLayoutParams(f);
    }

    public AIMRequestReviewBottomView(Context context) {
        super(context);
        // Every constructor calls init(context) right after super, so setup is the same whether
        // the view is built in code or inflated from XML.
        init(context);
    }

    public AIMRequestReviewBottomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public AIMRequestReviewBottomView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @Override
    public void setClickListener() {
        super.setClickListener();
        // Replaces any click listener the parent's hook put on the root view, so a tap on the
        // sheet body outside the two buttons triggers no action.
        setOnClickListener(null);
        // The null check skips wiring when the id is absent from the layout.
        if (findViewById(R.id.button_left) != null) findViewById(R.id.button_left).setOnClickListener(new OneClickListener() {
            @Override
            protected void onOneClick(View v) {
                // The view is hidden before the listener runs, so in the second stage the listener
                // sees it already hidden; in the first stage it stays visible.
                if (isTwoDepth) hideView();
                if (twoButtonListener != null) twoButtonListener.onLeftClick((Button) v);
            }
        });
        if (findViewById(R.id.button_right) != null) findViewById(R.id.button_right).setOnClickListener(new OneClickListener() {
            @Override
            protected void onOneClick(View v) {
                if (isTwoDepth) hideView();
                if (twoButtonListener != null) twoButtonListener.onRightClick((Button) v);
            }
        });
    }
}
