package app.support;

import android.view.View;
import android.view.animation.AnimationUtils;

import co.garrivio.android.R;

/**
 * 좌우로 밀어 넣고 빼는 view 애니메이션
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
        view.startAnimation(AnimationUtils.loadAnimation(view.getContext(), animResId));
    }
}
