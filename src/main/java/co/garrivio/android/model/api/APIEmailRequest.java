/*
 * Posts an email address, an auth action name and a force flag to the email request endpoint; the
 * response has only the shared result fields.
 */
package co.garrivio.android.model.api;

import net.ellazo.ApiClient;

import app.support.AppState;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public class APIEmailRequest {

  public static class Response extends APIBase.Response {
  }

  public static class Request extends APIBase.Request {

    public String email;
    public String type;
    boolean is_force;

    /**
     * force is unboxed into a boolean and type is converted with toString, so neither may be null.
     */
    public Request(String email, Boolean force, AppState.AuthAction type) {
      this.email = email;
      is_force = force;
      this.type = type.toString();
    }

    public void send(ApiClient.ResultCallback<Response> callback) {
      Call<Response> call = ApiClient.getAPIInstance().create(Method.class).send(this);
      // The third argument is true exactly when a callback is supplied.
      ApiClient.send(call, callback, null != callback);
    }

    public interface Method {

      @POST("email/request/")
      Call<Response> send(@Body Request request);
    }
  }
}
