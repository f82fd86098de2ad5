/*
 * Lists the stored answers to non-renewal reasons, taken from Asset.data(), and offers to start
 * renewing from there. When a positive tag is passed, answers with that tag are moved to the front
 * before the list goes to a plain adapter. That adapter binds each answer's title and message into
 * a row. The confirm button calls startRenewContract(false) on the hosting activity.
 */
package co.garrivio.android.scene.fragment.norenew

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import co.garrivio.android.R
import co.garrivio.android.data.Asset
import co.garrivio.android.data.SurveyWhyNoRenewInfo
import co.garrivio.android.scene.activity.PortfolioMainActivity
import co.garrivio.android.scene.base.AIMBaseFragment

/**
 * startTag defaults to 0, which keeps the stored answer order.
 */
class SurveyWhyNoRenewAnswer(private var startTag : Int = 0, var name : String) : AIMBaseFragment() {

  private lateinit var contantLayout : RecyclerView

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        setContentView(inflater, R.layout.fragment_survey_why_no_renew_answer)

        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        headerView.setScrollView(view.findViewById(R.id.scroll_view))

        val answerlist = Asset.data().surveyWhyNoRenew.survey_answers
        // Working on a copy leaves the stored survey_answers list unchanged by the reordering
        // below.
        val realAnswerList = answerlist.toMutableList()

        // Rebuilds the copy in source order, inserting each answer whose tag equals startTag at
        // index 0: tags [1,2,3] with startTag 2 give [2,1,3], and [2,1,2] give the second 2, the
        // first 2, then 1. If no tag matches, the order stays the same.
        if(startTag > 0){
            realAnswerList.clear()
            for(item in answerlist){
                if(startTag == item.tag)
                    realAnswerList.add(0, item)
                else
                    realAnswerList.add(item)
            }
        }

        contantLayout = view.findViewById(R.id.layout_survey_why_no_renew_answer)
        contantLayout.layoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
        contantLayout.adapter = SurveyWhyNoRenewAnswerAdapter(realAnswerList as ArrayList<SurveyWhyNoRenewInfo.surveyAnswerItem>)

        // The host activity must be a PortfolioMainActivity for this cast to succeed.
        view.findViewById<Button>(R.id.btn_survey_why_no_renew_confirm).setOnClickListener {
            (activity as PortfolioMainActivity).startRenewContract(false)
        }

    }

    override fun setContent() {
        setStatusbarResID(R.color.statusbar_anv)
    }

    /**
     * Rows have no click handling; they only display text.
     */
    class SurveyWhyNoRenewAnswerAdapter(var surveyanswers : ArrayList<SurveyWhyNoRenewInfo.surveyAnswerItem>) : RecyclerView.Adapter<SurveyWhyNoRenewAnswerViewHolder>(){

        override fun getItemCount()= surveyanswers.size

        override fun onBindViewHolder(holder: SurveyWhyNoRenewAnswerViewHolder, position: Int) {
            val item = surveyanswers[position]
            holder.setinit(item, position)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SurveyWhyNoRenewAnswerViewHolder {

            val view = LayoutInflater.from(parent.context).inflate(R.layout.cell_why_no_renew_answer_item, parent, false)

            return SurveyWhyNoRenewAnswerViewHolder(view)
        }
    }

    class SurveyWhyNoRenewAnswerViewHolder constructor(itemView: View) : RecyclerView.ViewHolder(itemView){

        private lateinit var info: SurveyWhyNoRenewInfo.surveyAnswerItem
        private val titleText: TextView = itemView.findViewById(R.id.text_survey_answer_title)
        private val contentText: TextView = itemView.findViewById(R.id.text_survey_answer_content)//내용
        private val img: ImageView = itemView.findViewById(R.id.img_survey_answer_image)//이미지

        /**
         * Fills only the two text views; the image view is not touched here.
         */
        fun setinit(info : SurveyWhyNoRenewInfo.surveyAnswerItem, index : Int){
            this.info = info
            this.titleText.text = info.title
            this.contentText.text = info.answer_message
        }

    }
}
