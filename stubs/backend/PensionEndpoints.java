/*
 * The stub backend's answers for pension portfolios and the monthly auto-debit (see StubServer):
 * the broker's (KIS) authorisation, which is an outside site and here a plain page that redirects
 * to account/auth/kis?authorization_code=..., the pension contract and its holdings, and the
 * firmbanking auto-debit with its plain payment page.
 */
package backend;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

class PensionEndpoints {

    /** The pension portfolio's assets and their weights, which a pension contract's amount is spread over. */
    static final String[][] PENSION_ASSETS = {
            {"TIGER 미국S&P500", "주식", "0.4", "15000"},
            {"KODEX 200", "주식", "0.2", "35000"},
            {"KOSEF 국고채10년", "채권", "0.3", "110000"},
            {"KODEX 골드선물(H)", "대체", "0.1", "14000"}};

    static void register(StubServer stub) {
        StubState state = stub.state;

        stub.on("v2/account/kis_pension/status", request -> {
            StubState.User user = state.userOf(request);
            if (user == null) {
                return StubServer.fail(401, "로그인이 필요합니다.");
            }
            Map<String, Object> account = state.pensionAccounts.get(user.aimId);
            Map<String, Object> details = new LinkedHashMap<>();
            details.put("is_valid", account != null && !state.pensionContracts.containsKey(user.aimId));
            details.put("funds_amount", account != null ? account.get("funds_amount") : 0);
            details.put("account_number", account != null ? account.get("account_number") : "");
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("has_account", account != null);
            data.put("details", details);
            return StubServer.ok(data);
        });

        // The broker's authorisation page for this member, on the stub's own address.
        stub.on("account/auth/kis/authorize/", request -> {
            StubState.User user = state.userOf(request);
            if (user == null) {
                return StubServer.fail(401, "로그인이 필요합니다.");
            }
            String code = UUID.randomUUID().toString().replace("-", "");
            state.kisCodes.put(code, user.aimId);
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("authorize_url", stub.url() + "kis/oauth/authorize?code=" + code);
            return StubServer.ok(data);
        });

        stub.on("kis/oauth/authorize", request -> page("한국투자증권 연금계좌 연결",
                "<meta http-equiv=\"refresh\" content=\"0; url=" + stub.url() + "account/auth/kis?authorization_code=" + request.param("code") + "\">"));

        // Where the broker sends the member back: the code links the member's pension account.
        stub.on("account/auth/kis", request -> {
            String aimId = state.kisCodes.remove(request.param("authorization_code"));
            if (aimId == null) {
                return page("연결 실패", "유효하지 않은 인증 코드입니다.");
            }
            Map<String, Object> account = new LinkedHashMap<>();
            // Unlike a real broker link, which would report the member's actual account, this stub
            // makes the account number from the hash code of the member id and gives every linked
            // account the same balance, state.kisPensionFunds.
            account.put("account_number", "6" + String.format("%09d", Math.abs(aimId.hashCode()) % 1000000000) + "29");
            account.put("funds_amount", state.kisPensionFunds);
            state.pensionAccounts.put(aimId, account);
            return page("연결 완료", "연금계좌가 연결되었습니다.");
        });

        stub.on("neo-contract/info/", request -> {
            if (state.userOf(request) == null) {
                return StubServer.fail(401, "로그인이 필요합니다.");
            }
            long amount = (long) Double.parseDouble(request.param("withdraw_amount"));
            LocalDate start = LocalDate.now();
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("contract_period_text", "1년");
            data.put("contract_start_dt", start.toString());
            data.put("contract_end_dt", start.plusYears(1).minusDays(1).toString());
            data.put("investment_amount", amount);
            data.put("investment_amount_usd", 0.0);
            data.put("currency_code", "KRW");
            data.put("advisor_remuneration", 0.0);
            data.put("withdraw_date_local", start.plusDays(1).toString());
            return StubServer.ok(data);
        });

        stub.on("neo-contract/", request -> {
            StubState.User user = state.userOf(request);
            if (user == null) {
                return StubServer.fail(401, "로그인이 필요합니다.");
            }
            Map<String, Object> account = state.pensionAccounts.get(user.aimId);
            long amount = (long) Double.parseDouble(request.param("withdraw_amount"));
            if (account == null || !account.get("account_number").equals(request.param("account_number"))) {
                return StubServer.fail(400, "연결된 연금계좌가 아닙니다.");
            }
            if (amount > ((Number) account.get("funds_amount")).longValue()) {
                return StubServer.fail(400, "연금계좌의 잔액보다 많습니다.");
            }
            Map<String, Object> contract = new LinkedHashMap<>();
            contract.put("account_number", account.get("account_number"));
            contract.put("withdraw_amount", amount);
            state.pensionContracts.put(user.aimId, contract);
            // The pension portfolio joins the member's portfolios (its card on the home).
            StubState.Contract entry = new StubState.Contract();
            entry.contractId = state.nextContractId++;
            entry.portfolioType = "pension";
            entry.investmentAmount = amount;
            entry.depositedAmount = amount;
            entry.feePaid = true;
            entry.contractStep = "management_amount_complete";
            entry.startDate = LocalDate.now().toString();
            entry.endDate = LocalDate.now().plusYears(1).minusDays(1).toString();
            state.contracts.computeIfAbsent(user.aimId, id -> new ArrayList<>()).add(entry);
            return StubServer.ok(null);
        });

        // Holdings of the pension contract: its amount spread over the pension assets in whole shares,
        // their value against what was paid in, and the days since the contract started.
        stub.on("v2/assets/pension/", request -> {
            StubState.User user = state.userOf(request);
            if (user == null) {
                return StubServer.fail(401, "로그인이 필요합니다.");
            }
            // The home's card names the member's account (not always the pension one): the member's pension contract answers.
            Map<String, Object> contract = state.pensionContracts.get(user.aimId);
            if (contract == null) {
                return StubServer.fail(400, "연금 포트폴리오가 없습니다.");
            }
            long amount = (Long) contract.get("withdraw_amount");
            long value = value(amount);
            List<Map<String, Object>> assets = new ArrayList<>();
            for (String[] asset : PENSION_ASSETS) {
                int quantity = quantity(asset, amount);
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("quantity", quantity);
                row.put("ratio", Double.parseDouble(asset[2]) * 100);
                row.put("name", asset[0]);
                row.put("asset_class", asset[1]);
                row.put("asset_type", "ETF");
                row.put("asset_type_text", asset[1]);
                assets.add(row);
            }
            List<StubState.Contract> entries = PortfolioEndpoints.contracts(state, user.aimId, "pension");
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("aiming_days", PortfolioEndpoints.aimingDays(entries));
            data.put("current_portfolio_value_krw", value);
            data.put("total_evaluated_profit_krw", value - PortfolioEndpoints.krwPaidIn(entries));
            data.put("total_order_amount", amount);
            data.put("account", contract.get("account_number"));
            data.put("user_name", user.name);
            data.put("asset_list", assets);
            return StubServer.ok(data);
        });

        // Monthly auto-debit (firmbanking address): not available before the first trade.
        stub.on("payment/ioa/status/*", request -> {
            StubState.User user = state.users.get(request.path.substring(request.path.lastIndexOf('/') + 1));
            if (user == null) {
                return StubServer.fail(404, "회원 정보가 없습니다.");
            }
            Map<String, Object> regular = state.regularPayments.get(user.aimId);
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("status", regular != null ? regular.get("status") : IdentityEndpoints.STAGES.indexOf(user.onboardingStatus)
                    < IdentityEndpoints.STAGES.indexOf("first_trade_approved") ? "not available" : "available");
            return StubServer.ok(data);
        });

        stub.on("payment/regular/result/*", request -> {
            Map<String, Object> regular = state.regularPayments.get(request.path.substring(request.path.lastIndexOf('/') + 1));
            if (regular == null) {
                return StubServer.fail(404, "등록된 자동이체가 없습니다.");
            }
            Map<String, Object> data = new LinkedHashMap<>(regular);
            data.remove("status");
            data.put("registerResult", "success");
            return StubServer.ok(data);
        });

        // Changes the day and amount, or (status "unregister") cancels the auto-debit.
        stub.on("payment/regular/status/*", request -> {
            StubState.User user = state.userOf(request);
            Map<String, Object> regular = user == null ? null : state.regularPayments.get(request.path.substring(request.path.lastIndexOf('/') + 1));
            if (regular == null || !user.aimId.equals(request.path.substring(request.path.lastIndexOf('/') + 1))) {
                return StubServer.fail(404, "등록된 자동이체가 없습니다.");
            }
            if ("unregister".equals(request.param("status"))) {
                state.regularPayments.remove(user.aimId);
            } else {
                regular.put("regularInvestmentDay", Integer.parseInt(request.param("regularInvestmentDay")));
                regular.put("regularInvestmentAmount", Integer.parseInt(request.param("regularInvestmentAmount")));
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("result", "success");
            return StubServer.ok(data);
        });

        // The firmbanking payment page: the member names the account to debit, sent on to the result page.
        stub.on("payment/view/my-passbook-payment/*", request -> {
            StubState.User user = state.userOf(request);
            String aimId = request.path.substring(request.path.lastIndexOf('/') + 1);
            if (user == null || !user.aimId.equals(aimId)) {
                return page("인증 실패", "로그인이 필요합니다.");
            }
            String code = UUID.randomUUID().toString().replace("-", "");
            Map<String, Object> pending = new LinkedHashMap<>();
            pending.put("aim_id", aimId);
            pending.put("regularInvestmentDay", Integer.parseInt(request.param("regularpayDay")));
            pending.put("regularInvestmentAmount", Integer.parseInt(request.param("investmentAmount")));
            state.paymentCodes.put(code, pending);
            return page(request.param("productNm"), "<form action=\"" + stub.url() + "payment/view/auth-result\">"
                    + "<input type=\"hidden\" name=\"code\" value=\"" + code + "\">"
                    + "은행 <input name=\"bank_name\" value=\"\"> 계좌번호 <input name=\"account_number\" value=\"\">"
                    + "<button>등록</button></form> <a href=\"" + stub.url() + "payment/view/mid-cancel\">취소</a>");
        });

        stub.on("payment/view/auth-result", request -> {
            Map<String, Object> pending = state.paymentCodes.remove(request.param("code"));
            String account = request.param("account_number").replaceAll("[^0-9]", "");
            if (pending == null || request.param("bank_name").isEmpty() || account.length() < 8) {
                return page("등록 실패", "은행과 계좌번호를 확인해 주세요.");
            }
            Map<String, Object> regular = new LinkedHashMap<>();
            regular.put("regularInvestmentAmount", pending.get("regularInvestmentAmount"));
            regular.put("regularInvestmentDay", pending.get("regularInvestmentDay"));
            regular.put("bankName", request.param("bank_name"));
            regular.put("maskedAccountNumber", account.substring(0, 3) + "*".repeat(account.length() - 6) + account.substring(account.length() - 3));
            regular.put("status", "register");
            state.regularPayments.put((String) pending.get("aim_id"), regular);
            return page("등록 완료", "자동이체가 등록되었습니다.");
        });

        stub.on("payment/view/mid-cancel", request -> page("취소", "자동이체 등록을 취소했습니다."));
    }

    /** Whole shares of a pension asset that its weight of the amount buys. */
    static int quantity(String[] asset, long amount) {
        return (int) (amount * Double.parseDouble(asset[2]) / Long.parseLong(asset[3]));
    }

    /** The won value of a pension amount spread over the pension assets in whole shares. */
    static long value(long amount) {
        long value = 0;
        for (String[] asset : PENSION_ASSETS) {
            value += quantity(asset, amount) * Long.parseLong(asset[3]);
        }
        return value;
    }

    static StubServer.Page page(String title, String body) {
        return new StubServer.Page("<html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body>" + body + "</body></html>");
    }
}
