/*
 * Shows a paged list of support issues that match a search text. A search bar and a sort-and-count
 * row sit above the list as headers, and a load-more or empty-state footer sits below it.
 * searchRequest fetches the first page, fills each issue's category name from categoryData, drops
 * issues without one and replaces issueList; moreLoadRequest appends later pages to it. The first
 * search must succeed before initLayout runs, because the adapter and every lateinit view depend
 * on issueList, and a failed first search closes the fragment. Search, sort and load-more actions
 * all end in SearchListAdapter.notifyData, which rebuilds the footers and the result count from
 * issueList.
 */
package co.garrivio.android.scene.fragment.question

import android.os.Bundle
import android.text.Html
import android.util.DisplayMetrics
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AbsListView
import android.widget.BaseAdapter
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat

import app.support.AnalyticsTracker
import app.support.DisplayHelper
import app.support.Task

import co.garrivio.android.R
import co.garrivio.android.model.api.cs.APICsIssueList
import co.garrivio.android.model.api.cs.CategoryData
import co.garrivio.android.scene.base.AIMBaseActivity
import co.garrivio.android.scene.base.AIMBaseFragment
import co.garrivio.android.scene.base.view.SearchResultView
import co.garrivio.android.scene.base.view.SearchView
import co.garrivio.android.scene.base.view.observable.ObservableListView

import net.ellazo.ApiClient

/**
 * searchText is replaced by each search click and read by later sort and load-more requests;
 * categoryData supplies the names matched against each issue's cg_id.
 */
class InquireSearchListFragment(private var searchText: String, private val categoryData: CategoryData) : AIMBaseFragment() {

    companion object {}

    /**
     * Each sort order maps to the integer the issue-list request takes: popular is 0 and date is
     * 1.
     */
    enum class SortType {
        ORDER_BY_POPULAR {
            override fun index(): Int {
                return 0
            }
        },
        ORDER_BY_DATE {
            override fun index(): Int {
                return 1
            }
        };

        abstract fun index(): Int
    }

    private lateinit var list_search: ObservableListView
    /**
     * Holds the current result set: each successful search replaces it, each load-more extends it,
     * and the adapter reads it for every row, so it must be set before the adapter is attached.
     */
    private lateinit var issueList: APICsIssueList.Response
    private lateinit var layoutSearchView: SearchView
    private lateinit var layoutSearchResultView: SearchResultView
    private lateinit var layoutLoadMoreView: View
    private var layoutEmptyView: LinearLayout? = null
    private var adapter = SearchListAdapter()
    /**
     * Index of the last page loaded; a search resets it to 0.
     */
    private var currentPage = 0
    /**
     * Integer from SortType.index, sent with every request; it starts at date order (1).
     */
    private var currentSortType = SortType.ORDER_BY_DATE.index()

    /**
     * Wires listeners on the header and footer views, so it runs only from initLayout after those
     * views exist.
     */
    private fun clickListener() {
        layoutSearchView.onSearchClick = object : SearchView.OnSearchClick {
            override fun searchClick(text: String) {
                searchText = text
                hideKeyBoard(activity)

                searchRequest(searchText, Task {
                    adapter.notifyData()
                })
            }

        }
        layoutLoadMoreView.setOnClickListener {
            moreLoadRequest()
        }
        layoutSearchResultView.onClick = object : SearchResultView.OnClick {
            override fun orderByDateClick() {
                currentSortType = SortType.ORDER_BY_DATE.index()
                // Two searches run one after the other with date order; only the second one's
                // callback calls notifyData, though both replace issueList.
                searchRequest(searchText, Task {
                    searchRequest(searchText, Task {
                        adapter.notifyData()
                    }) }
                )
            }

            override fun orderByPopularClick() {
                // The first request is sent with whatever sort was already in force, and the sort
                // becomes popular only when that request returns, so the nested request is the one
                // sent with popular order and its result is shown.
                searchRequest(searchText, Task {
                    currentSortType = SortType.ORDER_BY_POPULAR.index()
                    searchRequest(searchText, Task {
                        adapter.notifyData()
                    }) })
            }

        }
    }

    /**
     * Finds the name of the category with this id in categoryData; an unknown id or a null
     * category list gives an empty string, which the request handlers treat as grounds to drop the
     * issue.
     */
    private fun getCategoryName(cgId: Int) =
            categoryData.cg_list?.find { cgId == it.cg_id }?.cg_name ?: ""

    /**
     * Builds the footer shown when there are no results: an icon above a message, centered in a
     * block whose height is the screen height in pixels less dp2px(300f).
     */
    private fun getEmptyView(): LinearLayout {
        val dm = DisplayMetrics()
        aimBaseActivity.windowManager.defaultDisplay.getMetrics(dm)

        val layout = LinearLayout(context)
        layout.layoutParams = AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, dm.heightPixels - DisplayHelper.instance().dp2px(300f).toInt());
        layout.orientation = LinearLayout.VERTICAL;
        layout.gravity = Gravity.CENTER;

        val emptyImage = AppCompatImageView(requireContext())
        emptyImage.setImageResource(R.drawable.btn_search)

        layout.addView(emptyImage)

        val emptyText = TextView(context)
        emptyText.text = getString(R.string.nothing_search_tag)
        emptyText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14f)
        emptyText.setTextColor(ContextCompat.getColor(requireContext(), R.color.amtg))
        emptyText.setPadding(0, DisplayHelper.instance().dp2px(8f).toInt(), 0, 0)
        emptyText.gravity = Gravity.CENTER

        layout.addView(emptyText)

        return layout
    }

    /**
     * Runs only from the first successful search's callback, when issueList is already set.
     */
    private fun initLayout() {
        list_search = view.findViewById(R.id.list_search)
        headerView.setListView(list_search)

        headerView.setInfoButtonResource(R.drawable.ico_write)
        headerView.setInfoVisible(View.VISIBLE)
        headerView.setTitle(getString(R.string.q_and_a))

        // Inflating with a null parent keeps the layout's own view but drops the layout params of
        // its root element.
        layoutSearchView = LayoutInflater.from(context)
                .inflate(R.layout.cell_layout_search, null) as SearchView
        layoutSearchView.setPadding(0, DisplayHelper.instance().dp2px(120f).toInt(), 0, 0)
        layoutSearchView.setInputText(searchText)

        layoutSearchResultView = LayoutInflater.from(context)
                .inflate(R.layout.cell_layout_search_result, null) as SearchResultView
        layoutSearchResultView.setPadding(0, DisplayHelper.instance().dp2px(12f).toInt(), 0, 0)

        layoutLoadMoreView = LayoutInflater.from(context)
                .inflate(R.layout.cell_load_more, null)

        layoutEmptyView = getEmptyView()

        // Headers go in before the adapter is set, which ListView requires on older Android
        // versions; notifyData then adds the matching footer and the count.
        list_search.addHeaderView(layoutSearchView)
        list_search.addHeaderView(layoutSearchResultView)
        list_search.adapter = adapter
        adapter.notifyData()

        clickListener()
    }

    private fun moreLoadRequest() {
        // Asks for the page after the last one loaded; currentPage advances only on success, so a
        // failed page is asked for again. A new search resets currentPage to 0, so the first
        // load-more requests page 1.
        APICsIssueList.Request(0, currentPage + 1, searchText, currentSortType).send(object : ApiClient.ResultCallback<APICsIssueList.Response> {
            override fun onSuccess(code: Int, response: APICsIssueList.Response) {
                currentPage++
                response.data?.issue_list?.map { it.cg_name = getCategoryName(it.cg_id) }
                // Drop issues whose category is not known
                response.data?.issue_list!!.reversed().filterNot { !it.cg_name.isNullOrEmpty() }.map { response.data?.issue_list?.remove(it) }
                // is_next from this page decides whether notifyData keeps the load-more footer.
                issueList.data?.is_next = response.data!!.is_next

                response.data?.issue_list?.let {
                    // New issues go after those already shown; total_count is not updated here, so
                    // the count text keeps the value from the latest search.
                    issueList.data?.issue_list?.addAll(it)
                    adapter.notifyData()
                }
            }

            // Nothing changes on failure and the load-more footer stays, so it can be tapped
            // again.
            override fun onFailure(code: Int, response: APICsIssueList.Response) {
            }
        })
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.setContentView(inflater, R.layout.fragment_support_search_list)
        return view
    }

    /**
     * The header's info button, given a write icon in initLayout, passes a new
     * InquireCoverPageFragment to pushUpFragment.
     */
    override fun onInfoClick() {
        pushUpFragment(InquireCoverPageFragment())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The layout is built only after the first search returns, since the adapter's count reads
        // issueList.
        searchRequest(searchText, Task { initLayout() })
    }


    /**
     * Reports the screen as the class's simple name with "_0" appended, giving
     * InquireSearchListFragment_0.
     */
    override fun sendScreenName() {
        (activity as AIMBaseActivity).sendScreenName(InquireSearchListFragment::class.java.simpleName + "_0")
    }

    override fun setContent() {
        statusbarResID = R.color.statusbar_white
    }

    /**
     * The searchText parameter shadows the field, and callers pass the field. The request carries
     * no page number and the handler resets currentPage, so each call restarts paging with the
     * current sort.
     */
    private fun searchRequest(searchText: String, callback: Task) {

        APICsIssueList.Request(0, searchText, currentSortType).send(object : ApiClient.ResultCallback<APICsIssueList.Response> {
            override fun onSuccess(code: Int, response: APICsIssueList.Response) {
                response.data?.issue_list?.map { it.cg_name = getCategoryName(it.cg_id) }
                // Drop issues whose category is not known
                response.data?.issue_list!!.reversed().filterNot { !it.cg_name.isNullOrEmpty() }.map { response.data?.issue_list?.remove(it) }
                issueList = response
                // With currentPage at 0, the next load-more asks for page 1.
                currentPage = 0
                callback.run()
            }

            // The callback does not run, so issueList keeps its previous value. A failed first
            // search, which leaves no results and no layout, closes the screen.
            override fun onFailure(code: Int, response: APICsIssueList.Response) {
                // The isAdded check skips popping when the response arrives after the fragment has
                // been detached.
                if (isAdded && !::issueList.isInitialized) popFragment()
            }

        })
    }

    /**
     * Binds issueList rows into cell_question_item_template and reuses row views through a holder
     * kept in each view's tag.
     */
    inner class SearchListAdapter : BaseAdapter() {

        /**
         * Reads issueList directly, so the adapter must not be attached before the first search
         * succeeds.
         */
        override fun getCount() = issueList.data?.issue_list!!.size
        /**
         * Rows are read by position from issueList, so getItem and getItemId return fixed
         * placeholders.
         */
        override fun getItem(position: Int) = null
        override fun getItemId(position: Int) = 0L

        override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
            val view: View
            val viewHolder: SearchListViewHolder
            if (convertView == null) {
                view = LayoutInflater.from(context).inflate(R.layout.cell_question_item_template, null)

                viewHolder = SearchListViewHolder()
                viewHolder.question = view.findViewById(R.id.text_question_item_content_shortcut)
                viewHolder.userInfo = view.findViewById(R.id.text_question_item_user_info)
                viewHolder.categorylayout = view.findViewById(R.id.layout_question_item_category)
                viewHolder.category = view.findViewById(R.id.text_question_item_category)

                view.tag = viewHolder
            } else {
                view = convertView
                viewHolder = convertView.tag as SearchListViewHolder
            }

            viewHolder.question.text = issueList.data?.issue_list?.get(position)?.question
            viewHolder.userInfo.text = getString(R.string.issue_user_info,
                    issueList.data?.issue_list?.get(position)?.aiming_days,
                    issueList.data?.issue_list?.get(position)?.name)
            viewHolder.category.text = issueList.data?.issue_list?.get(position)?.cg_name
            // Visibility comes from the CallType index check and not from the issue, so every row
            // gets the same category visibility.
            viewHolder.categorylayout.visibility = if (CallType.AskJenna.index() == 0) View.GONE else View.VISIBLE

            // The listener is set again on every bind, so a reused view opens the issue now at
            // this position; it logs cg_id under cs_id together with issue_id before pushing the
            // detail screen.
            view.setOnClickListener {
                val issue = issueList.data?.issue_list?.get(position)!!
                val logging = Bundle()
                logging.putString("cs_id", issue.cg_id.toString())
                logging.putString("issue_id", issue.issue_id.toString())
                AnalyticsTracker.logEvent("inquire_question_detail_by_search", logging, context)
                pushFragment(InquireQuestionDetailFragment(0, issue, false))
            }

            return view
        }

        /**
         * Both footers are removed first so neither is added twice across calls; with is_next
         * equal to 1 and an empty list, both footers show.
         */
        fun notifyData() {
            list_search.removeFooterView(layoutLoadMoreView)
            list_search.removeFooterView(layoutEmptyView)
            if (issueList.data?.is_next == 1) {
                list_search.addFooterView(layoutLoadMoreView)
            }

            if (issueList.data?.issue_list.isNullOrEmpty()) {
                list_search.addFooterView(layoutEmptyView)
            }


            // The count comes from total_count of the latest search, passed through
            // search_list_size and rendered as HTML.
            layoutSearchResultView.findViewById<TextView>(R.id.text_search_result_count).text = Html.fromHtml(getString(R.string.search_list_size, issueList.data?.total_count))
            notifyDataSetChanged()
        }

        /**
         * Caches the row's child views so a reused row skips findViewById.
         */
        inner class SearchListViewHolder {

            lateinit var question: TextView
            lateinit var userInfo: TextView
            lateinit var category: TextView
            lateinit var categorylayout: View
        }

    }
}
