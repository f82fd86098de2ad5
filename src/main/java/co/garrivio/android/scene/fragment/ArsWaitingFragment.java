/*
 * Screen that drives bank account registration through a phone verification step. Tapping the next
 * button asks CiCheckerLogic whether the account is already registered. If it is not, the bank
 * code and account number are sent, and on success a dialog asks the user to confirm. Confirming
 * re-checks registration and runs the callback once the account is found, otherwise it shows a
 * toast and the same dialog again. If the account was already registered, a one-button dialog
 * explains this and its OK runs the callback.
 */
package co.garrivio.android.scene.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import app.support.CommonDialog;
import app.support.Consumer;
import app.support.Task;

import co.garrivio.android.R;
import co.garrivio.android.scene.base.AIMBaseFragment;
import co.garrivio.android.scene.base.ActivityManager;
import co.garrivio.android.scene.base.CiCheckerLogic;
import co.garrivio.android.scene.base.OneClickListener;
import co.garrivio.android.scene.base.view.AIMToast;
import co.garrivio.android.scene.base.view.observable.ObservableScrollView;

@SuppressLint("ValidFragment")
public class ArsWaitingFragment extends AIMBaseFragment {

	private String bank_code = "";
	private String account_number = "";
	private Task callback;

	/**
	 * Leaves bank_code and account_number empty and callback null.
	 */
	public ArsWaitingFragment() { }

	/**
	 * The bank details are sent as given by sendAccountRegist; callback is run once registration
	 * is confirmed.
	 */
	public ArsWaitingFragment(String bank_code, String account_number, Task callback) {
		this.bank_code = bank_code;
		this.account_number = account_number;
		this.callback = callback;
	}

	@Override
	public void setContent() {
		initLayout();
		setStatusbarResID(R.color.statusbar_white);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.setContentView(inflater, R.layout.fragment_ars_waiting);
		return view;
	}

	private void initLayout() {
		headerView.setScrollView((ObservableScrollView) view.findViewById(R.id.scroll_view));
		view.findViewById(R.id.button_next_ars).setOnClickListener(new OneClickListener() {
			@Override
			public void onOneClick(View v) {
				CiCheckerLogic.checkAccountRegister(getAIMBaseActivity(), new Consumer<Boolean>() {
					@Override
					public void run(Boolean aBoolean) {
						if (!aBoolean) {
							// Only a successful send opens the confirmation dialog; a failed send
							// shows nothing here.
							CiCheckerLogic.sendAccountRegist(bank_code, account_number, new Consumer<Boolean>() {
								@Override
								public void run(Boolean aBoolean) {
									if (aBoolean) {
										showDialog();
									}
								}
							});
						} else {
							new CommonDialog(getAIMBaseActivity())
									.oneButtonDialog(new CommonDialog.OkCancelListener() {
										@Override
										public void okClick() {
											callback.run();
										}

										@Override
										public void cancelClick() {
										}
									})
									.setMessage(getString(R.string.registered_bank_account_exist))
									.show(false, "initLayout");
						}
					}
				});
			}
		});
	}

	/**
	 * Each confirmation re-queries registration, so the dialog keeps reappearing until the account
	 * is found or the user cancels.
	 */
	private void checkAccountRegister() {
		CiCheckerLogic.checkAccountRegister(getAIMBaseActivity(), new Consumer<Boolean>() {
			@Override
			public void run(Boolean aBoolean) {
				if (aBoolean) {
					callback.run();
				} else {
					AIMToast.makeText(ActivityManager.instance().getCurrentActivity(),
							R.string.not_register_account, Toast.LENGTH_SHORT).show();
					showDialog();
				}
			}
		});
	}

	private void showDialog() {
		new CommonDialog(getAIMBaseActivity())
				.titleTwoButton(new CommonDialog.OkCancelListener() {
					@Override
					public void okClick() {
						checkAccountRegister();
					}

					// Cancelling only leaves the flow; no callback is run.
					@Override
					public void cancelClick() {
					}
				})
				.setMessage(getString(R.string.title_check_ars), getString(R.string.content_check_ars))
				.setNegativeButtonText(getString(R.string.retry_ars_message))
				.show(false, "showDialog");
	}
}
