package app.support;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.View;

/**
 * 화면 크기와 dp/px 변환. AIMBaseActivity 가 init 하기 전에는 시스템 값을 쓴다.
 */
public class DisplayHelper {
    private static DisplayHelper instance;

    private DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();

    public static DisplayHelper instance() {
        if (instance == null) {
            instance = new DisplayHelper();
        }

        return instance;
    }

    public void init(Activity activity) {
        metrics = activity.getResources().getDisplayMetrics();
    }

    public float dp2px(float dp) {
        return dp * metrics.density;
    }

    public float px2dp(float px) {
        return px / metrics.density;
    }

    public int getWidthPixels() {
        return metrics.widthPixels;
    }

    public int getHeightPixels() {
        return metrics.heightPixels;
    }

    public DisplayMetrics getMetrics() {
        return metrics;
    }

    public int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    /**
     * 화면 기준 좌표
     */
    public Rect getViewRect(View view) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        return new Rect(location[0], location[1], location[0] + view.getWidth(), location[1] + view.getHeight());
    }
}
