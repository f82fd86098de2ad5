/*
 * Shows the first inquiry step: a list of popular Q&A posts and a grid of root Q&A categories,
 * both loaded from the API. onViewCreated calls initLayout before requestData, so both adapters
 * exist before any network callback calls refresh on them. Tapping a post logs an event and pushes
 * the answer screen. Tapping a category logs an event and pushes step two with the full loaded
 * category list. The header info button opens the support list screen.
 */
package co.garrivio.android.scene.fragment.question

import android.annotation.SuppressLint
import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.support.AnalyticsTracker
import app.support.DisplayHelper
import app.viewmodel.SupportViewModel

import co.garrivio.android.R
import co.garrivio.android.model.api.cs.qna.APICsQnaCategories
import co.garrivio.android.model.api.cs.qna.APICsQnaPosts
import co.garrivio.android.model.api.cs.qna.QnaCategory
import co.garrivio.android.model.api.cs.qna.QnaPost
import co.garrivio.android.scene.base.AIMBaseFragment
import co.garrivio.android.scene.base.ActivityManager
import co.garrivio.android.scene.base.view.AIMToast
import co.garrivio.android.scene.base.view.observable.ObservableScrollView

import net.ellazo.ApiClient

/**
 * isSupportRegister only decides whether the register-issue layout is shown once categories load
 * successfully.
 */
class InquireStepOneFragment(val isSupportRegister: Boolean = false): AIMBaseFragment() {

    private val model: SupportViewModel by lazy {
        SupportViewModel()
    }

    /**
     * Both adapters are assigned in initLayout; touching them earlier throws
     * UninitializedPropertyAccessException, which is why requestData must run after initLayout.
     */
    private lateinit var popularityAdapter: PopularityAdapter
    private lateinit var categoryAdapter: CategoryAdapter

    private fun initLayout() {
        headerView.apply {
            setBackButton(View.VISIBLE)
            setScrollView(view.findViewById<ObservableScrollView>(R.id.scroll_view))
            setInfoButtonResource(R.drawable.btn_ask_list)
            setInfoVisible(View.VISIBLE)
            setTitle(R.string.information_use)
        }

        // The adapter starts with an empty list so the RecyclerView has something to bind until
        // the posts request returns.
        popularityAdapter = PopularityAdapter(emptyList()) {
            // 갯수 체크 필요?
            LogEvent().sendOnetoneCategoryQuestion(step = 1, id = it.id, type = LogEvent.Type.Question)
            pushFragment(InquireStepAnswerFragment(it))
        }
        view.findViewById<RecyclerView>(R.id.recycler_step_one_popularity).adapter = popularityAdapter
        view.findViewById<RecyclerView>(R.id.recycler_step_one_popularity).apply {
            addItemDecoration(object : RecyclerView.ItemDecoration() {
                // Every cell, including the last one, gets the same 4dp gap on its right side
                // only.
                val spacing = DisplayHelper.instance().dp2px(4f).toInt()

                override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                    outRect.right = spacing
                }
            })
            adapter = popularityAdapter
        }

        // The click lambda reads categoryAdapter.list at tap time, so step two receives whatever
        // the most recent refresh stored, not the empty list present at construction.
        categoryAdapter = CategoryAdapter {
            // 갯수 체크 필요?
            LogEvent().sendOnetoneCategoryQuestion(step = 1, id = it.id, type = LogEvent.Type.Category)
            pushFragment(
                InquireStepTwoFragment(it, categoryAdapter.list)
            )
        }
        view.findViewById<RecyclerView>(R.id.recycler_step_one_category).apply {
            addItemDecoration(object : RecyclerView.ItemDecoration() {
                val spacing = DisplayHelper.instance().dp2px(12.5f).toInt()
                override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                    outRect.top = 0
                    // This cast requires the RecyclerView to use a GridLayoutManager; any other
                    // layout manager would make it throw ClassCastException.
                    val params = view.layoutParams as GridLayoutManager.LayoutParams

                    // Even span indexes get a right gap and odd ones a left gap; in a two-span
                    // grid that puts 12.5dp + 12.5dp = 25dp between the columns and no extra outer
                    // margin.
                    if (params.spanIndex % 2 == 0) {
                        outRect.right = spacing
                    } else {
                        outRect.left = spacing
                    }
                }
            })
            adapter = categoryAdapter
        }
    }

    /**
     * Both requests start at once with independent callbacks, so either list may fill first and
     * one can fail while the other succeeds.
     */
    private fun requestData() {
        requestQnaPosts()
        requestQnaCategories()
    }

    private fun requestQnaCategories() {
        APICsQnaCategories.Request().send(APICsQnaCategories.CATEGORY_ROOT_ID, object : ApiClient.ResultCallback<APICsQnaCategories.Response> {
            override fun onSuccess(code: Int, response: APICsQnaCategories.Response?) {
                // A null response, data or list falls through to the toast; an empty list still
                // counts as success, refreshes to zero cells and shows the register layout.
                response?.data?.qna_category_list?.let {
                    categoryAdapter.refresh(it.toList())
                    view.findViewById<View>(R.id.layout_go_issue_register).visibility = if (isSupportRegister) View.VISIBLE else View.GONE
                }
                    ?: kotlin.run {
                        this@InquireStepOneFragment.context?.let { AIMToast.makeText(it, R.string.connectivity_toast_title, Toast.LENGTH_LONG).show() }
                    }
            }

            override fun onFailure(code: Int, response: APICsQnaCategories.Response?) {
                // context is null once the fragment is detached, so a late failure skips the toast
                // instead of crashing.
                this@InquireStepOneFragment.context?.let {
                    AIMToast.makeText(it, R.string.connectivity_toast_title, Toast.LENGTH_LONG).show()
                }
            }
        })
    }

    private fun requestQnaPosts() {
        // POPULARITY_LIST_MAX_COUNT is passed as the count for the popular posts request.
        APICsQnaPosts.Request().send(true, POPULARITY_LIST_MAX_COUNT, 0, object : ApiClient.ResultCallback<APICsQnaPosts.Response> {
            override fun onSuccess(code: Int, response: APICsQnaPosts.Response?) {
                response?.data?.qna_post_list?.let {
                    // The popular list is made visible only after a non-null post list arrives.
                    view.findViewById<View>(R.id.recycler_step_one_popularity).visibility = View.VISIBLE
                    popularityAdapter.refresh(it.toList())
                }
                    ?: kotlin.run {
                        this@InquireStepOneFragment.context?.let { AIMToast.makeText(it, R.string.connectivity_toast_title, Toast.LENGTH_LONG).show() }
                    }

            }

            override fun onFailure(code: Int, response: APICsQnaPosts.Response?) {
                this@InquireStepOneFragment.context?.let {
                    AIMToast.makeText(it, R.string.connectivity_toast_title, Toast.LENGTH_LONG).show()
                }
            }
        })
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.setContentView(inflater, R.layout.fragment_inquire_step_one)

        return view
    }

    override fun onInfoClick() {
        // The analytics event is logged before the support list is pushed, so the event is
        // recorded even if the navigation then fails.
        AnalyticsTracker.logEvent("inquire_list_from_inquire", null, ActivityManager.instance().currentActivity)
        pushUpFragment(MySupportFragment())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initLayout()
        requestData()
    }

    override fun setContent() {
        setStatusbarResID(R.color.statusbar_white)
    }

    class PopularityAdapter(var list: List<QnaPost>, private val itemClick: (QnaPost) -> Unit) : RecyclerView.Adapter<PopularityAdapter.PopularityViewHolder>() {
        /**
         * The whole list is swapped and notifyDataSetChanged rebinds every row; nothing is diffed
         * or merged with the old items.
         */
        fun refresh(list: List<QnaPost>) {
            this@PopularityAdapter.list = list
            notifyDataSetChanged()
        }

        override fun getItemCount(): Int = list.size

        override fun onBindViewHolder(holder: PopularityViewHolder, position: Int) {
            // The adapter position is passed along so the cell can show its rank.
            holder.bind(list[position], position)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PopularityViewHolder {
            return PopularityViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.cell_inquire_step_common_popularity, parent, false))
        }

        inner class PopularityViewHolder(view: View) : RecyclerView.ViewHolder(view) {
            private val textNumber = view.findViewById<TextView>(R.id.text_number)
            private val textTitle = view.findViewById<TextView>(R.id.text_title)

            @SuppressLint("SetTextI18n")
            fun bind(item: QnaPost, i: Int) {
                // Numbering is one-based: position 0 shows "Q1." and position 4, the last of five
                // posts, shows "Q5.".
                textNumber.text = "Q${i + 1}."
                textTitle.text = item.question
                // The listener is reset on every bind so a recycled holder reports its current
                // item, not the one it showed before.
                itemView.setOnClickListener {
                    this@PopularityAdapter.itemClick.invoke(item)
                }
            }
        }
    }

    class CategoryAdapter(private val itemClick: (QnaCategory) -> Unit) : RecyclerView.Adapter<CategoryAdapter.CategoryViewHolder>() {
        var list = listOf<QnaCategory>()

        /**
         * Same full-replace refresh as the popular list; the stored list is also what gets passed
         * to step two on tap.
         */
        fun refresh(list: List<QnaCategory>) {
            this@CategoryAdapter.list = list
            notifyDataSetChanged()
        }

        override fun getItemCount(): Int = list.size

        override fun onBindViewHolder(holder: CategoryViewHolder, position: Int) {
            holder.bind(list[position])
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CategoryViewHolder {
            return CategoryViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.cell_inquire_step_common_category_grid_type, parent, false))
        }

        inner class CategoryViewHolder(view: View) : RecyclerView.ViewHolder(view) {
            private val text_title: TextView = view.findViewById(R.id.text_title)

            fun bind(item: QnaCategory) {
                text_title.text = item.category_name
                // The listener is rebound with each item, so recycled grid cells report the
                // category they now display.
                itemView.setOnClickListener {
                    this@CategoryAdapter.itemClick.invoke(item)
                }
            }
        }

    }

    companion object {
        /**
         * Passed as the count argument when popular posts are requested.
         */
        const val POPULARITY_LIST_MAX_COUNT = 5
    }
}
