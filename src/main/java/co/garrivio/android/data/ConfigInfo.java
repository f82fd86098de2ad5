package co.garrivio.android.data;

/**
 * Remote config flags. Gson builds this class through its no-arg constructor, so a key missing
 * from the JSON keeps the default shown here. Asset.getConfigInfo hands out a fresh instance with
 * these defaults before config arrives.
 */
public class ConfigInfo {

    public int main_viewpager_start_position = 0;               // 메인화면 부분 시작화면 체크
    public String period_type = "all";
    public boolean is_show_select_saving = false;               // 저축계좌 선택 오픈처리
    public boolean is_show_checkpay = true;
    public boolean is_new_show_main_recommend = false;
    public boolean is_show_aim_vs_kospi_graph = false;
    public boolean is_show_event_brokerage_acct_open_popup_2_7_5 = false;
    public boolean is_show_event_advisor_transper_complete_popup = false;              // event advisor 계좌 개설 이벤트 완료 팝업을 보여줘야할 회원들
    public boolean is_event_notice_popup = false;              // 이벤트 안내 팝업
    /**
     * These two values are used until config sets them, so the reopen day (15) is one past the
     * expiration start day (14).
     */
    public int renew_expiration_day =  14;                      // 서비스 만료 알림 팝업 만료 시작일
    public int renew_dialog_reexposure_date = 15;               // 서비스 만료 알림 팝업 재 오픈 시작일
    public String friend_recommendation_promotion_end_date = "";    // 친구 추천 하기 프로모션 종료 일
    public String friend_recommendation_benefit_apply_end_date = "";
    public boolean is_phone_identifier_first = false;           // 본인 인증 제일 먼저
    public boolean is_show_management_notice = false;
    public boolean is_saving_portfolio_block = false;
    public boolean is_personal_portfolio = false;                // 개인 포트폴리오 관련 설정
    public boolean is_show_personal_portfolio_current_asset_more_data = true;   // 개인 포트폴리오 상세보기 화면 구성 관련 설정
    public boolean is_korea_investment_n_securities_inspect = false;           // 한국투자 증권 점검
    /**
     * The inspection date fields are strings and stay empty when config does not set them.
     */
    public String korea_investment_n_securities_inspect_advance_start_date = "";         // 한국투자 증권 점검 예고 시작일
    public String korea_investment_n_securities_inspect_start_date = "";         // 한국투자 증권 점검 시작일
    public String korea_investment_n_securities_inspect_end_date = "";           // 한국투자 증권 점검 종료일

    public boolean is_checkpay_inspect = false;                // 수표 입금 조회 점검
    public String checkpay_inspect_advance_start_date = "";    // 수표 입금 조회 점검 예고 시작일
    public String checkpay_inspect_start_date = "";            // 수표 입금 조회 점검 시작일
    public String checkpay_inspect_end_date = "";              // 수표 입금 조회 점검 종료일

    public boolean is_virtual_account_inspect = false;         // 계좌 이체 점검
    public String virtual_account_inspect_advance_start_date = "";      // 계좌 이체 점검 예고 시작일
    public String virtual_account_inspect_start_date = "";      // 계좌 이체 점검 시작일
    public String virtual_account_inspect_end_date = "";        // 계좌 이체 점검 종료일

    public boolean is_auto_refund_show_flag = false;

    public boolean is_default_profit_krw = false;                  // [원화 : True, 퍼센티지 : False]
    public boolean is_pension_passible = false;
    public boolean is_support_simple_transfer_for_combine = true;

    public boolean is_default_show_exchange_graph = true;



}
