/*
 * Holds typed references to the views of the IOA setting screen layout, plus the screen's
 * fragment. The views include a header, a period and amount cell with an amount EditText, an
 * account cell with name and number texts, a user service terms block, a FAQ text and a next
 * button. Instances come from the static inflate and bind factories, which pass
 * R.layout.fragment_ioa_setting to ViewDataBinding and use DataBindingUtil.getDefaultComponent
 * when no component is given. A subclass decides what setFragment does; getFragment only returns
 * mFragment.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import co.garrivio.android.R;
import co.garrivio.android.scene.base.HeaderView;
import co.garrivio.android.scene.fragment.ioa.IOASettingFragment;

/**
 * The constructor is protected, so code outside the package reaches instances only through inflate
 * and bind.
 */
public abstract class FragmentIoaSettingBinding extends ViewDataBinding {
  /**
   * Its view id, cell_new_home_yield_detail_title_explain_img, is the same resource id that the
   * yield detail cell layout also maps.
   */
  @NonNull
  public final ImageView cellNewHomeYieldDetailTitleExplainImg;

  @NonNull
  public final LinearLayout fragmentIoaSettingAccountCell;

  @NonNull
  public final LinearLayout fragmentIoaSettingAccountCellNameLayout;

  @NonNull
  public final TextView fragmentIoaSettingAccountCellNameValueText;

  @NonNull
  public final TextView fragmentIoaSettingAccountCellNumberValueText;

  /**
   * Typed as a TextView, not a Button, yet the implementation still gives it a click listener.
   */
  @NonNull
  public final TextView fragmentIoaSettingFaqBtn;

  @NonNull
  public final Button fragmentIoaSettingNextBtn;

  @NonNull
  public final LinearLayout fragmentIoaSettingPeriodAndAmountCell;

  @NonNull
  public final LinearLayout fragmentIoaSettingPeriodAndAmountCellPeriodLayout;

  @NonNull
  public final EditText fragmentIoaSettingPeriodAndAmountCellPeriodLayoutAmountEdit;

  @NonNull
  public final TextView fragmentIoaSettingPeriodAndAmountCellPeriodLayoutPeriodText;

  @NonNull
  public final TextView fragmentIoaSettingSubTitleText;

  @NonNull
  public final LinearLayout fragmentIoaSettingTermUserServiceLayout;

  @NonNull
  public final Button fragmentIoaSettingTermUserServiceLayoutUserServiceBtn;

  @NonNull
  public final HeaderView viewHeader;

  /**
   * Stays null until setFragment stores a fragment.
   */
  @Nullable
  protected IOASettingFragment mFragment;

  /**
   * Stores the views exactly as passed. The order must match the implementation's constructor
   * call, because the compiler cannot tell apart arguments of the same type.
   */
  protected FragmentIoaSettingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView cellNewHomeYieldDetailTitleExplainImg,
      LinearLayout fragmentIoaSettingAccountCell,
      LinearLayout fragmentIoaSettingAccountCellNameLayout,
      TextView fragmentIoaSettingAccountCellNameValueText,
      TextView fragmentIoaSettingAccountCellNumberValueText,
      TextView fragmentIoaSettingFaqBtn, Button fragmentIoaSettingNextBtn,
      LinearLayout fragmentIoaSettingPeriodAndAmountCell,
      LinearLayout fragmentIoaSettingPeriodAndAmountCellPeriodLayout,
      EditText fragmentIoaSettingPeriodAndAmountCellPeriodLayoutAmountEdit,
      TextView fragmentIoaSettingPeriodAndAmountCellPeriodLayoutPeriodText,
      TextView fragmentIoaSettingSubTitleText, LinearLayout fragmentIoaSettingTermUserServiceLayout,
      Button fragmentIoaSettingTermUserServiceLayoutUserServiceBtn, HeaderView viewHeader) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cellNewHomeYieldDetailTitleExplainImg = cellNewHomeYieldDetailTitleExplainImg;
    this.fragmentIoaSettingAccountCell = fragmentIoaSettingAccountCell;
    this.fragmentIoaSettingAccountCellNameLayout = fragmentIoaSettingAccountCellNameLayout;
    this.fragmentIoaSettingAccountCellNameValueText = fragmentIoaSettingAccountCellNameValueText;
    this.fragmentIoaSettingAccountCellNumberValueText = fragmentIoaSettingAccountCellNumberValueText;
    this.fragmentIoaSettingFaqBtn = fragmentIoaSettingFaqBtn;
    this.fragmentIoaSettingNextBtn = fragmentIoaSettingNextBtn;
    this.fragmentIoaSettingPeriodAndAmountCell = fragmentIoaSettingPeriodAndAmountCell;
    this.fragmentIoaSettingPeriodAndAmountCellPeriodLayout = fragmentIoaSettingPeriodAndAmountCellPeriodLayout;
    this.fragmentIoaSettingPeriodAndAmountCellPeriodLayoutAmountEdit = fragmentIoaSettingPeriodAndAmountCellPeriodLayoutAmountEdit;
    this.fragmentIoaSettingPeriodAndAmountCellPeriodLayoutPeriodText = fragmentIoaSettingPeriodAndAmountCellPeriodLayoutPeriodText;
    this.fragmentIoaSettingSubTitleText = fragmentIoaSettingSubTitleText;
    this.fragmentIoaSettingTermUserServiceLayout = fragmentIoaSettingTermUserServiceLayout;
    this.fragmentIoaSettingTermUserServiceLayoutUserServiceBtn = fragmentIoaSettingTermUserServiceLayoutUserServiceBtn;
    this.viewHeader = viewHeader;
  }

  public abstract void setFragment(@Nullable IOASettingFragment fragment);

  @Nullable
  public IOASettingFragment getFragment() {
    return mFragment;
  }

  @NonNull
  public static FragmentIoaSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the default component, and the result is detached from any parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentIoaSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentIoaSettingBinding>inflateInternal(inflater, R.layout.fragment_ioa_setting, null, false, component);
  }

  @NonNull
  public static FragmentIoaSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The parent supplies layout params, and the root is attached only when attachToRoot is true.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentIoaSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentIoaSettingBinding>inflateInternal(inflater, R.layout.fragment_ioa_setting, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentIoaSettingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentIoaSettingBinding bind(@NonNull View view, @Nullable Object component) {
    // Builds the binding for a view already inflated from fragment_ioa_setting and casts the
    // result.
    return (FragmentIoaSettingBinding)bind(component, view, R.layout.fragment_ioa_setting);
  }
}
