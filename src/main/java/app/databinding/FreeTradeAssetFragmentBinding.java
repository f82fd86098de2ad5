/*
 * Declares the data-binding class for the fragment_free_trade_asset layout. It exposes the
 * layout's views as final, non-null fields and keeps three bindable variables: two lists of
 * HoldingsSecurityItem and a FreeTradingViewModel, whose setters are abstract. The static inflate
 * methods build the view tree from the layout resource and return the binding, while bind wraps a
 * view tree that already exists. Overloads without a component argument pass
 * DataBindingUtil.getDefaultComponent() to the deprecated overloads that take one, so both paths
 * end in the same ViewDataBinding calls.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.viewmodel.FreeTradingViewModel;

import co.garrivio.android.R;
import co.garrivio.android.model.api.freetrade.HoldingsSecurityItem;
import co.garrivio.android.scene.base.view.observable.ObservableScrollView;
import co.garrivio.android.scene.donutchart.PieGraph;

import java.util.ArrayList;

import me.grantland.widget.AutofitTextView;

/**
 * Abstract with a protected constructor, so callers obtain an instance through the static inflate
 * and bind methods, not with new.
 */
public abstract class FreeTradeAssetFragmentBinding extends ViewDataBinding {
  /**
   * Every view field is final and assigned once in the constructor, so each reference stays fixed
   * for the life of the binding.
   */
  @NonNull
  public final TextView btnFreeTradeAssetIncomeStatus;

  @NonNull
  public final LinearLayout containerFreeTradeAssetBuyingPower;

  @NonNull
  public final LinearLayout containerFreeTradeAssetCashBalance;

  @NonNull
  public final LinearLayout containerFreeTradeAssetUnsettledFunds;

  @NonNull
  public final ImageView imageFreeTradeAssetBuyingPowerInfo;

  @NonNull
  public final ImageView imageFreeTradeAssetCashBalanceInfo;

  @NonNull
  public final ImageView imageFreeTradeAssetCurrentAssetValueInfo;

  @NonNull
  public final ImageView imageFreeTradeAssetUnsettledFundsInfo;

  @NonNull
  public final ImageView imageFreeTradeAssetUpDownPercent;

  @NonNull
  public final ConstraintLayout layoutEtfAsset;

  @NonNull
  public final ConstraintLayout layoutFreeTradeAsset;

  @NonNull
  public final LinearLayout layoutFreeTradeAssetBuyingPower;

  @NonNull
  public final LinearLayout layoutFreeTradeAssetCashBalance;

  @NonNull
  public final LinearLayout layoutFreeTradeAssetCurrentAssetValue;

  @NonNull
  public final LinearLayout layoutFreeTradeAssetUnsettledFunds;

  @NonNull
  public final ConstraintLayout layoutStocksAssets;

  @NonNull
  public final PieGraph pieAssetTypeGraph;

  @NonNull
  public final RecyclerView recyclerFreeTradeAssetEtf;

  @NonNull
  public final RecyclerView recyclerFreeTradeAssetStock;

  @NonNull
  public final ObservableScrollView scrollView;

  /**
   * SwipeRefreshLayout is the AndroidX pull-to-refresh container; any refresh listener or spinner
   * state is set on this field by the code that owns the binding.
   */
  @NonNull
  public final SwipeRefreshLayout swipeContainer;

  @NonNull
  public final TextView textEtfTitle;

  @NonNull
  public final TextView textFreeTradeAssetBuyingPower;

  @NonNull
  public final TextView textFreeTradeAssetBuyingPowerValue;

  @NonNull
  public final TextView textFreeTradeAssetCashBalance;

  @NonNull
  public final TextView textFreeTradeAssetCashBalanceValue;

  @NonNull
  public final TextView textFreeTradeAssetCurrentAssetValue;

  @NonNull
  public final TextView textFreeTradeAssetEarningRate;

  @NonNull
  public final TextView textFreeTradeAssetUnsettledFunds;

  @NonNull
  public final TextView textFreeTradeAssetUnsettledFundsValue;

  /**
   * The only field typed as AutofitTextView rather than TextView, so callers can reach that
   * library's text-fitting settings on this view without a cast.
   */
  @NonNull
  public final AutofitTextView textFreeTradeAssetUsdMoney;

  @NonNull
  public final TextView textStackTitle;

  @NonNull
  public final View viewFreeTradeAssetDivider;

  @Bindable
  protected ArrayList<HoldingsSecurityItem> etflist;

  /**
   * Same rules as etflist: bindable and nullable, read through getStocklist and written only
   * through the abstract setter.
   */
  @Bindable
  protected ArrayList<HoldingsSecurityItem> stocklist;

  /**
   * Nullable like the two lists; getViewmodel returns whatever this field currently holds.
   */
  @Bindable
  protected FreeTradingViewModel viewmodel;

  /**
   * _localFieldCount goes to ViewDataBinding, which sizes its table of observed fields from it;
   * the view arguments must be passed in exactly this order, since each one lands in the field of
   * the same position.
   */
  protected FreeTradeAssetFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView btnFreeTradeAssetIncomeStatus, LinearLayout containerFreeTradeAssetBuyingPower,
      LinearLayout containerFreeTradeAssetCashBalance,
      LinearLayout containerFreeTradeAssetUnsettledFunds,
      ImageView imageFreeTradeAssetBuyingPowerInfo,
      ImageView imageFreeTradeAssetCashBalanceInfo,
      ImageView imageFreeTradeAssetCurrentAssetValueInfo,
      ImageView imageFreeTradeAssetUnsettledFundsInfo, ImageView imageFreeTradeAssetUpDownPercent,
      ConstraintLayout layoutEtfAsset, ConstraintLayout layoutFreeTradeAsset,
      LinearLayout layoutFreeTradeAssetBuyingPower, LinearLayout layoutFreeTradeAssetCashBalance,
      LinearLayout layoutFreeTradeAssetCurrentAssetValue,
      LinearLayout layoutFreeTradeAssetUnsettledFunds, ConstraintLayout layoutStocksAssets,
      PieGraph pieAssetTypeGraph, RecyclerView recyclerFreeTradeAssetEtf,
      RecyclerView recyclerFreeTradeAssetStock, ObservableScrollView scrollView,
      SwipeRefreshLayout swipeContainer, TextView textEtfTitle,
      TextView textFreeTradeAssetBuyingPower, TextView textFreeTradeAssetBuyingPowerValue,
      TextView textFreeTradeAssetCashBalance, TextView textFreeTradeAssetCashBalanceValue,
      TextView textFreeTradeAssetCurrentAssetValue, TextView textFreeTradeAssetEarningRate,
      TextView textFreeTradeAssetUnsettledFunds, TextView textFreeTradeAssetUnsettledFundsValue,
      AutofitTextView textFreeTradeAssetUsdMoney, TextView textStackTitle,
      View viewFreeTradeAssetDivider) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnFreeTradeAssetIncomeStatus = btnFreeTradeAssetIncomeStatus;
    this.containerFreeTradeAssetBuyingPower = containerFreeTradeAssetBuyingPower;
    this.containerFreeTradeAssetCashBalance = containerFreeTradeAssetCashBalance;
    this.containerFreeTradeAssetUnsettledFunds = containerFreeTradeAssetUnsettledFunds;
    this.imageFreeTradeAssetBuyingPowerInfo = imageFreeTradeAssetBuyingPowerInfo;
    this.imageFreeTradeAssetCashBalanceInfo = imageFreeTradeAssetCashBalanceInfo;
    this.imageFreeTradeAssetCurrentAssetValueInfo = imageFreeTradeAssetCurrentAssetValueInfo;
    this.imageFreeTradeAssetUnsettledFundsInfo = imageFreeTradeAssetUnsettledFundsInfo;
    this.imageFreeTradeAssetUpDownPercent = imageFreeTradeAssetUpDownPercent;
    this.layoutEtfAsset = layoutEtfAsset;
    this.layoutFreeTradeAsset = layoutFreeTradeAsset;
    this.layoutFreeTradeAssetBuyingPower = layoutFreeTradeAssetBuyingPower;
    this.layoutFreeTradeAssetCashBalance = layoutFreeTradeAssetCashBalance;
    this.layoutFreeTradeAssetCurrentAssetValue = layoutFreeTradeAssetCurrentAssetValue;
    this.layoutFreeTradeAssetUnsettledFunds = layoutFreeTradeAssetUnsettledFunds;
    this.layoutStocksAssets = layoutStocksAssets;
    this.pieAssetTypeGraph = pieAssetTypeGraph;
    this.recyclerFreeTradeAssetEtf = recyclerFreeTradeAssetEtf;
    this.recyclerFreeTradeAssetStock = recyclerFreeTradeAssetStock;
    this.scrollView = scrollView;
    this.swipeContainer = swipeContainer;
    this.textEtfTitle = textEtfTitle;
    this.textFreeTradeAssetBuyingPower = textFreeTradeAssetBuyingPower;
    this.textFreeTradeAssetBuyingPowerValue = textFreeTradeAssetBuyingPowerValue;
    this.textFreeTradeAssetCashBalance = textFreeTradeAssetCashBalance;
    this.textFreeTradeAssetCashBalanceValue = textFreeTradeAssetCashBalanceValue;
    this.textFreeTradeAssetCurrentAssetValue = textFreeTradeAssetCurrentAssetValue;
    this.textFreeTradeAssetEarningRate = textFreeTradeAssetEarningRate;
    this.textFreeTradeAssetUnsettledFunds = textFreeTradeAssetUnsettledFunds;
    this.textFreeTradeAssetUnsettledFundsValue = textFreeTradeAssetUnsettledFundsValue;
    this.textFreeTradeAssetUsdMoney = textFreeTradeAssetUsdMoney;
    this.textStackTitle = textStackTitle;
    this.viewFreeTradeAssetDivider = viewFreeTradeAssetDivider;
  }

  /**
   * Returns the field as it stands; it is null until something assigns it.
   */
  @Nullable
  public ArrayList<HoldingsSecurityItem> getEtflist() {
    return etflist;
  }

  /**
   * Abstract, so how the list is stored and how the rebind is triggered is left to the concrete
   * subclass.
   */
  public abstract void setEtflist(@Nullable ArrayList<HoldingsSecurityItem> etflist);

  @Nullable
  public ArrayList<HoldingsSecurityItem> getStocklist() {
    return stocklist;
  }

  public abstract void setStocklist(@Nullable ArrayList<HoldingsSecurityItem> stocklist);

  @Nullable
  public FreeTradingViewModel getViewmodel() {
    return viewmodel;
  }

  public abstract void setViewmodel(@Nullable FreeTradingViewModel viewmodel);

  /**
   * Uses the default binding component, which is the usual entry point when no custom component is
   * configured.
   */
  @NonNull
  public static FreeTradeAssetFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Deprecated, yet every non-deprecated inflate call ends here; inflateInternal inflates
   * fragment_free_trade_asset under root and attaches it only when attachToRoot is true.
   */
  @Deprecated
  @NonNull
  public static FreeTradeAssetFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_free_trade_asset, root, attachToRoot, component);
  }

  /**
   * With no parent, LayoutInflater cannot build layout params for the root element, so its layout
   * attributes take effect only once the view is added to a container.
   */
  @NonNull
  public static FreeTradeAssetFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FreeTradeAssetFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // A null root and false for attaching: the result is detached and has to be added to a parent
    // by the caller.
    return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_free_trade_asset, null, false, component);
  }

  /**
   * For a view already inflated elsewhere; the default component is used, as in the inflate
   * overloads.
   */
  @NonNull
  public static FreeTradeAssetFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FreeTradeAssetFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from fragment_free_trade_asset, since that layout id
    // selects which binding class ViewDataBinding.bind creates.
    return (FreeTradeAssetFragmentBinding)ViewDataBinding.bind(component, view, R.layout.fragment_free_trade_asset);
  }
}
