/*
 * The stub backend's answers for contracts after the first one (see StubServer): the periodic
 * deposit reminder, the notification setting, the pending renew/restart contract, the renewal
 * agreement, the year's profit, the reasons for not renewing and the event (dummy) contract.
 */
package backend;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class ContractEndpoints {

    static void register(StubServer stub) {
        StubState state = stub.state;

        stub.on("contract/reminder/check/", request -> {
            StubState.User user = state.userOf(request);
            if (user == null) {
                return StubServer.fail(401, "로그인이 필요합니다.");
            }
            return StubServer.ok(reminderData(state, user));
        });

        stub.on("contract/reminder/register/", request -> {
            StubState.User user = state.userOf(request);
            if (user == null) {
                return StubServer.fail(401, "로그인이 필요합니다.");
            }
            StubState.Reminder reminder = new StubState.Reminder();
            reminder.isReminderCase = Boolean.parseBoolean(request.param("is_reminder_case"));
            if (reminder.isReminderCase) {
                reminder.amount = Double.parseDouble(request.param("reminder_amount"));
                reminder.date = (int) Double.parseDouble(request.param("reminder_date"));
                if (reminder.amount < state.minReminderAmount) {
                    return StubServer.fail(400, "최소 입금 금액보다 적습니다.");
                }
            }
            state.reminders.put(user.aimId, reminder);
            return StubServer.ok(reminderData(state, user));
        });

        stub.on("setting/notification/status/", request -> {
            StubState.User user = state.userOf(request);
            if (user == null) {
                return StubServer.fail(401, "로그인이 필요합니다.");
            }
            state.notificationStatus.put(user.aimId, request.param("notification_status"));
            return StubServer.ok(null);
        });

        // The renew or restart contract whose money has not yet been put to work, if any.
        stub.on("contract/pending/info/", request -> {
            StubState.User user = state.userOf(request);
            if (user == null) {
                return StubServer.fail(401, "로그인이 필요합니다.");
            }
            Map<String, Object> data = new LinkedHashMap<>();
            for (StubState.Contract contract : contractsOf(state, user)) {
                if (("renew".equals(contract.contractType) || "restart".equals(contract.contractType)) && !contract.feePaid) {
                    data.put("contract_type", contract.contractType);
                    data.put("currency_code", "KRW");
                    data.put("portfolio_type", contract.portfolioType);
                    data.put("investment_amount", (double) contract.investmentAmount);
                    data.put("investment_amount_usd", 0.0);
                    data.put("is_aim_fee_complete", contract.feePaid);
                    data.put("contract_start_dt", contract.startDate);
                    data.put("contract_end_dt", contract.endDate);
                }
            }
            return StubServer.ok(data);
        });

        // Agreeing to renew as it stands runs the member's latest contract for one more year.
        stub.on("user/renew/agreement/", request -> {
            StubState.User user = state.userOf(request);
            if (user == null) {
                return StubServer.fail(401, "로그인이 필요합니다.");
            }
            List<StubState.Contract> contracts = contractsOf(state, user);
            if (contracts.isEmpty()) {
                return StubServer.fail(400, "갱신할 계약이 없습니다.");
            }
            StubState.Contract contract = contracts.get(contracts.size() - 1);
            LocalDate end = contract.endDate.isEmpty() ? LocalDate.now() : LocalDate.parse(contract.endDate);
            contract.endDate = end.plusYears(1).toString();
            return StubServer.ok(null);
        });

        stub.on("cs/apply/norenew/", request -> {
            StubState.User user = state.userOf(request);
            if (user == null) {
                return StubServer.fail(401, "로그인이 필요합니다.");
            }
            String reason = request.param("reason");
            if (reason.isEmpty()) {
                return StubServer.fail(400, "이유를 선택해 주세요.");
            }
            String description = request.param("description");
            state.noRenewReasons.computeIfAbsent(user.aimId, id -> new ArrayList<>()).add(description.isEmpty() ? reason : reason + ": " + description);
            return StubServer.ok(null);
        });

        // The year's profit in won: the portfolios' value today less the won paid into them, and
        // the fees of the contracts of the last year.
        stub.on("main/assets/annual-profit", request -> {
            StubState.User user = state.userOf(request);
            if (user == null) {
                return StubServer.fail(401, "로그인이 필요합니다.");
            }
            double rate = PortfolioEndpoints.rateOn(state, LocalDate.now().toString());
            double profit = 0;
            for (String type : PortfolioEndpoints.portfolioTypes(state, user.aimId)) {
                profit += PortfolioEndpoints.value(state, user.aimId, type) * rate - PortfolioEndpoints.krwPaidIn(PortfolioEndpoints.contracts(state, user.aimId, type));
            }
            double fees = 0;
            for (StubState.Contract contract : contractsOf(state, user)) {
                fees += contract.startDate.compareTo(LocalDate.now().minusYears(1).toString()) >= 0 ? contract.advisorRemuneration : 0;
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("advisor_remuneration_krw", fees);
            data.put("annual_profit_krw", (double) Math.round(profit));
            return StubServer.ok(data);
        });

        // The terms of an event contract, shown before sign-in to the member the event is for.
        stub.on("contract/dummy/info/", request -> {
            StubState.User user = state.users.get(request.param("aim_user_id"));
            if (user == null) {
                return StubServer.fail(400, "이벤트 대상 회원이 아닙니다.");
            }
            StubState.Contract contract = OnboardingEndpoints.newContract(state, user, request.param("type"), request.param("portfolio_type"), request.param("investment_amount"));
            if (contract == null) {
                return StubServer.fail(400, "이벤트 계약 금액이 올바르지 않습니다.");
            }
            return StubServer.ok(OnboardingEndpoints.contractData(state, user, contract));
        });
    }

    /** Once the member signs a contract, an event they were offered one by counts as taken up. */
    static void eventApproved(StubState state, StubState.User user) {
        for (Map<String, Object> event : state.eventUsers.values()) {
            if (user.aimId.equals(event.get("aim_user_id"))) {
                event.put("event_yn", true);
            }
        }
    }

    /** The member's reminder as APIContractReminderCheck.ReminderData, for their first contract. */
    static Map<String, Object> reminderData(StubState state, StubState.User user) {
        StubState.Reminder reminder = state.reminders.getOrDefault(user.aimId, new StubState.Reminder());
        List<StubState.Contract> contracts = contractsOf(state, user);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("is_reminder_case", reminder.isReminderCase);
        data.put("reminder_amount", reminder.amount);
        data.put("reminder_date", reminder.date);
        data.put("min_reminder_amount", state.minReminderAmount);
        data.put("portfolio_id", contracts.isEmpty() ? 0 : contracts.get(0).contractId);
        return data;
    }

    /**
     * The flags of user/onboarding/info/ that the member's contracts decide: the portfolios held
     * (more than one? a saving one?), whether money of a contract is still to come in, and whether
     * the contract runs out within 14 days.
     */
    static void onboardingFlags(StubState state, StubState.User user, Map<String, Object> data) {
        List<String> portfolios = new ArrayList<>();
        boolean moneyDue = false;
        String end = "";
        for (StubState.Contract contract : contractsOf(state, user)) {
            if (!portfolios.contains(contract.portfolioType)) {
                portfolios.add(contract.portfolioType);
            }
            moneyDue |= contract.depositedAmount < contract.investmentAmount;
            end = contract.endDate.compareTo(end) > 0 ? contract.endDate : end;
        }
        data.put("portfolio_list", portfolios);
        data.put("is_multi_portfolio", portfolios.size() > 1);
        data.put("has_saving_portfolio", portfolios.contains("saving"));
        data.put("is_require_management_amount", moneyDue);
        data.put("is_require_renew_contract", !end.isEmpty() && !LocalDate.parse(end).isAfter(LocalDate.now().plusDays(14)));
    }

    /**
     * The renew contract the member has signed and not yet paid, else the terms of renewing: all
     * the money of their contracts for one more year from the last end. Null without contracts.
     */
    static StubState.Contract renewal(StubState state, StubState.User user) {
        StubState.Contract signed = OnboardingEndpoints.latest(state, user, "renew");
        if (signed != null && !signed.feePaid) {
            return signed;
        }
        List<StubState.Contract> contracts = contractsOf(state, user);
        if (contracts.isEmpty()) {
            return null;
        }
        StubState.Contract terms = new StubState.Contract();
        terms.contractType = "renew";
        terms.portfolioType = contracts.get(0).portfolioType;
        for (StubState.Contract contract : contracts) {
            terms.investmentAmount += contract.investmentAmount;
            terms.startDate = contract.endDate.compareTo(terms.startDate) > 0 ? contract.endDate : terms.startDate;
        }
        terms.advisorRemuneration = OnboardingEndpoints.fee(terms.investmentAmount);
        terms.endDate = LocalDate.parse(terms.startDate).plusYears(1).toString();
        return terms;
    }

    static List<StubState.Contract> contractsOf(StubState state, StubState.User user) {
        return state.contracts.getOrDefault(user.aimId, new ArrayList<>());
    }
}
