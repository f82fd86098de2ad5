/*
 * Abstract binding for a search result cell whose layout holds a remove area and a title text,
 * with no bindable variables. The static inflate overloads fill in the default component and all
 * end in inflateInternal for this one layout id. The bind overloads attach the binding to a view
 * that has already been inflated from that layout.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import co.garrivio.android.R;

public abstract class CellFreeTradeLatelySearchResultBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout cellFreeTradeLatelySearchResultLayoutRemove;

  @NonNull
  public final TextView cellFreeTradeLatelySearchResultTextTitle;

  /**
   * _localFieldCount goes straight to ViewDataBinding as the number of observable fields the
   * concrete binding watches. The two views are stored as given, so a subclass must pass the ones
   * taken from this layout.
   */
  protected CellFreeTradeLatelySearchResultBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout cellFreeTradeLatelySearchResultLayoutRemove,
      TextView cellFreeTradeLatelySearchResultTextTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cellFreeTradeLatelySearchResultLayoutRemove = cellFreeTradeLatelySearchResultLayoutRemove;
    this.cellFreeTradeLatelySearchResultTextTitle = cellFreeTradeLatelySearchResultTextTitle;
  }

  @NonNull
  public static CellFreeTradeLatelySearchResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in whatever default component was set through DataBindingUtil; that value may be null
    // when none was set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static CellFreeTradeLatelySearchResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static CellFreeTradeLatelySearchResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout and returns the binding created for it, cast to this
    // type; the component is passed along unchanged.
    return ViewDataBinding.<CellFreeTradeLatelySearchResultBinding>inflateInternal(inflater, R.layout.cell_free_trade_lately_search_result, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static CellFreeTradeLatelySearchResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attachment, so no parent layout params are applied to the
    // root.
    return ViewDataBinding.<CellFreeTradeLatelySearchResultBinding>inflateInternal(inflater, R.layout.cell_free_trade_lately_search_result, null, false, component);
  }

  public static CellFreeTradeLatelySearchResultBinding bind(@NonNull View view) {
    // The view should be the root of this layout, because the lookup is keyed on that layout id.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CellFreeTradeLatelySearchResultBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes the binding found for this layout id is a subclass of this type.
    return (CellFreeTradeLatelySearchResultBinding)bind(component, view, R.layout.cell_free_trade_lately_search_result);
  }
}
