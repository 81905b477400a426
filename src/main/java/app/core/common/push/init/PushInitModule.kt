/*
 * Starts the GalroRen push SDK when the application is created and tells it about logins and
 * logouts. The SDK gets an AppPushConfig that both supplies settings and handles notifications: it
 * makes the channel, the tap intent and the icon bitmap. lastUserId holds the id read at start or
 * at the last login, and logout reports that stored id to the SDK instead of reading the id again.
 */
package app.core.common.push.init

import android.app.Activity
import android.app.Application
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Build
import app.init.InitModule
import app.router.intent.IntentResolver
import com.dalrario.kwik.model.Me
import com.kwai.xyz.push.core.GalroRen
import com.kwai.xyz.push.core.constants.XPushInterceptResult
import com.kwai.xyz.push.core.model.bean.XPushMessage
import galroren.init.PushAppConfig
import galroren.init.PushNotificationHandler
import java.net.URL
import java.util.Locale

/**
 * Starts push when the application is created, and tells it who is signed in.
 */
class PushInitModule : InitModule() {
    private var lastUserId = 0L

    override fun onApplicationCreate(application: Application) {
        // Read before initialising, so a signed-in user carried over from an earlier run is known
        // at logout even without a login in this run.
        lastUserId = AppPushConfig.currentUserId()
        GalroRen.initialize(application, AppPushConfig(application))
    }

    override fun onLoginFinished() {
        lastUserId = AppPushConfig.currentUserId()
        GalroRen.onUserLogin()
    }

    override fun onLogoutFinished() {
        GalroRen.onUserLogout(lastUserId)
        // 0 is also what currentUserId gives when no one is signed in.
        lastUserId = 0L
    }

    /**
     * One object serves as the SDK config and as its notification handler; getMessageHandler
     * returns this same instance.
     */
    private class AppPushConfig(private val context: Context) : PushAppConfig, PushNotificationHandler {
        override val pushRetentionDays: Int = 7
        override val appKey: String = context.packageName
        override val maxRetryCount: Int = 3
        /**
         * userId, userName and locale are getters, read again each time the SDK asks, unlike the
         * fixed values above.
         */
        override val userId: Long
            get() = currentUserId()
        override val userName: String?
            get() = Me.getInstance().getUserName()
        override val locale: Locale
            get() = Locale.getDefault()

        override fun isTestEnvironment(): Boolean = false

        override fun isDebugMode(): Boolean = false

        override fun getMessageHandler(): PushNotificationHandler = this

        override fun isLogin(): Boolean = Me.getInstance().isLoggedIn()

        override fun isBadgeEnabled(): Boolean = true

        override fun isPushEnabled(): Boolean = true

        /**
         * The match is on the exact class name, so a subclass of that activity does not count.
         */
        override fun isMainActivity(activityClass: Class<out Activity>): Boolean =
            activityClass.name == "com.dalrario.kwik.homepage.HomeActivity"

        /**
         * Every message is passed on; none is intercepted.
         */
        override fun intercept(message: XPushMessage): XPushInterceptResult = XPushInterceptResult.DO_NOT_INTERCEPT

        /**
         * From Android O on, the "push" channel is made on the first call, with high importance
         * and its id as its name, and later calls find it and only return the id. Below O there
         * are no channels and the id is just returned.
         */
        override fun getChannelName(vendorPushId: Int): String {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                if (manager.getNotificationChannel(CHANNEL_ID) == null) {
                    manager.createNotificationChannel(
                        NotificationChannel(CHANNEL_ID, CHANNEL_ID, NotificationManager.IMPORTANCE_HIGH)
                    )
                }
            }
            return CHANNEL_ID
        }

        /**
         * Never null: the resolved deep link, else the app's launch intent, else an empty Intent.
         */
        override fun createIntent(scheme: String): Intent =
            IntentResolver.resolve(context, Uri.parse(scheme), false)
                ?: context.packageManager.getLaunchIntentForPackage(context.packageName)
                ?: Intent()

        /**
         * Opens and reads the url on the calling thread, and use closes the stream; decodeStream
         * gives null for data it cannot decode.
         */
        override fun loadIconBitmap(iconUrl: String): Bitmap? =
            URL(iconUrl).openStream().use { BitmapFactory.decodeStream(it) }

        companion object {
            const val CHANNEL_ID = "push"

            /**
             * A missing or non-numeric id gives 0: "123" gives 123, "abc" gives 0.
             */
            fun currentUserId(): Long = Me.getInstance().getUserId()?.toLongOrNull() ?: 0L
        }
    }
}
