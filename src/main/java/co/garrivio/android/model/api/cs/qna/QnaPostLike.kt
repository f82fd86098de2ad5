package co.garrivio.android.model.api.cs.qna

class QnaPostLike {
    /**
     * A String rather than a Boolean, so whatever the server sends is kept unchanged.
     */
    var like_yn: String = ""
    var feedback: String = ""
}
