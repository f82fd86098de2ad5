/*
 * View binding for the header_trader_history layout. It holds the root LinearLayout and three text
 * views (title, money and period), so callers can set their text without findViewById. inflate
 * builds the views and hands them to bind. bind resolves the three ids in order and throws a
 * NullPointerException naming the first one missing.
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

public final class HeaderTraderHistoryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final TextView textDetailTitle;

  @NonNull
  public final TextView textMoney;

  @NonNull
  public final TextView textPeriod;

  private HeaderTraderHistoryBinding(@NonNull LinearLayout root,
      @NonNull TextView textDetailTitle, @NonNull TextView textMoney,
      @NonNull TextView textPeriod) {
    this.root = root;
    this.textDetailTitle = textDetailTitle;
    this.textMoney = textMoney;
    this.textPeriod = textPeriod;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static HeaderTraderHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HeaderTraderHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false keeps layout params from parent but returns the
    // header root itself. Attaching is done by hand below and needs a non-null parent.
    View root = inflater.inflate(R.layout.header_trader_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HeaderTraderHistoryBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run title, money, then period, and id is updated before each one, so a break leaves
    // it naming the failed id. For example, a missing text_money is reported even if text_period
    // is also absent.
    missingId: {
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

      // The root must be a LinearLayout, otherwise this cast throws ClassCastException.
      return new HeaderTraderHistoryBinding((LinearLayout) rootView, textDetailTitle, textMoney,
          textPeriod);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
