/*
 * Chooses the notification's large icon from the message's small image. The image is loaded
 * through the configured message handler, and a thrown error or a null result is recorded as an
 * IMAGE_LOAD_FAILED tech event rather than stopping the notification.
 */
package app.push.notify

import android.graphics.Bitmap
import androidx.core.app.NotificationCompat
import push.intercept.TechLogger
import app.push.notification.builder.NotificationFactory
import app.push.util.PushLog
import com.kwai.xyz.push.core.GalroRen
import com.kwai.xyz.push.core.constants.XPushTechLogState
import com.kwai.xyz.push.core.model.bean.XPushMessage

/**
 * 目前展示策略：
 * 如果小图加载成功，则将其作为大图标展示。否则不设置大图标
 */
internal class SmallPictureNotifyStyle : NotificationFactory() {
    override fun customizeBuilder(message: XPushMessage, builder: NotificationCompat.Builder) {
        PushLog.debug(TAG, "decorate() called with: message = [$message], builder = [$builder]")

        var bitmap: Bitmap? = null
        // A null or empty smallImage skips loading, so bitmap stays null and no failure event is
        // logged.
        if (message.smallImage?.isNotEmpty() == true) {
            try {
                bitmap = GalroRen.initConfig.getMessageHandler().loadIconBitmap(message.smallImage!!)
            } catch (e: Throwable) {
                PushLog.error(TAG, "decorate: ", e)
                TechLogger.logTechEvent(XPushTechLogState.IMAGE_LOAD_FAILED, e.message, message)
            }
            // This is reached both when the loader throws and when it returns null, so a thrown
            // error logs two IMAGE_LOAD_FAILED events.
            if (null == bitmap) {
                TechLogger.logTechEvent(XPushTechLogState.IMAGE_LOAD_FAILED, "small icon load failed", message)
            }
        }
        // When bitmap is null, the notification gets no large icon.
        builder.setLargeIcon(bitmap)
    }

    companion object {
        private const val TAG = "SmallPictureNotifyStyle"
    }
}
