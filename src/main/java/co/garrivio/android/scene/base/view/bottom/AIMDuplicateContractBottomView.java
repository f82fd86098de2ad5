/*
 * Panel for a duplicate contract. It offers a "not seeing for a week" row that stores a date seven
 * days ahead and then hides. Backdrop taps do nothing. The overloads with more arguments first run
 * the one-flag show, then change the title, the left button and, in the two-flag form, the right
 * button's style, depending on whether this is a loan extension.
 */
package co.garrivio.android.scene.base.view.bottom;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.support.AppState;
import app.support.DateUtils;

import co.garrivio.android.R;

public class AIMDuplicateContractBottomView extends AIMBottomView {

    public AIMDuplicateContractBottomView(@NonNull Context context) {
        super(context);
        init(context);
    }

    public AIMDuplicateContractBottomView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public AIMDuplicateContractBottomView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Left button is shown only when this is not a loan extension and maintenance is shown. Unlike
     * the two-flag form, the right button's style is left as it was.
     */
    public void showView(boolean showNotSeeingLayoutFlag, boolean isLoanExtension, boolean isShowMaintenance){
        showView(showNotSeeingLayoutFlag);
        ((TextView)findViewById(R.id.text_duplicate_contract_title)).setText(
            isLoanExtension ? R.string.duplicate_contract_refund_bottom_view_title :
                              R.string.duplicate_contract_bottom_view_title);
        findViewById(R.id.button_left).setVisibility(!isLoanExtension && isShowMaintenance ? VISIBLE : GONE);
    }

    public void showView(boolean showNotSeeingLayoutFlag, boolean isLoanExtension) {
        showView(showNotSeeingLayoutFlag);
        ((TextView)findViewById(R.id.text_duplicate_contract_title)).setText(
            isLoanExtension ? R.string.duplicate_contract_refund_bottom_view_title :
                              R.string.duplicate_contract_bottom_view_title);
        // For a loan extension the left button hides, and the right button takes the line-bordered
        // background with dark text; otherwise it takes the filled background with white text.
        findViewById(R.id.button_left).setVisibility(isLoanExtension ? GONE : VISIBLE);
        Button button = findViewById(R.id.button_right);
        button.setBackgroundResource(isLoanExtension ? R.drawable.rect_anv_line : R.drawable.rect_radius_8_abl);
        button.setTextColor(Color.parseColor(isLoanExtension ? "#2a323a" : "#ffffff"));
    }
    /**
     * The base show wires the backdrop to hide; the empty listener set right after replaces that,
     * so tapping outside the panel no longer dismisses it.
     */
    public void showView(boolean showNotSeeingLayoutFlag) {
        super.showView();
        // Dummy
        setOnClickListener(view -> { });
        findViewById(R.id.layout_not_seeing_for_a_week).setOnClickListener(view -> {
            // Stores the date seven days ahead under show_duplicate_contract_date, then hides the
            // panel.
            AppState.putPreferenceString(getContext(), AppState.PreferenceKey.show_duplicate_contract_date, DateUtils.INSTANCE.get7DayAfterDate());
            hideView();
        });

        // Exactly one of the week-dismiss row and the close icon is visible, chosen by the flag.
        findViewById(R.id.layout_not_seeing_for_a_week).setVisibility(showNotSeeingLayoutFlag ? VISIBLE : GONE);
        findViewById(R.id.image_close).setVisibility(showNotSeeingLayoutFlag ? GONE: VISIBLE);
    }
}
