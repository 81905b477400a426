/*
 * Routes push work through broadcasts limited to the app's own package. The companion senders
 * build SHOW_PUSH or PROCESS_PUSH intents, and onReceive dispatches them to GalroRenProcessor.
 * SHOW_PUSH has no extras and starts an async show attempt. PROCESS_PUSH carries a parcelable
 * message list and an integer channel value. The receiver drops it when the list is missing or
 * empty, or when no XPushChannel has that value.
 */
package com.kwai.xyz.push.core.processor

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import app.push.control.GalroRenProcessor
import app.push.util.AppInfoUtils
import app.push.util.PushLog
import com.kwai.xyz.push.core.GalroRen
import com.kwai.xyz.push.core.constants.XPushChannel
import com.kwai.xyz.push.core.model.bean.XPushMessage

class GalroRenProcessorReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        PushLog.debug(
            TAG,
            "onReceive() called with: intent.getAction() = [ " + intent.action + " ]"
        )
        when (intent.action) {
            "com.kwai.xyz.intent.action.SHOW_PUSH" -> {
                GalroRenProcessor.tryToShowPushAsync()
            }

            "com.kwai.xyz.intent.action.PROCESS_PUSH" -> {
                val pushMessageList = intent.getParcelableArrayListExtra<XPushMessage>(
                    "com.kwai.xyz.intent.extra.PUSH_MESSAGE"
                )
                // A missing extra gives null, which is treated like an empty list.
                if (pushMessageList.isNullOrEmpty()) {
                    PushLog.warn(TAG, "onReceive: pushMessageList is empty")
                    return
                }
                // When the extra is absent the default is UNKNOWN's value, so the lookup below
                // resolves to UNKNOWN rather than null.
                val channelValue = intent.getIntExtra(
                    "com.kwai.xyz.intent.extra.PUSH_CHANNEL", XPushChannel.UNKNOWN.value
                )
                // Any integer that no enum entry carries yields null and the intent is dropped.
                val channel = XPushChannel.values().find { it.value == channelValue }
                if (null == channel) {
                    PushLog.warn(TAG, "onReceive: push channel is null")
                    return
                }
                GalroRenProcessor.onPushReceived(
                    pushMessageList,
                    channel
                )
            }
        }
    }

    companion object {
        private const val TAG = "PushProcessorReceiver"

        fun sendPushShowBroadcast() {
            PushLog.debug(TAG, "sendPushShowBroadcast() called")
            val intent = Intent("com.kwai.xyz.intent.action.SHOW_PUSH")
            // Setting the package limits delivery to receivers inside this app.
            intent.setPackage(AppInfoUtils.packageName)
            GalroRen.globalContext.sendBroadcast(intent)
        }

        fun sendPushProcessBroadcast(
            messageList: ArrayList<XPushMessage?>,
            channelId: Int
        ) {
            PushLog.debug(
                TAG,
                "sendPushProcessBroadcast() called with: messageList = [ $messageList ], channelId = [ $channelId ]"
            )
            // An empty list is rejected here before sending, in addition to the receiver's own
            // check.
            if (messageList.isEmpty()) {
                PushLog.error(TAG, "sendPushProcessBroadcast: messageList is empty")
                return
            }
            val intent = Intent("com.kwai.xyz.intent.action.PROCESS_PUSH")
            intent.setPackage(AppInfoUtils.packageName)
            intent.putParcelableArrayListExtra("com.kwai.xyz.intent.extra.PUSH_MESSAGE", messageList)
            // The channel ID must equal some XPushChannel value, or the receiver discards the
            // messages.
            intent.putExtra("com.kwai.xyz.intent.extra.PUSH_CHANNEL", channelId)
            GalroRen.globalContext.sendBroadcast(intent)
        }
    }
}
