/*
 * Holds typed references to the views of a confirm screen whose root is a FrameLayout. inflate
 * builds the layout, optionally adds it to a parent and then calls bind. bind looks up each
 * required child by id, in order. At the first id it cannot find, it stops and throws a
 * NullPointerException naming that id, so a returned binding has every view field set.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.garrivio.android.R;
import co.garrivio.android.scene.base.HeaderView;
import co.garrivio.android.scene.base.view.observable.ObservableScrollView;

public final class FragmentAdvisorFeeConfirmBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button buttonNext;

  @NonNull
  public final ObservableScrollView scrollView;

  @NonNull
  public final TextView textAccount;

  @NonNull
  public final TextView textBank;

  @NonNull
  public final TextView textSubTitle;

  @NonNull
  public final TextView textTotalWithdrawAmount;

  @NonNull
  public final HeaderView viewHeader;

  private FragmentAdvisorFeeConfirmBinding(@NonNull FrameLayout rootView,
      @NonNull Button buttonNext, @NonNull ObservableScrollView scrollView,
      @NonNull TextView textAccount, @NonNull TextView textBank, @NonNull TextView textSubTitle,
      @NonNull TextView textTotalWithdrawAmount, @NonNull HeaderView viewHeader) {
    this.rootView = rootView;
    this.buttonNext = buttonNext;
    this.scrollView = scrollView;
    this.textAccount = textAccount;
    this.textBank = textBank;
    this.textSubTitle = textSubTitle;
    this.textTotalWithdrawAmount = textTotalWithdrawAmount;
    this.viewHeader = viewHeader;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAdvisorFeeConfirmBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAdvisorFeeConfirmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed to the inflater so that it returns the inflated root rather than the parent,
    // which bind needs; a non-null parent still supplies layout params.
    View root = inflater.inflate(R.layout.fragment_advisor_fee_confirm, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null, or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAdvisorFeeConfirmBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup, so after a break it holds the id of the view that was
    // missing.
    missingId: {
      id = R.id.button_next;
      Button buttonNext = ViewBindings.findChildViewById(rootView, id);
      if (buttonNext == null) {
        // Breaking out of the labeled block skips the constructor call and falls through to the
        // exception below.
        break missingId;
      }

      id = R.id.scroll_view;
      ObservableScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.text_account;
      TextView textAccount = ViewBindings.findChildViewById(rootView, id);
      if (textAccount == null) {
        break missingId;
      }

      id = R.id.text_bank;
      TextView textBank = ViewBindings.findChildViewById(rootView, id);
      if (textBank == null) {
        break missingId;
      }

      id = R.id.text_sub_title;
      TextView textSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (textSubTitle == null) {
        break missingId;
      }

      id = R.id.text_total_withdraw_amount;
      TextView textTotalWithdrawAmount = ViewBindings.findChildViewById(rootView, id);
      if (textTotalWithdrawAmount == null) {
        break missingId;
      }

      id = R.id.view_header;
      HeaderView viewHeader = ViewBindings.findChildViewById(rootView, id);
      if (viewHeader == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeeded. The cast throws ClassCastException if the
      // root is not a FrameLayout.
      return new FragmentAdvisorFeeConfirmBinding((FrameLayout) rootView, buttonNext, scrollView,
          textAccount, textBank, textSubTitle, textTotalWithdrawAmount, viewHeader);
    }
    // getResourceName turns the numeric id into its package:type/entry name. For example, if
    // button_next is found but scroll_view is not, the message ends with the scroll_view entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
