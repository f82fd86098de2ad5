/*
 * Fetches the current user's support inquiries by posting an empty request to cs/my/list/; the
 * reply's data holds the inquiry rows and a total count.
 */
package co.garrivio.android.model.api.cs;

import net.ellazo.ApiClient;

import co.garrivio.android.model.api.APIBase;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

// 문의 내역 호출 api
public class APICsMyList {
    public class MyData {
        public String date_time;            // 작성 날짜
        public String category;             // 문의 상태
        public String condition;            // 문의 구분
        public String question;             // 문의 내용
        public String image;                // 이미지
        public boolean is_answered = false;          // 답변 작성 여부
        /**
         * Same int identifier type that the delete and detail requests take in their constructors.
         */
        public int cs_id;                    // 글번호
    }
    public class Data {
        public ArrayList<MyData> cs_list;
        /**
         * Read from the reply rather than derived from cs_list.size(), so nothing in this code
         * keeps the two in step.
         */
        public int total_cnt;
    }
    public static class Response extends APIBase.Response{
        public Data data;
    }
    public static class Request extends APIBase.Request{
        public void send(ApiClient.ResultCallback<APICsMyList.Response> callback) {
            ApiClient.send(ApiClient.getAPIInstance().create(APICsMyList.Request.Method.class).send(this), callback);
        }
        public interface Method {
            @POST("cs/my/list/")
            Call<APICsMyList.Response> send(@Body APICsMyList.Request request);
        }
    }
}
