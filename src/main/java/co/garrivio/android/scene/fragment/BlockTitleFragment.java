/*
 * Variant of the message page that shows four text blocks: title, message, detail message and
 * bottom message. It keeps its own copies of all content fields and overrides every setter to
 * write them, because the parent's fields are private and its initLayout cannot be reached. Its
 * own initLayout, run from setContent, fills the fragment_block_title layout the same way: it
 * hides empty texts, applies the logo, and wires the button to pop the fragment when enabled and
 * then run the callback. Screen-name logging is inherited from BlockFragment.
 */
package co.garrivio.android.scene.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import app.support.Task;

import co.garrivio.android.R;
import co.garrivio.android.scene.base.OneClickListener;

@SuppressLint("ValidFragment")
public class BlockTitleFragment extends BlockFragment {

	/**
	 * These fields are separate from the parent's fields of the same names; only these are read by
	 * this class's initLayout.
	 */
	private Button buttonNext = null;
	private String title = "";
	private String detail = "";
	private String subDetail = "";
	private String bottom = "";
	private String buttonTitle = "";
	private int logoResId = 0;
	private boolean autoPopFragment = true;
	private boolean isButtonVisible = true;
	private Task callback;

	public BlockTitleFragment() { }

	/**
	 * Stores the callback in this class's field, so the parent's callback stays null.
	 */
	public BlockTitleFragment(Task callback) {
		this.callback = callback;
	}

	@Override
	public void setContent() {
		initLayout();
		setStatusbarResID(R.color.statusbar_anv);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.setContentView(inflater, R.layout.fragment_block_title);
		return view;
	}
	
	/**
	 * Views are filled once from the fields, so setters called after this have no visible effect.
	 */
	private void initLayout() {
		TextView titleView = (TextView) view.findViewById(R.id.text_block_title);
		TextView message = (TextView) view.findViewById(R.id.text_block_message);
		TextView detailMessage = (TextView) view.findViewById(R.id.text_block_message_detail);
		TextView messageBottom = (TextView) view.findViewById(R.id.text_block_message_bottom);
		
		if (view.findViewById(R.id.button_next) != null) {
			buttonNext = (Button) view.findViewById(R.id.button_next);
			if (!buttonTitle.isEmpty()) {
				buttonNext.setText(buttonTitle);
			}
			buttonNext.setOnClickListener(new OneClickListener() {
				@Override
				public void onOneClick(View v) {
					// The fragment is popped before the callback runs.
					if (autoPopFragment) {
						popFragment();
					}
					if (callback == null) return;
					callback.run();

				}
			});
		}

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

		if (subDetail.isEmpty()) {
			detailMessage.setVisibility(View.GONE);
		} else {
			detailMessage.setText(subDetail);
		}

		// Unlike the parent, the bottom message is shown whenever bottom text was set.
		if (bottom.isEmpty()) {
			messageBottom.setVisibility(View.GONE);
		} else {
			messageBottom.setText(bottom);
		}

		if (logoResId != 0) {
			view.findViewById(R.id.image_logo).setBackgroundResource(logoResId);
		}

		buttonNext.setVisibility(isButtonVisible ? View.VISIBLE : View.GONE);
	}
	
	/**
	 * Null arguments become empty strings, and empty strings hide their views.
	 */
	public BlockTitleFragment setMessage(String title, String detail, String subDetail, String bottom) {
		this.title = (title == null) ? "" : title;
		this.detail = (detail == null) ? "" : detail;
		this.subDetail = (subDetail == null) ? "" : subDetail;
		this.bottom = (bottom == null) ? "" : bottom;

		return this;
	}

	/**
	 * Each override writes this class's field; calling the parent's version instead would store a
	 * value this layout never reads.
	 */
	@Override
	public BlockTitleFragment setAutoPopFragment(Boolean value) {
		this.autoPopFragment = value;
		return this;
	}
	@Override
	public BlockTitleFragment setCallback(Task callback) {
		this.callback = callback;
		return this;
	}

	@Override
	public BlockTitleFragment setButtonTitle(String buttonTitle) {
		this.buttonTitle = buttonTitle;
		return this;
	}

	/**
	 * Still returns nothing, matching the parent signature, so it cannot be chained.
	 */
	@Override
	public void setButtonVisible(boolean buttonVisible) {
		this.isButtonVisible = buttonVisible;
	}

	@Override
	public BlockTitleFragment setLogoResId(int logoResId) {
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

}
