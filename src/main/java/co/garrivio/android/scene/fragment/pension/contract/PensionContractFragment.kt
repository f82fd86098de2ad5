/*
 * Shows pension contract terms for one account and lets the user submit the contract. On view
 * creation it inflates the binding, registers observers on the view model, then asks the view
 * model to load contract info using the total holdings from the arguments. Loaded info fills the
 * period, amount and fee texts and sets up the Next button with that amount. Next stays disabled
 * until the check button is toggled on. A successful contract request updates onboarding status
 * and then pushes the order list.
 */
package co.garrivio.android.scene.fragment.pension.contract

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.ViewModelProvider

import app.databinding.FragmentPensionContractBinding
import util.toDoubleStringFrom1000
import util.toStringFrom1000

import co.garrivio.android.R
import co.garrivio.android.scene.base.AIMBaseFragment
import co.garrivio.android.scene.base.AIMBizLogic
import co.garrivio.android.scene.fragment.OrderListFragment

/**
 * Built only through newInstance, which puts the account number and holdings into the arguments
 * that the lazy fields read.
 */
class PensionContractFragment private constructor() : AIMBaseFragment() {
    private var _binding: FragmentPensionContractBinding? = null
    /**
     * Throws if read before bind or after unbind, so use it only between onCreateView and
     * onDestroyView.
     */
    private val binding get() = _binding!!
    /**
     * Falls back to an empty string when the argument is missing; totalHoldings below falls back
     * to 0.0 in the same case.
     */
    private val accountNumber: String by lazy { requireArguments().getString("ACCOUNT_NUMBER", "") }
    private val totalHoldings: Double by lazy { requireArguments().getDouble("TOTAL_HOLDINGS") }

    /**
     * Scoped to this fragment, so the same view model, with its loaded info and check state, is
     * returned across configuration changes.
     */
    private val viewModel: PensionContractViewModel by lazy {
        ViewModelProvider(this).get(PensionContractViewModel::class.java)
    }

    private fun bind(inflater: LayoutInflater, container: ViewGroup?) {
        FragmentPensionContractBinding.inflate(inflater, container, false)
            .also { fragmentBinding ->
                headerView = fragmentBinding.viewHeader.apply {
                    setScrollView(fragmentBinding.scrollView)
                }
                fragmentBinding.buttonCheck.setOnClickListener {
                    viewModel.checkButtonClicked()
                }

                fragmentBinding.layoutAimFeeTitle.setOnClickListener {
                    fragmentBinding.infoBoxServiceFee.visibility =
                        if (fragmentBinding.infoBoxServiceFee.visibility == View.VISIBLE) View.GONE
                        else View.VISIBLE
                }

                //계약 자세히 보기  닫기 버튼
                fragmentBinding.btnInfoBoxServiceFeeClose.setOnClickListener {
                    fragmentBinding.infoBoxServiceFee.visibility = View.GONE
                }

                _binding = fragmentBinding
            }
    }

    private fun observe() {
        viewModel.contractInfo.observe(viewLifecycleOwner) {
            // Reassigned on every info update, so Next always submits the most recently loaded
            // investment amount.
            binding.buttonNext.setOnClickListener { _ ->
                viewModel.requestNeoContract(
                    accountNumber = accountNumber,
                    contractAmount = it.investmentAmount
                )
            }
            binding.textTotalPeriod.text = it.contractPeriodText
            binding.textInvestmentMoney.text = "${it.investmentAmount.toStringFrom1000()} 원"
            // A zero fee shows the free label instead of an amount.
            binding.textAimFee.text = if (it.advisorRemuneration == 0.0) getString(R.string.free)
            else "${it.advisorRemuneration.toDoubleStringFrom1000()} 원"
        }

        viewModel.requestContractEvent.observe(viewLifecycleOwner) {
            // A null result from getContentIfNotHandled skips handling.
            it.getContentIfNotHandled()?.let { event ->
                when (event) {
                    // The order list is pushed from the onboarding status callback, not directly
                    // on success.
                    PensionContractEvent.SUCCESS -> AIMBizLogic.updateUserOnboardingStatus {
                        pushFragment(OrderListFragment(true))
                    }
                    PensionContractEvent.FAILURE -> {
                    }
                }
            }
        }

        viewModel.isSelectedInCheckButton.observe(viewLifecycleOwner) {
            binding.apply {
                buttonCheck.isSelected = it
                // Next is enabled exactly when the check button is selected, and the check button
                // starts unselected.
                buttonNext.isEnabled = it
                buttonCheck.setTextColor(if (it) Color.WHITE else -0x46403F)
                buttonNext.setTextColor(if (it) Color.WHITE else -0xA8A1A0)
                buttonNext.setBackgroundResource(
                    if (it) R.drawable.rect_radius_button
                    else R.drawable.rect_radius_disable_button
                )
            }
        }
    }

    private fun unbind() {
        _binding = null
    }

    companion object {
        /**
         * Use this factory method to create a new instance of this fragment using the provided parameters.
         *
         * @return A new instance of fragment PensionContractFragment.
         */
        @JvmStatic
        fun newInstance(accountNumber: String, totalHoldings: Double) =
            PensionContractFragment().apply {
                arguments = Bundle().apply {
                    putString("ACCOUNT_NUMBER", accountNumber)
                    putDouble("TOTAL_HOLDINGS", totalHoldings)
                }
            }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Order matters: the binding must exist before the base class gets the root and before the
        // observers touch it, and the observers are registered before the info request is sent.
        bind(inflater, container)
        super.setContentViewDataBing(binding.root)
        observe()
        // The holdings are sent as the withdraw amount of the info request.
        viewModel.requestNeoContractInfo(totalHoldings)
        return binding.root
    }

    override fun onDestroyView() {
        unbind()
        super.onDestroyView()
    }

    override fun setContent() {
    }
}
