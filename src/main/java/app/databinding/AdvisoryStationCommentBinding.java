/*
 * View binding for a cell layout whose root is a LinearLayout holding two text views. inflate
 * creates the view detached, attaches it by hand if asked, and then passes it to bind. bind looks
 * up both children by id and builds the binding only when both are found; a missing child ends in
 * a NullPointerException that names its resource.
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

public final class AdvisoryStationCommentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView textAssetAdvisoryStationComment;

  @NonNull
  public final TextView textAssetCharacteristic;

  private AdvisoryStationCommentBinding(@NonNull LinearLayout rootView,
      @NonNull TextView textAssetAdvisoryStationComment,
      @NonNull TextView textAssetCharacteristic) {
    this.rootView = rootView;
    this.textAssetAdvisoryStationComment = textAssetAdvisoryStationComment;
    this.textAssetCharacteristic = textAssetCharacteristic;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdvisoryStationCommentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdvisoryStationCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed to false so that the returned view is the cell root rather than the
    // parent. Attaching is then done by hand, and a null parent with attachToParent true throws
    // from addView.
    View root = inflater.inflate(R.layout.cell_advisory_station_comment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdvisoryStationCommentBinding bind(@NonNull View rootView) {
    // Stops at the first required child view that is missing and reports its id.
    int id;
    // In this labelled block, each failed lookup breaks out while id still holds the id it
    // searched for. For example, if the comment text is found but the characteristic text is not,
    // id is text_asset_characteristic and the message names that view.
    missingId: {
      id = R.id.text_asset_advisory_station_comment;
      TextView textAssetAdvisoryStationComment = ViewBindings.findChildViewById(rootView, id);
      if (textAssetAdvisoryStationComment == null) {
        break missingId;
      }

      id = R.id.text_asset_characteristic;
      TextView textAssetCharacteristic = ViewBindings.findChildViewById(rootView, id);
      if (textAssetCharacteristic == null) {
        break missingId;
      }

      // The root is cast to LinearLayout here, so a root of any other type throws
      // ClassCastException even when both children were found.
      return new AdvisoryStationCommentBinding((LinearLayout) rootView,
          textAssetAdvisoryStationComment, textAssetCharacteristic);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
