/*
 * Gives typed, direct access to the views of the fragment_add_deposit layout, so callers need no
 * repeated id lookups. The inflate overloads build the view tree and pass its root to bind. bind
 * looks up each required child by id and either builds the binding or throws, naming the first id
 * it could not find. The root is a LinearLayout that getRoot returns, and every other field is a
 * public final child view set once in the private constructor. Instances come only from inflate or
 * bind.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.garrivio.android.R;
import co.garrivio.android.scene.base.HeaderView;

/**
 * Fixed once built: all sixteen view references are final and none is null, because bind will not
 * build an instance while any lookup fails.
 */
public final class AddDepositBinding implements ViewBinding {
  /**
   * Private and exposed through getRoot; it is the same view object that bind received, cast to
   * LinearLayout.
   */
  @NonNull
  private final LinearLayout rootLayout;

  @NonNull
  public final FrameLayout buttonCustomAddDeposit;

  @NonNull
  public final LinearLayout layoutDepositButtons;

  @NonNull
  public final LinearLayout layoutEsthersTip;

  @NonNull
  public final LinearLayout layoutFirstCell;

  @NonNull
  public final LinearLayout layoutSecondCell;

  @NonNull
  public final LinearLayout layoutThirdCell;

  @NonNull
  public final TextView textBottomInput;

  /**
   * The first, second and third cells each pair a Money TextView with a Currecy TextView, one pair
   * for each of the three layout cell containers above.
   */
  @NonNull
  public final TextView textFirstCellCurrecy;

  @NonNull
  public final TextView textFirstCellMoney;

  @NonNull
  public final TextView textSecondCellCurrecy;

  @NonNull
  public final TextView textSecondCellMoney;

  @NonNull
  public final TextView textSubTitle;

  @NonNull
  public final TextView textThirdCellCurrecy;

  @NonNull
  public final TextView textThirdCellMoney;

  /**
   * bind assigns the found view to this HeaderView type, so a view of another type under
   * view_header would fail that cast there.
   */
  @NonNull
  public final HeaderView viewHeader;

  /**
   * Private so that instances come only from bind, which has already null-checked every argument.
   */
  private AddDepositBinding(@NonNull LinearLayout rootLayout,
      @NonNull FrameLayout buttonCustomAddDeposit, @NonNull LinearLayout layoutDepositButtons,
      @NonNull LinearLayout layoutEsthersTip, @NonNull LinearLayout layoutFirstCell,
      @NonNull LinearLayout layoutSecondCell, @NonNull LinearLayout layoutThirdCell,
      @NonNull TextView textBottomInput, @NonNull TextView textFirstCellCurrecy,
      @NonNull TextView textFirstCellMoney, @NonNull TextView textSecondCellCurrecy,
      @NonNull TextView textSecondCellMoney, @NonNull TextView textSubTitle,
      @NonNull TextView textThirdCellCurrecy, @NonNull TextView textThirdCellMoney,
      @NonNull HeaderView viewHeader) {
    this.rootLayout = rootLayout;
    this.buttonCustomAddDeposit = buttonCustomAddDeposit;
    this.layoutDepositButtons = layoutDepositButtons;
    this.layoutEsthersTip = layoutEsthersTip;
    this.layoutFirstCell = layoutFirstCell;
    this.layoutSecondCell = layoutSecondCell;
    this.layoutThirdCell = layoutThirdCell;
    this.textBottomInput = textBottomInput;
    this.textFirstCellCurrecy = textFirstCellCurrecy;
    this.textFirstCellMoney = textFirstCellMoney;
    this.textSecondCellCurrecy = textSecondCellCurrecy;
    this.textSecondCellMoney = textSecondCellMoney;
    this.textSubTitle = textSubTitle;
    this.textThirdCellCurrecy = textThirdCellCurrecy;
    this.textThirdCellMoney = textThirdCellMoney;
    this.viewHeader = viewHeader;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static AddDepositBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AddDepositBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation passes false for attaching so that parent only supplies layout params. With
    // attaching done by hand below, root stays the inflated layout rather than the parent, which
    // inflate would return when attaching.
    View root = inflater.inflate(R.layout.fragment_add_deposit, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up the fifteen children in a fixed order and stops at the first absent one. The final
   * cast of rootView requires the layout's top element to be a LinearLayout.
   */
  @NonNull
  public static AddDepositBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be named in the exception.
    int id;
    // Any break jumps past the return to the throw below while id still holds the lookup that
    // failed. For example, if button_custom_add_deposit is found but layout_deposit_buttons is
    // not, id equals R.id.layout_deposit_buttons when control leaves the block.
    missingId: {
      id = R.id.button_custom_add_deposit;
      FrameLayout buttonCustomAddDeposit = ViewBindings.findChildViewById(rootView, id);
      if (buttonCustomAddDeposit == null) {
        break missingId;
      }

      id = R.id.layout_deposit_buttons;
      LinearLayout layoutDepositButtons = ViewBindings.findChildViewById(rootView, id);
      if (layoutDepositButtons == null) {
        break missingId;
      }

      id = R.id.layout_esthers_tip;
      LinearLayout layoutEsthersTip = ViewBindings.findChildViewById(rootView, id);
      if (layoutEsthersTip == null) {
        break missingId;
      }

      id = R.id.layout_first_cell;
      LinearLayout layoutFirstCell = ViewBindings.findChildViewById(rootView, id);
      if (layoutFirstCell == null) {
        break missingId;
      }

      id = R.id.layout_second_cell;
      LinearLayout layoutSecondCell = ViewBindings.findChildViewById(rootView, id);
      if (layoutSecondCell == null) {
        break missingId;
      }

      id = R.id.layout_third_cell;
      LinearLayout layoutThirdCell = ViewBindings.findChildViewById(rootView, id);
      if (layoutThirdCell == null) {
        break missingId;
      }

      id = R.id.text_bottom_input;
      TextView textBottomInput = ViewBindings.findChildViewById(rootView, id);
      if (textBottomInput == null) {
        break missingId;
      }

      id = R.id.text_first_cell_currecy;
      TextView textFirstCellCurrecy = ViewBindings.findChildViewById(rootView, id);
      if (textFirstCellCurrecy == null) {
        break missingId;
      }

      id = R.id.text_first_cell_money;
      TextView textFirstCellMoney = ViewBindings.findChildViewById(rootView, id);
      if (textFirstCellMoney == null) {
        break missingId;
      }

      id = R.id.text_second_cell_currecy;
      TextView textSecondCellCurrecy = ViewBindings.findChildViewById(rootView, id);
      if (textSecondCellCurrecy == null) {
        break missingId;
      }

      id = R.id.text_second_cell_money;
      TextView textSecondCellMoney = ViewBindings.findChildViewById(rootView, id);
      if (textSecondCellMoney == null) {
        break missingId;
      }

      id = R.id.text_sub_title;
      TextView textSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (textSubTitle == null) {
        break missingId;
      }

      id = R.id.text_third_cell_currecy;
      TextView textThirdCellCurrecy = ViewBindings.findChildViewById(rootView, id);
      if (textThirdCellCurrecy == null) {
        break missingId;
      }

      id = R.id.text_third_cell_money;
      TextView textThirdCellMoney = ViewBindings.findChildViewById(rootView, id);
      if (textThirdCellMoney == null) {
        break missingId;
      }

      id = R.id.view_header;
      HeaderView viewHeader = ViewBindings.findChildViewById(rootView, id);
      if (viewHeader == null) {
        break missingId;
      }

      // Reached only when all fifteen lookups succeed.
      return new AddDepositBinding((LinearLayout) rootView, buttonCustomAddDeposit,
          layoutDepositButtons, layoutEsthersTip, layoutFirstCell, layoutSecondCell,
          layoutThirdCell, textBottomInput, textFirstCellCurrecy, textFirstCellMoney,
          textSecondCellCurrecy, textSecondCellMoney, textSubTitle, textThirdCellCurrecy,
          textThirdCellMoney, viewHeader);
    }
    // Turns the failing numeric id into its resource name for the message; getResourceName throws
    // Resources.NotFoundException if the resources do not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    // The caller gets an exception and never a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
