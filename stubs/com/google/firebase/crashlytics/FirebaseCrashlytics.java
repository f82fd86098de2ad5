/*
 * Stand-in for Firebase Crashlytics (not served here; crash reporting is not rebuilt): takes the
 * calls the app makes and records nothing.
 */
package com.google.firebase.crashlytics;

public class FirebaseCrashlytics {
    private static final FirebaseCrashlytics INSTANCE = new FirebaseCrashlytics();

    public static FirebaseCrashlytics getInstance() {
        return INSTANCE;
    }

    public void setUserId(String id) {
    }

    public void recordException(Throwable throwable) {
    }
}
