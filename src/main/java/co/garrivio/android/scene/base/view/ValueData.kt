/*
 * Pairs a date string with a portfolio value in a data class.
 */
package co.garrivio.android.scene.base.view

data class ValueData(
    val date:String,
    val portfolio_value:Double
)
