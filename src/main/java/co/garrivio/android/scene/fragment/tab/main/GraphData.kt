/*
 * Holds one amount paired with one year.
 */
package co.garrivio.android.scene.fragment.tab.main

data class GraphData(var amount: Double, var year: Int)
