/*
 * Registers brokerage account numbers by posting brokerage_account and brokerage_account_usd to
 * bank/brokerage/account/register/; the Response declares no fields beyond APIBase.Response.
 */
package co.garrivio.android.model.api.bank;

import net.ellazo.ApiClient;

import co.garrivio.android.model.api.APIBase;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public class APIBankBrokerageAccountRegister {

     public static class Request extends APIBase.Request{
          /**
           * Both default to null and the constructor assigns whatever it receives, so either may
           * still be null when sent.
           */
          public String brokerage_account = null;
          public String brokerage_account_usd = null;

          public Request(String brokerage_account, String brokerage_account_usd){
               super();
               this.brokerage_account = brokerage_account;
               this.brokerage_account_usd = brokerage_account_usd;
          }

          public void send(ApiClient.ResultCallback<APIBankBrokerageAccountRegister.Response> callback) {
               // Passes a third argument, false, to ApiClient.send, which the other requests here
               // leave out.
               ApiClient.send(ApiClient.getAPIInstance().create(Method.class).send(this), callback, false);
          }

          public interface Method {
               @POST("bank/brokerage/account/register/")
               Call<APIBankBrokerageAccountRegister.Response> send(@Body APIBankBrokerageAccountRegister.Request request);
          }
     }

     public static class Response extends APIBase.Response {
     }
}
