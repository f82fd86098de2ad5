/*
 * Draws a divider drawable beneath each visible RecyclerView child, spanning the parent's width
 * inside its left and right padding. The drawable loads on first use and is reused, with new
 * bounds, for every child.
 */
package co.garrivio.android.scene.fragment.freetrade

import android.content.Context
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import androidx.recyclerview.widget.RecyclerView
import co.garrivio.android.R
import androidx.appcompat.content.res.AppCompatResources

class FreeTradeDividerItemDecoration(val context: Context) : RecyclerView.ItemDecoration() {
    val divider : Drawable by lazy {
        AppCompatResources.getDrawable(context, R.drawable.devider_free_trade_recycler_main)!!
    }

    override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val left = parent.paddingLeft
        val right = parent.width - parent.paddingRight

        for (i in 0 until parent.childCount) {
            val currentView = parent.getChildAt(i)
            var top = currentView.bottom

            val params = currentView.layoutParams as RecyclerView.LayoutParams
            top += params.bottomMargin
            // The divider starts just below the child's bottom margin and is as tall as the
            // drawable's intrinsic height; no item offsets are requested here, so it is painted
            // over whatever lies beneath.
            val bottom = top + divider.intrinsicHeight

            divider.setBounds(left, top, right, bottom)
            divider.draw(c)
        }
    }
}
