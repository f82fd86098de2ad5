/*
 * Binds one pending order to a history row. Taps on the row forward that order to the callback
 * passed into bind().
 */
package co.garrivio.android.scene.fragment.freetrade

import androidx.recyclerview.widget.RecyclerView
import app.support.Consumer
import app.databinding.CellFreeTradeOrderHistoryBinding
import co.garrivio.android.R
import co.garrivio.android.model.api.freetrade.APIFreeTradingOrdersList

class FreeTradeOrderHolder(
    val binding: CellFreeTradeOrderHistoryBinding
) : RecyclerView.ViewHolder(binding.root) {
    /**
     * Set on every bind(). Reading it before the first bind() throws
     * UninitializedPropertyAccessException.
     */
    lateinit var item: APIFreeTradingOrdersList.OrderItem
        private set

    fun bind(item: APIFreeTradingOrdersList.OrderItem, callBack: Consumer<APIFreeTradingOrdersList.OrderItem>?) {
        this.item = item

        binding.textCellFreeTradeOrderHistoryDate.text =item.orderDateLocal
        binding.textCellFreeTradeOrderHistoryTicker.text = item.symbol
        binding.textCellFreeTradeOrderHistoryTitle.text = item.name
        binding.textCellFreeTradeOrderHistoryPrice.text =
            "$${String.format("%.2f", item.orderPrice)}"
        // The comparison is case-sensitive: only exactly "buy" shows Buy, and any other value
        // shows Sell.
        binding.textCellFreeTradeOrderHistoryState.text = if (item.orderType == "buy") "Buy" else "Sell"
        // Quantities of 1 or less use the singular stock_share string, and 2 or more use
        // stock_shares. For example, 3 becomes "3 " followed by the stock_shares text.
        binding.textCellFreeTradeOrderHistoryQuantity.text =
            "${item.quantity} " +
                    "${if (item.quantity <= 1)
                        binding.root.context.getString(R.string.stock_share) else
                        binding.root.context.getString(R.string.stock_shares)}"

        // The listener is replaced on each bind, so a recycled row reports the item it currently
        // shows.
        binding.root.setOnClickListener {
            callBack?.run(item)
        }
    }
}
