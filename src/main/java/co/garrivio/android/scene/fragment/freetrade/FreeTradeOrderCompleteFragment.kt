/*
 * Shows a confirmation screen for a completed order, built from the type, security and quantity
 * passed to the constructor. onCreateView inflates the layout, hands the root to the base fragment
 * and makes the root absorb touches. setContent then fills the fields through init() and sets the
 * status bar colour. The button broadcasts an order-completed event, which
 * FreeTradeOrderHistoryFragment listens for to reload its orders list, and then calls
 * removeCount(4).
 */
package co.garrivio.android.scene.fragment.freetrade

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import java.util.Locale
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import app.support.viewBinding
import app.databinding.FreeTradeOrderCompleteBinding as FragmentFreeTradeOrderCompleteBinding
import co.garrivio.android.R
import co.garrivio.android.model.api.freetrade.SecurityItem
import co.garrivio.android.scene.base.AIMBaseFragment

class FreeTradeOrderCompleteFragment(
    private val type: String,
    private val security: SecurityItem,
    private val quantity: Int

) : AIMBaseFragment() {
    private var binding by viewBinding<FragmentFreeTradeOrderCompleteBinding>()

    @SuppressLint("SetTextI18n")
    private fun init() {
        binding.textFreeTradeOrderCompleteQuantityValue.text = quantity.toString()

        binding.textFreeTradeOrderCompleteBadge.run {
            // Any type other than "buy", in any letter case, is shown as a Sell badge and gets the
            // second background drawable.
            text = if (type.equals("buy", ignoreCase = true)) "Buy" else "Sell"
            background = ContextCompat.getDrawable(
                context, if (type.equals("buy", ignoreCase = true)) R.drawable.rect_bg_59c8d1_radius_60
                else R.drawable.rect_bg_5b7eff_radius_60
            )
        }
        binding.textFreeTradeOrderCompleteTitleSecurityName.text = security.name

        binding.textFreeTradeOrderCompleteCurrentPriceValue.text =
            "$${String.format("%.2f", security.price)}"
        // The total is the price rounded to two decimals, multiplied by quantity in BigDecimal.
        // Locale.US keeps a dot separator so that toBigDecimal() can parse the string. Example:
        // price 10.5 and quantity 3 give "10.50" × 3 = 31.50, shown as $31.50.
        binding.textFreeTradeOrderCompleteTotalPriceValue.text =
            "$${String.format(Locale.US, "%.2f", security.price).toBigDecimal() * quantity.toBigDecimal()}"

        binding.btnFreeTradeOrderComplete.setOnClickListener {
            FreeTradeLocalBroadCast.sendOrderCompleted(context)
            removeCount(4)
        }

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DataBindingUtil.inflate(
            inflater,
            R.layout.fragment_free_trade_order_complete,
            container,
            false
        )
        binding.lifecycleOwner = this
        super.setContentViewDataBing(
            inflater,
            container,
            R.layout.fragment_free_trade_order_complete,
            binding.root
        )
        // Returning true consumes every touch that the child views do not handle, so it does not
        // fall through to views behind this fragment.
        binding.root.setOnTouchListener { _, _ ->
            // Intercept all touches
            true
        }

        binding.root.setOnClickListener {
            // Intercept clicks
        }
        return binding.root
    }

    @SuppressLint("SetTextI18n")
    override fun setContent() {
        init()
        setStatusbarResID(R.color.statusbar_white)
    }

    override fun onBackPressed(): Boolean {
        return false
    }
}
