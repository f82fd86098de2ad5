/*
 * The stub backend's answers for the inbox, push token registration, notices and the quiz-share
 * event (see StubServer): each member's messages with their read flags, the device token, the
 * popup and board notices, the quiz page, and the articles and guides the config links to.
 */
package backend;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Instant;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class InboxEndpoints {

    /** The quiz of the event notice page (text_info event_notice_url): the question, then its choices; the second is right. */
    static final String[] QUIZ = {"여러 자산에 나누어 투자하는 가장 큰 이유는 무엇일까요?", "한 번에 큰 수익을 내려고", "위험을 나누어 줄이려고", "수수료를 아끼려고"};
    static final int QUIZ_ANSWER = 2;

    static void register(StubServer stub) {
        StubState state = stub.state;

        stub.on("inbox/list/", request -> {
            StubState.User user = state.userOf(request);
            if (user == null) {
                return StubServer.fail(401, "로그인이 필요합니다.");
            }
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> message : messages(state, user.aimId)) {
                Map<String, Object> row = new LinkedHashMap<>(message);
                row.remove("detail");
                list.add(row);
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("inbox_info_list", list);
            return StubServer.ok(data);
        });

        stub.on("inbox/read/", request -> {
            Map<String, Object> message = find(state, request);
            if (message == null) {
                return StubServer.fail(404, "메시지를 찾을 수 없습니다.");
            }
            message.put("is_read", true);
            return StubServer.ok(new LinkedHashMap<>());
        });

        stub.on("inbox/delete/", request -> {
            Map<String, Object> message = find(state, request);
            if (message == null) {
                return StubServer.fail(404, "메시지를 찾을 수 없습니다.");
            }
            messages(state, state.userOf(request).aimId).remove(message);
            return StubServer.ok(new LinkedHashMap<>());
        });

        // The detail is asked for under target_id, the message's notification id; the main screen's
        // inbox asks for the same detail, which it reads under its own key.
        stub.on("inbox/detail/", request -> detail(state, request, "inbox_detail"));
        stub.on("main/inbox_detail/", request -> detail(state, request, "main_inbox_detail"));

        stub.on("inbox/welcome/", request -> {
            StubState.User user = state.userOf(request);
            if (user == null) {
                return StubServer.fail(401, "로그인이 필요합니다.");
            }
            deliver(state, user.aimId, "AIM에 오신 것을 환영합니다", user.name + "님, 포트폴리오가 준비되었습니다.", "detail_page", "");
            return StubServer.ok(new LinkedHashMap<>());
        });

        stub.on("device/register/", request -> {
            if (request.param("device_token").isEmpty() || !state.users.containsKey(request.param("aim_id"))) {
                return StubServer.fail(400, "기기 정보가 올바르지 않습니다.");
            }
            state.deviceTokens.put(request.param("aim_id"), request.param("device_token"));
            return StubServer.ok(new LinkedHashMap<>());
        });

        stub.on("cs/notice/user/list/", request -> StubServer.ok(state.popupNotice != null ? state.popupNotice : new LinkedHashMap<>()));

        stub.on("cs/notice/list/", request -> {
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("content_list", state.boardNotices);
            return StubServer.ok(data);
        });

        // The quiz page the event notice opens: the question with a link for each choice, and the
        // chosen one checked. The app opens it with the member's id (aim_user_id), which the links
        // keep, so the answer is recorded as that member's.
        stub.on("event/quiz", request -> {
            String member = request.param("aim_user_id");
            String kept = member.isEmpty() ? "" : "aim_user_id=" + member + "&os=" + request.param("os") + "&";
            StringBuilder body = new StringBuilder("<p>" + QUIZ[0] + "</p>");
            String answer = request.param("answer");
            if (answer.isEmpty()) {
                for (int i = 1; i < QUIZ.length; i++) {
                    body.append("<p><a href=\"").append(stub.url()).append("event/quiz?").append(kept).append("answer=").append(i).append("\">").append(QUIZ[i]).append("</a></p>");
                }
            } else {
                if (!member.isEmpty()) {
                    state.quizAnswers.put(member, answer);
                }
                body.append(String.valueOf(QUIZ_ANSWER).equals(answer) ? "<p>정답입니다!</p>" : "<p>아쉽네요. 정답은 '" + QUIZ[QUIZ_ANSWER] + "'입니다.</p>");
            }
            return PensionEndpoints.page("AIM 투자 퀴즈", body.toString());
        });

        // The event popup is shown once to each member who has answered the quiz, after their result.
        stub.on("event/check_sns_share/", request -> {
            StubState.User user = state.userOf(request);
            if (user == null) {
                return StubServer.fail(401, "로그인이 필요합니다.");
            }
            String answer = state.quizAnswers.get(user.aimId);
            Map<String, Object> data = new LinkedHashMap<>();
            boolean popup = answer != null && state.snsShareShown.add(user.aimId);
            data.put("popup_yn", popup);
            if (popup && String.valueOf(QUIZ_ANSWER).equals(answer)) {
                data.put("title", "퀴즈 정답!");
                data.put("content", user.name + "님, 정답을 맞히셨습니다. 친구에게 퀴즈를 공유해 보세요.");
            } else if (popup) {
                data.put("title", "퀴즈 참여 완료");
                data.put("content", user.name + "님, 정답은 '" + QUIZ[QUIZ_ANSWER] + "'입니다. 친구에게 퀴즈를 공유해 보세요.");
            }
            return StubServer.ok(data);
        });

        // The articles and guides the config's text_info links to, from stubs/backend/contents.json.
        stub.on("contents/*", request -> {
            String name = request.path.substring(request.path.lastIndexOf('/') + 1);
            JsonObject page = JsonParser.parseString(Files.readString(Paths.get("stubs", "backend", "contents.json"))).getAsJsonObject().getAsJsonObject(name);
            if (page == null) {
                throw new StubServer.Refusal(404, "no page " + name);
            }
            return PensionEndpoints.page(page.get("title").getAsString(), page.get("body").getAsString());
        });
    }

    /**
     * Puts a new unread message at the top of a member's inbox, as the server does when it sends a
     * push; returns its notification id.
     */
    public static String deliver(StubState state, String aimId, String title, String text, String targetType, String targetUrl) {
        String id = String.valueOf(++state.lastNotificationId);
        Instant now = Instant.now();
        Map<String, Object> message = new LinkedHashMap<>();
        message.put("notification_id", id);
        message.put("is_read", false);
        message.put("created_at", DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'").withZone(ZoneId.of("UTC")).format(now));
        message.put("date_time", DateTimeFormatter.ofPattern("yyyy.MM.dd").withZone(ZoneId.of("Asia/Seoul")).format(now));
        message.put("image", "");
        message.put("target_id", "detail_page".equals(targetType) || "inbox_cta".equals(targetType) ? id : "");
        message.put("message", text);
        message.put("target_type", targetType);
        message.put("title", title);
        message.put("target_url", targetUrl);
        message.put("icon_type", "btn_main_inbox_on");
        Map<String, Object> detail = new LinkedHashMap<>();
        detail.put("title", title);
        detail.put("sub_title", "");
        detail.put("date_time", message.get("date_time"));
        detail.put("description", text);
        detail.put("cta_button", "");
        detail.put("cta_action", "");
        message.put("detail", detail);
        messages(state, aimId).add(0, message);
        return id;
    }

    /** The caller's message named by target_id, its detail under the key the app reads. */
    private static Map<String, Object> detail(StubState state, StubServer.Request request, String key) {
        StubState.User user = state.userOf(request);
        if (user == null) {
            return StubServer.fail(401, "로그인이 필요합니다.");
        }
        for (Map<String, Object> message : messages(state, user.aimId)) {
            if (message.get("notification_id").equals(request.param("target_id"))) {
                Map<String, Object> data = new LinkedHashMap<>();
                data.put(key, message.get("detail"));
                return StubServer.ok(data);
            }
        }
        return StubServer.fail(404, "메시지를 찾을 수 없습니다.");
    }

    private static List<Map<String, Object>> messages(StubState state, String aimId) {
        return state.inbox.computeIfAbsent(aimId, key -> new ArrayList<>());
    }

    /** The caller's message named by notification_id, or null. */
    private static Map<String, Object> find(StubState state, StubServer.Request request) {
        StubState.User user = state.userOf(request);
        if (user == null) {
            return null;
        }
        for (Map<String, Object> message : messages(state, user.aimId)) {
            if (message.get("notification_id").equals(request.param("notification_id"))) {
                return message;
            }
        }
        return null;
    }
}
