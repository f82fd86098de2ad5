/*
 * One category entry: its id, name, two colors, the group it belongs to and a flag for whether it
 * has child categories.
 */
package co.garrivio.android.model.api.cs

open class Category {
    var cg_id: Int = 0
    var cg_name: String = ""
    var cg_color: String = ""
    var cg_text_color: String = ""
    var group_id: Int = 0
    var has_children: Boolean = false
}
