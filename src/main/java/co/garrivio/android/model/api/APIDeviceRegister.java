/*
 * Registers a push token with the server. The body carries the token, the user's id from AppState
 * and a fixed message type; the response has only the shared result.
 */
package co.garrivio.android.model.api;

import net.ellazo.ApiClient;

import app.support.AppState;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public class APIDeviceRegister {

  public static class Response extends APIBase.Response {
  }

  public static class Request extends APIBase.Request {

    String device_token;
    String aim_id;
    String message_type;

    /**
     * The id is read once here, so a later change in AppState does not reach an existing request.
     */
    public Request(String fcm_token) {
      device_token = fcm_token;
      aim_id = AppState.getAIMID(null);
      message_type = "FCM";
    }

    public void send(ApiClient.ResultCallback<Response> callback) {
      Call<Response> call = ApiClient.getAPIInstance().create(Method.class).send(this);

      ApiClient.send(call, callback, false);
    }

    public interface Method {

      @POST("device/register/")
      Call<Response> send(@Body Request request);
    }
  }
}
