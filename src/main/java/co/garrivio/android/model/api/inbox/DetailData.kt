/*
 * Holds the content of one notification's detail; every field has a default, so a missing value
 * becomes an empty string or an image size of zero.
 */
package co.garrivio.android.model.api.inbox

data class DetailData (
        val cta_action: String = "",
        val cta_button: String = "",
        val date_time: String = "",
        val description: String = "",
        val sub_title: String = "",
        val title: String = "",
        val image_width: Int = 0,
        val image_height : Int= 0,
        val image: String = ""
)
