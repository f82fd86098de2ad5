/*
 * View binding for the cell_select_multi_images_item layout. inflate turns the layout into views,
 * and bind looks up the remove button and the image under the root. The result holds direct
 * references, so callers avoid repeated findViewById. bind fails fast with a NullPointerException
 * that names the first id it could not find.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.garrivio.android.R;

public final class CellSelectMultiImagesItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final ImageView btnRemove;

  @NonNull
  public final ImageView image;

  private CellSelectMultiImagesItemBinding(@NonNull ConstraintLayout root,
      @NonNull ImageView btnRemove, @NonNull ImageView image) {
    this.root = root;
    this.btnRemove = btnRemove;
    this.image = image;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static CellSelectMultiImagesItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CellSelectMultiImagesItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes the call return the item's own root while still
    // using parent for layout params. The view is added by hand below, which needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.cell_select_multi_images_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CellSelectMultiImagesItemBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so a break out of this block reports exactly the view that was
    // missing. findChildViewById searches the children of rootView, not rootView itself.
    missingId: {
      id = R.id.btn_remove;
      ImageView btnRemove = ViewBindings.findChildViewById(rootView, id);
      if (btnRemove == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, otherwise this cast throws ClassCastException.
      return new CellSelectMultiImagesItemBinding((ConstraintLayout) rootView, btnRemove, image);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
