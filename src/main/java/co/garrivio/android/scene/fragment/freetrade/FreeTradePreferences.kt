/*
 * Keeps free-trade display settings in the "freeTrade" SharedPreferences file, opened with mode 0
 * (private). It stores whether the main display shows last price or percent change, saved as that
 * option's int value.
 */
package co.garrivio.android.scene.fragment.freetrade

import android.content.Context
import android.content.SharedPreferences

object FreeTradePreferences {

    fun getPreferences(context: Context): SharedPreferences {
        return context.getSharedPreferences("freeTrade", 0)
    }

    sealed class MainDisplayDataViewType(val value: Int) {
        object LAST_PRICE : MainDisplayDataViewType(0)
        object PERCENT_CHANGE : MainDisplayDataViewType(1)
    }

    fun getMainDisplayDataViewType(context: Context): MainDisplayDataViewType {
        val prefs = getPreferences(context)
        val viewType = prefs.getInt(
            "key_main_display_data_view_type", MainDisplayDataViewType.LAST_PRICE.value
        )

        // Any stored value other than PERCENT_CHANGE's maps to LAST_PRICE. This includes a missing
        // key, which defaults to 0.
        return if (viewType == MainDisplayDataViewType.PERCENT_CHANGE.value) {
            MainDisplayDataViewType.PERCENT_CHANGE
        } else {
            MainDisplayDataViewType.LAST_PRICE
        }
    }

    fun setMainDisplayDataViewType(context: Context, viewType: MainDisplayDataViewType) {
        val prefs = getPreferences(context)
        val editor = prefs.edit()
        editor.putInt("key_main_display_data_view_type", viewType.value)
        // commit() writes synchronously on the calling thread, so the value is persisted when this
        // method returns.
        editor.commit()
    }
}
