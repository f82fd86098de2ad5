/*
 * Requests a user's account status from user/info/ by AIM id. The answer is a StatusData of five
 * booleans covering new user, beta tester, email registered, email verified and PIN registered.
 * send posts the Request through the default client instance with false as the third
 * ApiClient.send argument.
 */
package co.garrivio.android.model.api.user;

import net.ellazo.ApiClient;

import co.garrivio.android.model.api.APIBase;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public class APIUserInfo {

    // MARK: - Data

    public static class Response extends APIBase.Response {
        public StatusData data;
    }

    public class StatusData {
        /**
         * 신규회원 여부
         */
        public boolean is_new_user;
        /**
         * 베타테스터 여부
         */
        public boolean is_beta_user;
        /**
         * 이메일 등록 여부
         */
        public boolean is_email_registered;
        /**
         * 이메일 인증 여부
         */
        public boolean is_email_verified;
        /**
         * PIN번호 등록 여부
         */
        public boolean is_pin_registered;

    }

    // MARK: - Request

    public static class Request extends APIBase.Request {

        /**
         * Stored exactly as passed; the constructor does not check it for null or empty, and the
         * server receives it as given.
         */
        public String aim_id;

        public Request(String _aim_id) {
            aim_id = _aim_id;
        }

        // MARK: - Send

        public void send(final ApiClient.ResultCallback<Response> callback) {

            Method service = ApiClient.getAPIInstance().create(Method.class);
            Call<Response> call = service.send(this);
            ApiClient.send(call, callback, false);
        }

        // MARK: - API

        public interface Method {
            @POST("user/info/")
            Call<Response> send(@Body Request data);
        }
    }

}
