/*
 * Full-screen message page with an optional title, detail text, logo and one action button.
 * Callers set the content through chained setters before the view is built. setContent then calls
 * initLayout, which reads those fields once, hides empty texts and wires the button. Tapping the
 * button pops this fragment when autoPopFragment is true and then runs the callback if one is set.
 * The screen-name event sent to analytics adds the current onboarding status.
 */
package co.garrivio.android.scene.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import app.support.AppState;
import app.support.AnalyticsTracker;
import app.support.Task;

import co.garrivio.android.R;
import co.garrivio.android.scene.base.AIMBaseActivity;
import co.garrivio.android.scene.base.AIMBaseFragment;
import co.garrivio.android.scene.base.OneClickListener;

@SuppressLint("ValidFragment")
public class BlockFragment extends AIMBaseFragment {

	private Button buttonNext = null;
	private String title = "";
	private String detail = "";
	private String buttonTitle = "";
	/**
	 * Zero means no logo override; the layout's own image stays.
	 */
	private int logoResId = 0;
	/**
	 * When true, a tap on the button pops this fragment before the callback runs.
	 */
	private boolean autoPopFragment = true;
	private boolean isButtonVisible = true;
	private Task callback;

	public BlockFragment() { }

	public BlockFragment(Task callback) {
		this.callback = callback;
	}

	@Override
	public void setContent() {
		initLayout();
		setStatusbarResID(R.color.statusbar_anv);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.setContentView(inflater, R.layout.fragment_block);
		return view;
	}
	
	private void initLayout() {
		TextView titleView = (TextView) view.findViewById(R.id.text_block_title);
		TextView message = (TextView) view.findViewById(R.id.text_block_detail_title);
		TextView messageBottom = (TextView) view.findViewById(R.id.text_block_message_bottom);

		if (view.findViewById(R.id.button_next) != null) {
			buttonNext = (Button) view.findViewById(R.id.button_next);
			// An empty buttonTitle keeps the label from the layout.
			if (!buttonTitle.isEmpty()) {
				buttonNext.setText(buttonTitle);
			}
			buttonNext.setOnClickListener(new OneClickListener() {
				@Override
				public void onOneClick(View v) {
					// Popping comes first, so the callback runs after this fragment has been
					// popped.
					if (autoPopFragment) {
						popFragment();
					}
					if (callback == null) return;
					callback.run();
				}
			});
		}

		// Empty strings hide their views; setMessage turns null into an empty string, so hiding
		// also covers null input.
		if (title.isEmpty()) {
			titleView.setVisibility(View.GONE);
		} else {
			titleView.setText(title);
		}

		if (detail.isEmpty()) {
			message.setVisibility(View.GONE);
		} else {
			message.setText(detail);
		}

		// The bottom message is always hidden on this page.
		messageBottom.setVisibility(View.GONE);

		if (logoResId != 0) {
			view.findViewById(R.id.image_logo).setBackgroundResource(logoResId);
		}

		buttonNext.setVisibility(isButtonVisible ? View.VISIBLE : View.GONE);
	}
	
	/**
	 * Values take effect only if set before initLayout runs, since the views are filled once.
	 */
	public BlockFragment setMessage(String title, String detail) {
		this.title = (title == null) ? "" : title;
		this.detail = (detail == null) ? "" : detail;

		return this;
	}

	public BlockFragment setAutoPopFragment(Boolean value) {
		this.autoPopFragment = value;
		return this;
	}

	public BlockFragment setCallback(Task callback) {
		this.callback = callback;
		return this;
	}

	public BlockFragment setButtonTitle(String buttonTitle) {
		this.buttonTitle = buttonTitle;
		return this;
	}

	/**
	 * Unlike the other setters this returns nothing, so it cannot be chained.
	 */
	public void setButtonVisible(boolean buttonVisible) {
		this.isButtonVisible = buttonVisible;
	}

	public BlockFragment setLogoResId(int logoResId) {
		this.logoResId = logoResId;
		return this;
	}

	/**
	 * Reapplies the status bar colour when this fragment becomes current again.
	 */
	@Override
	public void onReturn() {
		super.onReturn();
		setStatusbarResID(R.color.statusbar_anv);
	}

	@Override
	public boolean onBackPressed() {
		return false;
	}

	/**
	 * Skips logging when detached. The name has the form "<screen name>_<onboarding status>", with
	 * the first part taken from the activity's getScreenName for this class.
	 */
	@Override
	public void sendScreenName() {
		if (getActivity() == null) return;
		String screenName = ((AIMBaseActivity) getActivity()).getScreenName(getClass().getSimpleName(), true) + "_"
				+ AppState.onboardingStatus.toString();
		AnalyticsTracker.logEvent(screenName, null, getAIMBaseActivity());
	}
}
