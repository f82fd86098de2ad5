package app.support;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

public class AppInfoUtils {
    /**
     * Returns null when the package lookup fails.
     */
    public static String getAppVersion(Context preCtx) {
        String version_name = null;
        try {
            PackageManager pm = preCtx.getPackageManager();
            PackageInfo i = pm.getPackageInfo(preCtx.getPackageName(), PackageManager.GET_META_DATA);
            version_name = i.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return version_name;
    }

    /**
     * Returns versionCode as decimal text, or null when the package lookup fails.
     */
    public static String getBuildVersion(Context preCtx) {
        String build_version = null;
        try {
            PackageManager pm = preCtx.getPackageManager();
            PackageInfo i = pm.getPackageInfo(preCtx.getPackageName(), PackageManager.GET_META_DATA);
            build_version = String.valueOf(i.versionCode);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return build_version;
    }

    /**
     * Only SUCCESS counts as available. Every other status, including one where an update is
     * needed, returns false.
     */
    public static Boolean isGooglePlayServicesAvailable(Context preCtx){
        GoogleApiAvailability googleAPI = GoogleApiAvailability.getInstance();
        int result = googleAPI.isGooglePlayServicesAvailable(preCtx);
        if(result != ConnectionResult.SUCCESS) {
            return false;
        }

        return true;
    }

}
