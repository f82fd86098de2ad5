/*
 * Shows one Q&A post: the question text comes from the post given to the constructor, while the
 * answer is fetched from the server once the view exists. onCreateView inflates the layout through
 * the base class, then onViewCreated fills the header, question and yes/no buttons before starting
 * the fetch, since all of them read the inflated view. The yes and no buttons send a like or
 * dislike for the same post id and close the screen when the server reports success.
 */
package co.garrivio.android.scene.fragment.question

import net.ellazo.ApiClient

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast

import co.garrivio.android.R
import co.garrivio.android.model.api.cs.APICsQnaPostLike
import co.garrivio.android.model.api.cs.qna.APICsQnaPost
import co.garrivio.android.model.api.cs.qna.QnaPost
import co.garrivio.android.scene.base.AIMBaseFragment
import co.garrivio.android.scene.base.view.AIMToast
import co.garrivio.android.scene.base.view.observable.ObservableScrollView

/**
 * Only the id and question of preSelectedQnaPost are read here; the answer shown always comes from
 * the server response.
 */
class InquireStepAnswerFragment(private val preSelectedQnaPost: QnaPost) : AIMBaseFragment()  {
    private val TAG = InquireStepAnswerFragment::class.simpleName

    private fun initLayout() {
        headerView.setBackButton(0)
        headerView.setScrollView(view.findViewById<ObservableScrollView>(R.id.scroll_view))
        headerView.setTitle(R.string.q_and_a)
        view.findViewById<TextView>(R.id.text_inquire_answer_question_content).text = preSelectedQnaPost.question
        // Both buttons send for the same post id and differ only in the boolean, true for yes and
        // false for no.
        view.findViewById<View>(R.id.bottom_item_yes_btn_bg).setOnClickListener { requestQnaPostLike(preSelectedQnaPost.id, true) }
        view.findViewById<View>(R.id.bottom_item_no_btn_bg).setOnClickListener { requestQnaPostLike(preSelectedQnaPost.id, false) }
    }

    private fun requestData() {
        requestPost(preSelectedQnaPost.id)
    }

    private fun requestPost(id: Int) {
        APICsQnaPost.Request(id).send(object : ApiClient.ResultCallback<APICsQnaPost.Response> {
            override fun onSuccess(code: Int, response: APICsQnaPost.Response?) {
                // A null response or null data falls to the run branch and shows the toast; data
                // with a null qna_post instead sets the answer text to null, which leaves it
                // blank.
                response?.data?.let {
                    view.findViewById<TextView>(R.id.text_inquire_answer_answer_content).text = it.qna_post?.answer
                } ?: run {
                    // No data in the response: show the connectivity toast
                    context?.let { AIMToast.makeText(it, R.string.connectivity_toast_title, Toast.LENGTH_LONG).show() }
                }
            }

            override fun onFailure(code: Int, response: APICsQnaPost.Response?) {
                // context is null when the fragment is no longer attached, and then the toast is
                // skipped.
                context?.let { AIMToast.makeText(it, R.string.connectivity_toast_title, Toast.LENGTH_LONG).show() }
            }
        })
    }

    private fun requestQnaPostLike(id: Int,  isLike: Boolean) {
        APICsQnaPostLike.Request(id).send(isLike, object : ApiClient.ResultCallback<APICsQnaPostLike.Response> {
            override fun onSuccess(code: Int, response: APICsQnaPostLike.Response?) {
                response?.let {
                    // A missing or unsuccessful response keeps the screen open, and so does a
                    // failed request, since onFailure is empty.
                    if (it.isSuccessful) {
                        popFragment()
                    }
                }
            }

            override fun onFailure(code: Int, response: APICsQnaPostLike.Response?) {

            }
        })
    }

    override fun setContent() {
        setStatusbarResID(R.color.statusbar_white)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.setContentView(inflater, R.layout.fragment_inquire_step_answer)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Runs after super so the layout is in place; the answer request starts only after the
        // question and buttons are set.
        initLayout()
        requestData()
    }
}
