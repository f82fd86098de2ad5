/*
 * Shows one level of a Q&A drill-down for a given category. If the category has children, it lists
 * its subcategories; otherwise it lists that category's posts one page at a time, with a load-more
 * row. Tapping a subcategory pushes a new instance of this fragment for it, and tapping a post
 * opens its answer. Every tap first logs an analytics event whose step is DEFAULT_STEP_COUNT plus
 * the category depth. The view type is fixed at construction, the adapters are created in
 * initLayout before any request is sent, and currentPostListPage is shared between load-more
 * clicks and the post callbacks.
 */
package co.garrivio.android.scene.fragment.question

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.recyclerview.widget.RecyclerView
import co.garrivio.android.R
import co.garrivio.android.model.api.cs.qna.APICsQnaCategories
import co.garrivio.android.model.api.cs.qna.APICsQnaPosts
import co.garrivio.android.model.api.cs.qna.QnaCategory
import co.garrivio.android.model.api.cs.qna.QnaPost
import co.garrivio.android.scene.base.AIMBaseFragment
import co.garrivio.android.scene.base.view.AIMToast
import co.garrivio.android.scene.base.view.observable.ObservableScrollView
import net.ellazo.ApiClient

/**
 * Each instance covers one category level; deeper levels are separate instances pushed from the
 * category click handler.
 */
class InquireStepTwoFragment(
    private val preSelectedQnaCategory: QnaCategory,
    var preQnaCategory: List<QnaCategory>? = null
) : AIMBaseFragment() {

    companion object {
        /**
         * Page size sent to the posts API; the load-more row stays visible while fewer posts than
         * total_cnt are shown.
         */
        val POST_LIST_COUNT_PER_PAGE: Int = 10
        /**
         * Added to the category depth to give the analytics step, so a category of depth 1 is
         * logged as step 3.
         */
        val DEFAULT_STEP_COUNT: Int = 2
    }

    /**
     * Event name passed to every log call from this screen; it is a var, so a caller can replace
     * it before the user taps.
     */
    var logEventName = LogEvent.onetone_category_question

    private lateinit var categoryAdapter: CategoryAdapter
    private lateinit var postAdapter: PostAdapter

    /**
     * Set once from has_children, and used by both initLayout and requestData, so layout and
     * request always agree.
     */
    private val type: Type = if(preSelectedQnaCategory.has_children) Type.Category else Type.Post
    /**
     * Each request asks for page currentPostListPage + 1, so the first request asks for page 0.
     */
    private var currentPostListPage: Int = -1 // first page = 0
    private lateinit var layout_load_more: View

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        setContentView(inflater, R.layout.fragment_inquire_step_two)
        return view
    }

    override fun setContent() {
        setStatusbarResID(R.color.statusbar_white)
    }

    /**
     * initLayout must run first because the response callbacks use the lateinit adapters and
     * layout_load_more.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initLayout(type)
        requestData(preSelectedQnaCategory.id, type)
    }

    sealed class Type {
        object Category : Type()
        object Post : Type()
    }

    private fun initLayout(type: Type) {
        headerView.setBackButton(0)
        headerView.setScrollView(view.findViewById<ObservableScrollView>(R.id.scroll_view))
        headerView.setTitle(preSelectedQnaCategory.category_name)

        // The empty-state view stays hidden until a first response brings an empty list.
        view.findViewById<RelativeLayout>(R.id.layout_no_question_list).visibility = View.GONE
        layout_load_more = view.findViewById(R.id.layout_load_more)
        // Each click asks for the next page of posts, and isMore true makes the result append
        // without the empty-state check.
        layout_load_more.setOnClickListener {
            requestQnaPosts(preSelectedQnaCategory.id, true)
        }

        when(type) {
            is Type.Category -> {
                // Only the adapter matching type is created; the other lateinit adapter stays
                // unset for this instance.
                categoryAdapter = CategoryAdapter(listOf()) {
                    LogEvent().sendOnetoneCategoryQuestion(
                        logEventName,
                        DEFAULT_STEP_COUNT + preSelectedQnaCategory.depth,
                        it.id,
                        LogEvent.Type.Category
                    )
                    // The child fragment gets the current list of sibling categories as its
                    // preQnaCategory.
                    pushFragment(InquireStepTwoFragment(it, categoryAdapter.list))
                }
                view.findViewById<RecyclerView>(R.id.recycler_step_two).adapter = categoryAdapter
            }
            is Type.Post -> {
                postAdapter =
                    PostAdapter(mutableListOf()) {
                        LogEvent().sendOnetoneCategoryQuestion(
                            logEventName,
                            DEFAULT_STEP_COUNT + preSelectedQnaCategory.depth,
                            it.id,
                            LogEvent.Type.Question
                        )
                        pushFragment(InquireStepAnswerFragment(it))
                    }
                view.findViewById<RecyclerView>(R.id.recycler_step_two).adapter = postAdapter
            }
        }
    }

    private fun requestData(categoryId: Int, type: Type) {

        when(type) {
            is Type.Category -> {
                requestQnaCategories(categoryId)
            }
            is Type.Post -> {
                requestQnaPosts(categoryId, false)
            }
        }
    }

    /**
     * Ignored if the fragment is detached. A missing list shows a connectivity toast, an empty one
     * shows the empty-state view, and anything else replaces the adapter contents. Failure does
     * nothing.
     */
    private fun requestQnaCategories(categoryId: Int) {
        APICsQnaCategories.Request().send(categoryId, object : ApiClient.ResultCallback<APICsQnaCategories.Response> {
            override fun onSuccess(id: Int, response: APICsQnaCategories.Response?) {
                if (!isAdded) return
                response?.data?.qna_category_list?.let{
                    if(it.size <= 0) view.findViewById<RelativeLayout>(R.id.layout_no_question_list)
                        .visibility = View.VISIBLE
                    else categoryAdapter.refresh(it.toList())
                } ?: AIMToast.makeText(context!!, R.string.connectivity_toast_title, Toast.LENGTH_LONG).show()
            }

            override fun onFailure(id: Int, response: APICsQnaCategories.Response?) {
            }
        })
    }

    private fun requestQnaPosts(categoryId: Int, isMore: Boolean) {
        // The page counter advances only in onSuccess, so a request that fails or returns no list
        // asks for the same page next time. A second answer for a page already added is dropped.
        val page = currentPostListPage + 1
        APICsQnaPosts.Request().send(categoryId, POST_LIST_COUNT_PER_PAGE, page, object : ApiClient.ResultCallback<APICsQnaPosts.Response> {
            override fun onSuccess(id: Int, response: APICsQnaPosts.Response?) {
                // For example, if page 0 is answered twice, the first answer moves the counter to
                // 0, so the second has page 0 != 1 and is dropped.
                if (!isAdded || page != currentPostListPage + 1) return
                response?.data?.qna_post_list?.let {
                    // A load-more answer is appended and advances the page even when it is empty,
                    // and the load-more row is then recomputed.
                    if (isMore) {
                        postAdapter.addAll(it.toList())
                        currentPostListPage++
                        layout_load_more.visibility =
                            if (postAdapter.list.size < response.data!!.total_cnt) View.VISIBLE else View.GONE
                    } else {
                        // Only the first load can show the empty-state view; an empty list here
                        // leaves the page counter unchanged.
                        if(it.size <= 0) view.findViewById<RelativeLayout>(R.id.layout_no_question_list)
                            .visibility = View.VISIBLE
                        else {
                            postAdapter.addAll(it.toList())
                            currentPostListPage++
                            layout_load_more.visibility =
                                if (postAdapter.list.size < response.data!!.total_cnt) View.VISIBLE else View.GONE
                        }
                    }
                } ?: AIMToast.makeText(context!!, R.string.connectivity_toast_title, Toast.LENGTH_LONG).show()
            }

            override fun onFailure(id: Int, response: APICsQnaPosts.Response?) {
            }
        })
    }

    /**
     * Shows subcategory names; refresh swaps the whole list rather than appending.
     */
    class CategoryAdapter(var list: List<QnaCategory>, private val itemClick: (QnaCategory) -> Unit) : RecyclerView.Adapter<CategoryAdapter.CategoryViewHolder>() {
        override fun getItemCount(): Int {
            return list.size
        }

        fun refresh(list: List<QnaCategory>) {
            this.list = list
            // Redraws every row, since the new list may share nothing with the old one.
            notifyDataSetChanged()
        }

        override fun onBindViewHolder(holder: CategoryViewHolder, position: Int) {
            holder.bind(list[position])
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CategoryViewHolder {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.cell_inquire_step_common_category, parent, false)

            return CategoryViewHolder(view)
        }

        inner class CategoryViewHolder(view: View) : RecyclerView.ViewHolder(view) {
            private val text_title = view.findViewById<TextView>(R.id.text_title)

            fun bind(item: QnaCategory) {
                with(text_title) {
                    text = item.category_name
                }
                // The listener is set again on every bind, so a recycled holder always reports the
                // item it currently shows.
                itemView.setOnClickListener {
                    itemClick(item)
                }
            }
        }
    }

    /**
     * Appends posts page by page. The fragment reads list.size against total_cnt to decide whether
     * more pages remain.
     */
    class PostAdapter(val list: MutableList<QnaPost>, private val itemClick: (QnaPost) -> Unit) : RecyclerView.Adapter<PostAdapter.PostViewHolder>() {
        fun addAll(list: List<QnaPost>) {
            this.list.addAll(list)
            notifyDataSetChanged()
        }

        override fun getItemCount(): Int {
            return list.size
        }

        override fun onBindViewHolder(holder: PostViewHolder, position: Int) {
            holder.bind(list[position])
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PostViewHolder {
            // Uses the same cell layout as CategoryAdapter, with the question text as the title.
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.cell_inquire_step_common_category, parent, false)

            return PostViewHolder(view)
        }

        inner class PostViewHolder(view: View) : RecyclerView.ViewHolder(view) {
            private val text_title = view.findViewById<TextView>(R.id.text_title)

            fun bind(item: QnaPost) {
                with(text_title) {
                    text = item.question
                }
                itemView.setOnClickListener {
                    itemClick(item)
                }
            }
        }
    }
}
