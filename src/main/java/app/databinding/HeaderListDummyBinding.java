/*
 * Gives typed access to the single dummy view of the list dummy header layout. inflate inflates it
 * unattached and adds it to the parent when asked. bind checks that view_dummy exists before
 * wrapping the LinearLayout root.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.garrivio.android.R;

public final class HeaderListDummyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View viewDummy;

  private HeaderListDummyBinding(@NonNull LinearLayout rootView, @NonNull View viewDummy) {
    this.rootView = rootView;
    this.viewDummy = viewDummy;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HeaderListDummyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HeaderListDummyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root takes the parent's layout params but is added only through addView, which needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.header_list_dummy, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HeaderListDummyBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.view_dummy;
      View viewDummy = ViewBindings.findChildViewById(rootView, id);
      if (viewDummy == null) {
        break missingId;
      }

      return new HeaderListDummyBinding((LinearLayout) rootView, viewDummy);
    }
    // Reached only when view_dummy is absent; that id's resource name goes into the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
