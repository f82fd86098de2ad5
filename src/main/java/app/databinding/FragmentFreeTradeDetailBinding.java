/*
 * Holds typed references to the views of the fragment_free_trade_detail layout, plus a
 * FreeTradingViewModel variable. The views include buy, sell and trade buttons, a chart, five
 * period selectors and price and ticker text. An implementing subclass finds the views, passes
 * them to the protected constructor and supplies setViewmodel, while getViewmodel reads mViewmodel
 * back. The static inflate and bind methods without a component fetch the default binding
 * component and delegate to deprecated overloads. Those overloads inflate or bind
 * R.layout.fragment_free_trade_detail through ViewDataBinding and cast the result.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.viewmodel.FreeTradingViewModel;
import co.garrivio.android.R;
import co.garrivio.android.scene.base.AdditionalAmountChart;
import co.garrivio.android.scene.base.HeaderView;
import co.garrivio.android.scene.base.view.FreeTradeStatsView;
import co.garrivio.android.scene.base.view.observable.ObservableScrollView;

public abstract class FragmentFreeTradeDetailBinding extends ViewDataBinding {
    public final Button btnFreeTradeDetailBuy;

    public final Button btnFreeTradeDetailBuyAndSellBuy;

    public final Button btnFreeTradeDetailBuyAndSellSell;

    public final Button btnFreeTradeDetailTrade;

    public final AdditionalAmountChart chartFreeTradeDetailChart;

    public final TextView graphPeriod1M;

    public final TextView graphPeriod1Y;

    public final TextView graphPeriod3M;

    public final TextView graphPeriod5D;

    public final TextView graphPeriod6M;

    public final ImageView imgFreeTradeDetailRateArrow;

    public final ConstraintLayout layoutFreeTradeDetailBuyAndSell;

    public final ConstraintLayout layoutFreeTradeDetailBuyAndSellClose;

    public final LinearLayout layoutGraphPeriodSelect;

    public final FreeTradeStatsView layoutStats;

    public final ObservableScrollView scrollView;

    public final TextView textFreeTradeDetailFluctuation;

    public final TextView textFreeTradeDetailFluctuationRate;

    public final TextView textFreeTradeDetailPrice;

    public final TextView textFreeTradeDetailTicker;

    public final TextView textFreeTradeDetailTitle;

    public final TextView textFreeTradeDetailXigniteLink;

    public final HeaderView viewHeader;

    /**
     * Null until something assigns it; this class never writes it, only reads it in getViewmodel.
     */
    protected FreeTradingViewModel mViewmodel;

    /**
     * _localFieldCount is passed to ViewDataBinding and sizes the table of observable fields the
     * subclass may watch. The 23 views arrive in the same order as the field declarations and are
     * stored unchanged.
     */
    protected FragmentFreeTradeDetailBinding(Object _bindingComponent, View _root,
            int _localFieldCount, Button btnFreeTradeDetailBuy,
            Button btnFreeTradeDetailBuyAndSellBuy, Button btnFreeTradeDetailBuyAndSellSell,
            Button btnFreeTradeDetailTrade, AdditionalAmountChart chartFreeTradeDetailChart,
            TextView graphPeriod1M, TextView graphPeriod1Y, TextView graphPeriod3M,
            TextView graphPeriod5D, TextView graphPeriod6M, ImageView imgFreeTradeDetailRateArrow,
            ConstraintLayout layoutFreeTradeDetailBuyAndSell,
            ConstraintLayout layoutFreeTradeDetailBuyAndSellClose,
            LinearLayout layoutGraphPeriodSelect, FreeTradeStatsView layoutStats,
            ObservableScrollView scrollView, TextView textFreeTradeDetailFluctuation,
            TextView textFreeTradeDetailFluctuationRate, TextView textFreeTradeDetailPrice,
            TextView textFreeTradeDetailTicker, TextView textFreeTradeDetailTitle,
            TextView textFreeTradeDetailXigniteLink, HeaderView viewHeader) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnFreeTradeDetailBuy = btnFreeTradeDetailBuy;
        this.btnFreeTradeDetailBuyAndSellBuy = btnFreeTradeDetailBuyAndSellBuy;
        this.btnFreeTradeDetailBuyAndSellSell = btnFreeTradeDetailBuyAndSellSell;
        this.btnFreeTradeDetailTrade = btnFreeTradeDetailTrade;
        this.chartFreeTradeDetailChart = chartFreeTradeDetailChart;
        this.graphPeriod1M = graphPeriod1M;
        this.graphPeriod1Y = graphPeriod1Y;
        this.graphPeriod3M = graphPeriod3M;
        this.graphPeriod5D = graphPeriod5D;
        this.graphPeriod6M = graphPeriod6M;
        this.imgFreeTradeDetailRateArrow = imgFreeTradeDetailRateArrow;
        this.layoutFreeTradeDetailBuyAndSell = layoutFreeTradeDetailBuyAndSell;
        this.layoutFreeTradeDetailBuyAndSellClose = layoutFreeTradeDetailBuyAndSellClose;
        this.layoutGraphPeriodSelect = layoutGraphPeriodSelect;
        this.layoutStats = layoutStats;
        this.scrollView = scrollView;
        this.textFreeTradeDetailFluctuation = textFreeTradeDetailFluctuation;
        this.textFreeTradeDetailFluctuationRate = textFreeTradeDetailFluctuationRate;
        this.textFreeTradeDetailPrice = textFreeTradeDetailPrice;
        this.textFreeTradeDetailTicker = textFreeTradeDetailTicker;
        this.textFreeTradeDetailTitle = textFreeTradeDetailTitle;
        this.textFreeTradeDetailXigniteLink = textFreeTradeDetailXigniteLink;
        this.viewHeader = viewHeader;
    }

    public static FragmentFreeTradeDetailBinding inflate(LayoutInflater inflater,
            ViewGroup root, boolean attachToRoot) {
        // Delegates to the deprecated four-argument inflate with the default component, so callers
        // need not pass one. With attachToRoot true, the result is added to root.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentFreeTradeDetailBinding inflate(LayoutInflater inflater) {
        // Inflates without a parent, so the root view gets no layout parameters from a container
        // and the caller must attach it.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentFreeTradeDetailBinding bind(View view) {
        // Binds a view of this layout that is already inflated, instead of inflating a new one.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentFreeTradeDetailBinding inflate(LayoutInflater inflater,
            ViewGroup root, boolean attachToRoot, Object component) {
        // inflateInternal inflates the layout and asks the binding mapper for the binding class
        // registered for R.layout.fragment_free_trade_detail. The cast relies on that class
        // extending this one.
        return (FragmentFreeTradeDetailBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_free_trade_detail, root, attachToRoot, component);
    }

    @Deprecated
    public static FragmentFreeTradeDetailBinding inflate(LayoutInflater inflater,
            Object component) {
        return (FragmentFreeTradeDetailBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_free_trade_detail, null, false, component);
    }

    @Deprecated
    public static FragmentFreeTradeDetailBinding bind(View view, Object component) {
        // Goes through ViewDataBinding.bind with the layout id, so the mapper picks the matching
        // binding for view.
        return (FragmentFreeTradeDetailBinding)bind(component, view, R.layout.fragment_free_trade_detail);
    }

    public FreeTradingViewModel getViewmodel() {
        // Returns whatever mViewmodel holds, including null if nothing has set it.
        return mViewmodel;
    }

    public abstract void setViewmodel(FreeTradingViewModel viewmodel);
}
