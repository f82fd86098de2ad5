/*
 * Names one deep link source, and Loader holds an optional list of them.
 */
package co.garrivio.android.data

/**
 *  딥링크 정보
 */
class QnADeepLinkTable {

    var name: String = ""
    var source: String = ""

    class Loader {
        /**
         * Stays null until assigned, so readers must handle null.
         */
        var qna_deeplink_list: ArrayList<QnADeepLinkTable>? = null
    }
}
