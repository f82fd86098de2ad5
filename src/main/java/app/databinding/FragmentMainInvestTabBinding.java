/*
 * Binding for fragment_main_invest_tab that exposes no child views, only the root reached through
 * ViewDataBinding's getRoot. Its static factories all pass R.layout.fragment_main_invest_tab to
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind, which create the concrete subclass for
 * that layout. The default-component overloads forward to the deprecated ones with
 * DataBindingUtil.getDefaultComponent().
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

public abstract class FragmentMainInvestTabBinding extends ViewDataBinding {
  /**
   * There are no view parameters because this binding keeps no view fields of its own.
   */
  protected FragmentMainInvestTabBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static FragmentMainInvestTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @SuppressWarnings("unchecked")
  public static FragmentMainInvestTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot true adds the inflated view to root. The cast relies on the concrete binding
    // for this layout extending this class.
    return (FragmentMainInvestTabBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_main_invest_tab, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentMainInvestTabBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @SuppressWarnings("unchecked")
  public static FragmentMainInvestTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root leaves the view detached and without layout params derived from a parent.
    return (FragmentMainInvestTabBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_main_invest_tab, null, false, component);
  }

  @NonNull
  public static FragmentMainInvestTabBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @SuppressWarnings("unchecked")
  public static FragmentMainInvestTabBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps an already inflated view instead of inflating a new one, so view should come from this
    // same layout.
    return (FragmentMainInvestTabBinding)ViewDataBinding.bind(component, view, R.layout.fragment_main_invest_tab);
  }
}
