/*
 * Builds a terms-agreement block from a layout file: a master check button with a title, plus a
 * collapsible list of sub-term rows built from an array of terms documents. init inflates the
 * block and, only when XML attributes are given, reads the isAll flag, sub text size and title,
 * then wires the master button, the title and the arrow; setLayout later rebuilds the rows. The
 * master button or title pushes its new state down to every row's check button and reports it to
 * the CheckClickListener, while a row's check button only updates the master, which ends up
 * selected just when every row is. Tapping a row outside its check button opens that document in a
 * web view.
 */
package co.garrivio.android.scene.base.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.support.AppState;
import app.support.DisplayHelper;

import co.garrivio.android.R;
import co.garrivio.android.scene.base.ActivityManager;
import co.garrivio.android.scene.base.OneClickListener;
import co.garrivio.android.scene.fragment.webview.WebViewFragment;

public class TermsLayout extends FrameLayout implements View.OnClickListener {

    private Context context = null;
    private View view = null;
    private LinearLayout layoutTerms = null;
    private Button buttonCheck = null;
    /**
     * Chooses which listener callback the master fires and, when true, leaves the arrow without a
     * click handler.
     */
    private boolean isAll = false;
    /**
     * Applied to each row title as a dip size; stays 0 when the block is built without attributes.
     */
    private int subTextSize = 0;
    private CheckClickListener checkListener = null;
    /**
     * Documents the rows were last built from; null until setLayout is called.
     */
    private AppState.TermsDocument[] typeList;

    public TermsLayout(Context context) {
        super(context);
        this.init(context, null);
    }

    public TermsLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.init(context, attrs);
    }

    public TermsLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.init(context, attrs);
    }

    public TermsLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.init(context, attrs);
    }

    public Button getCheckButton() {
        return this.buttonCheck;
    }

    /**
     * The early return for null attrs leaves layoutTerms and buttonCheck null, so getCheckButton
     * then returns null and setLayout cannot run on a block created without XML attributes.
     */
    public void init(Context context, AttributeSet attrs) {

        this.context = context;
        this.view = LayoutInflater.from(context).inflate(R.layout.layout_term, null);

        // The block was inflated without a parent, so it gets explicit match-parent frame params
        // before being added.
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        this.view.setLayoutParams(lp);

        if (attrs == null) {
            this.addView(this.view);
            return;
        }

        // Indices follow R.styleable.TermLayout: 0 isAll, 1 sub text size (default 16 when
        // unset, truncated to int), 2 title.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TermLayout);
        final String titleText = a.getString(2);
        this.isAll = a.getBoolean(0, false);
        this.subTextSize = (int) a.getDimension(1, 16.0f);
        a.recycle();

        this.layoutTerms = (LinearLayout) this.view.findViewById(R.id.layout_sub_terms);
        this.buttonCheck = (Button) this.view.findViewById(R.id.button_check);

        this.buttonCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, the tap does nothing at all, not even toggling the master.
                if(checkListener == null) return;

                buttonCheck.setSelected(!buttonCheck.isSelected());

                // Every row follows the master's new state; for example, selecting the master with
                // two of three rows ticked ticks all three.
                for(int i = 0; i < layoutTerms.getChildCount(); i++) {
                    View view = layoutTerms.getChildAt(i);
                    View btn = view.findViewById(R.id.button_check_sub_term);
                    btn.setSelected(buttonCheck.isSelected());
                }

                // The isAll attribute picks the callback; both receive this block and the master's
                // new state.
                if(isAll)
                    checkListener.onAllCheckClick(TermsLayout.this, buttonCheck.isSelected());
                else
                    checkListener.onCheckClick(TermsLayout.this, buttonCheck.isSelected());
            }
        });

        this.view.findViewById(R.id.text_term_title).setOnClickListener(new OneClickListener() {
            @Override
            protected void onOneClick(View v) {
                // Same steps as the master button, so tapping the title acts like tapping the
                // check box.
                if(checkListener == null) return;

                buttonCheck.setSelected(!buttonCheck.isSelected());

                for(int i = 0; i < layoutTerms.getChildCount(); i++) {
                    View view = layoutTerms.getChildAt(i);
                    View btn = view.findViewById(R.id.button_check_sub_term);
                    btn.setSelected(buttonCheck.isSelected());
                }

                if(isAll)
                    checkListener.onAllCheckClick(TermsLayout.this, buttonCheck.isSelected());
                else
                    checkListener.onCheckClick(TermsLayout.this, buttonCheck.isSelected());
            }
        });

        // Only a block without isAll can be expanded; the arrow flips the row list between gone
        // and visible and swaps its drawable to match, up while open and down while closed.
        if (!this.isAll) {
            this.view.findViewById(R.id.view_arrow).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    layoutTerms.setVisibility(layoutTerms.getVisibility() == View.GONE ? View.VISIBLE : View.GONE);

                    view.findViewById(R.id.view_arrow).setBackgroundResource(
                            layoutTerms.getVisibility() == View.GONE ?
                                    R.drawable.btn_dwon_normal :
                                    R.drawable.btn_up_normal);
                }
            });
        }

        ((TextView) this.view.findViewById(R.id.text_term_title)).setText(titleText);
        this.addView(this.view);
    }

    public void insertTermLayout() {
        // With no documents nothing is added; setLayout has already cleared the old rows.
        if(this.typeList == null) return;

        for (int i = 0; i < this.typeList.length; i++) {

            View view = LayoutInflater.from(context).inflate(R.layout.cell_sub_term, null);

            // Row check buttons report to this class's onClick, which keeps the master in sync,
            // and each starts unselected.
            view.findViewById(R.id.button_check_sub_term).setOnClickListener(this);
            view.findViewById(R.id.button_check_sub_term).setSelected(false);
            ((TextView) view.findViewById(R.id.text_sub_term_title)).setText(context.getString(typeList[i].getTextResID()));
            ((TextView) view.findViewById(R.id.text_sub_term_title)).setTextSize(TypedValue.COMPLEX_UNIT_DIP, this.subTextSize);

            // Captured per row so each row's click opens its own document.
            final AppState.TermsDocument termType = typeList[i];

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    WebViewFragment.loadTermsInfo(ActivityManager.instance().getCurrentActivity(), termType);
                }
            });
            this.layoutTerms.addView(view);

            // Layout params exist only after addView, because the row was inflated without a
            // parent, so the 10 dp top margin is set after adding it.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view.getLayoutParams();
            params.topMargin = (int) DisplayHelper.instance().dp2px(10.0f);
            view.setLayoutParams(params);
        }

        // The row list starts collapsed after each rebuild.
        this.layoutTerms.setVisibility(View.GONE);
    }

    /**
     * Handles a row check button: toggles it, then selects the master only if every row's button
     * is selected, stopping at the first unselected one. Example: with rows on, on, off, tapping
     * the third makes all three on and selects the master; tapping any again clears it. The
     * listener is not notified here.
     */
    @Override
    public void onClick(View v) {
        v.setSelected(!v.isSelected());

        for (int i = 0; i < this.layoutTerms.getChildCount(); i++) {
            View view = this.layoutTerms.getChildAt(i);
            View btn = view.findViewById(R.id.button_check_sub_term);
            if (!btn.isSelected()) {
                this.buttonCheck.setSelected(false);
                return;
            }
        }
        this.buttonCheck.setSelected(true);
    }

    /**
     * Replaces all rows; needs a block built with attributes, since layoutTerms is null otherwise.
     */
    public void setLayout(AppState.TermsDocument[] typeList) {
        this.layoutTerms.removeAllViews();
        this.typeList = typeList;
        this.insertTermLayout();
    }

    public void setListener(CheckClickListener listener) {
        this.checkListener = listener;
    }

    /**
     * Receives master changes; onAllCheckClick fires for blocks whose isAll attribute is true,
     * onCheckClick for the rest.
     */
    public interface CheckClickListener {
        void onCheckClick(View v, boolean isSelected);

        void onAllCheckClick(View v, boolean isSelected);
    }
}
