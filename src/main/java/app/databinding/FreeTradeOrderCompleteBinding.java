/*
 * Data-binding class for the fragment_free_trade_order_complete layout. It gives typed access to a
 * button, a ConstraintLayout grouping quantity and prices, and ten TextViews for the badge, title,
 * balance, and the quantity and price labels and values. Its constructor passes the binding
 * component, root and local field count to ViewDataBinding, then stores the views. The static
 * factories delegate to ViewDataBinding.inflateInternal or bind with this layout id, using
 * DataBindingUtil's default component unless one is given. FreeTradeOrderCompleteBindingImpl
 * extends it and supplies the views from a mapped array.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import co.garrivio.android.R;

/**
 * Abstract; FreeTradeOrderCompleteBindingImpl is a concrete subclass that fills every field.
 */
public abstract class FreeTradeOrderCompleteBinding extends ViewDataBinding {
  @NonNull
  public final Button btnFreeTradeOrderComplete;

  @NonNull
  public final ConstraintLayout layoutFreeTradeBuySellCountAndPrice;

  @NonNull
  public final TextView textFreeTradeBuySellCurrentBalance;

  @NonNull
  public final TextView textFreeTradeOrderCompleteBadge;

  /**
   * Quantity, current price and total price each have a label TextView and a separate Value
   * TextView, so the label text and the figure are set apart.
   */
  @NonNull
  public final TextView textFreeTradeOrderCompleteCurrentPrice;

  @NonNull
  public final TextView textFreeTradeOrderCompleteCurrentPriceValue;

  @NonNull
  public final TextView textFreeTradeOrderCompleteQuantity;

  @NonNull
  public final TextView textFreeTradeOrderCompleteQuantityValue;

  @NonNull
  public final TextView textFreeTradeOrderCompleteTitleMessage;

  @NonNull
  public final TextView textFreeTradeOrderCompleteTitleSecurityName;

  @NonNull
  public final TextView textFreeTradeOrderCompleteTotalPrice;

  @NonNull
  public final TextView textFreeTradeOrderCompleteTotalPriceValue;

  /**
   * Argument order must match what subclasses pass. For example, FreeTradeOrderCompleteBindingImpl
   * gives the button from bindings[12] first, and the badge from bindings[1] fourth.
   */
  protected FreeTradeOrderCompleteBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnFreeTradeOrderComplete, ConstraintLayout layoutFreeTradeBuySellCountAndPrice,
      TextView textFreeTradeBuySellCurrentBalance, TextView textFreeTradeOrderCompleteBadge,
      TextView textFreeTradeOrderCompleteCurrentPrice,
      TextView textFreeTradeOrderCompleteCurrentPriceValue,
      TextView textFreeTradeOrderCompleteQuantity, TextView textFreeTradeOrderCompleteQuantityValue,
      TextView textFreeTradeOrderCompleteTitleMessage,
      TextView textFreeTradeOrderCompleteTitleSecurityName,
      TextView textFreeTradeOrderCompleteTotalPrice,
      TextView textFreeTradeOrderCompleteTotalPriceValue) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnFreeTradeOrderComplete = btnFreeTradeOrderComplete;
    this.layoutFreeTradeBuySellCountAndPrice = layoutFreeTradeBuySellCountAndPrice;
    this.textFreeTradeBuySellCurrentBalance = textFreeTradeBuySellCurrentBalance;
    this.textFreeTradeOrderCompleteBadge = textFreeTradeOrderCompleteBadge;
    this.textFreeTradeOrderCompleteCurrentPrice = textFreeTradeOrderCompleteCurrentPrice;
    this.textFreeTradeOrderCompleteCurrentPriceValue = textFreeTradeOrderCompleteCurrentPriceValue;
    this.textFreeTradeOrderCompleteQuantity = textFreeTradeOrderCompleteQuantity;
    this.textFreeTradeOrderCompleteQuantityValue = textFreeTradeOrderCompleteQuantityValue;
    this.textFreeTradeOrderCompleteTitleMessage = textFreeTradeOrderCompleteTitleMessage;
    this.textFreeTradeOrderCompleteTitleSecurityName = textFreeTradeOrderCompleteTitleSecurityName;
    this.textFreeTradeOrderCompleteTotalPrice = textFreeTradeOrderCompleteTotalPrice;
    this.textFreeTradeOrderCompleteTotalPriceValue = textFreeTradeOrderCompleteTotalPriceValue;
  }

  @NonNull
  public static FreeTradeOrderCompleteBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates to the two-argument component overload, which inflates with a null parent and
    // attachToRoot false.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FreeTradeOrderCompleteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FreeTradeOrderCompleteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Passes this screen's layout id so inflateInternal inflates it and returns the matching
    // binding, typed as this class.
    return ViewDataBinding.<FreeTradeOrderCompleteBinding>inflateInternal(inflater, R.layout.fragment_free_trade_order_complete, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static FreeTradeOrderCompleteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FreeTradeOrderCompleteBinding>inflateInternal(inflater, R.layout.fragment_free_trade_order_complete, null, false, component);
  }

  /**
   * Uses the default component for a view already inflated from this layout.
   */
  public static FreeTradeOrderCompleteBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FreeTradeOrderCompleteBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast narrows the ViewDataBinding that bind returns to this type.
    return (FreeTradeOrderCompleteBinding)bind(component, view, R.layout.fragment_free_trade_order_complete);
  }
}
