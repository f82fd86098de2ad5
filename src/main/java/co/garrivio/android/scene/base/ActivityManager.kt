/*
 * Keeps a process-wide list of open activities and uses it to close all but one of them. The last
 * entry is treated as the visible activity and the first as the bottom one; nothing in this class
 * adds or removes entries. The removeAllBehindActivity overloads start the target from the top
 * activity. Then, 500 ms later on the main thread, they finish activities from the bottom until
 * one is left.
 */
package co.garrivio.android.scene.base

import android.app.Activity
import android.content.Intent
import android.os.Handler
import android.os.Looper
import java.util.ArrayList

class ActivityManager {

    @JvmField
    var activityList: ArrayList<Activity>

    init {
        activityList = ArrayList()
    }

    val activitySize: Int
        get() = activityList.size

    /**
     * 현재 보여지는 액티비티를 가져옵니다.
     */
    val currentActivity: AIMBaseActivity? get() {
        // Returns null on an empty list; a last entry that is not an AIMBaseActivity makes the
        // cast throw.
        return if (activityList.size <= 0)
            null
        else
            activityList[activityList.size - 1] as AIMBaseActivity
    }

    /**
     * 메인 페이지 이외의 페이지는 다 닫아줌
     */
    fun moveHomeActivity() {
        // Finishes the top entry on each pass. The loop ends only if finishing takes the activity
        // out of activityList, since this method never shrinks the list.
        while (activityList.size > 1) {
            activityList[activityList.size - 1].finish()
        }
    }

    /**
     * 주어진 인텐트로 이동하고 나머지 액티비티는 모두 닫습니다.
     */
    fun removeAllBehindActivity(intent: Intent) {
        if (activityList.size <= 0)
            return
        activityList[activityList.size - 1].startActivity(intent)
        // Finishing is deferred until after startActivity has been called. Because it always
        // finishes index 0, only the last entry in the list remains.
        Handler(Looper.getMainLooper()).postDelayed({
            while (activityList.size > 1) {
                activityList[0].finish()
            }
        }, 500)
    }

    /**
     * 현재 액티비티만 보여지고 나머지 액티비티는 모두 닫습니다.
     */
    fun removeAllBehindActivity(activity: Activity) {
        if (activityList.size <= 0)
            return
        val intent = Intent(activityList[activityList.size - 1],
                activity.javaClass)
        activityList[activityList.size - 1].startActivity(intent)
        Handler(Looper.getMainLooper()).postDelayed({
            while (activityList.size > 1) {
                activityList[0].finish()
            }
        }, 500)
    }

    fun removeAllBehindActivity() {
        Handler(Looper.getMainLooper()).postDelayed({
            while (activityList.size > 1) {
                activityList[0].finish()
            }
        }, 500)
    }

    /**
     * 현재 액티비티만 보여지고 나머지 액티비티는 모두 닫습니다.
     */
    fun removeAllBehindActivity(activity: Activity, boolean: Boolean) {
        if (activityList.size <= 0)
            return
        val intent = Intent(activityList[activityList.size - 1], activity.javaClass)
        intent.putExtra("bool", boolean)
        activityList[activityList.size - 1].startActivity(intent)
        Handler(Looper.getMainLooper()).postDelayed({
            while (activityList.size > 1) {
                activityList[0].finish()
            }
        }, 500)
    }

    /**
     * 특정 액티비티로 이동하면서 이전 액티비티를 모두 닫습니다.
     */
    fun removeAllTransition(activity: Activity, boolean: Boolean) {
        if (activityList.size <= 0)
            return
        // After moveHomeActivity leaves one entry, the target is started from it with "bool" as an
        // extra, and then that entry is finished too.
        moveHomeActivity()
        val intent = Intent(activityList[0], activity.javaClass)
        intent.putExtra("bool", boolean)
        activityList[0].startActivity(intent)
        activityList[0].finish()
    }

    companion object {

        private var instance: ActivityManager? = null

        /**
         * 액티비티 매니저 인텐스를 가져옵니다.
         */
        @JvmStatic
        fun instance(): ActivityManager {
            // Creates the single instance lazily on the first call.
            if (instance == null) {
                instance = ActivityManager()
            }
            return instance!!
        }
    }

}
