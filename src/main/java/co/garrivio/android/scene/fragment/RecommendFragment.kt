/*
 * Runs a friend-referral event screen. setContent calls sendRequest, which closes the screen when
 * the configured end-date check reports the event is over; otherwise it asks the API for the
 * user's event info. A successful response is stored in data. initLayout then fills the views and
 * attaches one shared click listener to the share, copy and review buttons. If the event is
 * unavailable or the request fails, a toast is shown and the fragment is popped. The banner's load
 * listener sizes a top spacer and then reveals the scroll view, and the share handlers read the
 * same stored data.
 */
package co.garrivio.android.scene.fragment

import android.content.ActivityNotFoundException
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import app.support.AnalyticsTracker
import app.support.AppState
import app.support.DateUtils

import co.garrivio.android.R
import co.garrivio.android.data.Asset
import co.garrivio.android.model.api.event.APIEventMyInfo
import co.garrivio.android.scene.base.AIMBaseActivity
import co.garrivio.android.scene.base.AIMBaseFragment
import co.garrivio.android.scene.base.OneClickListener
import co.garrivio.android.scene.base.view.AIMToast
import co.garrivio.android.scene.base.view.observable.ObservableScrollView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.GlideException
import com.kakao.sdk.common.util.KakaoCustomTabsClient
import com.kakao.sdk.link.LinkClient
import com.kakao.sdk.link.WebSharerClient
import com.kakao.sdk.template.model.Button
import com.kakao.sdk.template.model.Content
import com.kakao.sdk.template.model.FeedTemplate
import com.kakao.sdk.template.model.Link

import com.facebook.share.model.ShareLinkContent

import com.facebook.share.widget.ShareDialog

import net.ellazo.ApiClient

import contents.ContentsArticle

import com.bumptech.glide.request.RequestListener

import com.bumptech.glide.request.target.Target

import com.bumptech.glide.signature.ObjectKey

import com.bumptech.glide.load.DataSource

class RecommendFragment : AIMBaseFragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.setContentView(inflater, R.layout.fragment_recommend)
        return view
    }

    /**
     * Each call sends a fresh request, and the layout is filled again from whatever that response
     * returns.
     */
    override fun setContent() {
        setStatusbarResID(co.garrivio.android.R.color.statusbar_black)
        sendRequest()
    }

    /**
     * Latest event info from the API. It stays null until a successful response with a body
     * arrives, and initLayout and the Facebook, Kakao and copy handlers skip their work while it
     * is null.
     */
    private var data: APIEventMyInfo.InfoData? = null
    /**
     * Attached only to the banner load. It is the one place in this class that makes the scroll
     * view visible, so the content appears once the banner has either loaded or failed.
     */
    private val requestBannerListener = object : RequestListener<Drawable> {
        // Returning false lets Glide handle the failure as usual. The scroll view is still made
        // visible on this path.
        override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>?, isFirstResource: Boolean): Boolean {
            view.findViewById<ObservableScrollView>(R.id.recommend_scroll_view).visibility = View.VISIBLE
            return false
        }

        // The top margin takes the banner's intrinsic height. On success the scroll view is shown
        // after that margin is set.
        override fun onResourceReady(resource: Drawable?, model: Any?, target: Target<Drawable>?, dataSource: DataSource?, isFirstResource: Boolean): Boolean {
            // The cast requires the spacer to sit directly in a LinearLayout. The params are
            // assigned back so the new height takes effect; for example, a banner drawable 540 px
            // tall gives a 540 px spacer.
            view.findViewById<View>(R.id.view_top_margin).apply {
                val params = (layoutParams as LinearLayout.LayoutParams).apply {
                    height = resource?.intrinsicHeight!!
                }
                layoutParams = params
            }
            view.findViewById<ObservableScrollView>(R.id.recommend_scroll_view).visibility = View.VISIBLE
            return false
        }
    }

    //API 응답 후 layout 초기화
    private fun initLayout() {
        // Does nothing when data is null, which happens when onSuccess gets no body; the screen is
        // then neither filled nor closed.
        data?.let { data ->
            if (data.is_event_available) {
                // The banner URL comes from the text info asset, but the cache signature is
                // data.image_url, so a change in the server's image_url makes Glide load the
                // banner again even if the asset URL is unchanged.
                Glide.with(this)
                        .load(Asset.data().getTextInfo(context).text_info.friend_recommendation_promotion_banner_image_url)
                        .listener(requestBannerListener)
                        .signature(ObjectKey(data.image_url))
                        .into(view.findViewById<ImageView>(R.id.image_referral_top))
                view.findViewById<TextView>(R.id.text_code).text = data.event_code
                // Arguments follow the placeholders of event_remaining_count in this order: the
                // remaining count first, then the active user count.
                view.findViewById<TextView>(R.id.text_count).text = getString(R.string.event_remaining_count, data.remain_count, data.active_user_count)
                view.findViewById<TextView>(R.id.image_amount_title).text = getString(R.string.aimimg_days_bubble_format, data.aiming_days)
                // The formatted resource is parsed as HTML, so markup in recommend_content_1 shows
                // as styled text around the user name and portfolio title.
                view.findViewById<TextView>(R.id.text_recommend_content).text = Html.fromHtml(getString(R.string.recommend_content_1, data.user_name, data.portfolio_title))
                view.findViewById<TextView>(R.id.text_recommend_bottom_caution).text = Asset.data().getTextInfo(context).text_info.recommend_notice_message
                val contentReviewImageUrl = Asset.data().getTextInfo(context).text_info.friend_recommendation_promotion_review_image_url
                Glide.with(this).load(contentReviewImageUrl).signature(ObjectKey(contentReviewImageUrl)).into(view.findViewById<ImageView>(R.id.imgae_friend_recommendation_review))
                view.findViewById<android.widget.Button>(R.id.button_friend_recommendation_review).apply {
                    text = Asset.data().getTextInfo(this@RecommendFragment.context).text_info.friend_recommendation_promotion_review_button_title
                }
                //button
                view.findViewById<TextView>(R.id.button_facebook).setOnClickListener(oneClickListener)
                // All four buttons, Facebook included, share one listener and are wired only here,
                // after data has been set, so none of them responds before a successful response
                // with an available event.
                view.findViewById<TextView>(R.id.button_kakao).setOnClickListener(oneClickListener)
                view.findViewById<TextView>(R.id.button_copy).setOnClickListener(oneClickListener)
                view.findViewById<android.widget.Button>(R.id.button_friend_recommendation_review).setOnClickListener(oneClickListener)
            } else {
                // Reached when the server reports the event unavailable even though the local
                // end-date check in sendRequest passed.
                AIMToast.makeTextMoreDark(context, "이벤트가 종료되었습니다.", Toast.LENGTH_LONG, 56).show()
                popFragment()
            }
        }
    }

    //클릭될 때 마다 이벤트 진행
    private val oneClickListener = object : OneClickListener() {
        override fun onOneClick(v: View?) {
            when (v?.id) {
                R.id.button_facebook -> {
                    clickShareFaceBook()
                }
                R.id.button_kakao -> {
                    clickShareKakao()
                }
                R.id.button_copy -> {
                    clickShareLinkCopy()
                }
                R.id.button_friend_recommendation_review -> {
                    clickReviewButton()
                }
            }
        }
    }

    // 리뷰 버튼
    private fun clickReviewButton() {
        // Needs no server data, because the URL and title both come from the text info asset. The
        // button title is reused as the article title, so the detail screen shows the same label.
        // The host activity must be an AIMBaseActivity, or the cast throws.
        val contentsArticle = ContentsArticle()
        contentsArticle.apply {
            url = Asset.data().getTextInfo(activity).text_info.friend_recommendation_promotion_review_url
            title = Asset.data().getTextInfo(activity).text_info.friend_recommendation_promotion_review_button_title
        }
        (activity as AIMBaseActivity).pushFragment(ContentsDetailFragment(contentsArticle))
    }

    //페이스북 공유
    private fun clickShareFaceBook() {
        // Shares only the referral URL. Unlike the Kakao handler, the analytics event is logged
        // only when data is present.
        data?.let { data ->
            AnalyticsTracker.logEvent("button_renew_referral_facebook", null, context)
            val content = ShareLinkContent.Builder()
                    .setContentUrl(Uri.parse(data.url))
                    .build()
            ShareDialog.show(activity, content)
        }
    }

    //카카오톡 공유
    private fun clickShareKakao() {
        // Logged before the try and before the data check, so a tap is counted even when data is
        // null or building the share fails.
        AnalyticsTracker.logEvent("button_renew_referral_kakao", null, context)
        // Any exception from building the template or starting the share ends up as a printed
        // stack trace, and the user sees no message.
        try {
            data?.let { data ->
                val titles = getString(R.string.kakao_share_title)
                // salePrice holds the kakao_recommend_code text formatted with the event code and
                // becomes the feed description.
                val salePrice = getString(R.string.kakao_recommend_code, data.event_code)
                val imageUrl = Asset.data().getTextInfo(context).text_info.friend_recommendation_promotion_kakao_image_url
                val imageHeight = Asset.data().getTextInfo(context).text_info.friend_recommendation_promotion_kakao_image_height
                val imageWidth = Asset.data().getTextInfo(context).text_info.friend_recommendation_promotion_kakao_image_width
                // Both URL slots take data.url, and both parameter maps carry the event code under
                // the key code; for example, event code ABC123 gives code=ABC123 in each.
                val link = Link(
                        data.url,
                        data.url,
                        mapOf(Pair("code", data.event_code)),
                        mapOf(Pair("code", data.event_code))
                )
                val content = Content(
                        title = titles,
                        imageUrl = imageUrl,
                        link = link,
                        description = salePrice,
                        imageWidth = imageWidth,
                        imageHeight = imageHeight
                )
                // The single button repeats the content's link, so tapping the card or the button
                // leads to the same target.
                val buttons = listOf(
                        Button(
                                getString(R.string.kakao_button_name),
                                Link(
                                        data.url,
                                        data.url,
                                        mapOf(Pair("code", data.event_code)),
                                        mapOf(Pair("code", data.event_code))
                                )
                        )
                )
                // The same template serves both the KakaoTalk path and the web sharer path below.
                val defaultFeed = FeedTemplate(
                        content = content,
                        buttons = buttons
                )
                // 카카오톡 설치여부 확인
                if (LinkClient.instance.isKakaoLinkAvailable(requireContext())) {
                    // 카카오톡으로 카카오톡 공유 가능
                    LinkClient.instance.defaultTemplate(requireContext(), defaultFeed) { linkResult, error ->
                        if (error != null) {
                            AnalyticsTracker.logEvent("button_renew_referral_kakao_error", null, context)
                        } else if (linkResult != null) {
                            // On success the SDK returns an intent rather than opening KakaoTalk
                            // itself, so this startActivity opens the share screen. The error
                            // branch only logs analytics.
                            startActivity(linkResult.intent)
                        }
                    }
                } else {
                    // Without KakaoTalk, the same template is turned into a web sharer URI for a
                    // browser tab.
                    val sharerUrl = WebSharerClient.instance.defaultTemplateUri(defaultFeed)
                    // CustomTabs으로 웹 공유 가능
                    try {
                        KakaoCustomTabsClient.openWithDefault(requireContext(), sharerUrl)
                    } catch (e: UnsupportedOperationException) {
                    }

                    // 디바이스에 설치된 인터넷 브라우저가 없음
                    try {
                        KakaoCustomTabsClient.open(requireContext(), sharerUrl)
                    } catch (e: ActivityNotFoundException) {
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    //링크복사
    private fun clickShareLinkCopy() {
        // Needs both data and a context. The context check means requireContext below returns that
        // same context.
        data?.let { data ->
            context?.let {
                val text = data.url
                val clipboard = requireContext().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                val clip = ClipData.newPlainText("message", text)
                clipboard.setPrimaryClip(clip)
                AIMToast.makeText(context, R.string.copy_url_complete, Toast.LENGTH_SHORT).show()
                // Logged only after the clip has been set and the toast shown.
                AnalyticsTracker.logEvent("button_renew_referral_copy", null, context)
            }
        }
    }

    private fun sendRequest() {
        // The end date comes from the config asset and is compared with AppState.CURRENT_DATE.
        // When DateUtils.dateComparison returns true, the event is treated as over and no request
        // is sent.
        val endDate = Asset.data().getConfigInfo(activity).friend_recommendation_promotion_end_date
        if (DateUtils.dateComparison(endDate, AppState.CURRENT_DATE)) {
            AIMToast.makeTextMoreDark(context, "이벤트가 종료되었습니다.", Toast.LENGTH_LONG, 56).show()
            popFragment()
        } else {
            APIEventMyInfo.Request().send(object : ApiClient.ResultCallback<APIEventMyInfo.Response> {
                override fun onSuccess(code: Int, response: APIEventMyInfo.Response?) {
                    // data is replaced before initLayout reads it, so each successful response
                    // overwrites the previous one.
                    data = response?.data
                    initLayout()
                }

                override fun onFailure(code: Int, response: APIEventMyInfo.Response?) {
                    // The server's result message, which may be null, is shown as it is, and the
                    // fragment is closed for any failure code.
                    AIMToast.makeTextMoreDark(context, response?.result?.message, Toast.LENGTH_LONG, 56).show()
                    popFragment()
                }
            })
        }
    }
}
