/*
 * Tells whether notifications are enabled for this app, asking NotificationManagerCompat again on
 * each read.
 */
package app.push.util

import androidx.core.app.NotificationManagerCompat
import com.kwai.xyz.push.core.GalroRen

/**
 * 通知权限检查器
 */
object NotificationPermissionChecker {
    val isNotificationEnabled: Boolean
        get() = NotificationManagerCompat.from(
            GalroRen.globalContext
        ).areNotificationsEnabled()
}
