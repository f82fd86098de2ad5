/*
 * Shows a tabbed list of securities (All, ETF, Companies) and opens a detail screen for a tapped
 * row. onCreateView inflates the layout and starts observing the view model's securitiesRep.
 * onViewCreated then wires the adapter, the tab buttons and the preference listener, and after a
 * 300 ms delay it requests the home data. Each response is filtered by currentType into itemList,
 * which is handed to the binding before the adapter is told to redraw. A tab click sends a new
 * request only when the tab really changes, and a change to the display preference switches rows
 * between price and percent without refetching.
 */
package co.garrivio.android.scene.fragment.freetrade

import android.content.SharedPreferences
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import app.databinding.FreeTradeHomeBinding
import app.support.Consumer
import app.support.Task
import app.support.viewBinding
import app.viewmodel.FreeTradingViewModel
import co.garrivio.android.R
import co.garrivio.android.model.api.freetrade.APIFreeTradingHome
import co.garrivio.android.model.api.freetrade.SecurityItem
import co.garrivio.android.scene.base.AIMBaseActivity
import co.garrivio.android.scene.base.AIMBaseFragment
import co.garrivio.android.scene.base.view.AIMToast

/**
 * securityOptionCallBack is passed through to every row and runs when a row's option area is
 * tapped; when it is null, those taps do nothing.
 */
class FreeTradeHomeFragment(val securityOptionCallBack : Task? = null) : Fragment() {
    enum class CurrentType {
        All,
        ETF,
        Copanies
    }

    private lateinit var freeTradePreference : SharedPreferences

    private val viewModel : FreeTradingViewModel by lazy {
        FreeTradingViewModel()
    }

    private var binding : FreeTradeHomeBinding by viewBinding()

    /**
     * The setContent observer reads this each time data arrives, so it must be set before the
     * request it governs is made.
     */
    private var currentType = CurrentType.All
    /**
     * One instance serves every response: it is cleared and refilled, so the binding and the
     * adapter always see the same list object.
     */
    private var itemList = ArrayList<SecurityItem>()
    private val requestListener = View.OnClickListener {
        it?.let {
            // Stays All when the clicked view is none of the three tab buttons.
            var type = CurrentType.All
            if (it == binding.fragmentFreeTradeHomeButtonAll){
                setButtonSetting(all = true)
            }else if (it == binding.fragmentFreeTradeHomeButtonEtf){
                type = CurrentType.ETF
                setButtonSetting(etf = true)
            }else if (it == binding.fragmentFreeTradeHomeButtonCompanies){
                type = CurrentType.Copanies
                setButtonSetting(companies = true)
            }
            // Example: with ETF shown, tapping ETF again only restyles the buttons, while tapping
            // Companies sets currentType and fetches again.
            requestFreeTradingHomeDataByType(type)
        }
    }

    private val delayHandler = Handler(Looper.getMainLooper())
    /**
     * A row tap opens the detail screen for that security's symbol.
     */
    private val securityCallBack = Consumer<SecurityItem> {item ->
        pushUpFragment(FreeTradeDetailFragment(item.symbol))
    }

    private fun init(){
        // The listener is registered here and unregistered in onDestroyView, and the preference is
        // kept so both calls use the same instance.
        val preference = FreeTradePreferences.getPreferences(requireContext())
        preference.registerOnSharedPreferenceChangeListener(freeTradePreferenceChangeListener)
        freeTradePreference = preference

        // This is the starting price/percent mode for the rows; later changes arrive through
        // freeTradePreferenceChangeListener.
        var viewType = FreeTradePreferences.getMainDisplayDataViewType(requireContext())

        binding.fragmentFreeTradeHomeRecyclerviewItemList.apply {
            addItemDecoration(FreeTradeDividerItemDecoration(requireContext()))

            adapter = FreeTradeHomeSecurityAdapter(requireContext(), securityCallBack, securityOptionCallBack, viewType)
        }

        binding.fragmentFreeTradeHomeButtonAll.isSelected = true
        binding.fragmentFreeTradeHomeButtonAll.setOnClickListener(requestListener)

        binding.fragmentFreeTradeHomeButtonEtf.isSelected = false
        binding.fragmentFreeTradeHomeButtonEtf.setOnClickListener(requestListener)

        binding.fragmentFreeTradeHomeButtonCompanies.isSelected = false
        binding.fragmentFreeTradeHomeButtonCompanies.setOnClickListener(requestListener)

        // Also applies the text colours, which the isSelected assignments above do not set.
        setButtonSetting(all = true)

        // The first request is delayed 300 ms; the observer registered in onCreateView is already
        // in place to receive it.
        delayHandler.postDelayed(Runnable {
            viewModel.requestFreeTradingHomeData()
        },300)
    }


    private fun pushUpFragment(fragment: AIMBaseFragment) {
        (activity as co.garrivio.android.scene.base.AIMBaseActivity).pushUpFragment(fragment)
    }

    /**
     * The guard skips a duplicate request when the tab already shown is tapped. currentType is
     * updated before the request so the observer filters by the new tab.
     */
    private fun requestFreeTradingHomeDataByType(type : CurrentType){
        if (type != currentType){
            currentType = type
            viewModel.requestFreeTradingHomeData()
        }
    }

    /**
     * Each button that is flagged gets selected state and black text, and the rest get light grey.
     * Callers pass one true flag; calling with none clears all three.
     */
    private fun setButtonSetting( all : Boolean = false, etf : Boolean = false, companies : Boolean = false ){
        binding.fragmentFreeTradeHomeButtonAll.isSelected = all
        binding.fragmentFreeTradeHomeButtonAll.setTextColor(
            if (all) Color.parseColor("#000000") else Color.parseColor("#b7b7b7")
        )

        binding.fragmentFreeTradeHomeButtonEtf.isSelected = etf
        binding.fragmentFreeTradeHomeButtonEtf.setTextColor(
            if (etf) Color.parseColor("#000000") else Color.parseColor("#b7b7b7")
        )

        binding.fragmentFreeTradeHomeButtonCompanies.isSelected = companies
        binding.fragmentFreeTradeHomeButtonCompanies.setTextColor(
            if (companies) Color.parseColor("#000000") else Color.parseColor("#b7b7b7")
        )
    }

    private fun setContent(){
        // Tied to the view lifecycle, so updates stop once the view is destroyed.
        viewModel.securitiesRep.observe(viewLifecycleOwner, {
            val items = it?.data
            // A response with no data shows the connectivity toast instead and leaves the current
            // list as it was.
            items?.let { data ->
                itemList.clear()

                // All lists ETFs first, then stocks.
                when (currentType){

                    CurrentType.All -> {
                        itemList.addAll(data.etfSecurities!!)
                        itemList.addAll(data.stockSecurities!!)
                    }
                    CurrentType.ETF -> {
                        itemList.addAll(data.etfSecurities!!)
                    }
                    CurrentType.Copanies -> {
                        itemList.addAll(data.stockSecurities!!)
                    }
                }

                // changeList below then forces every row to rebind.
                binding.itemlist = itemList

                (binding.fragmentFreeTradeHomeRecyclerviewItemList.adapter as FreeTradeHomeSecurityAdapter).changeList()

            } ?: AIMToast.makeText(context, R.string.connectivity_toast_title, Toast.LENGTH_LONG).show()
        })

    }

    /**
     * Any change to any key re-reads the view type and rebinds every row; the list itself is not
     * fetched again.
     */
    private val freeTradePreferenceChangeListener = SharedPreferences.OnSharedPreferenceChangeListener { sp, _ ->
        val viewType = FreeTradePreferences.getMainDisplayDataViewType(requireContext())
        (binding.fragmentFreeTradeHomeRecyclerviewItemList.adapter as FreeTradeHomeSecurityAdapter).changeViewType(viewType)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        binding = DataBindingUtil.inflate( inflater, R.layout.fragment_free_trade_home, container, false )

        binding.lifecycleOwner = this

        // The observer is attached before init runs in onViewCreated, so the delayed first
        // response cannot arrive unobserved.
        setContent()

        // Consume touches so they don't reach views beneath this fragment
        binding.root.setOnTouchListener { view, motionEvent ->
            true
        }

        // Setting a click listener makes the root clickable, even though the listener does
        // nothing.
        binding.root.setOnClickListener {
        }

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        init()
    }

    override fun onDestroyView() {
        // Pairs with the registration in init.
        freeTradePreference.unregisterOnSharedPreferenceChangeListener(freeTradePreferenceChangeListener)

        super.onDestroyView()
    }
}
