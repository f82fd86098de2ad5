/*
 * Binds the fragment_my_support layout, whose root is a FrameLayout that also serves as
 * layoutPortfolioDetail. It has four children: an ObservableListView, a ConstraintLayout, a
 * TextView and a HeaderView. inflate never lets the inflater attach the view. It adds the root to
 * the parent itself when asked, then hands the root to bind. bind looks the children up by id in a
 * fixed order, and either builds the binding or throws a NullPointerException naming the first id
 * it could not find.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.garrivio.android.R;
import co.garrivio.android.scene.base.HeaderView;
import co.garrivio.android.scene.base.view.observable.ObservableListView;

public final class FragmentMySupportBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout layoutPortfolioDetail;

  @NonNull
  public final ObservableListView listView;

  @NonNull
  public final ConstraintLayout textQuestionAnswerInfo;

  @NonNull
  public final TextView viewGoQna;

  @NonNull
  public final HeaderView viewHeader;

  private FragmentMySupportBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout layoutPortfolioDetail, @NonNull ObservableListView listView,
      @NonNull ConstraintLayout textQuestionAnswerInfo, @NonNull TextView viewGoQna,
      @NonNull HeaderView viewHeader) {
    this.rootView = rootView;
    this.layoutPortfolioDetail = layoutPortfolioDetail;
    this.listView = listView;
    this.textQuestionAnswerInfo = textQuestionAnswerInfo;
    this.viewGoQna = viewGoQna;
    this.viewHeader = viewHeader;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMySupportBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false). The view is neither attached nor given layout
    // parameters from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMySupportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so inflate returns the layout's own root rather than parent.
    // bind needs that root, so attaching is done by hand below.
    View root = inflater.inflate(R.layout.fragment_my_support, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, or this call throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMySupportBinding bind(@NonNull View rootView) {
    // Each lookup leaves its id in "id" so a missing view can be named in the error.
    int id;
    missingId: {
      // The root itself is this field. A root of any other type fails here with ClassCastException
      // before a single lookup runs.
      FrameLayout layoutPortfolioDetail = (FrameLayout) rootView;

      id = R.id.list_view;
      // findChildViewById searches the root's descendants and returns null when none matches. A
      // null sends control to the error path below.
      ObservableListView listView = ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
        break missingId;
      }

      id = R.id.text_question_answer_info;
      ConstraintLayout textQuestionAnswerInfo = ViewBindings.findChildViewById(rootView, id);
      if (textQuestionAnswerInfo == null) {
        break missingId;
      }

      id = R.id.view_go_qna;
      TextView viewGoQna = ViewBindings.findChildViewById(rootView, id);
      if (viewGoQna == null) {
        break missingId;
      }

      id = R.id.view_header;
      HeaderView viewHeader = ViewBindings.findChildViewById(rootView, id);
      if (viewHeader == null) {
        break missingId;
      }

      // Reached only when all four lookups returned views. rootView and layoutPortfolioDetail
      // receive the same object.
      return new FragmentMySupportBinding((FrameLayout) rootView, layoutPortfolioDetail, listView,
          textQuestionAnswerInfo, viewGoQna, viewHeader);
    }
    // id still holds the lookup that failed. For example, if only view_header is absent, the first
    // three lookups pass and its full resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
