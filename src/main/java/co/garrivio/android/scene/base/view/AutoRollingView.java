/*
 * Wraps a ViewPager that a Timer moves forward one page every four seconds, with an optional dot
 * indicator and an infinity mode that shifts the current item by startIndex once a scroll settles.
 * The setup calls must run in order: setView if a layout is used, then setViewPager, setPointView
 * and setActivity, and setAdapter last, since it uses viewPager. Page callbacks, the timer task
 * and the setup calls all share viewPager, adapter, currentState and isFinish. The timer's work
 * runs on the activity's UI thread.
 */
package co.garrivio.android.scene.base.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Scroller;

import androidx.viewpager.widget.ViewPager;

import app.support.Consumer;
import app.support.DisplayHelper;

import co.garrivio.android.scene.base.AIMBaseActivity;
import co.garrivio.android.scene.base.ViewPagerAdapter;

import java.lang.reflect.Field;
import java.util.Timer;
import java.util.TimerTask;

@SuppressWarnings({ "boxing", "synthetic-access" })
public class AutoRollingView extends FrameLayout implements ViewPager.OnPageChangeListener {
	// The timer does not advance pages when the adapter has this many pages or fewer.
	public static final int ROLLING_COUNT = 3;

	private Context context = null;
	private ViewPager viewPager = null;
	private View pagerView = null;
	private LinearLayout pointView = null;
	private ViewPagerAdapter adapter = null;

	// Last scroll state reported by the pager; the timer only advances when it is idle, so it does
	// not cut into a drag or a running scroll.
	private int currentState = ViewPager.SCROLL_STATE_IDLE;
	private Timer timer;
	private TimerTask timerTask = null;

	private AIMBaseActivity activity = null;
	private int selectResID = 0;
	private int unSelectResID = 0;

	private boolean isAutoRolling = true;
	private Consumer<Integer> delegate;
	private ViewPager.OnPageChangeListener pageChangeListener = null;
	private boolean isInfinityRolling = true;
	private int startIndex = 0;
	// Once set by clearAdapter, page callbacks ignore further events.
	private boolean isFinish = false;
	private boolean isScrolling = false;

	// Milliseconds each page change takes, enforced by FixedSpeedScroller.
	private final int scrollDuration = 300;

	public AutoRollingView(Context context) {
		super(context);
		init(context);
	}

	public AutoRollingView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public AutoRollingView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	public AutoRollingView(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
		super(context, attrs, defStyle, defStyleRes);
		init(context);
	}

	// Below Lollipop the indicator is hidden instead. Otherwise every dot is reset, made
	// transparent when no unselected resource was given, and the dot at position modulo startIndex
	// is marked. For example, with startIndex 3, position 4 marks dot 1. The point view must have
	// a child at that index.
	private void setPoint(final int position) {
		if (pointView == null) {
			return;
		}

		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
			pointView.setVisibility(View.GONE);
			return;
		}

		int pointIndex = startIndex > 0 ? position % startIndex : position;

		for (int i = 0; i < pointView.getChildCount(); i++) {
			if (unSelectResID == 0)
				pointView.getChildAt(i).setBackgroundColor(0x00FFFFFF);
			else
				pointView.getChildAt(i).setBackgroundResource(unSelectResID);
		}
		pointView.getChildAt(pointIndex).setBackgroundResource(selectResID);
	}

	// Releases the pager, the adapter and the dots but leaves the timer running; the timer task
	// returns early once viewPager is null.
	public void clear() {
		if (viewPager != null) {
			viewPager.setAdapter(null);
			viewPager.removeAllViews();
			viewPager = null;
		}

		if (adapter != null) {
			adapter = null;
		}

		if (pointView != null) {
			pointView.removeAllViews();
		}

	}

	public void clearAdapter() {
		isFinish = true;

		if (viewPager != null) {
			if (!isScrolling) {
				return;
			}
			viewPager.setAdapter(null);
			viewPager = null;
		}
	}

	@Override
	protected void detachAllViewsFromParent() {
		super.detachAllViewsFromParent();
	}

	public void init(Context context) {
		this.context = context;
	}

	// Reattaching applies the adapter again, which moves the pager to item 0 and restarts rolling
	// if auto rolling is on.
	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();

		if (viewPager == null) {
			return;
		}

		setAdapter(adapter);
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
	}

	// From Marshmallow on, drawing is clipped to a rectangle with 2 dp rounded corners.
	@Override
	protected void onDraw(Canvas canvas) {
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
			super.onDraw(canvas);
			return;
		}

		RectF rect = new RectF(0, 0, getWidth(), getHeight());

		Path roundPath = new Path();
		roundPath.addRoundRect(rect, DisplayHelper.instance().dp2px(2), DisplayHelper.instance().dp2px(2), Path.Direction.CW);

		canvas.clipPath(roundPath);
		super.onDraw(canvas);
	}

	// When a scroll settles in infinity mode, the item is shifted by startIndex without animation
	// to keep it in [startIndex, 2*startIndex). With startIndex 5, item 10 becomes 5 and item 3
	// becomes 8. The outside listener only receives the idle state, and only in infinity mode.
	@Override
	public void onPageScrollStateChanged(int state) {
		currentState = state;
		if (state != ViewPager.SCROLL_STATE_IDLE) {
			isScrolling = true;
			return;
		}
		isScrolling = false;

		if (isFinish) {
			return;
		}

		if (isInfinityRolling == false) {
			return;
		}

		if (viewPager.getCurrentItem() >= (startIndex + startIndex)) {
			viewPager.setCurrentItem(viewPager.getCurrentItem() - startIndex, false);
		}

		if (viewPager.getCurrentItem() < startIndex) {
			viewPager.setCurrentItem(viewPager.getCurrentItem() + startIndex, false);
		}

		if (pageChangeListener != null) {
			pageChangeListener.onPageScrollStateChanged(state);
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		if (isFinish) {
			return;
		}

		if (pageChangeListener != null) {
			pageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
		}
	}

	// Dots update on every selection. The delegate and the outside listener are called only in
	// infinity mode, and the delegate gets the position modulo startIndex.
	@Override
	public void onPageSelected(int position) {
		if (isFinish) {
			return;
		}

		setPoint(position);

		if (isInfinityRolling == false) {
			return;
		}

		if (delegate != null) {
			delegate.run(startIndex > 0 ? position % startIndex : position);
		}

		if (pageChangeListener != null) {
			pageChangeListener.onPageSelected(position);
		}
	}

	public void onReset() {
		if (viewPager != null) {
			viewPager.setAdapter(null);
			viewPager = null;
			adapter = null;
		}
	}

	// Needs an adapter; rolling restarts with a fresh four-second delay.
	public void refresh() {
		timerCancel();
		adapter.notifyDataSetChanged();
		startRolling();
	}

	public AutoRollingView setActivity(AIMBaseActivity activity) {
		this.activity = activity;
		return this;
	}

	// viewPager must already be set. The pager is disabled, this view replaces any earlier page
	// listener on it, and the pager starts at item 0 with the first dot marked.
	public void setAdapter(ViewPagerAdapter adapter) {
		this.adapter = adapter;

		startIndex = 0;
		viewPager.setAdapter(adapter);
		viewPager.setEnabled(false);
		viewPager.setOnPageChangeListener(this);
		viewPager.setCurrentItem(isInfinityRolling ? startIndex : 0);

		setPoint(0);
		if (isAutoRolling)
			startRolling();
	}

	public void setCurrentPage(int index) {
		if (viewPager != null) {
			viewPager.setCurrentItem(index);
		}
	}


	public void setInfinityRolling(boolean isInfinityRolling) {
		this.isInfinityRolling = isInfinityRolling;
	}

	public void setListener(Consumer<Integer> communicate) {
		delegate = communicate;
	}

	public AutoRollingView setPageChageListener(ViewPager.OnPageChangeListener listener) {
		this.pageChangeListener = listener;
		return this;
	}

	// Searches the inflated layout if setView was called, otherwise this view's own children, so
	// setView has to come first.
	public AutoRollingView setPointView(int resId, int selectResID, int unSetResID) {
		this.selectResID = selectResID;
		this.unSelectResID = unSetResID;
		if (pagerView == null) {
			pointView = (LinearLayout) findViewById(resId);
		} else {
			pointView = (LinearLayout) pagerView.findViewById(resId);
		}

		return this;
	}

	// The layout is inflated without a parent and then added as a child of this view.
	public AutoRollingView setView(int resId) {
		pagerView = LayoutInflater.from(context).inflate(resId, null);
		addView(pagerView);
		return this;
	}

	// Uses reflection to put a FixedSpeedScroller in ViewPager's private mScroller field, so every
	// page change takes the given duration. Any exception is swallowed, and the pager then keeps
	// its default scroll speed.
	public void setViewPageSpeed(ViewPager viewPager, int duration) {
		try {
			Field mScroller = viewPager.getClass().getDeclaredField("mScroller");
			mScroller.setAccessible(true);
			FixedSpeedScroller scroller = new FixedSpeedScroller(getContext(), new DecelerateInterpolator());
			scroller.setDuration(duration);
			Field field = FixedSpeedScroller.class.getDeclaredField("mDuration");
			field.setAccessible(true);
			mScroller.set(viewPager, scroller);
		} catch (Exception e) {
			
		}
	}

	public AutoRollingView setViewPager(int resId) {
		if (pagerView == null) {
			viewPager = (ViewPager) findViewById(resId);
			setViewPageSpeed(viewPager, scrollDuration);
		} else {
			viewPager = (ViewPager) pagerView.findViewById(resId);
			setViewPageSpeed(viewPager, scrollDuration);
		}

		return this;
	}

	// Any earlier timer is cancelled first so only one runs. The first tick comes after 4000 ms
	// and later ticks every 4000 ms on the Timer's thread. Each tick posts its work to the UI
	// thread and does nothing while no activity has been set.
	public void startRolling() {
		timerCancel();

		timerTask = new TimerTask() {
			@Override
			public void run() {
				if (activity == null) {
					return;
				}

				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if (viewPager == null) {
							return;
						}

						// The adapter must be non-null here whenever viewPager is.
						if (adapter.getCount() <= ROLLING_COUNT) {
							return;
						}

						if (currentState == ViewPager.SCROLL_STATE_IDLE) {
							int position = viewPager.getCurrentItem();

							try {
								viewPager.setCurrentItem(position + 1);
							} catch (IllegalArgumentException e) {
								e.printStackTrace();
							} catch (IllegalStateException e) {
								e.printStackTrace();
							} catch (NullPointerException e) {
								e.printStackTrace();
							}
						}
					}
				});
			}
		};
		timer = new Timer();
		timer.schedule(timerTask, 4000, 4000);
	}

	public void stopRolling() {
		timerCancel();
	}

	public void timerCancel() {
		if (timer != null) {
			timer.cancel();
			timer = null;
		}

		if (timerTask != null) {
			timerTask.cancel();
			timerTask = null;
		}
	}

	public void setCurrentPage(int index, boolean isTop) {
		if (viewPager != null) {
			viewPager.setCurrentItem(index, isTop);
		}
	}

	// The pager gets a non-negative id taken from the current time in milliseconds.
	public AutoRollingView setViewPager(ViewPager pager, boolean isRolling) {
		if (pager == null) {
			return this;
		}

		isAutoRolling = isRolling;

		viewPager = pager;
		int id = (int) System.currentTimeMillis();
		id = id < 0 ? id * -1 : id;
		viewPager.setId(id);
		setViewPageSpeed(viewPager, scrollDuration);

		return this;
	}

	// Both startScroll overloads ignore the duration they are given and use mDuration, which
	// defaults to 300 ms.
	class FixedSpeedScroller extends Scroller {
		private int mDuration = 300;

		public FixedSpeedScroller(Context context) {
			super(context);
		}

		public FixedSpeedScroller(Context context, Interpolator interpolator) {
			super(context, interpolator);
		}

		public FixedSpeedScroller(Context context, Interpolator interpolator, boolean flywheel) {
			super(context, interpolator, flywheel);
		}

		public void setDuration(int duration) {
			mDuration = duration;
		}

		@Override
		public void startScroll(int startX, int startY, int dx, int dy, int duration) {
			super.startScroll(startX, startY, dx, dy, mDuration);
		}

		@Override
		public void startScroll(int startX, int startY, int dx, int dy) {
			super.startScroll(startX, startY, dx, dy, mDuration);
		}
	}
}
