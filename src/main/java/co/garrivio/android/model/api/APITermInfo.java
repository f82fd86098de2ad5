/*
 * Asks the server for terms documents by category: the request posts a list of category entries
 * and the response lists each term's category, version and URL under data.terms.
 */
package co.garrivio.android.model.api;

import net.ellazo.ApiClient;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public class APITermInfo {

  public class TermResponseData {
    public String category;
    public String version;
    public String url;
  }

  /**
   * Static, so callers can create entries without an outer APITermInfo, unlike the non-static
   * response classes.
   */
  public static class TermRequestData {
    public TermRequestData(String category) {
      this.category = category;
    }

    public String category;
  }

  public class Data {

    public ArrayList<TermResponseData> terms;
  }

  public static class Response extends APIBase.Response {

    public Data data;
  }

  public static class Request extends APIBase.Request {

    ArrayList<TermRequestData> terms;

    /**
     * The list is stored as given, not copied.
     */
    public Request(ArrayList<TermRequestData> terms) {
      this.terms = terms;
    }

    public void send(ApiClient.ResultCallback<Response> callback) {
      Call<Response> call = ApiClient.getAPIInstance().create(Method.class).send(this);
      ApiClient.send(call, callback);
    }

    public interface Method {

      @POST("term/info/")
      Call<Response> send(@Body Request request);
    }
  }
}
