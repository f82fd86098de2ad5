/*
 * Binds the layout_select_telecom layout, whose root is an AIMSelectTelecomBottomView. inflate
 * never lets the inflater attach the view. It adds the root to a parent itself when asked, then
 * passes the root to bind. bind looks up nine children by id: a close button, three pairs of
 * buttons each with a Row variant, a FrameLayout and a LinearLayout. It then reuses the root as
 * layoutSelectTelecomBottomView. A missing child stops the lookups and throws a
 * NullPointerException naming that id.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.garrivio.android.R;
import co.garrivio.android.scene.base.view.bottom.AIMSelectTelecomBottomView;

public final class LayoutSelectTelecomBinding implements ViewBinding {
  /**
   * Typed as the custom bottom view, so getRoot returns it without a cast.
   */
  @NonNull
  private final AIMSelectTelecomBottomView rootView;

  @NonNull
  public final Button buttonCloseLayoutTelecom;

  @NonNull
  public final Button buttonKt;

  @NonNull
  public final Button buttonKtRow;

  @NonNull
  public final Button buttonLg;

  @NonNull
  public final Button buttonLgRow;

  @NonNull
  public final Button buttonSkt;

  @NonNull
  public final Button buttonSktRow;

  @NonNull
  public final FrameLayout layoutOutGone;

  @NonNull
  public final LinearLayout layoutSelectTelecom;

  /**
   * Same object as rootView, filled in bind by casting the root rather than by a lookup.
   */
  @NonNull
  public final AIMSelectTelecomBottomView layoutSelectTelecomBottomView;

  private LayoutSelectTelecomBinding(@NonNull AIMSelectTelecomBottomView rootView,
      @NonNull Button buttonCloseLayoutTelecom, @NonNull Button buttonKt,
      @NonNull Button buttonKtRow, @NonNull Button buttonLg, @NonNull Button buttonLgRow,
      @NonNull Button buttonSkt, @NonNull Button buttonSktRow, @NonNull FrameLayout layoutOutGone,
      @NonNull LinearLayout layoutSelectTelecom,
      @NonNull AIMSelectTelecomBottomView layoutSelectTelecomBottomView) {
    this.rootView = rootView;
    this.buttonCloseLayoutTelecom = buttonCloseLayoutTelecom;
    this.buttonKt = buttonKt;
    this.buttonKtRow = buttonKtRow;
    this.buttonLg = buttonLg;
    this.buttonLgRow = buttonLgRow;
    this.buttonSkt = buttonSkt;
    this.buttonSktRow = buttonSktRow;
    this.layoutOutGone = layoutOutGone;
    this.layoutSelectTelecom = layoutSelectTelecom;
    this.layoutSelectTelecomBottomView = layoutSelectTelecomBottomView;
  }

  @Override
  @NonNull
  public AIMSelectTelecomBottomView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSelectTelecomBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false). The view is neither attached nor given layout
    // parameters from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSelectTelecomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so inflate returns the layout's own root, which bind casts.
    // Attaching is done by hand just below.
    View root = inflater.inflate(R.layout.layout_select_telecom, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, or addView throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSelectTelecomBinding bind(@NonNull View rootView) {
    // Each lookup leaves its id in "id" so a missing view can be named in the error.
    int id;
    missingId: {
      id = R.id.button_close_layout_telecom;
      // Lookups run in this order and stop at the first null, so the error names the earliest
      // missing id in the sequence. findChildViewById searches only the root's descendants.
      Button buttonCloseLayoutTelecom = ViewBindings.findChildViewById(rootView, id);
      if (buttonCloseLayoutTelecom == null) {
        break missingId;
      }

      id = R.id.button_kt;
      Button buttonKt = ViewBindings.findChildViewById(rootView, id);
      if (buttonKt == null) {
        break missingId;
      }

      id = R.id.button_kt_row;
      Button buttonKtRow = ViewBindings.findChildViewById(rootView, id);
      if (buttonKtRow == null) {
        break missingId;
      }

      id = R.id.button_lg;
      Button buttonLg = ViewBindings.findChildViewById(rootView, id);
      if (buttonLg == null) {
        break missingId;
      }

      id = R.id.button_lg_row;
      Button buttonLgRow = ViewBindings.findChildViewById(rootView, id);
      if (buttonLgRow == null) {
        break missingId;
      }

      id = R.id.button_skt;
      Button buttonSkt = ViewBindings.findChildViewById(rootView, id);
      if (buttonSkt == null) {
        break missingId;
      }

      id = R.id.button_skt_row;
      Button buttonSktRow = ViewBindings.findChildViewById(rootView, id);
      if (buttonSktRow == null) {
        break missingId;
      }

      id = R.id.layout_out_gone;
      FrameLayout layoutOutGone = ViewBindings.findChildViewById(rootView, id);
      if (layoutOutGone == null) {
        break missingId;
      }

      id = R.id.layout_select_telecom;
      LinearLayout layoutSelectTelecom = ViewBindings.findChildViewById(rootView, id);
      if (layoutSelectTelecom == null) {
        break missingId;
      }

      // The cast comes after all nine lookups. A missing child is therefore reported before a root
      // of the wrong type could raise ClassCastException.
      AIMSelectTelecomBottomView layoutSelectTelecomBottomView = (AIMSelectTelecomBottomView) rootView;

      // rootView and layoutSelectTelecomBottomView receive the same object.
      return new LayoutSelectTelecomBinding((AIMSelectTelecomBottomView) rootView,
          buttonCloseLayoutTelecom, buttonKt, buttonKtRow, buttonLg, buttonLgRow, buttonSkt,
          buttonSktRow, layoutOutGone, layoutSelectTelecom, layoutSelectTelecomBottomView);
    }
    // id holds the id of the missing view. For example, if only layout_out_gone is absent, the
    // seven lookups before it pass and the message names layout_out_gone.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws instead of returning null, so every binding this method returns has all ten view
    // fields set.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
