/*
 * Data binding adapters that hand lists from layout attributes to the free-trade RecyclerView
 * adapters. Each method casts recyclerView.adapter to one concrete adapter type and calls its
 * setItem, so the matching adapter must be attached before the binding runs. Four of them ignore a
 * null list and keep the previous items; the search and recent-search bindings pass null straight
 * through.
 */
package app.support

import androidx.databinding.BindingAdapter
import androidx.recyclerview.widget.RecyclerView
import co.garrivio.android.model.api.freetrade.APIFreeTradingExecution
import co.garrivio.android.model.api.freetrade.APIFreeTradingOrdersList
import co.garrivio.android.model.api.freetrade.APIFreeTradingSecuritiesList
import co.garrivio.android.model.api.freetrade.HoldingsSecurityItem
import co.garrivio.android.model.api.freetrade.SecurityItem
import co.garrivio.android.scene.fragment.freetrade.FreeTradeAssetAdapter
import co.garrivio.android.scene.fragment.freetrade.FreeTradeExecutionAdapter
import co.garrivio.android.scene.fragment.freetrade.FreeTradeHomeSecurityAdapter
import co.garrivio.android.scene.fragment.freetrade.FreeTradeLatelySearchAdapter
import co.garrivio.android.scene.fragment.freetrade.FreeTradeOrderAdapter
import co.garrivio.android.scene.fragment.freetrade.FreeTradeSearchAdapter

/**
 * 자유거래 데이터 바인딩
 */
object FreeTradeBindings {
    @JvmStatic
    @BindingAdapter("executionItem")
    fun bindExecutionItem(recyclerView: RecyclerView, list:ArrayList<APIFreeTradingExecution.ExecutionItem>?) {
        list?.let {
            // A missing adapter or one of another type makes the cast throw.
            val adapter = recyclerView.adapter as FreeTradeExecutionAdapter
            adapter.setItem(it)
        }
    }

    @JvmStatic
    @BindingAdapter("orderItem")
    fun bindOrderItem(recyclerView: RecyclerView, list:ArrayList<APIFreeTradingOrdersList.OrderItem>?) {
        list?.let {
            val adapter = recyclerView.adapter as FreeTradeOrderAdapter
            adapter.setItem(it)
        }
    }

    @JvmStatic
    @BindingAdapter("stockItem")
    fun bindStockItem(recyclerView: RecyclerView, list:ArrayList<SecurityItem>?) {
        list?.let {
            val adapter = recyclerView.adapter as FreeTradeHomeSecurityAdapter
            adapter.setItem(it)
        }
    }

    @JvmStatic
    @BindingAdapter("searchResultItem")
    fun bindSearchResultItem(recyclerView: RecyclerView, list:ArrayList<APIFreeTradingSecuritiesList.SearchResultItem>?) {
        // No null check here: a null list is passed on to setItem as is.
        val adapter = recyclerView.adapter as FreeTradeSearchAdapter
        adapter.setItem(list)
    }

    @JvmStatic
    @BindingAdapter("latelySearchResultItem")
    fun bindLatelySearchResultItem(recyclerView: RecyclerView, list:ArrayList<String>?) {
        // As in the search binding, null reaches setItem unchanged.
        val adapter = recyclerView.adapter as FreeTradeLatelySearchAdapter
        adapter.setItem(list)
    }

    @JvmStatic
    @BindingAdapter("holdingsItem")
    fun bindHoldingsSecurityItem(recyclerView: RecyclerView, list:ArrayList<HoldingsSecurityItem>?) {
        list?.let {
            val adapter = recyclerView.adapter as FreeTradeAssetAdapter
            adapter.setItem(it)
        }
    }
}
