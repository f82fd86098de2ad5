/*
 * Wraps the cell_trade_history_insert layout: a FrameLayout root with three TextViews and one
 * View, exposed as final fields. bind looks up text_date, text_money, text_title and
 * view_under_sub_line in that order and throws on the first one missing, naming it in the message.
 * Both inflate overloads end in bind after optionally attaching the view to a parent.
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

public final class TradeHistoryInsertCellBinding implements ViewBinding {

    @NonNull
    private final FrameLayout root;

    @NonNull
    public final TextView textDate;

    @NonNull
    public final TextView textMoney;

    @NonNull
    public final TextView textTitle;

    @NonNull
    public final View viewUnderSubLine;

    /**
     * Private: instances come only from bind, which guarantees that every argument was found.
     */
    private TradeHistoryInsertCellBinding(@NonNull FrameLayout root,
            @NonNull TextView textDate, @NonNull TextView textMoney,
            @NonNull TextView textTitle, @NonNull View viewUnderSubLine) {
        this.root = root;
        this.textDate = textDate;
        this.textMoney = textMoney;
        this.textTitle = textTitle;
        this.viewUnderSubLine = viewUnderSubLine;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return root;
    }

    @NonNull
    public static TradeHistoryInsertCellBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TradeHistoryInsertCellBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated detached and added separately so the parent supplies layout params. Passing
        // true with a null parent makes addView throw NullPointerException.
        View root = inflater.inflate(R.layout.cell_trade_history_insert, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TradeHistoryInsertCellBinding bind(@NonNull View rootView) {
        // id keeps the first required view that could not be found, for the error message.
        int id;
        // Each lookup breaks out of this block on failure, skipping the constructor call and
        // reaching the throw with id still set to the failed lookup.
        missingId: {
            id = R.id.text_date;
            TextView textDate = ViewBindings.findChildViewById(rootView, id);
            if (textDate == null) {
                break missingId;
            }

            id = R.id.text_money;
            TextView textMoney = ViewBindings.findChildViewById(rootView, id);
            if (textMoney == null) {
                break missingId;
            }

            // Example: if text_date and text_money exist but text_title does not, id holds
            // text_title at the break, so the message names it and view_under_sub_line is never
            // searched.
            id = R.id.text_title;
            TextView textTitle = ViewBindings.findChildViewById(rootView, id);
            if (textTitle == null) {
                break missingId;
            }

            id = R.id.view_under_sub_line;
            View viewUnderSubLine = ViewBindings.findChildViewById(rootView, id);
            if (viewUnderSubLine == null) {
                break missingId;
            }

            // The cast throws ClassCastException if rootView is not a FrameLayout.
            return new TradeHistoryInsertCellBinding((FrameLayout) rootView, textDate, textMoney,
                    textTitle, viewUnderSubLine);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
