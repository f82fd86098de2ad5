/*
 * Loads the user's settings from setting/info/ with a request that has no fields of its own. The
 * response Data holds a SettingData with profile and contract strings, the update flag with the
 * remaining days as a string, and a list of SurveyData entries.
 */
package co.garrivio.android.model.api.setting;

import net.ellazo.ApiClient;

import co.garrivio.android.model.api.APIBase;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public class APISettingInfo {
    /**
     * Adds no fields beyond APIBase.Request, so the body holds only what the base class defines.
     */
    public static class Request extends APIBase.Request {
        public void send(ApiClient.ResultCallback<Response> callback) {
            Call<Response> v =
                    ApiClient.getAPIInstance().create(Method.class).send(this);
            ApiClient.send(v, callback);
        }

        public interface Method {
            @POST("setting/info/")
            Call<Response> send(@Body Request v);
        }
    }

    public static class Response extends APIBase.Response {
        public Data data;
    }

    public class Data {
        public SettingData setting_data;
        public boolean update_available;
        /**
         * A string, not a number, so parse it before comparing.
         */
        public String update_remain_day;
        public ArrayList<SurveyData> survey_list;
    }

    public class SurveyData {
        public String survey_content;
        public ArrayList<String> survey_content_list;
        public String survey_title;
    }

    /**
     * Every field defaults to an empty string when an instance is constructed.
     */
    public class SettingData {
        public String aim_id = "";
        public String email = "";
        public String contract_end_dt = "";
        public String max_app_version = "";

        public String age = "";
        public String account_number = "";
        public String title = "";
        public String occupation = "";
        public String annual_income = "";
        public String total_asset_amount = "";
        public String target_period = "";
        public String investment_priority = "";
    }
}
