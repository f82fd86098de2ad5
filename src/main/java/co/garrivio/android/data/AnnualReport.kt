/*
 * Holds the texts of an annual report as mutable strings, each starting empty until set.
 */
package co.garrivio.android.data

//연간 리포트
class AnnualReport() {
    var esther_comment_title: String = ""
    var esther_comment: String = ""

    var saving_cost_title: String = ""
    var saving_cost_explanation: String = ""

    var saving_time_title: String = ""
    var saving_time_explanation: String = ""
    var saving_time_value: String = ""

    var to_renewal_customers: String = ""
    /**
     * The graph start and end dates are plain strings, so no date format is checked here.
     */
    var graph_start_date_for_explain: String = ""
    var graph_end_date_for_explain: String = ""
}
