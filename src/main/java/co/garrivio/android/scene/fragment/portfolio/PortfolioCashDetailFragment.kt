/*
 * Sets up the header and period buttons when the view is created, then requests the asset detail
 * once. The response fills the text fields and keeps the whole rate history. Each period change,
 * and the response itself, calls updateChart; it filters that history by date, gives it to the
 * chart and places date labels after the chart lays out. Callbacks check isAdded or _binding
 * before touching views.
 */
package co.garrivio.android.scene.fragment.portfolio

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import app.databinding.FragmentPortfolioCashDetailBinding
import app.databinding.ViewGraphColumnLineBinding
import app.support.AppState
import app.support.StringUtils
import co.garrivio.android.R
import co.garrivio.android.model.api.asset.APIAssetDetail
import co.garrivio.android.scene.base.AIMBaseFragment
import co.garrivio.android.scene.linechart.SparkAdapter
import net.ellazo.ApiClient
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * Detail of the USD cash asset: the dollars held, the current won-dollar rate, the rate over the
 * last 3, 6 or 12 months as a line, and the advisory comment, all from asset/detail/.
 */
class PortfolioCashDetailFragment @SuppressLint("ValidFragment") constructor(private val portfolioType: AppState.PortfolioType, private val assetType: AppState.AssetCategory) : AIMBaseFragment() {

    /**
     * This is non-null from onCreateView until onDestroy; binding throws if read outside that
     * span.
     */
    private var _binding: FragmentPortfolioCashDetailBinding? = null
    private val binding get() = _binding!!

    /**
     * This holds the whole history from the last response. It is empty until the response arrives,
     * so an earlier period tap draws an empty chart.
     */
    private var rateHistory: List<APIAssetDetail.UsdData> = ArrayList()
    /**
     * The starting value of 3 matches the button that initLayout selects first.
     */
    private var months = 3

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentPortfolioCashDetailBinding.inflate(inflater, container, false)
        headerView = binding.viewHeader
        super.setContentViewDataBing(inflater, container, R.layout.fragment_portfolio_cash_detail, binding.root)

        // Returning true consumes every touch, so the stacked fragment underneath never receives
        // it.
        binding.root.setOnTouchListener { _, _ -> true }
        return view
    }

    override fun onDestroy() {
        super.onDestroy()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initLayout()
    }

    override fun setContent() {
        setStatusbarResID(assetType.color)
    }

    private fun initLayout() {
        // assetType.color is a resource id, resolved here to a color for the views; setContent
        // passes the id itself to the status bar.
        val color = ContextCompat.getColor(requireContext(), assetType.color)
        binding.layoutPortfolioDetail.setBackgroundColor(color)
        headerView.setBackgroundColor(color)
        headerView.setScrollView(binding.scrollView)
        headerView.setUnderHeader(binding.viewUnderScrollHeader)
        headerView.setTitle(assetType.titleResID)

        // One map drives both the listeners and the selection, so exactly one button is selected
        // after any tap.
        val periodButtons = mapOf(binding.button3month to 3, binding.button6month to 6, binding.button12month to 12)
        periodButtons.forEach { (button, buttonMonths) ->
            button.setOnClickListener {
                months = buttonMonths
                periodButtons.keys.forEach { it.isSelected = it == button }
                updateChart()
            }
        }
        binding.button3month.isSelected = true

        sendRequest()
    }

    private fun sendRequest() {
        APIAssetDetail.Request(assetType.toString(), portfolioType.toString()).send(object : ApiClient.ResultCallback<APIAssetDetail.Response> {
            override fun onSuccess(statusCode: Int, response: APIAssetDetail.Response?) {
                // The response can arrive after the fragment is detached.
                if (response == null || !isAdded) return

                binding.cellAdvisoryStationComment.textAssetCharacteristic.text = response.data.asset_comment_title
                binding.cellAdvisoryStationComment.textAssetAdvisoryStationComment.text = response.data.asset_comment
                binding.textCurrentUsd.text = "$ " + StringUtils.toDoubleStringFrom1000Point(response.data.deposit_usd)

                // A missing history becomes an empty list, so the chart and labels draw nothing.
                rateHistory = response.data.exchange_rate_history ?: ArrayList()
                // The last entry of the history is the current rate.
                rateHistory.lastOrNull()?.let {
                    binding.textNowUsd.text = getString(R.string.format_won_3, StringUtils.toDoubleStringFrom1000Point(it.exchange_rate))
                }
                updateChart()
            }

            override fun onFailure(statusCode: Int, response: APIAssetDetail.Response?) {}
        })
    }

    /**
     * Draws the rates dated within the chosen number of months before today, with the dates of the
     * first, middle and last of them under the line.
     */
    private fun updateChart() {
        val from = Calendar.getInstance().apply { add(Calendar.MONTH, -months) }
        // Zero-padded yyyy-MM-dd strings sort like dates, so the filter below compares strings.
        // Example: with months 3, only rates dated on or after the day three months before today
        // are kept.
        val fromDate = SimpleDateFormat("yyyy-MM-dd", Locale.KOREA).format(from.time)
        val list = rateHistory.filter { it.date_local >= fromDate }

        binding.viewChart.setAdapter(RateAdapter(list))
        // The labels wait for post so the chart has taken its new adapter before getScaledX is
        // read. The view may be gone by then, which the _binding check covers.
        binding.viewChart.post {
            if (_binding == null) return@post
            binding.layoutGraphColumnLine.removeAllViews()
            if (list.isEmpty()) return@post
            // A set drops repeated indexes: one rate gives index 0, two rates give 0 and 1, and
            // five give 0, 2 and 4.
            for (i in setOf(0, list.size / 2, list.size - 1)) {
                ViewGraphColumnLineBinding.inflate(layoutInflater, binding.layoutGraphColumnLine, true).apply {
                    // This takes characters 2 to 9 of the date, so a yyyy-MM-dd date shows as
                    // yy-MM-dd.
                    textColumnDate.text = list[i].date_local.substring(2, 10)
                    // Each label is shifted to its point's x position on the chart.
                    root.translationX = binding.viewChart.getScaledX(i)
                }
            }
        }
    }

    /**
     * There is one chart point per filtered entry, in the history's order, with the rate as y.
     */
    private class RateAdapter(private val list: List<APIAssetDetail.UsdData>) : SparkAdapter() {

        init {
            setBounds()
        }

        override fun getCount(): Int {
            return list.size
        }

        override fun getItem(i: Int): Any? {
            return list[i]
        }

        override fun getY(i: Int): Float {
            return list[i].exchange_rate.toFloat()
        }
    }
}
