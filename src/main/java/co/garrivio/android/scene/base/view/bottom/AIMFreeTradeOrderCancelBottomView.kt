/*
 * A confirmation bottom sheet for cancelling an order item. showView opens the sheet, fills the
 * badge, symbol, name, unit price, quantity and total from the item, and wires two buttons. Close
 * just hides the sheet. Execute hands the same item to the caller's callback and then hides.
 */
package co.garrivio.android.scene.base.view.bottom

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.widget.Button
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.support.Consumer
import co.garrivio.android.R
import co.garrivio.android.model.api.freetrade.APIFreeTradingOrdersList
import java.math.BigDecimal
import java.util.Locale

class AIMFreeTradeOrderCancelBottomView : AIMBottomView {
    constructor(context: Context) : super(context) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        init(context)
    }

    lateinit var item: APIFreeTradingOrdersList.OrderItem

    @SuppressLint("SetTextI18n")
    fun showView(
        item: APIFreeTradingOrdersList.OrderItem,
        callback: Consumer<APIFreeTradingOrdersList.OrderItem>,
    ) {
        super.showView()
        val textBadgeView = findViewById<TextView>(R.id.text_free_trade_order_cancel_badge)
        // A case-insensitive match means "BUY" also shows Buy. Any other orderType, including an
        // unknown one, shows Sell with the second drawable.
        textBadgeView.text = if (item.orderType.equals("buy", true)) { "Buy" } else { "Sell" }
        textBadgeView.background = ContextCompat.getDrawable(
            textBadgeView.context,
            if (item.orderType.equals("buy", true)) {
                R.drawable.rect_bg_59c8d1_radius_60
            } else {
                R.drawable.rect_bg_5b7eff_radius_60
            }
        )
        findViewById<TextView>(R.id.text_free_trade_order_cancel_symbol).text = item.symbol
        findViewById<TextView>(R.id.text_free_trade_order_cancel_name).text = item.name
        // Formatting uses the default locale, so a price of 12.3 shows as "$12.30", or with a
        // comma separator in locales that use one.
        findViewById<TextView>(R.id.text_free_trade_order_cancel_price_value).text = "$${String.format("%.2f", item.orderPrice)}"
        findViewById<TextView>(R.id.text_free_trade_order_cancel_quantity_value).text = item.quantity.toString()
        // The price is rounded to two decimals in the US locale first, so BigDecimal can parse it,
        // and is then multiplied exactly. For example, 12.3 with a whole quantity of 3 gives 12.30
        // × 3 = "$36.90", with no binary floating-point error.
        findViewById<TextView>(R.id.text_free_trade_order_cancel_total_price_value).text = "${'$'}${ BigDecimal(String.format(Locale.US, "%.2f", item.orderPrice)).multiply( BigDecimal(item.quantity) ) }"
        findViewById<Button>(R.id.btn_free_trade_order_cancel_close).setOnClickListener { hideView() }
        // The callback receives the item passed to this call and runs before the sheet hides.
        findViewById<Button>(R.id.btn_free_trade_order_cancel_execute).setOnClickListener {
            callback.run(item)
            hideView()
        }
    }
}
