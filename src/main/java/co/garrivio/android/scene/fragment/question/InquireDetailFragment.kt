/*
 * Shows a Q&A screen with a horizontal category strip, a pager of best questions, and a paged
 * question list sorted either by newest or by popularity. Loading runs as a chain: the view
 * model's category list builds the layout and selects the first category, the best-question
 * request for that category follows, and each best-list result then reloads the question list from
 * page 0. Category clicks, the sort labels and the "add more" label only change the shared fields
 * current_category, current_question_list_type, current_list_page and isAddMore, then re-enter
 * that chain. The list observer reads those same fields to decide whether to append or replace.
 * Taps on a best question or a list row log an analytics event and open a detail fragment.
 */
package co.garrivio.android.scene.fragment.question

import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.support.AnalyticsTracker
import app.support.AppViewModelFactory
import app.support.DisplayHelper
import app.viewmodel.InquireDetailViewModel

import co.garrivio.android.R
import co.garrivio.android.model.api.cs.APICsIssueList
import co.garrivio.android.model.api.cs.Category
import co.garrivio.android.model.api.cs.CategoryData
import co.garrivio.android.scene.base.AIMBaseFragment
import co.garrivio.android.scene.base.ActivityManager
import co.garrivio.android.scene.base.view.AIMToast
import co.garrivio.android.scene.base.view.SearchView
import co.garrivio.android.scene.base.view.observable.ObservableScrollView
import co.garrivio.android.scene.fragment.question.bestquestionpager.BestQuestionPagerAdapter
import co.garrivio.android.scene.fragment.question.cateory.CategoryAdapter
import co.garrivio.android.scene.fragment.question.cateory.CategoryViewHolder
import co.garrivio.android.scene.fragment.question.questionlist.QuestionListAdatper
import co.garrivio.android.scene.fragment.question.questionlist.QuestionListViewHolder

class InquireDetailFragment: AIMBaseFragment() {

    private val TAG = InquireDetailFragment::class.simpleName

    /**
     * Read from the "target_id" argument in onViewCreated and cleared once it has been used to
     * open a detail screen.
     */
    private var targetId: String? = null

    /**
     * These four are assigned in onViewCreated and initData, before initLayout or any observer
     * reads them; reading any of them earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var viewModel: InquireDetailViewModel
    private lateinit var pageTitle: String
    private lateinit var bestLayoutTitle: String
    private lateinit var listLayoutTitle: String

    override fun setContent() = setStatusbarResID(R.color.statusbar_white)

    /**
     * Passes the layout to the base class's setContentView and returns the fragment's view as it
     * stands after that call.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.setContentView(inflater, R.layout.fragment_urgent_issue_and_ask_jenna)
        return view
    }

    /**
     * Handler for the header info button, which initLayout sets to the ask-list icon; it logs the
     * event before pushing the support list upward.
     */
    override fun onInfoClick() {
        AnalyticsTracker.logEvent("inquire_list_from_qna", null, ActivityManager.instance().currentActivity)
        pushUpFragment(MySupportFragment())
    }

    /**
     * Handler for the header sub button (the write icon set in initLayout).
     */
    override fun onSubInfoClick() = pushFragment(InquireCoverPageFragment())

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A non-empty "target_id" opens the question detail directly, but this screen still goes
        // on to build its view model and load data underneath it.
        arguments?.let {
            this.targetId = it.getString("target_id", null)
            targetId?.let { id ->
                if (id.isEmpty() == false) {
                    val issue = APICsIssueList.Issue()
                    // toInt throws NumberFormatException if the argument is not numeric, for
                    // example "12a".
                    issue.issue_id = id.toInt()
                    this.targetId = null

                    pushFragment(InquireQuestionDetailFragment(0, issue, false))
                }
            }
        }

        // When the fragment is detached, no view model is created and nothing is loaded, so no
        // observers are ever registered.
        if (activity == null) return

        requireActivity().application.let {
            val factory = AppViewModelFactory(it)
            viewModel = ViewModelProvider(this, factory).get(InquireDetailViewModel::class.java)
        }

        initData()
    }

    /**
     * Each lazy lookup runs on first access and its result is then kept for the life of this
     * fragment instance, so these must not be read before the view exists.
     */
    private val scroll_view: ObservableScrollView by lazy { view.findViewById<ObservableScrollView>(R.id.scroll_view) }


    private val view_pager_best_recommendation: androidx.viewpager.widget.ViewPager by lazy { view.findViewById<androidx.viewpager.widget.ViewPager>(R.id.view_pager_best_recommendation) }
    private val text_best_question_list_title: TextView by lazy { view.findViewById<TextView>(R.id.text_best_question_list_title) }
    private val text_question_list_title: TextView by lazy { view.findViewById<TextView>(R.id.text_question_list_title) }


    private val layout_category: View by lazy { view.findViewById<View>(R.id.layout_category) }
    private val recycler_urgent_categroy: RecyclerView by lazy { view.findViewById<RecyclerView>(R.id.recycler_urgent_categroy) }


    private val recycler_question_list: RecyclerView by lazy { view.findViewById<RecyclerView>(R.id.recycler_question_list) }
    private val text_add_10_item: TextView by lazy { view.findViewById<TextView>(R.id.text_add_10_item) }
    private val text_popularity: TextView by lazy { view.findViewById<TextView>(R.id.text_popularity) }
    private val text_newest: TextView by lazy { view.findViewById<TextView>(R.id.text_newest) }
    private val layout_question_list: View by lazy { view.findViewById<View>(R.id.layout_question_list) }
    private val layout_no_question_list: View by lazy { view.findViewById<View>(R.id.layout_no_question_list) }

    /**
     * Stays null until the first category click; until then the initial selection is drawn by the
     * adapter through setCurrentCategory.
     */
    private var currentViewHolder: CategoryViewHolder? = null
    private lateinit var current_category: Category
    // 1: newest first, 0: by popularity
    private var current_question_list_type = 1
    /**
     * Holds all rows shown so far: it is replaced on a fresh load and extended when a further page
     * is appended.
     */
    private var currentIssueList = arrayListOf<APICsIssueList.Issue>()
    private var bestIssueList = arrayListOf<APICsIssueList.Issue>()

    /**
     * Set by the category-list observer before initLayout runs; categoryData is needed by the
     * search click, which throws if that LiveData has not yet emitted.
     */
    private lateinit var categorylist: ArrayList<Category>
    private lateinit var categoryData: CategoryData

    /**
     * Page index sent with each list request: reset to 0 on fresh loads and raised by one for each
     * "add 10" tap.
     */
    private var current_list_page: Int = 0
    /**
     * Written by requestQuestionListByCategory and read later in the commonIssueList observer to
     * choose between appending and replacing.
     */
    private var isAddMore: Boolean = false


    /**
     * Every observer is registered before getCategoryData is called, so the first results cannot
     * arrive without a receiver.
     */
    private fun initData() {
        pageTitle = getString(R.string.q_and_a)

        bestLayoutTitle = getString(R.string.best_question_answer)
        listLayoutTitle = getString(R.string.q_and_a_all)


        // initLayout runs again on each emission, so each new category list resets the selection
        // to its first entry.
        viewModel.categorylistLiveData.observe(viewLifecycleOwner) {
            categorylist = it

            initLayout()
        }

        viewModel.categoryLiveData.observe(viewLifecycleOwner) {
            categoryData = it
        }


        viewModel.isFail.observe(viewLifecycleOwner) {
            if (it) {
                AIMToast.makeText(
                    context,
                    getString(R.string.connectivity_toast_title),
                    Toast.LENGTH_LONG
                ).show()
                popFragment()
            }
        }

        // A null message only shows the generic connectivity toast and keeps the screen, while a
        // non-null message is shown and then closes it.
        viewModel.failMessage.observe(viewLifecycleOwner) {
            if (it == null) {
                AIMToast.makeText(
                    context,
                    getString(R.string.connectivity_toast_title),
                    Toast.LENGTH_LONG
                ).show()
            }

            it?.let {
                AIMToast.makeText(
                    context,
                    it,
                    Toast.LENGTH_LONG
                ).show()
                popFragment()
            }
        }

        setLiveData()

        viewModel.getCategoryData()
    }


    /**
     * Must run after categorylist is set; it ends by requesting the best questions, which starts
     * the load chain for the selected category.
     */
    private fun initLayout() {
        headerView.setScrollView(scroll_view)
        headerView.setTitle(pageTitle)

        headerView.setInfoButtonResource(R.drawable.btn_ask_list)
        headerView.setInfoVisible(View.VISIBLE)

        headerView.setInfoSubButtonResource(R.drawable.ico_write)
        headerView.setInfoSubVisible(View.VISIBLE)


        // The search text is forwarded together with the category data held when the click
        // happens.
        view.findViewById<SearchView>(R.id.layout_search).onSearchClick = object: SearchView.OnSearchClick {
            override fun searchClick(text: String) {
                pushFragment(InquireSearchListFragment(text, categoryData))
            }
        }

        //q&A-all__best answer
        text_best_question_list_title.text = bestLayoutTitle

        //q&A-all__q&A list
        text_question_list_title.text = listLayoutTitle


        layout_category.visibility = View.VISIBLE
        // The first category is the default selection; an empty list throws
        // IndexOutOfBoundsException here.
        current_category = categorylist[0]
        recycler_urgent_categroy.layoutManager = LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false)
        recycler_urgent_categroy.adapter = CategoryAdapter(categorylist, CategoryClickListener).apply {
            this.setCurrentCategory(current_category)
        }
        // Each initLayout run adds another listener. The edge indicators are hidden once the first
        // or last chip is fully visible, so they only show while more chips lie off-screen on that
        // side.
        recycler_urgent_categroy.addOnScrollListener(object: RecyclerView.OnScrollListener() {
            val view_first_exsit: View by lazy { view.findViewById<View>(R.id.view_first_exsit) }
            val view_last_exist: View by lazy { view.findViewById<View>(R.id.view_last_exist) }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)

                (recycler_urgent_categroy.layoutManager as? LinearLayoutManager)?.let {
                    if (it.findLastCompletelyVisibleItemPosition() == recycler_urgent_categroy.adapter!!.itemCount - 1) {
                        Log.d(TAG, "k Last")
                        view_last_exist.visibility = View.GONE
                    } else {
                        view_last_exist.visibility = View.VISIBLE
                    }

                    if (it.findFirstCompletelyVisibleItemPosition() == 0) {
                        Log.d(TAG, "k first")
                        view_first_exsit.visibility = View.GONE
                    } else {
                        view_first_exsit.visibility = View.VISIBLE
                    }
                }
            }
        })


        recycler_question_list.layoutManager = LinearLayoutManager(getActivity())

        // A negative page margin makes neighbouring pages overlap so their edges show. For
        // example, on a 1080 px screen where 284 dp is 852 px, _width is 228 and the pages overlap
        // by 228 px.
        val _width : Int= DisplayHelper.instance().widthPixels - DisplayHelper.instance().dp2px(284F).toInt()
        view_pager_best_recommendation.setPageMargin(-_width)
        // Up to five pages on each side of the current one are kept loaded.
        view_pager_best_recommendation.setOffscreenPageLimit(5)


        // The page is raised before the request, and isAddmore = true stops
        // requestQuestionListByCategory from resetting it, so the results are appended.
        text_add_10_item.setOnClickListener {
            current_list_page++
            requestQuestionListByCategory(current_category, true)
        }


        // Only acts when switching from newest (1) to popularity (0); tapping the active label
        // does nothing. The active label turns black and the other grey.
        text_popularity.setOnClickListener {
            if (current_question_list_type == 1) {
                current_question_list_type = 0
                current_list_page = 0

                text_popularity.setTextColor(Color.parseColor("#000000"))
                text_newest.setTextColor(Color.parseColor("#a8acae"))

                requestQuestionListByCategory(current_category)
            }
        }
        text_newest.setOnClickListener {
            if (current_question_list_type == 0) {
                current_question_list_type = 1
                current_list_page = 0

                text_popularity.setTextColor(Color.parseColor("#a8acae"))
                text_newest.setTextColor(Color.parseColor("#000000"))

                requestQuestionListByCategory(current_category)
            }
        }


        requestBestQuestion(current_category)
    }


    fun requestBestQuestion(category: Category) {
        viewModel.requestBestQuestion(category)
    }


    /**
     * With isAddmore false the page is forced back to 0. The view model receives the page and the
     * sort type as they stand in the fields.
     */
    fun requestQuestionListByCategory(category: Category, isAddmore: Boolean = false) {
        this.isAddMore = isAddmore
        if (isAddmore == false) { current_list_page = 0 }
        viewModel.requestQuestionListByCategory(category, current_list_page, current_question_list_type)
    }


    private fun setLiveData() {
        // A null list is ignored. A non-null one rebuilds the pager adapter and always triggers a
        // fresh question-list load, so every best-question request also reloads page 0 of the
        // list.
        viewModel.bestIssueList.observe(viewLifecycleOwner, object : Observer<ArrayList<APICsIssueList.Issue>?> {
            override fun onChanged(it: ArrayList<APICsIssueList.Issue>?) {
                it?.let {
                    bestIssueList = it

                    if (bestIssueList.size > 0) {

                        view_pager_best_recommendation.adapter = BestQuestionPagerAdapter(context!!, bestIssueList, current_category,
                            callback)
                        view_pager_best_recommendation.adapter!!.notifyDataSetChanged()

                        view_pager_best_recommendation.visibility = View.VISIBLE
                        text_best_question_list_title.visibility = View.VISIBLE
                        layout_no_question_list.visibility = View.GONE
                    } else {
                        view_pager_best_recommendation.visibility = View.GONE
                        text_best_question_list_title.visibility = View.GONE
                        layout_no_question_list.visibility = View.VISIBLE
                    }

                    // Scrolls back to the top while keeping the horizontal offset.
                    scroll_view.scrollTo(scroll_view.scrollX, 0)
                    requestQuestionListByCategory(current_category)
                }
            }
        })

        // is_next == 1 means another page exists and shows the "add 10" label. Any other value
        // hides it.
        viewModel.commonIssueList.observe(viewLifecycleOwner, object : Observer<APICsIssueList.IssueData?> {
            override fun onChanged(it: APICsIssueList.IssueData?) {
                it?.let {

                    val list = it.issue_list
                    if (it.is_next == 1) {
                        text_add_10_item.visibility = View.VISIBLE
                    } else {
                        text_add_10_item.visibility = View.GONE
                    }

                    // Every row gets the current category's name, so the removal below keeps all
                    // rows or none. If cg_name is null or empty, the whole page is dropped and the
                    // screen takes the empty path.
                    list?.let { list_ ->
                        for (issue in list_) {
                            issue.cg_name = current_category.cg_name
                        }

                        // reversed() iterates over a new list, so removing items from list_ during
                        // the loop does not disturb the iteration.
                        list_.reversed().forEach {
                            if (it.cg_name.isNullOrEmpty()) {
                                list_.remove(it)
                            }
                        }

                        if (isAddMore) {
                            currentIssueList.addAll(list_)
                        } else {
                            currentIssueList = list_
                            current_list_page = 0
                        }

                        if (currentIssueList.size > 0) {
                            // The adapter is rebuilt from the whole list on every result,
                            // including when a page is appended.
                            recycler_question_list.adapter = QuestionListAdatper(currentIssueList, QuestionListClickListener, current_category)
                            recycler_question_list.adapter!!.notifyDataSetChanged()
                            recycler_question_list.visibility = View.VISIBLE
                            layout_question_list.visibility = View.VISIBLE
                            layout_no_question_list.visibility = View.GONE
                        } else {
                            text_add_10_item.visibility = View.GONE
                            recycler_question_list.visibility = View.GONE
                            layout_question_list.visibility = View.GONE
                            // The empty placeholder appears only when both the best list and the
                            // question list are empty; otherwise the best pager stays visible on
                            // its own.
                            if (bestIssueList.size <= 0) {
                                view_pager_best_recommendation.visibility = View.GONE
                                text_best_question_list_title.visibility = View.GONE

                                layout_no_question_list.visibility = View.VISIBLE
                            }
                        }
                    }
                }
            }
        })
    }


    /**
     * On the first click the holder at position 0 is taken as the previous selection and
     * unfocused; after that the stored holder is unfocused. Then the clicked holder is focused and
     * becomes current.
     */
    private val CategoryClickListener: View.OnClickListener = View.OnClickListener {
        if (currentViewHolder == null) {
            currentViewHolder = recycler_urgent_categroy.findViewHolderForAdapterPosition(0) as? CategoryViewHolder
            currentViewHolder?.onFocus(false)
        } else {
            currentViewHolder?.onFocus(false)
        }

        currentViewHolder = recycler_urgent_categroy.findViewHolderForAdapterPosition(recycler_urgent_categroy.getChildAdapterPosition(it)) as? CategoryViewHolder
        currentViewHolder?.onFocus(true)

        // Throws NullPointerException if the clicked position has no bound CategoryViewHolder.
        current_category = currentViewHolder?.getViewHolderCategory()!!

        (recycler_urgent_categroy.adapter as CategoryAdapter).setCurrentCategory(current_category)
        (recycler_urgent_categroy.adapter as CategoryAdapter).setCurrentViewHolder(currentViewHolder!!)

        if (context == null) return@OnClickListener
        // Categories with group_id 3 use the answer-issue title; all others use the default list
        // title.
        text_question_list_title.text = if (current_category.group_id == 3) requireContext().getString(R.string.answer_issue) else listLayoutTitle

        // A category change always returns the sort to newest. The page is reset later, when the
        // best-list observer calls requestQuestionListByCategory.
        current_question_list_type = 1

        text_popularity.setTextColor(Color.parseColor("#a8acae"))
        text_newest.setTextColor(Color.parseColor("#000000"))

        Log.d(TAG, "current_category.group_id: ${current_category.group_id} | current_category.cg_id: ${current_category.cg_id} |  current_category.cg_name: ${current_category.cg_name}")



        requestBestQuestion(current_category)
    }



    ////////////////////////////////////////////////
    //Interface (Listener)

    interface bestQuestionCallback {
        /**
         * Called by BestQuestionPagerAdapter when a best question is tapped, with the item and the
         * category the adapter was built with.
         */
        fun isClick(item: APICsIssueList.Issue, category: Category)
    }

    /**
     * Opens the detail screen with true as its third argument; list rows pass false. The callback
     * given to the detail applies a like to the local best list.
     */
    private val callback: bestQuestionCallback = object : bestQuestionCallback {
        override fun isClick(item: APICsIssueList.Issue, category: Category) {
            Bundle().apply {
                putString("group_id", category.group_id.toString())
                putString("cs_id", category.cg_id.toString())
                putString("issue_id", item.issue_id.toString())
                AnalyticsTracker.logEvent("inquire_question_detail", this, context)
            }
            val frg = InquireQuestionDetailFragment(category.group_id, item, true)
            frg.setCallback {

                // Only the first issue with a matching issue_id gets its likes raised by one.
                for (i in 0 until bestIssueList.size) {
                    val it = bestIssueList[i]
                    if (it.issue_id == item.issue_id) {
                        it.likes += 1
                        break
                    }
                }
                if (bestIssueList.size > 1) {
                    // The list is sorted by likes in descending order; the sort is stable, so ties
                    // keep their order. For example, likes [5, 3, 3] with the second item liked
                    // become [5, 4, 3].
                    bestIssueList.sortWith(Comparator { lhs, rhs -> compareValues(rhs.likes, lhs.likes) })
                }
                // The pager is rebuilt on the UI thread. Inside these lambdas, this is still the
                // callback object, so the new adapter reports taps to this same handler.
                activity?.runOnUiThread {
                    view_pager_best_recommendation.adapter = BestQuestionPagerAdapter(context!!, bestIssueList, category, this)
                }
            }

            pushFragment(frg)
        }
    }



    /**
     * Maps the tapped row to its view holder by adapter position; if no holder is found, the tap
     * does nothing.
     */
    val QuestionListClickListener: View.OnClickListener = View.OnClickListener {
        val index = recycler_question_list.getChildAdapterPosition(it)
        val holder = recycler_question_list.findViewHolderForAdapterPosition(index) as? QuestionListViewHolder
        holder?.let {
            Bundle().apply {
                putString("group_id", it.category.group_id.toString())
                putString("cs_id", it.category.cg_id.toString())
                putString("issue_id", it.questionDetail.issue_id.toString())
                AnalyticsTracker.logEvent("inquire_question_detail", this, context)
            }
            pushFragment(InquireQuestionDetailFragment(it.category.group_id, it.questionDetail, false))
        }
    }
}
