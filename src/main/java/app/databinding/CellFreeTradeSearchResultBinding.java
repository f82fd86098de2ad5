/*
 * Declares the two text views of a search-result cell layout and the static factories that bind or
 * inflate that layout into this type. The short overloads fill in DataBindingUtil's default
 * component and forward to the deprecated overloads. Those overloads hand the layout id to
 * ViewDataBinding and cast whatever binding the library builds back to this type. A subclass
 * resolves both views and passes them up through the protected constructor, so the fields are set
 * once.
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

@SuppressWarnings("unused")
public abstract class CellFreeTradeSearchResultBinding extends ViewDataBinding {
  @NonNull
  public final TextView cellFreeTradeSearchResultSecurityTextTicker;

  @NonNull
  public final TextView cellFreeTradeSearchResultTextSecurityTitle;

  /**
   * The views arrive already resolved. _localFieldCount is the number of observable fields the
   * subclass watches, and it goes straight to ViewDataBinding.
   */
  protected CellFreeTradeSearchResultBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView cellFreeTradeSearchResultSecurityTextTicker,
      TextView cellFreeTradeSearchResultTextSecurityTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cellFreeTradeSearchResultSecurityTextTicker = cellFreeTradeSearchResultSecurityTextTicker;
    this.cellFreeTradeSearchResultTextSecurityTitle = cellFreeTradeSearchResultTextSecurityTitle;
  }

  @NonNull
  public static CellFreeTradeSearchResultBinding bind(@NonNull View view) {
    // Binds a view that is already inflated, using the process-wide default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static CellFreeTradeSearchResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static CellFreeTradeSearchResultBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The layout id tells the library which binding to build for the given view. The result is
    // cast down to this abstract type.
    return (CellFreeTradeSearchResultBinding)bind(component, view, R.layout.cell_free_trade_search_result);
  }

  @Deprecated
  @NonNull
  public static CellFreeTradeSearchResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates and binds in one step. root and attachToRoot behave as they do in
    // LayoutInflater.inflate.
    return (CellFreeTradeSearchResultBinding)ViewDataBinding.inflateInternal(inflater, R.layout.cell_free_trade_search_result, root, attachToRoot, component);
  }

  @NonNull
  public static CellFreeTradeSearchResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static CellFreeTradeSearchResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and false leave the inflated view detached, and no parent layout params are
    // applied to it.
    return (CellFreeTradeSearchResultBinding)ViewDataBinding.inflateInternal(inflater, R.layout.cell_free_trade_search_result, null, false, component);
  }
}
