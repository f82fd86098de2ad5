/*
 * Binds a list of holdings to rows built from the asset cell binding. Each holder receives the
 * adapter's asset type and the shared tap callback.
 */
package co.garrivio.android.scene.fragment.freetrade

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import app.databinding.CellFreeTradeAssetSecurityBinding
import app.support.Consumer

import co.garrivio.android.model.api.freetrade.HoldingsSecurityItem

class FreeTradeAssetAdapter(
    val context: Context,
    val assetType: String,
    val callback: Consumer<HoldingsSecurityItem>
) : RecyclerView.Adapter<FreeTradeAssetHolder>() {

    var stockList = arrayListOf<HoldingsSecurityItem>()

    override fun getItemCount(): Int {
        return stockList.size
    }

    override fun onBindViewHolder(holder: FreeTradeAssetHolder, position: Int) {
        if (stockList.isNotEmpty()) {
            holder.bind(stockList[position], callback)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FreeTradeAssetHolder {
        val inflater = LayoutInflater.from(context)
        val binding = CellFreeTradeAssetSecurityBinding.inflate(inflater, parent, false)

        return FreeTradeAssetHolder(assetType, binding)
    }

    /**
     * Keeps the caller's list itself, not a copy, and redraws every row, since no item-level
     * change is reported.
     */
    fun setItem(stockList: ArrayList<HoldingsSecurityItem>) {
        this.stockList = stockList
        notifyDataSetChanged()
    }
}
