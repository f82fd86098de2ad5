/*
 * Shows a notice from the launching intent as a popup, either as a text card or as an image loaded
 * by Glide. onCreate reads the serialized NoticeItem and passes it to parsingAndShow, which fills
 * one of two layouts and wires the close and "don't show today" controls. The check button's
 * selected flag holds that choice until closeActivity writes it, with the day's date, to
 * preferences.
 */
package co.garrivio.android.scene.activity.popup

import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.Window
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.support.AppState
import app.support.DisplayHelper
import co.garrivio.android.R
import co.garrivio.android.model.api.notice.APINoticeUserList
import co.garrivio.android.scene.base.AIMBaseActivity
import com.bumptech.glide.Glide
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * 팝업 모달
 */
class NoticePopupActivity : AIMBaseActivity() {

    private val textLayout: ConstraintLayout by lazy {
        findViewById(R.id.activity_notice_popup_notice_text_layout)
    }
    private val imageLayout: ConstraintLayout by lazy {
        findViewById(R.id.activity_notice_popup_notice_image_layout)
    }
    private val noShowLayout: LinearLayout by lazy {
        findViewById(R.id.activity_notice_popup_layout_today_noshow)
    }
    private val closeBtn: LinearLayout by lazy {
        findViewById(R.id.activity_notice_popup_layout_close)
    }
    private val todayNoShowLayout: LinearLayout by lazy {
        findViewById(R.id.activity_notice_popup_layout_check_today_noshow)
    }
    private val imgCheckTodayNoShow: Button by lazy {
        findViewById(R.id.activity_notice_popup_img_check_today_noshow)
    }
    private val textPopupImageView: ImageView by lazy {
        findViewById(R.id.activity_notice_popup_notice_image_title)
    }
    private val textSub: TextView by lazy {
        findViewById(R.id.activity_notice_popup_notice_text_sub)
    }
    private val textTitle: TextView by lazy {
        findViewById(R.id.activity_notice_popup_notice_text_title)
    }

    /**
     * On Android 8.0 (API 26) any orientation request is dropped; on every other version it goes
     * through unchanged.
     */
    override fun setRequestedOrientation(requestedOrientation: Int) {
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            super.setRequestedOrientation(requestedOrientation)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // 액션바 감추기
        requestWindowFeature(Window.FEATURE_NO_TITLE)

        // Must stay after requestWindowFeature, because requesting a window feature once content
        // has been added throws.
        setContentView(R.layout.activity_notice_popup)

        // A missing extra, or any failure while reading it, closes the popup instead of crashing.
        // One such failure is a value of another type failing the cast.
        try {
            val noticeItem = intent.getSerializableExtra("notice_data") as APINoticeUserList.NoticeItem?
            if (noticeItem != null) {
                parsingAndShow(noticeItem)
            } else {
                finish()
            }
        } catch (e: Exception) {
            finish()
        }
    }

    private fun parsingAndShow(noticeItem: APINoticeUserList.NoticeItem) {
        // Only these two type strings use the text layout; any other value, including an unknown
        // one, falls to the image branch.
        if (noticeItem.type == "TEXT_WITH_ICON" || noticeItem.type == "ONLY_TEXT") {
            textLayout.visibility = View.VISIBLE
            imageLayout.visibility = View.GONE

            textTitle.text = noticeItem.title

            // 공백이면 안보이게
            if (noticeItem.subTitle.isEmpty()) {
                textSub.visibility = View.GONE
            } else {
                textSub.visibility = View.VISIBLE
                textSub.text = noticeItem.subTitle
            }

            if (noticeItem.type == "TEXT_WITH_ICON") {
                // iconPath is only checked for being non-empty. The icon shown is always the
                // bundled ico_notice drawable and is never loaded from the path.
                if (noticeItem.iconPath.isNotEmpty()) {
                    textPopupImageView.visibility = View.VISIBLE
                    textPopupImageView.setImageResource(R.drawable.ico_notice)
                } else {
                    textPopupImageView.visibility = View.GONE
                }
            } else {
                textPopupImageView.visibility = View.GONE

                // ONLY_TEXT has no icon above the title, so the title gets a 48 dp top margin
                // converted to pixels; reassigning the params applies it.
                val params = textTitle.layoutParams as ConstraintLayout.LayoutParams
                params.topMargin = DisplayHelper.instance().dp2px(48f).toInt()
                textTitle.layoutParams = params
            }

            val textContent = findViewById<TextView>(R.id.activity_notice_popup_notice_text_content)
            textContent.text = noticeItem.content
        } else {
            textLayout.visibility = View.GONE
            imageLayout.visibility = View.VISIBLE

            Glide.with(this).load(noticeItem.imagePath).into(findViewById<ImageView>(R.id.activity_notice_popup_notice_image))
        }

        // closeActivity runs before finish so the preference is written while the check state is
        // still readable.
        closeBtn.setOnClickListener {
            closeActivity()
            finish()
        }

        noShowLayout.setOnClickListener {
            // Each tap flips the flag and swaps the background to match.
            imgCheckTodayNoShow.isSelected = !imgCheckTodayNoShow.isSelected
            if (imgCheckTodayNoShow.isSelected) {
                imgCheckTodayNoShow.setBackgroundResource(R.drawable.btn_check_today_on)
            } else {
                imgCheckTodayNoShow.setBackgroundResource(R.drawable.btn_check_today)
            }
        }
    }

    /**
     * Stores today_notice_show_check as the inverse of the check state, so false means hide for
     * today. It also stores the current day as a yyyy-MM-dd string.
     */
    fun closeActivity() {
        if (imgCheckTodayNoShow.isSelected) {
            AppState.putPreferenceBoolean(this@NoticePopupActivity, AppState.PreferenceKey.today_notice_show_check, false)
        } else {
            AppState.putPreferenceBoolean(this@NoticePopupActivity, AppState.PreferenceKey.today_notice_show_check, true)
        }

        val now = System.currentTimeMillis()
        val date = Date(now)
        // The date is formatted in the device's default time zone; Locale.KOREA only sets the
        // formatting symbols.
        val sdfNow = SimpleDateFormat("yyyy-MM-dd", Locale.KOREA)
        val time = sdfNow.format(date)
        AppState.putPreferenceString(this@NoticePopupActivity, AppState.PreferenceKey.today_notice_show_check_date, time)
    }

    override fun onBackPressed() {
        // Saves the choice before super finishes the activity, the same as the close control does.
        closeActivity()
        super.onBackPressed()
    }
}
