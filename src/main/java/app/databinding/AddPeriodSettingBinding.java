/*
 * Binds the fragment_add_period_setting layout, whose root is a FrameLayout, to its next Button
 * and its HeaderView. inflate builds the view tree and passes its root to bind. bind finds both
 * children by id and returns the binding, or throws naming the first id it did not find.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.garrivio.android.R;
import co.garrivio.android.scene.base.HeaderView;

public final class AddPeriodSettingBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootLayout;

  @NonNull
  public final Button buttonNext;

  @NonNull
  public final HeaderView viewHeader;

  private AddPeriodSettingBinding(@NonNull FrameLayout rootLayout, @NonNull Button buttonNext,
      @NonNull HeaderView viewHeader) {
    this.rootLayout = rootLayout;
    this.buttonNext = buttonNext;
    this.viewHeader = viewHeader;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static AddPeriodSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AddPeriodSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand after inflating, so root stays the inflated layout rather than the
    // parent that inflate would return on attach.
    View root = inflater.inflate(R.layout.fragment_add_period_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AddPeriodSettingBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be named in the exception.
    int id;
    // button_next is checked before view_header, so if both are absent the exception names only
    // button_next.
    missingId: {
      id = R.id.button_next;
      Button buttonNext = ViewBindings.findChildViewById(rootView, id);
      if (buttonNext == null) {
        break missingId;
      }

      id = R.id.view_header;
      HeaderView viewHeader = ViewBindings.findChildViewById(rootView, id);
      if (viewHeader == null) {
        break missingId;
      }

      // The cast requires the layout's top element to be a FrameLayout.
      return new AddPeriodSettingBinding((FrameLayout) rootView, buttonNext, viewHeader);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
