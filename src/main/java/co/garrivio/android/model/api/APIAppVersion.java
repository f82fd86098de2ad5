/*
 * Posts the client's cert and hash to the app version endpoint and returns version, update, store
 * and server-availability details in AppVersionData.
 */
package co.garrivio.android.model.api;

import net.ellazo.ApiClient;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public class APIAppVersion {

  public class AppVersionData {

    public String version;

    public String current_date;

    public String update_type;

    public String message;

    public String store_url;

    public boolean server_available;

    public String server_url;

    public String firmbanking_url;
  }

  public static class Response extends APIBase.Response {

    public AppVersionData data;
  }

  public static class Request extends APIBase.Request {
    String hash;
    String cert;

    public Request(String cert, String hash) {
      this.cert = cert;
      this.hash = hash;
    }

    /**
     * Builds the client for the caller's baseUrl, not the no-argument instance the other request
     * classes here use, so this call can reach a different host.
     */
    public void send(String baseUrl, ApiClient.ResultCallback<Response> callback) {
      Call<Response> call = ApiClient.getAPIInstance(baseUrl, 5L).create(Method.class).send(this);
      ApiClient.send(call, callback, false);
    }

    public interface Method {

      @POST("app/version/")
      Call<Response> send(@Body Request request);
    }
  }
}
