/*
 * Reports which cached config files the app holds. For every AppState.RemoteConfigKey, the request
 * lists the key and the SHA-256 of its local JSON file. The response returns entries carrying a
 * value, a tag and a key.
 */
package co.garrivio.android.model.api;

import net.ellazo.ApiClient;

import app.support.AppState;
import app.support.FileStorage;
import app.support.StringUtils;

import co.garrivio.android.data.Asset;
import co.garrivio.android.scene.base.ActivityManager;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public class APIDataInfo {

  public class ValueData {
    public String value;
    public String tag;
    public String key;
  }

  public class Data {
    public ArrayList<ValueData> value_list;
  }

  public static class Response extends APIBase.Response {
    public Data data;
  }

  public static class Request extends APIBase.Request {

    ArrayList<String> keys = new ArrayList<>();
    ArrayList<String> hash_values = new ArrayList<>();

    /**
     * Needs a current activity for FileStorage. keys and hash_values are filled in the same loop,
     * so index i of one matches index i of the other.
     */
    public Request() {
      FileStorage fileStorage = new FileStorage(ActivityManager.instance().getCurrentActivity());

      for (AppState.RemoteConfigKey key : AppState.RemoteConfigKey.values()) {
        keys.add(key.toString());
        String fileString = fileStorage.getContextFileString(key.toString() + ".json");

        String hash = StringUtils.sha256(fileString);

        hash_values.add(hash);

        // Building the request also loads each cached file into Asset as a side effect, before any
        // network call.
        Asset.data().loadContent(key.toString(), fileString);
      }
    }

    public void send(ApiClient.ResultCallback<Response> callback) {
      Call<Response> call = ApiClient.getAPIInstance().create(Method.class).send(this);
      ApiClient.send(call, callback, false);
    }

    public interface Method {

      @POST("data/info/")
      Call<Response> send(@Body Request request);
    }
  }
}
