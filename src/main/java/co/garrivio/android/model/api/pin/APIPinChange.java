/*
 * Builds and sends a PIN change request. The constructor runs both PINs through
 * StringUtils.sha256, and send posts this object to pin/change/ through a Retrofit service from
 * ApiClient, handing the shared confirm Response to the callback.
 */
package co.garrivio.android.model.api.pin;

import net.ellazo.ApiClient;

import app.support.StringUtils;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public class APIPinChange {

    public static class Request extends APIPinConfirmBase.Request {

        public String old_pin;
        public String new_pin;

        /**
         * Calls the no-argument base constructor implicitly, so the inherited pin field stays
         * empty.
         */
        public Request(String oldPin, String newPin) {
            this.old_pin = StringUtils.sha256(oldPin);
            this.new_pin = StringUtils.sha256(newPin);
        }

        @Override
        public void send(ApiClient.ResultCallback<APIPinConfirmBase.Response> callback) {
            Call<APIPinConfirmBase.Response> v =
                    ApiClient.getAPIInstance().create(Method.class).send(this);
            ApiClient.send(v, callback);
        }

        public interface Method {
            @POST("pin/change/")
            Call<APIPinConfirmBase.Response> send(@Body Request v);
        }
    }
}
