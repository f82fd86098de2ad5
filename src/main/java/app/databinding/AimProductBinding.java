/*
 * Abstract data-binding class for the view_aim_product layout; it exposes no child views and no
 * variables. The inflate and bind overloads create or wrap that layout, and each overload without
 * a component argument delegates to its sibling with DataBindingUtil.getDefaultComponent().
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

public abstract class AimProductBinding extends ViewDataBinding {
  /**
   * Only forwards to ViewDataBinding, because this layout has no child view fields to store.
   */
  protected AimProductBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static AimProductBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static AimProductBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Uses a null root and false, so the view is inflated detached and the caller must attach it.
    return ViewDataBinding.inflateInternal(inflater, R.layout.view_aim_product, null, false, component);
  }

  @NonNull
  public static AimProductBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static AimProductBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root supplies layout parameters when non-null, and attachToRoot decides whether the new view
    // is added to it.
    return ViewDataBinding.inflateInternal(inflater, R.layout.view_aim_product, root, attachToRoot, component);
  }

  @NonNull
  public static AimProductBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static AimProductBinding bind(@NonNull View view, @Nullable Object component) {
    // The static ViewDataBinding.bind resolves the binding for this layout id, and the result is
    // cast to this class.
    return (AimProductBinding)bind(component, view, R.layout.view_aim_product);
  }
}
