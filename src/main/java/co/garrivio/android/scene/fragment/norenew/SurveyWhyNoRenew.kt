/*
 * Shows a single-choice list of reasons for not renewing, taken from Asset.data(), and sends the
 * chosen reason to the server. One click listener is shared by every row. It keeps at most one row
 * selected by clearing all holders before marking the tapped one. Because selection lives only in
 * each holder's button state, the confirm handler walks the holders to find it. It then sends an
 * APICsApplyNorenew request and, once that answers, moves on to SurveyWhyNoRenewAnswer or leaves
 * the screen.
 */
package co.garrivio.android.scene.fragment.norenew

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.support.AppState
import co.garrivio.android.R
import co.garrivio.android.data.Asset
import co.garrivio.android.data.SurveyWhyNoRenewInfo
import co.garrivio.android.model.api.norenewapply.APICsApplyNorenew
import co.garrivio.android.scene.base.AIMBaseFragment
import net.ellazo.ApiClient

class SurveyWhyNoRenew(val name : String) : AIMBaseFragment() {

    private lateinit var contantLayout : RecyclerView
    private lateinit var surveylist : ArrayList<SurveyWhyNoRenewInfo.surveyItem>

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        setContentView(inflater, R.layout.fragment_survey_why_no_renew)

        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        headerView.setScrollView(view.findViewById(R.id.scroll_view))

        // The adapter and both click handlers index into this same list, so adapter positions
        // match list indices.
        surveylist = Asset.data().surveyWhyNoRenew.survey_list
        contantLayout = view.findViewById(R.id.layout_survey_why_no_renew)
        view.findViewById<TextView>(R.id.txt_survey_why_no_renew_send_feedback_explain).text = getString(R.string.send_feedback_to_aim_explain, name)
        contantLayout.layoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
        contantLayout.adapter = SurveyWhyNoRenewAdapter(surveylist, recyclerViewClickListener)

        // sends only the first selected reason
        view.findViewById<Button>(R.id.btn_survey_why_no_renew_confirm).setOnClickListener {

            // Selection is read back from the view holders, since the survey items themselves
            // carry no selected flag.
            for(i in 0 until surveylist.size){
                val holder = contantLayout.findViewHolderForAdapterPosition(i) as? SurveyWhyNoRenewViewHolder
                holder?.let{
                    if(it.isSelected){
                        // Captured so the callback below can still read the item's tag after the
                        // request returns.
                        val info = it.info
                        // Only "select_input" items send the typed text as the second argument;
                        // every other type sends null.
                        val request = if(it.info.type == "select_input") {
                            val feedback = it.addReason.text
                            APICsApplyNorenew.Request(it.info.survey_message, feedback.toString())
                        }
                        else
                            APICsApplyNorenew.Request(it.info.survey_message, null)

                        // The flag is set before the request goes out, so it is already true
                        // whichever callback runs.
                        AppState.setRenewFeedbackComplete(context, true)

                        request.send(object : ApiClient.ResultCallback<APICsApplyNorenew.Response> {
                            override fun onSuccess(code: Int, response: APICsApplyNorenew.Response) {
                                // The tag lets the answer screen move matching answers to the top
                                // of its list.
                                pushFragment(SurveyWhyNoRenewAnswer(info.tag, name))
                                popFragment()
                            }

                            override fun onFailure(code: Int, response: APICsApplyNorenew.Response?) {
                                // On failure the screen is only popped, with no answer screen
                                // shown.
                                popFragment()
                            }
                        })

                        return@setOnClickListener
                    }
                }
            }
        }
    }

    override fun setContent() {
        setStatusbarResID(R.color.statusbar_anv)
    }


   /**
    * As a property initializer this exists from construction, so onViewCreated can hand it to the
    * adapter; contantLayout is only read inside onClick, after it has been assigned.
    */
   private val recyclerViewClickListener = object : View.OnClickListener{
        override fun onClick(v: View?) {
            val index = contantLayout.getChildAdapterPosition(v!!)

            val size = surveylist.size
            // Clearing every position before selecting the tapped one keeps the choice single:
            // tapping row 2 after row 0 deselects row 0 and hides its input if it had one.
            for(i in 0 until size){
                val holder =contantLayout.findViewHolderForAdapterPosition(i) as? SurveyWhyNoRenewViewHolder
                holder?.setSelected(false)
            }
            val holder =contantLayout.findViewHolderForAdapterPosition(index) as? SurveyWhyNoRenewViewHolder
            holder?.setSelected(true)
        }
    }

    /**
     * All rows share one cell layout, and onCreateViewHolder attaches the same listener to each,
     * so every created row reports its taps to the fragment.
     */
    class SurveyWhyNoRenewAdapter(var surveylist : ArrayList<SurveyWhyNoRenewInfo.surveyItem>, var recyclerViewClickListener : View.OnClickListener) : RecyclerView.Adapter<SurveyWhyNoRenewViewHolder>(){

        override fun getItemCount()= surveylist.size

        override fun onBindViewHolder(holder: SurveyWhyNoRenewViewHolder, position: Int) {
            val item = surveylist[position]
            holder.setinit(item, position)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SurveyWhyNoRenewViewHolder {

            val view = LayoutInflater.from(parent.context).inflate(R.layout.cell_why_no_renew_item_input, parent, false)
            view.setOnClickListener(recyclerViewClickListener)

            return SurveyWhyNoRenewViewHolder(view)
        }
    }

    class SurveyWhyNoRenewViewHolder constructor(itemView: View) : RecyclerView.ViewHolder(itemView){

        lateinit var info: SurveyWhyNoRenewInfo.surveyItem
            private set
        private val buttonImg: Button = itemView.findViewById(R.id.button_image)
        private val titleText: TextView = itemView.findViewById(R.id.text_survey_question)
        private val edittextlayout: LinearLayout = itemView.findViewById(R.id.layout_input)
        var addReason: EditText = itemView.findViewById<EditText>(R.id.edit_input)

        /**
         * The button's selected state is the only selection record the fragment checks.
         */
        val isSelected : Boolean get() = buttonImg.isSelected

        fun setSelected(select : Boolean){
            buttonImg.isSelected = select

            // For other item types the input layout's visibility is left as it is.
            if(info.type == "select_input")
                edittextlayout.visibility = if(select) View.VISIBLE else View.GONE
        }

        /**
         * Stores the item so setSelected and the confirm handler can read its type, message and
         * tag.
         */
        fun setinit(info : SurveyWhyNoRenewInfo.surveyItem, index : Int){
            this.info = info
            this.titleText.text = info.survey_message
        }

    }
}
