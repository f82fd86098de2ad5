/*
 * Builds every key in code during construction. init stacks four 56dp rows, and addKey gives each
 * key an equal share of its row's width. Each key's click handler passes a fixed InputValue to
 * whichever listener is set at tap time. The option key is kept in a field so it can be hidden or
 * shown later.
 */
package co.garrivio.android.scene.base.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Number pad laid out 1-9 in three rows, then the option key (all clear), 0 and delete. Each key
 * reports its InputValue to the listener: a digit as NumberInputValue("0".."9"), delete as
 * DelInputValue and the option key as AllClearInputValue.
 */
public class FreeTradeKeyPadView extends LinearLayout {

    /**
     * The listener is read on each tap rather than captured when keys are built, so setListener
     * can replace it at any time.
     */
    private Function1<InputValue, Unit> listener = null;
    /**
     * Every constructor runs init, so this is set before showOptionKey or hideOptionKey can be
     * called.
     */
    private TextView optionKey = null;

    public FreeTradeKeyPadView(Context context) {
        super(context);
        init(context);
    }

    public FreeTradeKeyPadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public FreeTradeKeyPadView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        setOrientation(VERTICAL);
        for (int row = 0; row < 3; row++) {
            LinearLayout line = addRow(context);
            for (int col = 1; col <= 3; col++) {
                // Labels are row * 3 + col: row 0 gives 1, 2 and 3, and row 2 gives 7, 8 and 9.
                // The label and the reported value use the same string.
                String number = String.valueOf(row * 3 + col);
                addKey(context, line, number, new NumberInputValue(number));
            }
        }
        LinearLayout line = addRow(context);
        optionKey = addKey(context, line, "전체삭제", new AllClearInputValue());
        // This overrides the 24sp that addKey applied, so this label is smaller than the digits.
        optionKey.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        addKey(context, line, "0", new NumberInputValue("0"));
        addKey(context, line, "←", new DelInputValue());
    }

    private LinearLayout addRow(Context context) {
        LinearLayout line = new LinearLayout(context);
        line.setOrientation(HORIZONTAL);
        // 56dp is converted to pixels for this display; for example, at density 3 it is 168 px.
        int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 56, getResources().getDisplayMetrics());
        addView(line, new LayoutParams(LayoutParams.MATCH_PARENT, height));
        return line;
    }

    /**
     * value is final so the click listener can capture it, and each tap on a key reports that same
     * instance.
     */
    private TextView addKey(Context context, LinearLayout line, String label, final InputValue value) {
        TextView key = new TextView(context);
        key.setText(label);
        key.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
        key.setTextColor(Color.parseColor("#222222"));
        key.setGravity(Gravity.CENTER);
        key.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps are ignored until a listener is set.
                if (listener != null) {
                    listener.invoke(value);
                }
            }
        });
        // Width 0 with weight 1 splits each row evenly among its three keys.
        line.addView(key, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        return key;
    }

    public Function1<InputValue, Unit> getListener() {
        return listener;
    }

    public void setListener(Function1<InputValue, Unit> listener) {
        this.listener = listener;
    }

    /**
     * The option key keeps its place while hidden, so the other keys don't move.
     */
    public void showOptionKey() {
        optionKey.setVisibility(VISIBLE);
    }

    public void hideOptionKey() {
        optionKey.setVisibility(INVISIBLE);
    }
}
