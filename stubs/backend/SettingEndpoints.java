/*
 * The stub backend's answers to the settings and the ways out (see StubServer): the member's
 * setting info, e-mail and PIN change, fingerprint registration, the advisory profile, withdrawal
 * (redemption) and refund applications, leaving the service, the referral event, polls, the
 * winning check, the seminar application, and the terms and contract documents the settings open.
 */
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.time.LocalDate;
import java.time.Period;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class SettingEndpoints {

    /** AppState.OnboardingStatus in its order: a member's progress is compared by index. */
    static final List<String> STEPS = Arrays.asList("signup_complete", "portfolio_complete", "brokerage_acct_open",
            "contract_complete", "aim_fee_complete", "management_amount_complete", "is_require_order_accept",
            "first_trade_approved", "first_trade_complete", "contract_add_complete", "contract_renew_complete",
            "advisor_add_fee_complete", "advisor_renew_fee_complete", "advisor_add_transper_complete",
            "advisor_restart_transper_complete");

    /** The code result a refund or withdrawal check gives when an application already exists. */
    static final int APPLICATION_EXISTS = 208;
    /** The code SupportDetailFragment shows as "nothing to sell". */
    static final int NOT_SELLING = 800301;

    static void register(StubServer stub) {
        StubState state = stub.state;

        stub.on("setting/info/", request -> {
            StubState.User user = state.userOf(request);
            if (user == null) {
                return StubServer.fail(401, "로그인이 필요합니다.");
            }
            StubState.Profile profile = profile(state, user.aimId);
            Map<String, Object> setting = new LinkedHashMap<>();
            setting.put("aim_id", user.aimId);
            setting.put("email", user.email);
            setting.put("contract_end_dt", contractEnd(state, user));
            setting.put("max_app_version", state.latestVersion);
            setting.put("age", age(user.birthday));
            setting.put("account_number", state.brokerageAccounts.getOrDefault(user.aimId, ""));
            setting.put("title", profile.title);
            setting.put("occupation", profile.occupation);
            setting.put("annual_income", profile.annualIncome);
            setting.put("total_asset_amount", profile.totalAssetAmount);
            setting.put("target_period", profile.targetPeriod);
            setting.put("investment_priority", profile.investmentPriority);
            long remain = profile.changedOn == null ? 0
                    : state.profileLockDays - ChronoUnit.DAYS.between(profile.changedOn, LocalDate.now());
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("setting_data", setting);
            data.put("update_available", remain <= 0);
            data.put("update_remain_day", String.valueOf(Math.max(remain, 0)));
            data.put("survey_list", Arrays.asList(
                    survey("나의 목표", profile.title, "은퇴 자금", "내 집 마련", "자녀 교육", "여유 자금"),
                    survey("직업", profile.occupation, "회사원", "자영업", "공무원", "전문직", "기타"),
                    survey("연소득(만원)", profile.annualIncome.isEmpty() ? "" : String.valueOf(Math.round(Double.parseDouble(profile.annualIncome) / 10000)), "2000", "4000", "6000", "8000"),
                    survey("총자산", profile.totalAssetAmount, "1억 미만", "1억~5억", "5억 이상"),
                    survey("투자 기간", profile.targetPeriod, "1년", "3년", "5년", "10년 이상"),
                    survey("투자 우선순위", profile.investmentPriority, "수익성", "안정성", "유동성")));
            return StubServer.ok(data);
        });

        // The advisory profile can be changed once in each lock period.
        stub.on("setting/save/", request -> {
            StubState.User user = state.userOf(request);
            if (user == null) {
                return StubServer.fail(401, "로그인이 필요합니다.");
            }
            StubState.Profile profile = state.profiles.computeIfAbsent(user.aimId, id -> new StubState.Profile());
            if (profile.changedOn != null) {
                long remain = state.profileLockDays - ChronoUnit.DAYS.between(profile.changedOn, LocalDate.now());
                if (remain > 0) {
                    return StubServer.fail(400, remain + "일 이후에 변경 가능합니다.");
                }
            }
            profile.title = request.param("title");
            profile.occupation = request.param("occupation");
            // The income is asked in 10,000 won and kept in won, as setting/info/ sends it.
            profile.annualIncome = won(request.param("annual_income"));
            profile.totalAssetAmount = request.param("total_asset_amount");
            profile.targetPeriod = request.param("target_period");
            profile.investmentPriority = request.param("investment_priority");
            profile.changedOn = LocalDate.now();
            return StubServer.ok(null);
        });

        stub.on("email/request/", request -> {
            StubState.User user = state.userOf(request);
            if (user == null) {
                return StubServer.fail(401, "로그인이 필요합니다.");
            }
            String email = request.param("email");
            for (StubState.User other : state.users.values()) {
                if (other != user && email.equalsIgnoreCase(other.email) && !Boolean.parseBoolean(request.param("is_force"))) {
                    return StubServer.fail(400, "이미 사용 중인 이메일입니다.");
                }
            }
            user.email = email;
            return StubServer.ok(null);
        });

        // Both PINs arrive as sha256 hashes; the old one must be the member's current PIN.
        stub.on("pin/change/", request -> {
            StubState.User user = state.userOf(request);
            if (user == null) {
                return StubServer.fail(401, "로그인이 필요합니다.");
            }
            if (!request.param("old_pin").equals(user.pinHash)) {
                return StubServer.fail(400, "현재 PIN 번호가 일치하지 않습니다.");
            }
            user.pinHash = request.param("new_pin");
            return StubServer.ok(null);
        });

        stub.on("setting/fingerprint/register/", request -> {
            StubState.User user = state.userOf(request);
            if (user == null) {
                return StubServer.fail(401, "로그인이 필요합니다.");
            }
            if (request.param("fingerprint").isEmpty()) {
                return StubServer.fail(400, "지문 등록에 실패했습니다.");
            }
            state.fingerprintKeys.put(user.aimId, request.param("fingerprint"));
            return StubServer.ok(new LinkedHashMap<>());
        });

        // The documents the app opens by category: each one's address on the stub, then the page itself
        // (handed out as a JSON string, since the app reads pages through its JSON client).
        stub.on("term/info/", request -> {
            List<Map<String, Object>> terms = new ArrayList<>();
            for (com.google.gson.JsonElement term : request.body.getAsJsonArray("terms")) {
                String category = term.getAsJsonObject().get("category").getAsString();
                Map<String, Object> data = new LinkedHashMap<>();
                data.put("category", category);
                data.put("version", "1");
                data.put("url", stub.url() + "term/page/" + category);
                terms.add(data);
            }
            return StubServer.ok(Map.of("terms", terms));
        });

        stub.on("term/page/*", request -> "<html><body><h1>" + request.path.substring(request.path.lastIndexOf('/') + 1)
                + "</h1><p>고객명: <{username}>, 생년월일: <{birthday}>, 계약일: <{today}></p>"
                + "<p>계약 기간: <{contract_start}> ~ <{contract_end}>, 계약 금액: <{contract_amount}></p></body></html>");

        stub.on("cs/redemption/status/", request -> {
            StubState.User user = state.userOf(request);
            Map<String, String> redemption = user == null ? null : state.redemptions.get(user.aimId);
            if (redemption == null) {
                return StubServer.ok(null);
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("redemption_status", redemption.get("status"));
            data.put("redemption_status_code", redemption.get("status"));
            data.put("redemption_status_message", "redemption_apply_complete".equals(redemption.get("status"))
                    ? redemption.get("applied_on") + " 자산 매도를 신청했습니다." : "");
            return StubServer.ok(data);
        });

        // Withdrawal is open from the first trade on, one application at a time.
        stub.on("cs/is_available/redemption/", request -> {
            StubState.User user = state.userOf(request);
            if (user == null) {
                return StubServer.fail(401, "로그인이 필요합니다.");
            }
            if (pending(state.redemptions.get(user.aimId))) {
                return StubServer.fail(APPLICATION_EXISTS, "이미 자산 매도를 신청했습니다.");
            }
            if (step(user) < STEPS.indexOf("first_trade_approved")) {
                return StubServer.fail(NOT_SELLING, "첫 거래 이후에 신청할 수 있습니다.");
            }
            return StubServer.ok(null);
        });

        stub.on("cs/apply/redemption/", request -> {
            StubState.User user = state.userOf(request);
            if (user == null) {
                return StubServer.fail(401, "로그인이 필요합니다.");
            }
            if (pending(state.redemptions.get(user.aimId))) {
                return StubServer.fail(APPLICATION_EXISTS, "이미 자산 매도를 신청했습니다.");
            }
            if (step(user) < STEPS.indexOf("first_trade_approved")) {
                return StubServer.fail(400, "첫 거래 이후에 신청할 수 있습니다.");
            }
            Map<String, String> redemption = fields(request, "redemption_portfolio", "redemption_reason", "redemption_amount",
                    "expected_withdrawal_date", "expected_withdrawal_counsel_time", "is_agree_expenses", "is_delete_account",
                    "aim_recommendation_score", "aim_experience_feedback");
            redemption.put("status", "redemption_apply_complete");
            redemption.put("applied_on", LocalDate.now().format(DateTimeFormatter.ofPattern("yyyy.MM.dd")));
            state.redemptions.put(user.aimId, redemption);
            return StubServer.ok(null);
        });

        // Only an application the operator has not taken up yet can be withdrawn.
        stub.on("cs/cancel/redemption/", request -> {
            StubState.User user = state.userOf(request);
            if (user == null) {
                return StubServer.fail(401, "로그인이 필요합니다.");
            }
            if (!pending(state.redemptions.get(user.aimId))) {
                return StubServer.fail(400, "취소할 수 있는 신청이 없습니다.");
            }
            state.redemptions.remove(user.aimId);
            return StubServer.ok(null);
        });

        // A refund is for a member who paid the fee but has not traded yet.
        stub.on("cs/is_available/refund/", request -> {
            StubState.User user = state.userOf(request);
            if (user == null) {
                return StubServer.fail(401, "로그인이 필요합니다.");
            }
            if (state.refunds.containsKey(user.aimId)) {
                return StubServer.fail(APPLICATION_EXISTS, "이미 환불을 신청했습니다.");
            }
            if (!refundable(user)) {
                return StubServer.fail(400, "환불을 신청할 수 없습니다.");
            }
            return StubServer.ok(null);
        });

        stub.on("cs/apply/refund/", request -> {
            StubState.User user = state.userOf(request);
            if (user == null) {
                return StubServer.fail(401, "로그인이 필요합니다.");
            }
            if (state.refunds.containsKey(user.aimId)) {
                return StubServer.fail(APPLICATION_EXISTS, "이미 환불을 신청했습니다.");
            }
            if (!refundable(user)) {
                return StubServer.fail(400, "환불을 신청할 수 없습니다.");
            }
            Map<String, String> refund = fields(request, "contract_id", "refund_reason", "bank_account_number",
                    "is_delete_account", "aim_recommendation_score", "aim_experience_feedback");
            refund.put("status", "refund_apply_complete");
            state.refunds.put(user.aimId, refund);
            return StubServer.ok(null);
        });

        stub.on("cs/cancel/refund/", request -> {
            StubState.User user = state.userOf(request);
            if (user == null) {
                return StubServer.fail(401, "로그인이 필요합니다.");
            }
            if (state.refunds.remove(user.aimId) == null) {
                return StubServer.fail(400, "취소할 수 있는 신청이 없습니다.");
            }
            return StubServer.ok(null);
        });

        // Leaving deletes the member and every token handed out to them.
        stub.on("user/leave/approve/", request -> {
            StubState.User user = state.userOf(request);
            if (user == null) {
                return StubServer.fail(401, "로그인이 필요합니다.");
            }
            if (pending(state.redemptions.get(user.aimId))) {
                return StubServer.fail(400, "자산 매도가 끝난 뒤에 탈퇴할 수 있습니다.");
            }
            state.leaveReasons.put(user.aimId, request.param("leave_reason") + " / " + request.param("message"));
            state.users.remove(user.aimId);
            state.tokens.values().removeIf(user.aimId::equals);
            return StubServer.ok(null);
        });

        // The member's own code, how many members signed up with it, and the days since their first contract started.
        stub.on("event/my_info/", request -> {
            StubState.User user = state.userOf(request);
            if (user == null) {
                return StubServer.fail(401, "로그인이 필요합니다.");
            }
            String code = referralCode(user);
            int invited = 0;
            for (String used : state.referredBy.values()) {
                if (code.equals(used)) {
                    invited++;
                }
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("active_user_count", invited);
            data.put("event_code", code);
            data.put("image_height", 0);
            data.put("image_url", "");
            data.put("image_width", 0);
            data.put("is_event_available", invited < state.referralLimit);
            data.put("prev_event_remain_count", 0);
            data.put("remain_count", Math.max(state.referralLimit - invited, 0));
            data.put("url", stub.url() + "invite?code=" + code);
            data.put("user_name", user.name == null ? "" : user.name);
            data.put("aiming_days", String.valueOf(PortfolioEndpoints.aimingDays(state.contracts.getOrDefault(user.aimId, new ArrayList<>()))));
            data.put("portfolio_title", profile(state, user.aimId).title);
            return StubServer.ok(data);
        });

        stub.on("cs/apply/poll/", request -> {
            StubState.User user = state.userOf(request);
            if (user == null) {
                return StubServer.fail(401, "로그인이 필요합니다.");
            }
            if (!state.pollsAnswered.add(user.aimId + "/" + request.param("poll_id"))) {
                return StubServer.fail(400, "이미 참여한 설문입니다.");
            }
            int votes = 0;
            for (String answered : state.pollsAnswered) {
                if (answered.endsWith("/" + request.param("poll_id"))) {
                    votes++;
                }
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("feedback_message", "설문에 참여해 주셔서 감사합니다.");
            data.put("feedback_submessage", votes + "번째 참여자입니다.");
            return StubServer.ok(data);
        });

        stub.on("event/check_event/", request -> {
            StubState.User user = state.userOf(request);
            if (user == null) {
                return StubServer.fail(401, "로그인이 필요합니다.");
            }
            boolean won = state.eventWinners.getOrDefault(request.param("event_id"), java.util.Collections.emptySet()).contains(user.aimId);
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("event_title", won ? "축하합니다! 당첨되셨습니다." : "아쉽게도 당첨되지 않았습니다.");
            data.put("event_content", won ? "경품은 등록된 연락처로 보내 드립니다." : "다음 이벤트에 다시 참여해 주세요.");
            return StubServer.ok(data);
        });

        stub.on("cs/apply/monthly_aim/", request -> {
            StubState.User user = state.userOf(request);
            if (user == null) {
                return StubServer.fail(401, "로그인이 필요합니다.");
            }
            if (request.param("title").isEmpty() || request.param("attendee_count").isEmpty()) {
                return StubServer.fail(400, "신청 내용을 모두 입력해 주세요.");
            }
            Map<String, String> application = fields(request, "title", "attendee_count", "current_financial_problem", "expected_supplementations");
            application.put("aim_id", user.aimId);
            state.seminarApplications.add(application);
            return StubServer.ok(null);
        });
    }

    /** A member's own referral code, the one event/my_info/ shows and job 4's sign-up takes. */
    static String referralCode(StubState.User user) {
        return user.aimId.toUpperCase();
    }

    static int step(StubState.User user) {
        return STEPS.indexOf(user.onboardingStatus);
    }

    static boolean refundable(StubState.User user) {
        return step(user) >= STEPS.indexOf("aim_fee_complete") && step(user) < STEPS.indexOf("first_trade_approved");
    }

    static boolean pending(Map<String, String> redemption) {
        return redemption != null && "redemption_apply_complete".equals(redemption.get("status"));
    }

    static Map<String, String> fields(StubServer.Request request, String... names) {
        Map<String, String> fields = new LinkedHashMap<>();
        for (String name : names) {
            fields.put(name, request.param(name));
        }
        return fields;
    }

    /**
     * The member's advisory profile: the one saved in Settings (setting/save/), else their goal and survey
     * answers in the form setting/save/ stores, each chosen answer as its text (onboarding_question_multi)
     * and the income (asked in 10,000 won) in won, as SettingFragment shows it.
     */
    static StubState.Profile profile(StubState state, String aimId) {
        Map<String, Object> survey = state.surveys.get(aimId);
        if (state.profiles.containsKey(aimId) || survey == null) {
            return state.profiles.getOrDefault(aimId, new StubState.Profile());
        }
        StubState.Profile profile = new StubState.Profile();
        profile.title = String.valueOf(survey.getOrDefault("title", ""));
        profile.occupation = answer(state, survey, "occupation");
        profile.annualIncome = won(String.valueOf(survey.getOrDefault("annual_income", "")));
        profile.totalAssetAmount = answer(state, survey, "total_asset_amount");
        profile.targetPeriod = answer(state, survey, "target_period");
        profile.investmentPriority = answer(state, survey, "investment_priority");
        return profile;
    }

    /** An amount given in 10,000 won, in won ("" stays ""). */
    static String won(String tenThousands) {
        return tenThousands.isEmpty() ? "" : String.valueOf(Math.round(Double.parseDouble(tenThousands) * 10000));
    }

    /** The text of the member's answer to the survey question of the type, or "". */
    static String answer(StubState state, Map<String, Object> survey, String type) {
        String code = String.valueOf(survey.getOrDefault(type, ""));
        JsonObject questions = JsonParser.parseString(state.config.getOrDefault("onboarding_question_multi", "{}")).getAsJsonObject();
        for (String key : questions.keySet()) {
            JsonObject question = questions.getAsJsonObject(key);
            if (type.equals(question.get("survey_type").getAsString())) {
                for (JsonElement answer : question.getAsJsonArray("answer_list")) {
                    if (code.equals(answer.getAsJsonObject().get("code").getAsString())) {
                        return answer.getAsJsonObject().get("title").getAsString();
                    }
                }
            }
        }
        return "";
    }

    static Map<String, Object> survey(String title, String content, String... options) {
        Map<String, Object> survey = new LinkedHashMap<>();
        survey.put("survey_title", title);
        survey.put("survey_content", content);
        survey.put("survey_content_list", new ArrayList<>(Arrays.asList(options)));
        return survey;
    }

    /** The age in full years from a yyyyMMdd (or yyyy-MM-dd) birthday, or "" without one. */
    static String age(String birthday) {
        String digits = birthday == null ? "" : birthday.replaceAll("\\D", "");
        if (digits.length() != 8) {
            return "";
        }
        LocalDate born = LocalDate.parse(digits, DateTimeFormatter.BASIC_ISO_DATE);
        return String.valueOf(Period.between(born, LocalDate.now()).getYears());
    }

    /** The end date of the member's latest contract, or "". */
    static String contractEnd(StubState state, StubState.User user) {
        String end = "";
        for (StubState.Contract contract : state.contracts.getOrDefault(user.aimId, new ArrayList<>())) {
            end = contract.endDate;
        }
        return end;
    }
}
