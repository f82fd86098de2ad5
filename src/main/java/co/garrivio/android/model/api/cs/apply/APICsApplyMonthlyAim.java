/*
 * Holds two request pairs: one posts an application form to cs/apply/monthly_aim/ from four public
 * fields the caller fills before send(), the other, nested as APICsDetail, posts a cs_id to
 * cs/detail/ and receives one inquiry with its answer. Both post the request object itself as the
 * body and hand the reply to the callback given to send().
 */
package co.garrivio.android.model.api.cs.apply;

import net.ellazo.ApiClient;

import co.garrivio.android.model.api.APIBase;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public class APICsApplyMonthlyAim{
    public static class Response extends APIBase.Response{

    }
    /**
     * No constructor: each public field starts null and must be assigned before send().
     */
    public static class Request extends APIBase.Request{
        public String title; // 이매진 제목
        /**
         * A boxed Integer, so unlike an int it can be left null.
         */
        public Integer attendee_count; // 참석 가능 인원
        public String current_financial_problem; // 현재 재무적 고민
        public String expected_supplementations; // 보완되길 바라는 부분

        public void send(ApiClient.ResultCallback<APICsApplyMonthlyAim.Response> callback) {
            ApiClient.send(ApiClient.getAPIInstance().create(APICsApplyMonthlyAim.Request.Method.class).send(this), callback);
        }
        public interface Method {
            @POST("cs/apply/monthly_aim/")
            Call<APICsApplyMonthlyAim.Response> send(@Body APICsApplyMonthlyAim.Request request);
        }
    }

        // 문의 내용 호출을 위한 클래스
        public static class APICsDetail {
            public static class Response extends APIBase.Response{
                public CsDetailData data;
            }
            public static class Request extends APIBase.Request{
                int cs_id;
                /**
                 * cs_id is the only payload field; the reply comes back typed as
                 * APICsDetail.Response.
                 */
                public Request(int cs_id){
                    this.cs_id = cs_id;
                }
                public void send(ApiClient.ResultCallback<APICsApplyMonthlyAim.APICsDetail.Response> callback) {
                    ApiClient.send(ApiClient.getAPIInstance().create(APICsApplyMonthlyAim.APICsDetail.Request.Method.class).send(this), callback);
                }
                public interface Method {
                    @POST("cs/detail/")
                    Call<APICsApplyMonthlyAim.APICsDetail.Response> send(@Body APICsApplyMonthlyAim.APICsDetail.Request request);
                }
            }
            /**
             * Non-static inner class of APICsDetail; both boolean flags start false until
             * assigned, and the answer fields are kept apart from the question fields.
             */
            public class CsDetailData {
                public boolean is_answered = false;     // 답변 완료 여부
                public boolean is_feedback = false;     // 피드백 완료 여부
                public String date_time;                // 작성일
                public String category;                 // 진단 항목
                public String condition;                // 진단 방법
                public String question;                 // 작성한 내용
                public String image;                    // 첨부 이미지
                public String answer;                   // 답변
                public String answer_image;             // 답변 이미지
            }
        }
}
