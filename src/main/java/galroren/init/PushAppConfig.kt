/*
 * The host implements this to supply push settings, identity and handlers. Push and logging
 * default to off and the channel listener defaults to null, so enabling push needs an override of
 * isPushEnabled.
 */
package galroren.init

import android.app.Activity
import java.util.Locale

interface PushAppConfig {
    val pushRetentionDays: Int

    fun isTestEnvironment(): Boolean

    fun isDebugMode(): Boolean

    val appKey: String

    val userId: Long

    val maxRetryCount: Int

    val userName: String?
    val locale: Locale

    fun getChannelListener(): PushChannelCallback? = null

    fun getMessageHandler(): PushNotificationHandler

    fun isLogin(): Boolean

    fun isBadgeEnabled(): Boolean

    fun isPushEnabled(): Boolean = false

    fun isLoggingEnabled(): Boolean = false

    fun isMainActivity(activityClass: Class<out Activity>): Boolean
}
