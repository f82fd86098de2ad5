package security;

import java.io.File;

/**
 * Whether the device is rooted. It counts as rooted when an su binary or the Superuser app, both
 * common on rooted devices, is present.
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
