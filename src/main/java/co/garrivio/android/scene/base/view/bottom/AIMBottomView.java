/*
 * Slide-up panel base that shows, animates and dismisses itself. showView makes the view visible,
 * brings it to the front, wires handlers on whichever known child ids the layout has, then slides
 * the inner panel's top margin from screen height down to 0 while fading in. hideView runs the
 * reverse and sets the view GONE at the end. One ValueAnimator field is shared by both directions,
 * and either call returns at once while it runs. Subclasses change the wiring by overriding
 * setClickListener, and callers get taps through the three listener interfaces.
 */
package co.garrivio.android.scene.base.view.bottom;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import co.garrivio.android.R;
import co.garrivio.android.scene.base.OneClickListener;

/**
 * Expects this view's first child to be a FrameLayout whose own first child uses
 * FrameLayout.LayoutParams; that grandchild is the panel that slides, and any other shape fails
 * the casts in the animation steps.
 */
public class AIMBottomView extends FrameLayout {

    protected Context context = null;
    protected FrameLayout bottomView = null;

    /**
     * Shared by showView and hideView; its isRunning state is the only guard against starting one
     * direction while the other is in progress.
     */
    protected ValueAnimator vaShowAndHide;
    /**
     * Screen height in pixels, read in init; the panel's top margin travels between this value and
     * 0.
     */
    protected int maxMargin;

    public interface OneButtonClickListener {
        void onClick(Button view);
    }
    protected OneButtonClickListener oneButtonListener = null;

    public interface TwoButtonClickListener {
        void onLeftClick(Button view);
        void onRightClick(Button view);
    }
    protected TwoButtonClickListener twoButtonListener = null;

    public interface SubTextClickListener {
        void onClick(TextView textView);
    }
    protected SubTextClickListener subTextClickListener = null;

    protected int animationDuration = 600;



    public AIMBottomView(@NonNull Context context) {
        super(context);
        init(context);
    }

    public AIMBottomView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public AIMBottomView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public AIMBottomView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    public void init(Context context) {
        this.context = context;
        // Runs from the constructor, usually before inflated children are attached, so this may be
        // null; showView and hideView fetch it again when it is.
        bottomView = (FrameLayout)getChildAt(0);
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        maxMargin = displayMetrics.heightPixels;
    }

    /**
     * Called by showView on every show, so handlers are re-attached each time. Each child id is
     * wired only if the current layout has it. Every handler starts the hide first and then
     * forwards the tap to the matching listener if one is set, so button listeners may be set at
     * any time before the tap.
     */
    public void setClickListener() {
        // A tap on the backdrop itself, outside any child that takes the click, dismisses the
        // panel.
        setOnClickListener(new OneClickListener() {
            @Override
            protected void onOneClick(final View view) {
                hideView();
            }
        });

        if(findViewById(R.id.image_close) != null) {
            findViewById(R.id.image_close).setOnClickListener(new OneClickListener() {
                @Override
                protected void onOneClick(final View view) {
                    hideView();
                }
            });
        }

        if(findViewById(R.id.button_ok) != null) {
            findViewById(R.id.button_ok).setOnClickListener(new OneClickListener() {
                @Override
                protected void onOneClick(final View view) {
                    hideView();
                    if(oneButtonListener != null) {
                        oneButtonListener.onClick((Button)view);
                    }
                }
            });
        }

        if(findViewById(R.id.button_left) != null) {
            findViewById(R.id.button_left).setOnClickListener(new OneClickListener() {
                @Override
                protected void onOneClick(final View view) {
                    hideView();
                    if(twoButtonListener != null) {
                        twoButtonListener.onLeftClick((Button)view);
                    }
                }
            });
        }

        if(findViewById(R.id.button_right) != null) {
            findViewById(R.id.button_right).setOnClickListener(new OneClickListener() {
                @Override
                protected void onOneClick(final View view) {
                    hideView();
                    if(twoButtonListener != null) {
                        twoButtonListener.onRightClick((Button)view);
                    }
                }
            });
        }

        TextView textView = findViewById(R.id.text_sub_ok);
        if (textView != null) {
            textView.setPaintFlags(textView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
            // The link shows only if a sub-text listener was set before showView, because
            // visibility is decided here at show time.
            textView.setVisibility((subTextClickListener != null) ? View.VISIBLE : View.GONE);
            textView.setOnClickListener(new OneClickListener() {
                @Override
                protected void onOneClick(final View view) {
                    hideView();
                    if(subTextClickListener != null) {
                        subTextClickListener.onClick((TextView)view);
                    }
                }
            });
        }
    }

    // 애니메이션이 작동되도록 설정하라
    public void showView() {
        if(bottomView == null) {
            bottomView = (FrameLayout)getChildAt(0);
        }

        // already animation
        if(vaShowAndHide != null && vaShowAndHide.isRunning()) {
            // Dropped, not queued: a show during a running hide lets the hide finish, and the view
            // ends GONE.
            return;
        }

        setVisibility(VISIBLE);
        bringToFront();
        setClickListener();
        vaShowAndHide = ValueAnimator.ofFloat(0, 1);
        vaShowAndHide.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            public void onAnimationUpdate(ValueAnimator animation) {
                startShowAnimation(animation);
            }
        });

        vaShowAndHide.setDuration(animationDuration);
        vaShowAndHide.start();
    }

    public void startShowAnimation(ValueAnimator animation) {
        // With val going from 0 to 1, topMargin = round(maxMargin * (1 - val)); on a 2000px screen
        // at val 0.25 that is 1500px with alpha 0.25, reaching margin 0 and full opacity at the
        // end.
        float val = (float)animation.getAnimatedValue();
        ViewGroup.LayoutParams layoutParams = (FrameLayout.LayoutParams) bottomView.getChildAt(0).getLayoutParams();
        ((FrameLayout.LayoutParams)layoutParams).topMargin = Math.round(maxMargin - maxMargin * val);
        // Setting the params again requests a layout pass, so the new margin takes effect.
        bottomView.getChildAt(0).setLayoutParams(layoutParams);
        setAlpha(val);
    }

    // 애니메이션이 작동되도록 설정하라
    public void hideView() {
        if(bottomView == null) {
            bottomView = (FrameLayout)getChildAt(0);
        }

        // already animation
        if(vaShowAndHide != null && vaShowAndHide.isRunning()) {
            // Likewise a hide during a running show is ignored, and the panel stays shown.
            return;
        }

        vaShowAndHide = ValueAnimator.ofFloat(0, 1);
        vaShowAndHide.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            public void onAnimationUpdate(ValueAnimator animation) {
                startHideAnimatio(animation);
            }
        });

        vaShowAndHide.setDuration(animationDuration);
        vaShowAndHide.start();
        vaShowAndHide.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // The view leaves the layout only here, so the slide-out stays visible until it
                // ends.
                setVisibility(GONE);
            }

            @Override
            public void onAnimationCancel(Animator animator) {
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
            }
        });
    }

    public void startHideAnimatio(ValueAnimator animation) {
        // Mirror of startShowAnimation: margin = round(maxMargin * val) and alpha 1 - val; at val
        // 0.25 on a 2000px screen the panel sits 500px down at alpha 0.75.
        float val = (float)animation.getAnimatedValue();
        ViewGroup.LayoutParams layoutParams = (FrameLayout.LayoutParams) bottomView.getChildAt(0).getLayoutParams();
        ((FrameLayout.LayoutParams)layoutParams).topMargin = Math.round(maxMargin * val);
        bottomView.getChildAt(0).setLayoutParams(layoutParams);
        setAlpha(1f - val);
    }

    /**
     * Overloaded by listener type: the one-button listener is called from button_ok, the
     * two-button one from button_left and button_right.
     */
    public void setButtonListener(final OneButtonClickListener listener) {
        oneButtonListener = listener;
    }

    public void setButtonListener(final TwoButtonClickListener listener) {
        twoButtonListener = listener;
    }

    public void setSubTextListener(final SubTextClickListener listener) {
        subTextClickListener = listener;
    }
}
