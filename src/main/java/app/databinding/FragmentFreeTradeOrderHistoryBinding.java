/*
 * Abstract data binding for an order history screen with two RecyclerViews, a scroll view, a
 * swipe-refresh container and three text views. It declares three bindable values: a list of
 * execution items, a list of order items and a FreeTradingViewModel. Their setters are abstract
 * and are implemented by a concrete subclass, while the getters here return whatever value was
 * last stored. The static inflate and bind overloads create or attach the binding for this one
 * layout id, filling in the default component when none is given.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.viewmodel.FreeTradingViewModel;
import co.garrivio.android.R;
import co.garrivio.android.model.api.freetrade.APIFreeTradingExecution;
import co.garrivio.android.model.api.freetrade.APIFreeTradingOrdersList;
import co.garrivio.android.scene.base.view.observable.ObservableScrollView;

import java.util.ArrayList;

public abstract class FragmentFreeTradeOrderHistoryBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView recyclerFreeTradeExecution;

  @NonNull
  public final RecyclerView recyclerFreeTradeOrder;

  @NonNull
  public final ObservableScrollView scrollView;

  @NonNull
  public final SwipeRefreshLayout swipeContainer;

  @NonNull
  public final TextView textFreeTradeBuySellCurrentBalance;

  @NonNull
  public final TextView textNoCompletedOrder;

  @NonNull
  public final TextView textNoPendingOrder;

  /**
   * Written through the subclass's setExecutionlist; it is null until that setter stores a list.
   */
  @Bindable
  protected ArrayList<APIFreeTradingExecution.ExecutionItem> executionlist;

  /**
   * Written through setOrderlist in the concrete subclass; getOrderlist returns it as stored, so
   * it may be null.
   */
  @Bindable
  protected ArrayList<APIFreeTradingOrdersList.OrderItem> orderlist;

  /**
   * Written through setViewmodel; it stays null until that setter is called.
   */
  @Bindable
  protected FreeTradingViewModel viewmodel;

  /**
   * The local field count is passed straight to ViewDataBinding as the number of observable fields
   * the subclass watches. All seven views are stored as given.
   */
  protected FragmentFreeTradeOrderHistoryBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RecyclerView recyclerFreeTradeExecution,
      RecyclerView recyclerFreeTradeOrder, ObservableScrollView scrollView,
      SwipeRefreshLayout swipeContainer, TextView textFreeTradeBuySellCurrentBalance,
      TextView textNoCompletedOrder, TextView textNoPendingOrder) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerFreeTradeExecution = recyclerFreeTradeExecution;
    this.recyclerFreeTradeOrder = recyclerFreeTradeOrder;
    this.scrollView = scrollView;
    this.swipeContainer = swipeContainer;
    this.textFreeTradeBuySellCurrentBalance = textFreeTradeBuySellCurrentBalance;
    this.textNoCompletedOrder = textNoCompletedOrder;
    this.textNoPendingOrder = textNoPendingOrder;
  }

  /**
   * Must be provided by the concrete binding, which decides how the new list reaches the views.
   */
  public abstract void setExecutionlist(
      @Nullable ArrayList<APIFreeTradingExecution.ExecutionItem> executionlist);

  @Nullable
  public ArrayList<APIFreeTradingExecution.ExecutionItem> getExecutionlist() {
    return executionlist;
  }

  /**
   * Like setExecutionlist, this setter is left to the concrete binding to implement.
   */
  public abstract void setOrderlist(
      @Nullable ArrayList<APIFreeTradingOrdersList.OrderItem> orderlist);

  @Nullable
  public ArrayList<APIFreeTradingOrdersList.OrderItem> getOrderlist() {
    return orderlist;
  }

  public abstract void setViewmodel(@Nullable FreeTradingViewModel viewmodel);

  @Nullable
  public FreeTradingViewModel getViewmodel() {
    return viewmodel;
  }

  @NonNull
  public static FragmentFreeTradeOrderHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the component set through DataBindingUtil as the default; that value may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentFreeTradeOrderHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentFreeTradeOrderHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates this layout and returns its binding cast to this type; when
    // attachToRoot is true the new view is added to root.
    return ViewDataBinding.<FragmentFreeTradeOrderHistoryBinding>inflateInternal(inflater, R.layout.fragment_free_trade_order_history, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static FragmentFreeTradeOrderHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent, so the root gets no container layout params and is not attached.
    return ViewDataBinding.<FragmentFreeTradeOrderHistoryBinding>inflateInternal(inflater, R.layout.fragment_free_trade_order_history, null, false, component);
  }

  public static FragmentFreeTradeOrderHistoryBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentFreeTradeOrderHistoryBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes the binding registered for this layout id extends this class.
    return (FragmentFreeTradeOrderHistoryBinding)bind(component, view, R.layout.fragment_free_trade_order_history);
  }
}
