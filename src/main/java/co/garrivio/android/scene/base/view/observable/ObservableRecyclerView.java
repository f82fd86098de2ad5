/*
 * Reports an estimated vertical scroll offset for a RecyclerView laid out by a
 * LinearLayoutManager, following the same scheme as the list view version. onScrollChanged asks
 * getScroll for the offset and passes it to the one ScrollChanged listener set through
 * setListener. getScroll builds its estimate from a map of row heights that fills as rows become
 * first visible. Every constructor calls init to turn off over-scroll effects.
 */
package co.garrivio.android.scene.base.view.observable;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Dictionary;
import java.util.Hashtable;

public class ObservableRecyclerView extends RecyclerView {
    private ScrollChanged _listener = null;

    /**
     * Heights keyed by adapter position; entries are only added or overwritten, so they last for
     * the life of the view.
     */
    private Dictionary<Integer, Integer> recyclerViewItemHeights = new Hashtable();

    private boolean isScrolling = false;

    private boolean mIsTouching = false;

    public ObservableRecyclerView(Context context) {
        super(context);
        init();
    }

    /**
     * Example: first visible position 2 with top -15 and remembered heights 80 and 120 for
     * positions 0 and 1 gives 15 + 200 = 215. Positions never remembered add nothing, and with no
     * attached child the result is 0.
     */
    public int getScroll() {
        if (this.getChildAt(0) == null) {
            return 0;
        }
        View firstVisibleChild = this.getChildAt(0);
        int top = firstVisibleChild.getTop();
        // Requires the layout manager to be a LinearLayoutManager or a subclass; any other kind
        // makes this cast fail.
        int position = ((LinearLayoutManager)getLayoutManager()).findFirstVisibleItemPosition();
        int height = firstVisibleChild.getHeight();

        recyclerViewItemHeights.put(position, height);

        int scrolly = -top;
        for (int i = 0; i < ((LinearLayoutManager)getLayoutManager()).findFirstVisibleItemPosition() ; i++) {
            if (recyclerViewItemHeights.get(i) != null) // (this is a sanity check)
                scrolly += recyclerViewItemHeights.get(i); // add all heights of the views that are gone
        }
        return scrolly;
    }

    public void init() {
	    this.setOverScrollMode(View.OVER_SCROLL_NEVER);
    }
    public ObservableRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public ObservableRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);

        // Nothing is reported until a listener is set.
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
