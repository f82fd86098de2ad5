/*
 * Holds the hint TextView and the recycler_images RecyclerView of the view_select_multi_image
 * layout, whose root is a ConstraintLayout. The inflate overloads inflate without attaching,
 * optionally add the root to the parent, and then call bind. bind looks up both children and
 * throws a NullPointerException naming the first missing ID.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.garrivio.android.R;

public final class ViewSelectMultiImageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView hint;

  @NonNull
  public final RecyclerView recyclerImages;

  private ViewSelectMultiImageBinding(@NonNull ConstraintLayout rootView, @NonNull TextView hint,
      @NonNull RecyclerView recyclerImages) {
    this.rootView = rootView;
    this.hint = hint;
    this.recyclerImages = recyclerImages;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSelectMultiImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewSelectMultiImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater give the root the parent's layout params even though it is
    // not attached here.
    View root = inflater.inflate(R.layout.view_select_multi_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewSelectMultiImageBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // hint is checked first, so if both children are missing the exception names hint.
      id = R.id.hint;
      TextView hint = ViewBindings.findChildViewById(rootView, id);
      if (hint == null) {
        break missingId;
      }

      id = R.id.recycler_images;
      RecyclerView recyclerImages = ViewBindings.findChildViewById(rootView, id);
      if (recyclerImages == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if bind is given a view that is not a
      // ConstraintLayout.
      return new ViewSelectMultiImageBinding((ConstraintLayout) rootView, hint, recyclerImages);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
