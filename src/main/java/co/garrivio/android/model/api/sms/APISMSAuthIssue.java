/*
 * Starts SMS authentication by posting the name, birthday, gender, nation, telecom code and phone
 * to sms/auth/request/ through getAPIInstance(60L). The response data returns a sequence_number
 * and an aim_id along with error text, validation and udid strings, and the confirm request takes
 * sequence_number and aim_id as constructor arguments.
 */
package co.garrivio.android.model.api.sms;

import net.ellazo.ApiClient;

import co.garrivio.android.model.api.APIBase;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public class APISMSAuthIssue {
    public static class Request extends APIBase.Request {
        public Request(String name, String birthday, String gender,
                       String nation, String telecom_code, String phone) {
            this.name = name;
            this.birthday = birthday;
            this.gender = gender;
            this.nation = nation;
            this.telecom_code = telecom_code;
            this.phone = phone;
        }

        public void send(ApiClient.ResultCallback<Response> callback) {
            Call<Response> v = ApiClient
                    .getAPIInstance(60L)
                    .create(Method.class)
                    .send(this);
            ApiClient.send(v, callback);
        }

        /**
         * Only name is public; the other fields are package-private.
         */
        public String name;
        String birthday;
        String gender;
        String nation;
        String telecom_code;
        String phone;

    }

    /**
     * Declared on the outer class, so Method.class in Request.send refers to this interface.
     */
    public interface Method {
        @POST("sms/auth/request/")
                Call<Response> send (@Body Request v);
    }

    public static class Response extends APIBase.Response {
        public APISMSAuthIssue.AuthIssueResultData data;
    }

    /**
     * Unlike ConfirmData, these fields have no default values.
     */
    public class AuthIssueResultData {
        public String aim_id;
        public String error_title;
        public String error_content;
        public String sequence_number;
        public String validation;
        public String udid;
    }

}
