/*
 * Requests contract/dummy/info/ and reads the reply into the same APIContractInfo.ContractData
 * used by the real contract info call, so both can feed the same consumers. Request carries the
 * contract type, the portfolio type, an optional aim_user_id and a single amount.
 */
package co.garrivio.android.model.api.contract;

import app.support.AppState;

import co.garrivio.android.model.api.APIBase;

import net.ellazo.ApiClient;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public class APIContractDummyInfo {

     public static class Request extends APIBase.Request {
          public String aim_user_id = null;
          public String investment_amount = null;
          public String investment_amount_usd = null;
          public AppState.ContractType type = null;
          /**
           * portfolio_type defaults to investment, so the one-argument constructor sends that
           * value.
           */
          public AppState.PortfolioType portfolio_type = AppState.PortfolioType.investment;

          public Request(AppState.ContractType type) {
               super();

               this.type = type;
          }

          public Request(String investment_amount, AppState.ContractType type, AppState.PortfolioType portfolio_type, String aim_user_id, boolean isUsd) {
               super();

               this.aim_user_id = aim_user_id;
               this.type = type;
               this.portfolio_type = portfolio_type;
               // isUsd decides which single amount field is filled and the other stays null; for
               // example, isUsd=true with "100" sets investment_amount_usd to "100" and leaves
               // investment_amount null.
               if(isUsd){
                    this.investment_amount_usd = investment_amount;
               }
               else{
                    this.investment_amount = investment_amount;
               }
          }

          public void send(ApiClient.ResultCallback<APIContractDummyInfo.Response> callback) {
               ApiClient.send(ApiClient.getAPIInstance().create(Method.class).send(this), callback);
          }

          public interface Method {
               @POST("contract/dummy/info/")
               Call<APIContractDummyInfo.Response> send(@Body APIContractDummyInfo.Request request);
          }
     }

     public static class Response extends APIBase.Response {
          public APIContractInfo.ContractData data;
     }
}
