/*
 * Lists free-trade executions in order-history cells. setItem swaps in a whole new list and
 * redraws every row, onCreateViewHolder inflates a cell binding, and FreeTradeExecutionHolder
 * fills each row and passes taps to callback.
 */
package co.garrivio.android.scene.fragment.freetrade

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.support.Consumer
import app.databinding.CellFreeTradeOrderHistoryBinding
import co.garrivio.android.model.api.freetrade.APIFreeTradingExecution

class FreeTradeExecutionAdapter(val context: Context, val callback: Consumer<APIFreeTradingExecution.ExecutionItem>) : RecyclerView.Adapter<FreeTradeExecutionHolder>() {
    var executionList = arrayListOf<APIFreeTradingExecution.ExecutionItem>()

    override fun getItemCount(): Int = executionList.size

    fun setItem(list: ArrayList<APIFreeTradingExecution.ExecutionItem>) {
        // Keeps the caller's list by reference, so later changes to it go unseen until another
        // notify.
        executionList = list
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: FreeTradeExecutionHolder, position: Int) {
        // The guard skips binding when the list is empty.
        if (executionList.isNotEmpty()) {
            holder.bind(executionList[position], callback)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FreeTradeExecutionHolder {
        // Inflated without attaching to the parent, since RecyclerView adds the row itself.
        val layoutParams = CellFreeTradeOrderHistoryBinding.inflate(LayoutInflater.from(context), parent, false)
        return FreeTradeExecutionHolder(layoutParams)
    }
}
