/*
 * Reports an estimated vertical scroll offset for a list whose rows can differ in height. Each
 * scroll change runs onScrollChanged, which computes the offset with getScroll and hands it to the
 * single ScrollChanged listener set through setListener. getScroll remembers row heights as rows
 * appear first in view, so the estimate depends on rows having been seen before. Every constructor
 * calls init to turn off over-scroll effects.
 */
package co.garrivio.android.scene.base.view.observable;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import java.util.Dictionary;
import java.util.Hashtable;

public class ObservableListView extends ListView {
    private ScrollChanged _listener = null;

    /**
     * Row heights keyed by adapter position; entries are only added or overwritten, never removed,
     * so they last for the life of the view.
     */
    private Dictionary<Integer, Integer> listViewItemHeights = new Hashtable();

    private boolean isScrolling = false;

    private boolean mIsTouching = false;

    public ObservableListView(Context context) {
        super(context);
        init();
    }

    /**
     * Adds the hidden part of the first visible row to the remembered heights of all rows above
     * it. Example: first visible position 3 with top -20 and remembered heights of 100 for
     * positions 0 to 2 gives 20 + 300 = 320. A position never remembered adds nothing, and an
     * empty list returns 0.
     */
    public int getScroll() {
        if (this.getChildAt(0) == null) {
            return 0;
        }
        View firstVisibleChild = this.getChildAt(0);
        int top = firstVisibleChild.getTop();
        int position = getFirstVisiblePosition();
        int height = firstVisibleChild.getHeight();

        listViewItemHeights.put(position, height);

        int scrolly = -top;
        for (int i = 0; i < this.getFirstVisiblePosition() ; i++) {
            if (listViewItemHeights.get(i) != null) // (this is a sanity check)
                scrolly += listViewItemHeights.get(i); // add all heights of the views that are gone
        }
        return scrolly;
    }

    public void init() {
	    this.setOverScrollMode(View.OVER_SCROLL_NEVER);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public ObservableListView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    public ObservableListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public ObservableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }
    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);

        // The offset is recomputed by getScroll rather than taken from t, and nothing is reported
        // until a listener is set.
        if (_listener != null) _listener.onScrollChanged(getScroll());
    }
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        if (action == MotionEvent.ACTION_MOVE) {
            isScrolling = true;
            mIsTouching = true;
        } else if (action == MotionEvent.ACTION_UP) {
            mIsTouching = false;
        }
        return super.onTouchEvent(event);
    }

    public void setListener(ScrollChanged listener) {
        this._listener = listener;
    }


    public static interface ScrollChanged {
        public void onScrollChanged(int scrollY);
    }
}
