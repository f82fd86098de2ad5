/*
 * Holds a data-binding handle for fragment_faq_webview, with a HeaderView and a WebView as final
 * fields. Public factories add the default binding component and forward to deprecated overloads.
 * Those overloads inflate or bind by R.layout.fragment_faq_webview through ViewDataBinding. A
 * subclass fills the two fields via the protected constructor once it has located them in the
 * tree.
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

public abstract class FragmentFaqWebviewBinding extends ViewDataBinding {
  @NonNull
  public final HeaderView viewHeader;

  @NonNull
  public final WebView webview;

  /**
   * Both views are stored as passed, and _localFieldCount goes straight to ViewDataBinding.
   */
  protected FragmentFaqWebviewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      HeaderView viewHeader, WebView webview) {
    super(_bindingComponent, _root, _localFieldCount);
    this.viewHeader = viewHeader;
    this.webview = webview;
  }

  @NonNull
  public static FragmentFaqWebviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the default binding component, which is null if none was set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentFaqWebviewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no container layout parameters.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentFaqWebviewBinding bind(@NonNull View view) {
    // Expects a view inflated from fragment_faq_webview.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentFaqWebviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is false, root is used only for layout parameters and the view is returned
    // detached.
    return ViewDataBinding.<FragmentFaqWebviewBinding>inflateInternal(inflater, R.layout.fragment_faq_webview, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static FragmentFaqWebviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The null parent and false attach leave the new view unattached.
    return ViewDataBinding.<FragmentFaqWebviewBinding>inflateInternal(inflater, R.layout.fragment_faq_webview, null, false, component);
  }

  @Deprecated
  @NonNull
  public static FragmentFaqWebviewBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the binding created for this layout id being of this type.
    return (FragmentFaqWebviewBinding)bind(component, view, R.layout.fragment_faq_webview);
  }
}
