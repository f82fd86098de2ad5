/*
 * Posts a support inquiry deletion to cs/delete/, identified by the cs_id given to the
 * constructor; the reply carries only the base response fields.
 */
package co.garrivio.android.model.api.cs;

import net.ellazo.ApiClient;

import co.garrivio.android.model.api.APIBase;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public class APICsDelete {
    public static class Response extends APIBase.Response{
    }
    public static class Request extends APIBase.Request{
        int cs_id;
        public Request(int cs_id){
            this.cs_id = cs_id;
        }
        public void send(ApiClient.ResultCallback<APICsDelete.Response> callback) {
            // The request object itself is the @Body, so cs_id travels in the posted payload.
            ApiClient.send(ApiClient.getAPIInstance().create(APICsDelete.Request.Method.class).send(this), callback);
        }
        public interface Method {
            @POST("cs/delete/")
            Call<APICsDelete.Response> send(@Body APICsDelete.Request request);
        }
    }
}
