/*
 * Holds typed references to the views of a guide screen with two parallel sections, detail and
 * main. Each section has a button, a FrameLayout container, a header, an image and a scroll view.
 * inflate builds the layout, optionally adds it to a parent and passes the root to bind. bind
 * makes ten lookups, detail section first, and throws on the first missing id, so a returned
 * binding never holds a null view.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.garrivio.android.R;
import co.garrivio.android.scene.base.HeaderView;
import co.garrivio.android.scene.base.view.observable.ObservableScrollView;

public final class FragmentAimGuideBinding implements ViewBinding {
  /**
   * Returned by getRoot; the cast in bind is what requires the root to be a FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button detailBtn;

  @NonNull
  public final FrameLayout detailContainer;

  @NonNull
  public final HeaderView detailHeader;

  @NonNull
  public final ImageView detailImg;

  @NonNull
  public final ObservableScrollView detailScroll;

  @NonNull
  public final Button mainBtn;

  @NonNull
  public final FrameLayout mainContainer;

  @NonNull
  public final HeaderView mainHeader;

  @NonNull
  public final ImageView mainImg;

  @NonNull
  public final ObservableScrollView mainScroll;

  private FragmentAimGuideBinding(@NonNull FrameLayout rootView, @NonNull Button detailBtn,
      @NonNull FrameLayout detailContainer, @NonNull HeaderView detailHeader,
      @NonNull ImageView detailImg, @NonNull ObservableScrollView detailScroll,
      @NonNull Button mainBtn, @NonNull FrameLayout mainContainer, @NonNull HeaderView mainHeader,
      @NonNull ImageView mainImg, @NonNull ObservableScrollView mainScroll) {
    this.rootView = rootView;
    this.detailBtn = detailBtn;
    this.detailContainer = detailContainer;
    this.detailHeader = detailHeader;
    this.detailImg = detailImg;
    this.detailScroll = detailScroll;
    this.mainBtn = mainBtn;
    this.mainContainer = mainContainer;
    this.mainHeader = mainHeader;
    this.mainImg = mainImg;
    this.mainScroll = mainScroll;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAimGuideBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so no container layout params reach the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAimGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the inflater returns the new root itself, which bind needs;
    // attaching is handled below.
    View root = inflater.inflate(R.layout.fragment_aim_guide, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null, or addView throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAimGuideBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the lookup in progress, so when a view is absent it still names that view as
    // control leaves the block.
    missingId: {
      id = R.id.detail_btn;
      Button detailBtn = ViewBindings.findChildViewById(rootView, id);
      if (detailBtn == null) {
        // Any null lookup ends the block early; the remaining lookups are skipped, and the last id
        // set is the one that is reported.
        break missingId;
      }

      id = R.id.detail_container;
      FrameLayout detailContainer = ViewBindings.findChildViewById(rootView, id);
      if (detailContainer == null) {
        break missingId;
      }

      id = R.id.detail_header;
      HeaderView detailHeader = ViewBindings.findChildViewById(rootView, id);
      if (detailHeader == null) {
        break missingId;
      }

      id = R.id.detail_img;
      ImageView detailImg = ViewBindings.findChildViewById(rootView, id);
      if (detailImg == null) {
        break missingId;
      }

      id = R.id.detail_scroll;
      ObservableScrollView detailScroll = ViewBindings.findChildViewById(rootView, id);
      if (detailScroll == null) {
        break missingId;
      }

      id = R.id.main_btn;
      Button mainBtn = ViewBindings.findChildViewById(rootView, id);
      if (mainBtn == null) {
        break missingId;
      }

      id = R.id.main_container;
      FrameLayout mainContainer = ViewBindings.findChildViewById(rootView, id);
      if (mainContainer == null) {
        break missingId;
      }

      id = R.id.main_header;
      HeaderView mainHeader = ViewBindings.findChildViewById(rootView, id);
      if (mainHeader == null) {
        break missingId;
      }

      id = R.id.main_img;
      ImageView mainImg = ViewBindings.findChildViewById(rootView, id);
      if (mainImg == null) {
        break missingId;
      }

      id = R.id.main_scroll;
      ObservableScrollView mainScroll = ViewBindings.findChildViewById(rootView, id);
      if (mainScroll == null) {
        break missingId;
      }

      // Only reached after all ten views were found; a root that is not a FrameLayout fails this
      // cast with ClassCastException.
      return new FragmentAimGuideBinding((FrameLayout) rootView, detailBtn, detailContainer,
          detailHeader, detailImg, detailScroll, mainBtn, mainContainer, mainHeader, mainImg,
          mainScroll);
    }
    // Converts the missing id into its full resource name for the message. For example, if every
    // detail view is found but main_btn is not, the message names main_btn.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
