/*
 * Posts a refund application to cs/apply/refund/: the caller sets the six public fields, then
 * send() posts the request object itself as the body, and the reply holds only the base response
 * fields.
 */
package co.garrivio.android.model.api.cs.apply;

import net.ellazo.ApiClient;

import co.garrivio.android.model.api.APIBase;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public class APICsApplyRefund{
    public static class Response extends APIBase.Response{

    }
    public static class Request extends APIBase.Request{
        public String contract_id; // 계약번호
        public String refund_reason; // 인출 사유
        public String bank_account_number; // 환금 계좌번호
        /**
         * The boxed Boolean and Integer fields can stay null when the caller leaves them unset,
         * unlike primitives.
         */
        public Boolean is_delete_account; // 서비스 회원 탈퇴 여부
        public Integer aim_recommendation_score; // 이매진 사업 추천 점수
        public String aim_experience_feedback; // 이매진 사용 경험

        public void send(ApiClient.ResultCallback<APICsApplyRefund.Response> callback) {
            ApiClient.send(ApiClient.getAPIInstance().create(APICsApplyRefund.Request.Method.class).send(this), callback);
        }
        public interface Method {
            @POST("cs/apply/refund/")
            Call<APICsApplyRefund.Response> send(@Body APICsApplyRefund.Request request);
        }
    }
}
