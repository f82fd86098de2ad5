/*
 * Pairs a symbol with an image string, and Loader holds a list that starts empty.
 */
package co.garrivio.android.data

class SecurityInfo {
    /**
     * Reading either field before it is set throws UninitializedPropertyAccessException.
     */
    lateinit var symbol: String
    lateinit var image: String

    class Loader {
        var security_info = arrayListOf<SecurityInfo>()
    }

}
