/*
 * Fetches cash history for a cash type from a start date through setting/cash/history/. The
 * request carries only the two strings given to the constructor. The response nests a HistoryData
 * with the total, the covered date range and a list of CashData entries, all held as strings.
 */
package co.garrivio.android.model.api.setting;

import net.ellazo.ApiClient;

import co.garrivio.android.model.api.APIBase;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public class APISettingCashHistory {
    public static class Request extends APIBase.Request {

        public Request(String type, String date) {
            this.cash_type = type;
            this.start_date = date;
        }

        public void send(ApiClient.ResultCallback<Response> callback) {
            Call<Response> v =
                    ApiClient.getAPIInstance().create(Method.class).send(this);
            ApiClient.send(v, callback);
        }

        public interface Method {
            @POST("setting/cash/history/")
            Call<Response> send(@Body Request v);
        }

        String cash_type;
        String start_date;
    }

    public static class Response extends APIBase.Response {
        public HistoryData data;
    }

    public class HistoryData {
        public String total_cash;
        public String currency_code;
        public String start_date;
        public String end_date;
        /**
         * Each entry keeps amounts, rates and fees as strings, so callers must parse any value
         * they compute with.
         */
        public ArrayList<CashData> cash_history;
    }

    /**
     * An inner, non-static class like HistoryData, so code outside needs an enclosing
     * APISettingCashHistory instance to create it directly.
     */
    public class CashData {
        public String exchange_rate;
        public String date;
        public String original_fee;
        public String fee_refund;
        public String sub_cash;
        public String quantity;
        public String payment_fee;
        public String security_name;
        public String sub_currency_code;
        public String sub_description;
        public String cash;
        public String description;
        public String total_price;
        public String currency_code;
    }
}
