/*
 * Fetches contract details from contract/info/ and formats them. Request has four constructors
 * that set the type and, optionally, a portfolio type and one amount; send posts it through the
 * default getAPIInstance() without signing. The reply's ContractData, also used by
 * APIContractDummyInfo, carries dates, amounts, fees, personal fields, and reminder and event
 * data, and fills HTML templates by replacing placeholders of the form <{name}> with its fields.
 */
package co.garrivio.android.model.api.contract;

import app.support.AppState;
import app.support.StringUtils;

import co.garrivio.android.model.api.APIBase;

import net.ellazo.ApiClient;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public class APIContractInfo {

     public static class Request extends APIBase.Request {
          public String investment_amount = null;
          public String investment_amount_usd = null;
          public AppState.ContractType type = null;
          /**
           * Constructors that take no portfolio type leave this default, and no constructor
           * changes is_direct_transfer, so it goes out true.
           */
          public AppState.PortfolioType portfolio_type = AppState.PortfolioType.investment;
          public boolean is_direct_transfer = true;

          /**
           * The investment_amount_usd argument goes to the field of that name only when isUsd is
           * true; otherwise it fills investment_amount, and the other field stays null.
           */
          public Request(String investment_amount_usd, AppState.ContractType type, AppState.PortfolioType portfolio_type, boolean isUsd) {
               super();

               this.type = type;
               this.portfolio_type = portfolio_type;
               if(isUsd){
                    this.investment_amount_usd = investment_amount_usd;
               }
               else{
                    investment_amount = investment_amount_usd;
               }
          }

          public Request(AppState.ContractType type) {
               super();

               this.type = type;
          }

          /**
           * Always treats the amount as the non-USD investment_amount.
           */
          public Request(String investment_amount, AppState.ContractType type, AppState.PortfolioType portfolio_type) {
               super();

               this.type = type;
               this.portfolio_type = portfolio_type;
               this.investment_amount = investment_amount;
          }

          public Request(AppState.ContractType type, AppState.PortfolioType portfolio_type) {
               super();

               this.type = type;
               this.portfolio_type = portfolio_type;
          }

          public void send(ApiClient.ResultCallback<APIContractInfo.Response> callback) {
               ApiClient.send(ApiClient.getAPIInstance().create(Method.class).send(this), callback);
          }

          public interface Method {
               @POST("contract/info/")
               Call<APIContractInfo.Response> send(@Body APIContractInfo.Request request);
          }
     }

     public static class Response extends APIBase.Response {
          public APIContractInfo.ContractData data;
     }

     /**
      * Most amounts and limits here are strings, unlike the numeric fields of
      * APIContractCalculate.Data; the remuneration and fee values and last_exchange_rate are
      * doubles.
      */
     public class ContractData{
          public String contract_start_dt;
          public String contract_end_dt;
          public String today;
          public String investment_amount;
          public String investment_amount_usd;
          public String total_investment_amount;
          public String total_complete_amount = "";
          public String total_withdraw_amount;
          public String deposit_amount = "";
          public String expected_profit_usd;
          public String paid_amount;
          public String referral_count = "";
          public String account_number;
          public String bank_code;
          public String currency_code;
          public AppState.ContractType contract_type;


          public String aim_fee = "";
          public String aim_fee_profit;
          public String origin_bank_fee;
          public String aim_bank_fee;

          public double advisor_remuneration_discount = 0;
          public double advisor_remuneration_original;

          public double advisor_remuneration;
          public double brokerage_service_discount_fee;
          public double brokerage_service_minimum_fee;

          public String advisor_remuneration_ratio;
          public String contract_period_text;
          public String min_advisor_remuneration_fee;
          public String profit_rate;
          public String suggest_investment_amount;

          public String min_investment_amount;
          public String min_investment_amount_initial;
          public String min_investment_amount_add;
          public String max_investment_amount;

          public double last_exchange_rate;
          public String portfolio_type;

          public String phone;
          public String email;
          public String name;
          public String birthday;

          public boolean is_reminder_case;
          public Double reminder_amount;
          public Double min_reminder_amount;
          public int reminder_date;

          public boolean is_email_registered;
          public boolean is_email_verified;

          public String event_code;
          public Integer event_contract_user_count;
          public int event_add_month;
          public boolean is_event_available;

          public String service_remuneration;

          /**
           * Replaces each placeholder in turn: "<{contract_amount}>" becomes amountMoneyString(),
           * and "<{advisor_remuneration_fee}>" becomes String.valueOf(advisor_remuneration), so
           * 1.5 prints as "1.5". String.replace throws NullPointerException when a replacement is
           * null, so name, birthday, today, email, phone and both contract dates must all be set,
           * and investment_amount must parse.
           */
          public String fillHtmlText(String str){
               str = str.replace("<{username}>", name);
               str = str.replace("<{birthday}>", birthday);
               str = str.replace("<{today}>", today);
               str = str.replace("<{email}>", email);
               str = str.replace("<{phone}>", phone);
               str = str.replace("<{contract_start}>", contract_start_dt);
               str = str.replace("<{contract_end}>", contract_end_dt);
               str = str.replace("<{contract_amount}>", amountMoneyString());
               str = str.replace("<{advisor_remuneration_fee}>", String.valueOf(advisor_remuneration));

               return str;
          }

          /**
           * Parses investment_amount as a double, formats it through
           * StringUtils.doubleToMoneyRoundString and appends a fixed unit suffix; a null value
           * throws NullPointerException and non-numeric text throws NumberFormatException.
           */
          public String amountMoneyString(){
               return StringUtils.doubleToMoneyRoundString(Double.parseDouble(investment_amount)) + " 만원";
          }

          /**
           * Makes the same substitutions as fillHtmlText, but the contract amount comes from
           * total_investment_amount, and <{advisor_remuneration_fee}> is not replaced, so that
           * placeholder stays in the text.
           */
          public String totalFillHtmlText(String str){
               str = str.replace("<{username}>", name);
               str = str.replace("<{birthday}>", birthday);
               str = str.replace("<{today}>", today);
               str = str.replace("<{email}>", email);
               str = str.replace("<{phone}>", phone);
               str = str.replace("<{contract_start}>", contract_start_dt);
               str = str.replace("<{contract_end}>", contract_end_dt);
               str = str.replace("<{contract_amount}>", totalAmountMoneyString());

               return str;
          }

          /**
           * Formats total_investment_amount the same way amountMoneyString formats
           * investment_amount, with the same parse failures.
           */
          public String totalAmountMoneyString(){
               return StringUtils.doubleToMoneyRoundString(Double.parseDouble(total_investment_amount)) + " 만원";
          }
     }
}
