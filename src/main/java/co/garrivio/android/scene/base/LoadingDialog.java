/*
 * Shows one non-cancelable loading dialog with a Lottie animation, shared app-wide through a
 * lazily created singleton. startLoading builds and shows the dialog only when a current,
 * non-finishing activity exists and no dialog is already showing, so repeated calls do not stack.
 * stopLoading dismisses it and drops both the dialog and the singleton, so the next instance()
 * call creates a fresh object.
 */
package co.garrivio.android.scene.base;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.support.DisplayHelper;

import co.garrivio.android.R;

import com.airbnb.lottie.LottieAnimationView;

public class LoadingDialog {
    private static LoadingDialog instance;

    private LottieAnimationView imgLoading = null;
    private int count = 0;

    private Dialog loadingDialog;

    public static LoadingDialog instance() {
        if (instance == null) {
            instance = new LoadingDialog();
        }

        return instance;
    }

    public void startLoading(final Context context) {
        if (context == null) {
            return;
        }

        Activity a = ActivityManager.instance().getCurrentActivity();
        if (a == null || a.isFinishing()) return;

        // A dialog that was built but is not showing is thrown away and built again; one that is
        // still showing makes the call return.
        if(loadingDialog != null && !loadingDialog.isShowing()){
            loadingDialog.cancel();
            loadingDialog = null;
        }


        if (loadingDialog != null) {
            return;
        }

        if(loadingDialog == null) {
            loadingDialog = new Dialog(context, R.style.TransparentProgressDialog);
            loadingDialog.setCancelable(false);
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View view = inflater.inflate(R.layout.loading_image_view, null, false);
            // A failure to find or start the animation is swallowed, and the dialog still shows.
            try {
                imgLoading = (LottieAnimationView) view.findViewById(R.id.lottieAnimation);
                imgLoading.setProgress(0.00f);
                imgLoading.playAnimation();
            }catch (Exception e){}
            // The content area is fixed at 80 × 110 dp.
            int x = (int) DisplayHelper.instance().dp2px(80f);
            int y = (int) DisplayHelper.instance().dp2px(110f);

            loadingDialog.addContentView(view, new ViewGroup.LayoutParams(x, y));
            loadingDialog.show();
        }

    }

    public void stopLoading(Context context) {
        try {
            if (loadingDialog == null)       return;
            // A dialog that exists but is not showing is left in place for startLoading to
            // discard.
            if (!loadingDialog.isShowing())  return;


            loadingDialog.dismiss();
            loadingDialog = null;
            // instance() creates a new object after each stop.
            instance = null;
        }catch (Exception e){

        }
    }
}
