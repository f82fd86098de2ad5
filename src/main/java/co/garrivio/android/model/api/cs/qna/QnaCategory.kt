/*
 * One Q&A category as carried inside category and post replies; absent fields keep these defaults.
 */
package co.garrivio.android.model.api.cs.qna

class QnaCategory {
    var category_name: String = ""
    var category_desc: String = ""
    var id: Int = 0

    var depth: Int = 0
    var order_num: Int = 0
    var parent_id: Int = 0
    var has_children: Boolean = false
}
