/*
 * Bottom view with a number picker for choosing a day from 1 up to a settable maximum, 31 by
 * default. The maximum and starting value are only stored by the setters and applied in showView,
 * so they must be set before it runs. The OK button puts the picked number in the button's tag and
 * passes the button to the inherited single-button listener.
 */
package co.garrivio.android.scene.base.view.bottom;

import android.content.Context;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.NumberPicker;

import co.garrivio.android.R;
import co.garrivio.android.scene.base.OneClickListener;

import java.lang.reflect.Field;

public class AIMAddPeriodBottomView extends AIMBottomView {
    private NumberPicker numberPicker = null;
    private int maxValue = 31;
    private int defaultValue = 1;

    public AIMAddPeriodBottomView(Context context) {
        super(context);
    }

    public AIMAddPeriodBottomView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AIMAddPeriodBottomView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public AIMAddPeriodBottomView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void setClickListener() {
        super.setClickListener();

        if(findViewById(R.id.button_ok) != null){
            findViewById(R.id.button_ok).setOnClickListener(new OneClickListener() {
                @Override
                protected void onOneClick(View v) {
                    // numberPicker is assigned in showView, so OK must not be pressed before the
                    // view has been shown.
                    if(oneButtonListener == null) return;

                    // The listener reads the choice from the tag, an Integer such as 15.
                    v.setTag(numberPicker.getValue());
                    oneButtonListener.onClick((Button)v);
                }
            });
        }
    }

    public void setNumberMaxValue(int maxValue){
        this.maxValue = maxValue;
    }

    public void setNumberPickerValue(int value){
        this.defaultValue = value;
    }

    @Override
    public void showView() {
        super.showView();

        this.numberPicker = findViewById(R.id.number_picker);
        this.numberPicker.setFormatter(new NumberPicker.Formatter() {
            @Override
            public String format(int value) {

                // 31 is shown as the end-date label instead of a number; any other value goes
                // through the format_date string, so 5 becomes format_date filled with "5".
                if(value != 31) {
                    return getContext().getString(R.string.format_date, "" + value);
                }
                else {
                    return getContext().getString(R.string.end_date);
                }
            }
        });
            numberPicker.setMinValue(1);
            numberPicker.setMaxValue(maxValue);
            numberPicker.setValue(this.defaultValue);

        // Reaches the picker's private text field through reflection to remove its input filters
        // and make it unfocusable, so the value cannot be typed in; if the field is missing, the
        // exception is printed and the picker keeps its default behaviour.
        try {
            Field f = NumberPicker.class.getDeclaredField("mInputText");
            f.setAccessible(true);
            EditText inputText = (EditText)f.get(numberPicker);
            inputText.setFilters(new InputFilter[0]);
            inputText.setFocusable(false);
        }
        catch (Exception e) { e.printStackTrace(); }
    }
}
