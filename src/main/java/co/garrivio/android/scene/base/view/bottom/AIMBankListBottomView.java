/*
 * Bottom sheet listing banks in a RecyclerView, with banks whose app is installed moved to the
 * top. Each show method rebuilds the shared bankList from Asset data, sets a fresh adapter that
 * reads that list, then shows the sheet through the superclass. showAimFeeRefundView also makes
 * sure an entry with code 243 is present, and showCheckPayView uses the check-pay bank list
 * instead of the transfer list. Tapping a row hides the sheet and hands the chosen BankInfo to the
 * BankListClickListener.
 */
package co.garrivio.android.scene.base.view.bottom;

import android.content.Context;
import android.content.pm.PackageManager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import co.garrivio.android.R;
import co.garrivio.android.data.Asset;
import co.garrivio.android.data.BankInfo;
import co.garrivio.android.scene.base.OneClickListener;

import java.util.ArrayList;
import java.util.List;

public class AIMBankListBottomView extends AIMBottomView {

    /**
     * Reused by every show method and read live by the adapter, so it is cleared before each
     * rebuild.
     */
    private ArrayList<BankInfo> bankList = new ArrayList<>();
    private BankListClickListener bankListClickListener;

    public interface BankListClickListener {
        void bankClick(BankInfo info);
    }

    public AIMBankListBottomView(Context context) {
        super(context);
        this.init(context);
    }

    public AIMBankListBottomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.init(context);
    }

    public AIMBankListBottomView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.init(context);
    }

    /**
     * A package counts as installed when the package manager returns its group ids;
     * NameNotFoundException means not installed, and a null context also gives false.
     */
    private boolean isPackageInstalled(String packageName) {
        if (context == null)
            return false;

        try {
            context.getPackageManager().getPackageGids(packageName);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
        return true;
    }

    public void setBankListClickListener(BankListClickListener bankListClickListener) {
        this.bankListClickListener = bankListClickListener;
    }

    @Override
    public void setClickListener() {
        super.setClickListener();

        this.findViewById(R.id.button_close_layout_bank).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideView();
            }
        });
    }

    public void showAimFeeRefundView() {
        bankList.clear();
        List<BankInfo> bankInfList = Asset.data().getTransferBanks(context);
        boolean hanto = false;
        // Installed banks go to index 0, so they lead but in reverse source order: source A
        // installed, B, C installed becomes C, A, B.
        for (BankInfo bankInfo : bankInfList) {
            if (isPackageInstalled(bankInfo.packageName)) {
                bankList.add(0, bankInfo);
            } else {
                bankList.add(bankInfo);
            }
            // Only the code is checked, so an existing 243 entry stays wherever the ordering
            // placed it.
            if (!hanto && bankInfo.code.equals("243")) {
                hanto = true;
            }
        }
        // When the data had no 243 entry, a local one is built from a string resource and an icon
        // name and placed first; it has no package name.
        if (!hanto) {
            BankInfo bankInfo = new BankInfo();
            bankInfo.text = context.getString(R.string.korea_investment);
            bankInfo.code = "243";
            bankInfo.image = "ico_bk_hanto";
            bankList.add(0, bankInfo);
        }

        RecyclerView recyclerView = findViewById(R.id.recycler_bank);
        recyclerView.setAdapter(new BankListAdapter());
        // Calls the superclass showView directly, skipping this class's override, which would
        // rebuild the list from transfer banks and drop the 243 step.
        super.showView();

    }

    public void showCheckPayView() {
        bankList.clear();
        List<BankInfo> bankInfList = Asset.data().getCheckpayBanks(context);
        for (BankInfo bankInfo : bankInfList) {
            if (isPackageInstalled(bankInfo.packageName)) {
                bankList.add(0, bankInfo);
            } else {
                bankList.add(bankInfo);
            }
        }

        RecyclerView recyclerView = findViewById(R.id.recycler_bank);
        recyclerView.setAdapter(new BankListAdapter());
        // Also bypasses the override, so the check-pay list is not replaced by transfer banks.
        super.showView();
    }

    /**
     * Default entry point: transfer banks ordered by install state, with no 243 step.
     */
    @Override
    public void showView() {
        bankList.clear();
        List<BankInfo> bankInfList = Asset.data().getTransferBanks(context);
        for (BankInfo bankInfo : bankInfList) {
            if (isPackageInstalled(bankInfo.packageName)) {
                bankList.add(0, bankInfo);
            } else {
                bankList.add(bankInfo);
            }
        }
        RecyclerView recyclerView = findViewById(R.id.recycler_bank);
        recyclerView.setAdapter(new BankListAdapter());
        super.showView();
    }

    public class BankListAdapter extends RecyclerView.Adapter<BankListAdapter.BankListViewHolder> {

        BankListAdapter() {
        }

        @Override
        public int getItemCount() {
            return bankList.size();
        }

        @Override
        public BankListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflated against the parent without attaching, so each row gets RecyclerView layout
            // params.
            View view = inflater.inflate(R.layout.cell_select_bank, parent, false);
            return new BankListViewHolder(view);
        }

        @Override
        public void onBindViewHolder(BankListViewHolder holder, int position) {
            // The drawable is looked up by name at runtime. The fallback is used if no drawable
            // matches, or if the lookup or set throws.
            try {
                int resId = getResources().getIdentifier(
                        bankList.get(position).image, "drawable", getContext().getPackageName()
                );
                holder.bankImageView.setImageResource(resId != 0 ? resId : R.drawable.circle_fill_black);
            } catch (Exception e) {
                holder.bankImageView.setImageResource(R.drawable.circle_fill_black);
            }


            holder.bankTextView.setText(bankList.get(position).text);
        }

        private class BankListViewHolder extends RecyclerView.ViewHolder {
            ImageView bankImageView;
            TextView bankTextView;

            private BankListViewHolder(View itemView) {
                super(itemView);

                bankImageView = itemView.findViewById(R.id.image_bank_icon);
                bankTextView = itemView.findViewById(R.id.text_bank_name);

                itemView.setOnClickListener(new OneClickListener() {
                    @Override
                    public void onOneClick(View itemView) {
                        // Taps are ignored while vaShowAndHide is running.
                        if (vaShowAndHide != null && vaShowAndHide.isRunning())
                            return;

                        // The sheet is hidden before the callback, and bankListClickListener must
                        // be set before any row is tapped.
                        hideView();
                        // getAdapterPosition gives the row's current index into bankList.
                        bankListClickListener.bankClick(bankList.get(getAdapterPosition()));
                    }
                });
            }
        }
    }
}
