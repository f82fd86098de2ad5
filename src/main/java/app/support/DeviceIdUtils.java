/*
 * Derives a device identifier from the Android ID and the build serial, and caches it in a static
 * field for later reads.
 */
package app.support;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import java.util.UUID;

public class DeviceIdUtils {
    /**
     * Null until generateUDID runs; getDeviceId only returns this field.
     */
    static String udid;

    private static String getSerial(){
        String serial = null;

        try {
            // Read by reflection; it stays null if the field cannot be read.
            serial = (String) Build.class.getField("SERIAL").get(null);
        } catch (Exception ignored) { }

        return serial;
    }

    public static String generateUDID(Context ctx) {
        String androidId = Settings.Secure.getString(ctx.getContentResolver(), Settings.Secure.ANDROID_ID);
        String serial = DeviceIdUtils.getSerial();

	    // The two hash codes become the high and low 64 bits, so the same pair of strings always
	    // gives the same UUID.
	    UUID deviceUuid = new UUID(androidId.hashCode(), serial.hashCode());
	    udid = deviceUuid.toString();

        return DeviceIdUtils.getDeviceId();
    }

    public static String getDeviceId() {
        return udid;
    }
}
