/*
 * Binds the fragment_free_trade_buy_sell layout through data binding. Its fields expose the action
 * button, the count-and-price section, the scroll view, nine TextViews, the key pad view and the
 * header, and it holds one FreeTradingViewModel variable. Each bind or inflate overload ends in
 * ViewDataBinding.bind or inflateInternal with this layout id and casts the result to this type.
 * The overloads use the default binding component unless one is given. The view-model setter is
 * abstract, so a concrete subclass decides what setting it does to the views.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import co.garrivio.android.R;
import co.garrivio.android.scene.base.HeaderView;
import co.garrivio.android.scene.base.view.FreeTradeKeyPadView;
import app.viewmodel.FreeTradingViewModel;

public abstract class FragmentFreeTradeBuySellBinding extends ViewDataBinding {

    // views
    @NonNull
    public final Button btnFreeTradeBuySellAction;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout layoutFreeTradeBuySellCountAndPrice;
    @NonNull
    public final co.garrivio.android.scene.base.view.observable.ObservableScrollView scrollView;
    @NonNull
    public final TextView textFreeTradeBuySellBuyQuantity;
    @NonNull
    public final TextView textFreeTradeBuySellBuyQuantityValue;
    @NonNull
    public final TextView textFreeTradeBuySellCurrentPrice;
    @NonNull
    public final TextView textFreeTradeBuySellCurrentPriceValue;
    @NonNull
    public final TextView textFreeTradeBuySellSubTitle;
    @NonNull
    public final TextView textFreeTradeBuySellTicker;
    @NonNull
    public final TextView textFreeTradeBuySellTitle;
    @NonNull
    public final TextView textFreeTradeBuySellTotalPrice;
    @NonNull
    public final TextView textFreeTradeBuySellTotalPriceValue;
    @NonNull
    public final FreeTradeKeyPadView viewFreeTradeBuySellKeyPad;
    @NonNull
    public final HeaderView viewHeader;
    // variables
    protected FreeTradingViewModel viewmodel;

    /**
     * Stores all fourteen view references as given, in declaration order. viewmodel is not a
     * parameter, so it stays null until something assigns it.
     */
    protected FragmentFreeTradeBuySellBinding(Object _bindingComponent, View _root, int _localFieldCount
            , android.widget.Button btnFreeTradeBuySellAction
            , androidx.constraintlayout.widget.ConstraintLayout layoutFreeTradeBuySellCountAndPrice
            , co.garrivio.android.scene.base.view.observable.ObservableScrollView scrollView
            , android.widget.TextView textFreeTradeBuySellBuyQuantity
            , android.widget.TextView textFreeTradeBuySellBuyQuantityValue
            , android.widget.TextView textFreeTradeBuySellCurrentPrice
            , android.widget.TextView textFreeTradeBuySellCurrentPriceValue
            , android.widget.TextView textFreeTradeBuySellSubTitle
            , android.widget.TextView textFreeTradeBuySellTicker
            , android.widget.TextView textFreeTradeBuySellTitle
            , android.widget.TextView textFreeTradeBuySellTotalPrice
            , android.widget.TextView textFreeTradeBuySellTotalPriceValue
            , co.garrivio.android.scene.base.view.FreeTradeKeyPadView viewFreeTradeBuySellKeyPad
            , HeaderView viewHeader
    ) {
        // The base class receives only the component, the root and the observed-field count; the
        // view references are kept in this class.
        super(_bindingComponent, _root, _localFieldCount);
        this.btnFreeTradeBuySellAction = btnFreeTradeBuySellAction;
        this.layoutFreeTradeBuySellCountAndPrice = layoutFreeTradeBuySellCountAndPrice;
        this.scrollView = scrollView;
        this.textFreeTradeBuySellBuyQuantity = textFreeTradeBuySellBuyQuantity;
        this.textFreeTradeBuySellBuyQuantityValue = textFreeTradeBuySellBuyQuantityValue;
        this.textFreeTradeBuySellCurrentPrice = textFreeTradeBuySellCurrentPrice;
        this.textFreeTradeBuySellCurrentPriceValue = textFreeTradeBuySellCurrentPriceValue;
        this.textFreeTradeBuySellSubTitle = textFreeTradeBuySellSubTitle;
        this.textFreeTradeBuySellTicker = textFreeTradeBuySellTicker;
        this.textFreeTradeBuySellTitle = textFreeTradeBuySellTitle;
        this.textFreeTradeBuySellTotalPrice = textFreeTradeBuySellTotalPrice;
        this.textFreeTradeBuySellTotalPriceValue = textFreeTradeBuySellTotalPriceValue;
        this.viewFreeTradeBuySellKeyPad = viewFreeTradeBuySellKeyPad;
        this.viewHeader = viewHeader;
    }

    public static FragmentFreeTradeBuySellBinding bind(@NonNull View view) {
        // Same as bind(view, component) with the default component, which may be null if none was
        // installed.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentFreeTradeBuySellBinding inflate(@NonNull LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Delegates with the default component; the tree is added to root only when attachToRoot
        // is true.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Implemented by the concrete binding, which decides whether storing the model also schedules
     * a rebind. The parameter may be null.
     */
    public abstract void setViewmodel(@Nullable FreeTradingViewModel Viewmodel);

    public FreeTradingViewModel getViewmodel() {
        // Returns the protected field directly. It is null until a subclass's setViewmodel or
        // other code assigns it.
        return viewmodel;
    }

    //region bind methods
    @Deprecated
    public static FragmentFreeTradeBuySellBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // Builds the concrete binding over a view tree already inflated from this layout. The cast
        // assumes the library maps this layout id to a subclass of this type.
        return (FragmentFreeTradeBuySellBinding)bind(bindingComponent, view, R.layout.fragment_free_trade_buy_sell);
    }

    //endregion
    //region inflate methods
    @Deprecated
    public static FragmentFreeTradeBuySellBinding inflate(@NonNull LayoutInflater inflater, ViewGroup root, boolean attachToRoot
            , @Nullable Object bindingComponent) {
        // inflateInternal inflates the layout under root, attaching it when attachToRoot is true,
        // and binds the result before returning it.
        return (FragmentFreeTradeBuySellBinding)inflateInternal(inflater, R.layout.fragment_free_trade_buy_sell, root, attachToRoot, bindingComponent);
    }

    public static FragmentFreeTradeBuySellBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, using the default component.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentFreeTradeBuySellBinding inflate(@NonNull LayoutInflater inflater
            , @Nullable Object bindingComponent) {
        // Passes a null parent and false, so the inflated root is returned unattached and the
        // caller must add it to a view tree.
        return (FragmentFreeTradeBuySellBinding)inflateInternal(inflater, R.layout.fragment_free_trade_buy_sell,
                null, false, bindingComponent);
    }
    //endregion
}
