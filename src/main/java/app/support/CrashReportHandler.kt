/*
 * Tracks the foreground activity through lifecycle callbacks and, on an uncaught exception, first
 * forwards the throwable to the fabric handler. It then either opens ErrorActivity with the stack
 * trace or hands off to the default handler. Registration happens in init, so tracking starts as
 * soon as the handler is built. ErrorActivity itself is never tracked, so it cannot become the
 * target of a later report.
 */
package app.support

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Bundle
import android.os.Process
import co.garrivio.android.scene.activity.ErrorActivity
import java.io.PrintWriter
import java.io.StringWriter
import kotlin.system.exitProcess

/**
 * 에러 리포트를 도록하기 위한 [Thread.UncaughtExceptionHandler]입니다.
 *
 * @param application
 * @param defaultExceptionHandler 기본 크래시 핸들러
 * @param fabricExceptionHandler 패브릭 크래시 핸들러
 */
class CrashReportHandler(
    application: Application,
    private val defaultExceptionHandler: Thread.UncaughtExceptionHandler,
    private val fabricExceptionHandler: Thread.UncaughtExceptionHandler
) : Thread.UncaughtExceptionHandler {
    /**
     * Number of started activities that are not ErrorActivity; reaching zero means none of them is
     * visible.
     */
    private var startedActivityCount = 0
    private var currentActivity: Activity? = null

    init {
        application.registerActivityLifecycleCallbacks(object : ActivityLifecycleAdapter() {
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
                if (isErrorActivity(activity)) {
                    return
                }

                currentActivity = activity
            }

            override fun onActivityStarted(activity: Activity) {
                if (isErrorActivity(activity)) {
                    return
                }

                ++startedActivityCount
                currentActivity = activity
            }

            override fun onActivityStopped(activity: Activity) {
                if (isErrorActivity(activity)) {
                    return
                }

                --startedActivityCount
                // Uses <= so an unbalanced stop, such as one whose start came before registration,
                // still clears the reference.
                if (startedActivityCount <= 0) {
                    currentActivity = null
                }
            }
        })
    }

    private fun isErrorActivity(activity: Activity) : Boolean {
        return activity is ErrorActivity
    }

    /**
     * 예외가 발생했을 경우 [ErrorActivity] 여십니다.
     *
     * @param activity
     */
    private fun startErrorActivity(activity: Activity, errorText: String) {
        val intent = Intent(activity, ErrorActivity::class.java).apply {
            putExtra("EXTRA_INTENT", activity.intent)
            putExtra("EXTRA_AIM_ID", AppState.getAIMID())
            putExtra("EXTRA_ERROR_TEXT", errorText)
            // NEW_TASK with CLEAR_TASK starts ErrorActivity in a fresh task and drops the
            // activities already in it.
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        }
        activity.startActivity(intent)
        activity.finish()
    }

    override fun uncaughtException(
        thread: Thread?,
        throwable: Throwable
    ) {
        //Fabric Report
        fabricExceptionHandler.uncaughtException(thread, throwable)

        // Show Error Report
        currentActivity?.let { activity ->
            val stringWriter = StringWriter()
            throwable.printStackTrace(PrintWriter(stringWriter))
            val errorText = stringWriter.toString()

            // The let block returns Unit, which is non-null, so the default handler after ?: runs
            // only when no activity is tracked.
            startErrorActivity(activity, errorText)
        } ?: defaultExceptionHandler.uncaughtException(thread, throwable)

        // Ends the process explicitly in both branches, so it does not keep running after
        // ErrorActivity is launched.
        Process.killProcess(Process.myPid())
        exitProcess(-1)
    }
}
