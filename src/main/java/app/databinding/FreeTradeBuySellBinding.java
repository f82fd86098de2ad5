/*
 * Builds the binding for FragmentFreeTradeBuySellBinding. mapBindings collects 15 views into an
 * array using the static id table. The private constructor casts slots 1 to 14 to the types the
 * superclass expects, and keeps the root LinearLayout from slot 0 for itself. setVariable accepts
 * a single variable id and routes it to setViewmodel, which only stores the model. The dirty-flag
 * word is set by invalidateAll, read by hasPendingBindings and cleared by executeBindings, which
 * writes to no view.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import co.garrivio.android.R;
import co.garrivio.android.scene.base.HeaderView;
import co.garrivio.android.scene.base.view.FreeTradeKeyPadView;
import co.garrivio.android.scene.base.view.observable.ObservableScrollView;
import app.viewmodel.FreeTradingViewModel;

public class FreeTradeBuySellBinding extends FragmentFreeTradeBuySellBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        // Slots 1 to 14 are listed here, and slot 0 is the root, so mapBindings is asked for 15
        // slots. For example, view_header goes to slot 1 and ends up as the last argument to the
        // superclass.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.view_header, 1);
        sViewsWithIds.put(R.id.text_free_trade_buy_sell_ticker, 2);
        sViewsWithIds.put(R.id.text_free_trade_buy_sell_title, 3);
        sViewsWithIds.put(R.id.text_free_trade_buy_sell_sub_title, 4);
        sViewsWithIds.put(R.id.scroll_view, 5);
        sViewsWithIds.put(R.id.layout_free_trade_buy_sell_count_and_price, 6);
        sViewsWithIds.put(R.id.text_free_trade_buy_sell_buy_quantity, 7);
        sViewsWithIds.put(R.id.text_free_trade_buy_sell_buy_quantity_value, 8);
        sViewsWithIds.put(R.id.text_free_trade_buy_sell_current_price, 9);
        sViewsWithIds.put(R.id.text_free_trade_buy_sell_current_price_value, 10);
        sViewsWithIds.put(R.id.text_free_trade_buy_sell_total_price, 11);
        sViewsWithIds.put(R.id.text_free_trade_buy_sell_total_price_value, 12);
        sViewsWithIds.put(R.id.btn_free_trade_buy_sell_action, 13);
        sViewsWithIds.put(R.id.view_free_trade_buy_sell_key_pad, 14);
    }

    // views
    @NonNull
    private final android.widget.LinearLayout layoutRoot;

    /**
     * Starts at -1, with every bit set, until invalidateAll replaces it during construction.
     */
    private long mDirtyFlags = -1L;

    public FreeTradeBuySellBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }

    private FreeTradeBuySellBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass parameter order, not slot numbers. The action button
        // from slot 13 comes first. A slot holding a view of another type would fail its cast here
        // with ClassCastException.
        super(bindingComponent, root, 0
                , (android.widget.Button) bindings[13]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
                , (ObservableScrollView) bindings[5]
                , (android.widget.TextView) bindings[7]
                , (android.widget.TextView) bindings[8]
                , (android.widget.TextView) bindings[9]
                , (android.widget.TextView) bindings[10]
                , (android.widget.TextView) bindings[4]
                , (android.widget.TextView) bindings[2]
                , (android.widget.TextView) bindings[3]
                , (android.widget.TextView) bindings[11]
                , (android.widget.TextView) bindings[12]
                , (FreeTradeKeyPadView) bindings[14]
                , (HeaderView) bindings[1]
        );
        this.layoutRoot = (android.widget.LinearLayout) bindings[0];
        // Clears the root's tag after mapBindings has read the tree. setRootTag then ties this
        // binding to the root view.
        this.layoutRoot.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Sets only bit 1 (0x2). hasPendingBindings treats any nonzero value the same way.
            mDirtyFlags = 0x2L;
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
        boolean variableSet = true;
        // Only variable id 21 is handled, and any other id returns false to report that nothing
        // was applied. A value of the wrong class for id 21 fails the cast with
        // ClassCastException, while null is passed through.
        if (21 == variableId) {
            setViewmodel((FreeTradingViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewmodel(@Nullable FreeTradingViewModel viewmodel) {
        // Writes the inherited viewmodel field and nothing else. No dirty bit is set and
        // requestRebind is not called.
        this.viewmodel = viewmodel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Clears every flag. No view is written, because nothing here reads viewmodel.
            mDirtyFlags = 0;
        }
    }
}
