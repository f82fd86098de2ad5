/*
 * Registers a fingerprint value at setting/fingerprint/register/ and attaches the public key from
 * RsaKeyUtil.getPublicKey at construction time; the response carries an empty Data object.
 */
package co.garrivio.android.model.api.setting;

import co.garrivio.android.model.api.APIBase;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

import app.security.RsaKeyUtil;

import net.ellazo.ApiClient;

public class APISettingFingerprintRegister {
    public static class Request extends APIBase.Request {

        public Request(String fingerprint) {
            this.fingerprint = fingerprint;
            // The key is read once here, so a request built before a key change still sends the
            // earlier value.
            this.public_key = RsaKeyUtil.getPublicKey();
        }

        public void send(ApiClient.ResultCallback<Response> callback) {
            Call<Response> v =
                    ApiClient.getAPIInstance().create(Method.class).send(this);
            ApiClient.send(v, callback);
        }

        public interface Method {
            @POST("setting/fingerprint/register/")
            Call<Response> send(@Body Request v);
        }

        String fingerprint;
        String public_key;
    }

    public static class Response extends APIBase.Response {
        public Data data;
    }

    public class Data {

    }
}
