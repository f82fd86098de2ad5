/*
 * Draws portfolio-value, exchange-rate, compound-interest and price line charts on one customised
 * chart view. The constructors share one setup; after that, exactly one of the four data setters
 * fills the chart. Each setter clears any highlight, builds entries, tracks their maximum and
 * minimum, and pads the y-axis beyond both. It then styles the data sets, picks an animation
 * length from the point count and redraws. The setters also store the peak value, its x position,
 * the point count and a pixel offset in public fields, and getRiskY reads the axis and limit line
 * that the amount setters leave behind.
 */
package co.garrivio.android.scene.base

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import androidx.core.content.ContextCompat
import app.support.DisplayHelper
import co.garrivio.android.R
import co.garrivio.android.model.api.asset.APIAssetExchangeRate
import co.garrivio.android.model.api.freetrade.APIFreeTradingSecuritiesSeries
import co.garrivio.android.model.api.main.APIMainInfo
import co.garrivio.android.scene.fragment.tab.main.GraphData
import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.components.Legend
import com.github.mikephil.charting.components.LimitLine
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.formatter.IFillFormatter
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import kotlin.math.abs

/**
 * Line chart whose public fields are overwritten by each data setter, so they describe only the
 * most recent data.
 */
class AdditionalAmountChart : LineChart {
    /**
     * Pixel distance from the padded top of the left axis down to the peak value, scaled as if the
     * axis range spans 132dp. Only the two amount setters set it.
     */
    var maxValuePx = 0f
    /**
     * Largest y value of the most recently loaded series.
     */
    var maxY = 0f
    /**
     * X position of that largest value: a list index, or the position in the year list for the
     * compound-interest chart.
     */
    var maxYx = 0f
    /**
     * Number of points passed to the most recent setter, set even when the list is empty.
     */
    var xCount = 0

    constructor(context: Context?) : super(context) {
        setInit()
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        setInit()
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        setInit()
    }

    /**
     * Hides every axis line, grid and label. The left axis stays enabled with labels off, so it
     * still sets the vertical scale. Dragging is allowed, but scaling on both axes is blocked.
     */
    private fun setInit() {
        setDrawGridBackground(false)
        getDescription().setEnabled(false)
        setDrawBorders(false)
        xAxis.setEnabled(false)
        val leftAxis = axisLeft
        leftAxis.setEnabled(true)
        leftAxis.setDrawAxisLine(false)
        leftAxis.setDrawGridLines(false)
        leftAxis.setDrawLabels(false)
        axisRight.setDrawAxisLine(false)
        axisRight.setDrawGridLines(false)
        axisRight.setEnabled(false)
        xAxis.setDrawAxisLine(false)
        xAxis.setDrawGridLines(false)
        setTouchEnabled(true)
        setDragEnabled(true)
        setScaleYEnabled(false)
        setScaleXEnabled(false)
        val legend = legend
        legend.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM)
        legend.setDrawInside(false)
        resetTracking()
    }

    /**
     * Plots portfolio value on the left axis and the USD-to-KRW rate on the right axis, matched by
     * position. The amount series is laid out first because the rate series is filtered by its
     * dates. The rate series is then padded to the same length. An empty amount list leaves the
     * previous chart in place.
     */
    fun setAmountAndExchangeGraphData(amountHistoryData: ArrayList<APIMainInfo.ValueData>, customAmount: Double, exchangeRateHistoryData: ArrayList<APIAssetExchangeRate.ExchangeRateInfo>) {
        xCount = amountHistoryData.size
        setTouchEnabled(true)

        if (amountHistoryData.size > 0) {
            // Clears any highlight left from earlier data before the data is replaced.
            highlightValue(null)
            val yVals1 = ArrayList<Entry>()
            var maxValue = Float.MIN_VALUE
            var minValue = Float.MAX_VALUE
            var maxValueIndex = 0

            for (i in amountHistoryData.indices) {
                val valueData = amountHistoryData[i]

                if (maxValue < valueData.portfolio_value) {
                    maxValue = valueData.portfolio_value.toFloat()
                    maxValueIndex = i
                }

                if (minValue > valueData.portfolio_value) {
                    minValue = valueData.portfolio_value.toFloat()
                }

                // Each entry keeps a map of its series type and its date string as its data
                // object.
                yVals1.add(Entry(i.toFloat(), valueData.portfolio_value.toFloat(), mapOf("type" to "amount", "date" to valueData.date)))
            }

            // Lowers the floor when the target sits below every value, so the dashed target line
            // fits inside the plot. Example: max 1000, min 800, target 500 gives a floor of 1000 -
            // 500*1.14 = 430.
            if (minValue > customAmount) {
                minValue = (maxValue - (maxValue - customAmount.toFloat()) * 1.14).toFloat()
            }

            maxY = maxValue
            maxYx = maxValueIndex.toFloat()

            val leftAxis = axisLeft
            // Setting the maximum and minimum first makes mAxisRange equal max minus floor; the
            // padding below is derived from that range.
            leftAxis.setAxisMaximum(maxValue)
            leftAxis.setAxisMinimum(minValue)
            // Each setAxisMaximum or setAxisMinimum call recomputes mAxisRange, so the next line
            // sees the new range. Example: 1000 and 430 give a range of 570, so the top becomes
            // 1028.5. The new range is then 598.5, so the bottom becomes 430 - 113.7 = 316.3.
            leftAxis.setAxisMaximum((maxValue + leftAxis.mAxisRange * 0.05).toFloat())
            leftAxis.setAxisMinimum((minValue - leftAxis.mAxisRange * 0.19).toFloat())//최저값 라인 표시 높이

            val currentAxisRangeMax = leftAxis.mAxisMaximum
            // Converts the padding above the peak into pixels: (1028.5 - 1000) * dp2px(132) /
            // 712.2 in the example above.
            maxValuePx = (1 * (currentAxisRangeMax - maxValue) * (DisplayHelper.instance().dp2px(
                132f
            ) / abs(leftAxis.mAxisRange)))

            val customLine = LimitLine(customAmount.toFloat())
            customLine.lineWidth = DisplayHelper.instance().dp2px(0.5f)
            customLine.enableDashedLine(10f, 10f, 0f)
            customLine.lineColor = Color.rgb(91, 126, 255)
            leftAxis.setDrawLimitLinesBehindData(true) //설정치가 밑으로 깔리게
            // Any earlier limit line is cleared first, so each call shows its own customAmount.
            leftAxis.removeAllLimitLines()
            if (leftAxis.limitLines.size == 0) {
                leftAxis.addLimitLine(customLine)
            }

            val set1  = LineDataSet(yVals1, "자산추이")
            set1.setDrawValues(false)
            set1.lineWidth = 1f
            set1.circleRadius = 4f
            set1.color = Color.rgb(76, 199, 204)
            set1.setCircleColor(set1.color)
            set1.enableDashedHighlightLine(10f, 5f, 0f)
            set1.highLightColor = Color.argb(51, 0, 0, 0)//라인 하이라이트 색상
            set1.setDrawFilled(true)
            // The fill stops at the lowest data value, or at the lowered floor, rather than at the
            // padded axis bottom.
            set1.fillFormatter = IFillFormatter { _, _ -> minValue }

            set1.fillDrawable = ContextCompat.getDrawable(context, R.drawable.fade_chart_fill)
            // Circles appear only for seven or fewer points; larger sets draw a bare line.
            if (amountHistoryData.size <= 7) { //표시할 데이터가 7포인트 이하일때만 point 표시
                set1.setDrawCircles(true)
            } else {
                set1.setDrawCircles(false)
            }
            set1.axisDependency = YAxis.AxisDependency.LEFT

            // Both range ends and every rate date are parsed with this pattern. A failed parse
            // leaves null, which rejects every rate in the filter below.
            val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd")

            var startDate: Date? = null
            try {
                startDate = simpleDateFormat.parse(amountHistoryData.first().date)
            } catch (ignore: Exception) {
            }

            var endDate: Date? = null
            try {
                endDate = simpleDateFormat.parse(amountHistoryData.last().date)
            } catch (ignore: Exception) {
            }

            val dateList = amountHistoryData.map { it.date }.toMutableList()

            val yVals2 = ArrayList<Entry>()
            var exchangeMax = Float.MIN_VALUE
            var exchangeMin = Float.MAX_VALUE
            var exChangeIndex = 0

            // keep only rates inside the amount history's date range and on its dates
            val newExchangeRateHistoryData =
                    exchangeRateHistoryData.filter {
                        var originDate: Date? = null
                        try {
                            originDate = simpleDateFormat.parse(it.date_local)
                        } catch (ignore: Exception) {
                        }
                        var result = false
                        // The date must not fall before the start or after the end, and must match
                        // an amount date string exactly.
                        if (originDate != null && startDate != null && !startDate.after(originDate)) {
                            if (endDate != null && !endDate.before(originDate)) {
                                if (dateList.contains(it.date_local)) {
                                    result = true
                                }
                            }
                        }

                        result
                    }
                    .toMutableList()

            // The date list is needed only by the filter above.
            dateList.clear()

            // When rates are missing, the first kept rate is repeated at the front until both
            // series have equal length. Example: 30 amounts and 27 matching rates gives 3 copies
            // inserted at index 0. When there are more rates than amounts, no rates are removed.
            val diffCount = amountHistoryData.size - newExchangeRateHistoryData.size
            val firstData = if (newExchangeRateHistoryData.isNotEmpty()) newExchangeRateHistoryData[0] else null
            //첫번째 값 복사해서 앞부분 넣기
            if (diffCount > 0 && firstData != null) {
                for (i in 0 until diffCount) {
                    newExchangeRateHistoryData.add(0, firstData)
                }
            }

            // Rate entries use running positions 0, 1, 2…, so each one lines up with the amount
            // entry of the same index, not by date.
            for (data in newExchangeRateHistoryData) {
                if (exchangeMax < data.usd_to_krw.toFloat()) {
                    exchangeMax = data.usd_to_krw.toFloat()
                }

                if (exchangeMin > data.usd_to_krw) {
                    exchangeMin = data.usd_to_krw.toFloat()
                }

                yVals2.add(Entry(exChangeIndex.toFloat(), data.usd_to_krw.toFloat(), mapOf("type" to "exchange", "date" to data.date_local)))

                exChangeIndex += 1
            }

            val rightAxis = axisRight
            rightAxis.setAxisMaximum(exchangeMax)
            rightAxis.setAxisMinimum(exchangeMin)
            // Both mAxisRange reads in this line still see the raw range; the setter then changes
            // it. Example: rates from 1300 to 1400 give a top of 1400 + 5 + 20 = 1425. The range
            // becomes 125, so the bottom is 1300 - 23.75 - 25 = 1251.25. This extra 20% at each
            // end squeezes the rate line toward the middle.
            rightAxis.setAxisMaximum((exchangeMax + rightAxis.mAxisRange * 0.05 + rightAxis.mAxisRange * 0.2).toFloat())
            rightAxis.setAxisMinimum((exchangeMin - rightAxis.mAxisRange * 0.19 - rightAxis.mAxisRange * 0.2).toFloat())//최저값 라인 표시 높이

            val set2  = LineDataSet(yVals2, "환율")
            set2.setDrawValues(false)
            set2.lineWidth = 1f
            set2.circleRadius = 4f
            set2.color = Color.rgb(253, 191, 72)
            set2.setCircleColor(set2.color)
            set2.enableDashedHighlightLine(10f, 5f, 0f)
            set2.highLightColor = Color.argb(51, 0, 0, 0)//라인 하이라이트 색상

            if (newExchangeRateHistoryData.size <= 7) { //표시할 데이터가 7포인트 이하일때만 point 표시
                set2.setDrawCircles(true)
            } else {
                set2.setDrawCircles(false)
            }
            set2.axisDependency = YAxis.AxisDependency.RIGHT

            val lineData = LineData()
            lineData.addDataSet(set1)
            lineData.addDataSet(set2)
            data = lineData

            // Animation time grows with the point count in milliseconds and is capped at 1000.
            // Integer division is used, so 89 points give 300 + 2*200 = 700, and 120 points give
            // 1100, which is capped to 1000.
            val duration = if (amountHistoryData.size <= 30) {
                100
            } else if (amountHistoryData.size <= 60) {
                200
            } else {
                (300 + (amountHistoryData.size / 30 * 200)).let {
                    if (it <= 1000) it else 1000
                }
            }

            animateX(duration)

            getLegend().setEnabled(false)

            invalidate()
        }
    }

    /**
     * Builds the same amount series, target line and padding as the two-series setter, without an
     * exchange-rate series. An empty list leaves the chart unchanged.
     */
    fun setAmountGraphData(data: ArrayList<APIMainInfo.ValueData>, customAmount: Double) {
        xCount = data.size
        setTouchEnabled(true)

        if (data.size > 0) {
            highlightValue(null)
            val yVals1 = ArrayList<Entry>()
            var maxValue = Float.MIN_VALUE
            var minValue = Float.MAX_VALUE
            var maxValueIndex = 0

            for (i in data.indices) {
                val valueData = data[i]

                if (maxValue < valueData.portfolio_value) {
                    maxValue = valueData.portfolio_value.toFloat()
                    maxValueIndex = i
                }

                if (minValue > valueData.portfolio_value) {
                    minValue = valueData.portfolio_value.toFloat()
                }

                yVals1.add(Entry(i.toFloat(), valueData.portfolio_value.toFloat(), mapOf("type" to "amount", "date" to valueData.date)))
            }

            // The peak is recorded before the floor is adjusted, so the target cannot change maxY.
            maxY = maxValue
            maxYx = maxValueIndex.toFloat()

            if (minValue > customAmount) {
                minValue = (maxValue - (maxValue - customAmount.toFloat()) * 1.14).toFloat()
            }

            val leftAxis = axisLeft
            leftAxis.setAxisMaximum(maxValue)
            leftAxis.setAxisMinimum(minValue)
            // The range is captured once, so both paddings use the unpadded range. Example: 1000
            // and 430 give a range of 570, so the top is 1028.5 and the bottom is 430 - 108.3 =
            // 321.7. The two-series setter uses the updated range for its bottom, so its floor
            // comes out lower for the same input.
            val range = leftAxis.mAxisRange.toDouble()
            val currentAxisRangeMax = (maxValue + 0.05 * range).toFloat()
            leftAxis.setAxisMaximum(currentAxisRangeMax)
            leftAxis.setAxisMinimum((minValue - range * 0.19).toFloat())//최저값 라인 표시 높이

            // mAxisRange here is the fully padded range: 706.8 in the example.
            maxValuePx = ((currentAxisRangeMax - maxValue) * (DisplayHelper.instance().dp2px(
                132f
            ) / abs(leftAxis.mAxisRange)))

            val customLine = LimitLine(customAmount.toFloat())
            customLine.lineWidth = DisplayHelper.instance().dp2px(0.5f)
            customLine.enableDashedLine(10f, 10f, 0f)
            customLine.lineColor = Color.rgb(91, 126, 255)
            leftAxis.setDrawLimitLinesBehindData(true) //설정치가 밑으로 깔리게
            leftAxis.removeAllLimitLines()
            if (leftAxis.limitLines.size == 0) {
                leftAxis.addLimitLine(customLine)
            }

            val set1  = LineDataSet(yVals1, "자산추이")
            set1.setDrawValues(false)
            set1.lineWidth = 1f
            set1.circleRadius = 4f
            set1.color = Color.rgb(76, 199, 204)
            set1.setCircleColor(set1.color)
            set1.enableDashedHighlightLine(10f, 5f, 0f)
            set1.highLightColor = Color.argb(51, 0, 0, 0)//라인 하이라이트 색상
            set1.setDrawFilled(true)
            set1.fillFormatter = IFillFormatter { _, _ -> minValue }

            set1.fillDrawable = ContextCompat.getDrawable(context, R.drawable.fade_chart_fill)
            if (data.size <= 7) { //표시할 데이터가 7포인트 이하일때만 point 표시
                set1.setDrawCircles(true)
            } else {
                set1.setDrawCircles(false)
            }

            val lineData = LineData()
            lineData.addDataSet(set1)
            setData(lineData)

            val duration = if (data.size <= 30) {
                100
            } else if (data.size <= 60) {
                200
            } else {
                (300 + (data.size / 30 * 200)).let {
                    if (it <= 1000) it else 1000
                }
            }

            animateX(duration)

            getLegend().setEnabled(false)

            invalidate()
        }
    }

    /**
     * Returns the pixel distance from the padded axis top down to the target line, on the same
     * 132dp scale as maxValuePx. It needs at least one limit line, so it must run after one of the
     * amount setters. Otherwise limitLines[0] throws.
     */
    fun getRiskY(): Float {
        val leftAxis = axisLeft
        val range = leftAxis.mAxisRange
        val limitLine = leftAxis.limitLines[0]

        return (leftAxis.mAxisMaximum - limitLine.limit) * (DisplayHelper.instance().dp2px(132f) / abs(range))
    }

    /**
     * Plots amounts against years, with a visible bottom x-axis whose labels come from
     * MPChartValueFormatter. Exactly five labels are forced across the range from the first year
     * to the last.
     */
    fun setChildCompoundInterestGraphData(data: ArrayList<GraphData>) {
        xAxis.setEnabled(true)
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM)
        xAxis.valueFormatter = MPChartValueFormatter()

        // The axis ends are read from the first and last items, so the list is expected to be
        // sorted by year.
        xAxis.setAxisMinimum(data[0].year.toFloat())
        xAxis.setAxisMaximum(data[data.size - 1].year.toFloat())
        xAxis.setLabelCount(5, true)

        xAxis.textSize = 10f
        xAxis.textColor = Color.rgb(164, 204, 207)

        xCount = data.size

        if (data.size > 0) {
            highlightValue(null)
            val yVals1 = ArrayList<Entry>()
            var maxValue = Float.MIN_VALUE
            var minValue = Float.MAX_VALUE
            // This local shadows the field; it is copied into this.maxYx after the loop.
            var maxYx = 0

            for (i in data.indices) {
                val amount = data[i].amount

                if (maxValue < amount) {
                    maxValue = amount.toFloat()
                    maxYx = i
                }

                if (minValue > amount) {
                    minValue = amount.toFloat()
                }

                // X values are the years themselves, not indexes, so they must fall within the
                // axis range set above.
                yVals1.add(Entry(data[i].year.toFloat(), amount.toFloat(), null))
            }

            maxY = maxValue
            this.maxYx = maxYx.toFloat()

            val yAxis = axisLeft
            yAxis.setAxisMaximum(maxValue)
            yAxis.setAxisMinimum(minValue)

            // Uses 5% of the raw range as padding at both ends. Example: amounts from 100 to 300
            // give an axis from 90 to 310.
            val range = yAxis.mAxisRange * 0.05
            yAxis.setAxisMaximum((maxValue + range).toFloat())
            yAxis.setAxisMinimum((minValue - range).toFloat())

            val set1 = LineDataSet(yVals1, "자산추이")
            // Only the vertical highlight line is drawn when a point is selected.
            set1.setDrawHorizontalHighlightIndicator(false)
            set1.lineWidth = 1f
            set1.circleRadius = 4f

            val sets = ArrayList<ILineDataSet>()
            val color = Color.rgb(76, 199, 204)

            set1.color = color
            set1.setCircleColor(set1.color)

            sets.add(set1)

            // Configures the same data set through the list, using the reversed fade drawable.
            val dataSet = (sets[0] as LineDataSet).apply {
                enableDashedHighlightLine(10f, 5f, 0f)
                highLightColor = Color.argb(51, 0, 0, 0)//라인 하이라이트 색상
                setDrawFilled(true)
                fillFormatter = IFillFormatter { _, _ -> minValue }
                fillDrawable = ContextCompat.getDrawable(context, R.drawable.fade_chart_fill_revers)
            }

            if (data.size <= 7) { //표시할 데이터가 7포인트 이하일때만 point 표시
                dataSet.setDrawCircles(true)
            } else {
                dataSet.setDrawCircles(false)
            }

            val lineData = LineData(sets)
            lineData.setDrawValues(false)
            setData(lineData)

            val duration = if (data.size <= 30) {
                100
            } else if (data.size <= 60) {
                200
            } else {
                (300 + (data.size / 30 * 200)).let {
                    if (it <= 1000) it else 1000
                }
            }

            animateX(duration)

            getLegend().setEnabled(false)

            invalidate()
        }
    }

    /**
     * Draws price items by index as a smooth cubic curve with no circles. The highlight is
     * invisible, and the y-axis is padded by half the price range at both ends.
     */
    fun setFreeTradeDetailPriceChartGraphData(data: ArrayList<APIFreeTradingSecuritiesSeries.PriceItem>) {
        xCount = data.size

        if (data.size > 0) {
            highlightValue(null)
            val yVals1 = ArrayList<Entry>()
            var maxValue = Float.MIN_VALUE
            var minValue = Float.MAX_VALUE
            var maxYX = 0

            for (i in data.indices) {
                val price = data[i].price

                if (maxValue < price) {
                    maxValue = price.toFloat()
                    maxYX = i
                }

                if (minValue > price) {
                    minValue = price.toFloat()
                }

                yVals1.add(Entry(i.toFloat(), price.toFloat(), null))
            }

            maxY = maxValue
            maxYx = maxYX.toFloat()

            val yAxis = axisLeft
            yAxis.setAxisMaximum(maxValue)
            yAxis.setAxisMinimum(minValue)

            // Example: prices from 100 to 200 give an axis from 50 to 250. The curve then fills
            // only the middle half of the height.
            val range = yAxis.mAxisRange * 0.5
            yAxis.setAxisMaximum((maxValue + range).toFloat())
            yAxis.setAxisMinimum((minValue - range).toFloat())

            val set1 = LineDataSet(yVals1, "자산추이")
            set1.setDrawHorizontalHighlightIndicator(false)
            set1.lineWidth = 2f
            set1.circleRadius = 4f

            val sets = ArrayList<ILineDataSet>()
            val color = Color.rgb(76, 199, 204)

            set1.color = color
            set1.setCircleColor(set1.color)

            sets.add(set1)

            (sets[0] as LineDataSet).apply {
                // A zero alpha keeps the highlight line invisible while the chart still tracks the
                // selected point.
                highLightColor = Color.argb(0, 0, 0, 0)//라인 하이라이트 색상
                fillFormatter = IFillFormatter { _, _ -> minValue }
                fillDrawable = ContextCompat.getDrawable(context, R.drawable.fade_chart_fill_revers)
                setDrawCircles(false)
                mode = LineDataSet.Mode.CUBIC_BEZIER
            }

            val lineData = LineData(sets)
            lineData.setDrawValues(false)
            setData(lineData)

            // Uses a fixed three-step scale in milliseconds, unlike the other setters: 300 for up
            // to 10 points, 800 below 32 points, and 1000 otherwise.
            val duration = if (data.size <= 10) {
                300
            } else if (data.size < 32) {
                800
            } else {
                1000
            }

            animateX(duration)

            getLegend().setEnabled(false)

            invalidate()
        }
    }
}
