/*
 * A lazily created singleton that keeps a DisplayMetrics reference and derives screen sizes and dp
 * conversions from it. init swaps in an activity's metrics. Status bar height and view bounds come
 * from the context or view passed in instead.
 */
package app.support;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.View;

/**
 * Screen size and dp/px conversion. Until AIMBaseActivity calls init, the system's values are used.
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
        // Example: at density 2.0, 16 dp gives 32 px, and px2dp turns 32 px back into 16 dp.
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
        // Looks up the platform's status_bar_height dimension by name, and returns 0 if the id is
        // not found.
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    /**
     * The view's bounds in screen coordinates.
     */
    public Rect getViewRect(View view) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        // Right and bottom are left and top plus the view's current size, so before layout the
        // Rect has zero width and height.
        return new Rect(location[0], location[1], location[0] + view.getWidth(), location[1] + view.getHeight());
    }
}
