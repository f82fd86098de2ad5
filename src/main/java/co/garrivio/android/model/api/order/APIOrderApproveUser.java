/*
 * Posts the user's approval of an order to order/approve/user/, sending the order code and whether
 * the currency exchange is accepted; the reply holds only the base response fields.
 */
package co.garrivio.android.model.api.order;

import net.ellazo.ApiClient;

import co.garrivio.android.model.api.APIBase;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public class APIOrderApproveUser{
    public static class Response extends APIBase.Response{

    }
    public static class Request extends APIBase.Request{
        String order_code;
        /**
         * Boxed, so it may be null.
         */
        Boolean exchange_accept;

        public Request(String order_code, Boolean exchange_accept){
            this.order_code = order_code;
            this.exchange_accept = exchange_accept;

        }

        public void send(ApiClient.ResultCallback<APIOrderApproveUser.Response> callback) {
            // buildSignature() runs before the call is created and sent, so this order of steps
            // must stay.
            buildSignature();
            ApiClient.send(ApiClient.getAPIInstance().create(APIOrderApproveUser.Request.Method.class).send(this), callback);
        }
        public interface Method {
            @POST("order/approve/user/")
            Call<APIOrderApproveUser.Response> send(@Body APIOrderApproveUser.Request request);
        }
    }
}
