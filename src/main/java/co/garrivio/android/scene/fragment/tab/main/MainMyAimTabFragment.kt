/*
 * Builds a vertical feed of content cells from the my_aim entries of the main API data and routes
 * taps on them. Each updateData overload feeds setContentsLayout. That method clears and refills
 * the container, picking a cell layout per entry with getContentsView and filling it with
 * setMyAIMView. The click listener reads each cell's index tag back into the same list and passes
 * its article to moveNextStep. The root view is stored in onCreateView, and until then
 * setContentsLayout does nothing.
 */
package co.garrivio.android.scene.fragment.tab.main

import android.annotation.SuppressLint
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import co.garrivio.android.R
import co.garrivio.android.model.api.main.APIMainInfo
import co.garrivio.android.model.api.main.APIMainInfoChild
import co.garrivio.android.scene.base.AIMBaseActivity
import co.garrivio.android.scene.base.view.NewsfeedView
import co.garrivio.android.scene.base.view.RoundedImageView
import co.garrivio.android.scene.fragment.ContentsDetailFragment
import com.bumptech.glide.Glide
import contents.ContentsArticle
import app.support.AnalyticsTracker
import app.support.AppState
import app.support.DisplayHelper

class MainMyAimTabFragment @SuppressLint("ValidFragment")
constructor() : MainTabBaseFragment() {

    /**
     * valueOf throws for a content_type name that matches no constant; the catch turns that into a
     * null view, so such entries are skipped by the caller.
     */
    private fun getContentsView(myAIMData: APIMainInfo.MyAIMData): View? {
        var contentsView: View? = null
        try {
            val inflater = LayoutInflater.from(context)

            when (AppState.ContentType.valueOf(myAIMData.content_type)) {
                AppState.ContentType.post -> {
                    contentsView = inflater.inflate(
                        R.layout.cell_main_contents_image_post,
                        null
                    )
                }

                AppState.ContentType.video -> {
                    contentsView =
                        inflater.inflate(R.layout.cell_main_contents_video, null)
                }

                AppState.ContentType.rolling -> {
                    contentsView =
                        inflater.inflate(R.layout.cell_newsfeed, null)
                }

                else -> {}
            }
        } catch (e: Exception) {
            // Unknown content types get no view
        }

        return contentsView
    }

    /**
     * A URL containing "youtu" opens externally with ACTION_VIEW, logging the title first only
     * when it is non-empty. Any other URL, including a null one, opens ContentsDetailFragment on
     * the host activity. Nothing happens when no activity is attached.
     */
    private fun moveNextStep(article: ContentsArticle?) {
        if (article == null) {
            return
        }

        val isYoutube = article.url?.contains("youtu") ?: false
        if (isYoutube) {
            if (article.title?.isNotEmpty() == true) {
                val bundle = Bundle()
                bundle.putString("title", article.title)
                AnalyticsTracker.logEvent("news_feed_detail", bundle, context)
            }

            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(article.url))
            startActivity(intent)
        } else {
            val baseActivity = activity as AIMBaseActivity?
            if (baseActivity != null) {
                val fragment = ContentsDetailFragment(article)
                baseActivity.pushUpFragment(fragment)
            }
        }
    }

    /**
     * Returns early while no root view has been stored, so updates that arrive before onCreateView
     * are dropped.
     */
    private fun setContentsLayout(data: APIMainInfo.MainData) {
        if (view == null) {
            return
        }

        view.findViewById<View>(R.id.layout_step_content_view).visibility = View.GONE

        val layoutContentsView = view.findViewById<LinearLayout>(R.id.layout_contents_view)

        // Bottom padding is 56dp while onboarding is before first_trade_approved, otherwise 16dp.
        val bottomPadding = if (AppState.onboardingStatus.index < AppState.OnboardingStatus.first_trade_approved.index) {
            DisplayHelper.instance().dp2px(56f).toInt()
        } else {
            DisplayHelper.instance().dp2px(16f).toInt()
        }

        layoutContentsView.setPadding(0, 0, 0, bottomPadding)
        // Removes the previous cells so repeated updates replace the feed rather than append to
        // it.
        layoutContentsView.removeAllViews()

        val myAimList = data.my_aim
        if (myAimList != null) {
            for ((idx, myAIM) in myAimList.withIndex()) {
                val contentsView = getContentsView(myAIM)
                if (contentsView != null) {
                    // A 0.5dp divider with 24dp side margins goes before every cell except the
                    // first, unless the previous entry in the list is rolling. For example, [post,
                    // rolling, video] gets a divider before rolling but none before video. The
                    // check uses the previous list entry even when that entry produced no view.
                    if (idx > 0) {
                        //divider
                        val prevMyAIM = data.my_aim!![idx-1]
                        if (prevMyAIM.content_type != AppState.ContentType.rolling.name) {
                            val divider = View(contentsView.context)
                            val lp = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayHelper.instance().dp2px(0.5f).toInt())
                            divider.setBackgroundColor(0xFFE4E4E4.toInt())
                            lp.leftMargin = DisplayHelper.instance().dp2px(24f).toInt()
                            lp.rightMargin = DisplayHelper.instance().dp2px(24f).toInt()
                            divider.layoutParams = lp
                            layoutContentsView.addView(divider)
                        }
                    }

                    // The index tag lets one listener shape look up the entry from myAimList at
                    // click time.
                    contentsView.tag = idx
                    contentsView.setOnClickListener {
                        val pos = it.tag as Int
                        moveNextStep(myAimList[pos].content)
                    }
                    setMyAIMView(contentsView, myAIM)
                    layoutContentsView.addView(contentsView)
                }
            }
        }
    }

    /**
     * Entries with a non-empty content_list go wholly to NewsfeedView when the cell contains one,
     * and the method stops there. Otherwise the category, title, description and thumbnail are
     * filled wherever the cell has those views.
     */
    private fun setMyAIMView(view: View, myAIM: APIMainInfo.MyAIMData) {
        if (myAIM.content_list?.isNotEmpty() == true) {
            val newsfeedView: NewsfeedView? = view.findViewById(R.id.view_newsfeed)
            if (newsfeedView != null) {
                newsfeedView.initView(childFragmentManager, myAIM)
                return
            }
        }

        val textCategory: TextView? = view.findViewById(R.id.text_category)
        textCategory?.text = myAIM.content.category

        val textTitle: TextView? = view.findViewById(R.id.text_title)
        textTitle?.text = myAIM.content.title

        val textDesc: TextView? = view.findViewById(R.id.text_description)
        textDesc?.text = myAIM.content.description

        val imageThumbnail: RoundedImageView? = view.findViewById(R.id.image_thumbnail)
        if (imageThumbnail != null) {
            if (myAIM.content.image == null || myAIM.content.image!!.isEmpty()) {
                imageThumbnail.visibility = View.GONE
            } else {
                val radius = DisplayHelper.instance().dp2px(3f)
                imageThumbnail.setRadius(radius)

                // The thumbnail spans the screen width minus 48dp, with a height of width ×
                // 0.5128. For example, 1080px at density 3 gives 1080 − 144 = 936 wide and 479
                // high.
                val width = DisplayHelper.instance().widthPixels -
                        DisplayHelper.instance().dp2px(24f).toInt() -
                        DisplayHelper.instance().dp2px(24f).toInt()
                val height = ((width.toDouble()) * 0.5128).toInt()

                val lp = imageThumbnail.layoutParams
                lp.width = width
                lp.height = height
                imageThumbnail.layoutParams = lp
            }

            // The load runs even when the thumbnail was hidden for a missing image.
            Glide.with(this@MainMyAimTabFragment)
               .load(myAIM.content.image)
               .into(imageThumbnail)
        }

        if (AppState.ContentType.valueOf(myAIM.content_type) == AppState.ContentType.video) {
            val imageBackground : RoundedImageView? = view.findViewById(R.id.image_background)
            if (imageBackground != null) {
                val radius = DisplayHelper.instance().dp2px(3f)
                imageBackground.setRadius(radius)

                // The video background is sized from the screen width minus its own layout
                // margins, using the same 0.5128 ratio. Its params are cast to
                // FrameLayout.LayoutParams, so the view must sit in a FrameLayout.
                val cellWidth = DisplayHelper.instance().widthPixels
                val lp = imageBackground.layoutParams as FrameLayout.LayoutParams
                val width = cellWidth - lp.leftMargin - lp.rightMargin
                val height = ((width.toDouble()) * 0.5128).toInt()

                lp.width = width
                lp.height = height
                imageBackground.layoutParams = lp

                Glide.with(this@MainMyAimTabFragment)
                    .load(myAIM.content.image)
                    .into(imageBackground)
            }

            // layout_background takes the height just given to image_background, so the backdrop
            // matches the image.
            val image : ImageView? = view.findViewById<RoundedImageView>(R.id.image_background)
            if (image != null) {
                val layoutBg : View = view.findViewById(R.id.layout_background)
                val layoutLp = layoutBg.layoutParams
                layoutLp.height = image.layoutParams.height
                layoutBg.layoutParams = layoutLp
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_newsfeed, container, false)

        // Returning true consumes every touch on the root, so touches do not reach whatever lies
        // beneath this fragment.
        view.setOnTouchListener { _, _ ->
            true
        }

        view.setOnClickListener {
            //Nothing to do
        }

        // Stored so that setContentsLayout can find its views; it stays null until this point.
        this.view = view

        return view
    }

    /**
     * childPortfolio and portfolioType are ignored; a null data value leaves the current feed as
     * it is.
     */
    override fun updateData(data: APIMainInfo.MainData?, childPortfolio: APIMainInfoChild.ChildPortfolio, portfolioType: AppState.PortfolioType) {
        if (data != null) {
            setContentsLayout(data)
        }
    }

    override fun updateData(data: APIMainInfo.MainData?) {
        if (data != null) {
            setContentsLayout(data)
        }
    }
}
