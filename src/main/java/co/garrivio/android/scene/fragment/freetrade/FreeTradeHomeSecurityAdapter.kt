/*
 * Adapts a list of securities to rows and passes each row the tap callbacks and the current
 * display mode. The list starts empty and is replaced through setItem. changeList and
 * changeViewType only ask RecyclerView to rebind every row, and changeViewType first stores the
 * new mode.
 */
package co.garrivio.android.scene.fragment.freetrade

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.databinding.FreeTradeHomeSecurityCellBinding
import app.support.Consumer
import app.support.Task
import co.garrivio.android.model.api.freetrade.SecurityItem

class FreeTradeHomeSecurityAdapter(
    val context : Context,
    val callback : Consumer<SecurityItem>? = null,
    val optionCallback : Task? = null,
    var viewType : FreeTradePreferences.MainDisplayDataViewType = FreeTradePreferences.MainDisplayDataViewType.LAST_PRICE
    ) : RecyclerView.Adapter<FreeTradeHomeSecurityHolder>() {

    fun changeList(){
        notifyDataSetChanged()
    }

    /**
     * Every visible row is rebound so it picks up the new mode.
     */
    fun changeViewType( viewType : FreeTradePreferences.MainDisplayDataViewType ){
        this.viewType = viewType
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return stockList.size
    }

    fun setItem( stockList : ArrayList<SecurityItem> ){
        this.stockList = stockList
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: FreeTradeHomeSecurityHolder, position: Int) {
        // Binding is skipped when the list is empty.
        if (stockList.isNotEmpty()){
            val item = stockList[position]
            holder.bind( item, callback, optionCallback, viewType )
        }
    }

    var stockList : ArrayList<SecurityItem> = ArrayList()

    /**
     * Every row uses the same cell layout, so the Int viewType argument is ignored; it also
     * shadows the mode property inside this method.
     */
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): FreeTradeHomeSecurityHolder {
        val inflater = LayoutInflater.from(context)
        val binding = FreeTradeHomeSecurityCellBinding.inflate( inflater, parent, false )
        return FreeTradeHomeSecurityHolder(binding)
    }
}
