/*
 * Wraps the cell_trade_history_insert_fee_refund layout: a FrameLayout root holding six TextViews
 * and one plain View, each exposed as a final field. inflate builds the tree and passes it to
 * bind, which looks up every required child by id in a fixed order and constructs the binding only
 * when all seven are found.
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

public final class TradeHistoryFeeRefundCellBinding implements ViewBinding {

    /**
     * Private and returned through getRoot, which narrows the ViewBinding return type to
     * FrameLayout.
     */
    @NonNull
    private final FrameLayout root;

    @NonNull
    public final TextView textFeeRefundProfit;

    @NonNull
    public final TextView textMoneyTrade;

    @NonNull
    public final TextView textOriginFee;

    @NonNull
    public final TextView textPayFee;

    @NonNull
    public final TextView textShareTitle;

    @NonNull
    public final TextView textStockQuatity;

    @NonNull
    public final View viewUnderSubLine;

    /**
     * Private, so every instance comes from bind, which has already checked each argument for
     * null.
     */
    private TradeHistoryFeeRefundCellBinding(@NonNull FrameLayout root,
            @NonNull TextView textFeeRefundProfit,
            @NonNull TextView textMoneyTrade, @NonNull TextView textOriginFee,
            @NonNull TextView textPayFee, @NonNull TextView textShareTitle,
            @NonNull TextView textStockQuatity, @NonNull View viewUnderSubLine) {
        this.root = root;
        this.textFeeRefundProfit = textFeeRefundProfit;
        this.textMoneyTrade = textMoneyTrade;
        this.textOriginFee = textOriginFee;
        this.textPayFee = textPayFee;
        this.textShareTitle = textShareTitle;
        this.textStockQuatity = textStockQuatity;
        this.viewUnderSubLine = viewUnderSubLine;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return root;
    }

    @NonNull
    public static TradeHistoryFeeRefundCellBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TradeHistoryFeeRefundCellBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The view is inflated detached and added separately, so the parent still supplies layout
        // params. parent must be non-null when attachToParent is true, or addView throws
        // NullPointerException.
        View root = inflater.inflate(R.layout.cell_trade_history_insert_fee_refund, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TradeHistoryFeeRefundCellBinding bind(@NonNull View rootView) {
        // id keeps the first required view that could not be found, for the error message.
        int id;
        // The labeled block lets any failed lookup jump past the constructor call to the shared
        // throw below. The success path returns inside the block, so the code after it runs only
        // after a break.
        missingId: {
            // id is set before each lookup, so after a break it names the view that was missing.
            // For example, if text_origin_fee is absent, the message names that id, and
            // text_pay_fee and the views after it are never searched.
            id = R.id.text_fee_refund_profit;
            TextView textFeeRefundProfit = ViewBindings.findChildViewById(rootView, id);
            if (textFeeRefundProfit == null) {
                break missingId;
            }

            id = R.id.text_money_trade;
            TextView textMoneyTrade = ViewBindings.findChildViewById(rootView, id);
            if (textMoneyTrade == null) {
                break missingId;
            }

            id = R.id.text_origin_fee;
            TextView textOriginFee = ViewBindings.findChildViewById(rootView, id);
            if (textOriginFee == null) {
                break missingId;
            }

            id = R.id.text_pay_fee;
            TextView textPayFee = ViewBindings.findChildViewById(rootView, id);
            if (textPayFee == null) {
                break missingId;
            }

            id = R.id.text_share_title;
            TextView textShareTitle = ViewBindings.findChildViewById(rootView, id);
            if (textShareTitle == null) {
                break missingId;
            }

            id = R.id.text_stock_quatity;
            TextView textStockQuatity = ViewBindings.findChildViewById(rootView, id);
            if (textStockQuatity == null) {
                break missingId;
            }

            id = R.id.view_under_sub_line;
            View viewUnderSubLine = ViewBindings.findChildViewById(rootView, id);
            if (viewUnderSubLine == null) {
                break missingId;
            }

            // The cast throws ClassCastException if rootView is not a FrameLayout.
            return new TradeHistoryFeeRefundCellBinding((FrameLayout) rootView, textFeeRefundProfit,
                    textMoneyTrade, textOriginFee, textPayFee, textShareTitle, textStockQuatity,
                    viewUnderSubLine);
        }
        // getResourceName turns the numeric id into its resource name so the message reads as a
        // layout id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
