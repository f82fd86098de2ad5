/*
 * Fills a fixed grid of six label/value TextView pairs from a list of name/value pairs. The
 * constructor inflates the layout. show first blanks every slot, then writes the entries in order
 * into the id pairs listed in the companion.
 */
package co.garrivio.android.scene.base.view

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView
import co.garrivio.android.R

class FreeTradeStatsView : LinearLayout {

    companion object {
        const val LABEL_MKT_CAP = "Mkt Cap"
        const val LABEL_PE_RATIO = "P/E Ratio"
        const val LABEL_ROE = "ROE"
        const val LABEL_VOLUME = "Volume"
        const val LABEL_52_WK_HIGH = "52 Wk High"
        const val LABEL_52_WK_LOW = "52 Wk Low"
        const val NOT_APPLICABLE = "N/A"
        /**
         * List order defines slot order: row by row, two columns per row. The first id of each
         * pair is the label and the second is the value.
         */
        private val ids = listOf(
            Pair(R.id.text_1_1, R.id.text_1_1_value),
            Pair(R.id.text_1_2, R.id.text_1_2_value),

            Pair(R.id.text_2_1, R.id.text_2_1_value),
            Pair(R.id.text_2_2, R.id.text_2_2_value),

            Pair(R.id.text_3_1, R.id.text_3_1_value),
            Pair(R.id.text_3_2, R.id.text_3_2_value))
    }

    private fun clear(){
        for (pair in ids) {
            findViewById<TextView>(pair.first).text = null
            findViewById<TextView>(pair.second).text = null
        }
    }
    private fun initUI() {
        inflate(context, R.layout.layout_free_trade_stats, this)
    }

    fun show(list: List<Pair<String, String>>) {
        clear()
        // Entries beyond the sixth are dropped; with fewer entries, the remaining slots stay blank
        // from clear().
        for(i in list.indices) {
            if(i >= ids.size) break
            val pair = list[i]
            val idPair = ids[i]
            val textNameView = findViewById<TextView>(idPair.first)
            val textValueView = findViewById<TextView>(idPair.second)
            textNameView.text = pair.first
            // An empty value string is shown as N/A; the label is written as given.
            textValueView.text = if(pair.second.isNotEmpty()) pair.second else NOT_APPLICABLE
        }
    }

    @JvmOverloads
    constructor(context: Context, attributeSet: AttributeSet? = null, defStyleAttr: Int = 0) : super(context, attributeSet, defStyleAttr) {
        initUI()
    }

}
