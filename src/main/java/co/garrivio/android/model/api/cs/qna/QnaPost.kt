package co.garrivio.android.model.api.cs.qna

import java.io.Serializable

/**
 * One Q&A post from post replies; being Serializable, its QnaPostLike field must be Serializable
 * too.
 */
class QnaPost : Serializable {
    var question: String = ""
    var answer: String = ""
    var masked_name: String = ""
    var aiming_days: Int = 0
    var like_cnt: Int = 0
    var qna_post_like: QnaPostLike? = null
    /**
     * Defaults to 0 until a reply fills it.
     */
    var id: Int = 0
}
