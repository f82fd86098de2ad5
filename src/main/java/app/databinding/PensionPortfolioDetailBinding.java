/*
 * Abstract data-binding class for fragment_pension_portfolio_detail. It holds typed view
 * references for the assets recycler view, six GuegeBarView gauges, a PieGraph with its percent
 * container, a scroll view, a header, an image and six text views. It also declares five bindable
 * String variables, and a concrete subclass implements each of their setters. The getters return
 * the protected fields, which are null until assigned. The static inflate and bind overloads
 * create or wrap this layout, filling in DataBindingUtil.getDefaultComponent() when no component
 * is given.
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
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import co.garrivio.android.R;
import co.garrivio.android.scene.base.HeaderView;
import co.garrivio.android.scene.base.view.GuegeBarView;
import co.garrivio.android.scene.base.view.observable.ObservableScrollView;
import co.garrivio.android.scene.donutchart.PieGraph;

public abstract class PensionPortfolioDetailBinding extends ViewDataBinding {
  /**
   * The recycler view for the assets list; its adapter is set outside this class.
   */
  @NonNull
  public final RecyclerView assets;

  @NonNull
  public final TextView fragmentMainHomeCurrentValueText;

  @NonNull
  public final TextView fragmentMainHomeUserNameText;

  /**
   * One of six gauge views of the same type, so they can be told apart only by field name, and
   * each is assigned from its matching constructor argument.
   */
  @NonNull
  public final GuegeBarView guegeAlternative;

  @NonNull
  public final GuegeBarView guegeBondDeveloped;

  @NonNull
  public final GuegeBarView guegeBondEmerging;

  @NonNull
  public final GuegeBarView guegeStockDeveloped;

  @NonNull
  public final GuegeBarView guegeStockEmerging;

  @NonNull
  public final GuegeBarView guegeUsdCash;

  @NonNull
  public final ImageView imgMainGraphUpDownEarnMoney;

  @NonNull
  public final LinearLayout pieAssetPercentContainer;

  /**
   * The pie graph that sits beside pieAssetPercentContainer.
   */
  @NonNull
  public final PieGraph pieAssetTypeGraph;

  @NonNull
  public final ObservableScrollView scrollView;

  @NonNull
  public final TextView textMainGraphEarnMoney;

  @NonNull
  public final TextView textNoDataExplain;

  @NonNull
  public final TextView textPortfolioMessage;

  @NonNull
  public final TextView textTotalAmount;

  @NonNull
  public final HeaderView viewHeader;

  /**
   * All five bindable variables are Strings, so any formatting of amounts must happen before the
   * caller passes them to the setters.
   */
  @Bindable
  protected String mAccountNumber;

  @Bindable
  protected String mCurrentPortfolioValueKrw;

  @Bindable
  protected String mProfitKrw;

  @Bindable
  protected String mTotalOrderAmount;

  @Bindable
  protected String mUserName;

  /**
   * Arguments are stored in their alphabetical field order. Six arguments are GuegeBarView and six
   * are TextView, so a subclass that swaps two of the same type still compiles but binds the wrong
   * view.
   */
  protected PensionPortfolioDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView assets, TextView fragmentMainHomeCurrentValueText,
      TextView fragmentMainHomeUserNameText, GuegeBarView guegeAlternative,
      GuegeBarView guegeBondDeveloped, GuegeBarView guegeBondEmerging,
      GuegeBarView guegeStockDeveloped, GuegeBarView guegeStockEmerging,
      GuegeBarView guegeUsdCash, ImageView imgMainGraphUpDownEarnMoney,
      LinearLayout pieAssetPercentContainer, PieGraph pieAssetTypeGraph,
      ObservableScrollView scrollView, TextView textMainGraphEarnMoney, TextView textNoDataExplain,
      TextView textPortfolioMessage, TextView textTotalAmount, HeaderView viewHeader) {
    super(_bindingComponent, _root, _localFieldCount);
    this.assets = assets;
    this.fragmentMainHomeCurrentValueText = fragmentMainHomeCurrentValueText;
    this.fragmentMainHomeUserNameText = fragmentMainHomeUserNameText;
    this.guegeAlternative = guegeAlternative;
    this.guegeBondDeveloped = guegeBondDeveloped;
    this.guegeBondEmerging = guegeBondEmerging;
    this.guegeStockDeveloped = guegeStockDeveloped;
    this.guegeStockEmerging = guegeStockEmerging;
    this.guegeUsdCash = guegeUsdCash;
    this.imgMainGraphUpDownEarnMoney = imgMainGraphUpDownEarnMoney;
    this.pieAssetPercentContainer = pieAssetPercentContainer;
    this.pieAssetTypeGraph = pieAssetTypeGraph;
    this.scrollView = scrollView;
    this.textMainGraphEarnMoney = textMainGraphEarnMoney;
    this.textNoDataExplain = textNoDataExplain;
    this.textPortfolioMessage = textPortfolioMessage;
    this.textTotalAmount = textTotalAmount;
    this.viewHeader = viewHeader;
  }

  /**
   * Implemented by the concrete binding; getAccountnumber reads mAccountNumber back.
   */
  public abstract void setAccountnumber(@Nullable String accountNumber);

  @Nullable
  public String getAccountnumber() {
    return mAccountNumber;
  }

  /**
   * Implemented by the concrete binding; getCurrentportfoliovaluekrw returns
   * mCurrentPortfolioValueKrw.
   */
  public abstract void setCurrentportfoliovaluekrw(@Nullable String currentPortfolioValueKrw);

  @Nullable
  public String getCurrentportfoliovaluekrw() {
    return mCurrentPortfolioValueKrw;
  }

  /**
   * Implemented by the concrete binding; getProfitkrw returns mProfitKrw.
   */
  public abstract void setProfitkrw(@Nullable String profitKrw);

  @Nullable
  public String getProfitkrw() {
    return mProfitKrw;
  }

  /**
   * Implemented by the concrete binding; getTotalorderamount returns mTotalOrderAmount.
   */
  public abstract void setTotalorderamount(@Nullable String totalOrderAmount);

  @Nullable
  public String getTotalorderamount() {
    return mTotalOrderAmount;
  }

  /**
   * Implemented by the concrete binding; getUsername returns mUserName, which is null until
   * assigned.
   */
  public abstract void setUsername(@Nullable String userName);

  @Nullable
  public String getUsername() {
    return mUserName;
  }

  @NonNull
  public static PensionPortfolioDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PensionPortfolioDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Uses a null root and false, so the view is inflated detached and the caller adds getRoot()
    // itself.
    return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_pension_portfolio_detail, null, false, component);
  }

  @NonNull
  public static PensionPortfolioDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PensionPortfolioDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root supplies layout parameters when non-null, and attachToRoot decides whether the new view
    // is added to it.
    return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_pension_portfolio_detail, root, attachToRoot, component);
  }

  @NonNull
  public static PensionPortfolioDetailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PensionPortfolioDetailBinding bind(@NonNull View view, @Nullable Object component) {
    // Resolves the binding for fragment_pension_portfolio_detail by layout id and casts it to this
    // class.
    return (PensionPortfolioDetailBinding)bind(component, view, R.layout.fragment_pension_portfolio_detail);
  }
}
