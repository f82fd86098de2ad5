/*
 * Posts in-process broadcasts announcing that a free trade order was completed or cancelled. Each
 * announcement is an Intent carrying only one of the two action strings. Receivers must register
 * for these same strings to hear them.
 */
package co.garrivio.android.scene.fragment.freetrade

import android.content.Context
import android.content.Intent

import androidx.localbroadcastmanager.content.LocalBroadcastManager

object FreeTradeLocalBroadCast {
    val ACTION_FREE_TRADE_ORDER_COMPLETED = "action_free_trade_order_completed"
    val ACTION_FREE_TRADE_ORDER_CANCELLED = "action_free_trade_order_cancelled"

    /**
     * The broadcast goes through LocalBroadcastManager, so only receivers in this process
     * registered for the action get it. A null context sends nothing.
     */
    fun sendOrderCancelled(context: Context?) {
        context?.let {
            LocalBroadcastManager.getInstance(context)
                .sendBroadcast(Intent(ACTION_FREE_TRADE_ORDER_CANCELLED))
        }
    }

    fun sendOrderCompleted(context: Context?) {
        context?.let {
            LocalBroadcastManager.getInstance(context)
                .sendBroadcast(Intent(ACTION_FREE_TRADE_ORDER_COMPLETED))
        }
    }
}
