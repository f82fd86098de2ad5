/*
 * Shows securities search results as rows in a RecyclerView. setItem replaces the shared list and
 * refreshes the rows. onCreateViewHolder inflates one result cell per row. onBindViewHolder copies
 * each SearchResultItem into a new SecurityItem, which the holder displays and passes to the
 * optional callback when the row is tapped.
 */
package co.garrivio.android.scene.fragment.freetrade

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import app.support.Consumer

import app.databinding.CellFreeTradeSearchResultBinding

import co.garrivio.android.model.api.freetrade.APIFreeTradingSecuritiesList
import co.garrivio.android.model.api.freetrade.SecurityItem

class FreeTradeSearchAdapter (val context: Context, val callback: Consumer<SecurityItem>? = null) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var searchResultList :ArrayList<APIFreeTradingSecuritiesList.SearchResultItem> = arrayListOf()

    /**
     * Only forces a full rebind; no view type changes, because onCreateViewHolder ignores
     * viewType.
     */
    fun changeViewType() {
        notifyDataSetChanged()
    }
    override fun getItemCount() = searchResultList.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (searchResultList.isNotEmpty()) {
            val item = searchResultList[position]

            (holder as FreeTradeSearchResultSecurityHolder).bind(
                SecurityItem().apply {
                    name = item.name
                    type = item.type
                    symbol = item.symbol
                    price = item.price
                    change = item.change
                    changePercent = item.changePercent
                },
                callback)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = CellFreeTradeSearchResultBinding.inflate(LayoutInflater.from(context), parent, false)
        return FreeTradeSearchResultSecurityHolder(binding)
    }

    /**
     * A null argument keeps the current list but still refreshes the rows. A non-null list is kept
     * by reference, so later changes by the caller appear on the next rebind.
     */
    fun setItem(searchResultList: ArrayList<APIFreeTradingSecuritiesList.SearchResultItem>?) {
        if (searchResultList != null) {
            this.searchResultList = searchResultList
        }
        notifyDataSetChanged()
    }
}
