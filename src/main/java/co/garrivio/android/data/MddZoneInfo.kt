/*
 * Describes one MDD zone by rate and texts, and Loader holds a list of such zones.
 */
package co.garrivio.android.data

/**
 * MDD 지표에 대한 정보
 */
class MddZoneInfo {
    var mdd_rate: Double = 0.0
    /**
     * These lateinit strings throw UninitializedPropertyAccessException if read before being set.
     */
    lateinit var message: String
    lateinit var feedback: String
    lateinit var zone_type: String
    lateinit var description: String

    class Loader {
        lateinit var mdd_zone_list: ArrayList<MddZoneInfo>
    }
}
