package co.garrivio.android.scene.fragment.tab

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.support.BiConsumer
import app.support.Consumer
import co.garrivio.android.R
import co.garrivio.android.model.data.QuestionsData
import co.garrivio.android.scene.fragment.survey.SurveyPurposePageFrontFragment

class PurposeTabPagerFragment @SuppressLint("ValidFragment") constructor (private var data: QuestionsData.AnswerData?, private var callback: BiConsumer<PurposeTabPagerFragment, QuestionsData.AnswerData>?) : Fragment() {

    /**
     * Nothing is added when data is null. Each onCreateView adds a front page into
     * child_fragment_container unless one is already there. The transaction runs after the view
     * is returned, so the container id can be resolved in it.
     */
    private fun initData() {
        if (childFragmentManager.findFragmentById(R.id.child_fragment_container) == null) data?.let {
            childFragmentManager.beginTransaction().add(R.id.child_fragment_container
                , SurveyPurposePageFrontFragment(it, object : Consumer<QuestionsData.AnswerData> {
                    override fun run(answerData: QuestionsData.AnswerData) {
                        // Passes this pager fragment along with the answer so the receiver knows
                        // which page answered.
                        callback?.run(this@PurposeTabPagerFragment, answerData)
                    }
                })).commitAllowingStateLoss()

        }


    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)

        val view = LayoutInflater.from(activity).inflate(R.layout.fragment_purpose_tab, null)

        initData()
        return view
    }
}
