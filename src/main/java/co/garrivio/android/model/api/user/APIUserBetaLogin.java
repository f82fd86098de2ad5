/*
 * Sends an email and password to user/beta/login/ and reads back a BetaData holding an AIM id and
 * a udid. send uses the default client instance and the two-argument ApiClient.send, and
 * is_auth_freepass_user reports whether a usable udid came back.
 */
package co.garrivio.android.model.api.user;

import net.ellazo.ApiClient;

import co.garrivio.android.model.api.APIBase;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public class APIUserBetaLogin {

    // MARK: - Data

    public static class Response extends APIBase.Response {
        public BetaData data;
    }

    public class BetaData {
        public String aim_id; // FREEPASS로그인에 성공한 AIM ID
        public String udid;

        /**
         * Returns TRUE only when udid is neither null nor empty, so both a missing udid and ""
         * give FALSE; the boxed result itself is never null.
         */
        public Boolean is_auth_freepass_user() {
            if(udid == null) return Boolean.FALSE;
            if(udid.length() <= 0) return Boolean.FALSE;
            return Boolean.TRUE;
        }
    }

    // MARK: - Request

    public static class Request extends APIBase.Request {

        /**
         * The empty-string defaults are always overwritten by the constructor, which stores
         * whatever it is given, null included.
         */
        public String email = "";
        public String password  =    "";

        public Request(String _email, String _password) {
            email = _email;
            password  =    _password;
        }

        // MARK: - Send

        public void send(final ApiClient.ResultCallback<Response> callback) {
            Method service = ApiClient.getAPIInstance().create(Method.class);
            Call<Response>                  call = service.send(this);
            ApiClient.send(call, callback);
        }

        // MARK: - API

        public interface Method {
            @POST("user/beta/login/")
            Call<Response> send(@Body Request data);
        }
    }
}
