/*
 * Holds view-binding references for cell_trade_history: a LinearLayout root plus six required
 * children. The children are an arrow image, two nested LinearLayouts, a month text view, a sum
 * text view and a plain View bar. inflate creates the tree and hands it to bind. bind fetches each
 * child by id in a fixed order and builds the holder only when all six are present.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import co.garrivio.android.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class CellTradeHistoryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView buttonArrow;

  @NonNull
  public final LinearLayout layoutHistoryCell;

  @NonNull
  public final LinearLayout layoutSubCell;

  @NonNull
  public final TextView textHistoryMonth;

  @NonNull
  public final TextView textSumAmount;

  @NonNull
  public final View topBar;

  /**
   * The constructor is private, so only bind creates instances, after every lookup has succeeded.
   */
  private CellTradeHistoryBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView buttonArrow, @NonNull LinearLayout layoutHistoryCell,
      @NonNull LinearLayout layoutSubCell, @NonNull TextView textHistoryMonth,
      @NonNull TextView textSumAmount, @NonNull View topBar) {
    this.rootView = rootView;
    this.buttonArrow = buttonArrow;
    this.layoutHistoryCell = layoutHistoryCell;
    this.layoutSubCell = layoutSubCell;
    this.textHistoryMonth = textHistoryMonth;
    this.textSumAmount = textSumAmount;
    this.topBar = topBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CellTradeHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CellTradeHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation is unattached so that parent can still provide layout parameters. With
    // attachToParent true and a null parent, addView throws NullPointerException.
    View root = inflater.inflate(R.layout.cell_trade_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CellTradeHistoryBinding bind(@NonNull View rootView) {
    // A failed lookup leaves the block with the id of the missing view.
    int id;
    // The lookups run in field order, so when several views are missing the first one in this
    // order is reported. For example, if both layout_sub_cell and top_bar are absent, id still
    // equals R.id.layout_sub_cell when the block is left.
    missingId: {
      id = R.id.button_arrow;
      ImageView buttonArrow = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (buttonArrow == null) {
        break missingId;
      }

      id = R.id.layout_history_cell;
      LinearLayout layoutHistoryCell = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutHistoryCell == null) {
        break missingId;
      }

      id = R.id.layout_sub_cell;
      LinearLayout layoutSubCell = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutSubCell == null) {
        break missingId;
      }

      id = R.id.text_history_month;
      TextView textHistoryMonth = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textHistoryMonth == null) {
        break missingId;
      }

      id = R.id.text_sum_amount;
      TextView textSumAmount = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textSumAmount == null) {
        break missingId;
      }

      id = R.id.top_bar;
      // topBar is not cast, so a view of any type with this id is accepted.
      View topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      // rootView is cast to LinearLayout, which throws ClassCastException for any other root type.
      return new CellTradeHistoryBinding((LinearLayout) rootView, buttonArrow, layoutHistoryCell,
          layoutSubCell, textHistoryMonth, textSumAmount, topBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The missing view is reported as a NullPointerException whose message carries the resource
    // name of the absent id.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
