/*
 * Confirms an SMS code at sms/auth/confirm/. The constructor stores the code, phone, sequence
 * number, auth type, aim_id and event code, and adds the key from RsaKeyUtil.getPublicKey. send
 * builds the service with getAPIInstance(60L), as the issue and refresh requests do. The response
 * data carries an aim_id plus an error title and content.
 */
package co.garrivio.android.model.api.sms;

import co.garrivio.android.model.api.APIBase;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

import app.security.RsaKeyUtil;

import net.ellazo.ApiClient;

public class APISMSAuthConfirm {
    public static class Request extends APIBase.Request {

        public Request(String sms_code, String phone, String sequence_number,
                       String auth_type, String aim_id, String event_code) {
            this.sms_code = sms_code;
            this.phone = phone;
            this.sequence_number = sequence_number;
            this.auth_type =  auth_type;
            this.aim_id = aim_id;
            this.event_code = event_code;
            this.public_key = RsaKeyUtil.getPublicKey();
        }

        public void send(ApiClient.ResultCallback<Response> callback) {
            Call<Response> v = ApiClient
                    .getAPIInstance(60L)
                    .create(Method.class)
                    .send(this);
            ApiClient.send(v, callback);
        }

        // 인증번호
        String sms_code;
        // 연락처
        String phone;
        // 거래일련번호
        String sequence_number;
        // 인증 종류
        String auth_type;
        /**
         * Public, unlike the other request fields.
         */
        public String aim_id;
        // 이벤트 코드
        String event_code;
        // 공개키
        String public_key;

    }

    /**
     * Declared on the outer class, so Method.class inside Request.send resolves to this interface.
     */
    public interface Method {
        @POST("sms/auth/confirm/")
                Call<Response> send (@Body Request v);
    }

    public static class Response extends APIBase.Response {
        public APISMSAuthConfirm.ConfirmData data;
    }

    public class ConfirmData {
        /**
         * These fields default to empty strings on construction.
         */
        public String aim_id = "";
        public String error_title = "";
        public String error_content = "";
    }

}
