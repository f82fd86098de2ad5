/*
 * Wires six text views of an order-history cell layout to this binding and keeps the dirty-flag
 * state that ViewDataBinding needs to schedule binding passes. The public constructor has
 * mapBindings walk the inflated tree once into an array. The private constructor passes those
 * entries to the parent, clears the root's tag, records this binding on the root and marks the
 * binding dirty. The class declares no layout variables, so executeBindings clears the flags and
 * writes nothing to any view.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import co.garrivio.android.R;

public class CellFreeTradeOrderHistoryBindingImpl extends CellFreeTradeOrderHistoryBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.text_cell_free_trade_order_history_date, 1);
        sViewsWithIds.put(R.id.text_cell_free_trade_order_history_ticker, 2);
        sViewsWithIds.put(R.id.text_cell_free_trade_order_history_title, 3);
        sViewsWithIds.put(R.id.text_cell_free_trade_order_history_state, 4);
        sViewsWithIds.put(R.id.text_cell_free_trade_order_history_price, 5);
        sViewsWithIds.put(R.id.text_cell_free_trade_order_history_quantity, 6);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public CellFreeTradeOrderHistoryBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings runs before the private constructor, so every slot is filled by the time the
        // parent receives its views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private CellFreeTradeOrderHistoryBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local observable fields are tracked. The slots are passed in the parent
        // constructor's parameter order, not by index, so slot 1 goes first, slot 5 second and
        // slot 6 third.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // The root's tag is cleared before setRootTag stores this binding on root, where
        // DataBindingUtil.getBinding can later find it.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Replaces the all-bits starting value of mDirtyFlags with the single flag 0x1 and
        // schedules the first pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero bit, including the 0x1 from invalidateAll, means a binding pass is still
            // outstanding.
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
        // Clearing under the same lock as invalidateAll keeps a concurrent invalidation from being
        // half-applied.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
