/*
 * Wraps the layout_onboarding_step_for_child layout, whose root must be a FrameLayout that
 * contains a LinearLayout with id layout_step_content_view. inflate builds the tree and optionally
 * adds it to a parent, then bind looks up that single child and fails at once if it is absent.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.garrivio.android.R;

public final class OnboardingChildStepBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout layoutStepContentView;

  private OnboardingChildStepBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout layoutStepContentView) {
    this.rootView = rootView;
    this.layoutStepContentView = layoutStepContentView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OnboardingChildStepBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OnboardingChildStepBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot set to false and adding the view separately lets the parent
    // supply layout params while still returning the inflated root. parent must be non-null when
    // attachToParent is true, or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.layout_onboarding_step_for_child, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OnboardingChildStepBinding bind(@NonNull View rootView) {
    LinearLayout layoutStepContentView = ViewBindings.findChildViewById(rootView, R.id.layout_step_content_view);
    if (layoutStepContentView == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(
          rootView.getResources().getResourceName(R.id.layout_step_content_view)));
    }
    // The cast throws ClassCastException if rootView is not a FrameLayout.
    return new OnboardingChildStepBinding((FrameLayout) rootView, layoutStepContentView);
  }
}
