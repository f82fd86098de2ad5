/*
 * Feedback panel with a five-star rating and a text field. Each show rebuilds five Lottie star
 * views in the score row and resets the score to 0. Tapping a star sets the score from its tag and
 * plays the stars up to it. The right button passes the tap to the two-button listener only when
 * errorMessage is empty; otherwise it shows that message as a toast and the panel stays open.
 */
package co.garrivio.android.scene.base.view.bottom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.support.DisplayHelper;

import co.garrivio.android.R;
import co.garrivio.android.scene.base.OneClickListener;
import co.garrivio.android.scene.base.view.AIMToast;

import com.airbnb.lottie.LottieAnimationView;

public class AIMRequesFeedbackBottomView extends AIMBottomView {

    private int score;
    private LottieAnimationView[] starLottieView;

    public AIMRequesFeedbackBottomView(@NonNull Context context) {
        super(context);
        init(context);
    }

    public AIMRequesFeedbackBottomView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public AIMRequesFeedbackBottomView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @Override
    public void setClickListener() {
        super.setClickListener();
        // Backdrop taps do not dismiss this panel; the left button still hides it through the base
        // handler.
        setOnClickListener(null);
        if(findViewById(R.id.button_right) != null) {
            findViewById(R.id.button_right).setOnClickListener(new OneClickListener() {
                @Override
                protected void onOneClick(final View view) {
                    // With no two-button listener set, the tap does nothing at all, not even the
                    // toast. The right button never hides the panel itself.
                    if(twoButtonListener != null) {
                        if(errorMessage().equals("")) {
                            twoButtonListener.onRightClick((Button)view);
                        } else {
                            AIMToast.makeText(getContext(), errorMessage(), Toast.LENGTH_LONG).show();
                        }
                    }
                }
            });
        }
    }

    @Override
    public void showView() {
        super.showView();
        LinearLayout layout = findViewById(R.id.layout_feedback_score);
        // Stars from an earlier show are removed first; otherwise each show would append five
        // more.
        if(starLottieView != null) {
            for(LottieAnimationView star : starLottieView) {
                layout.removeView(star);
            }
        }
        score = 0;
        starLottieView = new LottieAnimationView[5];

        for(int i = 0; i < 5; ++i) {
            starLottieView[i] = new LottieAnimationView(getContext());
            // Each star is 48dp wide, and every star after the first gets an 8dp left gap.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams((int)DisplayHelper.instance().dp2px(48f), LinearLayout.LayoutParams.WRAP_CONTENT);
            if(i > 0) {
                layoutParams.leftMargin = (int)DisplayHelper.instance().dp2px(8f);
            }
            starLottieView[i].setLayoutParams(layoutParams);
            starLottieView[i].setAnimation("single_star.json");
            starLottieView[i].setOnClickListener(onClickListener);
            // The tag holds the zero-based index as a string; the click handler parses it back to
            // get the score.
            starLottieView[i].setTag(String.valueOf(i));
            layout.addView(starLottieView[i]);
        }
    }

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // A tap on a star that is still animating is ignored. Example: tapping the star tagged
            // "2" sets score 3, plays stars 0 to 2 and resets stars 3 and 4 to frame 0.
            if(((LottieAnimationView)view).isAnimating() == false) {
                score = Integer.parseInt(view.getTag().toString()) +1;
                for(int i = 0; i < 5; ++i) {
                    if ( i <= Integer.parseInt(view.getTag().toString())) {
                        starLottieView[i].playAnimation();
                    } else {
                        starLottieView[i].setFrame(0);
                    }
                }
            }
        }
    };

    public int getScore() { return score; }

    public String getMessage() { return ((EditText)findViewById(R.id.edit_feedback)).getText().toString(); }

    public String errorMessage() {
        // Score is checked first, then length: with a score set, text of 4 characters gets the
        // second message and text of 5 passes. Spaces count toward the length, since the text is
        // not trimmed.
        if (score <= 0) {
            return "평점을 남겨주세요.";
        } else if (((EditText) findViewById(R.id.edit_feedback)).getText().toString().length() < 5) {
            return "최소 5자 이상 적어주세요.";
        } else {
            return "";
        }
    }
}
