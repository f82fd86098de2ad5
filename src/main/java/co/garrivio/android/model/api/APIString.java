/*
 * Fetches the body at an absolute URL as a String, splitting the URL into a base for the client
 * and a path for the GET.
 */
package co.garrivio.android.model.api;

import net.ellazo.ApiClient;

import java.net.MalformedURLException;
import java.net.URL;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Url;

public class APIString {

  public static class Request extends APIBase.Request {

    String url;
    public final String contentType = "text/html; charset=UTF-8";

    public Request(String url) {
      this.url = url;
    }

    public void send(ApiClient.ResultCallback<String> callback) {
      String base_url = "";
      try {
        URL urlParse = new URL(url);
        base_url = urlParse.getProtocol() + "://" + urlParse.getAuthority();
      } catch (MalformedURLException ignored) {
      }

      Call<String> call = ApiClient.getAPIInstance(base_url, null, contentType).create(Method.class).send(url.replace(base_url, ""));

      ApiClient.send(call, callback);
    }

    public interface Method {

      @GET
      Call<String> send(@Url String url);
    }
  }
}
