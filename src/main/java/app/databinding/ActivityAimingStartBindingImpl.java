/*
 * Concrete binding for activity_aiming_start. The constructor walks the view tree once with
 * mapBindings, hands the header, message text and next button to the parent by slot number, and
 * marks the binding as needing a bind pass. The layout has no variables or expressions. The
 * dirty-flag methods therefore only track whether that single full pass is still pending, and
 * executeBindings has nothing to apply except clearing the flag.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import co.garrivio.android.R;

public class ActivityAimingStartBindingImpl extends ActivityAimingStartBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the array that mapBindings returns. Slot 0 is the root,
        // so the ids start at 1.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.view_header, 1);
        sViewsWithIds.put(R.id.text_next_message, 2);
        sViewsWithIds.put(R.id.button_next, 3);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout root;

    public ActivityAimingStartBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 4 is the slot count: the root plus the three ids registered above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ActivityAimingStartBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (co.garrivio.android.scene.base.HeaderView) bindings[1]
            );
        this.root = (android.widget.FrameLayout) bindings[0];
        // Clears the tag that mapBindings used to recognise the root. setRootTag then stores this
        // binding on the root so DataBindingUtil.getBinding can find it later.
        this.root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces any earlier bits, including the all-ones initial value, with the single
                // full-rebind flag. requestRebind then schedules executeBindings instead of
                // running it now.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
