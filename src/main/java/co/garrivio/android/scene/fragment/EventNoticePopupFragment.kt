/*
 * Shows an event notice popup whose image comes from Glide and whose title, link and image URL
 * come from the asset text info. A "don't show today" check toggle feeds closeFragment, which
 * saves whether the popup should show plus today's date and then pops this fragment. The close
 * button, the back key and the action button all end in closeFragment. Each onResume registers one
 * layout listener that keeps the action button vertically aligned to the loaded image.
 */
package co.garrivio.android.scene.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout

import app.support.AnalyticsTracker
import app.support.AppState

import co.garrivio.android.R
import co.garrivio.android.data.Asset
import co.garrivio.android.scene.base.AIMBaseFragment

import com.bumptech.glide.Glide

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import contents.ContentsArticle

import com.bumptech.glide.signature.ObjectKey

class EventNoticePopupFragment : AIMBaseFragment() {

    private lateinit var imgCheckTodayNoShow: Button
    private lateinit var layoutCheckTodayNoShow: LinearLayout
    private lateinit var layoutClose: LinearLayout
    private lateinit var layoutNoticeImage: RelativeLayout
    private lateinit var btnClickAction: RelativeLayout
    private lateinit var imgNoticeImg: ImageView
    /**
     * Kept so onResume can remove the earlier listener before adding a new one, so listeners never
     * pile up over repeated resumes.
     */
    private var globalLayoutListener: ViewTreeObserver.OnGlobalLayoutListener? = null

    fun closeFragment() {

        // A checked box stores false for today_show_check, meaning do not show; unchecked stores
        // true.
        if (imgCheckTodayNoShow.isSelected == true) {
            AppState.putPreferenceBoolean(getAIMBaseActivity(), AppState.PreferenceKey.today_show_check, false)

        } else {
            AppState.putPreferenceBoolean(getAIMBaseActivity(), AppState.PreferenceKey.today_show_check, true)
        }

        val todayDate: Date = Date(System.currentTimeMillis())
        // The fixed numeric pattern gives a ten-character year-month-day string, which is stored
        // next to the flag.
        val sdf = SimpleDateFormat("yyyy-MM-dd", Locale.KOREA)
        AppState.putPreferenceString(getAIMBaseActivity(), AppState.PreferenceKey.today_show_check_date, sdf.format(todayDate))

        // The preferences are written before the pop, so every path that closes the popup records
        // the choice.
        popFragment(this)

    }

    /**
     * Returning true consumes the back press, so it closes through closeFragment and saves the
     * preferences.
     */
    override fun onBackPressed(): Boolean {
        closeFragment()
        return true
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        setContentView(inflater, R.layout.fragment_event_notice_popup)
        // Using the URL itself as the signature gives each URL its own cache entry, so a new event
        // URL is not served from an old cached image.
        Glide.with(requireContext())
                .load(Asset.data().getTextInfo(context).text_info.event_img_url)
                .signature(ObjectKey(Asset.data().getTextInfo(context).text_info.event_img_url))
                .into(
                        view.findViewById<View>(R.id.img_notice_img) as ImageView
                )
        return view

    }

    override fun onResume() {
        super.onResume()
        globalLayoutListener?.let { imgNoticeImg.viewTreeObserver.removeOnGlobalLayoutListener(it) }
        val listener = ViewTreeObserver.OnGlobalLayoutListener {
            // The listener skips layout passes where the image has no height yet, for example
            // before Glide has loaded it.
            if (imgNoticeImg.height > 0) {
                // With a container 1000px tall and an image 800px tall, diff is 200 and the
                // button's bottom margin becomes 100. A taller image gives a negative margin.
                val diff = layoutNoticeImage.height - imgNoticeImg.height
                val layoutParams = btnClickAction.layoutParams as RelativeLayout.LayoutParams
                // Setting layoutParams triggers another layout pass, so the inequality check stops
                // the listener from reapplying the same margin on every pass.
                if (layoutParams.bottomMargin != diff / 2) {
                    getAIMBaseActivity().runOnUiThread {
                        layoutParams.bottomMargin = diff / 2
                        btnClickAction.layoutParams = layoutParams
                    }
                }
            }
        }
        globalLayoutListener = listener
        imgNoticeImg.viewTreeObserver.addOnGlobalLayoutListener(listener)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        imgCheckTodayNoShow = view.findViewById(R.id.img_check_today_noshow)
        layoutCheckTodayNoShow = view.findViewById(R.id.layout_check_today_noshow)
        layoutClose = view.findViewById(R.id.layout_close)
        layoutNoticeImage = view.findViewById(R.id.layout_notice_image)
        btnClickAction = view.findViewById(R.id.btn_click_action)
        imgNoticeImg = view.findViewById(R.id.img_notice_img)

        // The box always starts unchecked and only its background drawable shows its state.
        imgCheckTodayNoShow.isSelected = false
        layoutCheckTodayNoShow.setOnClickListener {
            imgCheckTodayNoShow.isSelected = !imgCheckTodayNoShow.isSelected
            if (imgCheckTodayNoShow.isSelected == true) {
                imgCheckTodayNoShow.setBackgroundResource(R.drawable.btn_check_today_on)
            } else {
                imgCheckTodayNoShow.setBackgroundResource(R.drawable.btn_check_today)
            }
        }
        layoutClose.setOnClickListener {
            closeFragment()
        }

        // Opens the event detail, logs the analytics event, then closes the popup, which also
        // writes the show-today preferences from the current check state.
        btnClickAction.setOnClickListener {
            val event = ContentsArticle()
            event.title = Asset.data().getTextInfo(getAIMBaseActivity()).text_info.event_notice_title

            event.url = Asset.data().getTextInfo(getAIMBaseActivity()).text_info.event_notice_url
            pushUpFragment(ContentsDetailFragment(event))
            AnalyticsTracker.logEvent("aim_quiz", null, getAIMBaseActivity())
            closeFragment()
        }

    }

    override fun setContent() {

        setStatusbarResID(R.color.ab_80)

    }

}
