/*
 * Stand-in for AppsFlyer's optional license-verification module (com.appsflyer:lvl, not served
 * here). The served AppsFlyer SDK refers to it and, on a JVM, cannot load without it. The Play
 * licensing service it would ask can't be had here, so every check reports failure.
 */
package com.appsflyer.lvl;

import android.content.Context;

public class AppsFlyerLVL {
    public interface resultListener {
        void onLvlResult(String signedData, String signature);

        void onLvlFailure(Exception e);
    }

    public static void checkLicense(long nonce, Context context, resultListener listener) {
        listener.onLvlFailure(new Exception("license check service not available"));
    }
}
