package co.garrivio.android.scene.launch;

import android.provider.Settings;

/**
 * AIMApp as Robolectric's host runs it (Robolectric picks Test + the manifest's application class):
 * gives the device the ANDROID_ID that every real device has before the app reads it, and keeps
 * the app's crash handler, which ends the process, from ending the test run: an exception on
 * another thread is printed instead.
 */
public class TestAIMApp extends AIMApp {
    @Override
    public void onCreate() {
        Settings.Secure.putString(getContentResolver(), Settings.Secure.ANDROID_ID, "5f3c2a1b9d8e7f60");
        super.onCreate();
        Thread.setDefaultUncaughtExceptionHandler((thread, throwable) -> throwable.printStackTrace());
    }
}
