/*
 * Lets the user enter a US dollar amount and shows its won value at the exchange rate given to the
 * constructor. The amount can come from the keypad or from the preset buttons, and it then moves
 * on to the account information screen. The field inputMoney holds the only amount state. Every
 * change to it goes through updateUI, which refreshes the amount text, the won text, the keypad's
 * option key and the next button together. The views are lazy lookups, so they work only once
 * setContentView in onCreateView has inflated the layout.
 */
package co.garrivio.android.scene.fragment.freetrade

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast

import co.garrivio.android.R
import co.garrivio.android.scene.base.AIMBaseFragment
import co.garrivio.android.scene.base.view.AIMToast
import co.garrivio.android.scene.base.view.AllClearInputValue
import co.garrivio.android.scene.base.view.DelInputValue
import co.garrivio.android.scene.base.view.FreeTradeKeyPadView
import co.garrivio.android.scene.base.view.InputValue
import co.garrivio.android.scene.base.view.NumberInputValue

import java.math.BigDecimal
import java.text.DecimalFormat
import java.util.Locale

class FreeTradeInputMoneyFragment(private val exchangeRate: Double) : AIMBaseFragment() {
    /**
     * The listener is attached when the keypad is first looked up, and initUI sets it again.
     */
    private val keyPadView by lazy {
        view.findViewById<FreeTradeKeyPadView>(R.id.view_free_trade_input_money_key_pad)
            .also {
                it.listener = {
                    actionKeyPad(it)
                }
            }
    }

    private val krwTextView by lazy {
        view.findViewById<TextView>(R.id.text_free_trade_input_money_krw)
    }

    private val editMoneyTextView by lazy {
        view.findViewById<TextView>(R.id.edit_money)
    }

    private val editHintMoneyTextView by lazy {
        view.findViewById<TextView>(R.id.edit_hint_money)
    }

    private val editHintMoneylineView by lazy {
        view.findViewById<View>(R.id.view_edit_hint_money_line)
    }

    private val nextButton by lazy {
        view.findViewById<TextView>(R.id.btn_free_trade_input_money_action)
    }

    /**
     * The amount is in whole dollars; 0 means nothing has been entered yet.
     */
    private var inputMoney = 0L

    /**
     * A preset button replaces the amount rather than adding to it, so pressing 100 and then 200
     * leaves 200.
     */
    private val clickedListener = View.OnClickListener {
        when (it.id) {
            R.id.btn_input_100_dollar -> inputMoney = 100L
            R.id.btn_input_200_dollar -> inputMoney = 200L
            R.id.btn_input_500_dollar -> inputMoney = 500L
        }

        updateUI()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.setContentView(inflater, R.layout.fragment_free_trade_input_money)

        return view
    }

    @SuppressLint("SetTextI18n")
    override fun setContent() {
        initUI()

        setStatusbarResID(R.color.statusbar_white)
    }

    /**
     * A digit is appended as a decimal place, so 123 followed by 4 becomes 1234. Delete drops the
     * last digit (1234 becomes 123), and all-clear resets to 0. This when has no else branch, so a
     * new InputValue subtype needs its own branch here.
     */
    fun actionKeyPad(value: InputValue) {
        val inputMoney: Long = when (value) {
            is NumberInputValue -> this.inputMoney * 10 + value.value.toInt()
            is AllClearInputValue -> 0L
            is DelInputValue -> this.inputMoney / 10
        }

        // A keystroke that would go past 1,000,000,000 is ignored and the previous amount stays.
        // Amounts between the next button's limit and this cap can still be typed.
        if (inputMoney > 1000000000L) {
            return
        }
        this.inputMoney = inputMoney

        updateUI()
    }

    /**
     * The rate is first cut to two decimals with Locale.ROOT, so the decimal separator is a dot
     * and BigDecimal can parse it. The product is then rounded half up to a whole won. For
     * example, 150 dollars at 1234.567 uses 1234.57, giving 185185.5, which rounds to 185186 and
     * is shown as "185,186".
     */
    private fun getDisplayMoneyBasedKrw() : String {
        return BigDecimal(inputMoney).multiply(BigDecimal(String.format(Locale.ROOT, "%.2f", exchangeRate))).let {
            val decimal = DecimalFormat("#,###")
            decimal.format(it.setScale(0, BigDecimal.ROUND_HALF_UP))
        }
    }

    @SuppressLint("SetTextI18n")
    private fun initUI() {
        view.apply {
            findViewById<TextView>(R.id.text_free_trade_input_money_exchange_rate).text =
                getString(R.string.current_exchange_rate) + exchangeRate

            // 100 dollar
            findViewById<TextView>(R.id.btn_input_100_dollar).setOnClickListener(clickedListener)
            // 200 dollar
            findViewById<TextView>(R.id.btn_input_200_dollar).setOnClickListener(clickedListener)
            // 500 dollar
            findViewById<TextView>(R.id.btn_input_500_dollar).setOnClickListener(clickedListener)

            nextButton.apply {
                // Amounts above 100,000,000 USD are rejected
                setOnClickListener {
                    if (inputMoney > 100000000L) {
                        AIMToast.makeText(requireContext(), getString(R.string.max_free_trade_usd_to_refill_over), Toast.LENGTH_SHORT).show()
                        return@setOnClickListener
                    }
                    // The next screen gets the formatted won string, not the dollar number.
                    pushFragment(FreeTradeAccountInformationFragment(getDisplayMoneyBasedKrw()))
                }

                // The button starts disabled; updateNextButtonUI enables it once the amount is
                // above 0.
                isEnabled = false
            }

            keyPadView.listener = {
                actionKeyPad(it)
            }
        }
    }

    @SuppressLint("SetTextI18n")
    private fun updateInputMoneyUI() {
        editMoneyTextView.apply {
            text = DecimalFormat("#,###").format(inputMoney) + " ${getString(R.string.usd)}"
            // INVISIBLE keeps the text's layout space while the hint and its line are shown in its
            // place for a zero amount.
            visibility = if(inputMoney <= 0L) View.INVISIBLE else View.VISIBLE
        }

        editHintMoneyTextView.apply {
            visibility = if(inputMoney <= 0L) View.VISIBLE else View.INVISIBLE
        }
        editHintMoneylineView.apply {
            visibility = if(inputMoney <= 0L) View.VISIBLE else View.INVISIBLE
        }
    }

    private fun updateKeyPadUI() {
        if(inputMoney > 0L) {
            keyPadView.showOptionKey()
        } else {
            keyPadView.hideOptionKey()
        }
    }

    @SuppressLint("SetTextI18n")
    private fun updateKrwUI() {
        krwTextView.apply {
            text = "${ getDisplayMoneyBasedKrw() } ${getString(R.string.won)}"
            // GONE collapses the won text entirely when no amount has been entered.
            visibility = if(inputMoney > 0L) View.VISIBLE else View.GONE
        }
    }

    private fun updateNextButtonUI() {
        nextButton.isEnabled = inputMoney > 0
    }

    /**
     * Each of these steps reads inputMoney, so this method must run after every change to it.
     */
    private fun updateUI() {
        updateInputMoneyUI()
        updateKrwUI()
        updateKeyPadUI()

        updateNextButtonUI()
    }

    companion object
}
