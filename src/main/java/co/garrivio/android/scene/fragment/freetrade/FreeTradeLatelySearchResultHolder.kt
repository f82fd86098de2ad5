/*
 * Shows one recent search term and reports clicks on the row or on its remove control to the
 * optional callbacks, passing the term.
 */
package co.garrivio.android.scene.fragment.freetrade

import androidx.recyclerview.widget.RecyclerView

import app.databinding.CellFreeTradeLatelySearchResultBinding
import app.support.Consumer

class FreeTradeLatelySearchResultHolder(val binding: CellFreeTradeLatelySearchResultBinding) : RecyclerView.ViewHolder(binding.root) {

    /**
     * The click listeners read this field when a click happens, so they report the term from the
     * most recent bind. Calling getItem before any bind throws, because the property is lateinit.
     */
    private lateinit var title : String

    fun bind(item : String, clickCallback: Consumer<String>? = null, removeCallback : Consumer<String>? = null) {

        title = item

        binding.cellFreeTradeLatelySearchResultTextTitle.text = item

        binding.root.setOnClickListener {
            clickCallback?.run(title)
        }

        binding.cellFreeTradeLatelySearchResultLayoutRemove.setOnClickListener {
            removeCallback?.run(title)
        }

    }

    fun getItem(): String {
        return title
    }

}
