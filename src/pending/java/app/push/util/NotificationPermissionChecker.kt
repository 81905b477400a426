package app.push.util

import b.i.a.p_2
import com.kwai.xyz.push.core.GalroRen

/**
 * 通知权限检查器
 */
object NotificationPermissionChecker {
    /**
     * Read fresh on each access, so it follows changes the user makes in system settings.
     */
    val isNotificationEnabled: Boolean
        get() = p_2.a(
            GalroRen.globalContext
        ).a()
}
