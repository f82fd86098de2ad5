/*
 * Maps a cell layout's views onto the fields of FreeTradeHomeSecurityCellBinding and adds no data
 * variables of its own. The public constructor has mapBindings walk the root and fill a nine-slot
 * array from sViewsWithIds. The private constructor then hands slots 1 to 8 to the superclass,
 * keeps slot 0 as the root layout and marks the binding dirty. Since nothing is bound,
 * executeBindings only clears that dirty state, and hasPendingBindings reports whether it is still
 * set.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import co.garrivio.android.R;

public class CellFreeTradeHomeSecurityBinding extends FreeTradeHomeSecurityCellBinding  {

    /**
     * Null because this layout has no included layouts for mapBindings to resolve.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Each entry maps a view id to its slot in the bindings array. Slot 0 is kept for the
        // root, so the highest index, 8, gives the size of 9 that the public constructor passes.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.text_cell_free_trade_home_security_ticker, 1);
        sViewsWithIds.put(R.id.text_cell_free_trade_home_security_title, 2);
        sViewsWithIds.put(R.id.layout_home_security_change, 3);
        sViewsWithIds.put(R.id.text_cell_free_trade_home_security_price, 4);
        sViewsWithIds.put(R.id.layout_cell_free_trade_home_security_rate, 5);
        sViewsWithIds.put(R.id.img_cell_free_trade_home_security_change_rate_arrow, 6);
        sViewsWithIds.put(R.id.text_cell_free_trade_home_security_change_rate, 7);
        sViewsWithIds.put(R.id.view_option_click_area, 8);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public CellFreeTradeHomeSecurityBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private CellFreeTradeHomeSecurityBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // No observable fields are tracked, so the count is 0. The casts follow the superclass
        // parameter order, not slot order, which is why slot 6 comes first; a wrong index here
        // hands over the wrong view or throws ClassCastException.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[6]
            , (android.widget.LinearLayout) bindings[5]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.view.View) bindings[8]
            );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the root's layout tag before setRootTag records this binding on the root view.
        this.rootLayout.setTag(null);

        setRootTag(root);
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
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Not Used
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
}
