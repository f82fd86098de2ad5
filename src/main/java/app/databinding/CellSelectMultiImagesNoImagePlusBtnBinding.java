/*
 * View binding for the cell_select_multi_images_no_image_plus_btn layout, holding its root
 * ConstraintLayout and its single add-image button. Both inflate overloads inflate the layout
 * detached and then go through bind. bind looks the button up under the root and throws if it is
 * absent.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.garrivio.android.R;

public final class CellSelectMultiImagesNoImagePlusBtnBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final AppCompatImageView buttonImageAdd;

  private CellSelectMultiImagesNoImagePlusBtnBinding(@NonNull ConstraintLayout root,
      @NonNull AppCompatImageView buttonImageAdd) {
    this.root = root;
    this.buttonImageAdd = buttonImageAdd;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static CellSelectMultiImagesNoImagePlusBtnBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CellSelectMultiImagesNoImagePlusBtnBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the call returns the cell root and not parent. Attaching happens
    // below and requires parent to be non-null.
    View root = inflater.inflate(R.layout.cell_select_multi_images_no_image_plus_btn, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CellSelectMultiImagesNoImagePlusBtnBinding bind(@NonNull View rootView) {
    int id;
    // With only one lookup, the block either returns the binding or falls through to the error
    // below with id still set to button_image_add.
    missingId: {
      id = R.id.button_image_add;
      AppCompatImageView buttonImageAdd = ViewBindings.findChildViewById(rootView, id);
      if (buttonImageAdd == null) {
        break missingId;
      }

      return new CellSelectMultiImagesNoImagePlusBtnBinding((ConstraintLayout) rootView,
          buttonImageAdd);
    }
    // getResourceName gives the full package:type/name form, so the message names the missing view
    // rather than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
