/*
 * Concrete data binding for the free trade detail layout, built on FragmentFreeTradeDetailBinding.
 * A static table maps 23 view ids to slots 1 through 23 of a 24-entry array filled by mapBindings,
 * and slot 0 holds the root ConstraintLayout. The private constructor casts each slot to the type
 * that the superclass constructor expects. The only variable is the viewmodel, which setViewmodel
 * just stores. executeBindings writes nothing to views and only clears dirtyFlags, so
 * invalidateAll and hasPendingBindings cycle the flag without any view updates.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.viewmodel.FreeTradingViewModel;
import co.garrivio.android.R;

public class FreeTradeDetailBinding extends FragmentFreeTradeDetailBinding {

    /**
     * The layout has no included layouts, so mapBindings receives null for them.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * Each value is the view's slot in the bindings array, so values must be unique and stay below
     * the 24 passed to mapBindings.
     */
    @Nullable
    private static final SparseIntArray viewIds;
    @NonNull
    private final ConstraintLayout rootLayout;
    /**
     * Starts with every bit set so that a binding reads as pending until the constructor's
     * invalidateAll sets the field to 2.
     */
    private long dirtyFlags = -1L;

    static {
        viewIds = new SparseIntArray();
        viewIds.put(R.id.view_header, 1);
        viewIds.put(R.id.scroll_view, 2);
        viewIds.put(R.id.text_free_trade_detail_ticker, 3);
        viewIds.put(R.id.text_free_trade_detail_title, 4);
        viewIds.put(R.id.text_free_trade_detail_price, 5);
        viewIds.put(R.id.img_free_trade_detail_rate_arrow, 6);
        viewIds.put(R.id.text_free_trade_detail_fluctuation, 7);
        viewIds.put(R.id.text_free_trade_detail_fluctuation_rate, 8);
        viewIds.put(R.id.chart_free_trade_detail_chart, 9);
        viewIds.put(R.id.layout_graph_period_select, 10);
        viewIds.put(R.id.graph_period_5_d, 11);
        viewIds.put(R.id.graph_period_1_m, 12);
        viewIds.put(R.id.graph_period_3_m, 13);
        viewIds.put(R.id.graph_period_6_m, 14);
        viewIds.put(R.id.graph_period_1_y, 15);
        viewIds.put(R.id.layout_stats, 16);
        viewIds.put(R.id.text_free_trade_detail_xignite_link, 17);
        viewIds.put(R.id.btn_free_trade_detail_trade, 18);
        viewIds.put(R.id.btn_free_trade_detail_buy, 19);
        viewIds.put(R.id.layout_free_trade_detail_buy_and_sell, 20);
        viewIds.put(R.id.layout_free_trade_detail_buy_and_sell_close, 21);
        viewIds.put(R.id.btn_free_trade_detail_buy_and_sell_buy, 22);
        viewIds.put(R.id.btn_free_trade_detail_buy_and_sell_sell, 23);
    }

    public FreeTradeDetailBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // 24 counts root slot 0 plus the 23 mapped views; adding a view to the layout means
        // raising this count along with the viewIds entry.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 24, includes, viewIds));
    }

    private FreeTradeDetailBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes zero local observable fields, so onFieldChange gets nothing to handle. The
        // arguments follow the superclass parameter order, not slot order: the first is slot 19,
        // btn_free_trade_detail_buy, and the next is slot 22.
        super(bindingComponent, root, 0
                , (android.widget.Button) bindings[19]
                , (android.widget.Button) bindings[22]
                , (android.widget.Button) bindings[23]
                , (android.widget.Button) bindings[18]
                , (co.garrivio.android.scene.base.AdditionalAmountChart) bindings[9]
                , (android.widget.TextView) bindings[12]
                , (android.widget.TextView) bindings[15]
                , (android.widget.TextView) bindings[13]
                , (android.widget.TextView) bindings[11]
                , (android.widget.TextView) bindings[14]
                , (android.widget.ImageView) bindings[6]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[20]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[21]
                , (android.widget.LinearLayout) bindings[10]
                , (co.garrivio.android.scene.base.view.FreeTradeStatsView) bindings[16]
                , (co.garrivio.android.scene.base.view.observable.ObservableScrollView) bindings[2]
                , (android.widget.TextView) bindings[7]
                , (android.widget.TextView) bindings[8]
                , (android.widget.TextView) bindings[5]
                , (android.widget.TextView) bindings[3]
                , (android.widget.TextView) bindings[4]
                , (android.widget.TextView) bindings[17]
                , (co.garrivio.android.scene.base.HeaderView) bindings[1]
        );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears any tag the layout left on the root, and setRootTag then records this binding on
        // the root view.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Marks the binding as pending and schedules a rebind, and that rebind runs
        // executeBindings.
        this.invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Reads the flags under the same lock that invalidateAll and executeBindings use, so
            // it sees their latest writes.
            return dirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 2 is the only flag value written besides 0; any nonzero value makes
            // hasPendingBindings return true.
            dirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed, so every id falls to default and reports no change.
        switch (localFieldId) {
            default:
                return false;
        }
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Resets the flags without touching any view, so a new viewmodel causes no visible
            // update here.
            dirtyFlags = 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // 21 is the only variable id accepted. Any other id returns false, and an object of the
        // wrong type under id 21 throws ClassCastException in the cast.
        if (21 == variableId) {
            setViewmodel((FreeTradingViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewmodel(@Nullable FreeTradingViewModel viewmodel) {
        // Only stores the reference; unlike invalidateAll, it neither sets dirtyFlags nor requests
        // a rebind.
        this.mViewmodel = viewmodel;
    }
}
