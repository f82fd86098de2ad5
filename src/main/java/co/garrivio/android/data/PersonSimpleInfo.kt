/*
 * Holds a name and a birthday string, plus a regex for eight-digit birthdays.
 */
package co.garrivio.android.data

data class PersonSimpleInfo (
    val name: String,
    val birthDay: String) {
    /**
     * The pattern takes years 1900 to 2099, months 01 to 12 and days 01 to 31 without checking
     * month length, so 20230231 matches.
     */
    companion object {
        // 8자리 생년월일(yyyyMMdd) 형식
        val PATTERN_8_DEGIT_BIRTHDAY = "^(19|20)\\d{2}(0[1-9]|1[0-2])(0[1-9]|[12][0-9]|3[01])$"
    }
}
