/*
 * The stub backend's answers to identity and sign-in (see StubServer): identity checks by SMS code
 * (no SMS is sent: the code is printed to the stub's log, "[stub] SMS code ..."), PIN registration,
 * the access token for a PIN (its sha256 hash checked against the member's), a fingerprint key or
 * a device, beta e-mail login, referral codes at sign-up, family members, and the member's account
 * and onboarding status. A session the stub doesn't know is answered with HTTP 401, a member's
 * request from another device than theirs with 403.
 */
package backend;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

class IdentityEndpoints {

    /** The onboarding stages in the app's order (AppState.OnboardingStatus) that user/onboarding/info/ reports as flags. */
    static final List<String> STAGES = Arrays.asList("signup_complete", "portfolio_complete", "brokerage_acct_open",
            "contract_complete", "aim_fee_complete", "management_amount_complete", "is_require_order_accept",
            "first_trade_approved", "first_trade_complete");

    /** Wrong PINs in a row after which the member's PIN login is refused until the PIN is reset. */
    static final int PIN_LOCK_COUNT = 3;

    static void register(StubServer stub) {
        StubState state = stub.state;
        Map<String, Map<String, String>> issued = state.smsCodes;
        Random random = new Random();

        stub.on("sms/auth/request/", request -> {
            Map<String, String> identity = new HashMap<>();
            for (String field : new String[] {"name", "birthday", "gender", "phone"}) {
                identity.put(field, request.param(field));
            }
            identity.put("code", String.format("%06d", random.nextInt(1000000)));
            String sequence = UUID.randomUUID().toString();
            issued.put(sequence, identity);
            System.out.println("[stub] SMS code for " + identity.get("phone") + ": " + identity.get("code"));
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("sequence_number", sequence);
            data.put("validation", "180");
            return StubServer.ok(data);
        });

        // The member whose identity the code proves: the one asking (device members), the one with that name,
        // birthday and phone, or a new member. The device asking becomes the member's device; a PIN reset clears the PIN.
        stub.on("sms/auth/confirm/", request -> {
            Map<String, String> identity = issued.get(request.param("sequence_number"));
            if (identity == null || !identity.get("phone").equals(request.param("phone"))) {
                return identityRefused(300013, "인증 시간 초과", "인증번호를 다시 요청해 주세요.");
            }
            if (!identity.get("code").equals(request.param("sms_code"))) {
                return identityRefused(300012, "인증 실패", "인증번호가 일치하지 않습니다.");
            }
            issued.remove(request.param("sequence_number"));
            StubState.User user = "device".equals(request.param("auth_type")) ? state.users.get(request.param("aim_id")) : null;
            for (StubState.User member : state.users.values()) {
                if (user == null && identity.get("phone").equals(member.phone) && identity.get("name").equals(member.name)
                        && identity.get("birthday").equals(member.birthday)) {
                    user = member;
                }
            }
            if (user == null) {
                user = new StubState.User();
                user.aimId = "aim" + (1000 + state.users.size());
                state.users.put(user.aimId, user);
            }
            user.name = identity.get("name");
            user.birthday = identity.get("birthday");
            user.phone = identity.get("phone");
            user.gender = identity.get("gender").equals("female") ? "F" : "M";
            user.udid = request.header("udid");
            if ("pin_reset".equals(request.param("auth_type"))) {
                user.pinHash = null;
                user.loginFailCount = 0;
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("aim_id", user.aimId);
            return StubServer.ok(data);
        });

        stub.on("user/info/", request -> {
            StubState.User user = state.users.get(request.param("aim_id"));
            if (user == null) {
                return StubServer.fail(1, "등록되지 않은 회원입니다.");
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("is_new_user", user.pinHash == null);
            data.put("is_beta_user", state.betaPasswords.containsKey(user.email));
            data.put("is_email_registered", !user.email.isEmpty());
            data.put("is_email_verified", !user.email.isEmpty());
            data.put("is_pin_registered", user.pinHash != null);
            return StubServer.ok(data);
        });

        // The PIN arrives as its sha256 hash; a member has one PIN (a reset clears it first).
        stub.on("pin/register/", request -> {
            StubState.User user = state.users.get(request.param("aim_id"));
            if (user == null) {
                return StubServer.fail(1, "등록되지 않은 회원입니다.");
            }
            if (user.pinHash != null) {
                return StubServer.fail(1, "이미 PIN 번호가 등록되어 있습니다.");
            }
            user.pinHash = request.param("pin");
            user.loginFailCount = 0;
            return StubServer.ok(null);
        });

        // Grants: password (sha256 PIN hash), fingerprint (the registered public key), device (the asking device's member).
        stub.on("oauth2/token/", request -> {
            StubState.User user = null;
            if ("device".equals(request.param("grant_type"))) {
                for (StubState.User member : state.users.values()) {
                    user = member.pinHash == null && member.udid != null && member.udid.equals(request.header("udid")) ? member : user;
                }
            } else {
                user = state.users.get(request.param("username"));
            }
            if (user == null) {
                return tokenAnswer(1, "등록되지 않은 회원입니다.", 0);
            }
            if ("password".equals(request.param("grant_type"))) {
                if (user.loginFailCount >= PIN_LOCK_COUNT) {
                    return tokenAnswer(1, "비밀번호 입력 횟수를 초과했습니다.", user.loginFailCount);
                }
                if (!request.param("password").equals(user.pinHash)) {
                    user.loginFailCount++;
                    return tokenAnswer(1, "비밀번호가 일치하지 않습니다.", user.loginFailCount);
                }
                user.loginFailCount = 0;
            } else if ("fingerprint".equals(request.param("grant_type"))
                    && !request.param("password").equals(state.fingerprintKeys.get(user.aimId))) {
                return tokenAnswer(1, "지문 정보가 일치하지 않습니다.", user.loginFailCount);
            }
            String token = UUID.randomUUID().toString();
            state.tokens.put(token, user.aimId);
            Map<String, Object> answer = tokenAnswer(0, "", 0);
            answer.put("access_token", token);
            answer.put("token_type", "Bearer");
            return answer;
        });

        stub.on("user/onboarding/info/", request -> {
            StubState.User user = member(state, request);
            int stage = STAGES.indexOf(user.onboardingStatus);
            Map<String, Object> data = new LinkedHashMap<>();
            // A member at a stage has passed every stage before it; the order request flag is only raised while it waits.
            for (int i = 1; i <= stage; i++) {
                if (i == stage || !STAGES.get(i).equals("is_require_order_accept")) {
                    data.put(STAGES.get(i), true);
                }
            }
            data.put("gender", user.gender);
            data.put("is_guideline_accepted", state.guidelinesAgreed.contains(user.aimId));
            data.put("portfolio_type", state.portfolioTypes.getOrDefault(user.aimId, "investment"));
            // The app shows the newest board notice as a dialog while the server flags one.
            data.put("is_notice", !state.boardNotices.isEmpty());
            ContractEndpoints.onboardingFlags(state, user, data);
            return StubServer.ok(data);
        });

        // A beta tester's e-mail and password give their aim_id and the udid the app then uses as its virtual udid.
        stub.on("user/beta/login/", request -> {
            String email = request.param("email");
            for (StubState.User user : state.users.values()) {
                if (email.equalsIgnoreCase(user.email) && request.param("password").equals(state.betaPasswords.get(user.email))) {
                    if (user.udid == null) {
                        user.udid = "virtual-" + user.aimId;
                    }
                    Map<String, Object> data = new LinkedHashMap<>();
                    data.put("aim_id", user.aimId);
                    data.put("udid", user.udid);
                    return StubServer.ok(data);
                }
            }
            return StubServer.fail(1, "이메일 또는 비밀번호가 올바르지 않습니다.");
        });

        // A saving_pass link signs the device up as a member without identity or PIN, once per device.
        stub.on("device/login/", request -> {
            String udid = request.header("udid");
            StubState.User user = null;
            for (StubState.User member : state.users.values()) {
                user = udid != null && udid.equals(member.udid) ? member : user;
            }
            if (user == null) {
                user = new StubState.User();
                user.aimId = "aim" + (1000 + state.users.size());
                user.udid = udid;
                user.onboardingStatus = "signup_complete";
                state.users.put(user.aimId, user);
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("aim_id", user.aimId);
            return StubServer.ok(data);
        });

        // The referral event is open to a member until they have signed up with a code.
        stub.on("event/check_exists/", request -> {
            StubState.User user = member(state, request);
            return state.referredBy.containsKey(user.aimId) ? StubServer.fail(1, "이미 추천인 코드를 등록했습니다.") : StubServer.ok(null);
        });

        // A code is another member's referral code (SettingEndpoints.referralCode) with invitations left.
        stub.on("event/register_code/", request -> {
            StubState.User user = member(state, request);
            String code = request.param("event_code").trim().toUpperCase();
            for (StubState.User owner : state.users.values()) {
                if (owner != user && SettingEndpoints.referralCode(owner).equals(code) && !state.referredBy.containsKey(user.aimId)
                        && state.referredBy.values().stream().filter(code::equals).count() < state.referralLimit) {
                    state.referredBy.put(user.aimId, code);
                    return welcome(0, owner.name + "님의 추천으로 가입하셨습니다. 환영합니다!");
                }
            }
            return welcome(1, "");
        });

        stub.on("user/children/list/", request -> {
            StubState.User user = member(state, request);
            String parent = state.families.get(user.aimId);
            List<Map<String, Object>> members = new ArrayList<>();
            for (StubState.User member : state.users.values()) {
                if (parent != null && parent.equals(state.families.get(member.aimId))) {
                    Map<String, Object> entry = new LinkedHashMap<>();
                    entry.put("aim_user_id", member.aimId);
                    entry.put("udid", member.udid == null ? "" : member.udid);
                    entry.put("user_name", member.name);
                    entry.put("is_parent", member.aimId.equals(parent));
                    members.add(entry);
                }
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("aim_user_list", members);
            return StubServer.ok(data);
        });
    }

    /**
     * The member whose session the request carries: an unknown session is answered with HTTP 401, a request
     * from another device than the member's (the udid header, or the virtual udid of beta and family logins)
     * with 403.
     */
    static StubState.User member(StubState state, StubServer.Request request) {
        StubState.User user = state.userOf(request);
        if (user == null) {
            throw new StubServer.Refusal(401, "로그인이 필요합니다.");
        }
        if (user.udid != null && !user.udid.equals(request.header("udid"))) {
            throw new StubServer.Refusal(403, "다른 기기에서 로그인한 회원입니다.");
        }
        return user;
    }

    /** An oauth2/token/ answer: the result and the wrong-PIN count the app shows. */
    private static Map<String, Object> tokenAnswer(int code, String message, int failCount) {
        Map<String, Object> answer = code == 0 ? StubServer.ok(null) : StubServer.fail(code, message);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("login_fail_count", failCount);
        answer.put("data", data);
        return answer;
    }

    /** An sms/auth/confirm/ refusal with the title and text the app shows. */
    private static Map<String, Object> identityRefused(int code, String title, String content) {
        Map<String, Object> answer = StubServer.fail(code, content);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("aim_id", "");
        data.put("error_title", title);
        data.put("error_content", content);
        answer.put("data", data);
        return answer;
    }

    /** An event/register_code/ answer: the welcome text, empty for a code that isn't taken. */
    private static Map<String, Object> welcome(int code, String content) {
        Map<String, Object> answer = code == 0 ? StubServer.ok(null) : StubServer.fail(code, "올바른 코드를 입력하세요.");
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("event_welcome_content", content);
        answer.put("data", data);
        return answer;
    }
}
