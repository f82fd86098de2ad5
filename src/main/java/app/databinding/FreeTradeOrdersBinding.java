/*
 * Binds the order-history screen, which has two lists: pending orders and executions. The
 * constructor fills a 7-slot array from the root view, clears the binding tags and schedules a
 * first pass. The setters for the two lists each store the list, set their own dirty bit and
 * request a rebind. `executeBindings` then takes a snapshot of the bits and hands each dirty list
 * to its RecyclerView through `FreeTradeBindings`. The view model is stored but triggers nothing.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import co.garrivio.android.R;
import co.garrivio.android.model.api.freetrade.APIFreeTradingExecution;
import co.garrivio.android.model.api.freetrade.APIFreeTradingOrdersList;
import co.garrivio.android.scene.base.view.observable.ObservableScrollView;

import java.util.ArrayList;

public class FreeTradeOrdersBinding extends FragmentFreeTradeOrderHistoryBinding {

    /**
     * The layout has no `<include>` layouts, so no included-binding table is needed.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Maps view ids to slots 3–6 of the bindings array. Slots 0–2 are not in this table;
        // `mapBindings` fills them from binding tags, and the constructor clears those tags.
        sViewsWithIds.put(R.id.scroll_view, 3);
        sViewsWithIds.put(R.id.text_free_trade_buy_sell_current_balance, 4);
        sViewsWithIds.put(R.id.text_no_pending_order, 5);
        sViewsWithIds.put(R.id.text_no_completed_order, 6);
    }

    public FreeTradeOrdersBinding(@androidx.annotation.NonNull androidx.databinding.DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
        // Slot count 7 covers indices 0 through 6: the tagged root at 0, the two recyclers at 1
        // and 2, and the four id-only views at 3 to 6.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private FreeTradeOrdersBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts follow the superclass constructor's parameter order. The 0 means no observable
        // local fields, which is why `onFieldChange` has nothing to handle.
        super(bindingComponent, root, 0
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            , (ObservableScrollView) bindings[3]
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[0]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[5]
            );
        // Clears the tags that were used only to locate these views while mapping, leaving those
        // views' tags free.
        this.recyclerFreeTradeExecution.setTag(null);
        this.recyclerFreeTradeOrder.setTag(null);
        this.swipeContainer.setTag(null);
        setRootTag(root);
        // Puts the binding in the fully-dirty state so the first pass binds both lists, even if
        // neither setter is ever called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Bit 0x8 is shared by both masks in `executeBindings` (0xa = 0x8|0x2 and 0x9 =
            // 0x8|0x1), so a full invalidation rebinds both lists.
            mDirtyFlags = 0x8L;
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
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable)  {
        boolean variableSet = true;
        // The ids must match those passed to `notifyPropertyChanged` in the setters. An unknown id
        // returns false. A value of the wrong type fails the unchecked cast at the point where the
        // list is read.
        if (9 == variableId) {
            setOrderlist((ArrayList<APIFreeTradingOrdersList.OrderItem>) variable);
        }
        else if (5 == variableId) {
            setExecutionlist((ArrayList<APIFreeTradingExecution.ExecutionItem>) variable);
        }
        else if (21 == variableId) {
            setViewmodel((app.viewmodel.FreeTradingViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setExecutionlist(@androidx.annotation.Nullable ArrayList<APIFreeTradingExecution.ExecutionItem> executionlist) {
        this.executionlist = executionlist;
        synchronized(this) {
            // Only the execution bit is set, so the next pass leaves the order list alone.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }
    @Override
    public void setOrderlist(@androidx.annotation.Nullable ArrayList<APIFreeTradingOrdersList.OrderItem> orderlist) {
        this.orderlist = orderlist;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }
    @Override
    public  void setViewmodel(@androidx.annotation.Nullable app.viewmodel.FreeTradingViewModel viewmodel) {
        // No dirty bit is set and no rebind is requested, so changing only the view model leaves
        // every view as it was.
        this.viewmodel = viewmodel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no observable fields registered, no field change can ever mark this binding dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The bits are taken and cleared under the lock, so a setter that runs during this
            // pass sets fresh bits for the next pass and is not lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ArrayList<APIFreeTradingOrdersList.OrderItem> orderlist = this.orderlist;
        ArrayList<APIFreeTradingExecution.ExecutionItem> executionlist = this.executionlist;
        // For example, after only `setExecutionlist` the flags are 0x2. Then 0x2 & 0xa is nonzero,
        // so executions rebind, while 0x2 & 0x9 is 0, so the order list is skipped.
        if ((dirtyFlags & 0xaL) != 0) {
            app.support.FreeTradeBindings.bindExecutionItem(this.recyclerFreeTradeExecution, executionlist);
        }
        if ((dirtyFlags & 0x9L) != 0) {
            app.support.FreeTradeBindings.bindOrderItem(this.recyclerFreeTradeOrder, orderlist);
        }
    }
    // dirty flag: 0x1 orderlist, 0x2 executionlist, 0x8 invalidateAll
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
