/*
 * Declares the abstract data binding for the free-trade search screen, backed by the
 * `fragment_free_trade_search` layout. The protected constructor takes one reference per view in
 * the layout, covering the search box, its icons, the result containers, two result lists, the
 * scroll view and the text labels. It also keeps three bindable values: recent search strings,
 * search result items and the view model. Their getters are concrete, but their setters are
 * abstract and left to the concrete subclass. The static factories inflate or bind the layout,
 * adding the default component where none is given.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.viewmodel.FreeTradingViewModel;

import co.garrivio.android.R;
import co.garrivio.android.model.api.freetrade.APIFreeTradingSecuritiesList;
import co.garrivio.android.scene.base.view.observable.ObservableScrollView;

import java.util.ArrayList;

/**
 * Each final view field below is set once in the constructor and never reassigned, so it points to
 * the same widget for the life of the binding.
 */
public abstract class FreeTradeSearchBinding extends ViewDataBinding {
  @NonNull
  public final EditText fragmentFreeTradeSearchEditFreeTradeSearch;

  @NonNull
  public final ImageView fragmentFreeTradeSearchImgIconSearch;

  @NonNull
  public final ImageView fragmentFreeTradeSearchImgTextRemove;

  @NonNull
  public final ConstraintLayout fragmentFreeTradeSearchLayoutExsitSearchResult;

  @NonNull
  public final ConstraintLayout fragmentFreeTradeSearchLayoutLatelySearchResult;

  @NonNull
  public final ConstraintLayout fragmentFreeTradeSearchLayoutSearch;

  @NonNull
  public final ConstraintLayout fragmentFreeTradeSearchLayoutSearchResult;

  @NonNull
  public final ConstraintLayout fragmentFreeTradeSearchLayoutTextRemove;

  @NonNull
  public final ConstraintLayout fragmentFreeTradeSearchLayoutTop;

  @NonNull
  public final RecyclerView fragmentFreeTradeSearchRecyclerviewLatelySearchResult;

  @NonNull
  public final RecyclerView fragmentFreeTradeSearchRecyclerviewSearchResult;

  @NonNull
  public final ObservableScrollView fragmentFreeTradeSearchScrollView;

  @NonNull
  public final TextView fragmentFreeTradeSearchTextCancel;

  @NonNull
  public final TextView fragmentFreeTradeSearchTextLatelySearchResult;

  @NonNull
  public final TextView fragmentFreeTradeSearchTextLatelySearchResultRemoveAll;

  @NonNull
  public final TextView fragmentFreeTradeSearchTextNoSearchResult;

  @NonNull
  public final TextView fragmentFreeTradeSearchTextSearchResult;

  @NonNull
  public final TextView fragmentFreeTradeSearchTextTitle;

  /**
   * Holds whatever recent-search list the subclass setter last stored. It stays null until that
   * setter runs.
   */
  protected ArrayList<String> latelyList;

  /**
   * Holds the search result items last handed to the subclass setter. It is null before any
   * assignment.
   */
  protected ArrayList<APIFreeTradingSecuritiesList.SearchResultItem> searchlist;

  /**
   * Holds the view model last passed to `setViewmodel`. The base class never reads it itself.
   */
  protected FreeTradingViewModel viewmodel;

  /**
   * The arguments must come in this exact order. Several neighbours share a type (seven
   * `ConstraintLayout` and six `TextView` parameters), so a swap would compile but bind the wrong
   * view.
   */
  protected FreeTradeSearchBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EditText fragmentFreeTradeSearchEditFreeTradeSearch,
      ImageView fragmentFreeTradeSearchImgIconSearch,
      ImageView fragmentFreeTradeSearchImgTextRemove,
      ConstraintLayout fragmentFreeTradeSearchLayoutExsitSearchResult,
      ConstraintLayout fragmentFreeTradeSearchLayoutLatelySearchResult,
      ConstraintLayout fragmentFreeTradeSearchLayoutSearch,
      ConstraintLayout fragmentFreeTradeSearchLayoutSearchResult,
      ConstraintLayout fragmentFreeTradeSearchLayoutTextRemove,
      ConstraintLayout fragmentFreeTradeSearchLayoutTop,
      RecyclerView fragmentFreeTradeSearchRecyclerviewLatelySearchResult,
      RecyclerView fragmentFreeTradeSearchRecyclerviewSearchResult,
      ObservableScrollView fragmentFreeTradeSearchScrollView,
      TextView fragmentFreeTradeSearchTextCancel,
      TextView fragmentFreeTradeSearchTextLatelySearchResult,
      TextView fragmentFreeTradeSearchTextLatelySearchResultRemoveAll,
      TextView fragmentFreeTradeSearchTextNoSearchResult,
      TextView fragmentFreeTradeSearchTextSearchResult,
      TextView fragmentFreeTradeSearchTextTitle) {
    // The superclass is set up with the component, root and observed-field count before any view
    // field is assigned.
    super(_bindingComponent, _root, _localFieldCount);
    this.fragmentFreeTradeSearchEditFreeTradeSearch = fragmentFreeTradeSearchEditFreeTradeSearch;
    this.fragmentFreeTradeSearchImgIconSearch = fragmentFreeTradeSearchImgIconSearch;
    this.fragmentFreeTradeSearchImgTextRemove = fragmentFreeTradeSearchImgTextRemove;
    this.fragmentFreeTradeSearchLayoutExsitSearchResult = fragmentFreeTradeSearchLayoutExsitSearchResult;
    this.fragmentFreeTradeSearchLayoutLatelySearchResult = fragmentFreeTradeSearchLayoutLatelySearchResult;
    this.fragmentFreeTradeSearchLayoutSearch = fragmentFreeTradeSearchLayoutSearch;
    this.fragmentFreeTradeSearchLayoutSearchResult = fragmentFreeTradeSearchLayoutSearchResult;
    this.fragmentFreeTradeSearchLayoutTextRemove = fragmentFreeTradeSearchLayoutTextRemove;
    this.fragmentFreeTradeSearchLayoutTop = fragmentFreeTradeSearchLayoutTop;
    this.fragmentFreeTradeSearchRecyclerviewLatelySearchResult = fragmentFreeTradeSearchRecyclerviewLatelySearchResult;
    this.fragmentFreeTradeSearchRecyclerviewSearchResult = fragmentFreeTradeSearchRecyclerviewSearchResult;
    this.fragmentFreeTradeSearchScrollView = fragmentFreeTradeSearchScrollView;
    this.fragmentFreeTradeSearchTextCancel = fragmentFreeTradeSearchTextCancel;
    this.fragmentFreeTradeSearchTextLatelySearchResult = fragmentFreeTradeSearchTextLatelySearchResult;
    this.fragmentFreeTradeSearchTextLatelySearchResultRemoveAll = fragmentFreeTradeSearchTextLatelySearchResultRemoveAll;
    this.fragmentFreeTradeSearchTextNoSearchResult = fragmentFreeTradeSearchTextNoSearchResult;
    this.fragmentFreeTradeSearchTextSearchResult = fragmentFreeTradeSearchTextSearchResult;
    this.fragmentFreeTradeSearchTextTitle = fragmentFreeTradeSearchTextTitle;
  }

  @NonNull
  public static FreeTradeSearchBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with the default component, so the result has no parent and is not attached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FreeTradeSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // This overload adds only the default component. Inflation itself happens in the four-argument
    // form.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FreeTradeSearchBinding bind(@NonNull View view) {
    // Binds a view tree that must already come from `fragment_free_trade_search`.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Nullable
  public ArrayList<String> getLatelyList() {
    // Returns the stored reference directly, so changes made to the returned list are seen by the
    // binding as well.
    return latelyList;
  }

  @Nullable
  public ArrayList<APIFreeTradingSecuritiesList.SearchResultItem> getSearchlist() {
    // Like the other getters, this returns null until a setter has stored a list.
    return searchlist;
  }

  @Nullable
  public FreeTradingViewModel getViewmodel() {
    return viewmodel;
  }

  /**
   * The concrete binding decides how a new value reaches the views. This class only declares the
   * contract.
   */
  public abstract void setLatelyList(@Nullable ArrayList<String> latelyList);

  public abstract void setSearchlist(
      @Nullable ArrayList<APIFreeTradingSecuritiesList.SearchResultItem> searchlist);

  public abstract void setViewmodel(@Nullable FreeTradingViewModel viewmodel);

  @Deprecated
  @NonNull
  public static FreeTradeSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates and binds in one call, so every view field is filled before the binding is
    // returned.
    return ViewDataBinding.<FreeTradeSearchBinding>inflateInternal(inflater, R.layout.fragment_free_trade_search, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static FreeTradeSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent with no attach, so the root's layout params are not resolved against
    // any container.
    return ViewDataBinding.<FreeTradeSearchBinding>inflateInternal(inflater, R.layout.fragment_free_trade_search, null, false, component);
  }

  @Deprecated
  @NonNull
  public static FreeTradeSearchBinding bind(@NonNull View view, @Nullable Object component) {
    // The lookup is keyed on the search layout id, and the result is cast to this abstract type.
    return (FreeTradeSearchBinding)bind(component, view, R.layout.fragment_free_trade_search);
  }
}
