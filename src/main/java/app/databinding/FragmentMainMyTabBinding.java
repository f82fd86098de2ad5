/*
 * Provides a data-binding handle for fragment_main_my_tab that exposes no child views, only the
 * root held by ViewDataBinding. Its factories add the default binding component and forward to
 * deprecated overloads. Those overloads inflate or bind by R.layout.fragment_main_my_tab through
 * ViewDataBinding, and a subclass calls the protected constructor.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import co.garrivio.android.R;

public abstract class FragmentMainMyTabBinding extends ViewDataBinding {
  /**
   * There are no view fields, so the constructor only forwards its arguments.
   */
  protected FragmentMainMyTabBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static FragmentMainMyTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Adds DataBindingUtil's default component, which may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentMainMyTabBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root has no container layout parameters.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentMainMyTabBinding bind(@NonNull View view) {
    // Expects a view inflated from fragment_main_my_tab.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentMainMyTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is false, root only supplies layout parameters.
    return ViewDataBinding.<FragmentMainMyTabBinding>inflateInternal(inflater, R.layout.fragment_main_my_tab, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static FragmentMainMyTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The new view is returned detached because parent is null and attach is false.
    return ViewDataBinding.<FragmentMainMyTabBinding>inflateInternal(inflater, R.layout.fragment_main_my_tab, null, false, component);
  }

  @Deprecated
  @NonNull
  public static FragmentMainMyTabBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the binding made for this layout id is this type.
    return (FragmentMainMyTabBinding)bind(component, view, R.layout.fragment_main_my_tab);
  }
}
