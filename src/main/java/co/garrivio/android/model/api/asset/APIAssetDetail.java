/*
 * Models the asset/detail/ exchange: a Request with asset_type and portfolio_type is posted as the
 * body, and the reply maps to Response, whose data is an AssetDetail holding per-security
 * AssetData rows plus a UsdData exchange-rate history. send builds the call from a Retrofit proxy
 * of Method and passes it with the callback to ApiClient.send. After the reply arrives,
 * setListType pushes AssetDetail.asset_type down to every row.
 */
package co.garrivio.android.model.api.asset;

import net.ellazo.ApiClient;

import co.garrivio.android.model.api.APIBase;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public class APIAssetDetail {
     /**
      * One security row in asset_list; its asset_type starts empty and is filled from the parent
      * by setListType.
      */
     public class AssetData{
          public int quantity = 0;
          public String security_description = "";
          public String security_name = "";
          public String security_symbol = "";
          public String security_search_symbol = "";
          public double daily_return;

          //after get item
          public String asset_type = "";
     }

     public class UsdData{
          public String date_local = "";
          public double exchange_rate;
     }

     public class AssetDetail{
          public ArrayList<AssetData> asset_list;
          public ArrayList<UsdData> exchange_rate_history;

          public String asset_comment_title = "";
          public String asset_comment = "";

          public double deposit_usd;

          //after get item
          public String asset_type = "";
          /**
           * Walks asset_list by index and overwrites each row's asset_type with this object's
           * value; an empty list does nothing, and a null asset_list throws NullPointerException.
           */
          public void setListType(){
               for(int i=0; i<asset_list.size(); i++){
                    asset_list.get(i).asset_type = asset_type;
               }
          }
     }

     public static class Request extends APIBase.Request{
          String asset_type = "";
          String portfolio_type = "";

          public Request(String asset_type, String portfolio_type) {
               super();
               this.asset_type = asset_type;
               this.portfolio_type = portfolio_type;
          }

          public void send(ApiClient.ResultCallback<APIAssetDetail.Response> callback) {
               ApiClient.send(ApiClient.getAPIInstance().create(Method.class).send(this), callback);
          }

          public interface Method {
               @POST("asset/detail/")
               Call<APIAssetDetail.Response> send(@Body APIAssetDetail.Request request);
          }
     }

     public static class Response extends APIBase.Response {
          public AssetDetail data;
     }
}
