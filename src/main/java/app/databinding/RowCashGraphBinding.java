/*
 * Binds the view_row_cash_graph layout, a FrameLayout root holding one TextView, and fails with a
 * NullPointerException naming text_row_cash when that child is absent.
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

public final class RowCashGraphBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView textRowCash;

  private RowCashGraphBinding(@NonNull FrameLayout rootView, @NonNull TextView textRowCash) {
    this.rootView = rootView;
    this.textRowCash = textRowCash;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowCashGraphBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowCashGraphBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand after inflating, so attachToParent true requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.view_row_cash_graph, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowCashGraphBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.text_row_cash;
      TextView textRowCash = ViewBindings.findChildViewById(rootView, id);
      if (textRowCash == null) {
        break missingId;
      }

      // The root is cast to FrameLayout, so binding a root of another type throws
      // ClassCastException.
      return new RowCashGraphBinding((FrameLayout) rootView, textRowCash);
    }
    // getResourceName converts the numeric ID into a readable name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
