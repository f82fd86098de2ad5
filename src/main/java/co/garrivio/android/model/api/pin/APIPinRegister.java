/*
 * Registers a PIN together with an aim_id. The two-argument constructor stores the sha256 result
 * of the PIN through the base constructor, and send posts to pin/register/, returning the shared
 * confirm Response.
 */
package co.garrivio.android.model.api.pin;

import net.ellazo.ApiClient;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public class APIPinRegister {

    public static class Request extends APIPinConfirmBase.Request {

        /**
         * Empty with the no-argument constructor, as is the inherited pin.
         */
        public String aim_id = "";

        public Request() {
        }

        public Request(String pin, String aim_id) {
            super(pin);
            this.aim_id = aim_id;
        }

        @Override
        public void send(ApiClient.ResultCallback<APIPinConfirmBase.Response> callback) {
            Call<APIPinConfirmBase.Response> v =
                    ApiClient.getAPIInstance().create(Method.class).send(this);
            ApiClient.send(v, callback);
        }

        public interface Method {
            @POST("pin/register/")
            Call<APIPinConfirmBase.Response> send(@Body Request v);
        }
    }
}
