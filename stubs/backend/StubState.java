/*
 * The stub backend's memory (see StubServer): what the app's requests change and what later
 * answers are computed from. Tests and the run command may set it directly, as an operator would.
 */
package backend;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class StubState {

    /** Version policy: an app below minVersion must update, below latestVersion is asked to. */
    public String latestVersion = "1.0";
    public String minVersion = "1.0";
    public boolean serverAvailable = true;
    public String serverMessage = "서버 점검 중입니다. 잠시 후 다시 이용해 주세요.";

    /** Config blobs by data/info key, read from stubs/backend/config/<key>.json. */
    public final Map<String, String> config = new LinkedHashMap<>();

    /** Event users by device udid: {event_id, event_yn, aim_user_id}. */
    public final Map<String, Map<String, Object>> eventUsers = new HashMap<>();

    StubState() {
        Path folder = Paths.get("stubs", "backend", "config");
        if (!Files.isDirectory(folder)) {
            return;
        }
        try (DirectoryStream<Path> files = Files.newDirectoryStream(folder, "*.json")) {
            for (Path file : files) {
                String name = file.getFileName().toString();
                config.put(name.substring(0, name.length() - 5), new String(Files.readAllBytes(file), StandardCharsets.UTF_8));
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** -1, 0 or 1 as version a is below, equal to or above b, comparing dotted numbers. */
    static int compareVersions(String a, String b) {
        String[] left = a.split("\\.");
        String[] right = b.split("\\.");
        for (int i = 0; i < Math.max(left.length, right.length); i++) {
            int l = i < left.length ? Integer.parseInt(left[i].replaceAll("\\D", "0")) : 0;
            int r = i < right.length ? Integer.parseInt(right[i].replaceAll("\\D", "0")) : 0;
            if (l != r) {
                return l < r ? -1 : 1;
            }
        }
        return 0;
    }
}
