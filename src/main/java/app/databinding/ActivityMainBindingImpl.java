/*
 * Binds ten views: a root ConstraintLayout, a FrameLayout container, and four ConstraintLayout
 * buttons, each paired with an ImageView. mapBindings fills an array using the static id table,
 * and the private constructor casts each slot to the type the superclass expects. One dirty-flag
 * word carries all binding state. invalidateAll sets it and requests a rebind, hasPendingBindings
 * reads it, and executeBindings clears it without writing to any view.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import co.garrivio.android.R;

public class ActivityMainBindingImpl extends ActivityMainBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        // Each put maps a view id to its slot in the array that mapBindings builds. Slots run from
        // 1 to 9 and slot 0 holds the root, which is why 10 slots are requested in the
        // constructor.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.activity_main_fragment_container, 1);
        sViewsWithIds.put(R.id.activity_main_bottom_home_btn, 2);
        sViewsWithIds.put(R.id.fragment_main_home_bottom_home_image, 3);
        sViewsWithIds.put(R.id.activity_main_bottom_invest_btn, 4);
        sViewsWithIds.put(R.id.fragment_main_home_bottom_invest_image, 5);
        sViewsWithIds.put(R.id.activity_main_bottom_my_btn, 6);
        sViewsWithIds.put(R.id.fragment_main_home_bottom_my_image, 7);
        sViewsWithIds.put(R.id.activity_main_bottom_other_btn, 8);
        sViewsWithIds.put(R.id.fragment_main_home_bottom_other_image, 9);
    }

    /**
     * Any nonzero value means a rebind is pending. The starting value of -1 has every bit set and
     * is replaced by invalidateAll during construction.
     */
    private long mDirtyFlags = -1L;

    public ActivityMainBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }

    private ActivityMainBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Views reach the superclass in its parameter order, not slot order. For example, the home
        // button layout from slot 2 comes first and the FrameLayout from slot 1 comes fifth.
        super(bindingComponent, root, 0
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[8]
                , (android.widget.FrameLayout) bindings[1]
                , (android.widget.ImageView) bindings[3]
                , (android.widget.ImageView) bindings[5]
                , (android.widget.ImageView) bindings[7]
                , (android.widget.ImageView) bindings[9]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
        );
        this.main.setTag(null);
        // Runs after the root's own tag has been cleared and ties this binding to the root view.
        setRootTag(root);
        // Marks the binding dirty, so the first pending-bindings pass runs executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Reports every variable id as set and stores nothing.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
