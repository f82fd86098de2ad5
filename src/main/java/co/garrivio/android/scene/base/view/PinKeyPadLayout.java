/*
 * Provides a PIN entry keypad that inflates a keypad layout, puts the ten digits on its ten
 * buttons in shuffled order, and forwards presses to one PinClickListener. Each digit button
 * carries its digit as a String tag, so clicks report the digit shown on the button, not the
 * button's position. The back and clear buttons map to onDeleteNumber and onClear. Hardware digit
 * keys go through onKey and report by key code, unaffected by the shuffle. Nothing is reported
 * until setListener is called.
 */
package co.garrivio.android.scene.base.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import co.garrivio.android.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

public class PinKeyPadLayout extends FrameLayout implements View.OnClickListener, View.OnKeyListener {
    /**
     * Holds a digit string and the drawable that shows it in one object, so shuffling cannot
     * separate a button's image from its tag.
     */
    public class PinRandomData{
        public String number = "";
        public int imageRes = 0;

        public PinRandomData(String number, int imageRes){
            this.number = number;
            this.imageRes = imageRes;
        }
    }

    public interface PinClickListener{
        void onClickNumber(String number);
        void onClear();
        void onDeleteNumber();
    }

    private ArrayList<PinRandomData> pinValueList = new ArrayList<PinRandomData>();
    /**
     * This array and viewBackList are parallel by index: button i pairs with background view i,
     * and the shuffle never reorders them.
     */
    private Integer[] pinButtonList = {
            R.id.pin_0, R.id.pin_1, R.id.pin_2, R.id.pin_3
            , R.id.pin_4, R.id.pin_5, R.id.pin_6, R.id.pin_7
            , R.id.pin_8, R.id.pin_9
    };
    private int[] viewBackList = new int[]{
            R.id.view_0, R.id.view_1, R.id.view_2, R.id.view_3
            , R.id.view_4, R.id.view_5, R.id.view_6, R.id.view_7
            , R.id.view_8, R.id.view_9
    };
    private int[] pinImageList = new int[]{
            R.drawable.img_num_00, R.drawable.img_num_01, R.drawable.img_num_02, R.drawable.img_num_03
            , R.drawable.img_num_04, R.drawable.img_num_05, R.drawable.img_num_06, R.drawable.img_num_07
            , R.drawable.img_num_08, R.drawable.img_num_09
    };

    private Context context = null;
    private View view = null;

    private PinClickListener listener = null;

    public PinKeyPadLayout(Context context) {
        super(context);
        init(context);
    }

    public PinKeyPadLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PinKeyPadLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public PinKeyPadLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    private void init(Context context){
        view = LayoutInflater.from(context).inflate(R.layout.view_pin_key_pad, null);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        view.setLayoutParams(params);
        addView(view);
        // Builds the list as "1".."9","0": for i=0, index is 1 and img_num_01 is used; for i=9,
        // index is 0 and img_num_00 is used.
        for(int i=0; i<pinImageList.length; i++){
            int index = (i+1) % 10;
            pinValueList.add(new PinRandomData(""+index, pinImageList[index]));
        }

        // Randomize the digit positions on the keypad
        Collections.shuffle(pinValueList);
        // Button position i gets shuffled entry i; for example, if entry 0 is "7", pin_0 shows
        // img_num_07 and is tagged "7".
        for(int i=0; i<pinValueList.size(); i++){
            ImageButton button = (ImageButton) view.findViewById(pinButtonList[i]);
            button.setImageResource(pinValueList.get(i).imageRes);
            button.setTag(pinValueList.get(i).number);
            button.setOnClickListener(this);
            button.setOnTouchListener(touchListener);
            // The pressed-state background is set here but left to the touch listener to show and
            // hide.
            view.findViewById(viewBackList[i]).setBackgroundResource(R.drawable.circle_pin_effect);
        }

        view.findViewById(R.id.pin_back).setOnClickListener(this);
        view.findViewById(R.id.pin_clear).setOnClickListener(this);
        // Hardware keys reach onKey only while this view receives key events.
        this.setOnKeyListener(this);
    }

    @Override
    public void onClick(View view) {
        if(listener == null) return;
        if(view.getId() == R.id.pin_back){
            listener.onDeleteNumber();
            return;
        }
        else if(view.getId() == R.id.pin_clear){
            listener.onClear();
            return;
        }
        // Only digit buttons reach this point, and each was tagged in init, so the tag is never
        // null.
        listener.onClickNumber(view.getTag().toString());
    }

    @Override
    public boolean onKey(View view, int i, KeyEvent key) {
        if(listener == null) return false;
        if(key.getAction() == KeyEvent.ACTION_DOWN){
            // The back key deletes a digit and is consumed, so it does not also navigate back.
            if(i == KeyEvent.KEYCODE_BACK){
                listener.onDeleteNumber();
                return true;
            }

            switch(i){
                case KeyEvent.KEYCODE_0:
                case KeyEvent.KEYCODE_1:
                case KeyEvent.KEYCODE_2:
                case KeyEvent.KEYCODE_3:
                case KeyEvent.KEYCODE_4:
                case KeyEvent.KEYCODE_5:
                case KeyEvent.KEYCODE_6:
                case KeyEvent.KEYCODE_7:
                case KeyEvent.KEYCODE_8:
                case KeyEvent.KEYCODE_9:{
                    // Android digit key codes are consecutive, so KEYCODE_7 minus KEYCODE_0 gives
                    // 7.
                    int num = i - KeyEvent.KEYCODE_0;
                    listener.onClickNumber(num+"");
                    return true;
                }
            }
        }
        // Other keys and key-up events return false and keep their default handling.
        return false;
    }

    public void setListener(PinClickListener listener) {
        this.listener = listener;
    }

    // Shows the pressed-state background behind a digit button while it is touched
    private View.OnTouchListener touchListener = new OnTouchListener() {
        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            // Finds the touched button's position in pinButtonList to pick its paired background
            // view; this listener is attached only to digit buttons, so the index is always found.
            int index = (new ArrayList<Integer>(Arrays.asList(pinButtonList))).indexOf(view.getId());

            switch(motionEvent.getAction()){
                case MotionEvent.ACTION_DOWN:{
                    PinKeyPadLayout.this.view.findViewById(viewBackList[index]).setVisibility(VISIBLE);
                    break;
                }
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:{
                    PinKeyPadLayout.this.view.findViewById(viewBackList[index]).setVisibility(GONE);
                    break;
                }
            }
            // Returns false so the touch is not consumed and the click listener still fires.
            return false;
        }
    };
}
