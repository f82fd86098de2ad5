/*
 * Wraps the view tree of the `fragment_aim_light_contract` layout as a data-binding object with
 * one typed field per widget. A concrete subclass passes every widget reference to the protected
 * constructor. Callers never build it directly: they go through the static `inflate` and `bind`
 * factories. Every factory either inflates that layout or binds an existing view to it, using the
 * default binding component unless one is given.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import co.garrivio.android.R;
import co.garrivio.android.scene.base.HeaderView;
import co.garrivio.android.scene.base.view.observable.ObservableScrollView;

public abstract class FragmentAimLightContractBinding extends ViewDataBinding {
  @NonNull
  public final Button buttonCheck;

  @NonNull
  public final Button buttonNext;

  @NonNull
  public final LinearLayout layoutAimFee;

  @NonNull
  public final LinearLayout layoutContractContent;

  @NonNull
  public final ObservableScrollView scrollView;

  @NonNull
  public final TextView textAimFee;

  @NonNull
  public final TextView textContractPeriod;

  @NonNull
  public final TextView textInvestmentMoney;

  @NonNull
  public final TextView textManagementAmount;

  @NonNull
  public final TextView textTermTitle;

  @NonNull
  public final TextView textTotalPeriod;

  @NonNull
  public final HeaderView viewHeader;

  @NonNull
  public final View viewUnderScrollHeader;

  /**
   * The widget arguments are stored in the order given, so a subclass must pass its mapped views
   * in exactly this parameter order. Passing them out of order would give fields of matching type
   * the wrong widgets, or fail on a cast.
   */
  protected FragmentAimLightContractBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button buttonCheck, Button buttonNext, LinearLayout layoutAimFee,
      LinearLayout layoutContractContent, ObservableScrollView scrollView, TextView textAimFee,
      TextView textContractPeriod, TextView textInvestmentMoney, TextView textManagementAmount,
      TextView textTermTitle, TextView textTotalPeriod, HeaderView viewHeader,
      View viewUnderScrollHeader) {
    // The superclass receives the component, the root view and the count of observed local fields
    // before any widget field is assigned.
    super(_bindingComponent, _root, _localFieldCount);
    this.buttonCheck = buttonCheck;
    this.buttonNext = buttonNext;
    this.layoutAimFee = layoutAimFee;
    this.layoutContractContent = layoutContractContent;
    this.scrollView = scrollView;
    this.textAimFee = textAimFee;
    this.textContractPeriod = textContractPeriod;
    this.textInvestmentMoney = textInvestmentMoney;
    this.textManagementAmount = textManagementAmount;
    this.textTermTitle = textTermTitle;
    this.textTotalPeriod = textTotalPeriod;
    this.viewHeader = viewHeader;
    this.viewUnderScrollHeader = viewUnderScrollHeader;
  }

  @NonNull
  public static FragmentAimLightContractBinding inflate(@NonNull LayoutInflater inflater) {
    // Fills in the default component and then uses the component-taking overload, which inflates
    // with no parent and without attaching.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentAimLightContractBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Same as the four-argument overload, with the default component filled in.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentAimLightContractBinding bind(@NonNull View view) {
    // Binds a view that already exists and is expected to have been inflated from
    // `fragment_aim_light_contract`.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentAimLightContractBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflation and binding happen in one step, so the returned object already holds references to
    // every widget in the new tree.
    return ViewDataBinding.<FragmentAimLightContractBinding>inflateInternal(inflater, R.layout.fragment_aim_light_contract, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static FragmentAimLightContractBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given here, so the layout root's layout params are not resolved against any
    // container and the root is not attached.
    return ViewDataBinding.<FragmentAimLightContractBinding>inflateInternal(inflater, R.layout.fragment_aim_light_contract, null, false, component);
  }

  @Deprecated
  @NonNull
  public static FragmentAimLightContractBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The superclass `bind` is keyed on this layout id, and the cast assumes the binding it
    // returns belongs to this layout.
    return (FragmentAimLightContractBinding)bind(component, view, R.layout.fragment_aim_light_contract);
  }
}
