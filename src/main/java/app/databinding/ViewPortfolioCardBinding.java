/*
 * Abstract data binding for view_portfolio_card that exposes its card views and three String
 * variables: current value, title and type. The getters return protected fields, and the abstract
 * setters are implemented by a subclass, which must write those fields for a get to reflect a set.
 * The static factories fetch DataBindingUtil's default component and delegate to deprecated
 * overloads, which ask ViewDataBinding to inflate or bind the layout by resource id.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import co.garrivio.android.R;

public abstract class ViewPortfolioCardBinding extends ViewDataBinding {
  /**
   * Typed as a plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View viewPortfolioCardBetaImg;

  @NonNull
  public final ImageView viewPortfolioCardBgImg;

  @NonNull
  public final TextView viewPortfolioCardCommingSoonSubText;

  @NonNull
  public final TextView viewPortfolioCardCommingSoonText;

  @NonNull
  public final ConstraintLayout viewPortfolioCardLayout;

  @NonNull
  public final TextView viewPortfolioCardPersonNameText;

  @NonNull
  public final TextView viewPortfolioCardTitleText;

  @NonNull
  public final ConstraintLayout viewPortfolioCardTypeLayout;

  @NonNull
  public final TextView viewPortfolioCardTypeText;

  @NonNull
  public final TextView viewPortfolioCardValueText;

  /**
   * Read back by getCurrentPortoflioValue; no code here writes it, so only a subclass sets it.
   */
  protected String currentPortfolioValue;

  protected String portfolioTitle;

  protected String portfolioType;

  protected ViewPortfolioCardBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View viewPortfolioCardBetaImg, ImageView viewPortfolioCardBgImg,
      TextView viewPortfolioCardCommingSoonSubText, TextView viewPortfolioCardCommingSoonText,
      ConstraintLayout viewPortfolioCardLayout, TextView viewPortfolioCardPersonNameText,
      TextView viewPortfolioCardTitleText, ConstraintLayout viewPortfolioCardTypeLayout,
      TextView viewPortfolioCardTypeText, TextView viewPortfolioCardValueText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.viewPortfolioCardBetaImg = viewPortfolioCardBetaImg;
    this.viewPortfolioCardBgImg = viewPortfolioCardBgImg;
    this.viewPortfolioCardCommingSoonSubText = viewPortfolioCardCommingSoonSubText;
    this.viewPortfolioCardCommingSoonText = viewPortfolioCardCommingSoonText;
    this.viewPortfolioCardLayout = viewPortfolioCardLayout;
    this.viewPortfolioCardPersonNameText = viewPortfolioCardPersonNameText;
    this.viewPortfolioCardTitleText = viewPortfolioCardTitleText;
    this.viewPortfolioCardTypeLayout = viewPortfolioCardTypeLayout;
    this.viewPortfolioCardTypeText = viewPortfolioCardTypeText;
    this.viewPortfolioCardValueText = viewPortfolioCardValueText;
  }

  /**
   * Abstract; the implementing subclass decides which views this value reaches.
   */
  public abstract void setCurrentPortoflioValue(@Nullable String currentPortoflioValue);

  @Nullable
  public String getCurrentPortoflioValue() {
    // Reads currentPortfolioValue, which stays null until a subclass setter writes it.
    return currentPortfolioValue;
  }

  public abstract void setPortfolioTitle(@Nullable String portfolioTitle);

  @Nullable
  public String getPortfolioTitle() {
    // Null until a subclass implementation of setPortfolioTitle stores a value.
    return portfolioTitle;
  }

  public abstract void setPortfolioType(@Nullable String portfolioType);

  @Nullable
  public String getPortfolioType() {
    // Null until a subclass implementation of setPortfolioType stores a value.
    return portfolioType;
  }

  @NonNull
  public static ViewPortfolioCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the card is added to root; with false, root only supplies layout
    // parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ViewPortfolioCardBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent; the caller must add getRoot() to a container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ViewPortfolioCardBinding bind(@NonNull View view) {
    // The view is expected to be the root of an inflated view_portfolio_card layout, because the
    // lookup below goes by that layout resource.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ViewPortfolioCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Every inflation path ends here, tied to the layout by its resource id.
    return ViewDataBinding.<ViewPortfolioCardBinding>inflateInternal(inflater, R.layout.view_portfolio_card, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ViewPortfolioCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ViewPortfolioCardBinding>inflateInternal(inflater, R.layout.view_portfolio_card, null, false, component);
  }

  @Deprecated
  @NonNull
  public static ViewPortfolioCardBinding bind(@NonNull View view, @Nullable Object component) {
    // ViewDataBinding resolves the binding for this layout id, and the cast narrows it to this
    // type.
    return (ViewPortfolioCardBinding)bind(component, view, R.layout.view_portfolio_card);
  }
}
