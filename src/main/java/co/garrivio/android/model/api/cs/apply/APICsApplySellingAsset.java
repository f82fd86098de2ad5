package co.garrivio.android.model.api.cs.apply;

import net.ellazo.ApiClient;

import co.garrivio.android.model.api.APIBase;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public class APICsApplySellingAsset {
    public static class Response extends APIBase.Response{

    }
    public static class Request extends APIBase.Request{
        public String redemption_portfolio; // 환금 상품
        public String redemption_reason; // 인출 사유
        /**
         * The amount travels as a String, so this class does no numeric check or formatting on it.
         */
        public String redemption_amount; // 상환 금액
        public String expected_withdrawal_date; // 예상 인출일
        public String expected_withdrawal_counsel_time; // 인출 상담 시간
        /**
         * Boxed like the other yes/no fields, so null means the item was never answered rather
         * than declined.
         */
        public Boolean is_agree_expenses; // [고객부담 비용에 대해 동의합니다.]
        public Boolean is_delete_account; // 서비스 회원 탈퇴 여부
        public Integer aim_recommendation_score; // 이매진 사업 추천 점수
        public String aim_experience_feedback; // 이매진 사용 경험

        public void send(ApiClient.ResultCallback<APICsApplySellingAsset.Response> callback) {
            ApiClient.send(ApiClient.getAPIInstance().create(APICsApplySellingAsset.Request.Method.class).send(this), callback);
        }
        public interface Method {
            @POST("cs/apply/redemption/")
            Call<APICsApplySellingAsset.Response> send(@Body APICsApplySellingAsset.Request request);
        }
    }
}
