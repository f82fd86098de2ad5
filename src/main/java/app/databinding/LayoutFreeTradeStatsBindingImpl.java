/*
 * Binds layout_free_trade_stats by locating the root LinearLayout and twelve text views in one
 * pass. The constructor maps the tree into a thirteen-slot array, hands slots 1 to 12 up as the
 * parent's fields in order and requests a rebind. A single dirty bit tracks whether that rebind is
 * pending, and executeBindings only clears it because no expressions are bound.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import co.garrivio.android.R;

public class LayoutFreeTradeStatsBindingImpl extends LayoutFreeTradeStatsBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The slot numbers follow the parent constructor's parameter order. For example, text_2_1
        // at slot 5 becomes the fifth view argument and ends up in text21.
        sViewsWithIds.put(R.id.text_1_1, 1);
        sViewsWithIds.put(R.id.text_1_1_value, 2);
        sViewsWithIds.put(R.id.text_1_2, 3);
        sViewsWithIds.put(R.id.text_1_2_value, 4);
        sViewsWithIds.put(R.id.text_2_1, 5);
        sViewsWithIds.put(R.id.text_2_1_value, 6);
        sViewsWithIds.put(R.id.text_2_2, 7);
        sViewsWithIds.put(R.id.text_2_2_value, 8);
        sViewsWithIds.put(R.id.text_3_1, 9);
        sViewsWithIds.put(R.id.text_3_1_value, 10);
        sViewsWithIds.put(R.id.text_3_2, 11);
        sViewsWithIds.put(R.id.text_3_2_value, 12);
    }

    public LayoutFreeTradeStatsBindingImpl(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 13 is the root in slot 0 plus twelve mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }

    private LayoutFreeTradeStatsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Every slot is cast to TextView, and the argument order must match the slot numbers. A
        // view of another class under one of these ids throws ClassCastException here.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[12]
        );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // mapBindings has already read the root's tag. Clearing it before setRootTag lets a later
        // bind on root return this instance.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Sets the dirty bit so that the first scheduled rebind runs executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                // Bit 0 is the only flag this layout uses, so plain assignment suffices.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // A non-zero value means a rebind was requested and has not run.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {

        // With no layout variables, any id and value are ignored and reported as accepted.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields exist, so no change ever requests a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the flag under the lock is the whole rebind, because the text views are
            // never written here.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
