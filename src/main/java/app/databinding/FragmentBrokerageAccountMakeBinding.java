/*
 * Exposes eight views of the fragment_brokerage_account_make layout as public final fields and
 * provides static factories that bind an existing view or inflate the layout. Besides platform
 * views, the fields include custom types: a header view, an observable scroll view and a floating
 * button view. The layout must use those same classes at the matching ids, or the casts in the
 * subclass fail. The short factories supply DataBindingUtil's default component and delegate to
 * the deprecated ones, which call into ViewDataBinding. The subclass passes every view up through
 * the protected constructor, so each field is assigned exactly once.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import co.garrivio.android.R;
import co.garrivio.android.scene.base.HeaderView;
import co.garrivio.android.scene.base.view.CBFloatingBtnView;
import co.garrivio.android.scene.base.view.observable.ObservableScrollView;

@SuppressWarnings("unused")
public abstract class FragmentBrokerageAccountMakeBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout buttonInNext;

  @NonNull
  public final TextView buttonInNextUseExistingAccount;

  @NonNull
  public final ImageView imageInfo01;

  @NonNull
  public final ImageView imageInfo02;

  @NonNull
  public final CBFloatingBtnView mainChatbotFloatingBtn;

  /**
   * A custom scroll view type. Callers that need its extra behaviour get it through this field
   * rather than through a plain ScrollView.
   */
  @NonNull
  public final ObservableScrollView scrollView;

  @NonNull
  public final TextView textHtml;

  @NonNull
  public final HeaderView viewHeader;

  /**
   * The parameters follow the field order. Each is stored as given, and the constructor does no
   * null checks.
   */
  protected FragmentBrokerageAccountMakeBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RelativeLayout buttonInNext, TextView buttonInNextUseExistingAccount,
      ImageView imageInfo01, ImageView imageInfo02, CBFloatingBtnView mainChatbotFloatingBtn,
      ObservableScrollView scrollView, TextView textHtml, HeaderView viewHeader) {
    super(_bindingComponent, _root, _localFieldCount);
    this.buttonInNext = buttonInNext;
    this.buttonInNextUseExistingAccount = buttonInNextUseExistingAccount;
    this.imageInfo01 = imageInfo01;
    this.imageInfo02 = imageInfo02;
    this.mainChatbotFloatingBtn = mainChatbotFloatingBtn;
    this.scrollView = scrollView;
    this.textHtml = textHtml;
    this.viewHeader = viewHeader;
  }

  @NonNull
  public static FragmentBrokerageAccountMakeBinding bind(@NonNull View view) {
    // Binds an existing view with the default component, delegating to the deprecated overload
    // below.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentBrokerageAccountMakeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Inflates with the default component. root may be null only when attachToRoot is false, as
    // with LayoutInflater.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentBrokerageAccountMakeBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The layout id selects the binding the library builds for this view, and the result is cast
    // to this type.
    return (FragmentBrokerageAccountMakeBinding)bind(component, view, R.layout.fragment_brokerage_account_make);
  }

  @Deprecated
  @NonNull
  public static FragmentBrokerageAccountMakeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflation and binding happen together inside ViewDataBinding.inflateInternal.
    return (FragmentBrokerageAccountMakeBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_brokerage_account_make, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentBrokerageAccountMakeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentBrokerageAccountMakeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and attach set to false, the caller must add the returned root to a view
    // hierarchy itself.
    return (FragmentBrokerageAccountMakeBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_brokerage_account_make, null, false, component);
  }
}
