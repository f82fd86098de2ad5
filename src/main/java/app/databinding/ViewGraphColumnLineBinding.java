/*
 * View binding for view_graph_column_line: a FrameLayout root with one date text view. bind
 * requires text_column_date and throws a NullPointerException naming it when it is absent, and
 * both inflate overloads end in bind.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.garrivio.android.R;

public final class ViewGraphColumnLineBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView textColumnDate;

  private ViewGraphColumnLineBinding(@NonNull FrameLayout rootView,
      @NonNull TextView textColumnDate) {
    this.rootView = rootView;
    this.textColumnDate = textColumnDate;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewGraphColumnLineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewGraphColumnLineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout parameters here; attaching is done below with addView.
    View root = inflater.inflate(R.layout.view_graph_column_line, parent, false);
    if (attachToParent) {
      // A non-null parent is required when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewGraphColumnLineBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its ID, which is reported below.
    int id;
    missingId: {
      id = R.id.text_column_date;
      TextView textColumnDate = ViewBindings.findChildViewById(rootView, id);
      if (textColumnDate == null) {
        break missingId;
      }

      // The root is cast to FrameLayout, so a root of another type throws ClassCastException.
      return new ViewGraphColumnLineBinding((FrameLayout) rootView, textColumnDate);
    }
    // Only one id is checked, so the message always names text_column_date.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
