/*
 * Declares the data binding class for the fragment_step_child_asset_mgt layout. It holds an OK
 * button, a scroll view, a header and the binding of an included step layout. The class is
 * abstract; its static inflate and bind overloads hand the layout id to ViewDataBinding, which
 * creates the concrete binding. The non-deprecated overloads supply DataBindingUtil's default
 * component.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import co.garrivio.android.R;
import co.garrivio.android.scene.base.HeaderView;
import co.garrivio.android.scene.base.view.observable.ObservableScrollView;

public abstract class FragmentStepChildAssetMgtBinding extends ViewDataBinding {
  @NonNull
  public final Button buttonOk;

  @NonNull
  public final OnboardingChildStepBinding layoutStep;

  @NonNull
  public final ObservableScrollView scrollStepView;

  @NonNull
  public final HeaderView viewHeader;

  /**
   * layoutStep is a binding of its own, so the step layout's views are reached through it rather
   * than as fields here.
   */
  protected FragmentStepChildAssetMgtBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button buttonOk, OnboardingChildStepBinding layoutStep,
      ObservableScrollView scrollStepView, HeaderView viewHeader) {
    super(_bindingComponent, _root, _localFieldCount);
    this.buttonOk = buttonOk;
    this.layoutStep = layoutStep;
    this.scrollStepView = scrollStepView;
    this.viewHeader = viewHeader;
  }

  @NonNull
  public static FragmentStepChildAssetMgtBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentStepChildAssetMgtBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated view is added to root; the returned binding still covers
    // only the inflated layout.
    return ViewDataBinding.<FragmentStepChildAssetMgtBinding>inflateInternal(inflater, R.layout.fragment_step_child_asset_mgt, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentStepChildAssetMgtBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentStepChildAssetMgtBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attachment, so the caller adds the root view itself.
    return ViewDataBinding.<FragmentStepChildAssetMgtBinding>inflateInternal(inflater, R.layout.fragment_step_child_asset_mgt, null, false, component);
  }

  public static FragmentStepChildAssetMgtBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentStepChildAssetMgtBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Binds an already inflated view, with the binding chosen by this layout id rather than by the
    // view; the result is cast to this class.
    return (FragmentStepChildAssetMgtBinding)bind(component, view, R.layout.fragment_step_child_asset_mgt);
  }
}
