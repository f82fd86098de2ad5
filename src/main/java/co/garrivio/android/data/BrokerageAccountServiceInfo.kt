/*
 * Holds settings for the brokerage account service: whether it is available, a set of URLs,
 * account patterns and script strings.
 */
package co.garrivio.android.data

class BrokerageAccountServiceInfo {
    //계좌 서비스의 사용 가능 여부
    var service_available: Boolean = false

    var url_first= ""
    var url_camera= ""
    var url_step1= ""
    var url_step1_final= ""
    var url_step2_final= ""

    /**
     * Patterns are kept as plain strings; nothing in this class compiles or checks them.
     */
    var pattern_brokerage_account= ""
    var pattern_brokerage_account_usd= ""

    var javascript_user_name= ""
    var javascript_global_trade_next= ""
}
