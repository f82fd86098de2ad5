/*
 * Shows pension asset entries as RecyclerView rows, one row for each element of items, with each
 * row inflated from the item layout and filled in by its view holder.
 */
package co.garrivio.android.scene.fragment.pension.detail.adpater

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import co.garrivio.android.model.api.pension.APIV2AssetsPension

import java.util.ArrayList

import app.databinding.ItemPortfolioAssetBinding

class PensionPortfolioDetailAdapter : RecyclerView.Adapter<PensionPortfolioDetailAdapter.PensionPortfolioDetailViewHolder>() {

    /**
     * Each assignment redraws every row through notifyDataSetChanged, and the initial empty list
     * shows no rows.
     */
    var items: List<APIV2AssetsPension.AssetPensionData> = ArrayList()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: PensionPortfolioDetailViewHolder, position: Int) {
        val item = items[position]
        holder.bind(item)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PensionPortfolioDetailViewHolder {
        val binding = ItemPortfolioAssetBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return PensionPortfolioDetailViewHolder(binding)
    }

    class PensionPortfolioDetailViewHolder(val binding: ItemPortfolioAssetBinding) : RecyclerView.ViewHolder(binding.root) {

        fun bind(item: APIV2AssetsPension.AssetPensionData) {
            binding.title.text = item.name
            binding.content.text = item.asset_type_text
            // Quantity and ratio are shown unformatted, followed by a fixed suffix or a percent
            // sign. For example, quantity 12 and ratio 3.5 show as "12" plus the suffix and
            // "3.5%".
            binding.amount.text = "${item.quantity}주"
            binding.percent.text = "${item.ratio}%"
        }
    }

}
