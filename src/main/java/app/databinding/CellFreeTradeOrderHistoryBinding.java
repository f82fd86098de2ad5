/*
 * Abstract binding for the cell_free_trade_order_history layout that holds six text views of an
 * order history row and offers static factories to inflate or bind that layout. The non-deprecated
 * factories fetch DataBindingUtil's default component and pass it to the deprecated overloads.
 * Those overloads hand the layout resource id to ViewDataBinding, which produces the concrete
 * subclass and supplies the views through the protected constructor.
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

/**
 * Subclasses pass in views that are already located, and the fields are final, so a binding keeps
 * the same view instances for its whole lifetime.
 */
public abstract class CellFreeTradeOrderHistoryBinding extends ViewDataBinding {
  @NonNull
  public final TextView textCellFreeTradeOrderHistoryDate;

  @NonNull
  public final TextView textCellFreeTradeOrderHistoryPrice;

  @NonNull
  public final TextView textCellFreeTradeOrderHistoryQuantity;

  @NonNull
  public final TextView textCellFreeTradeOrderHistoryState;

  @NonNull
  public final TextView textCellFreeTradeOrderHistoryTicker;

  @NonNull
  public final TextView textCellFreeTradeOrderHistoryTitle;

  /**
   * _localFieldCount is forwarded to ViewDataBinding untouched, and each view argument is stored
   * in the field of the same name.
   */
  protected CellFreeTradeOrderHistoryBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView textCellFreeTradeOrderHistoryDate,
      TextView textCellFreeTradeOrderHistoryPrice, TextView textCellFreeTradeOrderHistoryQuantity,
      TextView textCellFreeTradeOrderHistoryState, TextView textCellFreeTradeOrderHistoryTicker,
      TextView textCellFreeTradeOrderHistoryTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.textCellFreeTradeOrderHistoryDate = textCellFreeTradeOrderHistoryDate;
    this.textCellFreeTradeOrderHistoryPrice = textCellFreeTradeOrderHistoryPrice;
    this.textCellFreeTradeOrderHistoryQuantity = textCellFreeTradeOrderHistoryQuantity;
    this.textCellFreeTradeOrderHistoryState = textCellFreeTradeOrderHistoryState;
    this.textCellFreeTradeOrderHistoryTicker = textCellFreeTradeOrderHistoryTicker;
    this.textCellFreeTradeOrderHistoryTitle = textCellFreeTradeOrderHistoryTitle;
  }

  @NonNull
  public static CellFreeTradeOrderHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the inflated row is added to root; with false, root only supplies
    // layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static CellFreeTradeOrderHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the caller must add getRoot() to a
    // container itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static CellFreeTradeOrderHistoryBinding bind(@NonNull View view) {
    // The view is expected to be the root of an inflated cell_free_trade_order_history layout,
    // because the lookup below goes by that layout resource and casts the result.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static CellFreeTradeOrderHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Both inflate paths end here, and the layout resource id is what ties this class to its XML.
    return ViewDataBinding.<CellFreeTradeOrderHistoryBinding>inflateInternal(inflater, R.layout.cell_free_trade_order_history, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static CellFreeTradeOrderHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<CellFreeTradeOrderHistoryBinding>inflateInternal(inflater, R.layout.cell_free_trade_order_history, null, false, component);
  }

  @Deprecated
  @NonNull
  public static CellFreeTradeOrderHistoryBinding bind(@NonNull View view,
      @Nullable Object component) {
    // ViewDataBinding's protected static bind resolves the binding for this layout id, and the
    // cast narrows the returned ViewDataBinding to this type.
    return (CellFreeTradeOrderHistoryBinding)bind(component, view, R.layout.cell_free_trade_order_history);
  }
}
