/*
 * Hosts a three-tab pager for trading, current assets and order history, and reacts to
 * order-cancel results from its view model. setContent registers the observer on orderCancelRep,
 * onCreateView inflates the layout through the base class, and onViewCreated wires the pager,
 * tabs, FAQ and search actions before jumping to setPosition. requestedCancelOrderItem holds the
 * order awaiting cancellation and is cleared whenever a cancel response arrives, whether it
 * succeeded or not. A back press first closes the main-display-data bottom view when it is shown.
 */
package co.garrivio.android.scene.fragment.freetrade

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import app.viewmodel.FreeTradingViewModel
import co.garrivio.android.R
import co.garrivio.android.data.Asset
import co.garrivio.android.model.api.freetrade.APIFreeTradingOrdersList
import co.garrivio.android.model.data.ErrorContentData
import co.garrivio.android.scene.base.AIMBaseFragment
import co.garrivio.android.scene.base.view.AIMToast
import co.garrivio.android.scene.base.view.bottom.AIMFreeTradeOrderCancelBottomView
import co.garrivio.android.scene.base.view.bottom.AIMFreeTradeSelectMainDisplayDataBottomView
import co.garrivio.android.scene.fragment.ErrorInformationFragment

@SuppressLint("ClickableViewAccessibility")
class FreeTradeEntryFragment(val aimingDays: Int, var setPosition: Int = 0) : AIMBaseFragment() {
    private lateinit var viewPager: ViewPager2
    /**
     * The mediator reads this list by page position, so its order must match the adapter's pages,
     * and a page index past its size would throw.
     */
    val tabTextList =
        arrayListOf(R.string.trade, R.string.current_asset, R.string.order_history)

    lateinit var selectMainDisplayDataBottomView : AIMFreeTradeSelectMainDisplayDataBottomView
    lateinit var orderCancelbottomView : AIMFreeTradeOrderCancelBottomView

    /**
     * Built directly rather than through a ViewModel provider, so it belongs to this fragment
     * instance only; internal makes it reachable from the same module.
     */
    internal val viewModel: FreeTradingViewModel by lazy {
        FreeTradingViewModel()
    }

    var requestedCancelOrderItem: APIFreeTradingOrdersList.OrderItem? = null

    override fun setContent() {
        setStatusbarResID(R.color.statusbar_white)
        // Consume clicks and touches so they don't reach the views underneath
        view.setOnClickListener {  }
        // Returning true marks every touch on the root as consumed.
        view.setOnTouchListener { _, _ -> true }

        // A null response is treated as a connectivity problem; otherwise the result string
        // decides between broadcasting the cancellation and showing a failure toast.
        viewModel.orderCancelRep.observe(this) { rep ->
            if (rep == null) {
                AIMToast.makeText(context, R.string.connectivity_toast_title, Toast.LENGTH_LONG).show()
            } else {
                // Case-insensitive, so "SUCCEED" also matches; a null data or result falls to the
                // failure branch.
                if (rep.data?.result.equals("succeed", true)) {
                    FreeTradeLocalBroadCast.sendOrderCancelled(requireContext())
                    requestedCancelOrderItem = null
                    // The early return skips the shared reset below, which is why the item is
                    // cleared here too.
                    return@observe
                } else {
                    AIMToast.makeText(context, R.string.failed_cancel_order, Toast.LENGTH_LONG).show()
                }
            }
            requestedCancelOrderItem = null
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The base class inflates and keeps the layout, so the fragment's view is returned rather
        // than a new inflation.
        super.setContentView(inflater, R.layout.fragment_free_trade_entry)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        init()
        // Jumps without animation; position 0 is skipped because the pager already starts there.
        if(setPosition > 0) viewPager.setCurrentItem(setPosition, false)
    }

    private fun init() {
        selectMainDisplayDataBottomView = view.findViewById(R.id.layout_free_trade_select_main_display_data)
        orderCancelbottomView = view.findViewById(R.id.layout_free_trade_order_cancel)

        viewPager = view.findViewById<ViewPager2>(R.id.viewpager_free_trade_entry).apply {
            // The pager pages are hosted through the child fragment manager and this fragment's
            // lifecycle, and the adapter also gets this fragment itself.
            adapter = FreeTradeEntryPagerAdapter(this@FreeTradeEntryFragment, childFragmentManager, lifecycle)
        }

        val tabLayout = view.findViewById<TabLayout>(R.id.tab_layout_free_trade_entry)
        // attach keeps tabs and pages in sync, labelling each tab from tabTextList at the same
        // position.
        TabLayoutMediator(tabLayout, viewPager) { tab, position ->
            tab.text = getText(tabTextList[position])
        }.attach()

        view.findViewById<TextView>(R.id.text_free_trade_entry_faq).setOnClickListener {
            // FAQ title, subtitle and content come from the asset text info and are shown in an
            // ErrorInformationFragment.
            val textInfo = Asset.data().getTextInfo(context).text_info
            val data = ErrorContentData (
                textInfo.personal_portfolio_faq_title,
                textInfo.personal_portfolio_faq_subtitle,
                textInfo.personal_portfolio_faq_content
            )
            pushUpFragment(ErrorInformationFragment(data))
        }

        view.findViewById<ConstraintLayout>(R.id.layout_free_trade_entry_search).setOnClickListener {
            pushNoAniFragment(FreeTradeSearchFragment())
        }
    }

    override fun onBackPressed(): Boolean {
        // If the bottom view is showing, it is hidden and false is returned instead of running the
        // base back handling.
        return if (selectMainDisplayDataBottomView.isShown) {
            selectMainDisplayDataBottomView.hideView()
            false
        } else super.onBackPressed()
    }
}
