/*
 * Reports one onboarding event to user/onboarding/, pairing an onboarding type with an action
 * type. The constructor sets both strings, and send posts the Request through the default client
 * instance with false as the third ApiClient.send argument. The Response adds no fields.
 */
package co.garrivio.android.model.api.user;

import net.ellazo.ApiClient;

import co.garrivio.android.model.api.APIBase;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public class APIUserOnboarding {

    // MARK: - Data

    public static class Response extends APIBase.Response {
    }

    // MARK: - Request

    public static class Request extends APIBase.Request {

        // MARK: - Type

        public String onboarding_type;
        public String action_type;

        /**
         * Neither value is checked, so null or empty strings go to the server unchanged.
         */
        public Request(String _onboarding_type, String _action_type) {
            onboarding_type = _onboarding_type;
            action_type = _action_type;
        }

        // MARK: - Send

        public void send(ApiClient.ResultCallback<Response> callback) {
            Method service = ApiClient.getAPIInstance().create(Method.class);
            Call<Response>                  call = service.send(this);
            ApiClient.send(call, callback, false);
        }

        // MARK: - API

        public interface Method {
            @POST("user/onboarding/")
            Call<Response> send(@Body Request data);
        }
    }
}
