/*
 * Measures how far a ScrollView, ListView or RecyclerView is from its top edge or from its bottom
 * edge, in pixels, depending on the sliding direction passed in. ScrollView values come straight
 * from scrollY and the content child's bottom. ListView and RecyclerView values are estimates that
 * treat every row as having the height of the visible child used. A null view, any other view
 * type, or a list with no laid-out children yields 0.
 */
package co.garrivio.android.scene.base.view.sliding

import android.view.View
import android.widget.ListAdapter
import android.widget.ListView
import android.widget.ScrollView

import androidx.recyclerview.widget.RecyclerView

internal class ScrollableViewHelper {

    /**
     * With isSlidingUpward true, the result is the distance already scrolled from the top; with
     * false, it is the distance left to the bottom.
     */
    fun getScrollableViewScrollPosition(
        scrollableView: View?,
        isSlidingUpward: Boolean
    ): Int {
        if (scrollableView == null) {
            return 0
        }

        var scrollPosition = 0

        if (scrollableView is ScrollView) {
            if (isSlidingUpward) {
                scrollPosition = scrollableView.scrollY
            } else {
                // Expects the ScrollView to hold its content as the child at index 0.
                val contentView: View = scrollableView.getChildAt(0)
                val heightDiff: Int =
                    contentView.bottom - (scrollableView.height + scrollableView.scrollY)

                scrollPosition = heightDiff
            }
            return scrollPosition
        }

        if (scrollableView is ListView) {
            if (scrollableView.childCount > 0) {
                val adapter: ListAdapter = scrollableView.adapter ?: return 0
                scrollPosition = if (isSlidingUpward) {
                    // Example: firstVisiblePosition 3, row height 100 and first child top -40 give
                    // 3*100 - (-40) = 340.
                    val firstChild: View = scrollableView.getChildAt(0)
                    (scrollableView.firstVisiblePosition * firstChild.height
                            - firstChild.top)
                } else {
                    // Rows below the last visible one are counted at the last child's height. For
                    // example, 10 items with last visible position 7 and height 100 add
                    // (10-7-1)*100 = 200 before the child's own bottom offset is applied.
                    val lastChild: View =
                        scrollableView.getChildAt(scrollableView.childCount - 1)
                    (adapter.count - scrollableView.lastVisiblePosition - 1) * lastChild.height +
                            lastChild.bottom - scrollableView.bottom
                }

                return scrollPosition
            }
        }

        if (scrollableView is RecyclerView) {
            if (scrollableView.childCount > 0) {
                // A layout manager must be set before this is called, or the !! throws.
                val manager: RecyclerView.LayoutManager = scrollableView.layoutManager!!
                val adapter: RecyclerView.Adapter<*> = scrollableView.adapter ?: return 0
                scrollPosition = 0
                if (isSlidingUpward) {
                    val firstChild: View = scrollableView.getChildAt(0)
                    val firstPosition = scrollableView.getChildLayoutPosition(firstChild)

                    // Decorated sizes include item-decoration insets, so spacing added by
                    // decorations counts toward the estimate.
                    scrollPosition = firstPosition * manager.getDecoratedMeasuredHeight(firstChild)
                    scrollPosition -= manager.getDecoratedTop(firstChild)
                } else {
                    val lastChild: View =
                        scrollableView.getChildAt(scrollableView.childCount - 1)
                    val lastPosition = adapter.itemCount - 1

                    scrollPosition = (lastPosition * manager.getDecoratedMeasuredHeight(lastChild)
                            + manager.getDecoratedBottom(lastChild))
                    scrollPosition -= scrollableView.bottom
                }
            }
        }

        return scrollPosition
    }
}
