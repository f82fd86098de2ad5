/*
 * View binding for fragment_pension_dictionary_explanation, whose FrameLayout root holds a next
 * button, a scroll view, a title text and a header. inflate creates the view detached, attaches it
 * by hand when asked, and hands it to bind. bind looks up the four children in a fixed order and
 * returns a binding only when all are found; the first missing one raises a NullPointerException
 * that names its resource.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.garrivio.android.R;
import co.garrivio.android.scene.base.HeaderView;
import co.garrivio.android.scene.base.view.observable.ObservableScrollView;

public final class PensionDictionaryExplanationBinding implements ViewBinding {
  /**
   * The only assignment passes the root that bind has already cast to FrameLayout.
   */
  private final FrameLayout rootView;

  @NonNull
  public final Button buttonNext;

  @NonNull
  public final ObservableScrollView scrollView;

  @NonNull
  public final TextView textMainTitle;

  @NonNull
  public final HeaderView viewHeader;

  private PensionDictionaryExplanationBinding(@NonNull FrameLayout rootView,
      @NonNull Button buttonNext, @NonNull ObservableScrollView scrollView,
      @NonNull TextView textMainTitle, @NonNull HeaderView viewHeader) {
    this.rootView = rootView;
    this.buttonNext = buttonNext;
    this.scrollView = scrollView;
    this.textMainTitle = textMainTitle;
    this.viewHeader = viewHeader;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PensionDictionaryExplanationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PensionDictionaryExplanationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed to false so that root is this layout itself; a null parent with
    // attachToParent true throws from addView.
    View root = inflater.inflate(R.layout.fragment_pension_dictionary_explanation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PensionDictionaryExplanationBinding bind(@NonNull View rootView) {
    // Stops at the first required child view that is missing and reports its id.
    int id;
    // Lookups run in the order button_next, scroll_view, text_main_title, view_header. If both
    // scroll_view and view_header are missing, the error names scroll_view because it is checked
    // first.
    missingId: {
      id = R.id.button_next;
      Button buttonNext = ViewBindings.findChildViewById(rootView, id);
      if (buttonNext == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      ObservableScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.text_main_title;
      TextView textMainTitle = ViewBindings.findChildViewById(rootView, id);
      if (textMainTitle == null) {
        break missingId;
      }

      id = R.id.view_header;
      HeaderView viewHeader = ViewBindings.findChildViewById(rootView, id);
      if (viewHeader == null) {
        break missingId;
      }

      // The cast requires the root to be a FrameLayout; any other root throws ClassCastException
      // even when all four children exist.
      return new PensionDictionaryExplanationBinding((FrameLayout) rootView, buttonNext, scrollView,
          textMainTitle, viewHeader);
    }
    // getResourceName turns the failing id into its package:type/entry name, which makes the
    // message readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
