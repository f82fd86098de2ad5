/*
 * Shows explanatory pop-up boxes inside a trade-history frame: each info control's tag names an
 * InfoType, which supplies the box's title and message strings and its top offset in dp.
 * setInfoClickListener attaches one shared listener to five info controls, which must already be
 * children of this layout. A tap removes the box shown before, inflates and positions a new one
 * through getInfoView, makes it dismiss itself when tapped, and logs an analytics event carrying
 * the type's name.
 */
package co.garrivio.android.scene.base.view;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.support.AnalyticsTracker;
import app.support.DisplayHelper;

import co.garrivio.android.R;
import co.garrivio.android.scene.base.ActivityManager;
import co.garrivio.android.scene.base.OneClickListener;

public class TotalTradeHistoryLayout extends FrameLayout {

    /**
     * The box most recently shown by infoListener; null before the first tap.
     */
    private View boxView;

    /**
     * Constant names double as view tag values, so renaming a constant breaks the lookup for any
     * control tagged with the old name.
     */
    public enum InfoType {
        total_investment,
        investment_income,
        total_fee,
        etc,
        real_benefit,
        ;

        public int getMessage() {
            switch (this) {
                case total_investment:
                    return R.string.popup_total_investment_content;
                case investment_income:
                    return R.string.popup_investment_income_content;
                case total_fee:
                    return R.string.popup_total_fee_content;
                case etc:
                    return R.string.popup_etc_content;
                case real_benefit:
                    return R.string.popup_real_benefit_content;
                default:
                    return R.string.message_advisor_fee;
            }
        }

        public int getTitle() {
            switch (this) {
                case total_investment:
                    return R.string.popup_total_investment_title;
                case investment_income:
                    return R.string.popup_investment_income_title;
                case total_fee:
                    return R.string.popup_total_fee_title;
                case etc:
                    return R.string.popup_etc_title;
                case real_benefit:
                    return R.string.popup_real_benefit_title;
                default:
                    return R.string.title_advisor_fee;
            }
        }

        /**
         * Top margin of the box in dp; for example real_benefit gives 220 dp, which getInfoView
         * converts to pixels through DisplayHelper.
         */
        public int getMarginTopDP() {
            switch (this) {
                case total_investment:
                    return 65;
                case investment_income:
                    return 137;
                case total_fee:
                    return 89;
                case etc:
                    return 308;
                case real_benefit:
                    return 220;
                default:
                    return 80;
            }
        }
    }

    private Context context = null;

    public TotalTradeHistoryLayout(Context context) {
        super(context);
        init(context);
    }

    public TotalTradeHistoryLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TotalTradeHistoryLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * The tag's string form must match a constant name exactly; a missing tag becomes "null" and
     * valueOf throws IllegalArgumentException.
     */
    private View getInfoView(View view) {

        InfoType type = InfoType.valueOf(String.valueOf(view.getTag()));

        LayoutInflater inflater = LayoutInflater.from(context);
        View v;

        // investment_income uses its own layout, whose message text is left as inflated; every
        // other type gets the generic box.
        if (type == InfoType.investment_income) {
            v = inflater.inflate(R.layout.view_info_box_for_investment_info, null);
        } else {
            v = inflater.inflate(R.layout.view_info_box, null);
        }

        // Added before its params are read, since the box was inflated without a parent and only
        // gets frame layout params once added.
        this.addView(v);

        LayoutParams layoutParams = (LayoutParams) v.getLayoutParams();
        layoutParams.topMargin = (int) DisplayHelper.instance().dp2px(type.getMarginTopDP());
        v.setLayoutParams(layoutParams);

        String message = context.getString(type.getMessage());
        String title = context.getString(type.getTitle());

        if (type != InfoType.investment_income) {
            ((TextView) v.findViewById(R.id.text_message)).setText(message);
        }

        ((TextView) v.findViewById(R.id.text_title)).setText(title);

        return v;
    }

    /**
     * Called by each constructor, so context is set before any tap reaches getInfoView.
     */
    public void init(Context context) {
        this.context = context;
    }

    /**
     * Call once the five controls are children of this layout, since each is looked up here by id.
     */
    public void setInfoClickListener() {
        findViewById(R.id.image_info_total_investment).setOnClickListener(infoListener);
        findViewById(R.id.image_info_total_investment_income).setOnClickListener(infoListener);
        findViewById(R.id.button_info_total_fee).setOnClickListener(infoListener);
        findViewById(R.id.image_info_etc).setOnClickListener(infoListener);
        findViewById(R.id.image_info_real_benefit).setOnClickListener(infoListener);
    }

    private OnClickListener infoListener = new OnClickListener() {
        @Override
        public void onClick(final View view) {

            // Keeps at most one box from this listener on screen.
            if (boxView != null) {
                boxView.setVisibility(GONE);
                removeView(boxView);
            }

            boxView = getInfoView(view);
            boxView.setVisibility(VISIBLE);
            // Tapping the box hides and removes it; boxView still points to it, so the next tap's
            // removeView finds nothing left to remove.
            boxView.setOnClickListener(new OneClickListener() {
                @Override
                protected void onOneClick(View v) {
                    v.setVisibility(GONE);
                    removeView(v);
                }
            });

            // The event carries the type's constant name under the key info_type.
            Bundle whereNext = new Bundle();
            whereNext.putString("info_type", InfoType.valueOf(String.valueOf(view.getTag())).toString());
            AnalyticsTracker.logEvent("total_trade_history_info", whereNext, ActivityManager.instance().getCurrentActivity());
        }
    };
}
