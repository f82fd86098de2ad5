/*
 * Concrete binding for the order-complete screen. It maps the inflated tree once into a
 * thirteen-slot array and feeds the slots to FreeTradeOrderCompleteBinding's constructor. A static
 * table gives each child view id an array index from one to twelve, while slot zero holds the
 * ScrollView root. The class has no bound variables and no observed fields, so rebinding only sets
 * and clears a dirty flag.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import co.garrivio.android.R;

public class FreeTradeOrderCompleteBindingImpl extends FreeTradeOrderCompleteBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.text_free_trade_order_complete_badge, 1);
        sViewsWithIds.put(R.id.text_free_trade_order_complete_title_security_name, 2);
        sViewsWithIds.put(R.id.text_free_trade_order_complete_title_message, 3);
        sViewsWithIds.put(R.id.text_free_trade_buy_sell_current_balance, 4);
        sViewsWithIds.put(R.id.layout_free_trade_buy_sell_count_and_price, 5);
        sViewsWithIds.put(R.id.text_free_trade_order_complete_quantity, 6);
        sViewsWithIds.put(R.id.text_free_trade_order_complete_quantity_value, 7);
        sViewsWithIds.put(R.id.text_free_trade_order_complete_current_price, 8);
        sViewsWithIds.put(R.id.text_free_trade_order_complete_current_price_value, 9);
        sViewsWithIds.put(R.id.text_free_trade_order_complete_total_price, 10);
        sViewsWithIds.put(R.id.text_free_trade_order_complete_total_price_value, 11);
        sViewsWithIds.put(R.id.btn_free_trade_order_complete, 12);
    }
    // views
    @NonNull
    private final android.widget.ScrollView mboundView0;

    public FreeTradeOrderCompleteBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the tree once and returns a new array of 13, with each view listed in
        // sViewsWithIds at its slot and the root read from slot 0 below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private FreeTradeOrderCompleteBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the local field count, since nothing in this binding is observed.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[12]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[11]
            );
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        // Clears the root's own tag. setRootTag then tags root with this binding so
        // DataBindingUtil can find the binding from the view again.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks the binding dirty so that one pass of executeBindings is requested.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Resets to the single all-fields bit, replacing the all-ones starting value.
                mDirtyFlags = 0x1L;
        }
        // Schedules executeBindings instead of running it immediately.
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
        // No variable is stored; every id, known or not, yields true.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no observed fields, a field change never triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the flag is the only work done, and it leaves hasPendingBindings false
            // until the next invalidateAll.
            mDirtyFlags = 0;
        }
    }
    // Non-zero while a rebind is pending.
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
