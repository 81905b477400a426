/*
 * Gives every notification built by this style the same large icon, decoded from the bundled
 * notification_icon_large drawable, whatever the message contains.
 */
package app.push.notify

import android.graphics.BitmapFactory
import androidx.core.app.NotificationCompat
import app.push.notification.builder.NotificationFactory
import app.push.util.PushLog
import com.kwai.xyz.push.core.R
import com.kwai.xyz.push.core.GalroRen
import com.kwai.xyz.push.core.model.bean.XPushMessage

/**
 * 系统原生
 */
internal class SystemNotifyStyle : NotificationFactory() {

    override fun customizeBuilder(message: XPushMessage, builder: NotificationCompat.Builder) {
        PushLog.debug(TAG, "decorate() called with: message = [$message], builder = [$builder]")
        // The drawable is decoded again on each call, using the resources of the global context.
        builder.setLargeIcon(BitmapFactory.decodeResource(GalroRen.globalContext.resources, R.drawable.notification_icon_large))
    }

    companion object {
        private const val TAG = "SystemNotifyStyle"
    }
}
