/*
 * Abstract data binding for a phone identification form. It exposes a header, a scroll view, a
 * subtitle, a news agency button, two number layouts, four edit fields, a terms text and a next
 * button. It declares no bindable variables, so its only state is the twelve view references set
 * by the constructor. FragmentPhoneIdentifierNewBindingImpl is the concrete form: it takes every
 * view from a mapped array and passes them to this constructor. The static inflate and bind
 * overloads build or attach the binding for this layout id, filling in the default component when
 * none is given.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import co.garrivio.android.R;
import co.garrivio.android.scene.base.HeaderView;
import co.garrivio.android.scene.base.view.observable.ObservableScrollView;

public abstract class FragmentPhoneIdentifierNewBinding extends ViewDataBinding {
  @NonNull
  public final Button buttonNext;

  @NonNull
  public final EditText editFrontNumber;

  @NonNull
  public final EditText editName;

  @NonNull
  public final EditText editPhoneNumber;

  @NonNull
  public final EditText editSecondNumber;

  @NonNull
  public final Button phoneIdentifierNewNewsAgency;

  @NonNull
  public final LinearLayout phoneIdentifierNewPersonNumberLayout;

  @NonNull
  public final LinearLayout phoneIdentifierNewPhoneNumberLayout;

  @NonNull
  public final ObservableScrollView scrollPhoneIdentifier;

  @NonNull
  public final TextView textPhoneSubTitle;

  @NonNull
  public final TextView textRequestCertificationNumberTermsOfServices;

  @NonNull
  public final HeaderView viewHeader;

  /**
   * The parameter order here is what the Impl's casts must follow; each view is stored as passed,
   * with no null check.
   */
  protected FragmentPhoneIdentifierNewBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button buttonNext, EditText editFrontNumber, EditText editName,
      EditText editPhoneNumber, EditText editSecondNumber, Button phoneIdentifierNewNewsAgency,
      LinearLayout phoneIdentifierNewPersonNumberLayout,
      LinearLayout phoneIdentifierNewPhoneNumberLayout, ObservableScrollView scrollPhoneIdentifier,
      TextView textPhoneSubTitle, TextView textRequestCertificationNumberTermsOfServices,
      HeaderView viewHeader) {
    super(_bindingComponent, _root, _localFieldCount);
    this.buttonNext = buttonNext;
    this.editFrontNumber = editFrontNumber;
    this.editName = editName;
    this.editPhoneNumber = editPhoneNumber;
    this.editSecondNumber = editSecondNumber;
    this.phoneIdentifierNewNewsAgency = phoneIdentifierNewNewsAgency;
    this.phoneIdentifierNewPersonNumberLayout = phoneIdentifierNewPersonNumberLayout;
    this.phoneIdentifierNewPhoneNumberLayout = phoneIdentifierNewPhoneNumberLayout;
    this.scrollPhoneIdentifier = scrollPhoneIdentifier;
    this.textPhoneSubTitle = textPhoneSubTitle;
    this.textRequestCertificationNumberTermsOfServices = textRequestCertificationNumberTermsOfServices;
    this.viewHeader = viewHeader;
  }

  @NonNull
  public static FragmentPhoneIdentifierNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in the component set through DataBindingUtil, which may be null when none was set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentPhoneIdentifierNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentPhoneIdentifierNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates this layout through inflateInternal and casts the resulting binding to this type.
    return ViewDataBinding.<FragmentPhoneIdentifierNewBinding>inflateInternal(inflater, R.layout.fragment_phone_identifier_new, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static FragmentPhoneIdentifierNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the view is neither attached nor given container layout params.
    return ViewDataBinding.<FragmentPhoneIdentifierNewBinding>inflateInternal(inflater, R.layout.fragment_phone_identifier_new, null, false, component);
  }

  public static FragmentPhoneIdentifierNewBinding bind(@NonNull View view) {
    // The view passed in should be the root of this layout, because the lookup is keyed on its
    // layout id.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentPhoneIdentifierNewBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast relies on the binding for this layout id being
    // FragmentPhoneIdentifierNewBindingImpl or another subclass of this type.
    return (FragmentPhoneIdentifierNewBinding)bind(component, view, R.layout.fragment_phone_identifier_new);
  }
}
