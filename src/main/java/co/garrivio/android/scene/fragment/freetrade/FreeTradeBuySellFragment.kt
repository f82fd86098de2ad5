/*
 * Runs a buy or sell order screen for one security. Keypad presses build a whole share quantity
 * one digit at a time, and that quantity times the two-decimal price gives the running total. On
 * buy screens the available-amount response fills amount, which caps the total. On sell screens
 * the passed holding quantity caps the quantity. setContent registers the observers and then calls
 * init, which wires the keypad and order button and requests the available amount.
 */
package co.garrivio.android.scene.fragment.freetrade

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import co.garrivio.android.R
import app.databinding.FragmentFreeTradeBuySellBinding
import co.garrivio.android.model.api.freetrade.SecurityItem
import co.garrivio.android.scene.base.AIMBaseActivity
import co.garrivio.android.scene.base.AIMBaseFragment
import co.garrivio.android.scene.base.AIMBizLogic
import co.garrivio.android.scene.base.view.AIMToast
import co.garrivio.android.scene.base.view.AllClearInputValue
import co.garrivio.android.scene.base.view.DelInputValue
import co.garrivio.android.scene.base.view.InputValue
import co.garrivio.android.scene.base.view.NumberInputValue
import java.math.BigDecimal
import java.util.Locale
import app.support.AppState
import app.support.viewBinding
import app.viewmodel.FreeTradingViewModel

class FreeTradeBuySellFragment(
        private val type: String,
        private val security: SecurityItem,
        private val holdingQuantity: Int = 0
) : AIMBaseFragment() {
    private var binding: FragmentFreeTradeBuySellBinding by viewBinding()

    private val viewModel by lazy { FreeTradingViewModel() }
    /**
     * Spendable amount from the available-amount response. It stays 0.0 until data arrives, and
     * only buy screens set it.
     */
    private var amount = 0.0
    private var totalPrice: Double = 0.0
    private var quantity: Int = 0
    /**
     * Holds the quantity as it was when the order was sent, so the completion screen gets the
     * submitted value.
     */
    private var requestQuantity: Int = 0

    /**
     * Digit keys are refused when the current total already exceeds amount (buy) or the current
     * quantity exceeds holdings (sell). Delete and clear keys always pass. Quantity is updated
     * first because the total and the keypad both read it.
     */
    private fun actionKeyPad(value: InputValue) {
        if (value is NumberInputValue) {
            if (type == "buy") {
                if (!isAvailableTotalPrice()) return
            } else {
                if (!isAvailableRequestQuantity()) return
            }
        }

        updateQuantity(value)
        updateTotalPrice()
        updateKeyPad()
    }

    private fun clickOrderConfirm() {
        // The order is posted only from this callback, with the current price and a copy of
        // quantity.
        AIMBizLogic.processCheckCurrentPin(activity as AIMBaseActivity, AppState.AuthAction.order_confirm,
                getString(R.string.order_confirm_title),
                getString(R.string.content_confirm_order),
                { authInfo, returnObject ->
                    requestQuantity = quantity
                    viewModel.requestFreeTradingOder(type, security.symbol, requestQuantity, security.price)
                }, true)
    }

    @SuppressLint("SetTextI18n")
    private fun init() {
        binding.run {
            if (type != "buy") {
                // Sell screens show holdings, so 1 gives "1 share" and 3 gives "3 shares". Buy
                // screens fill this line later from the available-amount observer.
                textFreeTradeBuySellSubTitle.text = "$holdingQuantity share" + if (holdingQuantity > 1) "s" else ""
            }
            textFreeTradeBuySellTicker.text = security.symbol
            textFreeTradeBuySellTitle.text = security.name
            textFreeTradeBuySellCurrentPriceValue.text = "$" + String.format("%.2f", security.price)
            textFreeTradeBuySellTotalPriceValue.text = "$0.00"
            btnFreeTradeBuySellAction.text = if (type == "buy") "Buy" else "Sell"
            context?.let {
                btnFreeTradeBuySellAction.background = ContextCompat.getDrawable(it, if (type == "buy") R.drawable.selector_button_free_trade_order_bg else R.drawable.selector_button_free_trade_order_sell_bg)
            }
            btnFreeTradeBuySellAction.setOnClickListener {
                if (isAvailableOrder()) {
                    clickOrderConfirm()
                }
            }
            viewFreeTradeBuySellKeyPad.setListener {
                actionKeyPad(it)
            }
        }

        viewModel.requestFreeTradingUsersAvailable()
    }

    /**
     * Checks run in order, and the first failure shows its toast and returns false: zero quantity
     * first, then a buy total above amount, then a sell quantity above holdings.
     */
    private fun isAvailableOrder(): Boolean {
        return when {
            quantity <= 0 -> {
                AIMToast.makeText(context, context?.getString(R.string.input_order_quantity).toString(), Toast.LENGTH_SHORT).show()
                false
            }
            type == "buy" && amount < totalPrice -> {
                AIMToast.makeText(context, "주문 가능 금액을 확인해주세요.", Toast.LENGTH_SHORT).show()
                false
            }
            type == "sell" && holdingQuantity < quantity -> {
                AIMToast.makeText(context, "보유 수량를 확인해주세요.", Toast.LENGTH_SHORT).show()
                false
            }
            else -> true
        }
    }

    private fun isAvailableRequestQuantity(): Boolean {
        return (holdingQuantity >= quantity)
    }

    private fun isAvailableTotalPrice(): Boolean {
        return !(amount < totalPrice)
    }


    @SuppressLint("SetTextI18n")
    private fun updateQuantity(value: InputValue) {
        var newQuantity = 0
        when (value) {
            is NumberInputValue -> {
                // Appends a digit in base ten: quantity 12 and key 5 give 125. From 0, the digit
                // itself becomes the quantity.
                newQuantity = if (quantity == 0) value.value.toInt() else quantity * 10 + value.value.toInt()
            }
            is DelInputValue -> {
                // Delete drops the last digit, so 125 becomes 12. A single digit falls to 0
                // because newQuantity keeps its initial value, and AllClear also leaves it at 0.
                if (quantity > 9) {
                    newQuantity = quantity / 10
                }
            }
            is AllClearInputValue -> {

            }
        }
        quantity = newQuantity
        // A zero quantity clears the text instead of showing 0.
        binding.textFreeTradeBuySellBuyQuantityValue.text = if (quantity > 0) quantity.toString() else null
    }

    private fun updateKeyPad() {
        binding.run {
            if (quantity > 0) {
                viewFreeTradeBuySellKeyPad.showOptionKey()
            } else {
                viewFreeTradeBuySellKeyPad.hideOptionKey()
            }
        }
    }

    @SuppressLint("SetTextI18n")
    private fun updateTotalPrice() {
        // The price is rounded to two decimals through a US-locale string so the separator is a
        // dot, then multiplied exactly: price 10.5 becomes 10.50, and 3 shares give a displayed
        // "$31.50".
        val currentPrice = BigDecimal(String.format(Locale.US, "%.2f", security.price))
        val totalPrice = currentPrice.multiply(BigDecimal(quantity))
        this.totalPrice = totalPrice.toDouble()
        binding.textFreeTradeBuySellTotalPriceValue.text = "$$totalPrice"
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_free_trade_buy_sell, container, false)
        binding.lifecycleOwner = this
        headerView = binding.viewHeader
        super.setContentViewDataBing(inflater, container, R.layout.fragment_free_trade_buy_sell, binding.root)
        // Consuming every touch on the root keeps touches from passing through to views beneath
        // this fragment.
        binding.root.setOnTouchListener { view, motionEvent ->
            true
        }
        binding.root.setOnClickListener {

        }
        return binding.root
    }

    @SuppressLint("SetTextI18n")
    override fun setContent() {
        if (type == "buy") {
            // A null response or null data leaves amount and the subtitle unchanged.
            viewModel.userAvailableRep.observe(this, Observer {
                it?.data?.let {
                    amount = it.amount
                    binding.textFreeTradeBuySellSubTitle.text = "${context?.getString(R.string.order_available_amount)} $${String.format("%.2f", amount)}"
                }
            })
        }
        viewModel.orderRep.observe(this, Observer {
            // A result of "succeed" in any letter case opens the completion screen with the
            // submitted quantity. A null response shows a connectivity toast, and anything else
            // shows a failure toast.
            if (it?.data?.result?.let { it.equals("succeed", true) } == true) {
                pushUpFragment(FreeTradeOrderCompleteFragment(type, security, requestQuantity))
            } else if (it == null) {
                AIMToast.makeText(context, R.string.connectivity_toast_title, Toast.LENGTH_LONG).show()
            } else {
                AIMToast.makeText(context, R.string.failed_order, Toast.LENGTH_LONG).show()
            }
        })

        // Observers are registered before init sends the available-amount request.
        init()
        setStatusbarResID(R.color.statusbar_white)
    }
}
