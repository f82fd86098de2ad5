/*
 * Holds typed references to the five child views of the cell_my_question_list layout, whose root
 * is a LinearLayout. Callers either inflate the layout through an inflate overload or pass an
 * existing root view to bind. Both paths end in bind, which looks up every child by ID and either
 * returns a fully populated binding or throws. The fields are final and set only in the private
 * constructor, so a binding stays tied to the view tree it was built from.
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

public final class CellMyQuestionListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView textDate;

  @NonNull
  public final TextView textQuestionCategory;

  @NonNull
  public final TextView textQuestionDescription;

  @NonNull
  public final TextView textQuestionStatus;

  @NonNull
  public final View viewUnderLine;

  private CellMyQuestionListBinding(@NonNull LinearLayout rootView, @NonNull TextView textDate,
      @NonNull TextView textQuestionCategory, @NonNull TextView textQuestionDescription,
      @NonNull TextView textQuestionStatus, @NonNull View viewUnderLine) {
    this.rootView = rootView;
    this.textDate = textDate;
    this.textQuestionCategory = textQuestionCategory;
    this.textQuestionDescription = textQuestionDescription;
    this.textQuestionStatus = textQuestionStatus;
    this.viewUnderLine = viewUnderLine;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CellMyQuestionListBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a parent and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CellMyQuestionListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build matching layout params. Attaching
    // happens by hand below, so attachToParent true with a null parent fails at addView with a
    // NullPointerException.
    View root = inflater.inflate(R.layout.cell_my_question_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CellMyQuestionListBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its ID in id before searching, so a break leaves id naming the first
    // missing view. For example, if text_date is found but text_question_category is not, the
    // exception names text_question_category and the later IDs are never checked.
    missingId: {
      id = R.id.text_date;
      TextView textDate = ViewBindings.findChildViewById(rootView, id);
      if (textDate == null) {
        break missingId;
      }

      id = R.id.text_question_category;
      TextView textQuestionCategory = ViewBindings.findChildViewById(rootView, id);
      if (textQuestionCategory == null) {
        break missingId;
      }

      id = R.id.text_question_description;
      TextView textQuestionDescription = ViewBindings.findChildViewById(rootView, id);
      if (textQuestionDescription == null) {
        break missingId;
      }

      id = R.id.text_question_status;
      TextView textQuestionStatus = ViewBindings.findChildViewById(rootView, id);
      if (textQuestionStatus == null) {
        break missingId;
      }

      id = R.id.view_under_line;
      View viewUnderLine = ViewBindings.findChildViewById(rootView, id);
      if (viewUnderLine == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so passing bind a root of another type throws
      // ClassCastException.
      return new CellMyQuestionListBinding((LinearLayout) rootView, textDate,
          textQuestionCategory, textQuestionDescription, textQuestionStatus, viewUnderLine);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
