/*
 * Concrete data binding for the free-trade asset screen. mapBindings locates the layout's views
 * into a 33-slot array, and the constructor hands each entry to the superclass as a typed field.
 * The binding fills the ETF and stock recycler views from two lists of HoldingsSecurityItem.
 * Setting either list marks its own dirty bit and requests a rebind. executeBindings then takes
 * and clears the flags under lock and calls FreeTradeBindings.bindHoldingsSecurityItem only for
 * the recycler whose list changed, or for both after invalidateAll. The view model is stored but
 * is not used while binding.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import co.garrivio.android.R;
import app.support.FreeTradeBindings;
import app.viewmodel.FreeTradingViewModel;

public class FreeTradeAssetBinding extends FreeTradeAssetFragmentBinding {

    /**
     * No included layouts, so sIncludes stays null.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    // Maps view ids to their index in the bindings array.
    static {
        sIncludes = null;
        // Maps ids to indices 3 through 32. Indices 0 to 2 are not listed here; the constructor
        // reads them as the swipe container and the two recycler views.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.scroll_view, 3);
        sViewsWithIds.put(R.id.layout_free_trade_asset_, 4);
        sViewsWithIds.put(R.id.layout_free_trade_asset_current_asset_value, 5);
        sViewsWithIds.put(R.id.text_free_trade_asset_current_asset_value, 6);
        sViewsWithIds.put(R.id.image_free_trade_asset_current_asset_value_info, 7);
        sViewsWithIds.put(R.id.text_free_trade_asset_usd_money, 8);
        sViewsWithIds.put(R.id.image_free_trade_asset_up_down_percent, 9);
        sViewsWithIds.put(R.id.text_free_trade_asset_earningRate, 10);
        sViewsWithIds.put(R.id.btn_free_trade_asset_income_status, 11);
        sViewsWithIds.put(R.id.container_free_trade_asset_cash_balance, 12);
        sViewsWithIds.put(R.id.layout_free_trade_asset_cash_balance, 13);
        sViewsWithIds.put(R.id.text_free_trade_asset_cash_balance, 14);
        sViewsWithIds.put(R.id.image_free_trade_asset_cash_balance_info, 15);
        sViewsWithIds.put(R.id.text_free_trade_asset_cash_balance_value, 16);
        sViewsWithIds.put(R.id.container_free_trade_asset_buying_power, 17);
        sViewsWithIds.put(R.id.layout_free_trade_asset_buying_power, 18);
        sViewsWithIds.put(R.id.text_free_trade_asset_buying_power, 19);
        sViewsWithIds.put(R.id.image_free_trade_asset_buying_power_info, 20);
        sViewsWithIds.put(R.id.text_free_trade_asset_buying_power_value, 21);
        sViewsWithIds.put(R.id.container_free_trade_asset_unsettled_funds, 22);
        sViewsWithIds.put(R.id.layout_free_trade_asset_unsettled_funds, 23);
        sViewsWithIds.put(R.id.text_free_trade_asset_unsettled_funds, 24);
        sViewsWithIds.put(R.id.image_free_trade_asset_unsettled_funds_info, 25);
        sViewsWithIds.put(R.id.text_free_trade_asset_unsettled_funds_value, 26);
        sViewsWithIds.put(R.id.view_free_trade_asset_divider, 27);
        sViewsWithIds.put(R.id.pie_asset_type_graph, 28);
        sViewsWithIds.put(R.id.layout_etf_asset, 29);
        sViewsWithIds.put(R.id.text_etf_title, 30);
        sViewsWithIds.put(R.id.layout_stocks_assets, 31);
        sViewsWithIds.put(R.id.text_stack_title, 32);
    }

    // Bit 0: etflist, bit 1: stocklist, bit 3: full rebind.
    private long mDirtyFlags = -1L;

    /**
     * mapBindings fills a 33-slot array, indices 0 to 32, from root using sViewsWithIds, and the
     * private constructor reads it.
     */
    public FreeTradeAssetBinding(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 33, sIncludes, sViewsWithIds));
    }

    /**
     * Passes the array entries in the superclass's parameter order, so each index and cast must
     * match the layout. A view of the wrong type at an index fails here with ClassCastException.
     */
    private FreeTradeAssetBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (android.widget.TextView) bindings[11]
                , (android.widget.LinearLayout) bindings[17]
                , (android.widget.LinearLayout) bindings[12]
                , (android.widget.LinearLayout) bindings[22]
                , (android.widget.ImageView) bindings[20]
                , (android.widget.ImageView) bindings[15]
                , (android.widget.ImageView) bindings[7]
                , (android.widget.ImageView) bindings[25]
                , (android.widget.ImageView) bindings[9]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[29]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
                , (android.widget.LinearLayout) bindings[18]
                , (android.widget.LinearLayout) bindings[13]
                , (android.widget.LinearLayout) bindings[5]
                , (android.widget.LinearLayout) bindings[23]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[31]
                , (co.garrivio.android.scene.donutchart.PieGraph) bindings[28]
                , (androidx.recyclerview.widget.RecyclerView) bindings[1]
                , (androidx.recyclerview.widget.RecyclerView) bindings[2]
                , (co.garrivio.android.scene.base.view.observable.ObservableScrollView) bindings[3]
                , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[0]
                , (android.widget.TextView) bindings[30]
                , (android.widget.TextView) bindings[19]
                , (android.widget.TextView) bindings[21]
                , (android.widget.TextView) bindings[14]
                , (android.widget.TextView) bindings[16]
                , (android.widget.TextView) bindings[6]
                , (android.widget.TextView) bindings[10]
                , (android.widget.TextView) bindings[24]
                , (android.widget.TextView) bindings[26]
                , (me.grantland.widget.AutofitTextView) bindings[8]
                , (android.widget.TextView) bindings[32]
                , (android.view.View) bindings[27]
        );
        // These three views are not in sViewsWithIds; their tags are cleared once they have been
        // read.
        this.recyclerFreeTradeAssetEtf.setTag(null);
        this.recyclerFreeTradeAssetStock.setTag(null);
        this.swipeContainer.setTag(null);
        // Links the root view back to this binding.
        setRootTag(root);
        // Replaces the initial all-ones flags (-1) with bit 3 alone and requests the first binding
        // of both lists.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reads the flags under the same lock that the setters and executeBindings use.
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
            // Assigns rather than ORs. Bit 3 alone is enough because both masks in
            // executeBindings, 0x9 and 0xa, include it, so both recyclers rebind.
            mDirtyFlags = 8L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered (the local field count is 0), so there is nothing to
        // react to.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Dispatches on the variable id, and any id other than the three handled returns false.
        // The list casts are unchecked: a non-list object throws ClassCastException, but a list
        // with the wrong element type is not caught here.
        if (4 == variableId) {
            setEtflist((java.util.ArrayList<co.garrivio.android.model.api.freetrade.HoldingsSecurityItem>) variable);
        } else if (15 == variableId) {
            setStocklist((java.util.ArrayList<co.garrivio.android.model.api.freetrade.HoldingsSecurityItem>) variable);
        } else if (21 == variableId) {
            setViewmodel((FreeTradingViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setEtflist(@Nullable java.util.ArrayList<co.garrivio.android.model.api.freetrade.HoldingsSecurityItem> Etflist) {
        this.etflist = Etflist;
        synchronized (this) {
            // ORs in bit 0 and keeps other pending bits. For example, flags 2 left by setStocklist
            // become 3, and both recyclers rebind.
            mDirtyFlags |= 0x1L;
        }
        // 4 is the same id that setVariable routes to setEtflist.
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    public void setStocklist(@Nullable java.util.ArrayList<co.garrivio.android.model.api.freetrade.HoldingsSecurityItem> Stocklist) {
        this.stocklist = Stocklist;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        // 15 is the same id that setVariable routes to setStocklist.
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    public void setViewmodel(@Nullable FreeTradingViewModel Viewmodel) {
        // Only stores the model. It sets no dirty bit, sends no notification and requests no
        // rebind, and executeBindings does not read it.
        this.viewmodel = Viewmodel;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Copies and clears the flags in one locked step, so a setter that runs during the
            // pass sets fresh bits for the next pass instead of losing them.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Reads both fields once into locals, so each check below uses a single, consistent list
        // reference.
        java.util.ArrayList<co.garrivio.android.model.api.freetrade.HoldingsSecurityItem> etflist = this.etflist;
        java.util.ArrayList<co.garrivio.android.model.api.freetrade.HoldingsSecurityItem> stocklist = this.stocklist;
        // 0x9 tests bit 0 or bit 3. After setEtflist the flags are 1: 1 & 0x9 = 1 binds the ETF
        // list, while 1 & 0xa = 0 skips the stock list. Flags 8 after invalidateAll pass both
        // tests.
        if ((dirtyFlags & 0x9L) != 0) {
            FreeTradeBindings.bindHoldingsSecurityItem(this.recyclerFreeTradeAssetEtf, etflist);
        }
        if ((dirtyFlags & 0xaL) != 0) {
            FreeTradeBindings.bindHoldingsSecurityItem(this.recyclerFreeTradeAssetStock, stocklist);
        }
    }
}
