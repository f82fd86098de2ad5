/*
 * A `FrameLayout` that shows a score from a portfolio-diagnosis response. `initData` sizes a
 * gradient pie graph and its background circle to the screen height and fills the title and
 * description text. It also wires an info panel that the info button toggles and that any
 * touch-down on the layout hides, then starts the score animation. The animation counts the score
 * text up from 0 while turning the pie to the matching angle. `initData` finds children by id, so
 * they must already be in this layout.
 */
package co.garrivio.android.scene.fragment.tab;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.support.DisplayHelper;

import co.garrivio.android.R;
import co.garrivio.android.model.api.portfloio.APIPortfolioDiagnosis;
import co.garrivio.android.scene.base.OneClickListener;
import co.garrivio.android.scene.donutchart.PieGradientGraph;

public class AIMScoreFragment extends FrameLayout {

    /**
     * Keeps only the first non-null response; the animation reads this field, so later calls
     * change only the text.
     */
    private APIPortfolioDiagnosis.Response responseData = null;
    private View viewInfo = null;
    private ValueAnimator vaTodayBar = null;
    private PieGradientGraph pieGradientGraph = null;

    public AIMScoreFragment(Context context) {
        super(context);
    }

    public AIMScoreFragment(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AIMScoreFragment(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Places the info panel so its bottom sits 45dp below the button's bottom. The button's screen
     * top is shifted into this layout by subtracting the title bar and status bar heights. For
     * example, a button top of 600px, height 40, panel height 200, gap 80 and 45dp as 135px give
     * 600+40-200-80+135 = 495. Each tap flips visibility.
     */
    private OneClickListener showInfoListener = new OneClickListener() {
        @Override
        protected void onOneClick(View v) {
            if (viewInfo == null) {
                return;
            }
            int gapY = getResources().getDimensionPixelOffset(R.dimen.title_height) + DisplayHelper.instance().getStatusBarHeight(getContext());
            Rect viewRect = DisplayHelper.instance().getViewRect(v);

            FrameLayout.LayoutParams layoutParams = (LayoutParams) viewInfo.getLayoutParams();
            layoutParams.topMargin = viewRect.top + v.getHeight() - viewInfo.getHeight() - gapY + (int) DisplayHelper.instance().dp2px(45f);

            viewInfo.setLayoutParams(layoutParams);
            viewInfo.setVisibility(viewInfo.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
        }
    };

    /**
     * Does nothing before `initData` has found the panel, or when the panel is already hidden.
     */
    public void hideInfo() {
        if (viewInfo == null) {
            return;
        }

        if (viewInfo.getVisibility() == View.GONE) {
            return;
        }

        viewInfo.setVisibility(View.GONE);
    }

    public void initData(APIPortfolioDiagnosis.Response responseData) {
        if (responseData == null) {
            return;
        }

        if (this.responseData == null) {
            this.responseData = responseData;
        }

        pieGradientGraph = findViewById(R.id.pie_gradient_graph);
        FrameLayout.LayoutParams flp = (LayoutParams) pieGradientGraph.getLayoutParams();
        // Graph side is 30% of screen height and the score text is a quarter of that side in dp.
        // For example, 2000px gives a 600px graph and 150px of text, which is 50dp at density 3.
        flp.width = flp.height = (int) (DisplayHelper.instance().getHeightPixels() * 0.3);
        ((TextView) findViewById(R.id.text_score)).setTextSize(TypedValue.COMPLEX_UNIT_DIP, DisplayHelper.instance().px2dp(flp.width * 0.25f));
        pieGradientGraph.setLayoutParams(flp);

        // the background circle is sized from the graph, inset on each side
        FrameLayout.LayoutParams circleParams = (LayoutParams) findViewById(R.id.circle_background).getLayoutParams();
        // The 2.7dp inset is cast to int before doubling; at density 3, 8.1 becomes 8, so a 600px
        // graph gets a 584px circle.
        circleParams.height = flp.height - ((int) DisplayHelper.instance().dp2px(2.7f) * 2);
        circleParams.width = flp.width - ((int) DisplayHelper.instance().dp2px(2.7f) * 2);
        findViewById(R.id.circle_background).setLayoutParams(circleParams);

        findViewById(R.id.text_title_risk).setVisibility(View.VISIBLE);
        ((TextView) findViewById(R.id.text_title_risk)).setText(Html.fromHtml(getContext().getString(R.string.your_score, responseData.data.aim_score_text)));
        ((TextView) findViewById(R.id.text_description)).setText(responseData.data.aim_score_description);

        viewInfo = findViewById(R.id.layout_score_info);
        viewInfo.setOnClickListener(new OneClickListener() {
            @Override
            protected void onOneClick(View v) {
                hideInfo();
            }
        });

        findViewById(R.id.button_show_info).setOnClickListener(showInfoListener);
        // Returns false so the touch still reaches other handlers after hiding the panel.
        setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    hideInfo();
                }
                return false;
            }
        });

        setAnimation();
    }

    /**
     * Runs at most once after the animator exists; the animator is only assigned inside the posted
     * task.
     */
    public void setAnimation() {
        if (vaTodayBar != null) {
            return;
        }

        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                // Animates from 0 to `aim_score` over 500ms. The text shows the truncated integer,
                // and the angle is `count/100*360`, so a score of 75 gives 270 degrees.
                vaTodayBar = ValueAnimator.ofFloat(0, responseData.data.aim_score);
                vaTodayBar.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        final float count = (float) animation.getAnimatedValue();
                        ((TextView) findViewById(R.id.text_score)).setText("" + (int) count);
                        float angle = (count / 100) * 360;
                        pieGradientGraph.setAngle(angle);
                    }
                });
                vaTodayBar.setDuration(500);
                vaTodayBar.start();
            }
        }, Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP ? 400 : 0);
    }
}
