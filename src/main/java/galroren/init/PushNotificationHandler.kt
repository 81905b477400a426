/*
 * Host hooks for push messages: the intercept decision, channel naming, intent creation and icon
 * loading. normalizeChannel returns its input unchanged by default, and PushActivityListener
 * passes it the stored badge count.
 */
package galroren.init

import android.content.Intent
import android.graphics.Bitmap
import com.kwai.xyz.push.core.constants.XPushInterceptResult
import com.kwai.xyz.push.core.model.bean.XPushMessage

interface PushNotificationHandler {
    fun intercept(message: XPushMessage): XPushInterceptResult

    fun getChannelName(vendorPushId: Int): String

    fun normalizeChannel(vendorPushId: Int): Int = vendorPushId

    fun createIntent(scheme: String): Intent

    fun loadIconBitmap(iconUrl: String): Bitmap?
}
