/*
 * Shows the detail of one issue passed in at construction: its question, answer, date and author
 * line. callType decides the title and whether a like count or a category name is displayed.
 * onViewCreated runs init to pick the title, then initLayout binds the views, wires the yes and no
 * buttons and starts the detail request. Both buttons send a like request, true for yes and false
 * for no, and pop the fragment on success. Only yes also runs the callback set by setCallback.
 * When the detail reports the issue as already liked, the buttons and bottom area are hidden and
 * the scroll view's bottom margin is removed.
 */
package co.garrivio.android.scene.fragment.question

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView

import app.support.Task

import co.garrivio.android.R
import co.garrivio.android.model.api.cs.APICsIssueDetail
import co.garrivio.android.model.api.cs.APICsIssueLike
import co.garrivio.android.model.api.cs.APICsIssueList
import co.garrivio.android.scene.base.AIMBaseActivity
import co.garrivio.android.scene.base.AIMBaseFragment
import co.garrivio.android.scene.base.view.observable.ObservableScrollView

import net.ellazo.ApiClient

class InquireQuestionDetailFragment(
    val callType: Int,
    val issueitem: APICsIssueList.Issue,
    val isBestQuetion: Boolean) : AIMBaseFragment() {
    /**
     * Assigned in init; initLayout reads it, so init must run first, as onViewCreated does.
     */
    private lateinit var pageTitle: String
    val TAG = InquireQuestionDetailFragment::class.simpleName
    /**
     * Runs only after a successful yes request, just before the fragment pops.
     */
    private var callback: Task? = null
    /**
     * These lazy lookups resolve through view on first access, so they must not be touched before
     * setContentView has run.
     */
    private val scroll_view by lazy { view.findViewById<ObservableScrollView>(R.id.scroll_view) }
    private val layout_yes_btn by lazy { view.findViewById<View>(R.id.layout_yes_btn) }
    private val layout_no_btn by lazy { view.findViewById<View>(R.id.layout_no_btn) }
    private val layout_bottom_item by lazy { view.findViewById<View>(R.id.layout_bottom_item) }

    fun setCallback(callback: Task) {
        this.callback = callback
    }

    fun init() {
        //타이틀 바뀜
        pageTitle = if (callType == CallType.AskJenna.index()) {
            getString(R.string.question_content)
        } else {
            getString(R.string.q_and_a)
        }
    }

    fun initLayout() {
        headerView.setTitle(pageTitle)

        headerView.setScrollView(this.scroll_view)

        val layoutQuestionItemCategory: View = view.findViewById(R.id.layout_question_item_category)
        val textEmpathyCount: TextView = view.findViewById(R.id.text_question_empathy_count)
        val textQuestion: TextView = view.findViewById(R.id.text_question_item_category)
        val text_question_detail_sympathy: TextView = view.findViewById(R.id.text_question_detail_sympathy)
        // The AskJenna type hides the category and shows the like count. Other types show the
        // category name and make the bottom area visible.
        if(callType == CallType.AskJenna.index()){
            layoutQuestionItemCategory.visibility = View.GONE
            textEmpathyCount.visibility = View.VISIBLE
            textEmpathyCount.text = getString(R.string.agree_question_cunt, issueitem.likes)
            text_question_detail_sympathy.text = getString(R.string.agree_with_question)
        }else{
            layoutQuestionItemCategory.visibility = View.VISIBLE
            textQuestion.text = issueitem.cg_name
            textEmpathyCount.visibility = View.GONE
            layout_bottom_item.visibility= View.VISIBLE
            text_question_detail_sympathy.text = getString(R.string.answer_helpful)
        }
        // A successful no request pops the fragment without running the callback. A failure only
        // logs, and the fragment stays open.
        layout_no_btn.setOnClickListener {
            APICsIssueLike.Request(issueitem.issue_id, false).send(object : ApiClient.ResultCallback<APICsIssueLike.Response> {
                override fun onSuccess(status: Int, response: APICsIssueLike.Response?) {
                    response?.let {
                        if (it.isSuccessful()) {
                            Log.d(TAG, "lisk send is Success")
                            popFragment()
                        }
                    }
                }

                override fun onFailure(status: Int, response: APICsIssueLike.Response?) {
                    Log.e(TAG, "Reqeust init Issue List status: " + status)
                    Log.e(TAG, "Reqeust init Issue List response: " + response)
                }
            })
        }
        // A successful yes request runs the callback first and then pops.
        layout_yes_btn.setOnClickListener {
            APICsIssueLike.Request(issueitem.issue_id, true).send(object : ApiClient.ResultCallback<APICsIssueLike.Response> {
                override fun onSuccess(status: Int, response: APICsIssueLike.Response?) {
                    response?.let {
                        if (it.isSuccessful()) {
                            Log.d(TAG, "lisk send is Success")
                            callback?.run()
                            popFragment()
                        }
                    }
                }

                override fun onFailure(status: Int, response: APICsIssueLike.Response?) {
                    Log.e(TAG, "Reqeust init Issue List status: " + status)
                    Log.e(TAG, "Reqeust init Issue List response: " + response)
                }
            })
        }
        // Sent after the listeners are set, so the buttons work while the detail loads.
        requestQuestionDetail()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.setContentView(inflater, R.layout.fragment_urgent_issue_and_ask_jenna_detail)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        init()
        initLayout()
    }

    private fun requestQuestionDetail() {
        APICsIssueDetail.Request(issueitem.issue_id).send(object : ApiClient.ResultCallback<APICsIssueDetail.Response> {
            override fun onSuccess(status: Int, response: APICsIssueDetail.Response) {
                // Views are filled only when the response reports success and carries data;
                // otherwise the screen keeps its layout defaults.
                if(response.isSuccessful()){
                  response.data?.let {
                      val text_question_detail_date: TextView = view.findViewById(R.id.text_question_detail_date)
                      val text_question_detail_user_info: TextView = view.findViewById(R.id.text_question_detail_user_info)
                      val text_question_answer_content: TextView = view.findViewById(R.id.text_question_answer_content)
                      val text_qeustion_detail_qeustion_content: TextView = view.findViewById(R.id.text_qeustion_detail_qeustion_content)
                      text_question_detail_date.visibility = View.VISIBLE
                      // Keeps the first ten characters of the date, which must be at least that
                      // long for substring to succeed.
                      val dateString = it.date.substring(0,10)
                      text_question_detail_date.text = dateString
                      text_question_detail_user_info.visibility = View.VISIBLE
                      text_question_detail_user_info.text = "${it.aiming_days}일째 AIMing ${it.name}"
                      text_question_answer_content.text = it.answer
                      text_qeustion_detail_qeustion_content.text = it.question

                      // An already-liked issue cannot be voted on again, so both buttons and the
                      // bottom area are hidden.
                      if (it.is_liked){
                          layout_yes_btn.visibility = View.GONE
                          layout_no_btn.visibility = View.GONE
                          layout_bottom_item.visibility = View.GONE
                          // The margin reset assumes the scroll view's parent is a RelativeLayout,
                          // or this cast throws. Setting the margin to 0 lets the scroll view use
                          // the space freed by the hidden bottom area.
                          val params = scroll_view.layoutParams as RelativeLayout.LayoutParams
                          params.bottomMargin = 0
                          scroll_view.layoutParams = params
                      }
                  }
                }
            }
            override fun onFailure(status: Int, response: APICsIssueDetail.Response) {
                Log.e(TAG, "Reqeust init Issue List status: " + status)
                Log.e(TAG, "Reqeust init Issue List response: " + response)
            }
        })
    }

    override fun setContent() {
        setStatusbarResID(R.color.statusbar_white)
    }

    override fun sendScreenName() {
        (activity as AIMBaseActivity).sendScreenName(InquireQuestionDetailFragment::class.java.simpleName + "_" + callType)
    }
}
