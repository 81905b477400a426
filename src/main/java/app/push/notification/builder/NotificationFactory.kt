/*
 * Builds a notification for a push message with shared defaults, then lets a subclass adjust it
 * through customizeBuilder. createNotification fills the builder from the message and the global
 * config. It calls the hook only after every default is set, so a subclass can override any of
 * them. It returns the message-id hash with the builder even if the hook throws.
 */
package app.push.notification.builder

import android.app.PendingIntent
import android.content.Intent
import android.util.Pair
import app.push.notification.content.WildcardResolver
import app.push.util.PushLog
import androidx.core.app.NotificationCompat
import com.kwai.xyz.push.core.R
import com.kwai.xyz.push.core.GalroRen
import com.kwai.xyz.push.core.model.bean.XPushMessage

abstract class NotificationFactory : NotificationMarker {
    fun createNotification(
        message: XPushMessage,
        launchIntent: Intent
    ): Pair<Int, NotificationCompat.Builder> {
        PushLog.debug(
            "PushNotification",
            "create() called with: message = [ $message ], intent = [ $launchIntent ]"
        )
        val context = GalroRen.globalContext
        // 通过id生成的pendingIntent
        val pi = PendingIntent.getActivity(
            context, message.id.hashCode(), launchIntent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
        val mBuilder = NotificationCompat.Builder(
            context,
            GalroRen.initConfig.getMessageHandler().getChannelName(message.messageType)
        )
        mBuilder.setContentIntent(pi)
        mBuilder.setAutoCancel(true)
        mBuilder.setSmallIcon(R.drawable.notification_icon_small)
        mBuilder.setTicker(WildcardResolver.resolveContent(message.title, message.fallbackTitle))
        // 2 is NotificationCompat.PRIORITY_MAX, and "msg" below is CATEGORY_MESSAGE.
        mBuilder.setPriority(2)
        mBuilder.setCategory("msg")
        mBuilder.setContentTitle(WildcardResolver.resolveContent(message.title, message.fallbackTitle))
        mBuilder.setContentText(WildcardResolver.resolveContent(message.body, message.fallbackBody))
        mBuilder.setVibrate(LongArray(0))
        // Because the return sits in finally, the builder comes back, possibly only partly
        // customized, whatever customizeBuilder does. Its first value equals the PendingIntent
        // request code.
        try {
            customizeBuilder(message, mBuilder)
        } catch (ex: Throwable) {
            PushLog.error("PushNotification", "create: ", ex)
        } finally {
            // 定制失败时仍然返回已构建的通知
            return Pair(message.id.hashCode(), mBuilder)
        }
    }

    abstract fun customizeBuilder(
        galroRenMessage: XPushMessage,
        builder: NotificationCompat.Builder
    )

    companion object
}
