/*
 * Fetches the user's onboarding and portfolio state from user/onboarding/info/ and turns it into
 * values the app can branch on. Status keeps most flags private with false defaults and exposes
 * them through getters. getStatusType folds the progress flags into one AppState.OnboardingStatus
 * by testing them from the latest stage back to the earliest. Request.send checks the token first,
 * then passes its own isShowLoading flag to ApiClient.send.
 */
package co.garrivio.android.model.api.user;

import net.ellazo.ApiClient;

import app.support.AppState;

import co.garrivio.android.model.api.APIBase;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public class APIUserOnboardingInfo {

    // MARK: - Data

    public static class Response extends APIBase.Response {
        public Status data;
    }

    public static class Status {
        /**
         * Kept as a plain string and converted only in getPortfolioType, so a value the enum does
         * not know is handled at read time instead.
         */
        private String portfolio_type = AppState.PortfolioType.investment.toString();
        private boolean is_multi_portfolio = false;

        private boolean portfolio_complete = false;
        private boolean brokerage_acct_open = false;
        private boolean contract_complete = false;
        private boolean aim_fee_complete = false;

        private boolean management_amount_complete = false;
        private boolean first_trade_approved = false;
        private boolean is_require_order_accept = false;

        private boolean signup_complete = false;
        private boolean is_sold_out = false;
        private boolean is_require_renew_contract = false;

        private boolean first_trade_complete = false;

        private boolean is_notice = false;
        private boolean is_guideline_accepted = false;

        /**
         * Has no initializer but still starts false, as every boolean field does.
         */
        private boolean suspect_id_auth_failed;
        private boolean suspect_foreign_trading_unable = false;

        private boolean is_require_management_amount = false;
        private boolean is_light_available = false;
        private boolean is_no_order_response = false;

        private boolean is_renew_agreement = false;

        /**
         * Public with their own defaults, -1 and an empty string, unlike the private flags above;
         * nothing in this class reads them.
         */
        public int prior_investment = -1;
        public String gender = "";

        //save
        private boolean saving_contract_complete = false;
        private boolean saving_withdraw_complete = false;
        private boolean saving_exchange_complete = false;

        private boolean has_saving_portfolio = false;
        private ArrayList<String> portfolio_list = new ArrayList<>();

        /**
         * A null list is replaced by a new empty one and stored, so this never returns null; the
         * returned list is the field itself, so changes to it show up in later calls.
         */
        public ArrayList<String> getPortfolioList(){
            if(portfolio_list == null)
                portfolio_list = new ArrayList<>();

            return portfolio_list;
        }

        /**
         * Enum.valueOf needs an exact, case-sensitive constant name; a null or unrecognised string
         * throws, and the catch turns that into investment.
         */
        public AppState.PortfolioType getPortfolioType() {
            try {
                return AppState.PortfolioType.valueOf(portfolio_type);
            }catch (Exception e){
                //아직 투자 포트폴리오 사용자가 정해지지 않았을때 기본값으로 표시한다.
                return AppState.PortfolioType.investment;
            }
        }

        /**
         * The first rule that matches wins, and later-stage flags outrank earlier ones; for
         * example, with first_trade_approved and aim_fee_complete both true the result is
         * first_trade_approved.
         */
        public AppState.OnboardingStatus getStatusType() {

            // This rule reads the shared AppState.isSoldOut, not this object's is_sold_out. When
            // it holds, the result is portfolio_complete even if first_trade_complete is also
            // true.
            if(is_require_renew_contract && AppState.isSoldOut)
                return AppState.OnboardingStatus.portfolio_complete;

            if(this.first_trade_complete)
                return AppState.OnboardingStatus.first_trade_complete;

            if(this.first_trade_approved)
                return AppState.OnboardingStatus.first_trade_approved;

            // Ranks above management_amount_complete, so a pending order acceptance is reported
            // even after the amount is done.
            if(this.is_require_order_accept)
                return AppState.OnboardingStatus.is_require_order_accept;

            if(this.management_amount_complete)
                return AppState.OnboardingStatus.management_amount_complete;

            if(this.aim_fee_complete)
                return AppState.OnboardingStatus.aim_fee_complete;

            // contract_complete counts only together with brokerage_acct_open. With
            // contract_complete and portfolio_complete true but no brokerage account, the result
            // is portfolio_complete.
            if(this.contract_complete && this.brokerage_acct_open)
                return AppState.OnboardingStatus.contract_complete;

            if(this.brokerage_acct_open)
                return AppState.OnboardingStatus.brokerage_acct_open;

            if(this.portfolio_complete)
                return AppState.OnboardingStatus.portfolio_complete;

            // Reached when none of the progress flags above is set, which is the case for a
            // freshly constructed Status.
            return AppState.OnboardingStatus.signup_complete;
        }

        public boolean hasSavingPortfolio(){
            return this.has_saving_portfolio;
        }

        public boolean isGuidelinesAgreement() {
            return this.is_guideline_accepted;
        }

        public boolean isLightAvailable(){
            return this.is_light_available;
        }

        public boolean isMultiPortfolio() {
            return this.is_multi_portfolio;
        }

        public boolean isNoOrderResponse(){
            return this.is_no_order_response;
        }

        public boolean isNotice() {
            return this.is_notice;
        }

        public boolean isRenewAgreement() {
            return this.is_renew_agreement;
        }

        public boolean isRequireManagementAmount(){
            return this.is_require_management_amount;
        }

        public boolean isRequireOrderAccept() {
            return this.is_require_order_accept;
        }

        public boolean isRequireRenewContract(){
            return this.is_require_renew_contract;
        }

        public boolean isSoldOut() {
            return this.is_sold_out;
        }

        public boolean isSuspectForeignTradingUnable(){
            return this.suspect_foreign_trading_unable;
        }

        public boolean isSuspectIdAuthFailed(){
            return this.suspect_id_auth_failed;
        }
    }

    // MARK: - Request

    public static class Request extends APIBase.Request {

        // MARK: - Transaction

        private boolean isShowLoading = false;

        /**
         * Leaves isShowLoading false.
         */
        public Request() {
        }

        public Request(boolean isShowLoading) {
            this.isShowLoading = isShowLoading;
        }

        // MARK: - Send

        public void send(final ApiClient.ResultCallback<Response> callback) {
            // When the token check fails, nothing is sent and the callback is never called, so
            // whoever passed it gets no result at all.
            if(!APIBase.isValidToken()) {
                return;
            }

            // API Start
            Method service = ApiClient.getAPIInstance().create(Method.class);
            Call<Response> call = service.send(this);
            // The per-request isShowLoading value goes into the same third ApiClient.send slot
            // that the other requests fill with a fixed value.
            ApiClient.send(call, callback, isShowLoading);
        }

        // MARK: - API

        public interface Method {
            @POST("user/onboarding/info/")
            Call<Response> send(@Body Request data);
        }
    }
}
