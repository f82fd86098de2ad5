/*
 * Posts a bank_code and account_number to bank/account/register/ and expects a Response that
 * declares no fields beyond those of APIBase.Response.
 */
package co.garrivio.android.model.api.bank;

import net.ellazo.ApiClient;

import co.garrivio.android.model.api.APIBase;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public class APIBankAccountRegister {

     public static class Request extends APIBase.Request {
          public String bank_code = "";
          public String account_number = "";

          public Request(String bank_code, String account_number){
               super();
               this.bank_code = bank_code;
               this.account_number = account_number;
          }

          public void send(ApiClient.ResultCallback<APIBankAccountRegister.Response> callback) {
               // Uses the getAPIInstance overload with 120L rather than the no-argument one used
               // by most requests here.
               ApiClient.send(ApiClient.getAPIInstance(120L).create(Method.class).send(this), callback);
          }

          public interface Method {
               @POST("bank/account/register/")
               Call<APIBankAccountRegister.Response> send(@Body APIBankAccountRegister.Request request);
          }
     }

     public static class Response extends APIBase.Response {
     }

}
