/*
 * Declares two buttons and seven text views as final fields, which a concrete subclass fills
 * through the protected constructor. Every static inflate and bind overload ends in
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind with the dialog_child_make_result layout
 * id, and casts the result to this type. The overloads without a component argument pass
 * DataBindingUtil.getDefaultComponent(), so callers of those never supply one.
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

public abstract class DialogChildMakeResultBinding extends ViewDataBinding {
  @NonNull
  public final Button buttonCancel;

  @NonNull
  public final Button buttonOk;

  @NonNull
  public final TextView dialogChildMakeResultAccount;

  @NonNull
  public final TextView dialogChildMakeResultBirthday;

  @NonNull
  public final TextView dialogChildMakeResultEmail;

  @NonNull
  public final TextView dialogChildMakeResultName;

  @NonNull
  public final TextView dialogChildMakeResultPhone;

  @NonNull
  public final TextView textDialogContent;

  @NonNull
  public final TextView textDialogTitle;

  protected DialogChildMakeResultBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button buttonCancel, Button buttonOk, TextView dialogChildMakeResultAccount,
      TextView dialogChildMakeResultBirthday, TextView dialogChildMakeResultEmail,
      TextView dialogChildMakeResultName, TextView dialogChildMakeResultPhone,
      TextView textDialogContent, TextView textDialogTitle) {
    // _localFieldCount goes straight to ViewDataBinding. The views are stored exactly as given.
    super(_bindingComponent, _root, _localFieldCount);
    this.buttonCancel = buttonCancel;
    this.buttonOk = buttonOk;
    this.dialogChildMakeResultAccount = dialogChildMakeResultAccount;
    this.dialogChildMakeResultBirthday = dialogChildMakeResultBirthday;
    this.dialogChildMakeResultEmail = dialogChildMakeResultEmail;
    this.dialogChildMakeResultName = dialogChildMakeResultName;
    this.dialogChildMakeResultPhone = dialogChildMakeResultPhone;
    this.textDialogContent = textDialogContent;
    this.textDialogTitle = textDialogTitle;
  }

  @NonNull
  public static DialogChildMakeResultBinding inflate(@NonNull LayoutInflater inflater) {
    // Goes through the deprecated two-argument overload below, which calls inflateInternal with a
    // null parent and attachToParent false.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogChildMakeResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent and attachToParent reach inflateInternal unchanged. Only the component is filled in
    // here.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogChildMakeResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // Every inflate path converges on this call or the one below. The only difference is whether a
    // parent and attach flag are passed.
    return (DialogChildMakeResultBinding)ViewDataBinding.inflateInternal(inflater, R.layout.dialog_child_make_result, parent, attachToParent, component);
  }

  @NonNull
  @Deprecated
  public static DialogChildMakeResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (DialogChildMakeResultBinding)ViewDataBinding.inflateInternal(inflater, R.layout.dialog_child_make_result, null, false, component);
  }

  public static DialogChildMakeResultBinding bind(@NonNull View view) {
    // Wraps a view that is already inflated. The default component is handed to the deprecated
    // overload below.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogChildMakeResultBinding bind(@NonNull View view, @Nullable Object component) {
    // Uses the same layout id as inflate, so bind and inflate both produce a binding for
    // dialog_child_make_result.
    return (DialogChildMakeResultBinding)bind(component, view, R.layout.dialog_child_make_result);
  }
}
