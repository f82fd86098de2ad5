/*
 * Holds a policy title and text, marked as shown by default because is_show starts true.
 */
package co.garrivio.android.data

class InquireCheckPolicy() {
    var is_show: Boolean = true
    var title: String = ""
    var policy_content: String = ""
}
