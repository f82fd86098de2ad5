/*
 * Builds and sends a contract approval to contract/approve/. Four constructors fill the Request
 * from growing sets of inputs: an amount and type; a USD flag; portfolio, reminder data, title and
 * aspiration; and finally a PersonSimpleInfo for the child fields. Every constructor ends by
 * settling is_combined_payment_remittance_used, which can stay true only for ContractType.add.
 * send calls buildSignature before posting, and the reply's ApproveData returns a contract_id.
 */
package co.garrivio.android.model.api.contract;

import app.support.AppState;

import co.garrivio.android.data.PersonSimpleInfo;
import co.garrivio.android.model.api.APIBase;

import net.ellazo.ApiClient;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public class APIContractApprove {


     public static class Request extends APIBase.Request{
          /**
           * No constructor assigns advisor_remuneration, so it stays null unless a caller sets the
           * public field.
           */
          public String advisor_remuneration;
          public String investment_amount = "";
          public String investment_amount_usd = "";
          public AppState.ContractType type;
          public String portfolio_type = "";

          /**
           * Boxed and null by default, so they stay null unless reminder data marks a reminder
           * case.
           */
          public Double reminder_amount = null;
          public Integer reminder_date = null;
          public boolean is_reminder_case = false;
          public boolean is_amount_adjust = false;

          public String title = null;
          public String aspiration = null;

          public String child_name = null;
          public String child_birthday = null;

          /**
           * No constructor changes is_direct_transfer, so it is true unless set directly.
           */
          public boolean is_direct_transfer = true;

          public boolean is_combined_payment_remittance_used = true;

          public Request(String investment_amount, AppState.ContractType type) {
               super();

               this.investment_amount = investment_amount;
               this.type = type;

               // Any type other than add turns the flag off; for add it keeps its default of true.
               if(this.type != AppState.ContractType.add){
                    is_combined_payment_remittance_used = false;
               }
          }

          /**
           * Like the two-argument form, but the flag starts from !isUsd: isUsd=false with add
           * gives true, isUsd=true with add gives false, and any other type gives false. The
           * amount always goes into investment_amount, even when isUsd is true, and
           * investment_amount_usd keeps its empty default.
           */
          public Request(boolean isUsd, String investment_amount, AppState.ContractType type) {
               super();

               this.investment_amount = investment_amount;
               this.type = type;

               is_combined_payment_remittance_used = !isUsd;

               if(this.type != AppState.ContractType.add){
                    is_combined_payment_remittance_used = false;
               }
          }

          public Request(boolean isUsd, String portfolio_type, String investment_amount, APIContractReminderCheck.ReminderData reminderData, AppState.ContractType type, String title, String aspiration) {
               super();

               // Exactly one amount field is set: with isUsd the value goes to
               // investment_amount_usd and investment_amount becomes null, otherwise the reverse.
               if(isUsd){
                    this.investment_amount_usd = investment_amount;
                    this.investment_amount = null;
               }
               else{
                    this.investment_amount_usd = null;
                    this.investment_amount = investment_amount;
               }

               this.type = type;

               this.portfolio_type = portfolio_type;

               // A null reminderData leaves is_reminder_case false and both reminder fields null;
               // reminder_amount and reminder_date are copied only when the case flag is true.
               if(reminderData != null){
                    is_reminder_case = reminderData.is_reminder_case();
                    if (reminderData.is_reminder_case()) {
                         reminder_amount = reminderData.getReminder_amount();
                         reminder_date = reminderData.getReminder_date();
                    }
               }

               this.title = title;
               this.aspiration = aspiration;

               is_combined_payment_remittance_used = !isUsd;

               if(this.type != AppState.ContractType.add){
                    is_combined_payment_remittance_used = false;
               }
          }

          public Request(boolean isUsd, String portfolio_type, String investment_amount, APIContractReminderCheck.ReminderData reminderData, AppState.ContractType type, String title, String aspiration, PersonSimpleInfo personSimpleInfo) {
               super();

               if(isUsd){
                    this.investment_amount_usd = investment_amount;
                    this.investment_amount = null;
               }
               else{
                    this.investment_amount_usd = null;
                    this.investment_amount = investment_amount;
               }

               this.type = type;

               this.portfolio_type = portfolio_type;

               if(reminderData != null){
                    is_reminder_case = reminderData.is_reminder_case();
                    if (reminderData.is_reminder_case()) {
                         reminder_amount = reminderData.getReminder_amount();
                         reminder_date = reminderData.getReminder_date();
                    }
               }

               this.title = title;
               this.aspiration = aspiration;

               // With a null personSimpleInfo, child_name and child_birthday stay null.
               if(personSimpleInfo != null){
                    this.child_name = personSimpleInfo.getName();
                    this.child_birthday = personSimpleInfo.getBirthDay();
               }

               is_combined_payment_remittance_used = !isUsd;

               if(this.type != AppState.ContractType.add){
                    is_combined_payment_remittance_used = false;
               }
          }

          public void send(ApiClient.ResultCallback<APIContractApprove.Response> callback) {
               // Signs the request before it becomes the call body.
               buildSignature();
               ApiClient.send(ApiClient.getAPIInstance().create(Method.class).send(this), callback);
          }

          public interface Method {
               @POST("contract/approve/")
               Call<Response> send(@Body Request request);
          }
     }

     public static class Response extends APIBase.Response {
          public ApproveData data;
     }

     public class ApproveData{
          public int contract_id = 0;
     }
}
