/*
 * Shows a screen for setting up a period reminder and registers the setting through
 * ContractViewModel. With no reminder data passed in, it requests a reminder check and fills
 * AddPeriodReminderLayout from the successful response; otherwise it fills the layout directly.
 * The layout reports back whether the input is complete, which enables and styles the next button.
 * Pressing next validates the data and requests registration, and a true result shows a toast and
 * pops the fragment.
 */
package co.garrivio.android.scene.fragment

import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import co.garrivio.android.R
import app.databinding.AddPeriodSettingBinding as FragmentAddPeriodSettingBinding
import co.garrivio.android.model.api.contract.APIContractReminderCheck
import co.garrivio.android.scene.base.AIMBaseFragment
import co.garrivio.android.scene.base.OneClickListener
import co.garrivio.android.scene.base.view.AIMToast
import co.garrivio.android.scene.base.view.AddPeriodReminderLayout
import org.joda.time.DateTime
import app.support.viewBinding
import app.viewmodel.ContractViewModel

/**
 * The reminder data is held in a mutable constructor property and is replaced when the check
 * response arrives.
 */
class AddPeriodSettingFragment(var reminderData: APIContractReminderCheck.ReminderData?) : AIMBaseFragment() {
    private var binding: FragmentAddPeriodSettingBinding by viewBinding()
    private lateinit var layoutAddPeriod: AddPeriodReminderLayout
    private val contractViewModel = ContractViewModel()

    override fun onCreateView(inflater: LayoutInflater, group: ViewGroup?, bundle: Bundle?): View? {
        binding = FragmentAddPeriodSettingBinding.inflate(inflater)
        headerView = binding.viewHeader
        super.setContentViewDataBing(inflater, group, R.layout.fragment_add_period_setting, binding.root)

        // Consume all touches and clicks on the root view
        binding.root.setOnTouchListener { _: View?, _: MotionEvent? -> true }
        binding.root.setOnClickListener { }

        return binding.root
    }

    override fun setContent() {
        setStatusbarResID(R.color.statusbar_white)

        // Must run before any setData call, because layoutAddPeriod is lateinit and is assigned
        // only inside initLayout.
        initLayout()

        if(reminderData == null)
            contractViewModel.requestContractReminderCheck()
        else {
            // Today's day of month as an Int, e.g. the 15th gives 15.
            val toDate: Int = DateTime().dayOfMonth().asString.toInt()
            // A reminder case keeps its stored date; otherwise the date defaults to today.
            val setDate = if(reminderData!!.is_reminder_case) reminderData!!.reminder_date else toDate
            this.reminderData!!.reminder_date = setDate
            layoutAddPeriod.setData(this, view, this.reminderData);
        }

        contractViewModel.contractReminderCheckResponseLiveData.observe(this) {
            if(it.isSuccess){
                this.reminderData = it.reminderData
                layoutAddPeriod.setData(this, view, this.reminderData)
            }
        }

        contractViewModel.contractReminderRegisterResultLiveData.observe(this){
            if(it) {
                AIMToast.makeText(context, R.string.toast_regist_period_add, Toast.LENGTH_SHORT).show()
                popFragment()
            }
        }
    }

    private fun initLayout(){
        layoutAddPeriod = binding.root.findViewById<AddPeriodReminderLayout>(R.id.layout_add_period_reminder)

        // The layout callback passes whether the input is usable: true makes the button enabled,
        // white and bold, and false makes it disabled with a grey, regular-weight label.
        layoutAddPeriod.setCallback {
            binding.buttonNext.isEnabled = it
            binding.buttonNext.setTextColor(if (it) Color.WHITE else 0xFF8A9092.toInt())
            binding.buttonNext.setTypeface(if (it) Typeface.DEFAULT_BOLD else Typeface.DEFAULT)
        }

        binding.buttonNext.setOnClickListener(object : OneClickListener() {
            override fun onOneClick(view: View) {
                if(context != null && isCheckValid()){
                    // The `!!` cannot fail here, because isCheckValid returns false whenever
                    // reminderData is null.
                    contractViewModel.requestContractRegister(reminderData!!)
                }
            }
        })
    }

    /**
     * Returns true for a non-reminder case, and for a reminder case only when the amount reaches
     * the minimum and a date is chosen. Each failed check shows its own toast, and null data
     * returns false without a toast.
     */
    private fun isCheckValid(): Boolean {
        if(context == null)
            return false

        reminderData?.run {
            if (is_reminder_case) {
                when {
                    reminder_amount < min_reminder_amount -> {
                        // The minimum is divided by 10000 and truncated for the message, e.g.
                        // 50000 shows as 5.
                        val strFormat = getString(R.string.app_period_warning_message_format, "" + (min_reminder_amount / 10000).toInt())

                        AIMToast.makeText(context, strFormat, Toast.LENGTH_SHORT).show()
                        return false
                    }
                    // A date of 0 counts as no date selected.
                    reminder_date == 0 -> {
                        AIMToast.makeText(context, getString(R.string.toast_select_date), Toast.LENGTH_SHORT).show()
                        return false
                    }
                    else -> return true
                }
            }
            else {
                return true
            }
        }

        return false
    }
}
