/*
 * Builds one ViewPager page per issue in list, tinting each page with the single shared category's
 * colors and showing the question text and like count. instantiateItem inflates the page, adds it
 * to the container and returns the view itself as the page key, which is why isViewFromObject
 * compares by identity and destroyItem casts the key back to a View. A tap on a page passes that
 * page's issue and the category to callback.isClick.
 */
package co.garrivio.android.scene.fragment.question.bestquestionpager

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.viewpager.widget.PagerAdapter
import co.garrivio.android.R
import co.garrivio.android.model.api.cs.APICsIssueList
import co.garrivio.android.model.api.cs.Category
import co.garrivio.android.scene.fragment.question.CallType
import co.garrivio.android.scene.fragment.question.InquireDetailFragment

class BestQuestionPagerAdapter(val context: Context,
    val list: ArrayList<APICsIssueList.Issue>,
    val category: Category,
    val callback: InquireDetailFragment.bestQuestionCallback)
    : PagerAdapter() {

    override fun isViewFromObject(view: View, obj: Any): Boolean {
        // The key object is the page view that instantiateItem returned, so identity is enough to
        // match a view to its page.
        return view == obj
    }

    override fun getCount(): Int {
        return list.size
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        // The page view itself is the key, so it can be removed from the container directly.
        container.removeView(obj as View)
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {

        var inflater = LayoutInflater.from(context!!)
        // attachToRoot is false so inflate returns the page layout rather than the container, and
        // the page is added to the container only once, further down.
        val view = inflater.inflate(R.layout.cell_best_question_item_template, container, false)

        val letter = view.findViewById<TextView>(R.id.text_question_letter)
        val shortcut: TextView = view.findViewById(R.id.text_question_short_cut)
        val layoutQuestion = view.findViewById<View>(R.id.layout_best_question)
        val layoutCategory = view.findViewById<View>(R.id.layout_best_question_category)
        val text_helpfull_and_like = view.findViewById<TextView>(R.id.text_helpfull_and_like)
        val categroy_text = view.findViewById<TextView>(R.id.text_best_question_category)
        val recommand_count = view.findViewById<TextView>(R.id.text_best_recommand_count)

        // Color.parseColor throws IllegalArgumentException on a malformed string, so cg_text_color
        // and cg_color must be valid color strings.
        letter!!.setTextColor(Color.parseColor(category!!.cg_text_color))
        shortcut.setTextColor(Color.parseColor(category!!.cg_text_color))
        layoutQuestion.setBackgroundColor(Color.parseColor(category!!.cg_color))

        // AskJenna pages hide the category row and relabel the counter text with the like_count
        // string. Other groups show the category name in the category's text color.
        if (category.group_id.equals(CallType.AskJenna.index())) {
            layoutCategory.visibility = View.GONE
            text_helpfull_and_like.text = this.context.getString(R.string.like_count)
        } else {
            layoutCategory.visibility = View.VISIBLE
            categroy_text.text = category!!.cg_name
            categroy_text.setTextColor(Color.parseColor(category!!.cg_text_color))
        }

        // position is captured when the page is created, so the click always reports the issue at
        // that index of list.
        view.setOnClickListener { callback.isClick(list[position], category!!) }

        /* check the category successfully dispatched or not */
        if (categroy_text.text.isEmpty()) {
            // In the AskJenna branch the label is never set. In the other branch, an empty cg_name
            // also hides the row.
            layoutCategory.visibility = View.GONE
        }

        shortcut.text = list[position].question
        // likes is shown as a plain number through the string template.
        recommand_count.text = "${list[position].likes}"

        // The page must be in the container before it is returned, because PagerAdapter expects
        // instantiateItem to add its own view.
        container.addView(view)

        return view
    }
}
