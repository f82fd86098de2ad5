/*
 * Shows an account information notice whose sub-text carries an inspection period read from app
 * config. When the base fragment calls setContent, init passes the configured start and end
 * strings to getInspectPeriod. That method formats each end with dateAndTimeParse and joins them
 * with a tilde, and leaves the period blank if either end fails to parse.
 */
package co.garrivio.android.scene.fragment.account

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import app.support.viewBinding
import co.garrivio.android.R
import co.garrivio.android.data.Asset
import app.databinding.AccountInformationNoticeFragmentBinding as FragmentAccountInfonationNoticeBinding
import co.garrivio.android.scene.base.AIMBaseFragment
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

class AccountInformationNoticeFragment : AIMBaseFragment() {

    private var binding: FragmentAccountInfonationNoticeBinding by viewBinding()
    /**
     * Indexed directly by Calendar.DAY_OF_WEEK, which runs from 1 (Sunday) to 7 (Saturday), so
     * slot 0 is never chosen.
     */
    private var weekList = arrayOf("","(일)","(월)","(화)","(수)","(목)","(금)","(토)")

    /**
     * Takes a View so it can act as a click handler that the layout reaches through
     * binding.fragment; it only pops this fragment.
     */
    fun close(view : View) {
        popFragment()
    }

    /**
     * Builds year.month.day(weekday) hour:minute in the device's default time zone. Only the
     * minute is zero-padded, so hour 9 and minute 5 render as 9:05, while month, day and hour stay
     * unpadded.
     */
    private fun dateAndTimeParse(date : Date) : String {
        var dateAndTime = ""
        val c = Calendar.getInstance()
        c.time = Date(date.time)

        val week = c[Calendar.DAY_OF_WEEK]
        val year = c[Calendar.YEAR]
        val month = c[Calendar.MONTH] + 1
        val day = c[Calendar.DATE]
        val hour = c[Calendar.HOUR_OF_DAY]
        val minute = c[Calendar.MINUTE]

        if (minute<10) {
            dateAndTime = "${year}.${month}.${day}${weekList[week]} ${hour}:0${minute}"
        } else {
            dateAndTime = "${year}.${month}.${day}${weekList[week]} ${hour}:${minute}"
        }

        return dateAndTime
    }

    private fun getInspectPeriod(start: String, end: String) : String {
        var period = ""
        try {
            // The pattern has no separator between the day and the hour, so the config strings
            // must match that exact shape. A ParseException is swallowed below and leaves the
            // period empty.
            val sf = SimpleDateFormat("yyyy-MM-ddHH:mm", Locale.KOREA)
            val startAt = sf.parse(start)
            val endAt: Date? = sf.parse(end)

            var strStart = ""
            startAt?.let {
                strStart = dateAndTimeParse(startAt)
            }

            var strEnd = ""
            endAt?.let {
                strEnd = dateAndTimeParse(endAt)
            }


            // Both ends must format, or the whole period stays empty rather than showing half a
            // range.
            if (strEnd.isNotEmpty() && strStart.isNotEmpty()) {
                period = "${strStart} ~ ${strEnd}"
            }

        } catch (e: Exception){}

        return period
    }

    private fun init(){
        val startAt = Asset.data().getConfigInfo(context).korea_investment_n_securities_inspect_start_date
        val endAt = Asset.data().getConfigInfo(context).korea_investment_n_securities_inspect_end_date

        binding.fragmentTextSub5.text =
            getString(R.string.hantu_inspect_notice_period, getInspectPeriod(startAt, endAt))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_account_infonation_notice, container, false)
        binding.lifecycleOwner = this
        // Exposes this fragment to the layout's binding expressions, such as the close handler.
        binding.fragment = this

        headerView = binding.viewHeader

        super.setContentViewDataBing(inflater, container, R.layout.fragment_account_infonation_notice, binding.root)
        // Consuming every touch on the root keeps taps from falling through to views underneath
        // this fragment.
        binding.root.setOnTouchListener { _, _ ->
            true
        }
        binding.root.setOnClickListener {

        }

        return binding.root
    }

    override fun setContent() {

        init()

    }
}
