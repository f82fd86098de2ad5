package co.garrivio.android.model.api.main

// New Contents 데이터 클래스
data class NewContents(
    var target_id: String = "",
    var title: String = "",
    var description: String = "",
    var image: String = ""
)
