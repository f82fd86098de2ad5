/*
 * Exposes the three views of the activity_aiming_start layout as public final fields: a next
 * button, a message text and a HeaderView. It also offers static factories that either inflate
 * that layout or wrap an already inflated view. Every factory ends in
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind with R.layout.activity_aiming_start.
 * Those calls build the concrete subclass, which passes the found views to the protected
 * constructor.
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
import co.garrivio.android.scene.base.HeaderView;

public abstract class ActivityAimingStartBinding extends ViewDataBinding {
  @NonNull
  public final Button buttonNext;

  @NonNull
  public final TextView textNextMessage;

  @NonNull
  public final HeaderView viewHeader;

  /**
   * _localFieldCount is the number of observable fields the subclass tracks. The view arguments
   * are stored once and cannot be reassigned.
   */
  protected ActivityAimingStartBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button buttonNext, TextView textNextMessage, HeaderView viewHeader) {
    super(_bindingComponent, _root, _localFieldCount);
    this.buttonNext = buttonNext;
    this.textNextMessage = textNextMessage;
    this.viewHeader = viewHeader;
  }

  @NonNull
  public static ActivityAimingStartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the component last set through DataBindingUtil.setDefaultComponent, which is null until
    // something sets it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @SuppressWarnings("unchecked")
  public static ActivityAimingStartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true, the inflated view is added to root. The cast holds because the
    // binding built for this layout id is a subclass of this type.
    return (ActivityAimingStartBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_aiming_start, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityAimingStartBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @SuppressWarnings("unchecked")
  public static ActivityAimingStartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, no container supplies layout params and the new view stays detached until
    // the caller adds it.
    return (ActivityAimingStartBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_aiming_start, null, false, component);
  }

  @NonNull
  public static ActivityAimingStartBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @SuppressWarnings("unchecked")
  public static ActivityAimingStartBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps an existing view instead of inflating one, so view should be the root of a layout
    // inflated from activity_aiming_start.
    return (ActivityAimingStartBinding)ViewDataBinding.bind(component, view, R.layout.activity_aiming_start);
  }
}
