/*
 * Holds a version number and the category list returned by APICsIssueCategory; both stay null
 * until filled.
 */
package co.garrivio.android.model.api.cs

open class CategoryData {
    var version: Int? = null
    var cg_list: ArrayList<Category>? = null
}
