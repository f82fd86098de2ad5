/*
 * Holds the two children of the fragment_pension_webview layout, a WebView and a HeaderView, under
 * a FrameLayout root. inflate builds the view tree and hands its root to bind. bind finds each
 * child by id and either returns the binding or throws, naming the first missing id.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.garrivio.android.R;
import co.garrivio.android.scene.base.HeaderView;

public final class PensionWebviewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootLayout;

  @NonNull
  public final WebView pensionWebview;

  @NonNull
  public final HeaderView viewHeader;

  private PensionWebviewBinding(@NonNull FrameLayout rootLayout, @NonNull WebView pensionWebview,
      @NonNull HeaderView viewHeader) {
    this.rootLayout = rootLayout;
    this.pensionWebview = pensionWebview;
    this.viewHeader = viewHeader;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static PensionWebviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PensionWebviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaches by hand below instead of through inflate, so root is always the inflated
    // FrameLayout rather than the parent.
    View root = inflater.inflate(R.layout.fragment_pension_webview, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PensionWebviewBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be named in the exception.
    int id;
    // pension_webview is checked first, so when both views are missing the exception names
    // pension_webview; any break leaves id set to the failed lookup.
    missingId: {
      id = R.id.pension_webview;
      WebView pensionWebview = ViewBindings.findChildViewById(rootView, id);
      if (pensionWebview == null) {
        break missingId;
      }

      id = R.id.view_header;
      HeaderView viewHeader = ViewBindings.findChildViewById(rootView, id);
      if (viewHeader == null) {
        break missingId;
      }

      // The cast requires the layout's top element to be a FrameLayout.
      return new PensionWebviewBinding((FrameLayout) rootView, pensionWebview, viewHeader);
    }
    // Resolves the numeric id to its resource name for the message; an id the resources do not
    // know raises Resources.NotFoundException here instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
