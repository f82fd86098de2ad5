/*
 * Compares and formats calendar dates held as strings. Each method builds its own SimpleDateFormat
 * in the device's default time zone. Where "now" is involved, it formats the current time and
 * parses it back, so anything finer than the pattern is dropped before comparing. Parse failures
 * are printed and turned into false or 0 rather than thrown.
 */
package app.support

import android.annotation.SuppressLint
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import kotlin.math.abs

/**
 * 날짜 관련 유틸리티 클래스
 */
object DateUtils {

    const val UTC_ZONE = "UTC"

    const val SEOUL_ZONE = "Asia/Seoul"

    /**
     * The Z is quoted, so it is matched as a literal character and no zone offset is read from it.
     */
    const val SERVER_DATE_TIME_FORMATTER_PATTERN = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'"

    /** 두 날짜를 비교합니다.
     * @param preDate [String] 시작 날짜 (yyyy-MM-dd)
     * @param curDate [String] 종료 날짜 (yyyy-MM-dd)
     * @return [Boolean] 종료날짜가 시작날짜보다 클 경우 true 아닐경우 false
     */
    fun dateComparison(
        preDate: String,
        curDate: String
    ): Boolean {
        // An empty start date is treated as already passed, so the result is true without parsing.
        if (preDate.isEmpty()) {
            return true
        }

        @SuppressLint("SimpleDateFormat")
        val dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.KOREA)
        val firstDate: Date
        val secoundDate: Date
        try {
            firstDate = dateFormat.parse(preDate)
            secoundDate = dateFormat.parse(curDate)
        } catch (e: ParseException) {
            e.printStackTrace()
            return false
        }

        // Strictly later: equal dates return false.
        return secoundDate.after(firstDate)
    }

    /**
     * 오늘 날짜가 기준날짜보다 이후인지 체크합니다. 기준날짜가 비어 있으면 true를 반환합니다.
     *
     * @param preDate 기준날짜
     * @return
     */
    fun dateAfterCheck(preDate: String): Boolean {
        if (preDate.isEmpty()) {
            return true
        }

        @SuppressLint("SimpleDateFormat") val dateFormat =
            SimpleDateFormat("yyyy-MM-dd", Locale.KOREA)
        val firstDate: Date?
        try {
            firstDate = dateFormat.parse(preDate)
            val currentTime = System.currentTimeMillis()
            // Round-tripping through the formatter truncates now to midnight, so a base date equal
            // to today returns false.
            val secoundDate = dateFormat.parse(dateFormat.format(Date(currentTime)))
            return secoundDate.after(firstDate)
        } catch (e: ParseException) {
            e.printStackTrace()
            return false
        }
    }

    /**
     * 기준날과 오늘 사이가 며칠인지 구합니다.
     *
     * @param preDate 기준날
     * @return Int day
     */
    fun dateAfterDay(preDate: String): Int {
        try {
            @SuppressLint("SimpleDateFormat") val dateFormat =
                SimpleDateFormat("yyyy-MM-dd", Locale.KOREA)
            val currentTime = System.currentTimeMillis()
            val secoundDateStr = dateFormat.format(Date(currentTime))

            val afterDate = dateFormat.parse(preDate)
            val secoundDate = dateFormat.parse(secoundDateStr)
            // 86,400,000 ms per day; integer division drops any remainder, so the count is in
            // whole days, and a date three days before or after today both give 3 after abs.
            val calDate: Long = (afterDate.time - secoundDate.time) / (1000 * 60 * 60 * 24)

            return abs(calDate.toInt())
        } catch (e: ParseException) {
            e.printStackTrace()
            // An empty or malformed date lands here and yields 0, the same as for today.
            return 0
        }
    }


    /**
     * 현재 시간이 시작 날짜와 종료 날짜 사이인지 비교합니다.
     *
     * @param startDate 시작 날짜
     * @param endDate 종료 날짜
     * @return
     */
    fun dateCheckIncludeTime(startDate: String, endDate: String): Boolean {
        if (startDate.isEmpty() || endDate.isEmpty()) {
            return true
        }

        @SuppressLint("SimpleDateFormat") val dateFormat =
            SimpleDateFormat("yyyy-MM-ddHH:mm", Locale.KOREA)
        val beforeDatef: Date
        val afterDatef: Date
        try {
            beforeDatef = dateFormat.parse(startDate)
            afterDatef = dateFormat.parse(endDate)
            val currentTime = System.currentTimeMillis()
            val secoundDate = dateFormat.parse(dateFormat.format(Date(currentTime)))
            // Both bounds are inclusive; now is truncated to the minute, so a bound equal to the
            // current minute matches here.
            if (secoundDate == beforeDatef || secoundDate == afterDatef) {
                return true
            }

            return secoundDate.after(beforeDatef) && secoundDate.before(afterDatef)
        } catch (e: ParseException) {
            e.printStackTrace()
            return false
        }
    }

    /**
     * 오늘로부터 1년 전의 날짜를 Return합니다.
     *
     * return [String] 1년전날짜
     */
    fun get1YearBeforeDate(): String {
        @SuppressLint("SimpleDateFormat") val dateFormat =
            SimpleDateFormat("yyyy-MM-dd", Locale.KOREA)
        val newDate = Calendar.getInstance()
        newDate.add(Calendar.YEAR, -1)

        return dateFormat.format(newDate.time)
    }

    /**
     * 7일후 날짜를 return합니다.
     *
     * return [String] 7일후 날짜
     */
    fun get7DayAfterDate(): String {
        @SuppressLint("SimpleDateFormat") val dateFormat =
            SimpleDateFormat("yyyy-MM-dd", Locale.KOREA)
        val newDate = Calendar.getInstance()
        newDate.add(Calendar.DATE, 7)

        return dateFormat.format(newDate.time)
    }

    /**
     * 갱신만료 날짜를 체크합니다.
     *
     * @param afterDate 계약만료날짜
     * @return
     */
    fun renewContractEndDateCheck(afterDate: String, dayCount: Int): Boolean {
        // A negative day count is clamped to 0, so the check never looks back before today.
        var dayCount = dayCount
        if (dayCount < 0) {
            dayCount = 0
        }

        if (afterDate.isEmpty()) {
            return false
        }

        @SuppressLint("SimpleDateFormat") val dateFormat =
            SimpleDateFormat("yyyy-MM-dd", Locale.KOREA)
        val endDate: Date
        try {
            endDate = dateFormat.parse(afterDate)

            val now = Date()
            val newDate = Calendar.getInstance()
            newDate.time = now
            newDate.add(Calendar.DATE, dayCount)

            // True only when the end date is strictly after today plus dayCount days; with
            // dayCount 30, an end date exactly 30 days away gives false and one 31 days away gives
            // true.
            return endDate.after(dateFormat.parse(dateFormat.format(newDate.time)))
        } catch (e: ParseException) {
            e.printStackTrace()
            return false
        }
    }
}
