/*
 * Declares the abstract data binding class for R.layout.view_portfolio_onboarding_card, whose only
 * referenced view is the pie_asset_type_graph ConstraintLayout. Its inflate and bind overloads
 * pass that layout id and a component to ViewDataBinding. The component is DataBindingUtil's
 * default unless a deprecated overload receives one explicitly.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import co.garrivio.android.R;

public abstract class PortfolioOnboardingCardBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout pieAssetTypeGraph;

  /**
   * Stores the graph container as given; _localFieldCount goes to ViewDataBinding unchanged.
   */
  protected PortfolioOnboardingCardBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout pieAssetTypeGraph) {
    super(_bindingComponent, _root, _localFieldCount);
    this.pieAssetTypeGraph = pieAssetTypeGraph;
  }

  @NonNull
  public static PortfolioOnboardingCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PortfolioOnboardingCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Every overload uses R.layout.view_portfolio_onboarding_card, so the binding always describes
    // that layout.
    return ViewDataBinding.<PortfolioOnboardingCardBinding>inflateInternal(inflater, R.layout.view_portfolio_onboarding_card, root, attachToRoot, component);
  }

  @NonNull
  public static PortfolioOnboardingCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PortfolioOnboardingCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<PortfolioOnboardingCardBinding>inflateInternal(inflater, R.layout.view_portfolio_onboarding_card, null, false, component);
  }

  /**
   * Binds an existing view with the default component, which is null unless one was set on
   * DataBindingUtil.
   */
  public static PortfolioOnboardingCardBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PortfolioOnboardingCardBinding bind(@NonNull View view, @Nullable Object component) {
    return (PortfolioOnboardingCardBinding)bind(component, view, R.layout.view_portfolio_onboarding_card);
  }
}
