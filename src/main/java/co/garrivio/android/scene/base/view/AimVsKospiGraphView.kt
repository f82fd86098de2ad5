/*
 * Fills this view with two pairs of overlaid line charts that compare aim and kospi values from
 * the AimVsKospi data Asset supplies, plus date labels, extreme-value labels and an optional
 * report highlight band. setData is the entry point: on a call made while no data is loaded, it
 * fetches the data, setParsingListData splits each chart list into per-series ValueData lists and
 * records extreme and report indices, and initLayout binds the child views and queues the drawing
 * work on a Handler. In that queued work four LineAdapter instances are built, the two adapters of
 * a side share one y range through the outer bound fields, and label paddings are read back from
 * the charts' y points. The share button renders the graph view to a bitmap and passes it to
 * ShareHelper.
 */
package co.garrivio.android.scene.base.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Handler
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import app.support.AnalyticsTracker
import app.support.DisplayHelper
import app.support.ShareHelper
import app.support.CollectionUtils2

import co.garrivio.android.R
import co.garrivio.android.data.AimVsKospi
import co.garrivio.android.data.Asset
import co.garrivio.android.scene.base.ActivityManager
import co.garrivio.android.scene.base.OneClickListener
import co.garrivio.android.scene.linechart.SparkAdapter
import co.garrivio.android.scene.linechart.SparkView

import kotlin.math.roundToInt

class AimVsKospiGraphView : FrameLayout {

    private lateinit var textTile: TextView
    private lateinit var textLeftTitle: TextView
    private lateinit var textRightTitle: TextView
    private lateinit var titleLayout: LinearLayout
    private lateinit var layoutLeftMaxValue: LinearLayout
    private lateinit var layoutLeftMinValue: LinearLayout
    private lateinit var layoutRightMinValue: LinearLayout
    private lateinit var layoutRightMaxValue: LinearLayout
    private lateinit var layoutHighlightPoint: RelativeLayout

    private lateinit var viewLeftAimChart: SparkView
    private lateinit var viewLeftKospiChart: SparkView
    private lateinit var viewRightAimChart: SparkView
    private lateinit var viewRightKospiChart: SparkView

    private lateinit var textLeftStartDay: TextView
    private lateinit var textLeftEndDay: TextView

    private lateinit var textRightStartDay: TextView
    private lateinit var textRightEndDay: TextView

    private lateinit var textLeftMaxValue: TextView
    private lateinit var textRightMinValue: TextView

    private lateinit var buttonGraphShare: LinearLayout

    /**
     * Loaded by requestAimKospiValue; setData loads only while this is null, so later calls just
     * change isReport, which the queued layout work reads only when it runs.
     */
    private var data: AimVsKospi? = null

    private var isReport = false

    /**
     * These hold indices into chart1_value_list, not dates; 0 means no match was found, and the
     * highlight band is placed only when both are nonzero.
     */
    private var startReportDate = 0
    private var endReportDate = 0

    private var leftKospiValueList: ArrayList<ValueData> = arrayListOf()
    private var leftAimValueList: ArrayList<ValueData> = arrayListOf()
    private var rightKospiValueList: ArrayList<ValueData> = arrayListOf()
    private var rightAimValueList: ArrayList<ValueData> = arrayListOf()

    /**
     * Stays -1 until a value above 0.0 (left) or below 0.0 (right) is seen; the matching Type
     * field tells whether the index refers to the KOSPI or the AIM list.
     */
    private var leftHighestAssetIndex = -1
    private var rightLowestAssetIndex = -1

    private var leftHighestType: LowestAndHighestType? = null
    private var rightLowestType: LowestAndHighestType? = null

    /**
     * Created inside the queued layout work, so they stay null until that work runs.
     */
    private var leftAimLineAdapter: LineAdapter? = null
    private var leftKospiLineAdapter: LineAdapter? = null

    private var rightAimLineAdapter: LineAdapter? = null
    private var rightKospiLineAdapter: LineAdapter? = null

    /**
     * One y range per side, returned by getAbsoluteMaxY/getAbsoluteMinY of every LineAdapter on
     * that side, so the aim and kospi lines of a side are scaled alike.
     */
    private var leftAbsoluteGraphMaxY = 0f
    private var leftAbsoluteGraphMinY = 0f

    private var rightAbsoluteGraphMaxY = 0f
    private var rightAbsoluteGraphMinY = 0f

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    private fun initLayout() {
        textTile = findViewById(R.id.text_title)
        textLeftTitle = findViewById(R.id.text_left_title)
        textRightTitle = findViewById(R.id.text_right_title)
        titleLayout = findViewById(R.id.title_layout)
        layoutLeftMaxValue = findViewById(R.id.layout_left_max_value)
        layoutLeftMinValue = findViewById(R.id.layout_left_min_value)
        layoutRightMinValue = findViewById(R.id.layout_right_min_value)
        layoutRightMaxValue = findViewById(R.id.layout_right_max_value)
        layoutHighlightPoint = findViewById(R.id.layout_highlight_point)


        viewLeftAimChart = findViewById(R.id.view_left_aim_chart)
        viewLeftKospiChart = findViewById(R.id.view_left_kospi_chart)
        viewRightAimChart = findViewById(R.id.view_right_aim_chart)
        viewRightKospiChart = findViewById(R.id.view_right_kospi_chart)

        textLeftStartDay = findViewById(R.id.text_left_start_day)
        textLeftEndDay = findViewById(R.id.text_left_end_day)

        textRightStartDay = findViewById(R.id.text_right_start_day)
        textRightEndDay = findViewById(R.id.text_right_end_day)


        textLeftMaxValue = findViewById(R.id.text_left_max_value)
        textRightMinValue = findViewById(R.id.text_right_min_value)

        buttonGraphShare = findViewById(R.id.button_graph_share)

        // A Handler given a callback binds to the current thread's looper, and sendEmptyMessage
        // queues the message, so this body runs on a later turn of the message loop rather than
        // inside setData. Returning false lets Handler.handleMessage run too, which is empty in
        // the base class.
        Handler {
            textTile.text = Asset.data().getTextInfo(context).text_info.main_graph_explanation_title
            textLeftTitle.text = Asset.data().getTextInfo(context).text_info.main_graph_left_title
            textRightTitle.text = Asset.data().getTextInfo(context).text_info.main_graph_right_title

            if (isReport) {
                titleLayout.visibility = View.GONE
                textTile.visibility = View.GONE
                layoutLeftMaxValue.visibility = View.GONE
                layoutHighlightPoint.visibility = View.VISIBLE
            }

            // The adapters are built before the shared bounds below are assigned; the bounds come
            // from each adapter's own maxY/minY, and only after that are the adapters attached to
            // the charts.
            leftAimLineAdapter = LineAdapter(leftAimValueList, false, LocationType.LEFT)
            leftKospiLineAdapter = LineAdapter(leftKospiValueList, false, LocationType.LEFT)
            rightAimLineAdapter = LineAdapter(rightAimValueList, false, LocationType.RIGHT)
            rightKospiLineAdapter = LineAdapter(rightKospiValueList, false, LocationType.RIGHT)

            // Example: left aim maxY 40 and left kospi maxY 25 give 40 as the top of both left
            // charts.
            leftAbsoluteGraphMaxY = Math.max(leftAimLineAdapter!!.maxY, leftKospiLineAdapter!!.maxY)
            leftAbsoluteGraphMinY = Math.min(leftAimLineAdapter!!.minY, leftKospiLineAdapter!!.minY)

            rightAbsoluteGraphMaxY = Math.max(rightAimLineAdapter!!.maxY, rightKospiLineAdapter!!.maxY)
            rightAbsoluteGraphMinY = Math.min(rightAimLineAdapter!!.minY, rightKospiLineAdapter!!.minY)

            setAdapter(viewLeftAimChart, leftAimLineAdapter)
            setAdapter(viewLeftKospiChart, leftKospiLineAdapter)

            setAdapter(viewRightAimChart, rightAimLineAdapter)
            setAdapter(viewRightKospiChart, rightKospiLineAdapter)

            // getScaledX turns a point index into an x pixel on the left aim chart; with indices
            // mapping to 100 px and 250 px, the band starts at 32 dp plus 100 px and is 150 px
            // wide.
            if (startReportDate != 0 && endReportDate != 0 && isReport) {
                val start = viewLeftAimChart.getScaledX(startReportDate)
                val end = viewLeftAimChart.getScaledX(endReportDate)

                val layoutParams = layoutHighlightPoint.layoutParams as FrameLayout.LayoutParams
                layoutParams.marginStart = (DisplayHelper.instance().dp2px(32f) + start.toInt()).toInt()
                layoutParams.width = (end - start).toInt()

                layoutHighlightPoint.layoutParams = layoutParams
            }


            // The emptiness checks keep first()/last() from throwing. For a date such as
            // "2021-05-14", substring(2, 7) gives "21-05", while the right end label uses
            // substring(2, 10) and gives "21-05-14".
            if (data?.chart1_value_list!!.isNotEmpty()) {
                textLeftStartDay.text = data?.chart1_value_list?.first()?.date?.substring(2, 7)
                textLeftEndDay.text = data?.chart1_value_list?.last()?.date?.substring(2, 7)
            }

            if (data?.chart2_value_list!!.isNotEmpty()) {
                textRightStartDay.text = data?.chart2_value_list?.first()?.date?.substring(2, 7)
                textRightEndDay.text = data?.chart2_value_list?.last()?.date?.substring(2, 10)
            }

            // first right-side point dated on or after 2020-03-06
            val index = CollectionUtils2.index(rightAimValueList) { (date) -> "2020-03-06" <= date }

            // Any exception in this block, such as a null y point or an index still at -1, sends
            // control to the catch, which hides all four value labels together, including any
            // already positioned.
            try {
                // labels are pushed down to the y position of their chart point
                layoutLeftMinValue.setPadding(0, viewLeftAimChart.yPoints[0]!!.toFloat().toInt() * 2, 0, 0)

                // The max label follows whichever series holds the extreme, using that series' own
                // chart for the y point.
                if (leftHighestType == LowestAndHighestType.KOSPI) {
                    layoutLeftMaxValue.setPadding(0, viewLeftKospiChart.yPoints[leftHighestAssetIndex]!!.toFloat().toInt() * 2, 0, 0)
                } else {
                    layoutLeftMaxValue.setPadding(0, viewLeftAimChart.yPoints[leftHighestAssetIndex]!!.toFloat().toInt() * 2, 0, 0)
                }

                // The right max label follows the aim line at the date index found above.
                layoutRightMaxValue.setPadding(0, viewRightAimChart.yPoints[index]!!.toFloat().toInt() * 2, 0, 0)

                if (rightLowestType == LowestAndHighestType.KOSPI) {
                    layoutRightMinValue.setPadding(0, viewRightKospiChart.yPoints[rightLowestAssetIndex]!!.toFloat().toInt() * 2, 0, 0)
                } else {
                    layoutRightMinValue.setPadding(0, viewRightAimChart.yPoints[rightLowestAssetIndex]!!.toFloat().toInt() * 2, 0, 0)
                }

                // roundToInt rounds to nearest with halves toward positive infinity, so 12.5 shows
                // "13%" and -3.5 shows "-3%"; a NaN value throws and is caught below.
                textLeftMaxValue.text = "${if (leftHighestType == LowestAndHighestType.KOSPI) leftKospiValueList[leftHighestAssetIndex].portfolio_value.roundToInt() else leftAimValueList[leftHighestAssetIndex].portfolio_value.roundToInt()}%"
                textRightMinValue.text = "${if (rightLowestType == LowestAndHighestType.KOSPI) rightKospiValueList[rightLowestAssetIndex].portfolio_value.roundToInt() else rightAimValueList[rightLowestAssetIndex].portfolio_value.roundToInt()}%"
            } catch (e: Exception) {
                layoutLeftMaxValue.visibility = View.GONE
                layoutLeftMinValue.visibility = View.GONE
                layoutRightMinValue.visibility = View.GONE
                layoutRightMaxValue.visibility = View.GONE
            }

            false
        }.sendEmptyMessage(0)

        buttonGraphShare.setOnClickListener(object : OneClickListener() {
            override fun onOneClick(v: View) {
                sendGraphShare()
                AnalyticsTracker.logEvent("button_graph_share", null, ActivityManager.instance().currentActivity)
            }
        })
    }

    /**
     * Order matters: the lists and indices must be filled before initLayout, because the adapters
     * wrap these lists and the queued work reads the indices.
     */
    private fun requestAimKospiValue() {
        data = Asset.data().getAimVsKospi(context)
        setParsingListData()
        initLayout()
    }

    /**
     * The lookup searches this view and its descendants. The button is made INVISIBLE rather than
     * GONE, so it is left out of the capture while its space remains, and it is shown again
     * afterwards.
     */
    private fun sendGraphShare() {
        val graphView = findViewById<AimVsKospiGraphView>(R.id.layout_aim_vs_kospi_graph)

        val btn = graphView.findViewById<LinearLayout>(R.id.button_graph_share)
        btn.visibility = View.INVISIBLE

        // createBitmap throws if width or height is 0, which is the case before the view has been
        // laid out.
        val bitmap = Bitmap.createBitmap(graphView.width, graphView.height, Bitmap.Config.ARGB_8888);
        if (bitmap != null) {
            val canvas = Canvas(bitmap)
            graphView.draw(canvas)
            ShareHelper.shareBitmap(context, bitmap)
            bitmap.recycle()
        }

        btn.visibility = View.VISIBLE
    }

    /**
     * The adapter must be non-null; notifyDataSetChanged is called after the adapter is attached
     * to the chart.
     */
    private fun setAdapter(view: SparkView, adapter: SparkAdapter?) {
        view.setFill(false)
        view.setAdapter(adapter)
        adapter!!.notifyDataSetChanged()
    }

    /**
     * Walks each chart list once and appends to the four lists, which are never cleared here. The
     * left maximum starts at 0.0, so only positive values can set it; with a strict < an earlier
     * index wins ties, and at one index kospi is tested first. Example: kospi 5 and aim 8 at index
     * 3, then kospi 8 at index 6, leaves index 3 with AIM.
     */
    private fun setParsingListData() {
        var leftMaxValue = 0.0
        var rightMinValue = 0.0

        data?.chart1_value_list?.indices?.forEach {
            leftKospiValueList.add(ValueData(data?.chart1_value_list?.get(it)!!.date, data?.chart1_value_list?.get(it)!!.kospi_value))
            leftAimValueList.add(ValueData(data?.chart1_value_list?.get(it)!!.date, data?.chart1_value_list?.get(it)!!.aim_value))

            // If several entries match a report date, the last one wins; the annual report is
            // fetched again on every iteration.
            if (data?.chart1_value_list?.get(it)!!.date == Asset.data().getAnnualReport(context).graph_start_date_for_explain) {
                startReportDate = it
            }

            if (data?.chart1_value_list?.get(it)!!.date == Asset.data().getAnnualReport(context).graph_end_date_for_explain) {
                endReportDate = it
            }

            if (leftMaxValue < data?.chart1_value_list?.get(it)!!.kospi_value) {
                leftMaxValue = data?.chart1_value_list?.get(it)!!.kospi_value
                leftHighestAssetIndex = it
                leftHighestType = LowestAndHighestType.KOSPI
            }

            if (leftMaxValue < data?.chart1_value_list?.get(it)!!.aim_value) {
                leftMaxValue = data?.chart1_value_list?.get(it)!!.aim_value
                leftHighestAssetIndex = it
                leftHighestType = LowestAndHighestType.AIM
            }
        }

        // Mirrors the left pass for the minimum: starting at 0.0, only negative values count.
        // Example: kospi -12 and aim -15 at index 4 give index 4 with AIM and value -15.
        data?.chart2_value_list?.indices?.forEach {
            rightKospiValueList.add(ValueData(data?.chart2_value_list?.get(it)!!.date, data?.chart2_value_list?.get(it)!!.kospi_value))
            rightAimValueList.add(ValueData(data?.chart2_value_list?.get(it)!!.date, data?.chart2_value_list?.get(it)!!.aim_value))

            if (rightMinValue > data?.chart2_value_list?.get(it)!!.kospi_value) {
                rightMinValue = data?.chart2_value_list?.get(it)!!.kospi_value
                rightLowestAssetIndex = it
                rightLowestType = LowestAndHighestType.KOSPI
            }

            if (rightMinValue > data?.chart2_value_list?.get(it)!!.aim_value) {
                rightMinValue = data?.chart2_value_list?.get(it)!!.aim_value
                rightLowestAssetIndex = it
                rightLowestType = LowestAndHighestType.AIM
            }
        }
    }

    /**
     * Public entry point: stores the report flag and triggers loading and layout while no data is
     * present.
     */
    fun setData(isReport: Boolean) {
        this.isReport = isReport
        if (data == null) {
            requestAimKospiValue()
        }
    }

    /**
     * Inner class, so the bound getters read the outer fields when called rather than at
     * construction. The init block calls setBounds as soon as the adapter is built, and every
     * construction in this view passes shrink as false.
     */
    inner class LineAdapter(var list: ArrayList<ValueData>, private val shrink: Boolean, private val locationType: LocationType) : SparkAdapter() {

        init {
            setBounds()
        }

        override fun getAbsoluteMaxY(): Float? {
            return if (locationType == LocationType.LEFT) leftAbsoluteGraphMaxY else rightAbsoluteGraphMaxY
        }

        override fun getAbsoluteMinY(): Float? {
            return if (locationType == LocationType.LEFT) leftAbsoluteGraphMinY else rightAbsoluteGraphMinY
        }

        override fun getCount(): Int {
            return list.size
        }

        /**
         * getItem returns the Double value, while getY converts the same value to Float for
         * drawing.
         */
        override fun getItem(i: Int): Any? {
            return list[i].portfolio_value
        }

        override fun getY(i: Int): Float {
            return list[i].portfolio_value.toFloat()
        }

        override fun isShrink(): Boolean {
            return shrink
        }
    }
}
