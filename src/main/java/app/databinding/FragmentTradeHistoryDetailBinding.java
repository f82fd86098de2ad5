/*
 * Holds typed references to the views of the fragment_trade_histroy_detail layout, whose root is a
 * FrameLayout. Every inflate overload ends in bind, which looks up the required children by ID in
 * a fixed order. It either returns the complete binding or throws a NullPointerException naming
 * the first ID it could not find. layoutPortfolioDetail is not looked up: it is the root view
 * itself, so it and getRoot return the same object.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.garrivio.android.R;
import co.garrivio.android.scene.base.HeaderView;
import co.garrivio.android.scene.base.view.observable.ObservableListView;

public final class FragmentTradeHistoryDetailBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout layoutDataHeader;

  @NonNull
  public final LinearLayout layoutHaveNotData;

  /**
   * Same object as rootView; see bind.
   */
  @NonNull
  public final FrameLayout layoutPortfolioDetail;

  @NonNull
  public final ObservableListView listViewHistoryDetail;

  @NonNull
  public final TextView textDetailTitle;

  @NonNull
  public final TextView textMoney;

  @NonNull
  public final TextView textPeriod;

  @NonNull
  public final HeaderView viewHeader;

  private FragmentTradeHistoryDetailBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout layoutDataHeader, @NonNull LinearLayout layoutHaveNotData,
      @NonNull FrameLayout layoutPortfolioDetail,
      @NonNull ObservableListView listViewHistoryDetail, @NonNull TextView textDetailTitle,
      @NonNull TextView textMoney, @NonNull TextView textPeriod, @NonNull HeaderView viewHeader) {
    this.rootView = rootView;
    this.layoutDataHeader = layoutDataHeader;
    this.layoutHaveNotData = layoutHaveNotData;
    this.layoutPortfolioDetail = layoutPortfolioDetail;
    this.listViewHistoryDetail = listViewHistoryDetail;
    this.textDetailTitle = textDetailTitle;
    this.textMoney = textMoney;
    this.textPeriod = textPeriod;
    this.viewHeader = viewHeader;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTradeHistoryDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTradeHistoryDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is given only for layout params; attaching is done below, so attachToParent true
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_trade_histroy_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTradeHistoryDetailBinding bind(@NonNull View rootView) {
    int id;
    // id is assigned before each lookup so the exception below can name the view that was missing.
    missingId: {
      id = R.id.layout_data_header;
      LinearLayout layoutDataHeader = ViewBindings.findChildViewById(rootView, id);
      if (layoutDataHeader == null) {
        break missingId;
      }

      id = R.id.layout_have_not_data;
      LinearLayout layoutHaveNotData = ViewBindings.findChildViewById(rootView, id);
      if (layoutHaveNotData == null) {
        break missingId;
      }

      // No lookup here: the root itself is this view, so it can never be missing. The cast throws
      // ClassCastException if the root is not a FrameLayout.
      FrameLayout layoutPortfolioDetail = (FrameLayout) rootView;

      id = R.id.list_view_history_detail;
      ObservableListView listViewHistoryDetail = ViewBindings.findChildViewById(rootView, id);
      if (listViewHistoryDetail == null) {
        break missingId;
      }

      id = R.id.text_detail_title;
      TextView textDetailTitle = ViewBindings.findChildViewById(rootView, id);
      if (textDetailTitle == null) {
        break missingId;
      }

      id = R.id.text_money;
      TextView textMoney = ViewBindings.findChildViewById(rootView, id);
      if (textMoney == null) {
        break missingId;
      }

      id = R.id.text_period;
      TextView textPeriod = ViewBindings.findChildViewById(rootView, id);
      if (textPeriod == null) {
        break missingId;
      }

      id = R.id.view_header;
      // findChildViewById is typed by the assignment, so a view with this ID that is not a
      // HeaderView fails the implicit cast.
      HeaderView viewHeader = ViewBindings.findChildViewById(rootView, id);
      if (viewHeader == null) {
        break missingId;
      }

      return new FragmentTradeHistoryDetailBinding((FrameLayout) rootView, layoutDataHeader,
          layoutHaveNotData, layoutPortfolioDetail, listViewHistoryDetail, textDetailTitle,
          textMoney, textPeriod, viewHeader);
    }
    // Reached only through a break. getResourceName turns the int ID into its full resource name
    // for the message; for example, a missing text_money is reported by that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
