/*
 * Abstract data binding for a content layout whose only exposed view is a background ImageView,
 * with no bindable variables. The inflate overloads fill in the default component and end in
 * inflateInternal for this layout id. The bind overloads attach the binding to a view that is
 * already inflated. A concrete subclass supplies the image view to the constructor.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import co.garrivio.android.R;

public abstract class ViewContentsBinding extends ViewDataBinding {
  @NonNull
  public final ImageView viewContentBgImage;

  /**
   * _localFieldCount goes to ViewDataBinding unchanged, and the image view is stored as passed.
   */
  protected ViewContentsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView viewContentBgImage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.viewContentBgImage = viewContentBgImage;
  }

  @NonNull
  public static ViewContentsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the component set through DataBindingUtil, which may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ViewContentsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ViewContentsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true the inflated view is added to root; the binding returned is cast
    // to this type.
    return ViewDataBinding.<ViewContentsBinding>inflateInternal(inflater, R.layout.view_contents, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ViewContentsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the view is not attached and gets no container layout params.
    return ViewDataBinding.<ViewContentsBinding>inflateInternal(inflater, R.layout.view_contents, null, false, component);
  }

  public static ViewContentsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewContentsBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the binding for this layout id extends ViewContentsBinding.
    return (ViewContentsBinding)bind(component, view, R.layout.view_contents);
  }
}
