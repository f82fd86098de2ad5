/*
 * View binding for the fragment_portfolio_cash_detail layout that holds direct references to its
 * buttons, chart, text views and containers, plus a nested AdvisoryStationCommentBinding for an
 * included cell. The inflate overloads inflate the layout and funnel into bind, which looks up
 * every required child by id in a fixed sequence and builds the binding only when all of them are
 * present. When a lookup returns null, bind stops at that id and throws a NullPointerException
 * naming the missing resource. A layout edit that drops or renames an id therefore fails the first
 * time bind runs, instead of leaving a null field.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.garrivio.android.R;
import co.garrivio.android.scene.base.HeaderView;
import co.garrivio.android.scene.base.view.observable.ObservableScrollView;
import co.garrivio.android.scene.linechart.SparkView;

public final class FragmentPortfolioCashDetailBinding implements ViewBinding {
  /**
   * Root of the inflated layout, returned by getRoot; the same object is also exposed as
   * layoutPortfolioDetail.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button button12month;

  @NonNull
  public final Button button3month;

  @NonNull
  public final Button button6month;

  /**
   * Held as a nested binding rather than a View, so callers reach the included cell's children
   * through that binding's own fields.
   */
  @NonNull
  public final AdvisoryStationCommentBinding cellAdvisoryStationComment;

  @NonNull
  public final LinearLayout layoutButtons;

  @NonNull
  public final FrameLayout layoutGraphColumnLine;

  @NonNull
  public final FrameLayout layoutGraphLine;

  /**
   * bind assigns the root view itself here instead of looking it up, so this field and getRoot()
   * are one object.
   */
  @NonNull
  public final FrameLayout layoutPortfolioDetail;

  @NonNull
  public final ObservableScrollView scrollView;

  @NonNull
  public final TextView textCurrentUsd;

  @NonNull
  public final TextView textCurrentUsdTitle;

  @NonNull
  public final TextView textNowUsd;

  @NonNull
  public final SparkView viewChart;

  @NonNull
  public final HeaderView viewHeader;

  @NonNull
  public final View viewUnderScrollHeader;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   */
  private FragmentPortfolioCashDetailBinding(@NonNull FrameLayout rootView,
      @NonNull Button button12month, @NonNull Button button3month, @NonNull Button button6month,
      @NonNull AdvisoryStationCommentBinding cellAdvisoryStationComment,
      @NonNull LinearLayout layoutButtons, @NonNull FrameLayout layoutGraphColumnLine,
      @NonNull FrameLayout layoutGraphLine, @NonNull FrameLayout layoutPortfolioDetail,
      @NonNull ObservableScrollView scrollView, @NonNull TextView textCurrentUsd,
      @NonNull TextView textCurrentUsdTitle, @NonNull TextView textNowUsd,
      @NonNull SparkView viewChart, @NonNull HeaderView viewHeader,
      @NonNull View viewUnderScrollHeader) {
    this.rootView = rootView;
    this.button12month = button12month;
    this.button3month = button3month;
    this.button6month = button6month;
    this.cellAdvisoryStationComment = cellAdvisoryStationComment;
    this.layoutButtons = layoutButtons;
    this.layoutGraphColumnLine = layoutGraphColumnLine;
    this.layoutGraphLine = layoutGraphLine;
    this.layoutPortfolioDetail = layoutPortfolioDetail;
    this.scrollView = scrollView;
    this.textCurrentUsd = textCurrentUsd;
    this.textCurrentUsdTitle = textCurrentUsdTitle;
    this.textNowUsd = textNowUsd;
    this.viewChart = viewChart;
    this.viewHeader = viewHeader;
    this.viewUnderScrollHeader = viewUnderScrollHeader;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPortfolioCashDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach; the caller must place getRoot() into its container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPortfolioCashDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching, so the returned view is the layout
    // root rather than the parent; parent still supplies layout parameters.
    View root = inflater.inflate(R.layout.fragment_portfolio_cash_detail, parent, false);
    if (attachToParent) {
      // attachToParent true requires a non-null parent, because addView is called on it directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPortfolioCashDetailBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its ID, which is reported below.
    int id;
    // Each lookup first stores its id in id, so the check that breaks out leaves that id for the
    // error message; if text_now_usd is absent, id holds R.id.text_now_usd when control reaches
    // the throw.
    missingId: {
      id = R.id.button_12month;
      // findChildViewById searches the children of rootView; the assignment fixes the expected
      // type, so a view of another class under this id gives a ClassCastException rather than a
      // missing-id error.
      Button button12month = ViewBindings.findChildViewById(rootView, id);
      if (button12month == null) {
        break missingId;
      }

      id = R.id.button_3month;
      Button button3month = ViewBindings.findChildViewById(rootView, id);
      if (button3month == null) {
        break missingId;
      }

      id = R.id.button_6month;
      Button button6month = ViewBindings.findChildViewById(rootView, id);
      if (button6month == null) {
        break missingId;
      }

      id = R.id.cell_advisory_station_comment;
      View cellAdvisoryStationComment = ViewBindings.findChildViewById(rootView, id);
      if (cellAdvisoryStationComment == null) {
        break missingId;
      }
      // The included cell's own children are resolved by AdvisoryStationCommentBinding.bind,
      // not by this method. Only the include's root is checked here.
      AdvisoryStationCommentBinding binding_cellAdvisoryStationComment = AdvisoryStationCommentBinding.bind(cellAdvisoryStationComment);

      id = R.id.layout_buttons;
      LinearLayout layoutButtons = ViewBindings.findChildViewById(rootView, id);
      if (layoutButtons == null) {
        break missingId;
      }

      id = R.id.layout_graph_column_line;
      FrameLayout layoutGraphColumnLine = ViewBindings.findChildViewById(rootView, id);
      if (layoutGraphColumnLine == null) {
        break missingId;
      }

      id = R.id.layout_graph_line;
      FrameLayout layoutGraphLine = ViewBindings.findChildViewById(rootView, id);
      if (layoutGraphLine == null) {
        break missingId;
      }

      // No lookup happens here: the root is cast to FrameLayout, so a root of any other type
      // throws ClassCastException at this line.
      FrameLayout layoutPortfolioDetail = (FrameLayout) rootView;

      id = R.id.scroll_view;
      ObservableScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.text_current_usd;
      TextView textCurrentUsd = ViewBindings.findChildViewById(rootView, id);
      if (textCurrentUsd == null) {
        break missingId;
      }

      id = R.id.text_current_usd_title;
      TextView textCurrentUsdTitle = ViewBindings.findChildViewById(rootView, id);
      if (textCurrentUsdTitle == null) {
        break missingId;
      }

      id = R.id.text_now_usd;
      TextView textNowUsd = ViewBindings.findChildViewById(rootView, id);
      if (textNowUsd == null) {
        break missingId;
      }

      id = R.id.view_chart;
      SparkView viewChart = ViewBindings.findChildViewById(rootView, id);
      if (viewChart == null) {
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

      // Every reference passed here is non-null, and the root is cast once more for the rootView
      // field.
      return new FragmentPortfolioCashDetailBinding((FrameLayout) rootView, button12month,
          button3month, button6month, binding_cellAdvisoryStationComment, layoutButtons,
          layoutGraphColumnLine, layoutGraphLine, layoutPortfolioDetail, scrollView,
          textCurrentUsd, textCurrentUsdTitle, textNowUsd, viewChart, viewHeader,
          viewUnderScrollHeader);
    }
    // This line is reached only through a break, so id is the first required view found missing;
    // getResourceName turns it into a readable resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
