/*
 * Wraps the header_portfolio_detail layout: a LinearLayout root that holds a TextView with id
 * text_sub_title. inflate builds the layout with no parent and hands it to bind. bind looks up the
 * child and throws at once if it is absent.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.garrivio.android.R;

/**
 * View binding for header_portfolio_detail, which has a single required child, textSubTitle.
 */
public final class HeaderPortfolioDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView textSubTitle;

  private HeaderPortfolioDetailBinding(@NonNull LinearLayout rootView, @NonNull TextView textSubTitle) {
    this.rootView = rootView;
    this.textSubTitle = textSubTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HeaderPortfolioDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and attachToRoot false, the root's layout_ attributes are not applied,
    // and the caller must add the root view to its own parent.
    return bind(inflater.inflate(R.layout.header_portfolio_detail, null, false));
  }

  @NonNull
  public static HeaderPortfolioDetailBinding bind(@NonNull View rootView) {
    // Searches rootView's descendants for the id and returns null when none matches.
    TextView textSubTitle = ViewBindings.findChildViewById(rootView, R.id.text_sub_title);
    if (textSubTitle == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(
          rootView.getResources().getResourceName(R.id.text_sub_title)));
    }
    // The cast requires the root to be a LinearLayout, or it throws ClassCastException.
    return new HeaderPortfolioDetailBinding((LinearLayout) rootView, textSubTitle);
  }
}
