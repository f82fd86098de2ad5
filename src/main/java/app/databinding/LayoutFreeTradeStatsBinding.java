/*
 * Holds a data-binding handle for layout_free_trade_stats and exposes twelve TextViews in six name
 * pairs, each textNM matched with a textNMValue. Public factories add the default binding
 * component and forward to deprecated overloads. Those overloads inflate or bind by
 * R.layout.layout_free_trade_stats through ViewDataBinding. A concrete subclass supplies all
 * twelve views through the protected constructor, and the fields never change afterwards.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import co.garrivio.android.R;

public abstract class LayoutFreeTradeStatsBinding extends ViewDataBinding {
  @NonNull
  public final TextView text11;

  @NonNull
  public final TextView text11Value;

  @NonNull
  public final TextView text12;

  @NonNull
  public final TextView text12Value;

  @NonNull
  public final TextView text21;

  @NonNull
  public final TextView text21Value;

  @NonNull
  public final TextView text22;

  @NonNull
  public final TextView text22Value;

  @NonNull
  public final TextView text31;

  @NonNull
  public final TextView text31Value;

  @NonNull
  public final TextView text32;

  @NonNull
  public final TextView text32Value;

  /**
   * The parameters alternate label then value for 11, 12, 21, 22, 31 and 32. Because every
   * parameter is a TextView, a caller passing them in another order would swap fields without any
   * error.
   */
  protected LayoutFreeTradeStatsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView text11, TextView text11Value, TextView text12, TextView text12Value, TextView text21,
      TextView text21Value, TextView text22, TextView text22Value, TextView text31,
      TextView text31Value, TextView text32, TextView text32Value) {
    super(_bindingComponent, _root, _localFieldCount);
    this.text11 = text11;
    this.text11Value = text11Value;
    this.text12 = text12;
    this.text12Value = text12Value;
    this.text21 = text21;
    this.text21Value = text21Value;
    this.text22 = text22;
    this.text22Value = text22Value;
    this.text31 = text31;
    this.text31Value = text31Value;
    this.text32 = text32;
    this.text32Value = text32Value;
  }

  @NonNull
  public static LayoutFreeTradeStatsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the default binding component, which is null when none was set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LayoutFreeTradeStatsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root has no container layout parameters.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LayoutFreeTradeStatsBinding bind(@NonNull View view) {
    // Expects a view that was inflated from layout_free_trade_stats.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutFreeTradeStatsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only provides layout parameters.
    return ViewDataBinding.<LayoutFreeTradeStatsBinding>inflateInternal(inflater, R.layout.layout_free_trade_stats, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static LayoutFreeTradeStatsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The null parent and false attach return the tree detached.
    return ViewDataBinding.<LayoutFreeTradeStatsBinding>inflateInternal(inflater, R.layout.layout_free_trade_stats, null, false, component);
  }

  @Deprecated
  @NonNull
  public static LayoutFreeTradeStatsBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the binding created for this layout id is of this type.
    return (LayoutFreeTradeStatsBinding)bind(component, view, R.layout.layout_free_trade_stats);
  }
}
