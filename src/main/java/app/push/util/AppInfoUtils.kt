/*
 * Reports facts about the running app: its package name, the current process name, which process
 * this is, and its target SDK level. Both names are computed once through lazy, and the process
 * checks compare those cached values.
 */
package app.push.util

import android.app.ActivityManager
import android.content.Context
import android.content.pm.ApplicationInfo
import com.kwai.xyz.push.core.GalroRen

/**
 * app info
 */
object AppInfoUtils {
    val packageName: String by lazy {
        GalroRen.globalContext.packageName
    }

    /**
     * Scans the running processes for this pid. The result stays null if the service or the list
     * is missing or no entry matches, and lazy caches that null too.
     */
    val currentProcessName: String? by lazy {
        val pid = android.os.Process.myPid()
        var processName: String? = null
        val manager = GalroRen.globalContext
            .getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager
            ?: return@lazy null
        for (process in manager.runningAppProcesses ?: return@lazy null) {
            if (process.pid == pid) {
                processName = process.processName
                break
            }
        }
        processName
    }


    /**
     * 主进程
     */
    fun isMainProcess(): Boolean {
        return packageName == currentProcessName
    }

    /**
     * 当前是不是push 进程
     */
    fun isPushProcess(): Boolean {
        // For example, package "a.b" matches only process "a.b:push_service". A null process name
        // makes both this and isMainProcess false.
        return currentProcessName == packageName + ":push_service"
    }

    /**
     * 获取 targetSdkVersion
     */
    fun getTargetSdkVersion(): Int {
        val appContext: Context = GalroRen.globalContext
        var ai: ApplicationInfo? = null
        try {
            // applicationInfo is tried first, then a PackageManager lookup. Any exception or null
            // result yields 0, so isTargetSdkAtLeast returns false for every positive version.
            ai = appContext.applicationInfo
            if (ai != null) {
                return ai.targetSdkVersion
            }
            val pi = appContext.packageManager
                .getApplicationInfo(appContext.packageName, 0)
            if (pi != null) {
                return pi.targetSdkVersion
            }
        } catch (ex: Exception) {
            PushLog.error("XAppInfoUtils", "getTargetApi: ", ex)
        }
        return 0
    }

    /**
     * targetSdkVersion 是否不低于 version
     */
    fun isTargetSdkAtLeast(version: Int): Boolean {
        return getTargetSdkVersion() >= version
    }
}
