/*
 * Fills one holding row: a background chosen by asset type, the ticker, price, quantity and name,
 * and the absolute change and change rate. The arrow and the text colour follow the sign of
 * revenueRate, so the numbers themselves are shown unsigned. Tapping the row passes the bound item
 * to the callback, and the item stays readable through the item property.
 */
package co.garrivio.android.scene.fragment.freetrade

import android.graphics.Color
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import app.databinding.CellFreeTradeAssetSecurityBinding
import app.support.Consumer

import co.garrivio.android.R
import co.garrivio.android.model.api.freetrade.HoldingsSecurityItem

import kotlin.math.abs

class FreeTradeAssetHolder(
    val assetType: String,
    val binding: CellFreeTradeAssetSecurityBinding
) : RecyclerView.ViewHolder(binding.root) {

    fun bind(item: HoldingsSecurityItem, callback: Consumer<HoldingsSecurityItem>?) {
        // Stores the item so callers can read the holder's current item. Reading it before the
        // first bind throws, because the property is lateinit.
        this.item = item

        // Any asset type other than exactly "etf" gets the stock background.
        binding.layoutFreeTradeAssetSecurity.setBackgroundResource(if (assetType == "etf") R.drawable.bg_free_trade_etf else R.drawable.bg_free_trade_stock)
        binding.textCellFreeTradeAssetSecurityTicker.text = item.symbol
        // Prices are shown with two decimals, so 12.5 becomes "$12.50".
        binding.textCellFreeTradeAssetSecurityPrice.text = "$" + String.format("%.2f", item.price)
        // The plural is used only above one: 1 gives "1 share" and 3 gives "3 shares".
        binding.textCellFreeTradeAssetSecurityQuantity.text = "${item.quantity} share${if (item.quantity > 1) "s" else ""}"
        binding.textCellFreeTradeAssetSecurityTitle.text = item.name
        // The sign is dropped and a null value shows as zero, so -3.456 becomes "$ 3.46" and null
        // becomes "$ 0.00".
        binding.textCellFreeTradeAssetSecurityChange.text = "$ " + String.format("%.2f", abs(item.revenue ?: 0.0))
        binding.textCellFreeTradeAssetSecurityChangeRate.text = "(${String.format("%.2f", abs(item.revenueRate ?: 0.0))}%)"

        // Holders are recycled, so every branch sets the arrow's visibility and both text colours
        // to keep no state from a previous item. For example, -1.2 gets the down arrow, 0.8 gets
        // the up arrow, and 0 gets the up arrow only when ispreview is true, otherwise neutral
        // colours with no arrow.
        item.revenueRate?.let { rate ->
            when {
                rate < 0 -> {
                    binding.imgCellFreeTradeAssetSecurityChangeRateArrow.visibility = View.VISIBLE
                    binding.imgCellFreeTradeAssetSecurityChangeRateArrow.setImageResource(R.drawable.ico_arw_down)
                    binding.textCellFreeTradeAssetSecurityChange.setTextColor(Color.parseColor("#009CF5"))
                    binding.textCellFreeTradeAssetSecurityChangeRate.setTextColor(Color.parseColor("#009CF5"))
                }

                rate.toDouble() > 0 -> {
                    binding.imgCellFreeTradeAssetSecurityChangeRateArrow.visibility = View.VISIBLE
                    binding.imgCellFreeTradeAssetSecurityChangeRateArrow.setImageResource(R.drawable.ico_arw_up)
                    binding.textCellFreeTradeAssetSecurityChange.setTextColor(Color.parseColor("#FF6F6F"))
                    binding.textCellFreeTradeAssetSecurityChangeRate.setTextColor(Color.parseColor("#FF6F6F"))
                }

                item.ispreview -> {
                    binding.imgCellFreeTradeAssetSecurityChangeRateArrow.visibility = View.VISIBLE
                    binding.imgCellFreeTradeAssetSecurityChangeRateArrow.setImageResource(R.drawable.ico_arw_up)
                    binding.textCellFreeTradeAssetSecurityChange.setTextColor(Color.parseColor("#FF6F6F"))
                    binding.textCellFreeTradeAssetSecurityChangeRate.setTextColor(Color.parseColor("#FF6F6F"))
                }

                else -> {
                    binding.imgCellFreeTradeAssetSecurityChangeRateArrow.visibility = View.GONE
                    binding.textCellFreeTradeAssetSecurityChange.setTextColor(Color.parseColor("#535353"))
                    binding.textCellFreeTradeAssetSecurityChangeRate.setTextColor(Color.parseColor("#535353"))
                }
            }
        } ?: run {
            // A null rate hides the arrow and gets neutral gray text.
            binding.imgCellFreeTradeAssetSecurityChangeRateArrow.visibility = View.GONE
            binding.textCellFreeTradeAssetSecurityChange.setTextColor(Color.parseColor("#535353"))
            binding.textCellFreeTradeAssetSecurityChangeRate.setTextColor(Color.parseColor("#535353"))
        }

        // The listener is replaced on each bind so that it captures this item. With a null
        // callback, taps do nothing.
        binding.root.setOnClickListener {
            if (callback != null) {
                callback.run(item)
            }
        }
    }

    lateinit var item: HoldingsSecurityItem
        private set
}
