/*
 * Shows how far the amount actually transferred to a virtual account differs from the deposit
 * amount, and helps the user send the missing money from a bank app. Withdrawal data is fetched
 * through AIMBizLogic.updateVirtualAccountWithdraw after the view is created, and its sign picks
 * the "under" or "over" layout. The withdraw button copies the account number to the clipboard and
 * opens a bank sheet, and a picked bank either launches its app or opens its store page. On return
 * to this screen the data is fetched again, and the screen closes with a completion toast once
 * AppState.isWithdrawError is false.
 */
package co.garrivio.android.scene.fragment;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import app.support.AnalyticsTracker;
import app.support.AppInfoUtils;
import app.support.AppState;
import app.support.Consumer;
import app.support.StringUtils;

import co.garrivio.android.R;
import co.garrivio.android.data.BankInfo;
import co.garrivio.android.model.api.contract.APIContractVirtualAccountCheckWithdraw;
import co.garrivio.android.scene.base.AIMBaseFragment;
import co.garrivio.android.scene.base.AIMBizLogic;
import co.garrivio.android.scene.base.ActivityManager;
import co.garrivio.android.scene.base.OneClickListener;
import co.garrivio.android.scene.base.view.AIMToast;
import co.garrivio.android.scene.base.view.bottom.AIMBankListBottomView;

public class TransferErrorFragment extends AIMBaseFragment {

    /**
     * Filled only by the sendRequest callback; the withdraw button and setUnderData read account
     * details from it.
     */
    private APIContractVirtualAccountCheckWithdraw.AccountCheckWithdrawData data = null;
    private AIMBankListBottomView aimBankListBottomView = null;

    @SuppressLint("ValidFragment")
    public TransferErrorFragment() {
        // Sets a shared app-wide flag as soon as an instance is constructed, before any view
        // exists.
        AppState.isTransferErrorFragmentShow = true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.setContentView(inflater, R.layout.fragment_transfer_error);

        return view;
    }

    @Override
    public void setContent() {
        // Only styles the status bar; views are wired in onViewCreated so they exist before the
        // data request is sent.
        setStatusbarResID(R.color.statusbar_white);
    }

    @Override public void onReturn() {
        super.onReturn();

        // The data argument is ignored here; the callback reads the shared
        // AppState.isWithdrawError flag and leaves the screen only when it is false.
        AIMBizLogic.updateVirtualAccountWithdraw(new Consumer<APIContractVirtualAccountCheckWithdraw.AccountCheckWithdrawData>() {
            @Override public void run(APIContractVirtualAccountCheckWithdraw.AccountCheckWithdrawData data) {
                if (getContext() == null) return;

                if (!AppState.isWithdrawError) {
                    popFragment();
                    AIMToast.makeText(getContext(), getString(R.string.aim_fee_withdraw_complete), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private void initLayout() {
        aimBankListBottomView = (AIMBankListBottomView) view.findViewById(R.id.layout_bank_list_bottom_view);
        view.findViewById(R.id.button_withdraw).setOnClickListener(new OneClickListener() {
            @Override protected void onOneClick(View view) {
                if (getContext() == null) return;

                // Hyphens are removed before copying, e.g. "123-45-678" becomes "12345678".
                String num = data.getAccount_number().replace("-", "");
                ClipboardManager clipboard = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText("account", num);

                if (clipboard != null) clipboard.setPrimaryClip(clip);
                AIMToast.makeText(getContext(), R.string.copy_account_complete,Toast.LENGTH_LONG).show();

                aimBankListBottomView.showView();
                aimBankListBottomView.setBankListClickListener(entry -> bankListClick(entry));
            }
        });
    }

    /**
     * The analytics event is logged before the context check, so a pick is recorded even if the
     * fragment has detached.
     */
    private void bankListClick(BankInfo entry) {
        Bundle params = new Bundle();
        params.putString("bank_name", entry.packageName);
        AnalyticsTracker.logEvent("account_transfer", params, ActivityManager.instance().getCurrentActivity());

        if (getContext() == null) return;

        if (isPackageInstalled(entry.packageName)) {
            Intent intent = getContext().getPackageManager().getLaunchIntentForPackage(entry.packageName);
            // An installed package can still lack a launcher activity, in which case only a short
            // toast is shown.
            if (intent == null) {
                AIMToast.makeText(getContext(), "현재 동작 할 수 없습니다.", Toast.LENGTH_SHORT).show();
                return;
            }
            // The bank app is launched as its own task rather than inside this app's task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } else {
            boolean isGooglePlay = AppInfoUtils.isGooglePlayServicesAvailable(getContext());
            // Uses the market scheme when Google Play services are available, and otherwise the
            // Play Store web page for the same package id.
            String marketPackage = isGooglePlay ? "market://details?id=" : "https://play.google.com/store/apps/details?id=";
            marketPackage += entry.packageName;
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(marketPackage)));
        }
    }

    private void sendRequest() {
        AIMBizLogic.updateVirtualAccountWithdraw(new Consumer<APIContractVirtualAccountCheckWithdraw.AccountCheckWithdrawData>() {
            @Override public void run(APIContractVirtualAccountCheckWithdraw.AccountCheckWithdrawData data) {
                TransferErrorFragment.this.data = data;

                if (getContext() == null) return;

                ((TextView) view.findViewById(R.id.text_total_amount)).setText(getString(R.string.format_won, StringUtils.toStringFrom1000(TransferErrorFragment.this.data.getDeposit_amount())));
                ((TextView) view.findViewById(R.id.text_now_amount)).setText(getString(R.string.format_won, StringUtils.toStringFrom1000(TransferErrorFragment.this.data.getTotal_complete_amount())));

                // The difference is completed amount minus deposit amount: a deposit of 100,000
                // with 70,000 completed gives -30,000 and the under layout, while 120,000
                // completed gives 20,000 and the over layout; an exact match of 0 also takes the
                // over branch.
                double error = TransferErrorFragment.this.data.getTotal_complete_amount() - TransferErrorFragment.this.data.getDeposit_amount();

                if (error < 0) {
                    setUnderData(TransferErrorFragment.this.data.is_combined_payment_remittance_used(), error);
                } else {
                    setOverData(error);
                }

                // The whole content layout is made visible only after the amounts and the chosen
                // variant are filled in.
                view.findViewById(R.id.layout_all).setVisibility(View.VISIBLE);
            }
        });
    }

    private void setOverData(double error) {
        ((TextView)view.findViewById(R.id.text_main_title)).setText(getString(R.string.transfer_error_over_title));
        ((TextView)view.findViewById(R.id.text_sub_title)).setText(R.string.transfer_error_over_sub_title);
        ((TextView)view.findViewById(R.id.text_transfer_info_one)).setText(R.string.use_service_money);
        ((TextView)view.findViewById(R.id.text_transfer_info_two)).setText(R.string.now_move_amount);
        ((TextView)view.findViewById(R.id.text_transfer_info_three)).setText(R.string.excess_amount);
        ((TextView)view.findViewById(R.id.text_error_amount)).setText(getString(R.string.format_won, StringUtils.toStringFrom1000(error)));

        view.findViewById(R.id.layout_transfer_error_under).setVisibility(View.GONE);
        view.findViewById(R.id.layout_transfer_error_over).setVisibility(View.VISIBLE);
    }

    /**
     * The flag, taken from is_combined_payment_remittance_used, switches the title, subtitle and
     * first two labels to the combined-payment wording; the third label and the amount are the
     * same for both.
     */
    private void setUnderData(boolean condition, double error) {
        TextView textMainTitle = (TextView) view.findViewById(R.id.text_main_title);
        TextView textSubTitle = (TextView) view.findViewById(R.id.text_sub_title);
        TextView textTransferInfoOne = (TextView) view.findViewById(R.id.text_transfer_info_one);
        TextView textTransferInfoTwo = (TextView) view.findViewById(R.id.text_transfer_info_two);
        TextView textTransferInfoThree = (TextView) view.findViewById(R.id.text_transfer_info_three);

        if (condition) {
            textMainTitle.setText(getString(R.string.transfer_error_under_combine_title));
            textSubTitle.setText( R.string.transfer_error_under_sub_combine_title);
            textTransferInfoOne.setText(R.string.combine_move_amount);
            textTransferInfoTwo.setText(R.string.now_transfer_amount);
        } else {
            textMainTitle.setText(getString(R.string.transfer_error_under_title));
            textSubTitle.setText( R.string.transfer_error_under_sub_title);
            textTransferInfoOne.setText(R.string.use_service_money);
            textTransferInfoTwo.setText(R.string.now_move_amount);
        }

        textTransferInfoThree.setText(R.string.error_move_amount);

        ((TextView)view.findViewById(R.id.text_error_amount)).setText(getString(R.string.format_won, StringUtils.toStringFrom1000(Math.abs(error))));

        view.findViewById(R.id.layout_transfer_error_under).setVisibility(View.VISIBLE);
        view.findViewById(R.id.layout_transfer_error_over).setVisibility(View.GONE);

        ((Button)view.findViewById(R.id.button_withdraw)).setText(getString(R.string.button_under_transfer, data.getAccount_number(), data.getAccount_name()));
    }

    /**
     * Uses PackageManager.getPackageGids only as an existence test: it throws
     * NameNotFoundException for a package that is not installed.
     */
    private boolean isPackageInstalled(String packageName) {
        if (getContext() == null) return false;

        try {
            getContext().getPackageManager().getPackageGids(packageName);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    @Override public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // initLayout must run first so the bank sheet field is set before any data arrives.
        initLayout();
        sendRequest();
    }

    @Override public boolean onBackPressed() {
        // While the bank sheet is visible, back only hides it; otherwise this returns true without
        // calling the base handler.
        if (aimBankListBottomView != null && aimBankListBottomView.getVisibility() == View.VISIBLE) {
            aimBankListBottomView.hideView();
            return false;
        }

        return true;
    }
}
