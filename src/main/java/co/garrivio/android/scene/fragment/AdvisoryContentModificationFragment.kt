/*
 * Lets the user review and change a list of survey answers and save them to the server after a PIN
 * check. initLayout snapshots each item's survey_content, attaches the adapter and routes the next
 * button through a confirmation dialog. Tapping a row opens the bottom view, and the chosen answer
 * is written straight into the shared SurveyData object. modifyConfirm compares the snapshot with
 * the current values and asks for the PIN only if something changed. sendRequest then saves the
 * six answers and, on success, runs the callback and closes the fragment.
 */
package co.garrivio.android.scene.fragment

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.recyclerview.widget.RecyclerView
import app.support.AppState
import app.support.CommonDialog
import app.support.DisplayHelper
import app.support.Task
import co.garrivio.android.R
import co.garrivio.android.model.api.setting.APISettingInfo
import co.garrivio.android.model.api.setting.APISettingSave
import co.garrivio.android.scene.base.AIMBaseActivity
import co.garrivio.android.scene.base.AIMBaseFragment
import co.garrivio.android.scene.base.AIMBizLogic
import co.garrivio.android.scene.base.OneClickListener
import co.garrivio.android.scene.base.view.AIMToast
import co.garrivio.android.scene.base.view.bottom.AIMAdvisoryContentBottomView
import co.garrivio.android.scene.base.view.observable.ObservableRecyclerView
import net.ellazo.ApiClient

@SuppressLint("ValidFragment")
class AdvisoryContentModificationFragment(private val advisoryContentList: ArrayList<APISettingInfo.SurveyData>, private val callback: Task) : AIMBaseFragment() {

    private lateinit var layoutAdvisoryContentBottomView: AIMAdvisoryContentBottomView
    private lateinit var recyclerAdvisoryContent: ObservableRecyclerView
    private lateinit var buttonNext: Button
    /**
     * Holds the starting answers, since rows edit the passed-in SurveyData objects in place and
     * keep no other copy of the old values.
     */
    private val originalAdvisoryContentList = ArrayList<String>()

    private fun initLayout() {
        // Must run before any row can be edited, or the snapshot would already contain the user's
        // changes.
        advisoryContentList.forEach { advisoryData ->
            originalAdvisoryContentList.add(advisoryData.survey_content)
        }
        layoutAdvisoryContentBottomView = requireView().findViewById<View>(R.id.layout_advisory_content_bottom_view) as AIMAdvisoryContentBottomView
        recyclerAdvisoryContent = requireView().findViewById(R.id.recycler_advisory_content)
        buttonNext = requireView().findViewById(R.id.button_next)
        headerView.setRecyclerView(recyclerAdvisoryContent)
        // Raises the header in its parent's drawing order so the scrolling list is not drawn over
        // it.
        headerView.bringToFront()

        var advisoryContentAdapter = AdvisoryContentAdapter()
        recyclerAdvisoryContent.adapter = advisoryContentAdapter

        buttonNext.setOnClickListener(object : OneClickListener() {
            override fun onOneClick(v: View?) {
                // OK leads on to modifyConfirm; cancel leaves everything as it is, including edits
                // already made.
                CommonDialog(aimBaseActivity).titleTwoButton(object : CommonDialog.OkCancelListener{
                    override fun okClick() {
                        modifyConfirm()
                    }

                    override fun cancelClick() {
                    }
                }).setMessage(getString(R.string.change_user_base_information), getString(R.string.change_user_base_information_popup_content)).show(false, "change_portfolio")
            }
        })
    }

    internal fun modifyConfirm() {
        var isChange = false
        // Stops at the first differing index. For example, a snapshot of ["A","B"] against current
        // values ["A","C"] sets isChange at index 1. The snapshot was built from this same list,
        // so both have the same length.
        for (index in 0 until originalAdvisoryContentList.size) {
            if (originalAdvisoryContentList.get(index) != advisoryContentList.get(index).survey_content) {
                isChange = true
                break
            }
        }
        if (isChange) {
            // When the PIN check passes, the callback closes the PIN screen it was given and only
            // then sends the save request.
            AIMBizLogic.processCheckCurrentPin(getActivity() as AIMBaseActivity, AppState.AuthAction.change_advisory_foundation_information, getString(R.string.enter_password), getString(R.string.content_confirm_advisory), { baseFragment: AIMBaseFragment?, s: String? ->
                baseFragment?.popFragment()
                sendRequest()
            }, true)
        } else {
            // With nothing changed, no request is sent and the screen stays open.
            AIMToast.makeTextMoreDark(context, getString(R.string.no_changes_were_made), Toast.LENGTH_LONG, 56).show()
        }
    }

    private fun sendRequest() {
        // The request takes exactly six answers by position, 0 to 5, so the list must hold at
        // least six items in that order, or indexing throws.
        APISettingSave.Request(advisoryContentList[0].survey_content, advisoryContentList[1].survey_content, advisoryContentList[2].survey_content, advisoryContentList[3].survey_content, advisoryContentList[4].survey_content, advisoryContentList[5].survey_content).send(object : ApiClient.ResultCallback<APISettingSave.Response> {
            override fun onSuccess(code: Int, response: APISettingSave.Response) {
                AIMToast.makeTextMoreDark(context, getString(R.string.change_user_base_information_confirm), Toast.LENGTH_LONG, 56).show()
                // The callback runs before this fragment is popped, so the caller can refresh
                // while the fragment is still attached.
                callback.run()
                popFragment()
            }

            // On failure only the server's message is shown; the edited values stay in the list,
            // so the user can try again.
            override fun onFailure(code: Int, response: APISettingSave.Response) {
                AIMToast.makeTextMoreDark(context, response.errorMessage, Toast.LENGTH_LONG, 56).show()
            }
        })
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        setContentView(inflater, R.layout.fragment_advisory_content_modification)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // initLayout calls requireView, so it can only run once the view exists.
        initLayout()
    }

    override fun setContent() {
        setStatusbarResID(R.color.statusbar_bg)
    }

    /**
     * Reads advisoryContentList directly, so an in-place edit shows up once that row is rebound
     * with notifyItemChanged.
     */
    inner class AdvisoryContentAdapter : RecyclerView.Adapter<AdvisoryContentAdapter.AdvisoryContentViewHolder>() {
        override fun onBindViewHolder(viewHolder: AdvisoryContentViewHolder, position: Int) {
            val data = advisoryContentList[position]
            viewHolder.bind(data)
        }

        override fun getItemCount(): Int {
            return advisoryContentList.size
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AdvisoryContentViewHolder {
            val v = LayoutInflater.from(parent.context).inflate(R.layout.cell_advisory_content, parent, false)
            return AdvisoryContentViewHolder(v)
        }


        inner class AdvisoryContentViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            val textTitle = itemView.findViewById<TextView>(R.id.text_title)
            val textContent = itemView.findViewById<TextView>(R.id.text_content)
            val layoutCell = itemView.findViewById<LinearLayout>(R.id.layout_cell)
            val layoutContent = itemView.findViewById<LinearLayout>(R.id.layout_content)

            fun bind(content: APISettingInfo.SurveyData) {
                textTitle.text = content.survey_title
                textContent.text = content.survey_content
                var layoutParams = layoutCell.getLayoutParams() as LinearLayout.LayoutParams
                // Visibility and margins are set on every bind because holders are recycled. In
                // multi-portfolio or saving mode, row 0 is hidden and row 1 gets the 103dp top
                // margin. Otherwise row 0 gets that margin. In both modes the last row gets a 32dp
                // bottom margin. With six items in saving mode: 0 hidden, 1 top 103dp, 5 bottom
                // 32dp, 2 to 4 none.
                if(AppState.isMultiPortfolio || AppState.portfolioType == AppState.PortfolioType.saving) {
                    layoutCell.visibility = View.VISIBLE
                    if(adapterPosition == 0) {
                        layoutCell.visibility = View.GONE
                    } else if (adapterPosition == 1) {
                        layoutParams.setMargins(0, DisplayHelper.instance().dp2px(103f).toInt(), 0, 0)
                    } else if (adapterPosition == advisoryContentList.size - 1) {
                        layoutParams.setMargins(0, 0, 0, DisplayHelper.instance().dp2px(32f).toInt())
                    } else {
                        layoutParams.setMargins(0, 0, 0, 0)
                    }
                } else {
                    layoutCell.visibility = View.VISIBLE
                    if(adapterPosition == 0) {
                        layoutParams.setMargins(0, DisplayHelper.instance().dp2px(103f).toInt(), 0, 0)
                    } else if (adapterPosition == advisoryContentList.size - 1) {
                        layoutParams.setMargins(0, 0, 0, DisplayHelper.instance().dp2px(32f).toInt())
                    } else {
                        layoutParams.setMargins(0, 0, 0, 0)
                    }
                }

                // The holder is captured so the later selection uses the row's position at that
                // moment, not the position it had when it was bound.
                var holder = this
                layoutContent.setOnClickListener {
                    if (itemView.context != null) {
                        layoutAdvisoryContentBottomView.showView(content.survey_title, content.survey_content_list)
                        // Each tap replaces the listener, so a choice always goes to the most
                        // recently tapped row.
                        layoutAdvisoryContentBottomView.advisoryContentListClickListener = object : AIMAdvisoryContentBottomView.AdvisoryContentListClickListener {
                            override fun advisoryContentClick(selectedContent: String) {
                                // Mutates the shared SurveyData; this is the difference
                                // modifyConfirm detects against the snapshot.
                                content.survey_content = selectedContent
                                notifyItemChanged(holder.adapterPosition)
                            }
                        }
                    }
                }
            }
        }
    }
}
