package security;

import java.io.File;

/**
 * 루팅 여부. 루팅된 기기에 흔히 있는 su 바이너리나 Superuser 앱이 있으면 루팅으로 본다.
 */
public class RootChecker {
    private static final String[] PATHS = {
            "/system/bin/su", "/system/xbin/su", "/system/sbin/su", "/sbin/su", "/su/bin/su",
            "/system/app/Superuser.apk"
    };

    public static boolean isRootAvailable() {
        for (String path : PATHS) {
            if (new File(path).exists()) return true;
        }
        return false;
    }
}
