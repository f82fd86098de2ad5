/*
 * Binds the layout_request_certification_number layout, whose root is an
 * AIMRequestCertificationNumberBottomView. inflate never lets the inflater attach the view. It
 * adds the root to the parent itself when asked, then hands the root to bind. bind looks up
 * thirteen children by id in a fixed order and reuses the root as the
 * layoutRequestCertificationNumber field. It either builds the binding or throws a
 * NullPointerException naming the first missing id. The finished binding only holds references,
 * and getRoot returns the same object as layoutRequestCertificationNumber.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.garrivio.android.R;
import co.garrivio.android.scene.base.view.bottom.AIMRequestCertificationNumberBottomView;

/**
 * Every field is final and set once by the private constructor, so a binding never changes which
 * views it refers to.
 */
public final class LayoutRequestCertificationNumberBinding implements ViewBinding {
  @NonNull
  private final AIMRequestCertificationNumberBottomView rootView;

  @NonNull
  public final Button buttonCertificationNumberOk;

  @NonNull
  public final Button buttonSendPhone;

  @NonNull
  public final EditText editIdentityNumber;

  @NonNull
  public final ImageView imgNoCredential;

  @NonNull
  public final LinearLayout layoutBottom;

  @NonNull
  public final RelativeLayout layoutNoCredential;

  /**
   * Holds the same object as rootView, not a child. bind fills it by casting the root instead of
   * looking it up.
   */
  @NonNull
  public final AIMRequestCertificationNumberBottomView layoutRequestCertificationNumber;

  @NonNull
  public final FrameLayout layoutRequestCertificationNumberBottomBg;

  @NonNull
  public final LinearLayout layoutRequestCertificationNumberInput;

  @NonNull
  public final LinearLayout layoutSmsNumber;

  @NonNull
  public final TextView textNoCredential;

  @NonNull
  public final TextView textRequestCertificationNumberTitle;

  @NonNull
  public final TextView textTimer;

  /**
   * Declared as a plain View, so a view of any type with this id satisfies the lookup.
   */
  @NonNull
  public final View viewCloseRequestCertificationInput;

  private LayoutRequestCertificationNumberBinding(
      @NonNull AIMRequestCertificationNumberBottomView rootView,
      @NonNull Button buttonCertificationNumberOk, @NonNull Button buttonSendPhone,
      @NonNull EditText editIdentityNumber, @NonNull ImageView imgNoCredential,
      @NonNull LinearLayout layoutBottom, @NonNull RelativeLayout layoutNoCredential,
      @NonNull AIMRequestCertificationNumberBottomView layoutRequestCertificationNumber,
      @NonNull FrameLayout layoutRequestCertificationNumberBottomBg,
      @NonNull LinearLayout layoutRequestCertificationNumberInput,
      @NonNull LinearLayout layoutSmsNumber, @NonNull TextView textNoCredential,
      @NonNull TextView textRequestCertificationNumberTitle, @NonNull TextView textTimer,
      @NonNull View viewCloseRequestCertificationInput) {
    this.rootView = rootView;
    this.buttonCertificationNumberOk = buttonCertificationNumberOk;
    this.buttonSendPhone = buttonSendPhone;
    this.editIdentityNumber = editIdentityNumber;
    this.imgNoCredential = imgNoCredential;
    this.layoutBottom = layoutBottom;
    this.layoutNoCredential = layoutNoCredential;
    this.layoutRequestCertificationNumber = layoutRequestCertificationNumber;
    this.layoutRequestCertificationNumberBottomBg = layoutRequestCertificationNumberBottomBg;
    this.layoutRequestCertificationNumberInput = layoutRequestCertificationNumberInput;
    this.layoutSmsNumber = layoutSmsNumber;
    this.textNoCredential = textNoCredential;
    this.textRequestCertificationNumberTitle = textRequestCertificationNumberTitle;
    this.textTimer = textTimer;
    this.viewCloseRequestCertificationInput = viewCloseRequestCertificationInput;
  }

  @Override
  @NonNull
  public AIMRequestCertificationNumberBottomView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutRequestCertificationNumberBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the view is not attached and gets no layout parameters
    // from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutRequestCertificationNumberBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that inflate returns the layout root itself, which bind casts.
    // With true, inflate would return parent instead.
    View root = inflater.inflate(R.layout.layout_request_certification_number, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true, or this throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutRequestCertificationNumberBinding bind(@NonNull View rootView) {
    // Each lookup leaves its id in "id" so a missing view can be named in the error.
    int id;
    missingId: {
      id = R.id.button_certification_number_ok;
      // findChildViewById searches the root's descendants and returns null when no view has the
      // id. A null jumps to the error path after the labeled block.
      Button buttonCertificationNumberOk = ViewBindings.findChildViewById(rootView, id);
      if (buttonCertificationNumberOk == null) {
        break missingId;
      }

      id = R.id.button_send_phone;
      Button buttonSendPhone = ViewBindings.findChildViewById(rootView, id);
      if (buttonSendPhone == null) {
        break missingId;
      }

      id = R.id.edit_identity_number;
      // Typed as EditText, so a view with this id but of an incompatible type is not accepted
      // silently.
      EditText editIdentityNumber = ViewBindings.findChildViewById(rootView, id);
      if (editIdentityNumber == null) {
        break missingId;
      }

      id = R.id.img_no_credential;
      ImageView imgNoCredential = ViewBindings.findChildViewById(rootView, id);
      if (imgNoCredential == null) {
        break missingId;
      }

      id = R.id.layout_bottom;
      LinearLayout layoutBottom = ViewBindings.findChildViewById(rootView, id);
      if (layoutBottom == null) {
        break missingId;
      }

      id = R.id.layout_no_credential;
      RelativeLayout layoutNoCredential = ViewBindings.findChildViewById(rootView, id);
      if (layoutNoCredential == null) {
        break missingId;
      }

      // No lookup is made: the root doubles as this field. The cast runs only after the six
      // lookups above have succeeded. A root of the wrong type that is also missing an earlier
      // child therefore reports the missing id rather than a ClassCastException.
      AIMRequestCertificationNumberBottomView layoutRequestCertificationNumber = (AIMRequestCertificationNumberBottomView) rootView;

      // The lookups after the root cast keep the same pattern. Each one overwrites id before
      // searching, so the error path always sees the id currently being looked for.
      id = R.id.layout_request_certification_number_bottom_bg;
      FrameLayout layoutRequestCertificationNumberBottomBg = ViewBindings.findChildViewById(rootView, id);
      if (layoutRequestCertificationNumberBottomBg == null) {
        break missingId;
      }

      id = R.id.layout_request_certification_number_input;
      LinearLayout layoutRequestCertificationNumberInput = ViewBindings.findChildViewById(rootView, id);
      if (layoutRequestCertificationNumberInput == null) {
        break missingId;
      }

      id = R.id.layout_sms_number;
      LinearLayout layoutSmsNumber = ViewBindings.findChildViewById(rootView, id);
      if (layoutSmsNumber == null) {
        break missingId;
      }

      id = R.id.text_no_credential;
      TextView textNoCredential = ViewBindings.findChildViewById(rootView, id);
      if (textNoCredential == null) {
        break missingId;
      }

      id = R.id.text_request_certification_number_title;
      TextView textRequestCertificationNumberTitle = ViewBindings.findChildViewById(rootView, id);
      if (textRequestCertificationNumberTitle == null) {
        break missingId;
      }

      id = R.id.text_timer;
      TextView textTimer = ViewBindings.findChildViewById(rootView, id);
      if (textTimer == null) {
        break missingId;
      }

      id = R.id.view_close_request_certification_input;
      View viewCloseRequestCertificationInput = ViewBindings.findChildViewById(rootView, id);
      if (viewCloseRequestCertificationInput == null) {
        break missingId;
      }

      // Reached only after all thirteen lookups found views. rootView is cast again for the
      // constructor, giving the same object as layoutRequestCertificationNumber.
      return new LayoutRequestCertificationNumberBinding((AIMRequestCertificationNumberBottomView) rootView,
          buttonCertificationNumberOk, buttonSendPhone, editIdentityNumber, imgNoCredential,
          layoutBottom, layoutNoCredential, layoutRequestCertificationNumber,
          layoutRequestCertificationNumberBottomBg, layoutRequestCertificationNumberInput,
          layoutSmsNumber, textNoCredential, textRequestCertificationNumberTitle, textTimer,
          viewCloseRequestCertificationInput);
    }
    // id holds the first id that was missing in lookup order. For example, if both
    // layout_sms_number and text_timer are absent, the message names layout_sms_number because it
    // is checked earlier.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws instead of returning null, so a caller gets either a binding with every field filled
    // or an exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
