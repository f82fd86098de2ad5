/*
 * Builds each page on demand from its position: 0 is the home page, 1 is the asset page and any
 * other position is the order history page. The page count is the number of entryFragment's tab
 * titles. The callbacks given to pages call back into entryFragment's bottom views and view model.
 */
package co.garrivio.android.scene.fragment.freetrade

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.support.AppState
import app.support.Consumer
import app.support.Task

/**
 * The trade, current assets and order history pages. The choice of display and an order's
 * cancellation go to entryFragment's bottom views.
 */
class FreeTradeEntryPagerAdapter(
    private val entryFragment: FreeTradeEntryFragment,
    fragmentManager: FragmentManager,
    lifecycle: Lifecycle
) : FragmentStateAdapter(fragmentManager, lifecycle) {

    /**
     * A tab count above 3 would repeat the order history page at each extra position.
     */
    override fun getItemCount(): Int = entryFragment.tabTextList.size

    override fun createFragment(position: Int): Fragment = when (position) {
        0 -> FreeTradeHomeFragment(Task { entryFragment.selectMainDisplayDataBottomView.showView() })
        1 -> FreeTradeAssetFragment(AppState.NAME, entryFragment.aimingDays)
        else -> FreeTradeOrderHistoryFragment(Consumer { item ->
            entryFragment.orderCancelbottomView.showView(item, Consumer {
                // The item passed back by the confirm callback is stored on entryFragment, and its
                // id is what gets canceled.
                entryFragment.requestedCancelOrderItem = it
                entryFragment.viewModel.requestFreeTradingOrdersCancel(it.id)
            })
        })
    }
}
