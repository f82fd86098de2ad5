/*
 * A bottom sheet for choosing whether the free-trade main display shows last price or percent
 * change. Each showView clears both check markers, marks the option stored in
 * FreeTradePreferences, and wires the two option rows. Tapping a row moves the marker, saves that
 * choice back to FreeTradePreferences and hides the sheet.
 */
package co.garrivio.android.scene.base.view.bottom

import android.content.Context
import android.util.AttributeSet
import android.view.View
import co.garrivio.android.R
import co.garrivio.android.model.api.freetrade.APIFreeTradingOrdersList
import co.garrivio.android.scene.fragment.freetrade.FreeTradePreferences

class AIMFreeTradeSelectMainDisplayDataBottomView : AIMBottomView {

    /**
     * Reading item before it is assigned throws UninitializedPropertyAccessException.
     */
    lateinit var item : APIFreeTradingOrdersList.OrderItem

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

    override fun showView() {
        super.showView()

        // Both markers are cleared first, so only the stored choice stays marked when the sheet is
        // reopened.
        val viewLastPriceType = findViewById<View>(R.id.view_free_trade_select_main_display_data_last_price_type)
        viewLastPriceType.background = null

        val viewPercentChangeType = findViewById<View>(R.id.view_free_trade_select_main_display_data_percent_change_type)
        viewPercentChangeType.background = null

        // For example, a stored LAST_PRICE gives only the last-price marker the btn_check_select
        // background.
        when(FreeTradePreferences.getMainDisplayDataViewType(context)){
            FreeTradePreferences.MainDisplayDataViewType.LAST_PRICE -> {
                viewLastPriceType.setBackgroundResource(R.drawable.btn_check_select)
            }
            FreeTradePreferences.MainDisplayDataViewType.PERCENT_CHANGE -> {
                viewPercentChangeType.setBackgroundResource(R.drawable.btn_check_select)
            }
        }

        // A View keeps a single click listener, so setting the listeners again on each showView
        // replaces the earlier ones.
        findViewById<View>(R.id.layout_free_trade_select_main_display_data_last_price_type).setOnClickListener {
            viewLastPriceType.setBackgroundResource(R.drawable.btn_check_select)
            viewPercentChangeType.background = null

            // The choice is saved before hideView, so the preference is already updated when the
            // sheet closes.
            FreeTradePreferences.setMainDisplayDataViewType(context, FreeTradePreferences.MainDisplayDataViewType.LAST_PRICE)

            hideView()
        }

        findViewById<View>(R.id.layout_free_trade_select_main_display_data_percent_change_type).setOnClickListener {
            viewLastPriceType.background = null
            viewPercentChangeType.setBackgroundResource(R.drawable.btn_check_select)

            FreeTradePreferences.setMainDisplayDataViewType(context, FreeTradePreferences.MainDisplayDataViewType.PERCENT_CHANGE)
            hideView()
        }
    }
}
