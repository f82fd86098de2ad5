/*
 * Holds two lists of dated value points, each pairing an aim value with a kospi value for one date
 * string.
 */
package co.garrivio.android.data

data class AimVsKospi(
    var chart1_value_list: ArrayList<ValueData> = arrayListOf<ValueData>(),
    var chart2_value_list: ArrayList<ValueData> = arrayListOf<ValueData>()
) {
    data class ValueData(
        var aim_value: Double = 0.0,
        var kospi_value: Double = 0.0,
        var date: String = ""
    )
}
