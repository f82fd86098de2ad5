/*
 * Binds a single recent-search row that has no bindable variables. The constructor maps three
 * slots and clears the root's tag. The dirty-flag machinery only moves between "everything
 * pending" and "nothing pending", because `executeBindings` pushes no values into any view.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import co.garrivio.android.R;

public class FreeTradeSearchCellBinding extends CellFreeTradeLatelySearchResultBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Puts the title and remove-button views in slots 1 and 2. Slot 0 is the root, which is
        // found by its binding tag.
        sViewsWithIds.put(R.id.cell_free_trade_lately_search_result_text_title, 1);
        sViewsWithIds.put(R.id.cell_free_trade_lately_search_result_layout_remove, 2);
    }
    // views
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public FreeTradeSearchCellBinding(@androidx.annotation.NonNull androidx.databinding.DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
        // Three slots: the root at 0 plus the two id-mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private FreeTradeSearchCellBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 2 (the remove layout) is passed before slot 1 (the title) to match the superclass
        // constructor's parameter order.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        // The root is kept here because the superclass has no field for it.
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the tag used only for finding the root during mapping.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x1 is the only bit this binding uses. It stands for "bind everything".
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
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable)  {
        boolean variableSet = true;
            // There are no variables to store, so the call always reports success and changes
            // nothing.
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
                // Clearing the flags is the whole pass, since no expressions are bound.
                mDirtyFlags = 0x0L;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
