/*
 * The stub backend's answers to the app's start (see StubServer): version check, config blobs,
 * the event-user check, and the crash reports of the error screen.
 */
package backend;

import com.google.gson.JsonArray;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class LaunchEndpoints {

    static void register(StubServer stub) {
        StubState state = stub.state;

        stub.on("app/version/", request -> {
            String appVersion = request.header("app-version");
            String updateType = "none";
            if (StubState.compareVersions(appVersion, state.minVersion) < 0) {
                updateType = "force";
            } else if (StubState.compareVersions(appVersion, state.latestVersion) < 0) {
                updateType = "recommend";
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("version", state.latestVersion);
            data.put("current_date", LocalDate.now().toString());
            data.put("update_type", updateType);
            data.put("message", state.serverAvailable ? "" : state.serverMessage);
            data.put("store_url", "market://details?id=co.garrivio.android");
            data.put("server_available", state.serverAvailable);
            data.put("server_url", stub.url());
            data.put("firmbanking_url", stub.url());
            return StubServer.ok(data);
        });

        // Sends back only the blobs whose hash differs from the copy the app holds.
        stub.on("data/info/", request -> {
            JsonArray keys = request.body.getAsJsonArray("keys");
            JsonArray hashes = request.body.getAsJsonArray("hash_values");
            List<Map<String, Object>> values = new ArrayList<>();
            for (int i = 0; keys != null && i < keys.size(); i++) {
                String key = keys.get(i).getAsString();
                // A blob may name the stub's own address (the partner web pages it serves) as {server_url}.
                String blob = state.config.containsKey(key) ? state.config.get(key).replace("{server_url}", stub.url()) : null;
                String held = hashes != null && i < hashes.size() ? hashes.get(i).getAsString() : "";
                if (blob != null && !sha256(blob).equals(held)) {
                    Map<String, Object> value = new LinkedHashMap<>();
                    value.put("key", key);
                    value.put("value", blob);
                    value.put("tag", "");
                    values.add(value);
                }
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("value_list", values);
            return StubServer.ok(data);
        });

        stub.on("event/check_udid/", request -> {
            Map<String, Object> event = state.eventUsers.get(request.param("udid"));
            return StubServer.ok(event != null ? event : new LinkedHashMap<>());
        });

        // The error screen's report of a crash, kept with the member it happened to.
        stub.on("user/appcrashlog/", request -> {
            if (request.param("app_crash_log").isEmpty()) {
                return StubServer.fail(400, "오류 내용이 없습니다.");
            }
            Map<String, String> log = new LinkedHashMap<>();
            log.put("aim_user_id", request.param("aim_user_id"));
            log.put("app_crash_log", request.param("app_crash_log"));
            state.crashLogs.add(log);
            return StubServer.ok(null);
        });
    }

    static String sha256(String text) throws Exception {
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8))) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }
}
