/*
 * Binds one issue row: an info line from the issue's aiming_days and name, the question text, and
 * a category label hidden for the AskJenna group. category and questionDetail can be read from
 * outside but set only through setItem. Reading either before the first setItem throws.
 */
package co.garrivio.android.scene.fragment.question.questionlist

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import co.garrivio.android.R
import co.garrivio.android.model.api.cs.APICsIssueList
import co.garrivio.android.model.api.cs.Category
import co.garrivio.android.scene.fragment.question.CallType

class QuestionListViewHolder(view : View) : RecyclerView.ViewHolder(view) {

    private val short_cut: TextView = view.findViewById<TextView>(R.id.text_question_item_content_shortcut)
    private val user_info: TextView = view.findViewById<TextView>(R.id.text_question_item_user_info)
    lateinit var category: Category
        private set
    lateinit var questionDetail: APICsIssueList.Issue
        private set
    private val categoryText: TextView
    private val categoryLayout: View

    init {
        categoryText = view.findViewById(R.id.text_question_item_category)
        categoryLayout = view.findViewById(R.id.layout_question_item_category)
    }

    fun setItem(questionDetail: APICsIssueList.Issue, category: Category) {
        this.questionDetail = questionDetail
        this.category = category

        // The text is the day count, then the fixed literal, then the name. For example,
        // aiming_days 12 gives "12", then the literal text, then questionDetail.name.
        user_info!!.text = questionDetail.aiming_days.toString() + "일째 AIMing " + questionDetail.name
        short_cut.text = this.questionDetail.question

        // The group check uses the passed category, but the label text comes from the issue's own
        // cg_name.
        if (category.group_id == CallType.AskJenna.index()) {
            // GONE also drops the label's space from the row layout.
            categoryLayout!!.visibility  = View.GONE
        } else {
            categoryLayout!!.visibility = View.VISIBLE
            categoryText!!.text = this.questionDetail.cg_name
        }
    }
}
