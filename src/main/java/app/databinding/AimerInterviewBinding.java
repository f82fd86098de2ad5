/*
 * Data-binding class for the view_aimer_interview layout, exposing its single ImageView. Because
 * the class is abstract, the objects its factories return are subclass instances. Every inflate
 * and bind overload ends in ViewDataBinding's inflateInternal or bind with that layout id. Where
 * the caller gives no component, DataBindingUtil's default component is filled in.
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

public abstract class AimerInterviewBinding extends ViewDataBinding {
  @NonNull
  public final ImageView viewAimerInterviewImg;

  /**
   * The component, root and local field count go straight to ViewDataBinding; this class only
   * stores the image view.
   */
  protected AimerInterviewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView viewAimerInterviewImg) {
    super(_bindingComponent, _root, _localFieldCount);
    this.viewAimerInterviewImg = viewAimerInterviewImg;
  }

  @NonNull
  public static AimerInterviewBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates to the two-argument component overload, which inflates with no parent and without
    // attaching.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static AimerInterviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true, a non-null root is needed for the inflated layout to be added to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AimerInterviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<AimerInterviewBinding>inflateInternal(inflater, R.layout.view_aimer_interview, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static AimerInterviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<AimerInterviewBinding>inflateInternal(inflater, R.layout.view_aimer_interview, null, false, component);
  }

  public static AimerInterviewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AimerInterviewBinding bind(@NonNull View view, @Nullable Object component) {
    // Passes the layout id to ViewDataBinding.bind so the binding for an already inflated view can
    // be created.
    return (AimerInterviewBinding)bind(component, view, R.layout.view_aimer_interview);
  }
}
