/*
 * Abstract data-binding class for the account information notice layout. It holds typed references
 * to its button, icon, header and text views, plus one bindable fragment variable that a concrete
 * subclass stores through setFragment. The static inflate overloads build the layout with
 * ViewDataBinding.inflateInternal, and the bind overloads wrap a view that is already inflated.
 * Any overload that takes no component passes DataBindingUtil.getDefaultComponent() to its
 * sibling. Callers inflate or bind first and only then set the fragment on the returned binding.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import co.garrivio.android.R;
import co.garrivio.android.scene.base.HeaderView;
import co.garrivio.android.scene.fragment.account.AccountInformationNoticeFragment;

public abstract class AccountInformationNoticeFragmentBinding extends ViewDataBinding {
  @Bindable
  protected AccountInformationNoticeFragment mFragment;

  @NonNull
  public final Button fragmentButtonOk;

  @NonNull
  public final ImageView fragmentImgIcoNotice;

  @NonNull
  public final TextView fragmentTextAdvanceNotice;

  @NonNull
  public final TextView fragmentTextSub1;

  @NonNull
  public final TextView fragmentTextSub2;

  @NonNull
  public final TextView fragmentTextSub3;

  @NonNull
  public final TextView fragmentTextSub4;

  @NonNull
  public final TextView fragmentTextSub5;

  @NonNull
  public final TextView fragmentTextTitle;

  @NonNull
  public final HeaderView viewHeader;

  /**
   * _localFieldCount goes straight to ViewDataBinding for observable tracking. Each view argument
   * is stored as given, so the subclass must pass the views found in the inflated layout in this
   * parameter order.
   */
  protected AccountInformationNoticeFragmentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button fragmentButtonOk, ImageView fragmentImgIcoNotice,
      TextView fragmentTextAdvanceNotice, TextView fragmentTextSub1, TextView fragmentTextSub2,
      TextView fragmentTextSub3, TextView fragmentTextSub4, TextView fragmentTextSub5,
      TextView fragmentTextTitle, HeaderView viewHeader) {
    super(_bindingComponent, _root, _localFieldCount);
    this.fragmentButtonOk = fragmentButtonOk;
    this.fragmentImgIcoNotice = fragmentImgIcoNotice;
    this.fragmentTextAdvanceNotice = fragmentTextAdvanceNotice;
    this.fragmentTextSub1 = fragmentTextSub1;
    this.fragmentTextSub2 = fragmentTextSub2;
    this.fragmentTextSub3 = fragmentTextSub3;
    this.fragmentTextSub4 = fragmentTextSub4;
    this.fragmentTextSub5 = fragmentTextSub5;
    this.fragmentTextTitle = fragmentTextTitle;
    this.viewHeader = viewHeader;
  }

  /**
   * The concrete binding implements this setter; getFragment just returns mFragment, so it yields
   * null until a subclass has assigned the field.
   */
  public abstract void setFragment(@Nullable AccountInformationNoticeFragment fragment);

  @Nullable
  public AccountInformationNoticeFragment getFragment() {
    return mFragment;
  }

  @NonNull
  public static AccountInformationNoticeFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static AccountInformationNoticeFragmentBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    // Passing a null root with attachToRoot false inflates the view detached; the caller must add
    // getRoot() to a parent itself.
    return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_account_infonation_notice, null, false, component);
  }

  @NonNull
  public static AccountInformationNoticeFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static AccountInformationNoticeFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When root is non-null it supplies layout parameters, and attachToRoot decides whether the
    // inflated view is also added to it.
    return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_account_infonation_notice, root, attachToRoot, component);
  }

  @NonNull
  public static AccountInformationNoticeFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static AccountInformationNoticeFragmentBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The static ViewDataBinding.bind is looked up by this layout id, and its result is cast to
    // this class. The view must therefore come from fragment_account_infonation_notice.
    return (AccountInformationNoticeFragmentBinding)bind(component, view, R.layout.fragment_account_infonation_notice);
  }
}
