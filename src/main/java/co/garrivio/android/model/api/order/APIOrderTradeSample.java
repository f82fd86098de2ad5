/*
 * Requests a sample trade order for a given portfolio type from order/trade/sample/; the reply
 * reuses APIOrderInfo.OrderData, so the same getters format its amounts.
 */
package co.garrivio.android.model.api.order;

import net.ellazo.ApiClient;

import co.garrivio.android.model.api.APIBase;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public class APIOrderTradeSample{
    public static class Response extends APIBase.Response{
        public APIOrderInfo.OrderData data;             // APIOrderInfo 에서 데이터 재활용
    }


    public static class Request extends APIBase.Request {
        String portfolio_type;
        /**
         * portfolio_type is the only payload field and is posted as part of the request body.
         */
        public Request(String portfolio_type){
            this.portfolio_type = portfolio_type;
        }

        public void send(ApiClient.ResultCallback<APIOrderTradeSample.Response> callback) {
            ApiClient.send(ApiClient.getAPIInstance().create(APIOrderTradeSample.Request.Method.class).send(this), callback);
        }
        public interface Method {
            @POST("order/trade/sample/")
            Call<APIOrderTradeSample.Response> send(@Body APIOrderTradeSample.Request request);
        }
    }

}
