/*
 * Collects the user's consent, a bank choice and an account number, then asks the server whether
 * that bank is available for the current contract type before pushing ArsWaitingFragment with the
 * bank code, the account number and the stored callback. The bank button's tag carries the chosen
 * bank code, starting as "" until an entry is picked in the bottom bank sheet, and checkValue
 * reads that tag together with the terms check and the account field. Focus on the account field
 * animates the scroll view so the field sits under the title area. A back press first closes the
 * bank sheet when it is showing.
 */
package co.garrivio.android.scene.fragment;

import net.ellazo.ApiClient;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import app.support.AppState;
import app.support.CommonDialog;
import app.support.Task;

import co.garrivio.android.R;
import co.garrivio.android.model.api.bank.APIBankAvailable;
import co.garrivio.android.scene.base.AIMBaseFragment;
import co.garrivio.android.scene.base.OneClickListener;
import co.garrivio.android.scene.base.view.AIMToast;
import co.garrivio.android.scene.base.view.TermsLayout;
import co.garrivio.android.scene.base.view.bottom.AIMBankListBottomView;
import co.garrivio.android.scene.base.view.observable.ObservableScrollView;

public class SelectAccountFragment extends AIMBaseFragment {

    private TermsLayout layoutTerm = null;
    /**
     * Terms documents handed to the terms layout in initLayout; their order here is the order
     * passed to setLayout.
     */
    private AppState.TermsDocument[] phoneList = {
            AppState.TermsDocument.checkpay_financial,
            AppState.TermsDocument.checkpay_privacy_policy,
            AppState.TermsDocument.checkpay_user_of_service
    };

    private Button buttonSelectBank = null;
    private EditText editAccountNumber = null;
    private AIMBankListBottomView aimBankListBottomView = null;
    /**
     * Not used by this screen itself; it is only forwarded to ArsWaitingFragment, and it stays
     * null when the no-argument constructor is used.
     */
    private Task callback = null;
    /**
     * Its toString() is sent as the contract-type parameter of the bank-availability request, so
     * setContractType must be called before the next button is tapped for a value other than
     * initial.
     */
    private AppState.ContractType contractType = AppState.ContractType.initial;

    /**
     * Scrolls so the focused field's bottom edge lands one title height below the top, e.g. a
     * bottom of 1200 px with a 150 px title height targets scrollY 1050.
     */
    private View.OnFocusChangeListener focusListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (hasFocus) {
                ObservableScrollView scrollView = view.findViewById(R.id.scroll_view);
                scrollView.setSmoothScrollingEnabled(true);
                ObjectAnimator animator = ObjectAnimator.ofInt(scrollView, "scrollY", v.getBottom() - getResources().getDimensionPixelSize(R.dimen.scroll_title_height));
                // The 100 ms delay starts the 500 ms scroll shortly after focus rather than at the
                // same moment.
                animator.setDuration(500).setStartDelay(100);
                animator.start();
            }
        }
    };

    @SuppressLint("ValidFragment")
    public SelectAccountFragment(Task callback) {
        this.callback = callback;
    }

    @SuppressLint("ValidFragment")
    public SelectAccountFragment() {
    }

    @Override public void setContent() {
        initLayout();

        setStatusbarResID(R.color.statusbar_white);
    }

    private void initLayout() {
        // A detached fragment has no activity, so nothing is wired and every field set below stays
        // null.
        if (getActivity() == null) return;

        ObservableScrollView scrollView = view.findViewById(R.id.scroll_view);
        headerView.setScrollView(scrollView);

        editAccountNumber = (EditText)view.findViewById(R.id.edit_account_number);
        editAccountNumber.setOnFocusChangeListener(focusListener);
        aimBankListBottomView = (AIMBankListBottomView)view.findViewById(R.id.layout_bank_list_bottom_view);

        layoutTerm = (TermsLayout)view.findViewById(R.id.layout_account_service);
        layoutTerm.setListener(new TermsLayout.CheckClickListener() {
            @Override public void onAllCheckClick(View v, boolean select) {
            }

            @Override public void onCheckClick(View v, boolean select) {
            }
        });
        layoutTerm.setLayout(phoneList);

        // The button stays enabled at all times; input is checked in the click handler through
        // checkValue instead of by disabling it.
        view.findViewById(R.id.button_next).setEnabled(true);
        view.findViewById(R.id.button_next).setOnClickListener(new OneClickListener() {
            @Override public void onOneClick(View view) {
                if (!checkValue()) return;

                // The bank code comes from the select button's tag, which is "" until a bank is
                // chosen; checkValue has already rejected that case.
                new APIBankAvailable.Request(contractType.toString(), (String) buttonSelectBank.getTag()).send(new ApiClient.ResultCallback<APIBankAvailable.Response>() {
                    @Override public void onSuccess(int statusCode, APIBankAvailable.Response entity) {
                        // When the bank is reported as unavailable, the dialog shows the server's
                        // message, OK still proceeds to the same ArsWaitingFragment, and cancel
                        // leaves the user on this screen.
                        if (entity.data.is_bank_available) {
                            ArsWaitingFragment f = new ArsWaitingFragment((String)buttonSelectBank.getTag(), editAccountNumber.getText().toString(), callback);
                            pushFragment(f);
                        } else {
                            new CommonDialog(getAIMBaseActivity())
                                    .twoButtonDialog(new CommonDialog.OkCancelListener() {
                                        @Override public void okClick() {
                                            ArsWaitingFragment f = new ArsWaitingFragment((String)buttonSelectBank.getTag(), editAccountNumber.getText().toString(), callback);
                                            pushFragment(f);
                                        }

                                        @Override public void cancelClick() {

                                        }
                                    }).setMessage(entity.data.message).show(true, "check_withdraw_select_bank");
                        }
                    }

                    @Override public void onFailure(int statusCode, APIBankAvailable.Response errorEntity) {
                    }
                });
            }
        });
        buttonSelectBank = (Button)view.findViewById(R.id.button_show_banks);
        // Sets an empty String tag so the String cast and isEmpty check in checkValue work before
        // any bank is picked.
        buttonSelectBank.setTag("");
        buttonSelectBank.setOnClickListener(new OneClickListener() {
            @Override public void onOneClick(View view) {
                aimBankListBottomView.showCheckPayView();
                // The click listener is registered again on each opening; a picked entry shows its
                // text on the button and stores its code as the tag.
                aimBankListBottomView.setBankListClickListener(entry -> {
                    buttonSelectBank.setText(entry.text);
                    buttonSelectBank.setTag(entry.code);
                });
            }
        });
    }

    /**
     * Returns this so it can be chained onto the constructor before the fragment is pushed.
     */
    public SelectAccountFragment setContractType(AppState.ContractType contractType) {
        this.contractType = contractType;
        return this;
    }

    @Override public boolean onBackPressed() {
        // While the bank sheet is visible, back only hides it and returns false without reaching
        // the base handler.
        if (aimBankListBottomView != null && aimBankListBottomView.getVisibility() == View.VISIBLE) {
            aimBankListBottomView.hideView();
            return false;
        }

        return super.onBackPressed();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.setContentView(inflater, R.layout.fragment_select_account);

        return view;
    }

    /**
     * Checks run in a fixed order (context, terms consent, bank tag, account number), and the
     * first failure shows its toast and stops; only the account-number case also opens the
     * keyboard on that field.
     */
    private boolean checkValue() {
        if (getContext() == null) return false;

        if (!layoutTerm.getCheckButton().isSelected()) {
            AIMToast.makeText(getContext(), R.string.toast_check_term, Toast.LENGTH_SHORT).show();
            return false;
        }

        if (((String)buttonSelectBank.getTag()).isEmpty()) {
            AIMToast.makeText(getContext(), R.string.toast_select_bank, Toast.LENGTH_SHORT).show();
            return false;
        }

        if (editAccountNumber.getText().toString().isEmpty()) {
            AIMToast.makeText(getContext(), R.string.toast_input_account, Toast.LENGTH_SHORT).show();
            showKeyboard(editAccountNumber);
            return false;
        }

        return true;
    }
}
