/*
 * Binds a recurring-reminder form, made of an on/off switch, an amount field and a day-of-month
 * picker in a bottom view, to a ReminderData object. setData looks the controls up in the given
 * root, wires their listeners and copies the data's state into them; setEditFocus must come before
 * setData, since the focus listener is attached only there, while the callback is read at each
 * event. Every edit writes straight into the ReminderData and reports checkData's result through
 * the callback. The amount is kept as the entered figure times 10000.
 */
package co.garrivio.android.scene.base.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.support.Consumer;

import co.garrivio.android.R;
import co.garrivio.android.model.api.contract.APIContractReminderCheck;
import co.garrivio.android.scene.base.AIMBaseFragment;
import co.garrivio.android.scene.base.OneClickListener;
import co.garrivio.android.scene.base.view.bottom.AIMAddPeriodBottomView;
import co.garrivio.android.scene.base.view.bottom.AIMBottomView;

import org.joda.time.DateTime;

public class AddPeriodReminderLayout extends LinearLayout
{
    private Context context = null;

    private Button buttonSwitchPeriod = null;
    private EditText editAmount = null;
    private TextView textPeriodDate = null;

    private AIMAddPeriodBottomView periodBottomView= null;

    private Consumer<Boolean> callback = null;

    private OnFocusChangeListener focusListener = null;

    public AddPeriodReminderLayout(Context context) {
        super(context);
    }

    public AddPeriodReminderLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AddPeriodReminderLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public AddPeriodReminderLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public void init(Context context)
    {
        this.context = context;
    }

    /**
     * Returns true only when the picker is already hidden; if it is visible it is hidden and false
     * is returned, so one call closes it before a second can return true.
     */
    public boolean isHideBottomView(){

        if(periodBottomView.getVisibility() == View.VISIBLE)
        {
            periodBottomView.hideView();
            return false;
        }else{
            return true;
        }
    }

    public void setCallback(Consumer<Boolean> callback){

        this.callback = callback;
    }

    public void setEditFocus(OnFocusChangeListener listener){

        this.focusListener = listener;
    }

    private APIContractReminderCheck.ReminderData reminderData = new APIContractReminderCheck.ReminderData();

    public void setData(AIMBaseFragment fragment, View root, APIContractReminderCheck.ReminderData reminderData)
    {
        periodBottomView = root.findViewById(R.id.layout_period_bottom_view);
        buttonSwitchPeriod = root.findViewById(R.id.button_switch_add_period);
        editAmount = root.findViewById(R.id.edit_amount);
        textPeriodDate = root.findViewById(R.id.text_period_date);

        this.reminderData = reminderData;

        if(this.focusListener != null){
            editAmount.setOnFocusChangeListener(this.focusListener);
        }

        root.findViewById(R.id.button_period).setOnClickListener(new OneClickListener() {
            @Override protected void onOneClick(View v)
            {
                // Tapping the date row does nothing while the reminder switch is off.
                if(!buttonSwitchPeriod.isSelected()) return;

                fragment.hideKeyBoard(fragment.getAIMBaseActivity());

                // Preselects the stored day, or today's day of month when the stored day is 0 or
                // less.
                periodBottomView.setNumberPickerValue(reminderData.getReminder_date() > 0 ? reminderData.getReminder_date() : Integer.valueOf(new DateTime().dayOfMonth().getAsString()));
                periodBottomView.showView();

                periodBottomView.setButtonListener(new AIMBottomView.OneButtonClickListener() {
					@Override
					public void onClick(Button button) {
						periodBottomView.hideView();

                        // Each picker button's tag holds its day; setButtonData then puts it in
                        // the date text, which checkData requires.
                        periodDate = (int)button.getTag();
                        reminderData.setReminder_date(periodDate);
                        setButtonData();

                        if(callback != null) callback.run(checkData());
					}
				});
            }
        });

        editAmount.addTextChangedListener(new TextWatcher(){
            @Override
            public void afterTextChanged(Editable s) { }
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count){

                try{
                    // Stores the entered figure times 10000, e.g. "35" becomes 350000; empty or
                    // non-numeric text throws and 0 is stored instead, and validity is reported
                    // either way.
                    double value = Double.valueOf(editAmount.getText().toString())*10000f;
                    reminderData.setReminder_amount(value);
                    if(callback != null) callback.run(checkData());
                }catch (Exception e){
                    reminderData.setReminder_amount(0f);
                    if(callback != null) callback.run(checkData());
                }
            }
        });

        buttonSwitchPeriod.setOnClickListener(new OneClickListener() {
            @Override
            protected void onOneClick(View v) {

                buttonSwitchPeriod.setSelected(!buttonSwitchPeriod.isSelected());
                setButtonData();
            }
        });
        // The initial switch state comes from the data, and setButtonData then brings every
        // control in line with it.
        buttonSwitchPeriod.setSelected(reminderData.is_reminder_case());
        setButtonData();

        ((TextView)root.findViewById(R.id.text_period_add_message)).setText(getContext().getString(R.string.min_add_period_message, ""+(int)(reminderData.getMin_reminder_amount()/10000f)));
    }

    // NOTE: 결제일 상태 값 저장
    private int periodDate = 0;

    private boolean checkData()
    {
        // Switch off needs nothing else; switch on needs both amount text and date text.
        if(!buttonSwitchPeriod.isSelected()) {
            return true;
        }else {
            if(editAmount.getText().toString().isEmpty()){
                return false;
            }else if(textPeriodDate.getText().toString().isEmpty()){
                return false;
            }else{
                return true;
            }
        }
    }

    private void setButtonData()
    {
        reminderData.set_reminder_case(buttonSwitchPeriod.isSelected());
        // Turning the reminder off resets the amount to 0 and the day to today's day of month.
        if(!reminderData.is_reminder_case()){
            reminderData.setReminder_amount(0);
            reminderData.setReminder_date(Integer.valueOf(new DateTime().dayOfMonth().getAsString()));
        }
        editAmount.setEnabled(reminderData.is_reminder_case());

        this.findViewById(R.id.layout_add_period_detail).setVisibility(reminderData.is_reminder_case() ? View.VISIBLE : View.GONE);

        this.findViewById(R.id.button_period).setEnabled(reminderData.is_reminder_case());
        textPeriodDate.setText(reminderData.is_reminder_case() ? getDateString(getContext(), reminderData.getReminder_date()) : "");
        textPeriodDate.setHint(reminderData.is_reminder_case() ? "" : getContext().getString(R.string.selelct_alarm_date));

        // setText below fires the amount watcher, which recomputes the amount from the truncated
        // whole figure, so the exact value is saved and put back. Example: 355000 shows "35", the
        // watcher writes 350000, and the restore returns 355000; amounts under 10000 show an empty
        // field, which the watcher would turn into 0.
        double storedAmount = reminderData.getReminder_amount();
        double reminderAmount = reminderData.getReminder_amount()/10000f;
        int setReminderAmountInt = (int)reminderAmount;
        editAmount.setText(setReminderAmountInt > 0 ? String.valueOf(setReminderAmountInt) : "");
        reminderData.setReminder_amount(storedAmount);
    }

    public static String getDateString(Context context, int value){

        // Day 31 gets the end-date string; any other day is formatted as its number through
        // format_date.
        if(value == 31){
            return context.getString(R.string.end_date); // 말일
        }else{
            return context.getString(R.string.format_date, "" + value);
        }
    }

}
