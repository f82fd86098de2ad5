/*
 * Holds direct references to the six child views of the cell_trade_history_insert_with_sub layout,
 * whose root is a FrameLayout. inflate builds the view tree and hands it to bind. bind looks up
 * each child by id and stops at the first one that is not present, reporting it by resource name
 * in a NullPointerException. A binding is created only when all six views are found.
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

public final class CellTradeHistoryInsertWithSubBinding implements ViewBinding {

    /**
     * The root view of this binding.
     */
    @NonNull
    private final FrameLayout rootView;

    // views
    @NonNull
    public final TextView textDate;
    @NonNull
    public final TextView textMoney;
    @NonNull
    public final TextView textSubMoney;
    @NonNull
    public final TextView textSubTitle;
    @NonNull
    public final TextView textTitle;
    @NonNull
    public final View viewUnderSubLine;

    /**
     * Private: instances come only from bind, which has already checked that every argument is
     * non-null.
     */
    private CellTradeHistoryInsertWithSubBinding(@NonNull FrameLayout rootView,
            @NonNull TextView textDate, @NonNull TextView textMoney,
            @NonNull TextView textSubMoney, @NonNull TextView textSubTitle,
            @NonNull TextView textTitle, @NonNull View viewUnderSubLine) {
        this.rootView = rootView;
        this.textDate = textDate;
        this.textMoney = textMoney;
        this.textSubMoney = textSubMoney;
        this.textSubTitle = textSubTitle;
        this.textTitle = textTitle;
        this.viewUnderSubLine = viewUnderSubLine;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        // Returns the same object that was passed to bind, cast to FrameLayout.
        return rootView;
    }

    @NonNull
    public static CellTradeHistoryInsertWithSubBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent, so nothing is attached and the caller must place the returned root itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CellTradeHistoryInsertWithSubBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Always passes false to the inflater and attaches by hand below, so the returned root is
        // the inflated view itself rather than parent. A non-null parent still supplies the layout
        // params.
        View root = inflater.inflate(R.layout.cell_trade_history_insert_with_sub, parent, false);
        // When attachToParent is true, parent must be non-null or addView throws
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CellTradeHistoryInsertWithSubBinding bind(@NonNull View rootView) {
        // On a missing view, id holds the one that was not found.
        int id;
        // Each lookup sets id before searching, so a break leaves id naming the view that was
        // missing. Only the first missing view is reported.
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

            id = R.id.text_sub_money;
            TextView textSubMoney = ViewBindings.findChildViewById(rootView, id);
            if (textSubMoney == null) {
                break missingId;
            }

            id = R.id.text_sub_title;
            TextView textSubTitle = ViewBindings.findChildViewById(rootView, id);
            if (textSubTitle == null) {
                break missingId;
            }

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

            // The cast throws ClassCastException if rootView is not a FrameLayout, so bind must
            // receive the layout's root and not one of its children.
            return new CellTradeHistoryInsertWithSubBinding((FrameLayout) rootView, textDate,
                    textMoney, textSubMoney, textSubTitle, textTitle, viewUnderSubLine);
        }
        // getResourceName turns the numeric id into its full resource name, so the message names
        // the view (for example the text_money entry) rather than showing a number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
