/*
 * The stub backend's answers for onboarding to investing (see StubServer): the survey and the
 * portfolio its answers give, the brokerage account (and the partner's plain account-opening
 * pages), the first advisory contract with its fee, the withdrawal account and the fee payment,
 * the transfer check, the contract by mail, the service guidelines and the first trade orders. A
 * member's onboarding status steps forward as each step is done.
 */
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class OnboardingEndpoints {

    /** The onboarding statuses in their order (AppState.OnboardingStatus). */
    static final List<String> STATUSES = List.of("signup_complete", "portfolio_complete", "brokerage_acct_open",
            "contract_complete", "aim_fee_complete", "management_amount_complete", "is_require_order_accept",
            "first_trade_approved", "first_trade_complete");

    static final long MIN_INITIAL = 3000000;
    static final long MIN_ADD = 200000;
    static final long MAX_AMOUNT = 100000000000L;
    static final double FEE_RATIO = 0.01;
    static final double MIN_FEE = 10000;

    static void register(StubServer stub) {
        StubState state = stub.state;

        // Saves the answers (when asked to) and gives the portfolio they lead to.
        stub.on("portfolio/result/", request -> {
            StubState.User user = state.userOf(request);
            if (user == null) {
                return StubServer.fail(401, "로그인이 필요합니다.");
            }
            Map<String, Object> survey = state.surveys.get(user.aimId);
            String type = request.param("portfolio_type");
            if (request.body.has("survey_data")) {
                JsonObject answers = request.body.getAsJsonObject("survey_data");
                survey = new LinkedHashMap<>();
                for (String key : answers.keySet()) {
                    survey.put(key, answers.get(key).isJsonNull() ? "" : answers.get(key).getAsString());
                }
                type = portfolioTypeOf(survey);
                if (Boolean.parseBoolean(request.param("is_survey_save"))) {
                    state.surveys.put(user.aimId, survey);
                    state.portfolioTypes.put(user.aimId, type);
                    stepTo(user, "portfolio_complete");
                }
            }
            if (survey == null) {
                return StubServer.fail(400, "투자 성향 진단을 먼저 해 주세요.");
            }
            if (type.isEmpty()) {
                type = portfolioTypeOf(survey);
            }
            int stock = stockRatio(survey, type);
            List<Map<String, Object>> assets = new ArrayList<>();
            assets.add(asset("stock", "global_stock", "해외 주식", stock));
            assets.add(asset("bond", "global_bond", "해외 채권", 90 - stock));
            assets.add(asset("cash", "cash", "현금", 10));
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("portfolio_type", type);
            data.put("title", String.valueOf(survey.getOrDefault("title", "")));
            data.put("asset_list", assets);
            return StubServer.ok(data);
        });

        // The partner's account-opening web flow (brokerage_account_service): plain pages that post
        // on to each other at the config's addresses. The member gives their name, the account is
        // opened for it (url_step1), and the last page (url_step1_final) shows the member's name
        // and the new account number again; the app reads both off the page.
        stub.on("brokerage/open/", request -> {
            StubState.User user = state.users.get(request.param("IVAC_ID"));
            if (user == null) {
                return PensionEndpoints.page("계좌 개설", "계좌 개설 정보를 찾을 수 없습니다.");
            }
            return PensionEndpoints.page("계좌 개설", "<form method=\"post\" action=\"" + stub.url() + "brokerage/open/step1/\">"
                    + "<input type=\"hidden\" name=\"IVAC_ID\" value=\"" + user.aimId + "\">"
                    + "이름 <input id=\"CUST_NAME\" name=\"CUST_NAME\" value=\"\"> <button>계좌 개설 신청</button></form>");
        });

        stub.on("brokerage/open/step1/", request -> {
            StubState.User user = state.users.get(request.param("IVAC_ID"));
            if (user == null || !request.param("CUST_NAME").trim().equals(user.name)) {
                return PensionEndpoints.page("계좌 개설", "회원 정보와 이름이 다릅니다. <a href=\"" + stub.url() + "brokerage/open/?IVAC_ID="
                        + request.param("IVAC_ID") + "\">다시 입력</a>");
            }
            return opened(user, "<form method=\"post\" action=\"" + stub.url() + "brokerage/open/done/\">"
                    + "<input type=\"hidden\" name=\"IVAC_ID\" value=\"" + user.aimId + "\"><button>확인</button></form>");
        });

        // The last page; url_step2_final (the dollar account's last page) shows the same.
        StubServer.Endpoint done = request -> {
            StubState.User user = state.users.get(request.param("IVAC_ID"));
            return user == null ? PensionEndpoints.page("계좌 개설", "계좌 개설 정보를 찾을 수 없습니다.") : opened(user, "");
        };
        stub.on("brokerage/open/done/", done);
        stub.on("brokerage/open/usd/", done);

        stub.on("user/onboarding/", request -> member(state, request) == null ? StubServer.fail(401, "로그인이 필요합니다.") : StubServer.ok(null));
        stub.on("user/action/", request -> member(state, request) == null ? StubServer.fail(401, "로그인이 필요합니다.") : StubServer.ok(new LinkedHashMap<>()));
        stub.on("inbox/idauth/", request -> member(state, request) == null ? StubServer.fail(401, "로그인이 필요합니다.") : StubServer.ok(null));
        stub.on("event/apply_event/", request -> member(state, request) == null ? StubServer.fail(401, "로그인이 필요합니다.") : StubServer.ok(null));

        // The account numbers the partner's web flow ended with.
        stub.on("bank/brokerage/account/register/", request -> {
            StubState.User user = member(state, request);
            if (user == null) {
                return StubServer.fail(401, "로그인이 필요합니다.");
            }
            String account = request.param("brokerage_account");
            if (account.isEmpty()) {
                return StubServer.fail(400, "증권 계좌번호가 없습니다.");
            }
            state.brokerageAccounts.put(user.aimId, account);
            stepTo(user, "brokerage_acct_open");
            return StubServer.ok(null);
        });

        // On the firmbanking address: is the account the member's own (by name)?
        stub.on("check/account/owner/*", request -> {
            String aimId = request.path.substring(request.path.lastIndexOf('/') + 1);
            StubState.User user = state.users.get(aimId);
            Map<String, Object> data = new LinkedHashMap<>();
            boolean own = user != null && user.name != null && user.name.equals(request.param("name"))
                    && request.param("account_num").replace("-", "").matches("[0-9]{10,14}");
            data.put("result", own ? "0021" : "0031");
            data.put("result_msg", own ? "" : "본인 명의의 계좌가 아닙니다.");
            return StubServer.ok(data);
        });

        stub.on("user/onboarding/account/", request -> {
            StubState.User user = member(state, request);
            if (user == null) {
                return StubServer.fail(401, "로그인이 필요합니다.");
            }
            String account = request.param("manual_brokerage_account");
            if (account.isEmpty()) {
                return StubServer.fail(400, "증권 계좌번호를 입력해 주세요.");
            }
            state.brokerageAccounts.put(user.aimId, account);
            stepTo(user, "brokerage_acct_open");
            return StubServer.ok(null);
        });

        // Limits and fee terms for a portfolio type.
        stub.on("contract/calculate/", request -> {
            StubState.User user = member(state, request);
            if (user == null) {
                return StubServer.fail(401, "로그인이 필요합니다.");
            }
            Map<String, Object> survey = state.surveys.get(user.aimId);
            double suggest = MIN_INITIAL;
            if (survey != null && !String.valueOf(survey.getOrDefault("investment_amount", "")).isEmpty()) {
                suggest = Double.parseDouble(String.valueOf(survey.get("investment_amount"))) * 10000;
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("min_investment_amount", (double) (contractsOf(state, user).isEmpty() ? MIN_INITIAL : MIN_ADD));
            data.put("min_investment_amount_initial", (double) MIN_INITIAL);
            data.put("min_investment_amount_add", (double) MIN_ADD);
            data.put("max_investment_amount", MAX_AMOUNT);
            data.put("last_exchange_rate", PortfolioEndpoints.rateOn(state, ""));
            data.put("advisor_remuneration_discount", 0.0);
            data.put("advisor_remuneration_original", FEE_RATIO * 100);
            data.put("suggest_investment_amount", suggest);
            data.put("brokerage_service_discount_fee", 0.0);
            data.put("brokerage_service_minimum_fee", 0.0);
            data.put("is_reminder_case", false);
            data.put("reminder_date", 0.0);
            data.put("is_email_registered", !user.email.isEmpty());
            data.put("is_email_verified", !user.email.isEmpty());
            data.put("is_event_available", false);
            return StubServer.ok(data);
        });

        // The terms of a contract for an amount, or (with no amount) the member's latest contract.
        stub.on("contract/info/", request -> {
            StubState.User user = member(state, request);
            if (user == null) {
                return StubServer.fail(401, "로그인이 필요합니다.");
            }
            String amount = request.param("investment_amount");
            StubState.Contract contract;
            if (!amount.isEmpty()) {
                contract = newContract(state, user, request.param("type"), request.param("portfolio_type"), amount);
                if (contract == null) {
                    return StubServer.fail(400, "최소 투자 금액은 " + MIN_INITIAL / 10000 + "만원입니다.");
                }
            } else {
                contract = "renew".equals(request.param("type")) ? ContractEndpoints.renewal(state, user) : latest(state, user, request.param("type"));
                if (contract == null && !"renew".equals(request.param("type"))) {
                    contract = latest(state, user, "");
                }
                if (contract == null) {
                    return StubServer.fail(400, "계약 내역이 없습니다.");
                }
            }
            return StubServer.ok(contractData(state, user, contract));
        });

        // Signs the contract: it is kept, and the member's onboarding steps on.
        stub.on("contract/approve/", request -> {
            StubState.User user = member(state, request);
            if (user == null) {
                return StubServer.fail(401, "로그인이 필요합니다.");
            }
            StubState.Contract contract = newContract(state, user, request.param("type"), request.param("portfolio_type"), request.param("investment_amount"));
            if (contract == null) {
                return StubServer.fail(400, "최소 투자 금액은 " + MIN_INITIAL / 10000 + "만원입니다.");
            }
            sign(state, user, contract, request.param("title"));
            if ("child".equals(contract.portfolioType) && !request.param("child_name").isEmpty()) {
                state.children.put(user.aimId, new String[] {request.param("child_name"), request.param("child_birthday")});
            }
            if (Boolean.parseBoolean(request.param("is_reminder_case"))) {
                StubState.Reminder reminder = new StubState.Reminder();
                reminder.isReminderCase = true;
                reminder.amount = Double.parseDouble(request.param("reminder_amount"));
                reminder.date = (int) Double.parseDouble(request.param("reminder_date"));
                state.reminders.put(user.aimId, reminder);
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("contract_id", contract.contractId);
            return StubServer.ok(data);
        });

        stub.on("contract/list/", request -> {
            StubState.User user = member(state, request);
            if (user == null) {
                return StubServer.fail(401, "로그인이 필요합니다.");
            }
            long total = 0;
            // The contract a refund application names (the latest one when it names none).
            Map<String, String> refund = state.refunds.get(user.aimId);
            StubState.Contract refunded = refund == null ? null : byId(state, user, refund.get("contract_id"));
            List<Map<String, Object>> list = new ArrayList<>();
            for (StubState.Contract contract : contractsOf(state, user)) {
                total += contract.investmentAmount;
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("contract_id", contract.contractId);
                item.put("contract_type", contract.contractType);
                item.put("contract_step", contract.contractStep);
                item.put("currency_code", "KRW");
                item.put("portfolio_type", contract.portfolioType);
                item.put("investment_amount", String.valueOf(contract.investmentAmount));
                item.put("advisor_remuneration", contract.advisorRemuneration);
                item.put("total_investment_amount", String.valueOf(contract.investmentAmount));
                item.put("withdraw_date_local", contract.feePaid ? contract.startDate : "");
                item.put("contract_end_dt", contract.endDate);
                item.put("is_aim_fee_complete", contract.feePaid);
                item.put("contract_period_text", "1년");
                item.put("total_withdraw_amount", String.valueOf(contract.depositedAmount));
                item.put("advisor_remuneration_ratio", String.valueOf(FEE_RATIO * 100));
                item.put("is_refund_contract", contract == refunded);
                list.add(item);
            }
            Map<String, Object> data = new LinkedHashMap<>();
            StubState.Contract last = latest(state, user, "");
            if (last != null) {
                data.put("contract_remain_days", (int) (LocalDate.parse(last.endDate).toEpochDay() - LocalDate.now().toEpochDay()));
            }
            data.put("total_investment_amount_krw", String.valueOf(total));
            data.put("total_investment_amount_usd", "");
            data.put("contract_list", list);
            return StubServer.ok(data);
        });

        // Where to pay the fee (the virtual account) and where the investment goes (the brokerage account).
        stub.on("contract/virtual_account/info/", request -> {
            StubState.User user = member(state, request);
            if (user == null) {
                return StubServer.fail(401, "로그인이 필요합니다.");
            }
            StubState.Contract contract = byId(state, user, request.param("contract_id"));
            if (contract == null) {
                return StubServer.fail(400, "계약 내역이 없습니다.");
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("contract_type", contract.contractType);
            data.put("currency_code", "KRW");
            data.put("is_aim_fee_complete", contract.feePaid);
            data.put("portfolio_type", contract.portfolioType);
            data.put("account_name", "에임(" + user.name + ")");
            data.put("account_number", virtualAccount(user));
            data.put("bank_name", "신한은행");
            data.put("total_withdraw_amount", String.valueOf(contract.depositedAmount));
            data.put("max_withdraw_amount_checkpay", "2000000");
            data.put("investment_amount", String.valueOf(contract.investmentAmount));
            data.put("advisor_remuneration", String.valueOf(contract.advisorRemuneration));
            data.put("investment_amount_usd", "0");
            data.put("account_number_usd", "");
            data.put("bank_name_usd", "");
            data.put("brokerage_account_name", user.name);
            data.put("brokerage_account_number", state.brokerageAccounts.getOrDefault(user.aimId, ""));
            return StubServer.ok(data);
        });

        stub.on("sms/auth/refresh/", request -> member(state, request) == null ? StubServer.fail(401, "본인 인증이 필요합니다.") : StubServer.ok(null));

        // The fee is taken from the withdrawal account the member registered (bank/account/register/).
        stub.on("bank/account/status/", request -> {
            StubState.User user = member(state, request);
            if (user == null) {
                return StubServer.fail(401, "로그인이 필요합니다.");
            }
            String[] account = state.bankAccounts.get(user.aimId);
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("bank_code", account == null ? "" : account[0]);
            data.put("account_mumber", account == null ? "" : account[1]);
            data.put("is_bank_register", account != null);
            return StubServer.ok(data);
        });

        // Whether the fee can be taken from an account of the bank (one of the config's check-pay
        // banks), and the amount of the member's latest contract of the type.
        stub.on("bank/available/", request -> {
            StubState.User user = member(state, request);
            if (user == null) {
                return StubServer.fail(401, "로그인이 필요합니다.");
            }
            String bank = request.param("bank_code");
            boolean available = false;
            for (JsonElement entry : JsonParser.parseString(state.config.getOrDefault("checkpay_banks", "{\"bank_list\": []}"))
                    .getAsJsonObject().getAsJsonArray("bank_list")) {
                available |= bank.equals(entry.getAsJsonObject().get("code").getAsString());
            }
            StubState.Contract contract = latest(state, user, request.param("contract_type"));
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("message", available ? "" : "선택하신 은행은 자동 출금을 지원하지 않습니다. 계속 진행하시겠습니까?");
            data.put("is_bank_available", available);
            data.put("investment_amount", contract == null ? 0.0 : (double) contract.investmentAmount);
            data.put("bank_code", bank);
            return StubServer.ok(data);
        });

        // Registers the withdrawal account (the stub takes the ARS call as answered), for bank/account/status/.
        stub.on("bank/account/register/", request -> {
            StubState.User user = member(state, request);
            if (user == null) {
                return StubServer.fail(401, "로그인이 필요합니다.");
            }
            String account = request.param("account_number").replace("-", "");
            if (request.param("bank_code").isEmpty() || !account.matches("[0-9]{10,14}")) {
                return StubServer.fail(400, "은행과 계좌번호를 확인해 주세요.");
            }
            state.bankAccounts.put(user.aimId, new String[] {request.param("bank_code"), account});
            return StubServer.ok(null);
        });

        // Takes the fee of the member's unpaid contracts of the given type.
        stub.on("bank/withdraw/", request -> {
            StubState.User user = member(state, request);
            if (user == null) {
                return StubServer.fail(401, "로그인이 필요합니다.");
            }
            if (!payFee(state, user, request.param("contract_type"))) {
                return StubServer.fail(400, "출금할 자문료가 없습니다.");
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("is_email_registered", !user.email.isEmpty());
            data.put("is_email_verified", !user.email.isEmpty());
            data.put("email", user.email);
            return StubServer.ok(data);
        });

        // What should have come in (deposit_amount) against what has (total_complete_amount), over
        // the contracts that money has been paid in for. All of it in means the money is managed;
        // so is each contract's own money once all of it is in.
        stub.on("contract/virtual_account/check_withdraw/", request -> {
            StubState.User user = member(state, request);
            if (user == null) {
                return StubServer.fail(401, "로그인이 필요합니다.");
            }
            double due = 0;
            double paidIn = 0;
            StubState.Contract last = null;
            for (StubState.Contract contract : contractsOf(state, user)) {
                if (contract.depositedAmount > 0) {
                    due += contract.investmentAmount;
                    paidIn += contract.depositedAmount;
                    last = contract;
                    if (contract.depositedAmount >= contract.investmentAmount) {
                        stepTo(contract, "management_amount_complete");
                    }
                }
            }
            if (last != null && due == paidIn) {
                stepTo(user, "management_amount_complete");
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("is_email_registered", !user.email.isEmpty());
            data.put("is_email_verified", !user.email.isEmpty());
            data.put("email", user.email);
            data.put("deposit_amount", due);
            data.put("total_complete_amount", paidIn);
            data.put("is_management_amount_complete", last != null && due == paidIn);
            data.put("contract_type", last == null ? "" : last.contractType);
            data.put("last_investment_amount", last == null ? -1.0 : (double) last.investmentAmount);
            data.put("last_advisor_remuneration", last == null ? -1.0 : last.advisorRemuneration);
            data.put("last_contract_type", last == null ? "" : last.contractType);
            data.put("last_portfolio_type", last == null ? "" : last.portfolioType);
            data.put("account_number", state.brokerageAccounts.getOrDefault(user.aimId, ""));
            data.put("account_name", user.name);
            return StubServer.ok(data);
        });

        stub.on("contract/send_mail/", request -> {
            StubState.User user = member(state, request);
            if (user == null) {
                return StubServer.fail(401, "로그인이 필요합니다.");
            }
            if (user.email.isEmpty() || latest(state, user, "") == null) {
                return StubServer.fail(400, "계약서를 보낼 이메일이 없습니다.");
            }
            return StubServer.ok(null);
        });

        stub.on("user/guideline/approve/", request -> {
            StubState.User user = member(state, request);
            if (user == null) {
                return StubServer.fail(401, "로그인이 필요합니다.");
            }
            state.guidelinesAgreed.add(user.aimId);
            return StubServer.ok(null);
        });

        // The first trade: buy orders that put the managed money into the portfolio's assets.
        StubServer.Endpoint orders = request -> {
            StubState.User user = member(state, request);
            if (user == null) {
                return StubServer.fail(401, "로그인이 필요합니다.");
            }
            return StubServer.ok(orderData(state, user, !"order/trade/sample/".equals(request.path)));
        };
        stub.on("order/info/", orders);
        stub.on("v2/orders/", orders);
        stub.on("order/trade/sample/", orders);

        stub.on("order/approve/user/", request -> {
            StubState.User user = member(state, request);
            if (user == null) {
                return StubServer.fail(401, "로그인이 필요합니다.");
            }
            if (!"is_require_order_accept".equals(user.onboardingStatus) || !orderCode(state, user).equals(request.param("order_code"))) {
                return StubServer.fail(400, "승인할 주문이 없습니다.");
            }
            fillOrders(state, user);
            return StubServer.ok(null);
        });
    }

    /** Keeps a signed contract under a new id; a first (initial) contract steps the member's onboarding on. */
    public static void sign(StubState state, StubState.User user, StubState.Contract contract, String title) {
        contract.contractId = state.nextContractId++;
        contract.title = title;
        state.contracts.computeIfAbsent(user.aimId, id -> new ArrayList<>()).add(contract);
        ContractEndpoints.eventApproved(state, user);
        if ("initial".equals(contract.contractType)) {
            stepTo(user, "contract_complete");
        }
    }

    /** Takes the fee of the member's unpaid contracts of the type; false when there was none. */
    public static boolean payFee(StubState state, StubState.User user, String contractType) {
        boolean paid = false;
        for (StubState.Contract contract : contractsOf(state, user)) {
            if (!contract.feePaid && contract.contractType.equals(contractType)) {
                contract.feePaid = true;
                contract.contractStep = "aim_fee_complete";
                paid = true;
            }
        }
        if (paid) {
            stepTo(user, "aim_fee_complete");
        }
        return paid;
    }

    /**
     * The orders waiting for the member's approval are filled at their prices: the member then holds what
     * they bought, and the contract whose money they put to work is done.
     */
    public static void fillOrders(StubState state, StubState.User user) {
        Map<String, Object> approved = orderData(state, user, true);
        for (Object item : (List<?>) approved.get("order_list")) {
            Map<?, ?> order = (Map<?, ?>) item;
            StubState.Holding holding = new StubState.Holding();
            holding.portfolioType = (String) approved.get("portfolio_type");
            holding.assetType = "Stocks".equals(order.get("asset_class")) ? "developed_stock" : "developed_bond";
            holding.symbol = (String) order.get("security_symbol");
            holding.name = (String) order.get("security_name");
            holding.quantity = (int) order.get("quantity");
            holding.buyPrice = holding.price = (double) order.get("price");
            state.holdings.computeIfAbsent(user.aimId, id -> new ArrayList<>()).add(holding);
        }
        StubState.Contract last = latest(state, user, "");
        if (last != null) {
            stepTo(last, "first_trade_approved");
        }
        stepTo(user, "first_trade_approved");
    }

    /** The partner's page of the account opened for the member: their name and the account number. */
    static StubServer.Page opened(StubState.User user, String next) {
        String account = String.format("%08d-01", Math.abs(user.aimId.hashCode()) % 100000000);
        return PensionEndpoints.page("계좌 개설 완료", "<p>계좌 개설이 완료되었습니다.</p><table><tr><td>" + user.name + "</td><td>" + account + "</td></tr></table>" + next);
    }

    static StubState.User member(StubState state, StubServer.Request request) {
        return state.userOf(request);
    }

    /** Moves the member's onboarding forward to the status, never back. */
    static void stepTo(StubState.User user, String status) {
        if (STATUSES.indexOf(status) > STATUSES.indexOf(user.onboardingStatus)) {
            user.onboardingStatus = status;
        }
    }

    /** Moves the contract's own step forward to the status, never back. */
    static void stepTo(StubState.Contract contract, String status) {
        if (STATUSES.indexOf(status) > STATUSES.indexOf(contract.contractStep)) {
            contract.contractStep = status;
        }
    }

    /**
     * A member who can't bear a loss of the principal or invests for less than a year gets the
     * saving portfolio; everyone else the investment portfolio.
     */
    static String portfolioTypeOf(Map<String, Object> survey) {
        return "1".equals(survey.get("investment_priority")) || "1".equals(survey.get("target_period")) ? "saving" : "investment";
    }

    /** The stock share in percent: 20 for a saving portfolio, else 30 to 80 by the risk answers. */
    static int stockRatio(Map<String, Object> survey, String type) {
        if ("saving".equals(type)) {
            return 20;
        }
        int score = 0;
        for (String key : new String[]{"prior_investment", "occupation", "total_asset_amount", "target_period", "investment_priority"}) {
            String answer = String.valueOf(survey.getOrDefault(key, ""));
            score += answer.isEmpty() ? 1 : Integer.parseInt(answer);
        }
        return Math.min(80, Math.max(30, 10 * (score - 5)));
    }

    static Map<String, Object> asset(String assetClass, String type, String text, double ratio) {
        Map<String, Object> asset = new LinkedHashMap<>();
        asset.put("asset_class", assetClass);
        asset.put("asset_type", type);
        asset.put("asset_type_text", text);
        asset.put("ratio", ratio);
        return asset;
    }

    /** The fee of one year: 1% of the amount, at least 10,000 won. */
    static double fee(long amount) {
        return Math.max(MIN_FEE, Math.round(amount * FEE_RATIO));
    }

    /** A contract for the amount (not yet kept), or null when the amount is out of bounds. */
    public static StubState.Contract newContract(StubState state, StubState.User user, String type, String portfolioType, String amount) {
        if (amount == null || amount.isEmpty()) {
            return null;
        }
        StubState.Contract contract = new StubState.Contract();
        contract.contractType = type.isEmpty() ? "initial" : type;
        contract.portfolioType = portfolioType.isEmpty() ? state.portfolioTypes.getOrDefault(user.aimId, "investment") : portfolioType;
        contract.investmentAmount = (long) Double.parseDouble(amount);
        long least = "initial".equals(contract.contractType) ? MIN_INITIAL : "renew".equals(contract.contractType) ? 0 : MIN_ADD;
        if (contract.investmentAmount < least || contract.investmentAmount > MAX_AMOUNT) {
            return null;
        }
        contract.advisorRemuneration = fee(contract.investmentAmount);
        contract.startDate = LocalDate.now().toString();
        contract.endDate = LocalDate.now().plusYears(1).toString();
        return contract;
    }

    static List<StubState.Contract> contractsOf(StubState state, StubState.User user) {
        return state.contracts.getOrDefault(user.aimId, new ArrayList<>());
    }

    /** The member's latest contract of the type (any type for ""), or null. */
    static StubState.Contract latest(StubState state, StubState.User user, String type) {
        StubState.Contract found = null;
        for (StubState.Contract contract : contractsOf(state, user)) {
            if (type.isEmpty() || contract.contractType.equals(type)) {
                found = contract;
            }
        }
        return found;
    }

    /** The contract with the id, or the latest one when no id is given. */
    static StubState.Contract byId(StubState state, StubState.User user, String id) {
        if (id.isEmpty() || "0".equals(id)) {
            return latest(state, user, "");
        }
        for (StubState.Contract contract : contractsOf(state, user)) {
            if (String.valueOf(contract.contractId).equals(id)) {
                return contract;
            }
        }
        return null;
    }

    static String virtualAccount(StubState.User user) {
        return String.format("562-%09d", Math.abs(user.aimId.hashCode()) % 1000000000);
    }

    /** APIContractInfo.ContractData for the contract. */
    static Map<String, Object> contractData(StubState state, StubState.User user, StubState.Contract contract) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("contract_start_dt", contract.startDate);
        data.put("contract_end_dt", contract.endDate);
        data.put("today", LocalDate.now().toString());
        data.put("investment_amount", String.valueOf(contract.investmentAmount));
        data.put("investment_amount_usd", "0");
        data.put("total_investment_amount", String.valueOf(contract.investmentAmount));
        data.put("total_withdraw_amount", String.valueOf(contract.depositedAmount));
        data.put("deposit_amount", String.valueOf(contract.depositedAmount));
        data.put("account_number", virtualAccount(user));
        data.put("bank_code", "088");
        data.put("currency_code", "KRW");
        data.put("contract_type", contract.contractType);
        data.put("aim_fee", String.valueOf(contract.advisorRemuneration));
        data.put("advisor_remuneration_discount", 0.0);
        data.put("advisor_remuneration_original", contract.advisorRemuneration);
        data.put("advisor_remuneration", contract.advisorRemuneration);
        data.put("brokerage_service_discount_fee", 0.0);
        data.put("brokerage_service_minimum_fee", 0.0);
        data.put("advisor_remuneration_ratio", String.valueOf(FEE_RATIO * 100));
        data.put("contract_period_text", "1년");
        data.put("min_advisor_remuneration_fee", String.valueOf(MIN_FEE));
        data.put("min_investment_amount", String.valueOf(MIN_INITIAL));
        data.put("min_investment_amount_initial", String.valueOf(MIN_INITIAL));
        data.put("min_investment_amount_add", String.valueOf(MIN_ADD));
        data.put("max_investment_amount", String.valueOf(MAX_AMOUNT));
        data.put("last_exchange_rate", PortfolioEndpoints.rateOn(state, ""));
        data.put("portfolio_type", contract.portfolioType);
        data.put("phone", user.phone == null ? "" : user.phone);
        data.put("email", user.email);
        data.put("name", user.name == null ? "" : user.name);
        data.put("birthday", user.birthday == null ? "" : user.birthday);
        data.put("is_email_registered", !user.email.isEmpty());
        data.put("is_email_verified", !user.email.isEmpty());
        data.put("is_event_available", false);
        data.putAll(ContractEndpoints.reminderData(state, user));
        return data;
    }

    static String orderCode(StubState state, StubState.User user) {
        StubState.Contract last = latest(state, user, "");
        return last == null ? "" : "ORD-" + last.contractId;
    }

    /**
     * APIOrderInfo.OrderData: buy orders for the managed amount by the portfolio's stock share
     * (real orders only while the member must accept them; a sample otherwise).
     */
    static Map<String, Object> orderData(StubState state, StubState.User user, boolean real) {
        StubState.Contract last = latest(state, user, "");
        String type = last != null ? last.portfolioType : state.portfolioTypes.getOrDefault(user.aimId, "investment");
        double amount = last != null ? last.investmentAmount : MIN_INITIAL;
        Map<String, Object> survey = state.surveys.getOrDefault(user.aimId, new LinkedHashMap<>());
        double rate = PortfolioEndpoints.rateOn(state, "");
        int stock = stockRatio(survey, type);
        List<Map<String, Object>> list = new ArrayList<>();
        if (!real || "is_require_order_accept".equals(user.onboardingStatus)) {
            list.add(order("Vanguard Total World Stock", "VT", "Stocks", 100.0, amount * stock / 100 / rate, stock));
            list.add(order("iShares Core US Aggregate Bond", "AGG", "Bonds", 100.0, amount * (90 - stock) / 100 / rate, 90 - stock));
        }
        double total = 0;
        for (Map<String, Object> order : list) {
            total += (int) order.get("quantity") * (double) order.get("price");
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("rebalancing_type", "initial");
        data.put("order_list", list);
        data.put("exchange_rate_date_local", LocalDate.now().toString());
        data.put("current_stock_asset", "0");
        data.put("current_available_usd", String.valueOf(Math.floor(amount / rate)));
        data.put("total_holdings", String.valueOf(amount));
        data.put("order_code", list.isEmpty() ? "" : orderCode(state, user));
        data.put("is_qi_accepted", true);
        data.put("is_only_exchange", false);
        data.put("exchange_amount", 0.0);
        data.put("total_order_amount", total);
        data.put("order_usd_cash_amount", total);
        data.put("portfolio_type", type);
        return data;
    }

    static Map<String, Object> order(String name, String symbol, String assetClass, double price, double usd, double ratio) {
        Map<String, Object> order = new LinkedHashMap<>();
        order.put("side", "buy");
        order.put("security_name", name);
        order.put("security_symbol", symbol);
        order.put("asset_class", assetClass);
        order.put("quantity", (int) Math.floor(usd / price));
        order.put("price", price);
        order.put("ratio", ratio);
        order.put("security_description", name);
        return order;
    }
}
