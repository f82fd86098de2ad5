/*
 * Shows the help cover page with two entry cards and a header button that opens the inquiry list.
 * The first card starts the step-based flow with InquireStepOneFragment. The second asks
 * SupportViewModel for the inquiry list and reacts to csLiveData: a null value loads the root QnA
 * categories and opens a new registration, and any other value offers to rewrite the existing
 * inquiry. createCategoryData converts the fetched categories into the CategoryData that the
 * registration screen takes.
 */
package co.garrivio.android.scene.fragment.question

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.cardview.widget.CardView
import androidx.lifecycle.Observer

import app.support.AnalyticsTracker
import app.support.CommonDialog

import app.viewmodel.SupportViewModel

import co.garrivio.android.R
import co.garrivio.android.model.api.cs.Category
import co.garrivio.android.model.api.cs.CategoryData
import co.garrivio.android.model.api.cs.apply.APICsApplyMonthlyAim
import co.garrivio.android.model.api.cs.qna.APICsQnaCategories
import co.garrivio.android.model.api.cs.qna.QnaCategory
import co.garrivio.android.scene.base.AIMBaseFragment
import co.garrivio.android.scene.base.ActivityManager
import co.garrivio.android.scene.base.RewriteData
import co.garrivio.android.scene.base.view.AIMToast

import net.ellazo.ApiClient

class InquireCoverPageFragment : AIMBaseFragment() {
    /**
     * Created on first use and then reused, so the observer registered on csLiveData stays with
     * this one instance.
     */
    private val model: SupportViewModel by lazy { SupportViewModel() }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        setContentView(inflater, R.layout.fragment_inquire_cover_page)
        return view
    }

    override fun setContent() {
        setStatusbarResID(R.color.statusbar_white)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initLayout()
    }

    /**
     * Logs the analytics event before opening the inquiry list with pushUpFragment.
     */
    override fun onInfoClick() {
        AnalyticsTracker.logEvent("inquire_list_from_cover", null,
                                  ActivityManager.instance().currentActivity)

        pushUpFragment(MySupportFragment())
    }

    private fun initLayout() {
        with(headerView) {
            setBackButton(View.VISIBLE)
            setScrollView(this@InquireCoverPageFragment.view!!.findViewById(R.id.scroll_view))
            setInfoButtonResource(R.drawable.btn_ask_list)
            setInfoVisible(android.view.View.VISIBLE)
            setTitle(R.string.help)
        }

        view!!.findViewById<CardView>(R.id.card_view_inquire_cover_page_go_information_use).setOnClickListener {
            val fragment = InquireStepOneFragment()
            pushFragment(fragment)
        }

        view!!.findViewById<CardView>(R.id.card_view_inquire_cover_page_go_problem_solving).setOnClickListener {
            LogEvent().sendOnetoneInquire()

            // The observer is attached only on the first tap, so repeated taps do not stack
            // observers that would each react to one update. Every tap still calls requestCsList.
            if (model.csLiveData.hasObservers().not())
                model.csLiveData.observe(this, Observer {
                    when (it) {
                        // A null value starts a new inquiry. The root categories are fetched, and
                        // registration opens with index 6 from CallType.InquireStep.
                        null -> {
                            APICsQnaCategories.Request().send(APICsQnaCategories.CATEGORY_ROOT_ID, object : ApiClient.ResultCallback<APICsQnaCategories.Response> {
                                override fun onFailure(code: Int, response: APICsQnaCategories.Response?) {
                                    AIMToast.makeText(context, R.string.connectivity_toast_title, Toast.LENGTH_LONG).show()
                                }

                                override fun onSuccess(code: Int, response: APICsQnaCategories.Response?) {
                                    // let is called on a possibly null list, so the check inside
                                    // covers both a missing data block and a missing list. Either
                                    // case shows the same connectivity toast as a failed request.
                                    response?.data?.qna_category_list.let { qnaCategoryList->
                                        if(qnaCategoryList!=null) {
                                            pushFragment(InquireRegistrationFragment(CallType.InquireStep.index(), createCategoryData(qnaCategoryList)))
                                        }
                                        else AIMToast.makeText(context, R.string.connectivity_toast_title, Toast.LENGTH_LONG).show()
                                    }
                                }
                            })

                        }
                        else -> {
                            // A non-null value is offered for rewriting. Confirming copies its
                            // fields into a CsDetailData, replacing a null condition with an empty
                            // string, and reopens registration keyed by cs_id. Cancel does
                            // nothing.
                            CommonDialog(getAIMBaseActivity()).twoButtonDialog(object : CommonDialog.OkCancelListener {
                                override fun okClick() {
                                    val csDetailData = APICsApplyMonthlyAim.APICsDetail().CsDetailData()

                                    with(csDetailData) {
                                        question = it.question
                                        condition = it.condition ?: ""
                                        image = it.image
                                        category = it.category
                                        is_answered = it.is_answered
                                        date_time =it.date_time
                                    }
                                    val rewriteData = RewriteData(csDetailData, it.cs_id)

                                    // No category data is passed on this path; the inquiry's own
                                    // data goes through setRewriteData.
                                    pushFragment(InquireRegistrationFragment(CallType.InquireStep.index(), null).setRewriteData(rewriteData))
                                }

                                override fun cancelClick() {}
                            })
                                .setMessage(getString(R.string.there_is_an_inquiry_pending_response))
                                .setPositiveButtonText(getString(R.string.rewrite))
                                .show(false, "inquire_edit_confirm")
                        }
                    }
                })

            model.requestCsList()
        }
    }

    /**
     * Maps each QnaCategory to a Category in the same order, copying name, id and has_children. An
     * empty input gives an empty but non-null cg_list; for example, two root categories give a
     * cg_list of two entries.
     */
    fun createCategoryData(qnaCategoryList:List<QnaCategory>): CategoryData {
        val categoryData = CategoryData()
        categoryData.cg_list = arrayListOf()

        for (qnaCategory in qnaCategoryList) {
            categoryData.cg_list!!.add(Category().apply {
                cg_name = qnaCategory.category_name
                cg_id = qnaCategory.id
                has_children = qnaCategory.has_children
            })
        }

        return categoryData
    }
}
