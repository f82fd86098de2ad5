/*
 * Collects a pension investment amount, reformats the field as the user types, and passes the text
 * to PensionSelectAmountViewModel for a range check, with MIN_AMAOUNT as the minimum and the total
 * holdings as the maximum. The observer set up in onViewCreated then either pushes
 * PensionContractFragment with the amount or shows a toast naming the failed rule. The view
 * binding exists only between onCreateView and onDestroyView.
 */
package co.garrivio.android.scene.fragment.pension.selectamount

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast

import androidx.lifecycle.ViewModelProvider

import co.garrivio.android.R

import app.databinding.FragmentInputPensionAmountBinding
import app.support.AnalyticsTracker
import app.support.StringUtils

import co.garrivio.android.scene.base.AIMBaseFragment
import co.garrivio.android.scene.base.view.AIMToast
import co.garrivio.android.scene.fragment.pension.contract.PensionContractFragment

class PensionSelectAmountFragment private constructor() : AIMBaseFragment() {

    /**
     * This is set at the end of bind and cleared in onDestroyView. The getter throws outside that
     * window.
     */
    private var _binding: FragmentInputPensionAmountBinding? = null
    private val binding: FragmentInputPensionAmountBinding get() = _binding!!
    private val MIN_AMAOUNT = 3000000

    companion object {
        /**
         * The constructor is private, so fragments are created here, and these keys are the ones
         * read by the lazy properties below.
         */
        fun newInstance(accountNumber: String, totalHoldings: Long) =
            PensionSelectAmountFragment().apply {
                arguments = Bundle().apply {
                    putString("ACCOUNT_NUMBER", accountNumber)
                    putLong("TOTAL_HOLDINGS", totalHoldings)
                }
            }
    }

    private val viewModel: PensionSelectAmountViewModel by lazy {
        ViewModelProvider(this).get(PensionSelectAmountViewModel::class.java)
    }

    private val accountNumber: String by lazy {
        requireArguments().getString("ACCOUNT_NUMBER", "")
    }

    private val totalHoldings: Long by lazy {
        // getLong returns 0 when the key is absent, so every amount of at least MIN_AMAOUNT would
        // then fail as too large.
        requireArguments().getLong("TOTAL_HOLDINGS")
    }

    private fun bind(inflater: LayoutInflater, container: ViewGroup?) {
        val binding = FragmentInputPensionAmountBinding.inflate(inflater, container, false)
        binding.apply {
            buttonNext.setOnClickListener {
                viewModel.isValidAmount(editMoney.text.toString(), MIN_AMAOUNT.toLong(), totalHoldings)
            }
            // The message receives 300 and the holdings in units of 10,000, truncated, so
            // 25,000,000 becomes 2500.
            pensionInputMessage.text = getString(
                R.string.pension_input_message,
                300,
                (totalHoldings / 10000).toInt()
            )
            headerView = binding.viewHeader
        }
        binding.editMoney.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(charSequence: CharSequence?, i: Int, i2: Int, i3: Int) {
                // An empty field also clears the converted text, because afterTextChanged returns
                // early on empty input and would leave the old value.
                if (charSequence.toString() == "") {
                    val textConvertMonney = view.findViewById<View>(R.id.text_convert_money) as TextView
                    textConvertMonney.text = ""
                }
            }

            override fun beforeTextChanged(charSequence: CharSequence?, i: Int, i2: Int, i3: Int) {}

            override fun afterTextChanged(s: Editable?) {
                if (context == null) return

                if (s.toString().isEmpty()) return

                try {
                    // The watcher detaches itself before setText so that the rewrite does not call
                    // afterTextChanged again and loop.
                    binding.editMoney.removeTextChangedListener(this)

                    //금액 한글로 바꾸기
                    val money = s.toString()
                    // Commas are removed so that text already formatted by an earlier pass parses
                    // again. Any other non-digit makes toLong throw.
                    val willChangeMoney = money.replace(",".toRegex(), "")
                    binding.editMoney.setText(StringUtils.toStringFrom1000(willChangeMoney.toLong()))

                    binding.editMoney.setSelection(binding.editMoney.text.toString().length)
                    binding.editMoney.addTextChangedListener(this)

                    val textConvertMonney = view.findViewById<View>(R.id.text_convert_money) as TextView
                    textConvertMonney.text = StringUtils.numberToKorean(willChangeMoney)
                } catch (ex: NumberFormatException) {
                    // The watcher was removed before toLong threw, so it is re-attached here, and
                    // the field keeps the unformatted text.
                    binding.editMoney.addTextChangedListener(this)
                    AIMToast.makeText(context, R.string.toast_message_number_format, Toast.LENGTH_SHORT).show()
                }

            }
        })
        _binding = binding
    }

    private fun unbind() {
        _binding = null
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        bind(inflater, container)
        setContentViewDataBing(binding.root)
        // Returning true consumes every touch on the root so that it does not reach views beneath
        // this fragment.
        binding.root.setOnTouchListener { _, _ -> true }
        binding.root.setOnClickListener {}
        return binding.root
    }

    override fun onDestroyView() {
        unbind()
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The analytics event is logged on every result, whether valid or not.
        viewModel.isValid.observe(viewLifecycleOwner, {
            AnalyticsTracker.logEvent("OF_Old_Button_Pension_Price_Select", null, context)
            when {
                it.isValid -> {
                    // The amount passed on is the field's text with all non-digits removed, parsed
                    // as a Double, so "3,500,000" becomes 3500000.0.
                    pushFragment(
                        PensionContractFragment.newInstance(
                            accountNumber,
                            binding.editMoney.text.toString().replace("[^0-9]".toRegex(), "").toDouble()
                        )
                    )
                }
                else -> {
                    // Flags are checked in the order empty, below minimum, above maximum.
                    // MIN_AMAOUNT / 10000 gives 300 for the minimum message, and the holdings are
                    // scaled the same way.
                    val message = when {
                        it.isEmpty -> getString(R.string.input_investment_money)
                        it.isLessMinAmount -> getString(R.string.pension_min_amount, "" + StringUtils.toStringFrom1000((MIN_AMAOUNT / 10000).toLong()))
                        it.isMoreMaxAmount -> getString(R.string.pension_max_amount, "" + StringUtils.toStringFrom1000(totalHoldings / 10000))
                        else -> getString(R.string.input_investment_money)
                    }
                    AIMToast.makeText(context, message, Toast.LENGTH_LONG).show()
                }
            }
        })
    }

    override fun setContent() {
    }

}
