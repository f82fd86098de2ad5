/*
 * Declares the data binding class for the fragment_child_account_make layout. It holds fifteen
 * public view references: name, birthday, email, phone and account edit fields with their labels,
 * a certificate image, an upload button, a next button, a scroll view and a header. The class is
 * abstract, and its static inflate and bind methods go through ViewDataBinding, which creates the
 * binding registered for the layout id. The non-deprecated overloads supply DataBindingUtil's
 * default component, and the deprecated ones take an explicit component.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import co.garrivio.android.R;
import co.garrivio.android.scene.base.HeaderView;
import co.garrivio.android.scene.base.view.observable.ObservableScrollView;

/**
 * Subclasses receive every view already resolved and pass them up through the protected
 * constructor.
 */
public abstract class FragmentChildAccountMakeBinding extends ViewDataBinding {
  @NonNull
  public final ImageView fragmentChildAccountFamilyRelationshipCertificateImg;

  @NonNull
  public final EditText fragmentChildAccountMakeChildAccountEdit;

  @NonNull
  public final TextView fragmentChildAccountMakeChildAccountText;

  @NonNull
  public final EditText fragmentChildAccountMakeChildBirthdayEdit;

  @NonNull
  public final TextView fragmentChildAccountMakeChildBirthdayText;

  @NonNull
  public final EditText fragmentChildAccountMakeChildEmailEdit;

  @NonNull
  public final TextView fragmentChildAccountMakeChildEmailText;

  @NonNull
  public final EditText fragmentChildAccountMakeChildNameEdit;

  @NonNull
  public final TextView fragmentChildAccountMakeChildNameText;

  @NonNull
  public final EditText fragmentChildAccountMakeChildPhoneEdit;

  @NonNull
  public final TextView fragmentChildAccountMakeChildPhoneText;

  @NonNull
  public final Button fragmentChildAccountMakeNextBtn;

  @NonNull
  public final Button fragmentChildAccountUploadFamilyRelationshipCertificate;

  @NonNull
  public final ObservableScrollView scrollView;

  @NonNull
  public final HeaderView viewHeader;

  /**
   * _localFieldCount goes to ViewDataBinding unchanged, and the view arguments are stored as
   * given. The caller must therefore supply every view non-null to honour the field annotations.
   */
  protected FragmentChildAccountMakeBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView fragmentChildAccountFamilyRelationshipCertificateImg,
      EditText fragmentChildAccountMakeChildAccountEdit,
      TextView fragmentChildAccountMakeChildAccountText,
      EditText fragmentChildAccountMakeChildBirthdayEdit,
      TextView fragmentChildAccountMakeChildBirthdayText,
      EditText fragmentChildAccountMakeChildEmailEdit,
      TextView fragmentChildAccountMakeChildEmailText,
      EditText fragmentChildAccountMakeChildNameEdit,
      TextView fragmentChildAccountMakeChildNameText,
      EditText fragmentChildAccountMakeChildPhoneEdit,
      TextView fragmentChildAccountMakeChildPhoneText, Button fragmentChildAccountMakeNextBtn,
      Button fragmentChildAccountUploadFamilyRelationshipCertificate,
      ObservableScrollView scrollView, HeaderView viewHeader) {
    super(_bindingComponent, _root, _localFieldCount);
    this.fragmentChildAccountFamilyRelationshipCertificateImg = fragmentChildAccountFamilyRelationshipCertificateImg;
    this.fragmentChildAccountMakeChildAccountEdit = fragmentChildAccountMakeChildAccountEdit;
    this.fragmentChildAccountMakeChildAccountText = fragmentChildAccountMakeChildAccountText;
    this.fragmentChildAccountMakeChildBirthdayEdit = fragmentChildAccountMakeChildBirthdayEdit;
    this.fragmentChildAccountMakeChildBirthdayText = fragmentChildAccountMakeChildBirthdayText;
    this.fragmentChildAccountMakeChildEmailEdit = fragmentChildAccountMakeChildEmailEdit;
    this.fragmentChildAccountMakeChildEmailText = fragmentChildAccountMakeChildEmailText;
    this.fragmentChildAccountMakeChildNameEdit = fragmentChildAccountMakeChildNameEdit;
    this.fragmentChildAccountMakeChildNameText = fragmentChildAccountMakeChildNameText;
    this.fragmentChildAccountMakeChildPhoneEdit = fragmentChildAccountMakeChildPhoneEdit;
    this.fragmentChildAccountMakeChildPhoneText = fragmentChildAccountMakeChildPhoneText;
    this.fragmentChildAccountMakeNextBtn = fragmentChildAccountMakeNextBtn;
    this.fragmentChildAccountUploadFamilyRelationshipCertificate = fragmentChildAccountUploadFamilyRelationshipCertificate;
    this.scrollView = scrollView;
    this.viewHeader = viewHeader;
  }

  @NonNull
  public static FragmentChildAccountMakeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the component DataBindingUtil holds as default, which is null unless one was set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentChildAccountMakeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.fragment_child_account_make and binds it; with
    // attachToRoot true the view is added to root during inflation.
    return ViewDataBinding.<FragmentChildAccountMakeBinding>inflateInternal(inflater, R.layout.fragment_child_account_make, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentChildAccountMakeBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attachment, so the caller places the returned root itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentChildAccountMakeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentChildAccountMakeBinding>inflateInternal(inflater, R.layout.fragment_child_account_make, null, false, component);
  }

  public static FragmentChildAccountMakeBinding bind(@NonNull View view) {
    // Binds a view already inflated from this layout, with the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentChildAccountMakeBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The lookup is keyed by this layout id, and the result is cast to this class, which throws
    // ClassCastException if the binding made for that id is of another type.
    return (FragmentChildAccountMakeBinding)bind(component, view, R.layout.fragment_child_account_make);
  }
}
