package app.push.control

import android.app.NotificationManager
import android.util.Pair
import androidx.core.app.NotificationCompat
import com.kwai.xyz.push.core.constants.PushErrorType
import com.kwai.xyz.push.core.model.bean.XPushMessage
import push.intercept.MessageLogger

class NotifyTask(
    private val manager: NotificationManager,
    private val pair: Pair<Int, NotificationCompat.Builder>,
    private val message: XPushMessage
) : Runnable {

    override fun run() {
        try {
            // Runs on the main thread after showPush has already returned true and counted the
            // message, so a failure here is only logged.
            manager.notify(pair.first, pair.second.build())
        } catch (e: Exception) {
            MessageLogger.logError(message, PushErrorType.EXCEPTION, e.message)
        }
    }
}
