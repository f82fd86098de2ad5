/*
 * Adds scroll reporting and end-of-scroll detection to NestedScrollView. Every scroll change is
 * forwarded to the OnScrollListener, and small or boundary changes schedule a delayed check that
 * reports the end of scrolling once no finger is down. Touch handling tracks whether a finger is
 * down and also reports the end of scrolling when the gesture is lifted or cancelled. Both paths
 * share mIsTouching and mScrollingRunnable.
 */
package co.garrivio.android.scene.base.view.observable;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.widget.NestedScrollView;

public class ObservableScrollView extends NestedScrollView {

    private OnScrollListener mOnScrollListener;
    /**
     * Pending end-of-scroll check; kept so a newer change can cancel it before it runs.
     */
    private Runnable mScrollingRunnable;

    private boolean mIsTouching;

    public ObservableScrollView(Context context) {
        this(context, null, 0);
        init();
    }

    private void init() {
	    this.setOverScrollMode(View.OVER_SCROLL_NEVER);
    }

    public ObservableScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        init();
    }

    public ObservableScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public OnScrollListener getOnScrollListener() {
        return mOnScrollListener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Treats the scroll as settling when it moved under 5 pixels, reached the top, or reached
        // the bottom of the first child. Example: a move from 300 to 303 differs by 3, so a check
        // is scheduled; a move from 300 to 340 does not schedule one unless it hit an edge.
        if (Math.abs(oldt - t) < 5 || t == 0 || getScrollY() + getHeight() >= getChildAt(0).getHeight()) {
            if (mScrollingRunnable != null) {
                // Cancelling first means the check runs 200 ms after the last settling change, not
                // once per change.
                removeCallbacks(mScrollingRunnable);
            }
            postDelayed(mScrollingRunnable = new Runnable() {
                @Override
                public void run() {
                    // A finger still down at this point suppresses the report; the touch handler
                    // reports instead when the finger lifts.
                    if (!mIsTouching && mOnScrollListener != null) {
                        mOnScrollListener.onEndScroll(ObservableScrollView.this);
                    }
                    mScrollingRunnable = null;
                }
            }, 200);
        }

        if (mOnScrollListener != null) {
            mOnScrollListener.onScrollChanged(this, l, t, oldl, oldt);
        }
    }

    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        if (action == MotionEvent.ACTION_MOVE) {
            mIsTouching = true;
        } else if (action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_UP) {
            mIsTouching = false;
            if (mOnScrollListener != null) {
                mOnScrollListener.onEndScroll(this);
            }
        }
        return super.onTouchEvent(event);
    }

    public void setOnScrollListener(OnScrollListener listener) {
        mOnScrollListener = listener;
    }

    public interface OnScrollListener {
        public void onScrollChanged(ObservableScrollView source, int l, int t, int oldl, int oldt);
        public void onEndScroll(ObservableScrollView source);
    }

}
