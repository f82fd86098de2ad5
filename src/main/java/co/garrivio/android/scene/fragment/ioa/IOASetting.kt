/*
 * Holds a mutable pair of integers for a period and an amount.
 */
package co.garrivio.android.scene.fragment.ioa

data class IOASetting(var period: Int, var amount: Int)
