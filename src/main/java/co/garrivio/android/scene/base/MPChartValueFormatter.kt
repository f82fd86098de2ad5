/*
 * Formats chart values as whole numbers by truncating toward zero, e.g. 3.9 shows as 3 and -2.7 as
 * -2.
 */
package co.garrivio.android.scene.base

import com.github.mikephil.charting.formatter.ValueFormatter

class MPChartValueFormatter: ValueFormatter(){

    override fun getFormattedValue(value: Float): String {
        return value.toInt().toString()
    }


}
