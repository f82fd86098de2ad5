package co.garrivio.android.model.api.main

// ValueDataList 데이터 클래스 (데이터 묶음)
open class ValueDataList {
    /**
     * Same field name as the chart request's last_date_local.
     */
    var last_date_local: String = ""
    /**
     * Both lists start empty, never null.
     */
    var chart1_value_list = arrayListOf<ValueData>() // ValueData 객체를 요소로 갖는 리스트
    var chart2_value_list = arrayListOf<ValueData>() // ValueData 객체를 요소로 갖는 리스트
}
