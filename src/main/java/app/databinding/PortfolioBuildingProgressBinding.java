/*
 * Binds the portfolio-building progress layout with plain view binding, without data-binding
 * expressions or dirty tracking. Both `inflate` overloads inflate detached, attach by hand if
 * asked, and then call `bind`. `bind` looks up the animation view and the two text views by id and
 * builds the object, or throws if any of them is absent.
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

import com.airbnb.lottie.LottieAnimationView;

public final class PortfolioBuildingProgressBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LottieAnimationView animationView;

  @NonNull
  public final TextView textPortfolioTitle;

  @NonNull
  public final TextView textSearchMessage;

  private PortfolioBuildingProgressBinding(@NonNull FrameLayout rootView,
      @NonNull LottieAnimationView animationView, @NonNull TextView textPortfolioTitle,
      @NonNull TextView textSearchMessage) {
    this.rootView = rootView;
    this.animationView = animationView;
    this.textPortfolioTitle = textPortfolioTitle;
    this.textSearchMessage = textSearchMessage;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PortfolioBuildingProgressBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the attach flag must be false, because attaching would call `addView` on
    // null.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PortfolioBuildingProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching and adds the root afterwards, so `bind` always sees the same root
    // view. `parent` must be non-null when `attachToParent` is true.
    View root = inflater.inflate(R.layout.fragment_portfolio_building_progress, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PortfolioBuildingProgressBinding bind(@NonNull View rootView) {
    // id holds the id of the first child view that could not be found
    int id;
    // The labelled block replaces nested checks: the first lookup that fails breaks out with `id`
    // still naming that view.
    missingId: {
      id = R.id.animationView;
      LottieAnimationView animationView = ViewBindings.findChildViewById(rootView, id);
      if (animationView == null) {
        break missingId;
      }

      // For example, if the animation is found but this title is missing, `id` holds
      // `R.id.text_portfolio_title` and the exception names that resource.
      id = R.id.text_portfolio_title;
      TextView textPortfolioTitle = ViewBindings.findChildViewById(rootView, id);
      if (textPortfolioTitle == null) {
        break missingId;
      }

      id = R.id.text_search_message;
      TextView textSearchMessage = ViewBindings.findChildViewById(rootView, id);
      if (textSearchMessage == null) {
        break missingId;
      }

      // The root must be a `FrameLayout`, or this cast throws `ClassCastException`.
      return new PortfolioBuildingProgressBinding((FrameLayout) rootView, animationView,
          textPortfolioTitle, textSearchMessage);
    }
    // Converts the numeric id into its resource name so the error message says which view was
    // missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
