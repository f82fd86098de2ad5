/*
 * Holds typed references to the views of the monthly investment screen layout, among them a bar
 * chart, a seek bar, two pairs of account text views and a scroll view, plus the screen's
 * fragment. Every static inflate and bind factory ends in ViewDataBinding with
 * R.layout.fragment_effect_monthly_investment. The overloads without a component first fetch
 * DataBindingUtil.getDefaultComponent and pass it on. Storing the fragment is left to a subclass
 * through the abstract setFragment, and getFragment just reads the field.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import co.garrivio.android.R;
import co.garrivio.android.scene.base.HeaderView;
import co.garrivio.android.scene.base.view.observable.ObservableScrollView;
import co.garrivio.android.scene.fragment.ioa.EffectMonthlyInvestmentFragment;

import com.github.mikephil.charting.charts.BarChart;

/**
 * The constructor is protected, so outside code gets instances through the static inflate and bind
 * factories.
 */
public abstract class FragmentEffectMonthlyInvestmentBinding extends ViewDataBinding {
  @NonNull
  public final Button buttonNext;

  @NonNull
  public final BarChart fragmentEffectMonthlyInvestmentBarchart;

  @NonNull
  public final View fragmentEffectMonthlyInvestmentMatureAccountImg;

  @NonNull
  public final TextView fragmentEffectMonthlyInvestmentMatureAccountText;

  @NonNull
  public final TextView fragmentEffectMonthlyInvestmentMatureAccountValueText;

  @NonNull
  public final SeekBar fragmentEffectMonthlyInvestmentSeekbar;

  @NonNull
  public final TextView fragmentEffectMonthlyInvestmentText;

  @NonNull
  public final View fragmentEffectMonthlySavingMatureAccountImg;

  @NonNull
  public final TextView fragmentEffectMonthlySavingMatureAccountText;

  @NonNull
  public final TextView fragmentEffectMonthlySavingMatureAccountValueText;

  @NonNull
  public final ObservableScrollView scrollView;

  @NonNull
  public final HeaderView viewHeader;

  /**
   * Null until setFragment stores a fragment; getFragment returns it as it is.
   */
  @Nullable
  protected EffectMonthlyInvestmentFragment mFragment;

  /**
   * Only records the given views. Each argument must be the matching view from the inflated
   * layout, in exactly this order, and _localFieldCount goes straight to ViewDataBinding.
   */
  protected FragmentEffectMonthlyInvestmentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button buttonNext, BarChart fragmentEffectMonthlyInvestmentBarchart,
      View fragmentEffectMonthlyInvestmentMatureAccountImg,
      TextView fragmentEffectMonthlyInvestmentMatureAccountText,
      TextView fragmentEffectMonthlyInvestmentMatureAccountValueText,
      SeekBar fragmentEffectMonthlyInvestmentSeekbar,
      TextView fragmentEffectMonthlyInvestmentText,
      View fragmentEffectMonthlySavingMatureAccountImg,
      TextView fragmentEffectMonthlySavingMatureAccountText,
      TextView fragmentEffectMonthlySavingMatureAccountValueText, ObservableScrollView scrollView,
      HeaderView viewHeader) {
    super(_bindingComponent, _root, _localFieldCount);
    this.buttonNext = buttonNext;
    this.fragmentEffectMonthlyInvestmentBarchart = fragmentEffectMonthlyInvestmentBarchart;
    this.fragmentEffectMonthlyInvestmentMatureAccountImg = fragmentEffectMonthlyInvestmentMatureAccountImg;
    this.fragmentEffectMonthlyInvestmentMatureAccountText = fragmentEffectMonthlyInvestmentMatureAccountText;
    this.fragmentEffectMonthlyInvestmentMatureAccountValueText = fragmentEffectMonthlyInvestmentMatureAccountValueText;
    this.fragmentEffectMonthlyInvestmentSeekbar = fragmentEffectMonthlyInvestmentSeekbar;
    this.fragmentEffectMonthlyInvestmentText = fragmentEffectMonthlyInvestmentText;
    this.fragmentEffectMonthlySavingMatureAccountImg = fragmentEffectMonthlySavingMatureAccountImg;
    this.fragmentEffectMonthlySavingMatureAccountText = fragmentEffectMonthlySavingMatureAccountText;
    this.fragmentEffectMonthlySavingMatureAccountValueText = fragmentEffectMonthlySavingMatureAccountValueText;
    this.scrollView = scrollView;
    this.viewHeader = viewHeader;
  }

  public abstract void setFragment(@Nullable EffectMonthlyInvestmentFragment fragment);

  @Nullable
  public EffectMonthlyInvestmentFragment getFragment() {
    return mFragment;
  }

  @NonNull
  public static FragmentEffectMonthlyInvestmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the two-argument overload with the default component, so the returned root is not
    // attached to any parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentEffectMonthlyInvestmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root with attachToRoot false means the layout gets no parent layout params and is
    // returned detached.
    return ViewDataBinding.<FragmentEffectMonthlyInvestmentBinding>inflateInternal(inflater, R.layout.fragment_effect_monthly_investment, null, false, component);
  }

  @NonNull
  public static FragmentEffectMonthlyInvestmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passing the parent lets the inflated root take its layout params. The root is added to the
    // parent only when attachToRoot is true.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentEffectMonthlyInvestmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentEffectMonthlyInvestmentBinding>inflateInternal(inflater, R.layout.fragment_effect_monthly_investment, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentEffectMonthlyInvestmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentEffectMonthlyInvestmentBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Wraps a view already inflated from this layout and casts the ViewDataBinding result to this
    // type.
    return (FragmentEffectMonthlyInvestmentBinding)bind(component, view, R.layout.fragment_effect_monthly_investment);
  }
}
