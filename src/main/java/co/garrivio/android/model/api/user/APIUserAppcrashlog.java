/*
 * Posts one user's crash log text to the user/appcrashlog/ endpoint. The constructor stores the
 * user id and the log, and send builds a Retrofit service from ApiClient.getAPIInstance(user_id).
 * The call goes to ApiClient.send with false as its third argument. The Response adds no fields of
 * its own.
 */
package co.garrivio.android.model.api.user;

import net.ellazo.ApiClient;

import co.garrivio.android.model.api.APIBase;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public class APIUserAppcrashlog {

    // MARK: - Data

    public static class Response extends APIBase.Response {
    }

    // MARK: - Request

    public static class Request extends APIBase.Request {

        public String aim_user_id;
        public String app_crash_log;

        public Request(String user_id, String log) {
            aim_user_id = user_id;
            app_crash_log = log;
        }

        // MARK: - Send

        public void send(String user_id, final ApiClient.ResultCallback<Response> callback) {
            Method service = ApiClient.getAPIInstance(user_id).create(Method.class);
            Call<Response>                  call = service.send(this);
            ApiClient.send(call, callback, false);
        }

        // MARK: - API

        public interface Method {
            @POST("user/appcrashlog/")
            Call<Response> send(@Body Request data);
        }
    }
}
