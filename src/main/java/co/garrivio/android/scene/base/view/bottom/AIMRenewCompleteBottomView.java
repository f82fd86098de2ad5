/*
 * Panel that handles only the OK button: the tap hides the panel and passes the button to the
 * one-button listener.
 */
package co.garrivio.android.scene.base.view.bottom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import co.garrivio.android.R;
import co.garrivio.android.scene.base.OneClickListener;

public class AIMRenewCompleteBottomView extends AIMBottomView {

    public AIMRenewCompleteBottomView(@NonNull Context context) {
        super(context);
        init(context);
    }

    public AIMRenewCompleteBottomView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public AIMRenewCompleteBottomView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @Override
    public void setClickListener() {
        // Does not call the base wiring, so only button_ok gets a handler from this class. The
        // backdrop, the close icon and the other buttons get none, and the panel hides only
        // through OK.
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
    }
}
