/*
 * Shows a list of issues in a RecyclerView and binds every row with the same category. The row
 * holder uses that category to decide whether to show its category label.
 */
package co.garrivio.android.scene.fragment.question.questionlist

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import co.garrivio.android.R
import co.garrivio.android.model.api.cs.APICsIssueList
import co.garrivio.android.model.api.cs.Category
import java.util.ArrayList

class QuestionListAdatper(val list: ArrayList<APICsIssueList.Issue>,
    val listener: View.OnClickListener,
    val category: Category
    )
    : RecyclerView.Adapter<QuestionListViewHolder>() {

    override fun getItemCount(): Int {
        return list.size
    }

    override fun onBindViewHolder(holder: QuestionListViewHolder, position: Int) {
        // The shared category goes to every row. Only the issue differs per position.
        holder.setItem(list[position], category)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): QuestionListViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.cell_question_item_template, parent, false)
        // The listener is attached once per created view and stays through later rebinds of that
        // view.
        view.setOnClickListener(listener)
        return QuestionListViewHolder(view)
    }

}
