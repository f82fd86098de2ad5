/*
 * Declares the data-binding handle for activity_init_message and exposes nine final fields. These
 * are image and text views, a Spinner, two Guidelines and a nested FragmentContainerBinding.
 * Public inflate and bind methods add the default binding component and forward to deprecated
 * overloads. Those overloads resolve the layout by R.layout.activity_init_message through
 * ViewDataBinding. A concrete subclass passes every located view through the protected
 * constructor, so all nine fields are fixed once the object exists.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import co.garrivio.android.R;

public abstract class ActivityInitMessageBinding extends ViewDataBinding {
  @NonNull
  public final ImageView buttonBetaLogin;

  @NonNull
  public final ImageView buttonJoin;

  /**
   * Despite its name, this field is a TextView, so only TextView and View methods are available on
   * it.
   */
  @NonNull
  public final TextView buttonLogin;

  /**
   * This field is a binding object, not a View. Its own fields reach the views inside that part of
   * the layout.
   */
  @NonNull
  public final FragmentContainerBinding fragmentContainer;

  /**
   * A Guideline is a zero-size ConstraintLayout anchor. Holding it here lets code move its
   * position at runtime.
   */
  @NonNull
  public final Guideline guide03;

  @NonNull
  public final Guideline guide11;

  @NonNull
  public final ImageView imageDevice;

  @NonNull
  public final Spinner spinnerChangeServer;

  @NonNull
  public final TextView textTitle;

  /**
   * The parameters are stored unchanged. Three of them are ImageViews and two are TextViews, so a
   * subclass that swaps arguments of the same type would silently cross the fields.
   */
  protected ActivityInitMessageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView buttonBetaLogin, ImageView buttonJoin, TextView buttonLogin,
      FragmentContainerBinding fragmentContainer, Guideline guide03, Guideline guide11,
      ImageView imageDevice, Spinner spinnerChangeServer, TextView textTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.buttonBetaLogin = buttonBetaLogin;
    this.buttonJoin = buttonJoin;
    this.buttonLogin = buttonLogin;
    this.fragmentContainer = fragmentContainer;
    this.guide03 = guide03;
    this.guide11 = guide11;
    this.imageDevice = imageDevice;
    this.spinnerChangeServer = spinnerChangeServer;
    this.textTitle = textTitle;
  }

  @NonNull
  public static ActivityInitMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in DataBindingUtil's default component, which may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityInitMessageBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root has no container layout parameters.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityInitMessageBinding bind(@NonNull View view) {
    // Works only on a view inflated from activity_init_message.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityInitMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout parameters.
    return ViewDataBinding.<ActivityInitMessageBinding>inflateInternal(inflater, R.layout.activity_init_message, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ActivityInitMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityInitMessageBinding>inflateInternal(inflater, R.layout.activity_init_message, null, false, component);
  }

  @Deprecated
  @NonNull
  public static ActivityInitMessageBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the binding registered for this layout id is this type.
    return (ActivityInitMessageBinding)bind(component, view, R.layout.activity_init_message);
  }
}
