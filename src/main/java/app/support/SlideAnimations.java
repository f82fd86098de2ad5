/*
 * Starts one of four slide animations on a view. Each public method passes its own animation
 * resource to start, which loads that resource with the view's context.
 */
package app.support;

import android.view.View;
import android.view.animation.AnimationUtils;

import co.garrivio.android.R;

/**
 * View animations that slide a view in or out to the left or right.
 */
public class SlideAnimations {

    public static void slideInLeft(View view) {
        start(view, R.anim.slide_in_left);
    }

    public static void slideOutRight(View view) {
        start(view, R.anim.slide_out_right);
    }

    public static void slideOutLeft(View view) {
        start(view, R.anim.slide_out_left);
    }

    public static void slideInRight(View view) {
        start(view, R.anim.slide_in_right);
    }

    private static void start(View view, int animResId) {
        // loadAnimation builds a new Animation on each call, and startAnimation replaces any
        // animation already set on the view.
        view.startAnimation(AnimationUtils.loadAnimation(view.getContext(), animResId));
    }
}
