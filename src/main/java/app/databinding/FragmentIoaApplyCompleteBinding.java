/*
 * Declares the sixteen views of an application-complete screen layout and one variable slot that
 * holds the IOAApplyCompleteFragment shown with it. A subclass resolves the views and passes them
 * through the protected constructor. The same subclass supplies setFragment, which is expected to
 * store the fragment in mFragment for getFragment to return. The static factories bind an existing
 * view or inflate the layout. The short factories add DataBindingUtil's default component, and the
 * deprecated ones call ViewDataBinding and cast the result to this type.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import co.garrivio.android.R;
import co.garrivio.android.scene.base.HeaderView;
import co.garrivio.android.scene.fragment.ioa.IOAApplyCompleteFragment;

@SuppressWarnings("unused")
public abstract class FragmentIoaApplyCompleteBinding extends ViewDataBinding {
  @NonNull
  public final Button fragmentIoaApplyCompleteConfirmBtn;

  @NonNull
  public final TextView fragmentIoaApplyCompleteExplainText;

  @NonNull
  public final TextView fragmentIoaApplyCompleteInfoAccountBankInfoValueText;

  @NonNull
  public final TextView fragmentIoaApplyCompleteInfoAccountNameValueText;

  @NonNull
  public final TextView fragmentIoaApplyCompleteInfoAccountText;

  @NonNull
  public final TextView fragmentIoaApplyCompleteInfoAmountText;

  @NonNull
  public final TextView fragmentIoaApplyCompleteInfoAmountValueText;

  @NonNull
  public final TextView fragmentIoaApplyCompleteInfoDayText;

  @NonNull
  public final TextView fragmentIoaApplyCompleteInfoDayValueText;

  @NonNull
  public final ConstraintLayout fragmentIoaApplyCompleteInfoLayout;

  @NonNull
  public final ScrollView fragmentIoaApplyCompleteScroll;

  @NonNull
  public final TextView fragmentIoaApplyCompleteTitleOneText;

  @NonNull
  public final TextView fragmentIoaApplyCompleteTitleTwoText;

  @NonNull
  public final View line1;

  @NonNull
  public final View line2;

  @NonNull
  public final HeaderView viewHeader;

  /**
   * The layout variable's current value. It stays null until setFragment is called, and it is
   * protected so that the subclass can write it.
   */
  protected IOAApplyCompleteFragment mFragment;

  /**
   * _localFieldCount is passed to ViewDataBinding unchanged. All sixteen views are stored in
   * declaration order without null checks.
   */
  protected FragmentIoaApplyCompleteBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button fragmentIoaApplyCompleteConfirmBtn,
      TextView fragmentIoaApplyCompleteExplainText,
      TextView fragmentIoaApplyCompleteInfoAccountBankInfoValueText,
      TextView fragmentIoaApplyCompleteInfoAccountNameValueText,
      TextView fragmentIoaApplyCompleteInfoAccountText,
      TextView fragmentIoaApplyCompleteInfoAmountText,
      TextView fragmentIoaApplyCompleteInfoAmountValueText,
      TextView fragmentIoaApplyCompleteInfoDayText,
      TextView fragmentIoaApplyCompleteInfoDayValueText,
      ConstraintLayout fragmentIoaApplyCompleteInfoLayout, ScrollView fragmentIoaApplyCompleteScroll,
      TextView fragmentIoaApplyCompleteTitleOneText,
      TextView fragmentIoaApplyCompleteTitleTwoText, View line1, View line2,
      HeaderView viewHeader) {
    super(_bindingComponent, _root, _localFieldCount);
    this.fragmentIoaApplyCompleteConfirmBtn = fragmentIoaApplyCompleteConfirmBtn;
    this.fragmentIoaApplyCompleteExplainText = fragmentIoaApplyCompleteExplainText;
    this.fragmentIoaApplyCompleteInfoAccountBankInfoValueText = fragmentIoaApplyCompleteInfoAccountBankInfoValueText;
    this.fragmentIoaApplyCompleteInfoAccountNameValueText = fragmentIoaApplyCompleteInfoAccountNameValueText;
    this.fragmentIoaApplyCompleteInfoAccountText = fragmentIoaApplyCompleteInfoAccountText;
    this.fragmentIoaApplyCompleteInfoAmountText = fragmentIoaApplyCompleteInfoAmountText;
    this.fragmentIoaApplyCompleteInfoAmountValueText = fragmentIoaApplyCompleteInfoAmountValueText;
    this.fragmentIoaApplyCompleteInfoDayText = fragmentIoaApplyCompleteInfoDayText;
    this.fragmentIoaApplyCompleteInfoDayValueText = fragmentIoaApplyCompleteInfoDayValueText;
    this.fragmentIoaApplyCompleteInfoLayout = fragmentIoaApplyCompleteInfoLayout;
    this.fragmentIoaApplyCompleteScroll = fragmentIoaApplyCompleteScroll;
    this.fragmentIoaApplyCompleteTitleOneText = fragmentIoaApplyCompleteTitleOneText;
    this.fragmentIoaApplyCompleteTitleTwoText = fragmentIoaApplyCompleteTitleTwoText;
    this.line1 = line1;
    this.line2 = line2;
    this.viewHeader = viewHeader;
  }

  /**
   * Abstract because the subclass must both store the fragment and trigger a rebind. A null value
   * is accepted.
   */
  public abstract void setFragment(@Nullable IOAApplyCompleteFragment fragment);

  @Nullable
  public IOAApplyCompleteFragment getFragment() {
    return mFragment;
  }

  @NonNull
  public static FragmentIoaApplyCompleteBinding bind(@NonNull View view) {
    // Binds with the default component by way of the deprecated overload.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentIoaApplyCompleteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Inflates with the default component. attachToRoot with a null root is not meaningful here,
    // just as with LayoutInflater.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentIoaApplyCompleteBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The layout id selects which binding the library creates for view, and the result is cast to
    // this type.
    return (FragmentIoaApplyCompleteBinding)bind(component, view, R.layout.fragment_ioa_apply_complete);
  }

  @Deprecated
  @NonNull
  public static FragmentIoaApplyCompleteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflation and binding happen together in ViewDataBinding.inflateInternal.
    return (FragmentIoaApplyCompleteBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_ioa_apply_complete, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentIoaApplyCompleteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentIoaApplyCompleteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given and nothing is attached, so the returned root has no layout params from a
    // parent.
    return (FragmentIoaApplyCompleteBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_ioa_apply_complete, null, false, component);
  }
}
