/*
 * Displays one search result row. bind stores the item and shows its name and symbol, and a tap
 * passes that same item to the callback. With a null callback, taps do nothing, and item can't be
 * read before the first bind.
 */
package co.garrivio.android.scene.fragment.freetrade

import androidx.recyclerview.widget.RecyclerView

import app.support.Consumer

import app.databinding.CellFreeTradeSearchResultBinding

import co.garrivio.android.model.api.freetrade.SecurityItem

class FreeTradeSearchResultSecurityHolder constructor(val binding: CellFreeTradeSearchResultBinding) :
    RecyclerView.ViewHolder(binding.root) {
    lateinit var item: SecurityItem
        private set

    fun bind(item: SecurityItem, callback : Consumer<SecurityItem>? = null) {
        this.item = item

        binding.cellFreeTradeSearchResultTextSecurityTitle.text = item.name
        binding.cellFreeTradeSearchResultSecurityTextTicker.text = item.symbol

        binding.root.setOnClickListener {
            callback?.run(item)
        }
    }
}
