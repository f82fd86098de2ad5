/*
 * Requests a withdrawal at bank/withdraw/: Request holds type and contract_type, send signs it and
 * posts it through the getAPIInstance(120L) overload, and Response.data reports whether an email
 * is registered and verified, together with the email.
 */
package co.garrivio.android.model.api.bank;

import net.ellazo.ApiClient;

import co.garrivio.android.model.api.APIBase;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public class APIBankWithdraw {

     public static class Request extends APIBase.Request{
          public String type = "";
          public String contract_type = "";

          public Request(String type, String contract_type) {
               super();

               this.type = type;
               this.contract_type = contract_type;
          }

          public void send(ApiClient.ResultCallback<Response> callback) {
               // buildSignature runs on this request before the call is created with it as the
               // body, so whatever it sets is already in place when the body is sent.
               buildSignature();
               ApiClient.send(ApiClient.getAPIInstance(120L).create(Method.class).send(this), callback);
          }

          public interface Method {
               @POST("bank/withdraw/")
               Call<APIBankWithdraw.Response> send(@Body APIBankWithdraw.Request request);
          }
     }

     public static class Response extends APIBase.Response {
          public WithdrawData data;
     }

     public static class WithdrawData{
          public boolean is_email_registered;
          public boolean is_email_verified;
          public String email;
     }
}
