/*
 * Shows the result screen after a regular investment plan is set up. When setContent runs, init
 * starts observing the view model's result LiveData and then requests the result for the current
 * AIMID. If the response carries data, the observer fills in the name, bank, amount and day
 * labels. If the response or its data is null, it shows a connectivity toast instead. The confirm
 * button reaches onClick through the layout binding, runs the callback given to the constructor
 * and pops this fragment.
 */
package co.garrivio.android.scene.fragment.ioa

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import app.databinding.FragmentIoaApplyCompleteBinding
import app.support.AppState
import app.support.StringUtils
import app.support.Task
import app.support.viewBinding
import app.viewmodel.PaymentRegularViewModel
import co.garrivio.android.R
import co.garrivio.android.scene.base.AIMBaseFragment
import co.garrivio.android.scene.base.view.AIMToast

@SuppressLint("ValidFragment")
class IOAApplyCompleteFragment(private var completeCallback: Task) : AIMBaseFragment() {
    /**
     * This is assigned in onCreateView, and the observer in init writes to it, so it must be set
     * before any result arrives.
     */
    private var binding: FragmentIoaApplyCompleteBinding by viewBinding()
    /**
     * The view model is created by calling its constructor directly on first use in init, so each
     * instance of this fragment gets its own.
     */
    private val viewModel by lazy { PaymentRegularViewModel() }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = (DataBindingUtil.inflate<ViewDataBinding>(inflater, R.layout.fragment_ioa_apply_complete, container, false) as FragmentIoaApplyCompleteBinding).apply {
            lifecycleOwner = this@IOAApplyCompleteFragment
            // Putting this fragment into the binding lets the layout's expressions call its
            // members, such as onClick.
            fragment = this@IOAApplyCompleteFragment
        }
        headerView = binding.viewHeader
        super.setContentViewDataBing(inflater, container, R.layout.fragment_ioa_apply_complete, binding.root)

        // The root consumes all touches and clicks
        binding.root.apply {
            setOnTouchListener { v: View?, event: MotionEvent? -> true }
            setOnClickListener { }
        }
        return binding.root
    }

    override fun setContent() {
        setStatusbarResID(R.color.statusbar_anv)
        init()
    }

    override fun onBackPressed(): Boolean {
        return false
    }

    private fun init() {

        // The observer's lifecycle owner is the fragment itself, so it gets updates only while the
        // fragment is at least started.
        viewModel.regularResultRep.observe(this) { rep ->
            rep?.data?.let { result ->
                binding.fragmentIoaApplyCompleteInfoAccountNameValueText.text = AppState.NAME
                // The bank name and the masked account number are joined with a single space.
                binding.fragmentIoaApplyCompleteInfoAccountBankInfoValueText.text = "${result.bankName} ${result.maskedAccountNumber}"
                binding.fragmentIoaApplyCompleteInfoAmountValueText.text = "${StringUtils.toStringFrom1000(result.regularInvestmentAmount)}원"
                // The day is zero-padded to two digits, so 5 shows as 05 inside the monthly label.
                binding.fragmentIoaApplyCompleteInfoDayValueText.text = "매월 ${String.format("%02d", result.regularInvestmentDay)}일"
            } ?: run {
                // Both a null response and a response whose data is null end up here.
                AIMToast.makeText(context, R.string.connectivity_toast_title, Toast.LENGTH_LONG).show()
            }
        }

        val aimid = AppState.getAIMID()
        viewModel.requestRegularResultData(aimid)
    }

    fun onClick(view: View) {
        when (view.id) {
            R.id.fragment_ioa_apply_complete_confirm_btn -> {
                // The callback runs before popFragment, so it runs while this fragment is still
                // showing.
                completeCallback.run()
                popFragment()
            }
        }
    }
}
