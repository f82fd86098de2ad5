/*
 * Fills the asset-security cell binding: mapBindings places the root and eight ids into a
 * nine-slot array, and the constructor casts each slot to the type the superclass expects. With no
 * variables, invalidateAll and executeBindings only set and clear mDirtyFlags, and
 * hasPendingBindings reads that flag under the same lock.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import co.garrivio.android.R;

/**
 * Binds the asset security cell. It holds no variables, only eight mapped views plus the root.
 */
public class CellFreeTradeAssetSecurityBindingImpl extends CellFreeTradeAssetSecurityBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // No included layouts, so mapBindings creates no nested bindings.
        sIncludes = null;
        // Slots 1 to 8 must match the casts in the constructor; for example the change-rate arrow
        // id maps to slot 7, which is cast to ImageView.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.layout_free_trade_asset_security, 1);
        sViewsWithIds.put(R.id.text_cell_free_trade_asset_security_title, 2);
        sViewsWithIds.put(R.id.text_cell_free_trade_asset_security_ticker, 3);
        sViewsWithIds.put(R.id.text_cell_free_trade_asset_security_price, 4);
        sViewsWithIds.put(R.id.text_cell_free_trade_asset_security_quantity, 5);
        sViewsWithIds.put(R.id.text_cell_free_trade_asset_security_change, 6);
        sViewsWithIds.put(R.id.img_cell_free_trade_asset_security_change_rate_arrow, 7);
        sViewsWithIds.put(R.id.text_cell_free_trade_asset_security_change_rate, 8);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public CellFreeTradeAssetSecurityBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // 9 is the array size: the root in slot 0 plus eight mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private CellFreeTradeAssetSecurityBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass parameter order, so the arrow image in slot 7 comes
        // first and the title in slot 2 comes last.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[7]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            );
        // Slot 0 holds the root, which must be a ConstraintLayout or this cast throws.
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Overwrites the initial all-ones flags with 1 and schedules the first, empty, rebind.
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
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Accepts every id without storing anything, since the layout declares no variables.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the flag is all this does, and it ends the pending state reported by
            // hasPendingBindings.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
