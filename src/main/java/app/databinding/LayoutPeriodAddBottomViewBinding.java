/*
 * Holds references into the layout_period_add_bottom_view layout, whose root is itself an
 * AIMAddPeriodBottomView. inflate creates the tree and passes it to bind. bind finds the OK
 * button, the bottom LinearLayout and the number picker by id, and throws a NullPointerException
 * naming the first one that is missing. The root is exposed twice: through getRoot and as
 * layoutPeriodBottomView.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.garrivio.android.R;
import co.garrivio.android.scene.base.view.bottom.AIMAddPeriodBottomView;

public final class LayoutPeriodAddBottomViewBinding implements ViewBinding {

    /**
     * The root view of this binding.
     */
    @NonNull
    private final AIMAddPeriodBottomView rootView;

    // views
    @NonNull
    public final Button buttonOk;
    @NonNull
    public final LinearLayout layoutBottom;
    @NonNull
    public final AIMAddPeriodBottomView layoutPeriodBottomView;
    @NonNull
    public final NumberPicker numberPicker;

    /**
     * Only bind calls this, after every lookup has succeeded.
     */
    private LayoutPeriodAddBottomViewBinding(@NonNull AIMAddPeriodBottomView rootView,
            @NonNull Button buttonOk, @NonNull LinearLayout layoutBottom,
            @NonNull AIMAddPeriodBottomView layoutPeriodBottomView,
            @NonNull NumberPicker numberPicker) {
        this.rootView = rootView;
        this.buttonOk = buttonOk;
        this.layoutBottom = layoutBottom;
        this.layoutPeriodBottomView = layoutPeriodBottomView;
        this.numberPicker = numberPicker;
    }

    @Override
    @NonNull
    public AIMAddPeriodBottomView getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutPeriodAddBottomViewBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent, so the returned root is unattached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutPeriodAddBottomViewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passes false to the inflater so the inflated root itself is returned. A parent, if
        // given, still supplies the layout params.
        View root = inflater.inflate(R.layout.layout_period_add_bottom_view, parent, false);
        // When attachToParent is true, parent must be non-null or addView throws
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutPeriodAddBottomViewBinding bind(@NonNull View rootView) {
        // On a missing view, id holds the one that was not found.
        int id;
        // id is set before each lookup, so a break leaves it naming the missing view.
        missingId: {
            id = R.id.button_ok;
            Button buttonOk = ViewBindings.findChildViewById(rootView, id);
            if (buttonOk == null) {
                break missingId;
            }

            id = R.id.layout_bottom;
            LinearLayout layoutBottom = ViewBindings.findChildViewById(rootView, id);
            if (layoutBottom == null) {
                break missingId;
            }

            // Not a lookup: the root is cast directly and id is left unchanged, so this step never
            // breaks out. A root of another type throws ClassCastException instead.
            AIMAddPeriodBottomView layoutPeriodBottomView = (AIMAddPeriodBottomView) rootView;

            id = R.id.number_picker;
            NumberPicker numberPicker = ViewBindings.findChildViewById(rootView, id);
            if (numberPicker == null) {
                break missingId;
            }

            return new LayoutPeriodAddBottomViewBinding((AIMAddPeriodBottomView) rootView, buttonOk,
                    layoutBottom, layoutPeriodBottomView, numberPicker);
        }
        // Turns the id into its resource name so the exception message identifies the missing
        // view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
