/*
 * Holds the base PIN request and the response shared by the PIN APIs. The pin field carries the
 * StringUtils.sha256 result of the entered PIN, and subclasses override send to post to their own
 * path while returning this same Response type.
 */
package co.garrivio.android.model.api.pin;

import net.ellazo.ApiClient;

import app.support.StringUtils;

import co.garrivio.android.model.api.APIBase;
import co.garrivio.android.model.api.APIToken;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public class APIPinConfirmBase {
    public static class Request extends APIBase.Request {
        /**
         * Stays empty when the no-argument constructor is used.
         */
        String pin = "";

        public Request() {
        }

        public Request(String pin) {
            this.pin = StringUtils.sha256(pin);
        }

        /**
         * API 요청 전송
         * 자식클래스에서 오버라이드하기 위함
         *
         * @param callback 응답 콜백
         */
        public void send(ApiClient.ResultCallback<Response> callback) {
            // Builds the service from the nested Method and hands the call to ApiClient.send,
            // which reports to the callback.
            Call<Response> v =
                    ApiClient.getAPIInstance().create(Method.class).send(this);
            ApiClient.send(v, callback);
        }

        public interface Method {
            @POST("asdf/confirm/")
            Call<Response> send(@Body Request v);
        }
    }

    public static class Response extends APIBase.Response {
        public APIToken.CountData data;
    }

}
