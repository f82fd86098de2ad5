/*
 * Shows the aspiration answers from the question asset as a rolling pager of purpose pages, with
 * one indicator bar per page. A choice goes either to a free-text title screen or to a detail
 * screen. onViewCreated calls init, which reads the answer list, sizes the indicator strip, picks
 * a starting answer and moves it to the front. It then hands one PurposeTabPagerFragment per
 * answer to the AutoRollingView. The shared SurveyRegisterInfo receives the chosen title and
 * aspiration code, and the constructor callback is passed on to whichever screen is pushed next.
 */
package co.garrivio.android.scene.fragment.survey

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.viewpager.widget.ViewPager
import app.support.AnalyticsTracker
import app.support.AppState
import app.support.BiConsumer
import app.support.CommonDialog
import app.support.Consumer
import app.support.DisplayHelper
import app.support.Task
import co.garrivio.android.R
import co.garrivio.android.data.Asset
import co.garrivio.android.model.data.QuestionsData
import co.garrivio.android.model.data.SurveyRegisterInfo
import co.garrivio.android.scene.base.AIMBaseActivity
import co.garrivio.android.scene.base.AIMBaseFragment
import co.garrivio.android.scene.base.ViewPagerAdapter
import co.garrivio.android.scene.base.view.AutoRollingView
import co.garrivio.android.scene.fragment.tab.PurposeTabPagerFragment
import java.util.Collections

class SurveyPurposePagerFragment @SuppressLint("ValidFragment") constructor(val surveyRegisterInfo: SurveyRegisterInfo, val callback: Task? = null) : AIMBaseFragment(), ViewPager.OnPageChangeListener {

    /**
     * Index the pager opens on; the swap in init resets it to 0 after the chosen answer is moved
     * to the front.
     */
    private var firstCurrentPage: Int = 0
    private lateinit var layoutPointer: LinearLayout

    override fun onPageScrollStateChanged(state: Int) {

    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

    }

    override fun onPageSelected(position: Int) {

    }

    private fun init() {
        // Returns before touching any view when the fragment has no activity or context, since the
        // asset lookup and the adapter need both.
        if (this.activity == null || this.context == null) return

        this.layoutPointer = view.findViewById(R.id.layout_pager_pointer)

        val buttonSkip = view.findViewById<View>(R.id.button_write_my_aim)
        buttonSkip.setOnClickListener { showOnlyMyAim() }

        // Copied into a mutable list because the starting answer is swapped into position 0 below.
        val purposes = Asset.data().getQuestions(this.context).aspiration.answer_list.toMutableList()

        this.setPagerPointer(purposes.size)


        val viewParent = view.findViewById<ViewPager>(R.id.pager_purpose).apply {
            // Keeps every purpose page alive, so no page fragment is destroyed while the pager
            // rolls.
            this.offscreenPageLimit = purposes.size
        }

        val adapter = ViewPagerAdapter(this.requireActivity().supportFragmentManager)
        // Saving portfolios past the first trade get a random start; for example, with 5 answers
        // Math.random() * 5 - 1 lies in [-1, 4), and truncating toward zero gives 0 to 3.
        this.firstCurrentPage = if (AppState.portfolioType == AppState.PortfolioType.saving &&
                AppState.onboardingStatus.index >= AppState.OnboardingStatus.first_trade_complete.index) {

            (Math.random() * purposes.size - 1).toInt()

        } else {

            // Otherwise the start comes from the survey's selection sum; with 5 answers, sum 3
            // gives 3 * 4 % 5 = 2, sum 1 gives 4 (the last index, lowered to 3 below), and sum 5
            // gives 0 (raised to 1 below).
            var indexPurpose = surveyRegisterInfo.calcSelectSum() * (purposes.size - 1) % purposes.size
            if ((indexPurpose + 1) % purposes.size == 0) { // 첫번째 랜덤으로 나오지 않도록 조절한다.

                indexPurpose--

            }
            if ((indexPurpose + 1) % purposes.size == 1) { // 나의 목표설정 다음에 랜덤으로 나오지 않도록 조절한다.

                indexPurpose++
            }
            indexPurpose
        }

        // firstCurrentPage가 0이 아니면 0 번째로 보여지게 조절한다.
        if (firstCurrentPage % purposes.size > 0) {

            // Moves the chosen answer to the front and the former first answer into its slot, so
            // the pager can open on page 0.
            Collections.swap(purposes, 0, firstCurrentPage % purposes.size)
            this.firstCurrentPage = 0
        }


        purposes.forEach {

            // Each page reports its picked answer through this callback; a null answer is ignored.
            adapter.addFragment(PurposeTabPagerFragment(it, BiConsumer { _, data ->

                if (data == null) return@BiConsumer

                // Code "0" leads to the same title screen as the skip button; any other code is
                // treated as a recommended goal.
                when (data.code) {
                    "0" -> {   // 나의 목표 직접 설정
                        showOnlyMyAim()
                    }
                    else -> {// 추천된 목표 세팅

                        AnalyticsTracker.logEvent(
                                String.format("portfolio_survey_%s", "title"), null, this.context)

                        // Newlines in multi-line titles become spaces, and both title and
                        // aspiration code are stored on the shared info before processSurvey
                        // pushes the detail screen.
                        surveyRegisterInfo.setValue("title", data.title.replace("\n", " "))
                        surveyRegisterInfo.setValue("aspiration", data.code)

                        this.processSurvey(data)
                    }
                }

            }), "")
        }


        view.findViewById<AutoRollingView>(R.id.view_auto_rolling).also {

            // Chains the pager, pointer layout, indicator drawable, this fragment as page listener
            // and the adapter into the rolling view.
            it.setViewPager(viewParent, false).setPointView(layoutPointer.id, R.drawable.rect_radius_3_indicator, 0)
                    .setActivity(activity as AIMBaseActivity?)
                    .setPageChageListener(this).setAdapter(adapter)

            // Posted to the view's message queue, so the page is set after this setup finishes
            // rather than during it.
            it.post { it.setCurrentPage(firstCurrentPage, false) }
        }

    }


    /**
     * Gives each indicator an equal share of the screen width minus the pointer layout's side
     * margins; for example, a 1080 px screen with 20 px margins on each side and 4 answers gives
     * 260 px per bar.
     */
    private fun setPagerPointer(size: Int) {

        val layoutParams = this.layoutPointer.layoutParams as FrameLayout.LayoutParams
        val insertMargin = layoutParams.run { leftMargin + rightMargin }
        val unitWidth = (DisplayHelper.instance().widthPixels - insertMargin) / size

        for (i in 0 until size) {
            val v = View(context).apply {

                this.layoutParams = LinearLayout.LayoutParams(unitWidth, ViewGroup.LayoutParams.MATCH_PARENT)

                this.setBackgroundResource(R.drawable.rect_radius_3_indicator)
            }
            this.layoutPointer.addView(v)
        } // for end
    }


    /**
     * When the title screen finishes, aspiration is set to an empty string, replacing the null
     * that screen stores, and only then does the constructor callback run.
     */
    private fun showOnlyMyAim() = pushUpFragment(SurveyTitleFragment(surveyRegisterInfo, Consumer { info ->
        info?.setValue("aspiration", "")
        callback?.run()
    }))


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.setContentView(inflater, R.layout.fragment_purpose_pager)
        return view
    }

    override fun onInfoClick() {
        super.onInfoClick()

        CommonDialog(aimBaseActivity)
                .infoWrapDialog()
                .setInfoMessage(
                        getString(R.string.info_title_purpose_survey),
                        getString(R.string.info_content_purpose_survey)
                )
                .show(true, "onInfoClick")
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        this.init()
    }


    /**
     * Pushes the detail screen for the chosen answer and hands on the same callback.
     */
    fun processSurvey(answerData: QuestionsData.AnswerData) {
        pushUpFragment(SurveyPurposeDetailFragment(answerData, callback))
    }


    override fun setContent() {
        setStatusbarResID(R.color.statusbar_anv)
    }
}
