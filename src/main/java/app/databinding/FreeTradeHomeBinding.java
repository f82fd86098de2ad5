/*
 * Abstract data-binding class for fragment_free_trade_home. It holds three category buttons, the
 * category layout, a recycler view and a scroll view, plus two bindable variables: a SecurityItem
 * list and a FreeTradingViewModel. A concrete subclass implements setItemlist and setViewmodel,
 * and the getters return the protected fields. The inflate and bind overloads fill in
 * DataBindingUtil.getDefaultComponent() when no component is given.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.viewmodel.FreeTradingViewModel;
import co.garrivio.android.R;
import co.garrivio.android.model.api.freetrade.SecurityItem;
import co.garrivio.android.scene.base.view.observable.ObservableScrollView;

import java.util.ArrayList;

public abstract class FreeTradeHomeBinding extends ViewDataBinding {
  /**
   * getItemlist returns this field as it stands, so it is null until a subclass's setItemlist
   * assigns it.
   */
  @Bindable
  protected ArrayList<SecurityItem> mItemList;

  /**
   * The field is named mViewModel, but its accessors are setViewmodel and getViewmodel, and
   * callers must use those exact names.
   */
  @Bindable
  protected FreeTradingViewModel mViewModel;

  @NonNull
  public final Button fragmentFreeTradeHomeButtonAll;

  @NonNull
  public final Button fragmentFreeTradeHomeButtonCompanies;

  @NonNull
  public final Button fragmentFreeTradeHomeButtonEtf;

  @NonNull
  public final ConstraintLayout fragmentFreeTradeHomeLayoutCategory;

  @NonNull
  public final RecyclerView fragmentFreeTradeHomeRecyclerviewItemList;

  @NonNull
  public final ObservableScrollView scrollView;

  /**
   * Stores each view exactly as passed; the subclass must supply the buttons in the order All,
   * Companies, Etf, because all three share one type and a swap would still compile.
   */
  protected FreeTradeHomeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button fragmentFreeTradeHomeButtonAll, Button fragmentFreeTradeHomeButtonCompanies,
      Button fragmentFreeTradeHomeButtonEtf, ConstraintLayout fragmentFreeTradeHomeLayoutCategory,
      RecyclerView fragmentFreeTradeHomeRecyclerviewItemList, ObservableScrollView scrollView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.fragmentFreeTradeHomeButtonAll = fragmentFreeTradeHomeButtonAll;
    this.fragmentFreeTradeHomeButtonCompanies = fragmentFreeTradeHomeButtonCompanies;
    this.fragmentFreeTradeHomeButtonEtf = fragmentFreeTradeHomeButtonEtf;
    this.fragmentFreeTradeHomeLayoutCategory = fragmentFreeTradeHomeLayoutCategory;
    this.fragmentFreeTradeHomeRecyclerviewItemList = fragmentFreeTradeHomeRecyclerviewItemList;
    this.scrollView = scrollView;
  }

  /**
   * The accessor pair is setItemlist and getItemlist, while the backing field is mItemList.
   */
  public abstract void setItemlist(@Nullable ArrayList<SecurityItem> itemList);

  @Nullable
  public ArrayList<SecurityItem> getItemlist() {
    return mItemList;
  }

  public abstract void setViewmodel(@Nullable FreeTradingViewModel viewModel);

  @Nullable
  public FreeTradingViewModel getViewmodel() {
    // Returns null until a subclass assigns the field in setViewmodel.
    return mViewModel;
  }

  @NonNull
  public static FreeTradeHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FreeTradeHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Uses a null root and false, so the view is inflated detached.
    return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_free_trade_home, null, false, component);
  }

  @NonNull
  public static FreeTradeHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FreeTradeHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root supplies layout parameters when non-null, and attachToRoot decides whether the new view
    // is also added to it.
    return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_free_trade_home, root, attachToRoot, component);
  }

  @NonNull
  public static FreeTradeHomeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FreeTradeHomeBinding bind(@NonNull View view, @Nullable Object component) {
    // Resolves the binding for fragment_free_trade_home by id and casts it to this class.
    return (FreeTradeHomeBinding)bind(component, view, R.layout.fragment_free_trade_home);
  }
}
