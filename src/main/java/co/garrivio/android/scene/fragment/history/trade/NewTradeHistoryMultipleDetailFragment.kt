/*
 * Shows one tab per cash-flow type and loads each tab's history one request at a time. initLayout
 * builds a MultipleHistoryTabFragment for each key in typeList, attaches them to the pager and tab
 * layout with the underbar hidden, and then starts sendRequest at index 0. Each successful
 * response fills its tab and starts the next request. After the last response the adapter is
 * refreshed and the underbar is shown under the first tab. A missing response or missing data
 * shows a toast and pops the fragment.
 */
package co.garrivio.android.scene.fragment.history.trade

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.viewpager.widget.ViewPager

import app.support.AppState
import app.support.DisplayHelper

import co.garrivio.android.R
import co.garrivio.android.model.api.setting.APISettingCashHistory
import co.garrivio.android.scene.base.AIMBaseFragment
import co.garrivio.android.scene.base.ViewPagerAdapter
import co.garrivio.android.scene.base.view.AIMTabLayout
import co.garrivio.android.scene.base.view.AIMToast
import co.garrivio.android.scene.fragment.tab.MultipleHistoryTabFragment

import net.ellazo.ApiClient

/**
 * Each typeList entry must name an AppState.CashFlowType constant, because valueOf throws for any
 * other string; the entry supplies both the tab title and the request type.
 */
class NewTradeHistoryMultipleDetailFragment(
	val typeList: Array<String>,
	val startDate: String
) : AIMBaseFragment() {

	/**
	 * Tab Layout
	 */
	private lateinit var tabLayout: AIMTabLayout
	
	/**
	 * Tab Fragment Adapter
	 */
	private lateinit var adapter: ViewPagerAdapter
	
	/**
	 * Tab Fragment List
	 */
	private val tabList = ArrayList<MultipleHistoryTabFragment>()
	
	/**
	 * Set TabLayout, Tab
	 */
	private fun initLayout() {
		tabLayout = view.findViewById(R.id.tab_history_layout)
		adapter = ViewPagerAdapter(childFragmentManager)
		
		// tabList and the adapter are filled in the same order, so index i in typeList, tabList
		// and the pager all refer to the same type.
		for (key in this.typeList) {
            val historyFragment = MultipleHistoryTabFragment()
            tabList.add(historyFragment)
            adapter.addFragment(historyFragment, getString(AppState.CashFlowType.valueOf(key).titleResID))
        }
        val pager = view.findViewById<ViewPager>(R.id.view_pager_detail)
        pager.adapter = adapter
        tabLayout.setViewPager(pager)
		tabLayout.setTextColor(-0x1000000, -0x756f6e)
		tabLayout.setTextSize(16)
		tabLayout.setUnderbarWidth(DisplayHelper.instance().dp2px(60f).toInt())
		tabLayout.setUnderbarDpHeight(2)
        tabLayout.setupWithViewPager(adapter, false)
		tabLayout.setUnderbarVisible(View.GONE)
		tabLayout.setChangeListener(object : AIMTabLayout.TabLayoutPageChangeListener {
			override fun onPageSelected(position: Int) {}
			override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
			override fun onPageScrollStateChanged(state: Int) {}
		})

		// sendRequest(0) needs typeList to hold at least one entry.
		sendRequest(0)
	}
	
	/**
	 * 순서대로 통신
	 */
	private fun sendRequest(index: Int) {
		val request = APISettingCashHistory.Request(this.typeList[index], this.startDate)
		request.send(object : ApiClient.ResultCallback<APISettingCashHistory.Response> {
			override fun onSuccess(code: Int, response: APISettingCashHistory.Response?) {
				// The callback can arrive after the fragment is detached, when getString and
				// popFragment would have no host.
				if (!isAdded) return
				if (response?.data == null) {
					AIMToast.makeText(context, getString(R.string.not_correct_path), Toast.LENGTH_SHORT).show()
					popFragment()
					return
				}
				
				tabList[index].initData(AppState.CashFlowType.valueOf(typeList[index]), response.data!!)
				
				// With three types, the requests run for 0, 1 and 2; after index 2 succeeds, 2 + 1
				// >= 3, so the chain stops and the tabs are refreshed.
				if (index + 1 >= typeList.size) {
					adapter.notifyDataSetChanged()
					tabLayout.setUnderbarLocation(0)
					tabLayout.setUnderbarVisible(View.VISIBLE)
					return
				}
				
				sendRequest(index + 1)
			}
			// When a failure comes with a non-null response, nothing happens, so the chain stops
			// there and the underbar stays hidden.
			override fun onFailure(code: Int, response: APISettingCashHistory.Response?) {
				if (!isAdded) return
				if (response == null) {
					AIMToast.makeText(context, getString(R.string.not_correct_path), Toast.LENGTH_SHORT).show()
					popFragment()
				}
			}
		})
	}
	
	/*==============================================================================================*/
	/*=============================== LifeCycle ====================================================*/
	/*==============================================================================================*/
	
	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View?  {
		super.setContentView(inflater, R.layout.fragment_trade_history_multiple_detail)
		return view
	}
	
	/**
	 * initLayout finds its views through view, so it runs only once onCreateView has set up the
	 * layout.
	 */
	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		initLayout()
	}
	
	override fun setContent() {
        statusbarResID = R.color.statusbar_white
    }
}
