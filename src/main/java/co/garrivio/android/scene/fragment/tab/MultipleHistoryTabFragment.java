/*
 * Shows one tab of cash history: a header with the total, title and date range, then a list with
 * one row per day, each row holding one sub-view per entry. The fragment must be created and
 * `onCreateView` must have run before `initData`, because `initLayout` looks up views through the
 * inflated `view`. `initData` stores the flow type and data, and `initLayout` then groups the
 * entries by date into `sortingList`. `TradeAdapter` reads that shared list to draw each day's
 * row.
 */
package co.garrivio.android.scene.fragment.tab;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.support.AppState;
import app.support.DisplayHelper;
import app.support.StringUtils;

import co.garrivio.android.R;
import co.garrivio.android.model.api.setting.APISettingCashHistory;
import co.garrivio.android.scene.base.view.observable.ObservableListView;

import java.util.ArrayList;
import java.util.Currency;
import java.util.Locale;

public class MultipleHistoryTabFragment extends Fragment {

    /**
     * Bound in `initLayout`; its header and footer are added after the adapter is set.
     */
    private ObservableListView listView = null;
    /**
     * Root inflated in `onCreateView`; every view lookup in this fragment goes through it.
     */
    private View view = null;

    private APISettingCashHistory.HistoryData historyData = null;
    private AppState.CashFlowType historyType = null;

    /**
     * One element per distinct date, in the order each date first appears in `cash_history`;
     * `TradeAdapter` reads it directly.
     */
    private ArrayList<HistorySortingByDaily> sortingList = new ArrayList<>();

    /**
     * Moves a leading minus ahead of the currency symbol, so `mark + "-1,000"` becomes `"- " +
     * mark + "1,000"` and `"$-12.50"` becomes `"- $12.50"`. `replace` rewrites every match, not
     * only the first. Text that contains neither pattern comes back unchanged.
     */
    private String changeSignFormat(String original) {
        String mark = Currency.getInstance(Locale.KOREA).getSymbol();
        if (original.startsWith(mark + "-")) {
            return original.replace(mark + "-", "- " + mark);
        } else {
            return original.replace("$-", "- $");
        }
    }

    /**
     * The adapter is attached first but stays empty until `setSortingList` fills `sortingList`;
     * `notifyDataSetChanged` then makes the list redraw from the grouped data.
     */
    private void initLayout() {
        listView = (ObservableListView) view.findViewById(R.id.list_view_history_detail);
        TradeAdapter mAdapter = new TradeAdapter();
        listView.setAdapter(mAdapter);

        setSortingList();

        setListHeaderView(historyData);
        setListFooterView();

        // When `cash_history` is empty, `sortingList` stays empty and the "no data" layout is
        // shown instead.
        mAdapter.notifyDataSetChanged();

        // 내역 없을 경우
        view.findViewById(R.id.layout_have_not_data).setVisibility(sortingList.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /**
     * Adds a dummy footer view to the list.
     */
    private void setListFooterView() {
        View footerView = LayoutInflater.from(getContext()).inflate(R.layout.footer_list_dummy, null);
        listView.addFooterView(footerView);
    }

    /**
     * The total, title and period go into views of the fragment layout itself; only the 10dp
     * spacer built at the end becomes a list header. A negative total is formatted by
     * `changeSignFormat`, so it reads like "- $5.00".
     */
    private void setListHeaderView(APISettingCashHistory.HistoryData historyData) {

        // 총액
        ((TextView) view.findViewById(R.id.text_money)).setText(changeSignFormat(getString(R.string.format_dollar, StringUtils.toDoubleStringFrom1000Point(historyData.total_cash))));
        ((TextView) view.findViewById(R.id.text_money)).setTextColor(historyType.getTitleColor());
        ((TextView) view.findViewById(R.id.text_detail_title)).setText(getString(R.string.total_format_money, getString(historyType.getTitleResID())));

        // 기간
        String period = historyData.start_date.replace("-", "/") + " ~ " + historyData.end_date.replace("-", "/");
        ((TextView) view.findViewById(R.id.text_period)).setText(period);

        // An empty spacer 10dp tall. It needs `AbsListView.LayoutParams` because list headers are
        // laid out by the list.
        View topView = new View(getContext());
        topView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) DisplayHelper.instance().dp2px(10)));
        listView.addHeaderView(topView);
    }

    /**
     * Groups entries by date with a linear scan over the groups already built. For dates d1, d2,
     * d1 this gives two groups, [d1: e1, e3] and [d2: e2], each keeping its source order.
     */
    private void setSortingList() {
        sortingList.clear();

        for (int i = 0; i < historyData.cash_history.size(); i++) {

            // Dashes become slashes, so keys match the text shown in each row and the header
            // period.
            String date = historyData.cash_history.get(i).date.replace("-", "/");

            boolean isAlreadyKey = false;

            for (int j = 0; j < sortingList.size(); j++) {
                if (sortingList.get(j).dateString.equals(date)) {
                    isAlreadyKey = true;
                    sortingList.get(j).dateList.add(historyData.cash_history.get(i));
                    break;
                }
            }

            // A date not seen before opens a new group at the end of the list, which keeps groups
            // in first-appearance order.
            if (!isAlreadyKey) {
                HistorySortingByDaily obj = new HistorySortingByDaily();
                obj.dateList.add(historyData.cash_history.get(i));
                obj.dateString = historyData.cash_history.get(i).date.replace("-", "/");
                sortingList.add(obj);
            }
        }
    }

    /**
     * Entry point for callers, which must run after the view exists, because `initLayout`
     * dereferences `view`.
     */
    public void initData(AppState.CashFlowType historyType, APISettingCashHistory.HistoryData data) {
        this.historyData = data;
        this.historyType = historyType;
        initLayout();
    }

    /**
     * Inflates without a parent, so the root's `layout_` attributes are not applied; the
     * `inflater` argument is not used.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_multiple_history_tab, null);

        return view;
    }

    /**
     * Shows one row per date group; `getCount` follows `sortingList`, so the list is only correct
     * after `setSortingList` and a notify.
     */
    class TradeAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return sortingList.size();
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
        public View getView(int position, View view, ViewGroup parent) {

            ViewHolder viewHolder;

            // A new row view gets a `ViewHolder` cached in its tag; a recycled view reuses the
            // cached lookups.
            if (view == null) {
                viewHolder = new ViewHolder();
                view = LayoutInflater.from(getContext()).inflate(R.layout.cell_multiple_history, null);
                viewHolder.textDate = ((TextView) view.findViewById(R.id.text_date));
                viewHolder.layoutInsert = ((LinearLayout) view.findViewById(R.id.layout_insert));
                view.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) view.getTag();
            }

            view.setTag(viewHolder);

            viewHolder.textDate.setText(sortingList.get(position).dateString);
            // Recycled rows still hold sub-views from their previous date, so they are cleared
            // before this date's entries are added.
            viewHolder.layoutInsert.removeAllViews();

            ArrayList<APISettingCashHistory.CashData> list = sortingList.get(position).dateList;
            for (int i = 0; i < list.size(); i++) {

                View childView = LayoutInflater.from(getContext()).inflate(R.layout.cell_trade_multiple_history_sub, null);

                ((TextView) childView.findViewById(R.id.text_title)).setText(list.get(i).description);
                ((TextView) childView.findViewById(R.id.text_exchange_rate)).setText(list.get(i).exchange_rate != null ? getString(R.string.base_exchange_rate, list.get(i).exchange_rate) : "");

                // A `KRW` entry uses the won format with whole-unit grouping; any other code uses
                // the dollar format with a decimal part.
                if (list.get(i).currency_code.equals("KRW")) {
                    ((TextView) childView.findViewById(R.id.text_money)).setText(changeSignFormat(getString(R.string.format_won_3, StringUtils.toStringFrom1000(list.get(i).cash))));
                } else {
                    ((TextView) childView.findViewById(R.id.text_money)).setText(changeSignFormat(getString(R.string.format_dollar, StringUtils.toDoubleStringFrom1000Point(list.get(i).cash))));
                }

                // The sub-entry layout may lack `text_sub_title`; the sub fields are only read and
                // set when that view exists.
                if (childView.findViewById(R.id.text_sub_title) != null) {

                    ((TextView) childView.findViewById(R.id.text_sub_title)).setText(list.get(i).sub_description);

                    if (list.get(i).sub_currency_code.equals("KRW")) {
                        ((TextView) childView.findViewById(R.id.text_sub_money)).setText(changeSignFormat(getString(R.string.format_won_3, StringUtils.toStringFrom1000(list.get(i).sub_cash))));
                    } else {
                        ((TextView) childView.findViewById(R.id.text_sub_money)).setText(changeSignFormat(getString(R.string.format_dollar, StringUtils.toDoubleStringFrom1000Point(list.get(i).sub_cash))));
                    }
                }

                viewHolder.layoutInsert.addView(childView);
            }

            // Only the first day row shows its top bar; `INVISIBLE` rather than `GONE` keeps every
            // row the same height.
            view.findViewById(R.id.top_bar).setVisibility(position == 0 ? View.VISIBLE : View.INVISIBLE);

            return view;
        }
    }

    /**
     * Caches the date label and the container that receives one sub-view per entry.
     */
    class ViewHolder {
        TextView textDate;
        LinearLayout layoutInsert;

        ViewHolder() {
            textDate = null;
            layoutInsert = null;
        }
    }

    /**
     * A date key with the entries that share it, filled by `setSortingList`.
     */
    class HistorySortingByDaily {
        String dateString;
        ArrayList<APISettingCashHistory.CashData> dateList = new ArrayList<>();
    }

    /**
     * The public no-argument constructor lets the fragment framework recreate this fragment.
     */
    @SuppressLint("ValidFragment")
    public MultipleHistoryTabFragment() {

    }
}
