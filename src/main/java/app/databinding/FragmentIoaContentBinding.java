/*
 * Abstract binding for the fragment_ioa_content layout that exposes four located views and one
 * bindable variable, the IOAContentFragment instance. The subclass implements setFragment to store
 * the fragment and wire it into the views; getFragment returns whatever was last stored. All
 * inflate and bind overloads route into ViewDataBinding with this layout's ID, using the default
 * binding component when none is given.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import co.garrivio.android.R;
import co.garrivio.android.scene.base.HeaderView;
import co.garrivio.android.scene.base.view.observable.ObservableScrollView;
import co.garrivio.android.scene.fragment.ioa.IOAContentFragment;

public abstract class FragmentIoaContentBinding extends ViewDataBinding {
  @NonNull
  public final Button buttonNext;

  @NonNull
  public final ImageView fragmentIoaContentMainImg;

  @NonNull
  public final ObservableScrollView scrollView;

  @NonNull
  public final HeaderView viewHeader;

  /**
   * Null until setFragment runs; the subclass reads it when it rebinds.
   */
  @Bindable
  protected IOAContentFragment fragment;

  protected FragmentIoaContentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button buttonNext, ImageView fragmentIoaContentMainImg, ObservableScrollView scrollView,
      HeaderView viewHeader) {
    super(_bindingComponent, _root, _localFieldCount);
    this.buttonNext = buttonNext;
    this.fragmentIoaContentMainImg = fragmentIoaContentMainImg;
    this.scrollView = scrollView;
    this.viewHeader = viewHeader;
  }

  public abstract void setFragment(@Nullable IOAContentFragment fragment);

  @Nullable
  public IOAContentFragment getFragment() {
    return fragment;
  }

  @NonNull
  public static FragmentIoaContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies DataBindingUtil's default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentIoaContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentIoaContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The component parameter lets callers choose a binding component explicitly; the other
    // overloads pass the default.
    return ViewDataBinding.<FragmentIoaContentBinding>inflateInternal(inflater, R.layout.fragment_ioa_content, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static FragmentIoaContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentIoaContentBinding>inflateInternal(inflater, R.layout.fragment_ioa_content, null, false, component);
  }

  public static FragmentIoaContentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentIoaContentBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view's binding belongs to fragment_ioa_content.
    return (FragmentIoaContentBinding)bind(component, view, R.layout.fragment_ioa_content);
  }
}
