/*
 * Holds one security's quote values, which all start as empty strings or zero.
 */
package co.garrivio.android.model.api.freetrade

class SecurityItem {
    var symbol: String = ""
    var name: String = ""
    var price: Double = 0.0
    var type: String = ""
    var change: Double = 0.0
    var changePercent: Double = 0.0
    var ytd: Double = 0.0
}
