/*
 * Shows how a chosen deposit would grow over 30 years under two compounding rates, as two text
 * totals and a 30-bar chart. A SeekBar maps its progress to a deposit in one-million steps. The
 * deposit property is observable, so each changed value refreshes the texts and rebuilds the chart
 * through showBarChart. The companion holds the compounding math and the deposit bounds, which
 * also fix the chart's y-axis ceiling. The text views must be looked up before deposit is first
 * assigned.
 */
package co.garrivio.android.scene.base.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.widget.SeekBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import co.garrivio.android.R
import com.github.mikephil.charting.charts.BarChart
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import kotlin.math.pow
import kotlin.math.roundToLong
import kotlin.properties.Delegates
import app.support.StringUtils

@SuppressLint("SetTextI18n")
class EffectDepositInvestmentView : ConstraintLayout {
    companion object {
        /**
         * Compounds at 0.07 per year and rounds to the nearest Long; for example, 100_000_000 over
         * 30 years gives about 761 million.
         */
        internal fun calDepositInvestAccount(depositAmount: Int, year: Int) =
            calMonthly(depositAmount, year, 0.07).roundToLong()
        /**
         * Same calculation at 0.009 per year; 100_000_000 over 30 years gives about 131 million.
         */
        internal fun calDepositSavingAccount(depositAmount: Int, year: Int) =
            calMonthly(depositAmount, year, 0.009).roundToLong()
        /**
         * Compounds once per year count: deposit × (1 + rate)^year, computed as a Double. Year 0
         * returns the deposit unchanged.
         */
        private fun calMonthly(depositAmount: Int, year: Int, interestRate: Double) =
            depositAmount * (1 + interestRate).pow(year)

        const val MIN_DEPOSIT = 3_000_000
        const val MAX_DEPOSIT = 100_000_000
        const val DEFAULT_DEPOSIT = 100_000_000
    }

    private lateinit var barChart: BarChart
    lateinit var after30YearsSavingAmountText: TextView
    lateinit var after30YearsInvestmentAmountText: TextView
    lateinit var depositAmountText: TextView
    /**
     * Starts at 0 and refreshes the UI only when the value actually changes, so assigning the same
     * deposit again redraws nothing. The handler touches the lateinit text views, which must
     * already be set.
     */
    private var deposit by Delegates.observable( 0 ) { _, oldValue, newValue ->
        if(oldValue != newValue) {
            after30YearsSavingAmountText.text =
                StringUtils.toStringFrom1000(calDepositSavingAccount(newValue, 30))
            after30YearsInvestmentAmountText.text =
                StringUtils.toStringFrom1000(calDepositInvestAccount(newValue, 30))
            depositAmountText.text = "\uffe6 ${StringUtils.toStringFrom1000(newValue)}"

            showBarChart(newValue)
        }
    }

    @JvmOverloads
    constructor(context: Context, attributeSet: AttributeSet? = null, defStyleAttr: Int = 0) : super(context, attributeSet, defStyleAttr) {
        inflate(context, R.layout.view_effect_deposit_investment, this)

        barChart = findViewById(R.id.view_effect_deposit_investment_barchart)
        barChart.apply {
            // config
            setPinchZoom(false)
            setScaleEnabled(false)
            setDrawGridBackground(false)
            setDrawBorders(false)
            isDragEnabled = false

            // axis X
            xAxis.apply {
                isEnabled = false
                setDrawAxisLine(false)
                setDrawGridLines(false)
            }

            // axis Y
            axisLeft.apply {
                isEnabled = false
                axisMinimum = 0f
                // Fixed to the largest possible bar, the maximum deposit after 30 years, so bar
                // heights stay comparable as the slider moves instead of rescaling for each
                // deposit.
                axisMaximum = calDepositInvestAccount(MAX_DEPOSIT, 30).toFloat()
                setDrawGridLines(false)
                setDrawAxisLine(false)
                setDrawLabels(false)
            }
            axisRight.apply {
                isEnabled = true
                setDrawGridLines(false)
                setDrawAxisLine(false)
                setDrawLabels(false)
            }

            // view
            description.isEnabled = false
            legend.isEnabled = false

        }

        after30YearsSavingAmountText = findViewById(R.id.view_effect_deposit_investment_sub_title_line_2_amount_text)
        after30YearsInvestmentAmountText = findViewById(R.id.view_effect_deposit_investment_title_line_2_amount_text)
        depositAmountText = findViewById(R.id.view_effect_deposit_investment_barchart_controller_layout_amount_text)
        // First real assignment; it differs from the initial 0, so it fills the texts and the
        // chart before any user input.
        deposit = DEFAULT_DEPOSIT

        findViewById<SeekBar>(R.id.view_effect_deposit_investment_barchart_controller_layout_seekbar).apply {
            // 97 steps of one million each; progress p maps back to MIN_DEPOSIT + p × 1_000_000,
            // so 0 gives 3M and 97 gives 100M.
            max = (MAX_DEPOSIT - MIN_DEPOSIT).div(1_000_000)
            incrementProgressBy(1)
            progress = DEFAULT_DEPOSIT.div(1_000_000)

            // The listener is attached after progress is set, so that initial setting does not
            // reach the deposit setter.
            setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
                override fun onProgressChanged(seekbar: SeekBar?, progress: Int, fromUser: Boolean) {
                    // Runs for user drags and programmatic changes alike, because fromUser is not
                    // checked.
                    deposit = MIN_DEPOSIT + progress * 1_000_000
                }

                override fun onStartTrackingTouch(seekBar: SeekBar?) {}
                override fun onStopTrackingTouch(seekBar: SeekBar?) {}

            })
        }
    }

    /**
     * Builds one bar per year from 1 to 30 for each account, with the year as x, and replaces the
     * chart data as a whole.
     */
    internal fun showBarChart(depositAmount: Int) {
        // index + 1 gives back the year as x, since the range starts at 1.
        val dataSaving = ( 1 until 31 )
            .map {
                calDepositSavingAccount(depositAmount, it).toDouble()
            }
            .mapIndexed { index, value ->
                BarEntry((index + 1).toFloat(), value.toFloat())
            }

        val dataInvest = ( 1 until 31 )
            .map {
                calDepositInvestAccount(depositAmount, it).toDouble()
            }
            .mapIndexed { index, value ->
                BarEntry((index + 1).toFloat(), value.toFloat())
            }


        // The investing set goes in first and the savings set second; both use the same x
        // positions 1..30.
        barChart.data = BarData(
            BarDataSet(dataInvest, "Investing account after 30 years").apply {
                color = Color.parseColor("#43c3cd")
                setDrawValues(false)
                isHighlightEnabled = false
            }
        )
        (barChart.data as BarData).addDataSet(
            BarDataSet(dataSaving, "Typical savings account").apply {
                color = Color.parseColor("#969d9e")
                setDrawValues(false)
                isHighlightEnabled = false
            }
        )

        // Zero-length animation, then notifyDataSetChanged so the chart recomputes from the new
        // data.
        barChart.animateY(0)
        barChart.notifyDataSetChanged()
    }
}
