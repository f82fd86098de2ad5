/*
 * Asks bank/available/ about a bank for a contract type: Request carries contract_type and
 * bank_code, and Response.data returns is_bank_available, a message, an investment_amount and the
 * bank_code. send uses the default getAPIInstance().
 */
package co.garrivio.android.model.api.bank;

import net.ellazo.ApiClient;

import co.garrivio.android.model.api.APIBase;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public class APIBankAvailable {

     public static class Request extends APIBase.Request{
          public String contract_type;
          public String bank_code;

          public Request(String contract_type, String bank_code) {
               super();
               this.contract_type = contract_type;
               this.bank_code = bank_code;
          }

          public void send(ApiClient.ResultCallback<APIBankAvailable.Response> callback) {
               ApiClient.send(ApiClient.getAPIInstance().create(Method.class).send(this), callback);
          }

          public interface Method {
               @POST("bank/available/")
               Call<Response> send(@Body Request request);
          }
     }

     public static class Response extends APIBase.Response {
          public AvailableData data;
     }

     public class AvailableData{
          public String message;
          /**
           * Boxed Boolean and Double, so an unset value is null rather than false or 0; unboxing
           * it directly throws NullPointerException.
           */
          public Boolean is_bank_available;
          public Double investment_amount;
          public String bank_code;
     }
}
