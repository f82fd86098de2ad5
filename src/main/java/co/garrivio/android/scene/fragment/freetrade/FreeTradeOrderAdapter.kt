/*
 * Lists free trading order items, one FreeTradeOrderHolder per row. It hands each item and the
 * shared callback to the holder's bind. setItem swaps in a new list and redraws every row.
 */
package co.garrivio.android.scene.fragment.freetrade

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import app.databinding.CellFreeTradeOrderHistoryBinding
import app.support.Consumer

import co.garrivio.android.model.api.freetrade.APIFreeTradingOrdersList

import java.util.ArrayList

class FreeTradeOrderAdapter(
    val context: Context,
    val callback: Consumer<APIFreeTradingOrdersList.OrderItem>
) : RecyclerView.Adapter<FreeTradeOrderHolder>() {

    var orderList = ArrayList<APIFreeTradingOrdersList.OrderItem>()

    override fun getItemCount(): Int {
        return orderList.size
    }

    /**
     * The caller's list is kept by reference, so changes made to it later show up only after the
     * next notify call.
     */
    fun setItem(list: ArrayList<APIFreeTradingOrdersList.OrderItem>) {
        orderList = list
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: FreeTradeOrderHolder, position: Int) {
        if (orderList.isEmpty()) {
        } else {
            val orderItem = orderList[position]
            holder.bind(orderItem, callback)
        }
    }

    /**
     * viewType is ignored; every row uses the order history cell layout, inflated without
     * attaching so that RecyclerView can attach it.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FreeTradeOrderHolder {
        val binding = CellFreeTradeOrderHistoryBinding.inflate(
            LayoutInflater.from(context),
            parent,
            false
        )
        return FreeTradeOrderHolder(binding)
    }

}
