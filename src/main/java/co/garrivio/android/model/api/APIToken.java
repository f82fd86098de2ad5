/*
 * Requests an OAuth2 token with form fields and Basic client credentials instead of the bearer
 * token. The login constructor picks a password or fingerprint grant; the other sets only the
 * grant type. send signs first, while sendDevice sends only grant_type and adid.
 * APIBase.updateTokenInfo reads the token fields of Response, and data carries a login failure
 * count.
 */
package co.garrivio.android.model.api;

import app.support.AppState;
import app.support.StringUtils;

import net.ellazo.ApiClient;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import app.security.RsaKeyUtil;

public class APIToken {

  public class CountData {
    public Integer login_fail_count;
  }

  public static class Response extends APIBase.Response {
    String access_token = "";
    String token_type = "";
    public CountData data;
  }

  public static class Request extends APIBase.Request {

    String grant_type;
    String adid;
    String password;
    String username;
    String auth_type;

    /**
     * password must be non-null. A non-empty one is sent as its SHA-256 hash under the password
     * grant; an empty one switches to the fingerprint grant, with the fingerprint public key in
     * the password field.
     */
    public Request(String id, String password, String auth_type) {
      this.username = id;
      this.auth_type = auth_type;
      adid = AppState.ADID;

      if (false == password.isEmpty()) {
        grant_type = "password";
        this.password = StringUtils.sha256(password);
      } else {
        grant_type = "fingerprint";
        this.password = RsaKeyUtil.getFingerPublicKey();
      }
    }

    /**
     * Leaves username, password and auth_type null.
     */
    public Request(String grant_type) {
      this.grant_type = grant_type;
      adid = AppState.ADID;
    }

    @Override
    public String getAuth() {
      return "Basic " + StringUtils.base64Encoding(APIBase.CLIENT_ID + ":" + APIBase.CLIENT_SECRET);
    }

    public void send(ApiClient.ResultCallback<Response> callback) {
      buildSignature(); // sign 하기위해서

      boolean isPasswordLogin = grant_type.equals("password");

      // signature and plain_text stay null when buildSignature skips signing.
      Call<Response> call = ApiClient.getAPIInstance(ApiClient.BASE_URL, getAuth(), null).create(Method.class)
          .send(grant_type, adid, username, password, auth_type, signature, plain_text);
      ApiClient.send(call, callback, isPasswordLogin);
    }

    public void sendDevice(ApiClient.ResultCallback<Response> callback) {
      boolean isPasswordLogin = grant_type.equals("password");

      // Retrofit drops null form fields, so only grant_type and adid are sent, and no signature is
      // built.
      Call<Response> call = ApiClient.getAPIInstance(ApiClient.BASE_URL, getAuth(), null).create(Method.class).send(grant_type, adid, null, null, null, null, null);

      ApiClient.send(call, callback, isPasswordLogin);
    }

    public interface Method {

      @FormUrlEncoded
      @POST("oauth2/token/")
      Call<Response> send(@Field("grant_type") String grant_type, @Field("adid") String adid, @Field("username") String username,
          @Field("password") String password, @Field("auth_type") String auth_type, @Field("signature") String signature,
          @Field("plain_text") String plain_text);
    }
  }
}
