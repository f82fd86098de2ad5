/*
 * Fills one order-history row from an execution item and makes the whole row send that item to the
 * callback when tapped.
 */
package co.garrivio.android.scene.fragment.freetrade

import androidx.recyclerview.widget.RecyclerView
import app.support.Consumer
import app.databinding.CellFreeTradeOrderHistoryBinding
import co.garrivio.android.R
import co.garrivio.android.model.api.freetrade.APIFreeTradingExecution

class FreeTradeExecutionHolder(val binding: CellFreeTradeOrderHistoryBinding) : RecyclerView.ViewHolder(binding.root) {
    /**
     * Holds the last bound execution; reading it before the first bind throws
     * UninitializedPropertyAccessException.
     */
    lateinit var item: APIFreeTradingExecution.ExecutionItem
        private set

    fun bind(item: APIFreeTradingExecution.ExecutionItem, callback : Consumer<APIFreeTradingExecution.ExecutionItem>?) {
        this.item = item
        binding.apply {
            textCellFreeTradeOrderHistoryDate.text = item.dateLocal
            textCellFreeTradeOrderHistoryTicker.text = item.symbol
            textCellFreeTradeOrderHistoryTitle.text = item.name
            // Two decimals after a dollar sign, e.g. a price of 12.5 shows as "$12.50".
            textCellFreeTradeOrderHistoryPrice.text = "$${"%.2f".format(item.price)}"
            // Any side other than exactly "buy", including unknown values, is shown as "Sell".
            textCellFreeTradeOrderHistoryState.text = if (item.side == "buy") "Buy" else "Sell"
            // A quantity of 1 or less uses the singular string, e.g. "1 " plus stock_share, while
            // 2 uses stock_shares.
            textCellFreeTradeOrderHistoryQuantity.text = "${item.quantity} ${if(item.quantity <=1 ) root.context.getString(R.string.stock_share) else root.context.getString(R.string.stock_shares)}"

            root.setOnClickListener {
                // With a null callback the row still takes clicks but does nothing.
                callback?.run(item)
            }
        }
    }
}
