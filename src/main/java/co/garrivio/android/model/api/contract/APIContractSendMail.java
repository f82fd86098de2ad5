/*
 * Asks the server to send a contract mail by posting a type string to contract/send_mail/; type
 * defaults to null but the only constructor sets it, and the Response declares nothing beyond
 * APIBase.Response.
 */
package co.garrivio.android.model.api.contract;

import co.garrivio.android.model.api.APIBase;

import net.ellazo.ApiClient;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public class APIContractSendMail {

     public static class Request extends APIBase.Request {
          public String type = null;

          public Request(String type) {
               super();

               this.type = type;
          }

          public void send(ApiClient.ResultCallback<APIContractSendMail.Response> callback) {
               ApiClient.send(ApiClient.getAPIInstance().create(Method.class).send(this), callback);
          }

          public interface Method {
               @POST("contract/send_mail/")
               Call<APIContractSendMail.Response> send(@Body APIContractSendMail.Request request);
          }
     }

     public static class Response extends APIBase.Response {
     }
}
