/*
 * A two-choice sort toggle built on a LinearLayout. Once children are added, it finds the date and
 * popular labels and gives each a click listener that notifies the OnClick listener, then marks
 * the tapped label selected and the other one unselected. The selected flag on each label is the
 * only state the view keeps, and it turns a repeat tap on the current choice into a no-op.
 */
package co.garrivio.android.scene.base.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import co.garrivio.android.R

class SearchResultView : LinearLayout {
    constructor(context: Context) : this(context, null) {}
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0) {}

    var onClick: OnClick? = null

    interface OnClick {
        fun orderByDateClick()
        fun orderByPopularClick()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    /**
     * This runs for every child added, so both labels are looked up again and their listeners
     * replaced each time. The labels must already be findable on the first call, because the
     * lookups are used without a null check.
     */
    override fun onViewAdded(child: View) {
        super.onViewAdded(child)
        val textOrderByDate = findViewById<TextView>(R.id.text_order_by_date)
        val textOrderByPopular = findViewById<TextView>(R.id.text_order_by_popular)
        textOrderByDate.setOnClickListener {
            // 이미 최신순 선택된 상태면 아무것도 안함
            if (textOrderByDate.isSelected) return@setOnClickListener

            // The listener is told before the colours swap, so while the callback runs the date
            // label still reads as unselected.
            onClick?.orderByDateClick()
            setTextColor(textOrderByDate, true)
            setTextColor(textOrderByPopular, false)
        }
        textOrderByPopular.setOnClickListener {
            // 이미 인기순 선택된 상태면 아무것도 안함
            if (textOrderByPopular.isSelected) return@setOnClickListener

            onClick?.orderByPopularClick()
            setTextColor(textOrderByDate, false)
            setTextColor(textOrderByPopular, true)
        }
    }

    /**
     * Sets the selected flag, which is what both click guards read, and picks the colour: the app
     * colour resource when selected, a fixed grey otherwise.
     */
    private fun setTextColor(textView: TextView, selected: Boolean) {
        textView.isSelected = selected
        val textColor = if (selected) {
            ContextCompat.getColor(context, R.color.ab)
        } else {
            Color.parseColor("#a8acae")
        }
        textView.setTextColor(textColor)
    }
}
