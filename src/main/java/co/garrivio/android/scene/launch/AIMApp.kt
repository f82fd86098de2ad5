/*
 * The Application subclass that sets up app-wide services once per process in onCreate. The
 * companion instance is assigned first, then Firebase, the API client's default failure and
 * lifecycle tracking are wired. After that come the crash handler chain, the notification channel
 * and the stored UDID.
 */
package co.garrivio.android.scene.launch

import android.app.Activity
import android.app.Application
import android.app.NotificationChannel
import android.app.NotificationManager
import android.os.Build
import app.support.ActivityLifecycleAdapter
import app.support.AppState
import app.support.CrashReportHandler
import app.support.DeviceIdUtils
import co.garrivio.android.scene.base.AIMBizLogic
import co.garrivio.android.utils.fcm.AIMFirebaseMessagingService
import com.google.firebase.FirebaseApp
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.crashlytics.FirebaseCrashlytics
import net.ellazo.ApiClient

/**
 * The application: holds the instance the app reaches from anywhere, and wires what no screen
 * does (failure handling of the API client, session timeout on focus changes, crash screen,
 * notification channel, device UDID, SDKs).
 */
open class AIMApp : Application() {

    override fun onCreate() {
        super.onCreate()
        // instance is lateinit, so any read before this assignment throws.
        instance = this

        FirebaseApp.initializeApp(this)

        ApiClient.defaultFailure = AIMBizLogic.getConnectionFailure()

        // The app counts as foreground while any of its activities is started.
        registerActivityLifecycleCallbacks(object : ActivityLifecycleAdapter() {
            // Shared by every activity of the process, so it counts starts minus stops across all
            // of them.
            private var startedActivityCount = 0

            override fun onActivityStarted(activity: Activity) {
                // Compares the count before the increment. If A starts (0 to 1) focus is reported
                // true; B then starts (1 to 2) and nothing is reported.
                if (startedActivityCount++ == 0) {
                    AIMBizLogic.onApplicationFocused.run(true)
                }
            }

            override fun onActivityStopped(activity: Activity) {
                // Continuing that example, A stops (2 to 1) silently, and B stops (1 to 0), which
                // reports false.
                if (--startedActivityCount == 0) {
                    AIMBizLogic.onApplicationFocused.run(false)
                }
            }
        })

        // Falls back to a handler that does nothing, so CrashReportHandler always receives a
        // non-null previous handler.
        val defaultHandler = Thread.getDefaultUncaughtExceptionHandler()
            ?: Thread.UncaughtExceptionHandler { _, _ -> }
        val crashlyticsHandler = Thread.UncaughtExceptionHandler { _, throwable ->
            FirebaseCrashlytics.getInstance().recordException(throwable)
        }
        Thread.setDefaultUncaughtExceptionHandler(CrashReportHandler(this, defaultHandler, crashlyticsHandler))

        // Notification channels exist only from API 26. Creating one with an id that already
        // exists leaves the existing channel in place, so this can run at every launch.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            getSystemService(NotificationManager::class.java).createNotificationChannel(
                NotificationChannel(
                    AIMFirebaseMessagingService.NOTIFICATION_CHANNEL_ID,
                    AIMFirebaseMessagingService.NOTIFICIATION_CHANNEL_NAME,
                    NotificationManager.IMPORTANCE_HIGH
                )
            )
        }

        // A UDID is generated only when none is stored, so once saved it stays the same across
        // launches.
        if (AppState.getUDID(this).isEmpty()) {
            AppState.setUDID(this, DeviceIdUtils.generateUDID(this))
        }
    }

    fun setUserProperty(key: String, value: String?) {
        FirebaseAnalytics.getInstance(this).setUserProperty(key, value)
    }

    companion object {
        /**
         * JvmStatic gives Java callers a static AIMApp.getInstance().
         */
        @JvmStatic
        lateinit var instance: AIMApp
    }
}
