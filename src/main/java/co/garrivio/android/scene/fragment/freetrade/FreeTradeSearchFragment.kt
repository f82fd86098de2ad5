/*
 * Search screen for securities. Typing is debounced by a main-thread Handler before
 * FreeTradingViewModel is queried, and its searchResultRep LiveData switches the screen from the
 * recent-searches panel to the results panel. Recent query strings live in latelySearchResultList:
 * onViewCreated loads them from SharedPreferences as a JSON object with a "list" array, the layout
 * shows them through latelyList, and they are written back after removals and in onDestroy.
 * Tapping a result records the current query at the front of that list and pushes a detail
 * fragment for its symbol.
 */
package co.garrivio.android.scene.fragment.freetrade

import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer

import app.support.AppState
import app.support.Consumer
import app.support.viewBinding

import app.databinding.FreeTradeSearchBinding as FragmentFreeTradeSearchBaseBinding

import app.viewmodel.FreeTradingViewModel

import co.garrivio.android.R
import co.garrivio.android.model.api.freetrade.SecurityItem
import co.garrivio.android.scene.base.AIMBaseFragment

import org.json.JSONArray
import org.json.JSONObject

class FreeTradeSearchFragment : AIMBaseFragment() {
    private var binding: FragmentFreeTradeSearchBaseBinding by viewBinding()
    /**
     * Assigned in onViewCreated before init registers the listeners that write through it.
     */
    private lateinit var freeTradePreference: SharedPreferences
    private val viewModel: FreeTradingViewModel by lazy { FreeTradingViewModel() }

    /**
     * Most recent first, and kept at no more than ten entries by securityCallBack. The same
     * instance is handed to the layout and serialized to preferences.
     */
    private val latelySearchResultList : ArrayList<String> = arrayListOf()

    private fun init() {
        binding.run {
            // search trade toolbar
            fragmentFreeTradeSearchEditFreeTradeSearch.requestFocus()
            showKeyboard(fragmentFreeTradeSearchEditFreeTradeSearch)

            fragmentFreeTradeSearchTextCancel.setOnClickListener {
                hideKeyBoard(activity)
                popFragment(this@FreeTradeSearchFragment)
            }

            // scroll view
            fragmentFreeTradeSearchScrollView.setOnTouchListener { _, _ ->
                hideKeyBoard(activity)
                // Returning false lets the scroll view's own touch handling still run.
                false
            }

            // search trade adapter
            fragmentFreeTradeSearchRecyclerviewSearchResult.adapter = FreeTradeSearchAdapter(requireContext(), securityCallBack)

            // Every edit goes through textWatcher, which schedules the actual request on
            // pendingHandler.
            fragmentFreeTradeSearchEditFreeTradeSearch.addTextChangedListener(textWatcher)

            fragmentFreeTradeSearchRecyclerviewLatelySearchResult.adapter = FreeTradeLatelySearchAdapter(requireContext(),latelySearchItemClickCallBack,removeCallback)

            // The layout holds this same list instance; it is reassigned after each in-place
            // change so the displayed list refreshes.
            binding.latelyList = latelySearchResultList

            fragmentFreeTradeSearchTextLatelySearchResultRemoveAll.setOnClickListener {
                if(latelySearchResultList.size > 0)
                {
                    latelySearchResultList.clear()
                    binding.latelyList = latelySearchResultList
                    setFreeTradePreference()
                }
            }

            fragmentFreeTradeSearchLayoutTextRemove.setOnClickListener {
                // Clearing the text runs the empty branch of onTextChanged, which shows the recent
                // panel again and cancels any pending search.
                fragmentFreeTradeSearchEditFreeTradeSearch.setText("")
            }

            // Enter only hides the keyboard, because the search is already driven by the text
            // watcher. Returning false leaves the key to the field's normal handling.
            fragmentFreeTradeSearchEditFreeTradeSearch.setOnKeyListener { _, keyCode, event ->
                if (event.action == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_ENTER) {
                    hideKeyBoard(activity)
                }
                false
            }
        }
    }

    /**
     * Writes {"list":[...]}, the shape onViewCreated parses, under the preference key. If building
     * the JSON throws, apply is never reached and the stored value stays as it was.
     */
    private fun setFreeTradePreference()
    {
        val editPreferences = freeTradePreference.edit()
        try {
            val array = JSONArray()
            for (item in latelySearchResultList) {
                array.put(item)
            }
            val textObject = JSONObject()
            textObject.put("list",array)
            editPreferences.putString(AppState.PreferenceKey.personal_portfolio_lately_search_result.toString(), textObject.toString())
            editPreferences.apply()
        } catch (e: Exception)
        {

        }
    }

    override fun onBackPressed(): Boolean {
        hideKeyBoard(activity)
        popFragment(this@FreeTradeSearchFragment)
        return false
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_free_trade_search, container, false)
        binding.lifecycleOwner = this

        super.setContentViewDataBing(inflater, container, R.layout.fragment_free_trade_search, binding.root)

        // Background touches hide the keyboard and are consumed by returning true.
        binding.root.setOnTouchListener { _, _ ->
            hideKeyBoard(activity)
            true
        }

        // An empty listener still makes the root clickable.
        binding.root.setOnClickListener {  }

        return binding.root
    }

    override fun onDestroy() {
        // Also persists terms added by securityCallBack, which does not save on its own.
        setFreeTradePreference()
        super.onDestroy()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A missing or empty stored value leaves the recent list empty.
        freeTradePreference =  requireContext().getSharedPreferences("userInfo", Context.MODE_PRIVATE)
        val arrayStr = freeTradePreference.getString(
            AppState.PreferenceKey.personal_portfolio_lately_search_result.toString(),
            ""
        )
        if (arrayStr != null && arrayStr.isNotEmpty())
        {
            try {
                // For example, a stored {"list":["abc","xyz"]} loads as [abc, xyz] in the same
                // order. Malformed JSON, or a value that is not a JSONArray, throws, and the catch
                // clears any entries already added.
                val array = (JSONObject(arrayStr)).get("list") as JSONArray
                if (array.length() > 0) {
                    for(i in 0 until array.length())
                    {
                        latelySearchResultList.add((array.get(i)).toString())
                    }
                }
            } catch (e: Exception) {
                latelySearchResultList.clear()
            }
        }

        // Each response hides the recent list and shows the results area, unless the field was
        // cleared since.
        viewModel.searchResultRep.observe(viewLifecycleOwner, Observer {
            // A response that arrives after the field was cleared is dropped, so the recent panel
            // stays in view.
            if (binding.fragmentFreeTradeSearchEditFreeTradeSearch.text.isNullOrEmpty())
            {
                return@Observer
            }
            if (binding.fragmentFreeTradeSearchLayoutLatelySearchResult.visibility == View.VISIBLE)
            {
                binding.fragmentFreeTradeSearchLayoutLatelySearchResult.visibility = View.GONE
            }

            if (binding.fragmentFreeTradeSearchLayoutSearchResult.visibility == View.GONE)
            {
                binding.fragmentFreeTradeSearchLayoutSearchResult.visibility = View.VISIBLE
            }

            val result  = it.data

            // An empty list is bound and shows the no-result text. Null data shows the same text
            // without touching searchlist, so the previous results stay bound behind the hidden
            // layout.
            if (result != null) {
                if (result.size > 0) {
                    binding.fragmentFreeTradeSearchTextNoSearchResult.visibility = View.GONE
                    binding.fragmentFreeTradeSearchLayoutExsitSearchResult.visibility = View.VISIBLE

                    binding.searchlist = result

                } else
                {
                    binding.fragmentFreeTradeSearchTextNoSearchResult.visibility = View.VISIBLE
                    binding.fragmentFreeTradeSearchLayoutExsitSearchResult.visibility = View.GONE

                    binding.searchlist = result
                }
            } else
            {
                binding.fragmentFreeTradeSearchTextNoSearchResult.visibility = View.VISIBLE
                binding.fragmentFreeTradeSearchLayoutExsitSearchResult.visibility = View.GONE
            }
        })

        init()
    }

    override fun setContent() {
        setStatusbarResID(R.color.statusbar_white)
    }

    private val textWatcher = object : TextWatcher {
        override fun afterTextChanged(s: Editable?) {
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            if (s != null && s.isNotEmpty())
            {
                // This is a debounce. Each keystroke cancels message 1000 and reposts it 500 ms
                // later, so typing "abc" quickly sends a single request, 500 ms after the last
                // key.
                if (pendingHandler.hasMessages(1000))
                {
                    pendingHandler.removeMessages(1000)
                }

                pendingHandler.sendEmptyMessageDelayed(1000, 500)
            } else
            {
                if (binding.fragmentFreeTradeSearchLayoutLatelySearchResult.visibility == View.GONE)
                {
                    binding.fragmentFreeTradeSearchLayoutLatelySearchResult.visibility = View.VISIBLE
                }

                if (binding.fragmentFreeTradeSearchLayoutSearchResult.visibility == View.VISIBLE)
                {
                    binding.fragmentFreeTradeSearchLayoutSearchResult.visibility = View.GONE
                }

                // An emptied field must not fire a search that was queued by the last keystroke.
                pendingHandler.removeMessages(1000)
            }
        }
    }

    /**
     * Reads the field when the message fires, not when it was posted, so the request uses the
     * latest text. Any message on this handler starts a search.
     */
    private val pendingHandler = Handler(Looper.getMainLooper(), Handler.Callback {
            viewModel.requestFreeTradingSearch(binding.fragmentFreeTradeSearchEditFreeTradeSearch.text.toString())
            return@Callback true
    })

    private val removeCallback = Consumer<String> {
        // Removes only the first matching entry, then saves straight away.
        if (latelySearchResultList.size > 0 && latelySearchResultList.contains(it))
        {
            latelySearchResultList.remove(it)
            binding.latelyList = latelySearchResultList
            setFreeTradePreference()
        }
    }

    /**
     * Setting the text triggers textWatcher, so picking a recent term schedules a search for it.
     * The cursor then moves to the end.
     */
    private val latelySearchItemClickCallBack = Consumer<String> {
        binding.fragmentFreeTradeSearchEditFreeTradeSearch.setText(it)
        binding.fragmentFreeTradeSearchEditFreeTradeSearch.setSelection(it.length)
    }

    /**
     * Records the typed query, not the tapped symbol. A query already in the list is not moved to
     * the front. The change reaches preferences only through a later save, such as the one in
     * onDestroy.
     */
    private val securityCallBack = Consumer<SecurityItem> { securityItem ->

        if (!latelySearchResultList.contains(binding.fragmentFreeTradeSearchEditFreeTradeSearch.text.toString()))
        {
            // Size above nine means there are already ten entries. The oldest, at the end, is
            // dropped before the insert at index 0, so the list stays at ten.
            if (latelySearchResultList.size > 9)
            {
                latelySearchResultList.removeAt(latelySearchResultList.lastIndex)
            }

            latelySearchResultList.add(0,binding.fragmentFreeTradeSearchEditFreeTradeSearch.text.toString())
            binding.latelyList = latelySearchResultList
        }

        pushUpFragment(FreeTradeDetailFragment(securityItem.symbol))
    }
}
