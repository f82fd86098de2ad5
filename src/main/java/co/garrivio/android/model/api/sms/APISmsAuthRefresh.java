/*
 * Posts an empty request to sms/auth/refresh/ using getAPIInstance(60L), like the other SMS calls.
 * The Response it gets back adds nothing to APIBase.Response.
 */
package co.garrivio.android.model.api.sms;

import net.ellazo.ApiClient;

import co.garrivio.android.model.api.APIBase;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public class APISmsAuthRefresh {
    public static class Request extends APIBase.Request {

        public void send(ApiClient.ResultCallback<Response> callback) {
            Call<Response> v = ApiClient
                    .getAPIInstance(60L)
                    .create(Method.class)
                    .send(this);
            ApiClient.send(v, callback);
        }

        /**
         * Nested inside Request here, unlike the outer Method in the issue and confirm classes.
         */
        public interface Method {
            @POST("sms/auth/refresh/")
                    Call<Response> send (@Body Request v);
        }

    }

    public static class Response extends APIBase.Response { }
}
