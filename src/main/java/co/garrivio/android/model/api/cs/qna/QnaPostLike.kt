package co.garrivio.android.model.api.cs.qna

import java.io.Serializable

/**
 * Like state attached to a QnaPost, Serializable so it travels with it.
 */
class QnaPostLike : Serializable {
    var like_yn: String = ""
    var feedback: String = ""
}
