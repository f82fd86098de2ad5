/*
 * View binding for fragment_portfolio_detail that holds its ETF info text view, list view, header
 * and spacer view. inflate feeds into bind, which looks up each required child in order and throws
 * a NullPointerException naming the first id it cannot find. Otherwise bind returns a binding with
 * every reference set.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.garrivio.android.R;
import co.garrivio.android.scene.base.HeaderView;
import co.garrivio.android.scene.base.view.observable.ObservableListView;

public final class FragmentPortfolioDetailBinding implements ViewBinding {
  /**
   * bind uses the root for both fields, so this is also returned as layoutPortfolioDetail.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Typed as TextView, so the layout's button_info_etf must be a TextView or a subclass of it for
   * the assignment in bind to succeed.
   */
  @NonNull
  public final TextView buttonInfoEtf;

  @NonNull
  public final FrameLayout layoutPortfolioDetail;

  @NonNull
  public final ObservableListView listViewPortfolioDetail;

  @NonNull
  public final HeaderView viewHeader;

  @NonNull
  public final View viewUnderScrollHeader;

  private FragmentPortfolioDetailBinding(@NonNull FrameLayout rootView,
      @NonNull TextView buttonInfoEtf, @NonNull FrameLayout layoutPortfolioDetail,
      @NonNull ObservableListView listViewPortfolioDetail, @NonNull HeaderView viewHeader,
      @NonNull View viewUnderScrollHeader) {
    this.rootView = rootView;
    this.buttonInfoEtf = buttonInfoEtf;
    this.layoutPortfolioDetail = layoutPortfolioDetail;
    this.listViewPortfolioDetail = listViewPortfolioDetail;
    this.viewHeader = viewHeader;
    this.viewUnderScrollHeader = viewUnderScrollHeader;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPortfolioDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent; the caller attaches getRoot().
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPortfolioDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here; attaching happens separately below, so bind receives the
    // layout root.
    View root = inflater.inflate(R.layout.fragment_portfolio_detail, parent, false);
    if (attachToParent) {
      // A non-null parent is needed whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPortfolioDetailBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its ID, which is reported below.
    int id;
    // The order of checks decides which id is reported when several are missing: button_info_etf
    // first, then the list, the header and the spacer.
    missingId: {
      id = R.id.button_info_etf;
      TextView buttonInfoEtf = ViewBindings.findChildViewById(rootView, id);
      if (buttonInfoEtf == null) {
        break missingId;
      }

      // The root is reused rather than looked up; a root that is not a FrameLayout throws
      // ClassCastException here.
      FrameLayout layoutPortfolioDetail = (FrameLayout) rootView;

      id = R.id.list_view_portfolio_detail;
      ObservableListView listViewPortfolioDetail = ViewBindings.findChildViewById(rootView, id);
      if (listViewPortfolioDetail == null) {
        break missingId;
      }

      id = R.id.view_header;
      HeaderView viewHeader = ViewBindings.findChildViewById(rootView, id);
      if (viewHeader == null) {
        break missingId;
      }

      id = R.id.view_under_scroll_header;
      View viewUnderScrollHeader = ViewBindings.findChildViewById(rootView, id);
      if (viewUnderScrollHeader == null) {
        break missingId;
      }

      return new FragmentPortfolioDetailBinding((FrameLayout) rootView, buttonInfoEtf,
          layoutPortfolioDetail, listViewPortfolioDetail, viewHeader, viewUnderScrollHeader);
    }
    // id still holds the value set just before the check that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
