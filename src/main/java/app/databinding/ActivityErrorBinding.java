/*
 * Holds a data-binding handle for the activity_error layout and exposes its reload button and
 * error-log text view as final fields. Every public factory adds the process-wide default binding
 * component and forwards to a deprecated overload. Those overloads inflate or bind by
 * R.layout.activity_error through ViewDataBinding. A concrete subclass supplies the two located
 * views through the protected constructor.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import co.garrivio.android.R;

public abstract class ActivityErrorBinding extends ViewDataBinding {
  @NonNull
  public final Button btnReload;

  @NonNull
  public final TextView tvErrorLog;

  /**
   * The views are stored exactly as passed. _localFieldCount is the number of observable fields
   * the subclass tracks, and it goes straight to ViewDataBinding.
   */
  protected ActivityErrorBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnReload, TextView tvErrorLog) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnReload = btnReload;
    this.tvErrorLog = tvErrorLog;
  }

  @NonNull
  public static ActivityErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component, which is null when none has been set, so callers never have to
    // pass one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityErrorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityErrorBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    // When attachToRoot is false, root only supplies layout parameters and the inflated view comes
    // back unattached.
    return ViewDataBinding.<ActivityErrorBinding>inflateInternal(inflater, R.layout.activity_error, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ActivityErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent means the root view gets no layout parameters from a container and stays
    // detached.
    return ViewDataBinding.<ActivityErrorBinding>inflateInternal(inflater, R.layout.activity_error, null, false, component);
  }

  @Deprecated
  @NonNull
  public static ActivityErrorBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes that the binding created for activity_error is of this type. A view
    // inflated from another layout fails the cast.
    return (ActivityErrorBinding)bind(component, view, R.layout.activity_error);
  }
}
