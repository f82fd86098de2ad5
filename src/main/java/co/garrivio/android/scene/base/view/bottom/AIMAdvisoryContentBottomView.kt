/*
 * A bottom sheet that lists strings in a RecyclerView under a title. showView opens the sheet,
 * stores the list, installs a new adapter and sets the title. Tapping a row sends that row's text
 * to the listener and then closes the sheet. The adapter reads the outer list field directly, so
 * rows always show whatever list the latest showView call stored.
 */
package co.garrivio.android.scene.base.view.bottom

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import co.garrivio.android.R

class AIMAdvisoryContentBottomView : AIMBottomView {
    constructor(context: Context) : super(context) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        init(context)
    }

    /**
     * The list starts empty, so the item count is zero before showView. showView assigns the
     * caller's list by reference rather than copying it.
     */
    private var surveyContentList: ArrayList<String> = arrayListOf()

    fun showView(surveyTitle: String, surveyContentList: ArrayList<String>) {
        super.showView()
        findViewById<TextView>(R.id.text_survey_type).text = ""
        this.surveyContentList = surveyContentList
        // A new adapter on each call makes the RecyclerView read the just-stored list, with no
        // need for change notifications.
        val adapter = AdvisoryContentAdapter()
        findViewById<RecyclerView>(R.id.recycler_advisory_content).adapter = adapter
        findViewById<TextView>(R.id.text_survey_type).text = surveyTitle
    }

    inner class AdvisoryContentAdapter :
        RecyclerView.Adapter<AdvisoryContentAdapter.AdvisoryContentViewHolder>() {

        override fun getItemCount(): Int {
            return surveyContentList.size
        }

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): AdvisoryContentViewHolder {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.cell_advisory_content_bottom, parent, false)
            return AdvisoryContentViewHolder(view)
        }

        override fun onBindViewHolder(holder: AdvisoryContentViewHolder, position: Int) {
            // position indexes straight into the current list; its size is what getItemCount
            // reported.
            holder.bind(surveyContentList[position])
        }

        inner class AdvisoryContentViewHolder(view: View) :
            RecyclerView.ViewHolder(view) {
            val textTitle: TextView = view.findViewById(R.id.text_title)

            fun bind(content: String) {
                textTitle.text = content
                // Each bind replaces the click listener of the recycled row, so a tap always
                // refers to the content bound last.
                itemView.setOnClickListener {
                    if (it.context == null) return@setOnClickListener
                    // This sends the label's displayed text, which equals the content passed to
                    // bind. The listener hears first and the sheet hides afterwards. With no
                    // listener set, a tap only closes the sheet.
                    advisoryContentListClickListener?.advisoryContentClick(
                        textTitle.text.toString()
                    )
                    hideView()
                }

            }
        }
    }

    var advisoryContentListClickListener: AdvisoryContentListClickListener? = null

    interface AdvisoryContentListClickListener {
        fun advisoryContentClick(title: String)
    }
}
