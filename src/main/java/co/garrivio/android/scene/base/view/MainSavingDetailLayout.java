/*
 * Shows a customer's saving cash-flow history as a list under a header view that summarises total
 * managed assets. setData first turns the raw cash-flow entries into display rows, adding a
 * year-header row where the year changes and marking which rows hide their divider; then it
 * refreshes the header and the list. The adapter reads that row list directly, so the rows must be
 * rebuilt before the list is notified.
 */
package co.garrivio.android.scene.base.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.support.AppState;
import app.support.StringUtils;

import co.garrivio.android.R;
import co.garrivio.android.model.api.main.APIMainInfo;
import co.garrivio.android.model.api.main.APIMainSavingHistory;
import co.garrivio.android.scene.base.view.observable.ObservableListView;

import java.util.ArrayList;
import java.util.Calendar;

public class MainSavingDetailLayout extends FrameLayout {
    private Context context = null;
    private ObservableListView listView = null;
    /**
     * Starts as an empty instance, so the empty checks in initLayout and getView have a value
     * before setData replaces it.
     */
    private APIMainSavingHistory.SavingData savingData = new APIMainSavingHistory.SavingData();
    /**
     * Display rows built from savingData; the adapter's count and content come only from here.
     */
    private ArrayList<RenewSavingListData> renewSavingData = new ArrayList<>();

    private APIMainInfo.MainData mainData = null;

    private SavingTotalManagedAssetsView savingTotalManagedAssetsView = null;

    private SavingAdapter adapter = null;

    public MainSavingDetailLayout(Context context) {
        super(context);
        init(context);
    }

    public MainSavingDetailLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MainSavingDetailLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context _context) {
        context = _context;
    }

    /**
     * The adapter, header and list are built on the first call. The empty-state text, the header's
     * data and the rows refresh on every call.
     */
    private void initLayout() {
        // The empty text depends on the raw cash flow, not on the derived rows.
        findViewById(R.id.text_list_empty).setVisibility(savingData.getSaving_cashflow().isEmpty() ? VISIBLE : GONE);

        if (listView == null) {
            adapter = new SavingAdapter();

            // Inflated with a null parent; the list view sets its layout params once it is added
            // as a header.
            savingTotalManagedAssetsView = (SavingTotalManagedAssetsView) LayoutInflater.from(getContext()).inflate(R.layout.cell_saving_total_managed_assets, null);

            listView = (ObservableListView) findViewById(R.id.list_view_main_saving_detail);
            listView.addHeaderView(savingTotalManagedAssetsView);
            listView.setAdapter(adapter);
        }

        savingTotalManagedAssetsView.setData(mainData);
        // The header's bottom divider shows only when there is at least one cash-flow row under
        // it.
        savingTotalManagedAssetsView.findViewById(R.id.saving_asset_bottom_line).setVisibility(savingData.getSaving_cashflow().isEmpty() ? GONE : VISIBLE);

        adapter.notifyData();
    }

    /**
     * Order matters: the rows must be rebuilt before initLayout notifies the adapter, or the list
     * would draw the old rows.
     */
    public void setData(APIMainInfo.MainData _mainData) {
        mainData = _mainData;
        savingData = _mainData.saving_history;
        savingDataProcessing(savingData);
        initLayout();
    }

    /**
     * Walks the entries in the order given. The year starts as the current calendar year; a header
     * row is added each time an entry's date string does not contain the year last seen, anywhere
     * in the string, and then that entry's first four characters become the year. Entries from the
     * current year get no header. Example: two current-year entries then two older ones give rows
     * data, data, header, data, data. When the header is added the list holds 3 rows, which is
     * more than 2, so row 1 (the last entry before the header) hides its divider as well. A header
     * at position 0 or 1 hides only its own divider.
     */
    private void savingDataProcessing(APIMainSavingHistory.SavingData _old)
    {
        RenewSavingListData renewSavingListData;
        renewSavingData.clear();
        String currentYear = String.valueOf(Calendar.getInstance().get(Calendar.YEAR));
        for (APIMainSavingHistory.SavingListData _listData : _old.getSaving_cashflow()) {
            if (!_listData.getTrade_date_local().contains
                    (currentYear)) {
                currentYear = _listData.getTrade_date_local().substring(0, 4);

                renewSavingListData = new RenewSavingListData(_listData,true);
                renewSavingData.add(renewSavingListData);
                renewSavingData.get(renewSavingData.size()-1).hidebottomLine = true;
                if(renewSavingData.size() > 2)
                    renewSavingData.get(renewSavingData.size()-2).hidebottomLine = true;
            }
            renewSavingData.add(new RenewSavingListData(_listData, false));
        }
    }
    class SavingAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return renewSavingData.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View view, ViewGroup viewGroup) {
            ViewHolder holder;

            if (view == null) {
                holder = new ViewHolder();
                view = LayoutInflater.from(getContext()).inflate(R.layout.cell_saving_data, null);

                holder.textDate = ((TextView) view.findViewById(R.id.text_saving_date));
                holder.layoutData = ((LinearLayout) view.findViewById(R.id.layout_data));
                holder.layoutYearLine = ((LinearLayout) view.findViewById(R.id.layout_year_line));
                holder.textYear = ((TextView) view.findViewById(R.id.text_year_line));
                holder.textAmount = (TextView) view.findViewById(R.id.text_saving_amount);
                holder.textMessage = (TextView) view.findViewById(R.id.text_saving_title);
                holder.bottomLine = view.findViewById(R.id.view_saving_bottom_line);

                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }

            // With no cash flow, the view is returned unfilled.
            if (savingData.getSaving_cashflow().size() == 0)
                return view;
            else {
                RenewSavingListData listData = renewSavingData.get(position);
                if(listData.hidebottomLine)
                    holder.bottomLine.setVisibility(View.INVISIBLE);
                else
                    holder.bottomLine.setVisibility(View.VISIBLE);
                if(listData.changeYear) {
                    holder.layoutData.setVisibility(View.GONE);
                    holder.layoutYearLine.setVisibility(View.VISIBLE);
                    // Year rows show the first four characters of the date; data rows drop the
                    // first five and swap dashes for dots, so a YYYY-MM-DD string shows as MM.DD.
                    String showYearDate = listData.trade_date_local.substring(0,4);
                    holder.textYear.setText(showYearDate);
                } else {
                    holder.layoutData.setVisibility(View.VISIBLE);
                    holder.layoutYearLine.setVisibility(View.GONE);
                    String showDate = listData.trade_date_local.substring(5);
                    holder.textDate.setText(showDate.replace("-","."));

                    TextView textMessage = (TextView) view.findViewById(R.id.text_saving_title);
                    TextView textAmount = (TextView) view.findViewById(R.id.text_saving_amount);

                    textMessage.setText(listData.transaction_name);

                    if (listData.currency_code == AppState.Currency2.USD) {
                        String amount = StringUtils.toDoubleStringFrom1000Point(Double.parseDouble(listData.amount_usd));
                        amount = context.getString(R.string.format_dollar, amount);
                        // Moves the minus sign ahead of the currency symbol: "$-12.50" becomes "-
                        // $12.50". The won branch does the same with its own symbol.
                        textAmount.setText(amount.replace("$-", "- $"));
                    }

                    if (listData.currency_code == AppState.Currency2.KRW) {
                        String amount = StringUtils.toDoubleStringFrom1000(Double.parseDouble(listData.amount_krw));
                        amount = context.getString(R.string.won_format, amount);
                        textAmount.setText(amount.replace("￦-", "- ￦"));
                    }
                }
                return view;
            }
        }

        /**
         * Lets initLayout refresh the list after the rows are rebuilt.
         */
        void notifyData() {
            notifyDataSetChanged();
        }

        /**
         * Caches the row's child views, so that recycled rows skip the findViewById lookups.
         */
        class ViewHolder {
            TextView textDate = null;
            TextView textMessage = null;
            TextView textAmount = null;
            TextView textYear = null;

            LinearLayout layoutData = null;
            LinearLayout layoutYearLine = null;
            View bottomLine = null;
        }
    }

    /**
     * A flattened copy of one cash-flow entry. changeYear marks a year-header row and
     * hidebottomLine hides that row's divider.
     */
    class RenewSavingListData
    {
        String trade_date_local = "";
        String transaction_name = "";
        String amount_krw = "";
        String amount_usd = "";
        AppState.Currency2 currency_code = null;
        boolean hidebottomLine = false;
        boolean changeYear = false;

        /**
         * The check argument becomes changeYear; hidebottomLine is set later by
         * savingDataProcessing.
         */
        RenewSavingListData(APIMainSavingHistory.SavingListData listData,boolean check)
        {
            this.amount_krw = listData.getAmount_krw();
            this.amount_usd = listData.getAmount_usd();
            this.currency_code = listData.getCurrency_code();
            this.trade_date_local = listData.getTrade_date_local();
            this.transaction_name = listData.getTransaction_name();
            this.changeYear = check;
        }
    }

}
