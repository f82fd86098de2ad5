/*
 * Shows the user's own support inquiries as a list, with a header that summarises them and a blank
 * spacer at the bottom. onCreateView inflates the binding, and onViewCreated then runs init, which
 * wires the header, the adapter and the inquiry button before loading the list through
 * sendRequest. sendRequest replaces csList and tells the inner adapter to refresh, and the adapter
 * reads csList directly by position. The list is reloaded when the fragment comes back to the
 * front and when a pushed detail screen runs its Task. A non-negative csId opens that inquiry's
 * detail screen as soon as the view is set up.
 */
package co.garrivio.android.scene.fragment.question

import android.content.Context
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AbsListView
import android.widget.BaseAdapter
import android.widget.TextView
import android.widget.Toast

import androidx.core.content.ContextCompat

import app.support.DisplayHelper
import app.support.Task

import co.garrivio.android.R
import co.garrivio.android.model.api.cs.APICsIssueCategory
import co.garrivio.android.model.api.cs.APICsMyList
import co.garrivio.android.scene.base.AIMBaseFragment
import co.garrivio.android.scene.base.OneClickListener
import co.garrivio.android.scene.base.view.AIMToast

import app.databinding.CellMyQuestionListBinding
import app.databinding.FragmentMySupportBinding
import app.databinding.HeaderCategoryBinding

import net.ellazo.ApiClient

import java.util.ArrayList

class MySupportFragment() : AIMBaseFragment() {

    /**
     * -1 means no inquiry is opened at start, because init pushes a detail screen only when csId
     * >= 0; for example, 0 opens inquiry 0.
     */
    private var csId: Int = -1
    lateinit var listHeaderView: HeaderCategoryBinding
    lateinit var adapter: FaqAdapter
    /**
     * The whole list is replaced on each successful response, and the adapter reads this field
     * live, so rows follow the latest assignment once notifyDataSetChanged runs.
     */
    var csList: ArrayList<APICsMyList.MyData> = arrayListOf()
    /**
     * Records which inquiry to open on start, while the no-argument constructor keeps -1.
     */
    constructor(csId : Int) : this() {
        this.csId = csId
    }

    private var _binding: FragmentMySupportBinding? = null

    // This property is only valid between onCreateView and onDestroy
    internal val binding get() = _binding!!
    private var isBack = false

    /**
     * Returns this so the call can be chained after construction; it must come before init, the
     * only place the back button is shown.
     */
    fun setHeaderBack(isBack: Boolean): MySupportFragment {
        this.isBack = isBack
        return this
    }

    override fun setContent() {
        setStatusbarResID(R.color.statusbar_white)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentMySupportBinding.inflate(inflater, container, false)
        // headerView is taken from the binding before the base-class call, and init relies on it
        // being set.
        headerView = binding.viewHeader
        super.setContentViewDataBing(inflater, container, R.layout.fragment_my_support, binding.root)
        // Consume touches and clicks so they don't pass through to the views below
        binding.root.setOnTouchListener { _, _ ->
            return@setOnTouchListener true
        }
        // Setting an empty click listener also makes the root clickable, which backs up the touch
        // listener above.
        binding.root.setOnClickListener {
        }
        return binding.root
    }


    override fun onDestroy() {
        super.onDestroy()
        // After this, binding would throw, which is why the list callback checks _binding for null
        // before touching views.
        _binding = null
    }


    override fun onReturn() {
        super.onReturn()
        // Reloads the list each time this screen returns, for example after a detail screen is
        // popped, so answer states stay current.
        sendRequest(false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        init()
    }

    private fun init() {
        headerView.setScrollTitleVisible(View.INVISIBLE)
        if (isBack) {
            headerView.setBackButton(View.VISIBLE)
        }
        headerView.setListView(binding.listView)
        // Opens the requested inquiry straight away, and its Task reloads this list when the
        // detail screen triggers it.
        if (csId >= 0) {
            pushFragment(MySupportDetailFragment(csId, Task {
                sendRequest(false)
            }))
        }
        adapter = FaqAdapter(requireContext())

        listHeaderView = HeaderCategoryBinding.inflate(LayoutInflater.from(requireContext()))
        // The header sits above the rows, and getView still receives adapter positions, so
        // csList[0] is drawn directly under the header.
        binding.listView.addHeaderView(listHeaderView.root)
        binding.listView.adapter = adapter
        binding.viewGoQna.setOnClickListener(object : OneClickListener(){
            override fun onOneClick(v: View?) {
                // The inquiry button first loads the categories before opening the form.
                run {
                    val request = APICsIssueCategory.Request(0);
                    // The category request acts as a gate: the inquiry form opens only after it
                    // answers.
                    request.send(object : ApiClient.ResultCallback<APICsIssueCategory.Response> {
                        override fun onFailure(errCode: Int, response: APICsIssueCategory.Response) {
                            if (context == null) return
                            AIMToast.makeText(
                                context,
                                response.result.message,
                                Toast.LENGTH_LONG
                            ).show()
                            // On failure the message from the server's result is shown and this
                            // screen is popped rather than staying open.
                            popFragment()
                        }

                        override fun onSuccess(code: Int, response: APICsIssueCategory.Response) {
                            if (context == null) return
                            if (response.data != null) {
                                // Any non-null data is enough to open the form, and the categories
                                // themselves are not passed to it.
                                pushFragment(InquireDetailFragment())
                            } else {
                                // With null data, a fixed load-failure message is shown and this
                                // screen is popped, as in onFailure.
                                AIMToast.makeText(
                                    context,
                                    "데이터를 불러오지 못하였습니다.",
                                    Toast.LENGTH_LONG
                                ).show()
                                popFragment()
                            }
                        }
                    })
                }
            }
        })
        setListFooterView()
        sendRequest(true)
    }

    internal fun sendRequest(isFirst: Boolean) {
        val request = APICsMyList.Request();
        request.send(object : ApiClient.ResultCallback<APICsMyList.Response> {
            // A failed reload leaves the current list and header as they were.
            override fun onFailure(errCode: Int, response: APICsMyList.Response?) {}
            override fun onSuccess(code: Int, response: APICsMyList.Response?) {
                if(response != null) {
                    // Every call bails out once the fragment has no context or views left to
                    // update.
                    if (context == null || _binding == null)
                        return
                    csList = response.data.cs_list
                    if (adapter == null) {
                        adapter = FaqAdapter(requireContext())
                    }
                    adapter.notifyDataSetChanged()
                    // With no items, the empty-status layout shows the server's total_cnt and the
                    // answer info text is hidden. Otherwise, for example with 3 items, the header
                    // reads my_question_count filled with "3", while the status line still uses
                    // total_cnt and not csList.size.
                    if (csList.isEmpty()) {
                        listHeaderView.layoutSupportStatus.visibility = View.GONE
                        listHeaderView.layoutEmptySupportStatus.visibility = View.VISIBLE
                        setCurrentSupportStatus(
                            listHeaderView.textEmptyCurrentSupportStatus,
                            response.data.total_cnt
                        )
                        binding.textQuestionAnswerInfo.visibility = View.GONE
                        listHeaderView.textHeaderDetail.text = getString(R.string.no_my_question)
                    } else {
                        listHeaderView.layoutSupportStatus.visibility = View.VISIBLE
                        listHeaderView.layoutEmptySupportStatus.visibility = View.GONE
                        setCurrentSupportStatus(
                            listHeaderView.textCurrentSupportStatus,
                            response.data.total_cnt
                        )
                        binding.textQuestionAnswerInfo.visibility = View.VISIBLE
                        listHeaderView.textHeaderDetail.text =
                            getString(R.string.my_question_count, csList.size.toString())
                    }
                }
            }
        })
    }

    inner class FaqAdapter(val context: Context) : BaseAdapter() {
        /**
         * The row count comes straight from csList, so reassigning the list and notifying the
         * adapter is enough to redraw it.
         */
        override fun getCount(): Int = csList.size

        override fun getItem(position: Int): Any? = null

        override fun getItemId(position: Int): Long {
            return 0
        }

        override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
            val binding : CellMyQuestionListBinding
            // A recycled row keeps its binding in the view tag, so it is inflated only once.
            if (convertView == null) {
                binding = CellMyQuestionListBinding.inflate(LayoutInflater.from(context), parent, false)
                binding.root.tag = binding
            } else {
                binding = convertView.tag as CellMyQuestionListBinding
            }
            binding.textQuestionCategory.text = csList[position].category
            binding.textQuestionDescription.text = csList[position].question
            // Both branches set the text, the colour and the background, so a recycled row never
            // keeps the previous row's status look.
            if(csList[position].is_answered){
                binding.textQuestionStatus.text = getString(R.string.answer_complete)
                binding.textQuestionStatus.setTextColor(Color.parseColor("#FF575E60"))
                binding.textQuestionStatus.setBackgroundResource(R.drawable.rect_question_answered)
            }
            else{
                binding.textQuestionStatus.text = getString(R.string.questioning)
                binding.textQuestionStatus.setTextColor(Color.parseColor("#FF48C9CF"))
                binding.textQuestionStatus.setBackgroundResource(R.drawable.rect_question_qustioned)
            }
            binding.textDate.text = csList[position].date_time
            // The listener is replaced on each bind, so a recycled row opens the inquiry at its
            // current position.
            binding.root.setOnClickListener(object : OneClickListener(){
                override fun onOneClick(v: View?) {
                    pushFragment(MySupportDetailFragment(csList[position].cs_id, Task {
                        sendRequest(false)
                    }))
                }
            })

            return binding.root
        }
    }

    internal fun setCurrentSupportStatus(textView: TextView, status: Int) {
        // The flags overload of fromHtml only exists from API 24, so older devices use the
        // single-argument form.
        if (Build.VERSION.SDK_INT >= 24) {
            textView.text = Html.fromHtml(getString(R.string.current_support_status, status), Html.FROM_HTML_MODE_LEGACY)
        }
        else {
            textView.text = Html.fromHtml(getString(R.string.current_support_status, status))
        }
    }

    private fun setListFooterView() {
        // Without a context no spacer can be built, so the list is left without a footer.
        if (context == null)
            return
        val v = View(context)
        // A full-width 90 dp blank view, converted to pixels, keeps the last row clear of whatever
        // sits over the bottom of the list.
        v.layoutParams = AbsListView.LayoutParams(
            AbsListView.LayoutParams.MATCH_PARENT,
            DisplayHelper.instance().dp2px(90f).toInt()
        )
        v.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.aw))
        binding.listView.addFooterView(v)
    }
}
