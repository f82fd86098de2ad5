/*
 * Binds the free-trade home layout. Its one expression sends a list of SecurityItem to the
 * RecyclerView through FreeTradeBindings.bindStockItem. setItemlist sets bit 0x1 and requests a
 * rebind, and invalidateAll sets bit 0x4. executeBindings snapshots and clears the flags, then
 * calls the adapter when either bit is set. setViewmodel only stores its argument and
 * executeBindings never reads it, so changing it alone updates no view.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import co.garrivio.android.R;
import co.garrivio.android.model.api.freetrade.SecurityItem;
import app.support.FreeTradeBindings;
import app.viewmodel.FreeTradingViewModel;

import java.util.ArrayList;

/**
 * Binds the free-trade home layout. Only the item list drives a view update: it goes to the
 * security RecyclerView when its dirty bit is set.
 */
public class FreeTradeHomeBindingImpl extends FreeTradeHomeBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Slots 2 to 6 hold the category layout, the three filter buttons and the scroll view.
        // Slot 0, the root, and slot 1, the recycler view, are found through binding tags instead.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.fragment_free_trade_home_layout_category, 2);
        sViewsWithIds.put(R.id.fragment_free_trade_home_button_all, 3);
        sViewsWithIds.put(R.id.fragment_free_trade_home_button_etf, 4);
        sViewsWithIds.put(R.id.fragment_free_trade_home_button_companies, 5);
        sViewsWithIds.put(R.id.scroll_view, 6);
    }

    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    /**
     * -1 sets every bit, so hasPendingBindings is true until the constructor's invalidateAll
     * narrows the flags to 4.
     */
    private long mDirtyFlags = -1L;

    public FreeTradeHomeBindingImpl(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 7 is the slot count, covering indices 0 to 6.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private FreeTradeHomeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots go in the superclass's parameter order, not slot order, so the buttons are passed
        // as 3, 5, 4.
        super(bindingComponent, root, 0
                , (android.widget.Button) bindings[3]
                , (android.widget.Button) bindings[5]
                , (android.widget.Button) bindings[4]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
                , (androidx.recyclerview.widget.RecyclerView) bindings[1]
                , (co.garrivio.android.scene.base.view.observable.ObservableScrollView) bindings[6]
        );
        this.fragmentFreeTradeHomeRecyclerviewItemList.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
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
    public void invalidateAll() {
        synchronized (this) {
            // The flags are replaced rather than ORed, which leaves only bit 4; that bit still
            // matches the mask in executeBindings.
            mDirtyFlags = 4L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Id 7 is the item list and 21 the view model. The list cast checks only that the value is
        // an ArrayList, not the type of its elements.
        boolean variableSet = true;
        if (7 == variableId) {
            setItemlist((ArrayList<SecurityItem>) variable);
        } else if (21 == variableId) {
            setViewmodel((FreeTradingViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setItemlist(@Nullable ArrayList<SecurityItem> ItemList) {
        this.mItemList = ItemList;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    @Override
    public void setViewmodel(@Nullable FreeTradingViewModel ViewModel) {
        // Unlike setItemlist, no dirty bit, notification or rebind request follows the assignment.
        this.mViewModel = ViewModel;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The field is read after the lock is released, and the reference is passed to
        // bindStockItem as it is, null included.
        ArrayList<SecurityItem> itemList = mItemList;
        // 0x5 is the item list bit 0x1 plus the invalidate-all bit 0x4.
        if ((dirtyFlags & 0x5L) != 0) {
            FreeTradeBindings.bindStockItem(this.fragmentFreeTradeHomeRecyclerviewItemList, itemList);
        }
    }
}
