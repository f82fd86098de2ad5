/*
 * Shows a static benefit screen for child asset management: a tappable video thumbnail, two images
 * loaded with Glide, and an optional next button. Two constructor flags decide whether that button
 * appears and what a tap on it does. A tap either opens a not-supported dialog that leads to a
 * fixed question detail screen, or routes by AppState to a deposit or child portfolio setup
 * screen. onCreateView inflates the layout, and setContent then runs initLayout, which reads view
 * and headerView and so depends on that layout.
 */
package co.garrivio.android.scene.fragment.child

import android.annotation.SuppressLint
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView

import app.support.AppState
import app.support.CommonDialog
import app.support.CommonDialog.OkCancelListener

import co.garrivio.android.R
import co.garrivio.android.model.api.cs.APICsIssueList
import co.garrivio.android.scene.base.AIMBaseFragment
import co.garrivio.android.scene.base.view.observable.ObservableScrollView
import co.garrivio.android.scene.fragment.StartChildAssetMgtFragment
import co.garrivio.android.scene.fragment.contract.AddDepositFragment
import co.garrivio.android.scene.fragment.question.InquireQuestionDetailFragment

import com.bumptech.glide.Glide

class BenefitChildAssetMgtFragment : AIMBaseFragment {


    /**
     * Defaults to true and is set by the one- and two-argument constructors; when false,
     * initLayout hides the next button and attaches no listener to it.
     */
    private var isSupportNextButton = true

    /**
     * Checked only when the next button is tapped; false sends the tap to the not-supported dialog
     * instead of the portfolio navigation.
     */
    private var isSupportUser = true

    /**
     * Leaves both flags at their default of true, so the button shows and taps go to portfolio
     * navigation.
     */
    @SuppressLint("ValidFragment")
    constructor() {
    }

    @SuppressLint("ValidFragment")
    constructor(isSupportNextButton: Boolean) {
        this.isSupportNextButton = isSupportNextButton
    }

    @SuppressLint("ValidFragment")
    constructor(isSupportNextButton: Boolean, isSupportUser: Boolean) : this(isSupportNextButton) {
        this.isSupportUser = isSupportUser
    }


    @SuppressLint("SetJavaScriptEnabled")
    private fun initLayout() {
        // Passes the layout's scroll view to the header so the two are linked.
        headerView.setScrollView(view.findViewById<ObservableScrollView>(R.id.scroll_view))
        headerView.setTitle(R.string.child_content_main_title_one)

        view.findViewById<View>(R.id.fragment_benefit_child_asset_mgt_youtube_play_layout)
            .setOnClickListener {
                // Uses an ACTION_VIEW intent, so whichever installed app handles the URL opens the
                // video.
                startActivity(Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse(YOUTUBE_URL)))
            }
        val youtubeThumbnailImage =
            view.findViewById<ImageView>(R.id.fragment_benefit_child_asset_mgt_youtube_thumbnail_image)
        // Glide.with(this) ties each image request to this fragment's lifecycle.
        Glide.with(this).load(R.drawable.child_content_thumbnail).into(youtubeThumbnailImage)

        val imgOne =
            view.findViewById<ImageView>(R.id.fragment_benefit_child_asset_mgt_img_one)
        Glide.with(this).load(R.drawable.child_content_image_01).into(imgOne)
        val imgTwo =
            view.findViewById<ImageView>(R.id.fragment_benefit_child_asset_mgt_img_two)
        Glide.with(this).load(R.drawable.child_content_image_02).into(imgTwo)

        val button = view.findViewById<Button>(R.id.button_next)
        // Visibility and the listener hang on the same flag, so a hidden button never gets a click
        // handler.
        button.visibility = if (isSupportNextButton) View.VISIBLE else View.GONE
        if (isSupportNextButton) {
            button.setOnClickListener {
                if (isSupportUser.not()) {
                    CommonDialog(aimBaseActivity)
                        .notSupportChildPortfolioDialog(object : OkCancelListener {
                            override fun okClick() {
                                // Builds the question record locally from constant values rather
                                // than loading it, and hands it to the detail screen when the user
                                // confirms.
                                val issue = APICsIssueList.Issue()
                                issue.aiming_days = 1107
                                issue.cg_name = ""
                                issue.cg_id = 130
                                issue.likes = 160
                                issue.issue_id = 22
                                issue.name = "홍길동"
                                issue.question = "미성년 자녀도 AIM을 하고 싶은데 방법 알려주세요."

                                pushFragment(InquireQuestionDetailFragment(0, issue, false))
                            }

                            override fun cancelClick() {
                            }
                        })
                        .show(false, "not_support_investing_for_your_child")
                    // Returns from the click lambda only, so the portfolio branch below is skipped
                    // for users who aren't supported.
                    return@setOnClickListener
                }

                // With an existing child portfolio the tap goes to deposits of the child type;
                // otherwise the setup fragment is opened through pushUpFragment.
                if (AppState.hasChildPortfolio()) {
                    pushFragment(AddDepositFragment(AppState.PortfolioType.child))
                } else {
                    pushUpFragment(StartChildAssetMgtFragment())
                }
            }
        }
    }


    /**************************************************************************************************

     * 생명 주기

     **************************************************************************************************/
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.setContentView(inflater, R.layout.fragment_benefit_child_asset_mgt)
        return view
    }


    override fun setContent() {
        // Lays out the views first, then sets a white status bar.
        initLayout()
        setStatusbarResID(R.color.statusbar_white)
    }

    companion object {
        const val YOUTUBE_URL = "https://www.youtube.com/watch?v=zGhUCh5R1gM"
    }
}
