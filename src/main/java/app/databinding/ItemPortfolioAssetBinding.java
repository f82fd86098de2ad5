/*
 * Holds view-binding references for item_portfolio_asset: a FrameLayout root with seven required
 * children. These are four text views, an image view and two Space views. inflate builds the tree
 * and passes it to bind. bind looks up each child by id in declaration order and returns a holder
 * only when all are found; otherwise it throws with the name of the first missing id.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import co.garrivio.android.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemPortfolioAssetBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView amount;

  @NonNull
  public final TextView content;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView percent;

  /**
   * A Space draws nothing, so only its measured size affects the layout.
   */
  @NonNull
  public final Space space;

  @NonNull
  public final Space space2;

  @NonNull
  public final TextView title;

  /**
   * The constructor is private, so instances come only from bind after all seven lookups succeed.
   */
  private ItemPortfolioAssetBinding(@NonNull FrameLayout rootView, @NonNull TextView amount,
      @NonNull TextView content, @NonNull ImageView imageView, @NonNull TextView percent,
      @NonNull Space space, @NonNull Space space2, @NonNull TextView title) {
    this.rootView = rootView;
    this.amount = amount;
    this.content = content;
    this.imageView = imageView;
    this.percent = percent;
    this.space = space;
    this.space2 = space2;
    this.title = title;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPortfolioAssetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPortfolioAssetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached lets parent supply layout parameters before the explicit addView. A
    // null parent with attachToParent true throws NullPointerException there.
    View root = inflater.inflate(R.layout.item_portfolio_asset, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPortfolioAssetBinding bind(@NonNull View rootView) {
    // A failed lookup leaves the block with the id of the missing view.
    int id;
    // Each lookup sets id before searching, so the error names the earliest missing view. For
    // example, if imageView and title are both absent, the exception names R.id.imageView.
    missingId: {
      id = R.id.amount;
      TextView amount = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (amount == null) {
        break missingId;
      }

      id = R.id.content;
      TextView content = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.percent;
      TextView percent = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (percent == null) {
        break missingId;
      }

      id = R.id.space;
      // A view of another class under this id fails the cast with ClassCastException, not with the
      // missing-view error.
      Space space = (Space) ViewBindings.findChildViewById(rootView, id);
      if (space == null) {
        break missingId;
      }

      id = R.id.space2;
      Space space2 = (Space) ViewBindings.findChildViewById(rootView, id);
      if (space2 == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // rootView must be a FrameLayout, or the cast throws ClassCastException.
      return new ItemPortfolioAssetBinding((FrameLayout) rootView, amount, content, imageView,
          percent, space, space2, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The exception is a NullPointerException whose message carries the resource name of the
    // absent id.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
