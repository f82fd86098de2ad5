/*
 * Lets the user pick a monthly deposit on a slider and compares its growth over 30 years in a
 * savings account and an investing account, then routes the next-button tap according to the
 * user's regular-investment status. Slider progress feeds the observable monthlyDeposit, whose
 * change handler rewrites the three amount texts and redraws the two-series bar chart using the
 * companion's compound-growth formulas. At the same time, init requests the status from
 * PaymentRegularViewModel and stores it in three flags. onClick reads those flags together with
 * AppState and remainDays to choose a toast, a dialog or the next fragment. init must run after
 * onCreateView has set binding, because both the deposit handler and the chart use it.
 */
package co.garrivio.android.scene.fragment.ioa

import android.annotation.SuppressLint
import android.graphics.BlendMode
import android.graphics.BlendModeColorFilter
import android.graphics.Color
import android.graphics.PorterDuff
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar
import android.widget.Toast

import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.Observer

import app.support.AppState
import app.support.CommonDialog
import app.support.Task
import util.toStringFrom1000
import app.support.viewBinding

import app.viewmodel.PaymentRegularViewModel

import co.garrivio.android.R
import co.garrivio.android.model.api.main.APIMainInfo
import app.databinding.FragmentEffectMonthlyInvestmentBinding
import co.garrivio.android.scene.activity.PortfolioMainActivity
import co.garrivio.android.scene.base.AIMBaseFragment
import co.garrivio.android.scene.base.view.AIMToast
import co.garrivio.android.scene.fragment.TransferErrorFragment
import co.garrivio.android.scene.fragment.question.InquireCoverPageFragment

import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry

import kotlin.math.pow
import kotlin.math.roundToLong
import kotlin.properties.Delegates

/**
 * From main only contract_remain_days is read; headerViewBackButtonType is handed unchanged to the
 * header's back button.
 */
class EffectMonthlyInvestmentFragment @SuppressLint("ValidFragment") constructor(
        main: APIMainInfo.MainData?,
        private val headerViewBackButtonType: Int = 1
) : AIMBaseFragment() {

    /**
     * Starts at 0 and reacts only to a real change, so moving the slider to the same amount
     * redraws nothing. Because it writes to binding, it may only be assigned once the view exists.
     * Both mature values are computed for 30 years.
     */
    private var monthlyDeposit: Int by Delegates.observable(0) { _, oldValue, newValue ->
        if (oldValue != newValue) {
            binding.fragmentEffectMonthlyInvestmentText.text = "\uffe6 ${newValue.toStringFrom1000()}"
            binding.fragmentEffectMonthlySavingMatureAccountValueText.text = "\uffe6 ${calMonthlySavingAccount(newValue, 30).toStringFrom1000()}"
            binding.fragmentEffectMonthlyInvestmentMatureAccountValueText.text = "\uffe6 ${calMonthlyInvestAccount(newValue, 30).toStringFrom1000()}"

            showBarChart()
        }
    }

    private var binding by viewBinding<FragmentEffectMonthlyInvestmentBinding>()
    private val viewModel by lazy { PaymentRegularViewModel() }
    /**
     * Stays -1 when main or its contract_remain_days is null; onClick treats any negative value as
     * an ended contract for unregistered users.
     */
    private var remainDays: Int = -1
    /**
     * All three flags stay false until the status response arrives, so an early tap from an
     * unregistered user gets the not-available dialog.
     */
    private var isRegisterIOA = false
    private var isPauseIOA = false
    private var isAvailableIOA = false
    /**
     * Only the first chart draw animates; every later redraw is instant.
     */
    private var isFirstShowChart = true

    init {
        remainDays = main?.contract_remain_days ?: -1
    }

    /**
     * Runs after IOASettingFragment reports completion, before this fragment pops itself.
     */
    private var completeCallback: Task? = null

    @SuppressLint("ValidFragment")
    constructor(main: APIMainInfo.MainData?, headerViewBackButtonType: Int = 1, completeCallback: Task) : this(main, headerViewBackButtonType) {
        this.completeCallback = completeCallback
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun init() {
        headerView.setScrollView(binding.scrollView)
        headerView.setTitle(getString(R.string.after_30_years_my_asset))
        headerView.setBackButton(headerViewBackButtonType)

        binding.fragmentEffectMonthlyInvestmentSeekbar.apply {
            // (1,980,000 - 200,000) / 10,000 = 178 steps, each worth 10,000.
            max = (MAX_DEPOSIT - MIN_DEPOSIT) / 10000
            incrementProgressBy(1)
            progress = 0
        }

        binding.fragmentEffectMonthlyInvestmentSeekbar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                // For example, progress 80 gives 200,000 + 800,000 = 1,000,000.
                monthlyDeposit = (MIN_DEPOSIT + (progress * 10000))
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
            }
        })

        binding.fragmentEffectMonthlyInvestmentBarchart.apply {
            setPinchZoom(false)
            setScaleEnabled(false)
            setDrawGridBackground(false)
            setDrawBorders(false)
            isDragEnabled = false
            xAxis.apply {
                isEnabled = false
                setDrawAxisLine(false)
                setDrawGridLines(false)
            }

            axisLeft.apply {
                isEnabled = false
                axisMinimum = 0f
                // The axis top is fixed at the largest possible 30-year investing value, so bar
                // heights stay comparable as the deposit changes.
                axisMaximum = calMonthlyInvestAccount(MAX_DEPOSIT, 30).toFloat()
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

            description.isEnabled = false
            legend.isEnabled = false
        }

        // The first real change from 0, so the observer fills the texts and draws the chart before
        // the slider is moved.
        monthlyDeposit = DEFAULT_DEPOSIT

        binding.fragmentEffectMonthlyInvestmentSeekbar.apply {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                thumb.colorFilter = BlendModeColorFilter(Color.parseColor("#48c9cf"), BlendMode.SRC_IN)
                progressDrawable.colorFilter = BlendModeColorFilter(Color.parseColor("#48c9cf"), BlendMode.SRC_IN)
            } else {
                thumb.setColorFilter(Color.parseColor("#48c9cf"), PorterDuff.Mode.SRC_IN)
                progressDrawable.setColorFilter(Color.parseColor("#48c9cf"), PorterDuff.Mode.SRC_IN)
            }

            // Syncs the thumb with the default: (1,000,000 - 200,000) / 10,000 = 80. The listener
            // then sets the same amount, so the observer stays silent.
            val progressValue = monthlyDeposit - MIN_DEPOSIT
            progress = if (progressValue != 0) progressValue / 10000 else 0
        }

        // isFirstShowChart is already false here, so this draw is instant.
        showBarChart()

        // The observer is tied to the view lifecycle, so it stops receiving once the view is
        // destroyed.
        viewModel.regularStatusRep.observe(viewLifecycleOwner, Observer {
            it?.data?.run {
                // Matching ignores case; any status other than "not available" counts as
                // available.
                isRegisterIOA = status.equals("register", true)
                isPauseIOA = status.equals("pause", true)
                isAvailableIOA = status.equals("not available", true).not()
            } ?: run {
                // A null response or null data leaves the flags unchanged and only shows the
                // connectivity toast.
                AIMToast.makeText(context, R.string.connectivity_toast_title, Toast.LENGTH_LONG).show()
            }
        })
        viewModel.requestRegularStatusData(AppState.getAIMID())
    }

    fun showBarChart() {
        val withForecastData = arrayListOf<BarEntry>()
        val statementData = arrayListOf<BarEntry>()

        mutableListOf<Double>().apply {
            // Index 0..29 maps to years 1..30 and x positions 1..30, one bar per year.
            repeat(30) {
                this.add(calMonthlySavingAccount(monthlyDeposit, it + 1).toDouble())
            }
        }.forEachIndexed { index, f ->
            statementData.add(BarEntry(index + 1f, f.toFloat()))
        }

        mutableListOf<Double>().apply {
            repeat(30) {
                this.add(calMonthlyInvestAccount(monthlyDeposit, it + 1).toDouble())
            }
        }.forEachIndexed { index, f ->
            withForecastData.add(BarEntry(index + 1f, f.toFloat()))
        }

        // The investing set is added first and the savings set second, at the same x positions;
        // the savings values are always lower because their rate is lower.
        binding.fragmentEffectMonthlyInvestmentBarchart.data = BarData(BarDataSet(withForecastData, "Investing account after 30 years").apply {
            color = Color.parseColor("#48c9cf")
            setDrawValues(false)
            isHighlightEnabled = false
        })

        (binding.fragmentEffectMonthlyInvestmentBarchart.data as BarData).addDataSet(BarDataSet(statementData, "Typical savings account").apply {
            color = Color.parseColor("#a1a1a1")
            setDrawValues(false)
            isHighlightEnabled = false
        })

        if (isFirstShowChart) {
            binding.fragmentEffectMonthlyInvestmentBarchart.animateY(750)
        } else {
            binding.fragmentEffectMonthlyInvestmentBarchart.animateY(0)
        }
        isFirstShowChart = false
        // Tells the chart its data changed so it recomputes before drawing.
        binding.fragmentEffectMonthlyInvestmentBarchart.notifyDataSetChanged()
    }

    fun onClick(v: View) {
        when (v.id) {
            R.id.button_next -> {
                // A paused setup blocks every path, registered or not.
                if (isPauseIOA) {
                    AIMToast.makeText(context, R.string.ioa_toast_pause_status_message, Toast.LENGTH_LONG).show()
                    return
                }

                // An unregistered user cannot apply once sold out or when no contract days remain.
                if (!isRegisterIOA) {
                    if (AppState.isSoldOut) {
                        AIMToast.makeText(context, R.string.toast_ioa_not_support_apply_because_end_of_contract, Toast.LENGTH_LONG).show()
                        return
                    }

                    if (remainDays < 0) {
                        AIMToast.makeText(context, R.string.toast_ioa_not_support_apply_because_end_of_contract, Toast.LENGTH_LONG).show()
                        return
                    }
                }

                // Registered users with a pending renewal are steered to renewal instead of
                // changing settings.
                if (isRegisterIOA) {
                    if (AppState.is_renew_expiration || AppState.is_require_renew_contract || AppState.is_renew_agreement_available) {
                        CommonDialog(aimBaseActivity).suggestRenewContractWithIOADialog(object : CommonDialog.OkCancelListener {
                            override fun okClick() {
                                // Pops this fragment first, then opens the withdrawal-error screen
                                // or starts renewal in the host activity, which must be a
                                // PortfolioMainActivity.
                                popFragment()

                                if (AppState.isWithdrawError) {
                                    pushUpFragment(TransferErrorFragment())
                                } else {
                                    (activity as PortfolioMainActivity).startRenewContract(false)
                                }
                            }

                            override fun cancelClick() {
                            }
                        }).show(false, "renew_contract_ioa")
                    } else {
                        // The positive button is labelled cancel and does nothing.
                        CommonDialog(aimBaseActivity)
                                .twoButtonDialog(object : CommonDialog.OkCancelListener {
                                    override fun okClick() {
                                    }

                                    // The negative button confirms changing the existing setting
                                    override fun cancelClick() {
                                        pushFragment(IOASettingFragment(isRegisterIOA) {
                                            completeCallback?.run()
                                            popFragment(this@EffectMonthlyInvestmentFragment)
                                        })
                                    }
                                })
                                .setMessage(getString(R.string.popup_ioa_suggest_setting_content))
                                .setPositiveButtonText(getString(R.string.cancel))
                                .setNegativeButtonText(getString(R.string.popup_ioa_suggest_setting_button_yes))
                                .show(false, "change_ioa")
                    }
                } else {
                    if (!isAvailableIOA) {
                        // The confirming button opens the inquiry screen. The message has its own
                        // wording for a single-portfolio user who has a child portfolio.
                        CommonDialog(aimBaseActivity)
                                .twoButtonDialog(object : CommonDialog.OkCancelListener {
                                    override fun okClick() {
                                        pushFragment(InquireCoverPageFragment())
                                    }

                                    override fun cancelClick() {
                                    }
                                }).setMessage(getString(if (AppState.isMultiPortfolio.not() && AppState.hasChildPortfolio()) {
                                            R.string.popup_ioa_not_available_content_aim_for_my_junior_single_portfolio_user
                                        } else {
                                            R.string.popup_ioa_not_available_content
                                        }))
                                .setPositiveButtonText(getString(R.string.issue_register))
                                .setNegativeButtonText(getString(R.string.ok))
                                .show(false, "not_available_ioa")
                        return
                    }
                    // Passes the current registration flag so the settings screen knows whether it
                    // edits or creates.
                    pushFragment(IOASettingFragment(this.isRegisterIOA) {
                        completeCallback?.run()

                        // 이전 자신 destroy
                        this.popFragment(this)
                    })
                }
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The fragment is exposed to the layout as a binding variable, and this fragment is the
        // lifecycle owner.
        binding = (DataBindingUtil.inflate<ViewDataBinding>(inflater, R.layout.fragment_effect_monthly_investment, container, false) as FragmentEffectMonthlyInvestmentBinding).apply {
            lifecycleOwner = this@EffectMonthlyInvestmentFragment
            fragment = this@EffectMonthlyInvestmentFragment
        }
        headerView = binding.viewHeader
        super.setContentViewDataBing(inflater, container, R.layout.fragment_effect_monthly_investment, binding.root)

        return binding.root.apply {
            // Consumes touches that no child handles, so they don't pass through to anything
            // beneath this screen.
            this.setOnTouchListener { _, event -> true }
            this.setOnClickListener {}
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // init runs here rather than in onCreateView so that viewLifecycleOwner is available for
        // the status observer.
        init()
    }

    override fun setContent() {
        setStatusbarResID(R.color.statusbar_white)
    }

    companion object {
        /**
         * The slider range and default are in the same units as monthlyDeposit, in steps of
         * 10,000.
         */
        const val MIN_DEPOSIT = 200_000
        const val MAX_DEPOSIT = 1_980_000

        const val DEFAULT_DEPOSIT = 1_000_000

        fun calMonthlySavingAccount(monthlyDepositCount: Int, years: Int): Long {
            // Uses an annual rate of 0.09 percent.
            return calMonthly(monthlyDepositCount, years, 0.0009).roundToLong()
        }

        fun calMonthlyInvestAccount(monthlyDepositCount: Int, years: Int): Long {
            // Uses an annual rate of 7 percent.
            return calMonthly(monthlyDepositCount, years, 0.07).roundToLong()
        }

        /**
         * Future value of equal deposits at the start of each month, compounded monthly at
         * rate/12. For example, 1,000,000 for 1 year at 0.07: r = 0.0058333, (1+r)^12 - 1 =
         * 0.07229, divided by r gives 12.3926, multiplied by (1+r) gives 12.4649, so about
         * 12,464,900.
         */
        private fun calMonthly(monthlyDepositCount: Int, years: Int, rate: Double): Double {
            val months = years * 12

            return monthlyDepositCount * (1.0 + (rate / 12.0)) * ((1.0 + (rate / 12.0)).pow(months) - 1) / (rate / 12.0);
        }
    }
}
