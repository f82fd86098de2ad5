/*
 * Posts asset_type and portfolio_type to asset/sample/detail/ and reads the reply into Response,
 * whose data reuses APIAssetDetail.AssetDetail, so sample and real detail share one shape,
 * including setListType. send builds the Retrofit call from Method and passes it with the callback
 * to ApiClient.send.
 */
package co.garrivio.android.model.api.asset;

import net.ellazo.ApiClient;

import co.garrivio.android.model.api.APIBase;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public class APIAssetSampleDetail {

     public static class Request extends APIBase.Request {
          String asset_type = "";
          String portfolio_type = "";

          public Request(String asset_type, String portfolio_type) {
               super();
               this.asset_type = asset_type;
               this.portfolio_type = portfolio_type;
          }

          public void send(ApiClient.ResultCallback<APIAssetSampleDetail.Response> callback) {
               ApiClient.send(ApiClient.getAPIInstance().create(Method.class).send(this), callback);
          }

          public interface Method {
               @POST("asset/sample/detail/")
               Call<Response> send(@Body Request request);
          }
     }

     public static class Response extends APIBase.Response {
          public APIAssetDetail.AssetDetail data;
     }
}
