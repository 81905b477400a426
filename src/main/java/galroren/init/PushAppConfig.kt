package galroren.init

import android.app.Activity
import java.util.Locale

interface PushAppConfig {
    fun getPushRetentionDays(): Int

    fun isTestEnvironment(): Boolean

    fun isDebugMode(): Boolean

    fun getAppKey(): String

    fun getUserId(): Long

    fun getMaxRetryCount(): Int

    fun getUserName(): String
    fun getLocale(): Locale

    /**
     * Defaults to no listener.
     */
    fun getChannelListener(): PushChannelCallback? = null

    fun getNotificationHandler(): PushNotificationHandler

    /**
     * Defaults to false, which skips the badge and channel handling in PushActivityListener.
     */
    fun isPushEnabled(): Boolean = false

    fun isLoggingEnabled(): Boolean = false

    fun isMainActivity(activityClass: Class<out Activity>): Boolean
}
