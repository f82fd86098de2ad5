/*
 * Fetches a cash-flow summary from setting/cashflow/ into a HistoryData that holds totals and a
 * list of CashflowData entries. Request adds no fields of its own, so it posts only what
 * APIBase.Request carries. send uses the default client instance and the two-argument
 * ApiClient.send.
 */
package co.garrivio.android.model.api.user;

import net.ellazo.ApiClient;

import co.garrivio.android.model.api.APIBase;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public class APIUserCashflow {

    // MARK: - Data

    public static class Response extends APIBase.Response {
        public HistoryData data;
    }

    public class HistoryData {
        /**
         * Deposits and withdrawals arrive split into KRW and USD totals, while allocation and
         * charge are single numbers with no currency field of their own.
         */
        public double allocation;
        public double deposit_krw;
        public double deposit_usd;
        public double withdraw_krw;
        public double withdraw_usd;
        public double charge;
        /**
         * cash_flow has no initializer, so it stays null unless the response fills it.
         */
        public ArrayList<CashflowData> cash_flow;
    }

    /**
     * Each entry pairs a main amount with an optional sub amount, and each amount has its own
     * currency code; the string fields start as empty strings rather than null.
     */
    public class CashflowData {
        public String date = "";
        public String description = "";
        public double cash;
        public String currency_code = "";
        public String sub_description = "";
        public double sub_cash;
        public String sub_currency_code = "";
    }

    // MARK: - Request

    public static class Request extends APIBase.Request {

        // MARK: - Send

        public void send(final ApiClient.ResultCallback<Response> callback) {
            Method service = ApiClient.getAPIInstance().create(Method.class);
            Call<Response>  call = service.send(this);
            ApiClient.send(call, callback);
        }

        // MARK: - API

        public interface Method {
            @POST("setting/cashflow/")
            Call<Response> send(@Body Request data);
        }
    }
}
