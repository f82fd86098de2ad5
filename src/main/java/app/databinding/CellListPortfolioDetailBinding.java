/*
 * Holds typed references to the views of the cell_list_portfolio_detail layout, whose root is a
 * LinearLayout. Callers either inflate the layout through one of the two inflate methods or pass
 * an already inflated view to bind. Both paths end in bind, which looks up ten child views by id
 * in a fixed order. It then either builds the holder or throws an exception naming the first id it
 * could not find. The fields are final and set once, so each keeps pointing at the view found at
 * bind time.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.garrivio.android.R;

public final class CellListPortfolioDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView imageLogo;

  @NonNull
  public final AppCompatImageView imageUpDown;

  @NonNull
  public final LinearLayout layoutDetail;

  @NonNull
  public final TextView portfolioDetailValue;

  @NonNull
  public final TextView textDailyReturn;

  @NonNull
  public final TextView textLeft;

  @NonNull
  public final TextView textPortfolioDetailTitle;

  @NonNull
  public final TextView textRight;

  @NonNull
  public final TextView textSubMessage;

  @NonNull
  public final View viewLine;

  private CellListPortfolioDetailBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView imageLogo, @NonNull AppCompatImageView imageUpDown,
      @NonNull LinearLayout layoutDetail, @NonNull TextView portfolioDetailValue,
      @NonNull TextView textDailyReturn, @NonNull TextView textLeft,
      @NonNull TextView textPortfolioDetailTitle, @NonNull TextView textRight,
      @NonNull TextView textSubMessage, @NonNull View viewLine) {
    this.rootView = rootView;
    this.imageLogo = imageLogo;
    this.imageUpDown = imageUpDown;
    this.layoutDetail = layoutDetail;
    this.portfolioDetailValue = portfolioDetailValue;
    this.textDailyReturn = textDailyReturn;
    this.textLeft = textLeft;
    this.textPortfolioDetailTitle = textPortfolioDetailTitle;
    this.textRight = textRight;
    this.textSubMessage = textSubMessage;
    this.viewLine = viewLine;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the same LinearLayout that was given to bind, so callers can add it to a parent or
    // use it as content.
    return rootView;
  }

  @NonNull
  public static CellListPortfolioDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's XML layout parameters are not resolved against any
    // container and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CellListPortfolioDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the root's layout parameters are built for it, but attaching is
    // deferred so inflate returns the root itself rather than the parent. If attachToParent is
    // true, parent must not be null or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.cell_list_portfolio_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Reached in both branches, so an attached and an unattached root get the same lookup and the
    // same failure on a missing view.
    return bind(root);
  }

  @NonNull
  public static CellListPortfolioDetailBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.image_logo;
      // Looks for the id below rootView; a null result means the layout lacks that view.
      AppCompatImageView imageLogo = ViewBindings.findChildViewById(rootView, id);
      if (imageLogo == null) {
        break missingId;
      }

      id = R.id.image_up_down;
      AppCompatImageView imageUpDown = ViewBindings.findChildViewById(rootView, id);
      if (imageUpDown == null) {
        break missingId;
      }

      id = R.id.layout_detail;
      LinearLayout layoutDetail = ViewBindings.findChildViewById(rootView, id);
      if (layoutDetail == null) {
        break missingId;
      }

      id = R.id.portfolio_detail_value;
      TextView portfolioDetailValue = ViewBindings.findChildViewById(rootView, id);
      if (portfolioDetailValue == null) {
        break missingId;
      }

      id = R.id.text_daily_return;
      TextView textDailyReturn = ViewBindings.findChildViewById(rootView, id);
      if (textDailyReturn == null) {
        break missingId;
      }

      id = R.id.text_left;
      TextView textLeft = ViewBindings.findChildViewById(rootView, id);
      if (textLeft == null) {
        break missingId;
      }

      id = R.id.text_portfolio_detail_title;
      TextView textPortfolioDetailTitle = ViewBindings.findChildViewById(rootView, id);
      if (textPortfolioDetailTitle == null) {
        break missingId;
      }

      id = R.id.text_right;
      TextView textRight = ViewBindings.findChildViewById(rootView, id);
      if (textRight == null) {
        break missingId;
      }

      id = R.id.text_sub_message;
      TextView textSubMessage = ViewBindings.findChildViewById(rootView, id);
      if (textSubMessage == null) {
        break missingId;
      }

      id = R.id.view_line;
      View viewLine = ViewBindings.findChildViewById(rootView, id);
      if (viewLine == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout; a root of another type fails here with
      // ClassCastException even when all ten ids were found.
      return new CellListPortfolioDetailBinding((LinearLayout) rootView, imageLogo, imageUpDown,
          layoutDetail, portfolioDetailValue, textDailyReturn, textLeft, textPortfolioDetailTitle,
          textRight, textSubMessage, viewLine);
    }
    // Example: if image_logo is found but image_up_down is not, id still holds R.id.image_up_down,
    // so the message names that resource and no later id is checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
