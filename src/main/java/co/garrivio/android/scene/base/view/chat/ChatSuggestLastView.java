/*
 * Closing options shown in the chat, each wired to navigation on the fragment passed to setData.
 * The help button pushes a SupportSelectFragment, and the issue button pushes an
 * InquireDetailFragment. The exit button pops the current fragment. No button does anything until
 * setData has run on the inflated layout.
 */
package co.garrivio.android.scene.base.view.chat;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import co.garrivio.android.R;
import co.garrivio.android.scene.base.AIMBaseFragment;
import co.garrivio.android.scene.base.OneClickListener;
import co.garrivio.android.scene.fragment.question.InquireDetailFragment;
import co.garrivio.android.scene.fragment.question.SupportSelectFragment;

public class ChatSuggestLastView extends LinearLayout {
    //region Variables
    private Context context = null;
    //endregion

    //region Constructor
    public ChatSuggestLastView(Context context) {
        super(context);
        // Each constructor calls init(context) right after super, whichever way the view is
        // created.
        init(context);
    }
    public ChatSuggestLastView(Context context, AttributeSet attrs) { super(context, attrs); init(context); }
    public ChatSuggestLastView(Context context, AttributeSet attrs, int defStyleAttr) { super(context, attrs, defStyleAttr); init(context); }
    public ChatSuggestLastView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) { super(context, attrs, defStyleAttr, defStyleRes); init(context); }
    //endregion

    //region Base Methods

    //region Init Methods
    public void init(Context context) {
        this.context = context;
    }
    //endregion

    //region Methods

    //region Methods - Public
    public void setData(final AIMBaseFragment fragment) {
        // The fragment is captured by all three handlers and must not be null. Calling setData
        // again rebinds every button to the new fragment.
        findViewById(R.id.button_help).setOnClickListener(new OneClickListener() {
            @Override
            protected void onOneClick(View view) {
                // A new SupportSelectFragment is built on every tap instead of being reused.
                fragment.pushFragment(new SupportSelectFragment());
            }
        });

        findViewById(R.id.button_issue).setOnClickListener(new OneClickListener() {
            @Override
            protected void onOneClick(View view) {
                // As with help, each tap pushes a newly built InquireDetailFragment.
                fragment.pushFragment(new InquireDetailFragment());
            }
        });

        findViewById(R.id.button_exit).setOnClickListener(new OneClickListener() {
            @Override
            protected void onOneClick(View view) {
                // Goes back instead of forward through the host fragment; this view does not hide
                // itself.
                fragment.popFragment();
            }
        });
    }
    //endregion

    //endregion
}
