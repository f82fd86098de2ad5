/*
 * Binds the fragment_pension_contract layout through view binding. bind looks up eighteen required
 * views under a FrameLayout root, one id at a time. It either returns a binding that holds all of
 * them in public final fields or throws, naming the first id it could not find. The inflate
 * overloads inflate the layout, optionally add it to a parent and then run the same bind step, so
 * every path to an instance checks every view. The binding only stores references and never
 * updates the views.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.garrivio.android.R;
import co.garrivio.android.scene.base.HeaderView;
import co.garrivio.android.scene.base.view.observable.ObservableScrollView;

public final class FragmentPensionContractBinding implements ViewBinding {
    /**
     * The inflated root, returned by getRoot. bind fills it by casting the view it is given to
     * FrameLayout.
     */
    private final FrameLayout rootView;

    /**
     * Typed only as View, so callers get no Button methods from it without a cast.
     */
    public final View btnInfoBoxServiceFeeClose;

    public final Button buttonCheck;

    public final Button buttonNext;

    /**
     * A FrameLayout child, separate from the root FrameLayout held in rootView.
     */
    public final FrameLayout infoBoxServiceFee;

    public final LinearLayout layoutAimFee;

    public final LinearLayout layoutAimFeeTitle;

    public final LinearLayout layoutContractContent;

    public final ObservableScrollView scrollView;

    public final TextView textAimFee;

    public final TextView textContractPeriod;

    public final TextView textInfoBoxServiceFeeMessage;

    public final TextView textInfoBoxServiceFeeTitle;

    public final TextView textInvestmentMoney;

    public final TextView textManagementAmount;

    public final TextView textTermTitle;

    public final TextView textTotalPeriod;

    public final HeaderView viewHeader;

    public final View viewUnderScrollHeader;

    /**
     * Private, so instances come only from bind, which has already checked that no view argument
     * is null.
     */
    private FragmentPensionContractBinding(FrameLayout rootView,
            View btnInfoBoxServiceFeeClose, Button buttonCheck,
            Button buttonNext, FrameLayout infoBoxServiceFee,
            LinearLayout layoutAimFee, LinearLayout layoutAimFeeTitle,
            LinearLayout layoutContractContent, ObservableScrollView scrollView,
            TextView textAimFee, TextView textContractPeriod,
            TextView textInfoBoxServiceFeeMessage,
            TextView textInfoBoxServiceFeeTitle, TextView textInvestmentMoney,
            TextView textManagementAmount, TextView textTermTitle,
            TextView textTotalPeriod, HeaderView viewHeader,
            View viewUnderScrollHeader) {
        this.rootView = rootView;
        this.btnInfoBoxServiceFeeClose = btnInfoBoxServiceFeeClose;
        this.buttonCheck = buttonCheck;
        this.buttonNext = buttonNext;
        this.infoBoxServiceFee = infoBoxServiceFee;
        this.layoutAimFee = layoutAimFee;
        this.layoutAimFeeTitle = layoutAimFeeTitle;
        this.layoutContractContent = layoutContractContent;
        this.scrollView = scrollView;
        this.textAimFee = textAimFee;
        this.textContractPeriod = textContractPeriod;
        this.textInfoBoxServiceFeeMessage = textInfoBoxServiceFeeMessage;
        this.textInfoBoxServiceFeeTitle = textInfoBoxServiceFeeTitle;
        this.textInvestmentMoney = textInvestmentMoney;
        this.textManagementAmount = textManagementAmount;
        this.textTermTitle = textTermTitle;
        this.textTotalPeriod = textTotalPeriod;
        this.viewHeader = viewHeader;
        this.viewUnderScrollHeader = viewUnderScrollHeader;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static FragmentPensionContractBinding inflate(LayoutInflater inflater) {
        // Inflates with no parent and does not attach, leaving the caller to add getRoot() to a
        // container.
        return inflate(inflater, null, false);
    }

    public static FragmentPensionContractBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here: parent, when given, only supplies layout parameters,
        // and the view is added by addView below. With attachToParent true and a null parent,
        // addView throws.
        View root = inflater.inflate(R.layout.fragment_pension_contract, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentPensionContractBinding bind(View rootView) {
        // id is reassigned just before each lookup, so when a break leaves the block it still
        // holds the id that was not found.
        int id;
        // Labeled block: any failed lookup breaks out to the error path below, while success
        // returns from inside. Code after the block therefore runs only on failure.
        missingId: {
            id = R.id.btn_info_box_service_fee_close;
            // findChildViewById searches the views under rootView. Its generic result is cast to
            // the declared type at the assignment, so a view of another class throws
            // ClassCastException instead of returning null.
            View btnInfoBoxServiceFeeClose = ViewBindings.findChildViewById(rootView, id);
            if (btnInfoBoxServiceFeeClose == null) {
                break missingId;
            }

            id = R.id.button_check;
            Button buttonCheck = ViewBindings.findChildViewById(rootView, id);
            if (buttonCheck == null) {
                break missingId;
            }

            id = R.id.button_next;
            Button buttonNext = ViewBindings.findChildViewById(rootView, id);
            if (buttonNext == null) {
                break missingId;
            }

            id = R.id.info_box_service_fee;
            FrameLayout infoBoxServiceFee = ViewBindings.findChildViewById(rootView, id);
            if (infoBoxServiceFee == null) {
                break missingId;
            }

            id = R.id.layout_aim_fee;
            LinearLayout layoutAimFee = ViewBindings.findChildViewById(rootView, id);
            if (layoutAimFee == null) {
                break missingId;
            }

            id = R.id.layout_aim_fee_title;
            LinearLayout layoutAimFeeTitle = ViewBindings.findChildViewById(rootView, id);
            if (layoutAimFeeTitle == null) {
                break missingId;
            }

            id = R.id.layout_contract_content;
            LinearLayout layoutContractContent = ViewBindings.findChildViewById(rootView, id);
            if (layoutContractContent == null) {
                break missingId;
            }

            id = R.id.scroll_view;
            // Lookups run in field order. For example, if scroll_view is absent, the seven views
            // before it have been found and then discarded, and the message names scroll_view.
            ObservableScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
            if (scrollView == null) {
                break missingId;
            }

            id = R.id.text_aim_fee;
            TextView textAimFee = ViewBindings.findChildViewById(rootView, id);
            if (textAimFee == null) {
                break missingId;
            }

            id = R.id.text_contract_period;
            TextView textContractPeriod = ViewBindings.findChildViewById(rootView, id);
            if (textContractPeriod == null) {
                break missingId;
            }

            id = R.id.text_info_box_service_fee_message;
            TextView textInfoBoxServiceFeeMessage = ViewBindings.findChildViewById(rootView, id);
            if (textInfoBoxServiceFeeMessage == null) {
                break missingId;
            }

            id = R.id.text_info_box_service_fee_title;
            TextView textInfoBoxServiceFeeTitle = ViewBindings.findChildViewById(rootView, id);
            if (textInfoBoxServiceFeeTitle == null) {
                break missingId;
            }

            id = R.id.text_investment_money;
            TextView textInvestmentMoney = ViewBindings.findChildViewById(rootView, id);
            if (textInvestmentMoney == null) {
                break missingId;
            }

            id = R.id.text_management_amount;
            TextView textManagementAmount = ViewBindings.findChildViewById(rootView, id);
            if (textManagementAmount == null) {
                break missingId;
            }

            id = R.id.text_term_title;
            TextView textTermTitle = ViewBindings.findChildViewById(rootView, id);
            if (textTermTitle == null) {
                break missingId;
            }

            id = R.id.text_total_period;
            TextView textTotalPeriod = ViewBindings.findChildViewById(rootView, id);
            if (textTotalPeriod == null) {
                break missingId;
            }

            id = R.id.view_header;
            HeaderView viewHeader = ViewBindings.findChildViewById(rootView, id);
            if (viewHeader == null) {
                break missingId;
            }

            id = R.id.view_under_scroll_header;
            View viewUnderScrollHeader = ViewBindings.findChildViewById(rootView, id);
            if (viewUnderScrollHeader == null) {
                break missingId;
            }

            // Reached only after all eighteen lookups succeed. rootView must be a FrameLayout, or
            // the cast throws.
            return new FragmentPensionContractBinding((FrameLayout) rootView,
                    btnInfoBoxServiceFeeClose, buttonCheck, buttonNext, infoBoxServiceFee,
                    layoutAimFee, layoutAimFeeTitle, layoutContractContent, scrollView, textAimFee,
                    textContractPeriod, textInfoBoxServiceFeeMessage, textInfoBoxServiceFeeTitle,
                    textInvestmentMoney, textManagementAmount, textTermTitle, textTotalPeriod,
                    viewHeader, viewUnderScrollHeader);
        }
        // getResourceName gives the full package:type/entry name of the id, for example ending in
        // id/button_check if the second lookup fails. The NullPointerException message is built
        // from that name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
