/*
 * Loads the main-screen snapshot for one portfolio type from main/info/ and maps the reply onto
 * MainData and its nested row types. The request carries portfolio_type and a flag, and send()
 * posts only when APIBase.isValidToken() passes. MainData gathers account totals, saving history
 * and projection, article lists, risk figures, five comparison periods, monthly value points and
 * per-asset summaries; getPeriodCodeList() turns the five period fields into one ordered list.
 */
package co.garrivio.android.model.api.main;

import co.garrivio.android.model.api.APIBase;
import co.garrivio.android.model.data.AssetInfo;

import java.util.ArrayList;

import contents.ContentsArticle;

import net.ellazo.ApiClient;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public class APIMainInfo{
    public static class Response extends APIBase.Response{
        public MainData data;
    }

    public static class Request extends APIBase.Request{
        String portfolio_type;
        /**
         * Defaults to false; only the two-argument constructor sets it.
         */
        boolean is_server_error_experience = false;

        public Request(String portfolio_type){
            this.portfolio_type = portfolio_type;

        }

        public Request(String portfolio_type, boolean is_server_error_experience){
            this.portfolio_type = portfolio_type;
            this.is_server_error_experience = is_server_error_experience;

        }

        public void send(ApiClient.ResultCallback<APIMainInfo.Response> callback) {
            // With an invalid token the method returns without sending, so the callback is never
            // invoked on that path.
            if(!APIBase.isValidToken()) return;
            // Uses the four-argument ApiClient.send with true for both extra flags, unlike the
            // two-argument form every other request in these files uses.
            ApiClient.send(ApiClient.getAPIInstance().create(APIMainInfo.Request.Method.class).send(this), callback, true, true);
        }
        public interface Method {
            @POST("main/info/")
            Call<APIMainInfo.Response> send(@Body APIMainInfo.Request request);
        }
    }

    public class MainData{
        public String name;
        public String portfolio_title; // 이매진 제목
        public String brokerage_account;
        public String portfolio_description;

        /**
         * The explicit zeros match the defaults Java already gives unset double and int fields, so
         * they change no value.
         */
        public double total_profit = 0;
        public double current_portfolio_value = 0;
        public double current_contract_value = 0;
        public double patience_limit = 0;               // 잔변 여유분
        public int patience_limit_percent = 0;          // 이거는 active 여부
        public double profit_rate_krw = 0.0;

        public APIMainSavingHistory.SavingData saving_history;
        public SavingProjectionData saving_projection;
        public ContentsArticle banner_info;
        public ArrayList<ContentsArticle> featured_info_list;
        public double feedback_value = 0;
        public ArrayList<ContentsArticle> new_contents;

        // rr / mdd 데이터
        public double max_rr_aim = 0;
        public double max_rr_kospi;

        public double max_mdd;
        public double max_mdd_aim = 0;          // 이매진
        public double max_mdd_kospi = 0;        // 코스피

        // 이매진 비교 그래프
        public PeriodCode all, y_3, y_1, m_6, m_3;

        /**
         * Always returns five entries in the order all, m_3, m_6, y_1, y_3, which differs from the
         * field declaration order; a null period field is added as a null entry, so callers must
         * check each element.
         */
        public ArrayList<PeriodCode> getPeriodCodeList(){
            ArrayList<PeriodCode> list = new ArrayList<>();
            list.add(all);
            list.add(m_3);
            list.add(m_6);
            list.add(y_1);
            list.add( y_3);
            return list;
        }

        public int aiming_days;
        public int aiming_years = 0;
        public ArrayList<ValueData> portfolio_value_list;
        /**
         * Starts as an empty list rather than null, unlike the other list fields.
         */
        public ArrayList<AssetSummaryListData> asset_summary_list = new ArrayList<>();

        public String current_portfolio_value_krw;

        public ArrayList<MyAIMData> my_aim;

        /**
         * Boxed, so it can be null where the int fields beside it would read 0.
         */
        public Integer contract_remain_days;
        public String exchange_rate_date_local;
        public double exchange_rate;

        public ArrayList<AssetInfo> asset_list;

        // 환율에 따른 값
        public boolean is_total_profit_krw_available;

        public String cycle_type;           //     String (소특은 Si, 금액기반은 Mi)
        public String cycle_comment;
        public String cycle_url;

        /**
         * Kept beside total_profit; is_total_profit_krw_available is a separate flag, and nothing
         * here derives it from these values.
         */
        public double total_profit_krw;
        public double total_profit_usd;
    }

    // 기대값과 기대 이익금
    public class SavingProjectionData{
        public double contracted_amount = 0;
        public double expected_interest = 0;
        public double expected_collection = 0;
        public double benchmark_collection = 0;
        public int period = 0;
        public double interest_rate = 0.0;
        public double benchmark_interest_rate = 0.0;

    }

    // 자산군 별 리스트
    public class AssetSummaryListData{
        public String portfolio_title;
        public String portfolio_type;       // 상품구분코드 (일반형 : A / 아이형 : K / 마틴게일 D)
        public String child_name;   // 대표자녀이름[아이형에서만 보임]
        public String child_birthday;   // 대표자녀생일[아이형에서만 보임]
        public String portfolio_aspiration;   // [일반형에서만 보임]
        public double contract_amount_usd;

        public double portfolio_value;
        public String account_number = null;     //계좌번호
        public String earning_rate = null;       //누적 이익률(모듈별 표시)
    }

    // 월별 포트폴리오 가치
    public class ValueData{
        public String date; // 월 데이터
        public double portfolio_value; // value
    }

    // 이매진별 히스토리 타임라인 데이터
    public class MyAIMData{
        public String content_type;
        public ContentsArticle content;     // 단일인 경우
        public ArrayList<ContentsArticle> content_list;     // 리스트인 경우
    }

    /**
     * One comparison period, as held in the all, y_3, y_1, m_6 and m_3 fields.
     */
    public class PeriodCode{
        public String start_date;
        public String max_date;
        public double max_rr;
        public double twrr;
    }

    // 뉴스 데이터
    public class NewsfeedData{
        public String image;
        public String title;
        public String description;
        public String target_id;
    }
}
