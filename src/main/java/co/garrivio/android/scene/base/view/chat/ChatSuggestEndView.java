/*
 * Two-button prompt in the chat that reports the user's answer through a Boolean callback. setData
 * wires button_detail to report false and button_exit to report true. It must run after the layout
 * holding both ids is in place.
 */
package co.garrivio.android.scene.base.view.chat;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import app.support.Consumer;

import co.garrivio.android.R;
import co.garrivio.android.scene.base.OneClickListener;

public class ChatSuggestEndView extends LinearLayout {
    //region Variables
    private Context context = null;

    private Consumer<Boolean> callback = null;
    //endregion

    //region Constructor
    public ChatSuggestEndView(Context context) {
        super(context);
        // Each constructor calls init(context) right after super, whichever way the view is
        // created.
        init(context);
    }
    public ChatSuggestEndView(Context context, AttributeSet attrs) { super(context, attrs); init(context); }
    public ChatSuggestEndView(Context context, AttributeSet attrs, int defStyleAttr) { super(context, attrs, defStyleAttr); init(context); }
    public ChatSuggestEndView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) { super(context, attrs, defStyleAttr, defStyleRes); init(context); }
    //endregion

    //region Base Methods

    //region Init Methods
    public void init(Context context) {
        this.context = context;
    }
    //endregion

    //region Methods

    //region Methods - Public
    public void setData(final Consumer<Boolean> callback) {
        // Each call replaces both listeners, so only the latest callback hears taps. The callback
        // is invoked without a null check, so it must not be null.
        findViewById(R.id.button_detail).setOnClickListener(new OneClickListener() {
            @Override
            protected void onOneClick(View view) {
                // false is sent only from button_detail, and the view itself stays as it is.
                callback.run(false);
            }
        });

        findViewById(R.id.button_exit).setOnClickListener(new OneClickListener() {
            @Override
            protected void onOneClick(View view) {
                // true is sent only from button_exit; hiding or removing the view is left to the
                // callback.
                callback.run(true);
            }
        });
    }
    //endregion

    //endregion
}
