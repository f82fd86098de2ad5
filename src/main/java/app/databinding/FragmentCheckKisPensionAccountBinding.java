/*
 * Holds typed references to the views of the fragment_check_kis_pension_account screen under a
 * LinearLayout root. These are a header, a subtitle, two account-number edit fields separated by a
 * dash view, and an OK button. inflate creates the view tree and passes it to bind. bind resolves
 * each of the six ids in turn and throws NullPointerException naming the first one that is absent.
 * A direct call to bind does the same for a view inflated elsewhere.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.garrivio.android.R;
import co.garrivio.android.scene.base.HeaderView;

public final class FragmentCheckKisPensionAccountBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button buttonOk;

  @NonNull
  public final View dash;

  @NonNull
  public final EditText editFirstAccountNumber;

  @NonNull
  public final EditText editSecondAccountNumber;

  @NonNull
  public final TextView textSubTitle;

  @NonNull
  public final HeaderView viewHeader;

  private FragmentCheckKisPensionAccountBinding(@NonNull LinearLayout rootView,
      @NonNull Button buttonOk, @NonNull View dash, @NonNull EditText editFirstAccountNumber,
      @NonNull EditText editSecondAccountNumber, @NonNull TextView textSubTitle,
      @NonNull HeaderView viewHeader) {
    this.rootView = rootView;
    this.buttonOk = buttonOk;
    this.dash = dash;
    this.editFirstAccountNumber = editFirstAccountNumber;
    this.editSecondAccountNumber = editSecondAccountNumber;
    this.textSubTitle = textSubTitle;
    this.viewHeader = viewHeader;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCheckKisPensionAccountBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating into a null parent without attaching, so no layout parameters come from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCheckKisPensionAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes inflate return the layout root rather than the
    // parent, which is the view bind expects.
    View root = inflater.inflate(R.layout.fragment_check_kis_pension_account, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, or addView throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCheckKisPensionAccountBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.button_ok;
      Button buttonOk = ViewBindings.findChildViewById(rootView, id);
      if (buttonOk == null) {
        break missingId;
      }

      id = R.id.dash;
      View dash = ViewBindings.findChildViewById(rootView, id);
      if (dash == null) {
        break missingId;
      }

      id = R.id.edit_first_account_number;
      EditText editFirstAccountNumber = ViewBindings.findChildViewById(rootView, id);
      if (editFirstAccountNumber == null) {
        break missingId;
      }

      id = R.id.edit_second_account_number;
      EditText editSecondAccountNumber = ViewBindings.findChildViewById(rootView, id);
      if (editSecondAccountNumber == null) {
        break missingId;
      }

      id = R.id.text_sub_title;
      TextView textSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (textSubTitle == null) {
        break missingId;
      }

      id = R.id.view_header;
      // The found view is cast to HeaderView on assignment; a view of another class with this id
      // fails with ClassCastException.
      HeaderView viewHeader = ViewBindings.findChildViewById(rootView, id);
      if (viewHeader == null) {
        break missingId;
      }

      // Reached only when all six views were found; the root cast requires the layout's root to be
      // a LinearLayout.
      return new FragmentCheckKisPensionAccountBinding((LinearLayout) rootView, buttonOk, dash,
          editFirstAccountNumber, editSecondAccountNumber, textSubTitle, viewHeader);
    }
    // getResourceName turns the numeric id into its package:type/name string, so a missing dash
    // view, for example, is reported by resource name rather than by a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
