/*
 * Posts a leave reason and a message to user/leave/approve/, and the Response adds no fields of
 * its own. send uses the default client instance and the two-argument ApiClient.send.
 */
package co.garrivio.android.model.api.user;

import net.ellazo.ApiClient;

import co.garrivio.android.model.api.APIBase;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public class APIUserLeaveApprove {

    // MARK: - Data

    public static class Response extends APIBase.Response {
    }

    // MARK: - Request

    public static class Request extends APIBase.Request {

        String leave_reason;
        String message;

        /**
         * Both strings are stored without checks, so null or empty values are posted exactly as
         * given.
         */
        public Request(String _leave_reason, String _message) {
            leave_reason = _leave_reason;
            message = _message;
        }

        // MARK: - Send

        public void send(final ApiClient.ResultCallback<Response> callback) {
            Method service = ApiClient.getAPIInstance().create(Method.class);
            Call<Response>                  call = service.send(this);
            ApiClient.send(call, callback);
        }

        // MARK: - API

        public interface Method {
            @POST("user/leave/approve/")
            Call<Response> send(@Body Request data);
        }
    }
}
