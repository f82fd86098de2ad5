/*
 * Fills one security cell with the name, the ticker, a two-decimal dollar price and an unsigned
 * year-to-date change. The arrow and the colours follow the sign of ytd. The display mode decides
 * whether the price text or the rate layout is visible.
 */
package co.garrivio.android.scene.fragment.freetrade

import android.graphics.Color
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.databinding.FreeTradeHomeSecurityCellBinding
import app.support.Consumer
import app.support.Task
import co.garrivio.android.R
import co.garrivio.android.model.api.freetrade.SecurityItem
import kotlin.math.abs

class FreeTradeHomeSecurityHolder(val binding: FreeTradeHomeSecurityCellBinding) : RecyclerView.ViewHolder(binding.root ) {

    /**
     * Holds the last bound security; it is replaced on each bind because holders are recycled.
     */
    lateinit var item : SecurityItem
        private set

    fun bind(item : SecurityItem, callBack : Consumer<SecurityItem>? = null, optionCallBack: Task? = null, viewType: FreeTradePreferences.MainDisplayDataViewType) {
        this.item = item

        binding.textCellFreeTradeHomeSecurityTitle.text = item.name

        binding.textCellFreeTradeHomeSecurityTicker.text = item.symbol

        // String.format uses the default locale, so the decimal separator follows the device; a
        // price of 12.3 shows as $12.30.
        val price = String.format("%.2f", item.price)
        binding.textCellFreeTradeHomeSecurityPrice.text = "$" + price

        // The sign is dropped here and shown by the arrow and colour instead: ytd -3.456 gives
        // 3.46% (YTD) with a down arrow in blue.
        val changeRate = String.format("%.2f", abs(item.ytd) )
        binding.textCellFreeTradeHomeSecurityChangeRate.text = "$changeRate% (YTD)"

        if (item.ytd < 0) {
            binding.imgCellFreeTradeHomeSecurityChangeRateArrow.visibility = View.VISIBLE
            binding.imgCellFreeTradeHomeSecurityChangeRateArrow.setImageResource(R.drawable.ico_arw_down)
            binding.textCellFreeTradeHomeSecurityPrice.setTextColor(Color.parseColor("#009CF5"))
            binding.textCellFreeTradeHomeSecurityChangeRate.setTextColor(Color.parseColor("#009CF5"))
        }
        else if (item.ytd > 0) {
            binding.imgCellFreeTradeHomeSecurityChangeRateArrow.visibility = View.VISIBLE
            binding.imgCellFreeTradeHomeSecurityChangeRateArrow.setImageResource(R.drawable.ico_arw_up)
            binding.textCellFreeTradeHomeSecurityPrice.setTextColor(Color.parseColor("#FF6F6F"))
            binding.textCellFreeTradeHomeSecurityChangeRate.setTextColor(Color.parseColor("#FF6F6F"))
        } else {
            // A ytd of exactly zero hides the arrow and uses grey for both texts.
            binding.imgCellFreeTradeHomeSecurityChangeRateArrow.visibility = View.GONE
            binding.textCellFreeTradeHomeSecurityPrice.setTextColor(Color.parseColor("#535353"))
            binding.textCellFreeTradeHomeSecurityChangeRate.setTextColor(Color.parseColor("#535353"))
        }

        // Listeners are set again on every bind so a recycled row acts on its current item; null
        // callbacks make the taps do nothing.
        binding.viewOptionClickArea.setOnClickListener { optionCallBack?.run() }

        binding.root.setOnClickListener { callBack?.run(item) }

        // Any other mode value leaves both visibilities as an earlier bind set them.
        if ( viewType == FreeTradePreferences.MainDisplayDataViewType.LAST_PRICE ){
            binding.textCellFreeTradeHomeSecurityPrice.visibility = View.VISIBLE
            binding.layoutCellFreeTradeHomeSecurityRate.visibility = View.GONE
        }
        else if ( viewType == FreeTradePreferences.MainDisplayDataViewType.PERCENT_CHANGE ){
            binding.textCellFreeTradeHomeSecurityPrice.visibility = View.GONE
            binding.layoutCellFreeTradeHomeSecurityRate.visibility = View.VISIBLE
        }
    }
}
