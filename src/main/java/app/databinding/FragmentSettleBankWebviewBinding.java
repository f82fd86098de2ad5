/*
 * Declares the header and web view of the fragment_settle_bank_webview layout as final fields and
 * provides static factories to bind or inflate that layout. The short factories add
 * DataBindingUtil's default component and delegate to the deprecated ones, which call
 * ViewDataBinding and cast the result. A subclass supplies both views through the protected
 * constructor.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import co.garrivio.android.R;
import co.garrivio.android.scene.base.HeaderView;

@SuppressWarnings("unused")
public abstract class FragmentSettleBankWebviewBinding extends ViewDataBinding {
  /**
   * The element must be the custom HeaderView class in the layout for the subclass's cast to
   * succeed.
   */
  @NonNull
  public final HeaderView viewHeader;

  /**
   * A platform WebView. Any page loading or settings are left to the code that receives this
   * binding.
   */
  @NonNull
  public final WebView webview;

  /**
   * Both views are stored exactly as passed, and _localFieldCount goes to ViewDataBinding.
   */
  protected FragmentSettleBankWebviewBinding(Object _bindingComponent, View _root,
      int _localFieldCount, HeaderView viewHeader, WebView webview) {
    super(_bindingComponent, _root, _localFieldCount);
    this.viewHeader = viewHeader;
    this.webview = webview;
  }

  @NonNull
  public static FragmentSettleBankWebviewBinding bind(@NonNull View view) {
    // Binds an existing view with the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentSettleBankWebviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentSettleBankWebviewBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The layout id tells the library which binding to build, and the result is cast down to this
    // type.
    return (FragmentSettleBankWebviewBinding)bind(component, view, R.layout.fragment_settle_bank_webview);
  }

  @Deprecated
  @NonNull
  public static FragmentSettleBankWebviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflation and binding happen together in ViewDataBinding.inflateInternal.
    return (FragmentSettleBankWebviewBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_settle_bank_webview, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentSettleBankWebviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentSettleBankWebviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and attach set to false, the caller must add the root to a hierarchy
    // itself.
    return (FragmentSettleBankWebviewBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_settle_bank_webview, null, false, component);
  }
}
