/*
 * Fetches the pending rebalancing order from order/info/ with an empty request and exposes the
 * reply as OrderData, which holds cycle details, account totals, the order code and an
 * OrderListData row per security. Two raw amounts are package-private and reach outside callers
 * only as formatted strings through getters that apply the sign rules for display.
 */
package co.garrivio.android.model.api.order;

import net.ellazo.ApiClient;

import app.support.AppState;
import app.support.StringUtils;

import co.garrivio.android.model.api.APIBase;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public class APIOrderInfo{
    public static class Response extends APIBase.Response{
        public OrderData data;
    }


    public static class Request extends APIBase.Request{

        public void send(ApiClient.ResultCallback<APIOrderInfo.Response> callback) {
            ApiClient.send(ApiClient.getAPIInstance().create(APIOrderInfo.Request.Method.class).send(this), callback);
        }
        public interface Method {
            @POST("order/info/")
            Call<APIOrderInfo.Response> send(@Body APIOrderInfo.Request request);
        }
    }


    public class OrderData{
        public AppState.WithdrawType rebalancing_type;

        public String cycle_type;           //     String (소특은 Si, 금액기반은 Mi)
        public String cycle_comment;
        public String cycle_url;

        public ArrayList<OrderListData> order_list;
        public String exchange_rate_date_local;
        public String current_stock_asset;      // 리밸런싱 이전에 계좌상에서 가지고 있는 주식자산(왼쪽)
        public String current_available_usd;    // 리밸런싱 이전에 계좌상에서 가지고 있는 외화자산(왼쪽)
        public String total_holdings;           // 리밸런싱 후 자산(AIM 원화 표기 포트폴리오 가치)(오른쪽)
        public String order_code;

        public boolean is_qi_accepted = true;   // QI 인증 여부 체크

        public boolean is_only_exchange = false;        // 이 변수가 트루인경우 리밸런싱시 리밸런싱 팝업 대신 알림창 노출
        double exchange_amount = 0;
        /**
         * Uses the absolute value, so a negative amount shows with no minus; for example -1500 and
         * 1500 both give "$ " followed by the formatting of 1500.
         */
        public String getExchangeAmount(){
            return "$ " + StringUtils.toDoubleStringFrom1000Point(Math.abs(exchange_amount));
        }

        // 총 주문금액 $
        double total_order_amount = 0;
        public String getTotalPriceText(){
            // Zero takes this branch, so 0 shows as "$ " plus the formatted zero; -250 goes to the
            // else branch and gives "- $ " plus the formatting of 250.
            if (total_order_amount >= 0) {
                return "$ " + StringUtils.toDoubleStringFrom1000Point(Math.abs(total_order_amount));
            }
            else {
                return "- $ " + StringUtils.toDoubleStringFrom1000Point(Math.abs(total_order_amount));
            }
        }
        // 총 주문금액 원화
        public String getTotalPriceTextKRW(){
            // Formats the same total_order_amount as the dollar text, with no exchange rate
            // applied here; only the formatter, the sign prefix and the trailing won suffix
            // differ.
            if (total_order_amount >= 0) {
                return StringUtils.toDoubleStringFrom1000(Math.abs(total_order_amount)) + " 원";
            }
            else {
                return "- " + StringUtils.toDoubleStringFrom1000(Math.abs(total_order_amount)) + " 원";
            }
        }

        public double order_usd_cash_amount = 0; // 리밸런싱 시 주문이 나가야 할 외화 금액

        public String portfolio_type;

    }

    public class OrderListData{
        public AppState.OrderSide side; // 매수(buy)/매도(sell)/환매도(redemption)
        public String security_name;    // Vanguard Developed
        /**
         * Defaults to an empty string, and asset_class below defaults to Stocks, so a row that
         * never assigns them still holds a non-null value.
         */
        public String security_symbol = "";  // VEA
        public AppState.AssetGroup asset_class = AppState.AssetGroup.Stocks;
        public int quantity;            // 주문 수량
        public double price;            // $ 55.02
        public double ratio = 0.0;             // 10%
        public String security_description;

    }
}
