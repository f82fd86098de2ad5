/*
 * Reads the app's own package information to report its version name and version code, and checks
 * whether Google Play services can be used on the device.
 */
package app.support;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

public class AppInfoUtils {
    public static String getAppVersion(Context context) {
        // Stays null if the package lookup fails, so callers get null instead of an exception.
        String version_name = null;
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo packageInfo = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            version_name = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return version_name;
    }

    public static String getBuildVersion(Context context) {
        String build_version = null;
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo packageInfo = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // The integer versionCode is returned as text, so 42 becomes "42"; the result is null
            // when the lookup fails.
            build_version = String.valueOf(packageInfo.versionCode);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return build_version;
    }

    public static Boolean isGooglePlayServicesAvailable(Context context){
        GoogleApiAvailability googleAPI = GoogleApiAvailability.getInstance();
        int result = googleAPI.isGooglePlayServicesAvailable(context);
        // Any status other than SUCCESS counts as unavailable, including a status the user could
        // resolve.
        if(result != ConnectionResult.SUCCESS) {
            return false;
        }

        return true;
    }

}
