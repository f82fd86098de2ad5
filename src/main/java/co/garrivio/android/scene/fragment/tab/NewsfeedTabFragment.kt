/*
 * Shows one news article as a tappable card. The category and title come from the article passed
 * to the constructor. A tap either opens the article URL in an external viewer, for URLs
 * containing "youtu" and with an analytics event when a title exists, or pushes an in-app detail
 * fragment. Sizing and loading the image run 120 ms after the view is built, because the height is
 * computed from the image view's laid-out width.
 */
package co.garrivio.android.scene.fragment.tab

import android.annotation.SuppressLint
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import app.support.AnalyticsTracker
import app.support.DisplayHelper
import co.garrivio.android.R
import co.garrivio.android.scene.base.AIMBaseActivity
import co.garrivio.android.scene.base.OneClickListener
import co.garrivio.android.scene.base.view.SelectRoundedImageView
import co.garrivio.android.scene.fragment.ContentsDetailFragment
import com.bumptech.glide.Glide
import contents.ContentsArticle

class NewsfeedTabFragment : Fragment {

    /**
     * Stays null when the no-argument constructor is used; then the text fields keep their layout
     * defaults and a tap does nothing.
     */
    private var contentInfo: ContentsArticle? = null

    @SuppressLint("ValidFragment")
    constructor(){}

    @SuppressLint("ValidFragment")
    constructor(contentInfo: ContentsArticle?) : super() {
        this.contentInfo = contentInfo
    }

    private fun initData(view: View) {
        val imageBackground = view.findViewById<SelectRoundedImageView>(R.id.image_background)
        val dp = DisplayHelper.instance().dp2px(4f)
        // The first two radii get the value returned by dp2px(4f) and the last two are zero.
        imageBackground.setCornerRadiiDP(dp.toFloat(), dp.toFloat(), 0f, 0f)
        imageBackground.setScaleType(ImageView.ScaleType.CENTER_CROP)

        contentInfo?.let {
            val categoryText = view.findViewById<TextView>(R.id.text_rolling_category)
            categoryText.setText(contentInfo!!.category)

            val titleText = view.findViewById<TextView>(R.id.text_rolling_title)
            titleText.setText(contentInfo!!.title)

        }

        view.setOnClickListener(object : OneClickListener() {
            override fun onOneClick(v: View) {
                // A tap can arrive after the fragment detached; activity is needed both for
                // startActivity and for the AIMBaseActivity cast below.
                if (activity == null)
                    return

                contentInfo?.let {
                    // A null url, or one without "youtu", falls through to the in-app
                    // ContentsDetailFragment.
                    if (it.url != null && it.url.contains("youtu")) {
                        // The analytics event is sent only for a non-empty title, but the external
                        // view opens either way.
                        if (it.title != null && it.title.isNotEmpty()) {
                            val bundle = Bundle()
                            bundle.putString("title", it.title)
                            AnalyticsTracker.logEvent("news_feed_tab", bundle, context)

                        }
                        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(it.url)))
                    } else {
                        (activity as AIMBaseActivity).pushUpFragment(ContentsDetailFragment(contentInfo))
                    }

                }
            }
        })

        // Runs on the main thread after 120 ms so imageBackground.width reflects a measured
        // layout; if layout has not happened by then, width is 0 and the height becomes 0.
        Handler(Looper.getMainLooper()).postDelayed({
            if (activity == null)
                return@postDelayed

            // The cast requires the image's parent to be a LinearLayout; any other parent throws
            // ClassCastException.
            val params = imageBackground.layoutParams as LinearLayout.LayoutParams
            // The height is 54% of the width, truncated; for example, width 1000 px gives height
            // 540 px.
            params.height = (imageBackground.width * 0.54).toInt()
            imageBackground.setLayoutParams(params)
            Glide.with(this@NewsfeedTabFragment)
                .load(contentInfo?.image)
                .into(imageBackground)
        }, 120)

    }

    @SuppressLint("InflateParams")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)

        // Inflated with a null parent, so the root's XML layout params are not applied.
        val view = LayoutInflater.from(activity).inflate(R.layout.fragment_newsfeed_tab, null)
        initData(view)

        return view
    }

}
