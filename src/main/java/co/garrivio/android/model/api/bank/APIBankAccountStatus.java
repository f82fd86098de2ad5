/*
 * Posts an argument-free request to bank/account/status/ and reads back AccountData with
 * bank_code, account_mumber and the is_bank_register flag. send uses the getAPIInstance(120L)
 * overload, as the register and withdraw requests do.
 */
package co.garrivio.android.model.api.bank;

import net.ellazo.ApiClient;

import co.garrivio.android.model.api.APIBase;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public class APIBankAccountStatus {

     public static class Request extends APIBase.Request {
          /**
           * Takes no arguments, so the body holds only what APIBase.Request sets up.
           */
          public Request(){
               super();
          }

          public void send(ApiClient.ResultCallback<APIBankAccountStatus.Response> callback) {
               ApiClient.send(ApiClient.getAPIInstance(120L).create(Method.class).send(this), callback);
          }

          public interface Method {
               @POST("bank/account/status/")
               Call<APIBankAccountStatus.Response> send(@Body APIBankAccountStatus.Request request);
          }
     }

     public static class Response extends APIBase.Response {
          public AccountData data;
     }

     public class AccountData{
          public String bank_code = "";
          public String account_mumber = "";
          public boolean is_bank_register;
     }
}
