/*
 * Panel that keeps the base wiring but cannot be dismissed by a backdrop tap; only the close icon
 * hides it.
 */
package co.garrivio.android.scene.base.view.bottom;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import co.garrivio.android.R;

public class AIMNoOrderResponseBottomView extends AIMBottomView {

    public AIMNoOrderResponseBottomView(@NonNull Context context) {
        super(context);
        init(context);
    }

    public AIMNoOrderResponseBottomView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public AIMNoOrderResponseBottomView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @Override
    public void setClickListener() {
        super.setClickListener();
        // Removes the backdrop handler the base just set. The close icon is then re-wired with a
        // plain listener and must exist in the layout.
        setOnClickListener(null);
        findViewById(R.id.image_close).setOnClickListener(v -> hideView());
    }
}
