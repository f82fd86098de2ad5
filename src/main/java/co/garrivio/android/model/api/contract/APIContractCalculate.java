/*
 * Posts a portfolio_type to contract/calculate/ and returns what a caller needs before a contract
 * is made: investment limits, the last exchange rate, fee and remuneration values, and reminder,
 * email and event flags, all in Response.data. send uses the default getAPIInstance() and does not
 * sign the request.
 */
package co.garrivio.android.model.api.contract;

import co.garrivio.android.model.api.APIBase;

import net.ellazo.ApiClient;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public class APIContractCalculate {

     public static class Request extends APIBase.Request{
          public String portfolio_type;

          public Request(String portfolio_type) {
               super();
               this.portfolio_type = portfolio_type;
          }

          public void send(ApiClient.ResultCallback<APIContractCalculate.Response> callback) {
               ApiClient.send(ApiClient.getAPIInstance().create(Method.class).send(this), callback);
          }

          public interface Method {
               @POST("contract/calculate/")
               Call<APIContractCalculate.Response> send(@Body APIContractCalculate.Request request);
          }
     }

     public static class Response extends APIBase.Response {
          public APIContractCalculate.Data data;
     }

     /**
      * Amounts are numeric here, while APIContractInfo.ContractData carries most of the same
      * limits as strings; max_investment_amount is a long and the other amounts are doubles.
      */
     public class Data{
          public double min_investment_amount;
          public double min_investment_amount_initial;
          public double min_investment_amount_add;
          public long max_investment_amount;
          public double last_exchange_rate;

          public double advisor_remuneration_discount;
          public double advisor_remuneration_original;
          public double suggest_investment_amount;

          public double brokerage_service_discount_fee;
          public double brokerage_service_minimum_fee;

          public boolean is_reminder_case;
          public double reminder_date;
          public boolean is_email_registered;
          public boolean is_email_verified;

          public boolean is_event_available;
          public double event_add_month = 0;
     }
}
