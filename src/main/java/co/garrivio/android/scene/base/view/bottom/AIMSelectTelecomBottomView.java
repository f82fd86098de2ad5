/*
 * Bottom sheet that lets the user pick a carrier from a set of buttons. One shared listener serves
 * all six carrier buttons. It resets every Button child of layout_select_telecom to grey on white,
 * then marks the tapped one with black text on a light tint. Next it hands that button to the
 * optional callback and hides the sheet. setClickListener overrides the parent's hook, attaching
 * that listener plus a close button that only hides the view.
 */
package co.garrivio.android.scene.base.view.bottom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import co.garrivio.android.R;
import co.garrivio.android.scene.base.OneClickListener;

public class AIMSelectTelecomBottomView extends AIMBottomView {

    private OneClickListener telecomSelectListener = new OneClickListener() {
        @Override
        public void onOneClick(View v) {
            // Only direct children of layout_select_telecom that are Buttons are reset; any other
            // view keeps whatever colours it had.
            for (int i = 0; i < ((LinearLayout) findViewById(R.id.layout_select_telecom)).getChildCount(); i++) {
                if (((LinearLayout) findViewById(R.id.layout_select_telecom)).getChildAt(i) instanceof Button) {
                    ((Button) ((LinearLayout) findViewById(R.id.layout_select_telecom)).getChildAt(i)).setTextColor(0xFF8A9092);
                    ((LinearLayout) findViewById(R.id.layout_select_telecom)).getChildAt(i).setBackgroundColor(0xFFFFFFFF);
                }
            }
            ((Button) v).setTextColor(0xFF000000);
            // The colour is ARGB: 0x33 is alpha 51 of 255, so the tint is about 20% opaque over
            // the white background set in the loop.
            v.setBackgroundColor(0x3348C9CF);

            // The cast assumes every view given this listener is a Button. The callback fires
            // before the sheet hides, and a null callback is simply skipped.
            if (telecomSelectButtonClickListener != null) telecomSelectButtonClickListener.onClick((Button) (v));

            hideView();
        }
    };

    /**
     * Callback that receives the tapped Button. The field below shares this name, so expressions
     * such as the null check resolve to the field while declarations resolve to the interface.
     */
    public interface telecomSelectButtonClickListener {
        public void onClick(Button selectedButton);
    }

    /**
     * Null until set; while null, taps still highlight and hide but report nothing.
     */
    private telecomSelectButtonClickListener telecomSelectButtonClickListener = null;

    /**
     * Replaces any earlier listener, and passing null turns reporting off.
     */
    public void setTelecomSelectButtonClickListener(telecomSelectButtonClickListener telecomSelectButtonClickListener) {
        this.telecomSelectButtonClickListener = telecomSelectButtonClickListener;
    }

    public AIMSelectTelecomBottomView(Context context) {
        super(context);
        // Every constructor calls init(context) right after super, whichever way the view is
        // created.
        init(context);
    }

    public AIMSelectTelecomBottomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public AIMSelectTelecomBottomView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @Override
    public void setClickListener() {
        super.setClickListener();

        // These ids must exist in the inflated layout, because each findViewById result is used
        // directly with no null check.
        findViewById(R.id.button_skt).setOnClickListener(telecomSelectListener);
        findViewById(R.id.button_kt).setOnClickListener(telecomSelectListener);
        findViewById(R.id.button_lg).setOnClickListener(telecomSelectListener);

        // The _row variants share the same listener, so a tap on either form highlights, reports
        // and hides in the same way.
        findViewById(R.id.button_skt_row).setOnClickListener(telecomSelectListener);
        findViewById(R.id.button_kt_row).setOnClickListener(telecomSelectListener);
        findViewById(R.id.button_lg_row).setOnClickListener(telecomSelectListener);

        findViewById(R.id.button_close_layout_telecom).setOnClickListener(new OneClickListener() {   //팝업을 닫는다.
            @Override
            protected void onOneClick(View v) {
                // Closing here skips the callback, so the caller hears nothing when no carrier is
                // picked, and earlier highlights stay as they were.
                hideView();
            }
        });
    }
}
