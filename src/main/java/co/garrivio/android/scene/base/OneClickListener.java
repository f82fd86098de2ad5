package co.garrivio.android.scene.base;

import android.os.SystemClock;
import android.view.View;

// Ignores clicks while one is being handled or within 500 ms of the last one.
public abstract class OneClickListener implements View.OnClickListener {
    /**
     * Static, so the busy flag and the 500 ms window are shared by every instance: a click on one
     * button blocks all others.
     */
    private static boolean started = false;
    private static long lastClickEndTime = 0;

    @Override
    public final void onClick(View v) {
        if (started || SystemClock.elapsedRealtime() - lastClickEndTime < 500) {
            return;
        }

        try {
            started = true;
            onOneClick(v);
        } finally {
            started = false;
            lastClickEndTime = SystemClock.elapsedRealtime();
        }
    }

    protected abstract void onOneClick(View v);
}
