/*
 * Holds the values for one held security; revenue and revenueRate start as null, and the other
 * fields start empty or zero.
 */
package co.garrivio.android.model.api.freetrade

class HoldingsSecurityItem {
    var symbol: String = ""
    var name: String = ""
    var quantity: Int = 0
    var price: Double = 0.0
    var ispreview: Boolean = false
    var revenue: Double? = null
    var revenueRate: Double? = null
    var principalValue: String = ""
}
