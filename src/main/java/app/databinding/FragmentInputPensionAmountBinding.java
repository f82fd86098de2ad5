/*
 * Looks up seven views by id inside the fragment_input_pension_amount layout, which has a
 * FrameLayout root, and holds them in final fields for typed access. It does no observation or
 * rebinding. inflate creates the view tree and then calls bind. bind checks the ids in a fixed
 * order and either returns a fully populated instance or throws naming the first id it could not
 * find.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.garrivio.android.R;
import co.garrivio.android.scene.base.HeaderView;

/**
 * Implements ViewBinding rather than extending ViewDataBinding, so nothing is observed or rebound.
 * The fields are plain references set once in the constructor.
 */
public final class FragmentInputPensionAmountBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button buttonNext;

  @NonNull
  public final EditText editMoney;

  @NonNull
  public final FrameLayout layoutSupportSwitchCurrency;

  @NonNull
  public final TextView pensionInputMessage;

  @NonNull
  public final TextView textConvertMoney;

  /**
   * The field name is kept exactly as the layout id text_currecy_code produces it.
   */
  @NonNull
  public final TextView textCurrecyCode;

  @NonNull
  public final HeaderView viewHeader;

  private FragmentInputPensionAmountBinding(@NonNull FrameLayout rootView,
      @NonNull Button buttonNext, @NonNull EditText editMoney,
      @NonNull FrameLayout layoutSupportSwitchCurrency, @NonNull TextView pensionInputMessage,
      @NonNull TextView textConvertMoney, @NonNull TextView textCurrecyCode,
      @NonNull HeaderView viewHeader) {
    this.rootView = rootView;
    this.buttonNext = buttonNext;
    this.editMoney = editMoney;
    this.layoutSupportSwitchCurrency = layoutSupportSwitchCurrency;
    this.pensionInputMessage = pensionInputMessage;
    this.textConvertMoney = textConvertMoney;
    this.textCurrecyCode = textCurrecyCode;
    this.viewHeader = viewHeader;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentInputPensionAmountBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent and no attaching, the caller must place the returned root in a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentInputPensionAmountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated with attachToRoot set to false so that it can be attached manually
    // below. parent still supplies layout params when it is non-null.
    View root = inflater.inflate(R.layout.fragment_input_pension_amount, parent, false);
    if (attachToParent) {
      // Precondition: parent must be non-null whenever attachToParent is true, or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentInputPensionAmountBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup jump past the constructor call, while id keeps the
    // resource id that was missing.
    missingId: {
      id = R.id.button_next;
      // findChildViewById searches beneath rootView. A null result means the layout lacks this id,
      // or the view at this id is not a Button.
      Button buttonNext = ViewBindings.findChildViewById(rootView, id);
      if (buttonNext == null) {
        // On the first missing view, the later lookups are skipped. For example, if edit_money is
        // absent, id stays R.id.edit_money and the exception names that resource.
        break missingId;
      }

      id = R.id.edit_money;
      EditText editMoney = ViewBindings.findChildViewById(rootView, id);
      if (editMoney == null) {
        break missingId;
      }

      id = R.id.layout_support_switch_currency;
      FrameLayout layoutSupportSwitchCurrency = ViewBindings.findChildViewById(rootView, id);
      if (layoutSupportSwitchCurrency == null) {
        break missingId;
      }

      id = R.id.pension_input_message;
      TextView pensionInputMessage = ViewBindings.findChildViewById(rootView, id);
      if (pensionInputMessage == null) {
        break missingId;
      }

      id = R.id.text_convert_money;
      TextView textConvertMoney = ViewBindings.findChildViewById(rootView, id);
      if (textConvertMoney == null) {
        break missingId;
      }

      id = R.id.text_currecy_code;
      TextView textCurrecyCode = ViewBindings.findChildViewById(rootView, id);
      if (textCurrecyCode == null) {
        break missingId;
      }

      id = R.id.view_header;
      HeaderView viewHeader = ViewBindings.findChildViewById(rootView, id);
      if (viewHeader == null) {
        break missingId;
      }

      // rootView itself must be a FrameLayout, or this cast throws ClassCastException after all
      // seven lookups have succeeded.
      return new FragmentInputPensionAmountBinding((FrameLayout) rootView, buttonNext, editMoney,
          layoutSupportSwitchCurrency, pensionInputMessage, textConvertMoney, textCurrecyCode,
          viewHeader);
    }
    // Converts the numeric id into its resource name so that the exception message names the view
    // instead of a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
