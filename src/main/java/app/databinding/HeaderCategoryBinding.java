/*
 * Gives typed access to the views of the category header layout, whose root is a LinearLayout.
 * inflate always inflates without attaching, adds the root to the parent itself when asked, and
 * hands the root to bind. bind looks up seven required child views in a fixed order and builds the
 * binding only if every one is found. At the first missing view it throws a NullPointerException
 * that names that view's resource.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.garrivio.android.R;

public final class HeaderCategoryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout layoutEmptySupportStatus;

  @NonNull
  public final LinearLayout layoutSupportStatus;

  @NonNull
  public final TextView textCurrentSupportStatus;

  @NonNull
  public final TextView textEmptyCurrentSupportStatus;

  @NonNull
  public final TextView textHeaderDetail;

  @NonNull
  public final TextView textHeaderTitle;

  @NonNull
  public final View viewDummy;

  private HeaderCategoryBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout layoutEmptySupportStatus, @NonNull LinearLayout layoutSupportStatus,
      @NonNull TextView textCurrentSupportStatus, @NonNull TextView textEmptyCurrentSupportStatus,
      @NonNull TextView textHeaderDetail, @NonNull TextView textHeaderTitle,
      @NonNull View viewDummy) {
    // Only stores references, since bind has already checked that none of them is null.
    this.rootView = rootView;
    this.layoutEmptySupportStatus = layoutEmptySupportStatus;
    this.layoutSupportStatus = layoutSupportStatus;
    this.textCurrentSupportStatus = textCurrentSupportStatus;
    this.textEmptyCurrentSupportStatus = textEmptyCurrentSupportStatus;
    this.textHeaderDetail = textHeaderDetail;
    this.textHeaderTitle = textHeaderTitle;
    this.viewDummy = viewDummy;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the LinearLayout that was passed to bind.
    return rootView;
  }

  @NonNull
  public static HeaderCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a parent and is returned unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HeaderCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the root take the parent's layout params without being added
    // yet. When attachToParent is true, parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.header_category, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HeaderCategoryBinding bind(@NonNull View rootView) {
    // id holds the view that was looked up last, so a missing one can be named
    int id;
    // Any failed lookup jumps past the return to the throw below.
    missingId: {
      id = R.id.layout_empty_support_status;
      LinearLayout layoutEmptySupportStatus = ViewBindings.findChildViewById(rootView, id);
      if (layoutEmptySupportStatus == null) {
        break missingId;
      }

      id = R.id.layout_support_status;
      LinearLayout layoutSupportStatus = ViewBindings.findChildViewById(rootView, id);
      if (layoutSupportStatus == null) {
        break missingId;
      }

      id = R.id.text_current_support_status;
      TextView textCurrentSupportStatus = ViewBindings.findChildViewById(rootView, id);
      if (textCurrentSupportStatus == null) {
        break missingId;
      }

      id = R.id.text_empty_current_support_status;
      TextView textEmptyCurrentSupportStatus = ViewBindings.findChildViewById(rootView, id);
      if (textEmptyCurrentSupportStatus == null) {
        break missingId;
      }

      id = R.id.text_header_detail;
      TextView textHeaderDetail = ViewBindings.findChildViewById(rootView, id);
      if (textHeaderDetail == null) {
        break missingId;
      }

      id = R.id.text_header_title;
      TextView textHeaderTitle = ViewBindings.findChildViewById(rootView, id);
      if (textHeaderTitle == null) {
        break missingId;
      }

      id = R.id.view_dummy;
      View viewDummy = ViewBindings.findChildViewById(rootView, id);
      if (viewDummy == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout; any other root type throws
      // ClassCastException.
      return new HeaderCategoryBinding((LinearLayout) rootView, layoutEmptySupportStatus,
          layoutSupportStatus, textCurrentSupportStatus, textEmptyCurrentSupportStatus,
          textHeaderDetail, textHeaderTitle, viewDummy);
    }
    // getResourceName turns the numeric id into its package:type/entry name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
