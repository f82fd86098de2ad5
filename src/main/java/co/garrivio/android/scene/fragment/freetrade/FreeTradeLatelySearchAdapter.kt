/*
 * Shows recent search terms as a list of plain strings. Each row is bound to a
 * FreeTradeLatelySearchResultHolder that receives two optional callbacks: a click on the row, and
 * a second one that the holder fires from its remove control. Every change to the list redraws all
 * rows.
 */
package co.garrivio.android.scene.fragment.freetrade

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import app.databinding.CellFreeTradeLatelySearchResultBinding
import app.support.Consumer

import java.util.ArrayList

class FreeTradeLatelySearchAdapter(
    val context: Context,
    val itemClickCallback: Consumer<String>? = null,
    val callback: Consumer<String>? = null,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>()
{

    var latelySearchResultList = ArrayList<String>()
    /**
     * This only redraws all rows; nothing else changes.
     */
    fun changeViewType() {
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return latelySearchResultList.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if(latelySearchResultList.isEmpty()) {
        } else {
            val item = latelySearchResultList[position]
            // The cast holds because onCreateViewHolder ignores viewType and always builds this
            // holder type.
            val lateryHolder = holder as FreeTradeLatelySearchResultHolder
            lateryHolder.bind(item, itemClickCallback, callback)
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): RecyclerView.ViewHolder {
        val binding = CellFreeTradeLatelySearchResultBinding.inflate(LayoutInflater.from(context), parent, false)
        val latelyHolder = FreeTradeLatelySearchResultHolder(binding)
        return latelyHolder
    }

    /**
     * The given list is kept by reference. A null argument keeps the old list but still triggers a
     * full redraw.
     */
    fun setItem(resultItem : ArrayList<String>?) {
        if(resultItem != null) {
            latelySearchResultList = resultItem
        }
        notifyDataSetChanged()
    }

}
