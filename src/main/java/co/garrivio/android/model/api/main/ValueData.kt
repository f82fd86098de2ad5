package co.garrivio.android.model.api.main

//AIM과 KOSPI 가격 (그래프용)
open class ValueData {
    /**
     * Both values default to 0.0 when absent.
     */
    var aim_value: Double = 0.0
    var kospi_value: Double =0.0
    var date: String = ""
}
