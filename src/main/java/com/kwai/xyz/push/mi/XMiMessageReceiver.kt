/*
 * Turns each MiPush pass-through message into a one-item list and sends it on as a processing
 * broadcast tagged with the MI channel code, 2.
 */
package com.kwai.xyz.push.mi

import android.content.Context
import app.push.util.PushLog
import com.kwai.xyz.push.core.constants.XPushChannel
import com.kwai.xyz.push.core.model.bean.XPushMessage
import com.kwai.xyz.push.core.processor.GalroRenProcessorReceiver
import com.xiaomi.mipush.sdk.MiPushMessage
import com.xiaomi.mipush.sdk.PushMessageReceiver
import push.message.PushMessageManager

/**
 * Receives MiPush pass-through messages: the content is the push message's JSON, handed to the processor
 * tagged with the MI channel.
 */
class XMiMessageReceiver : PushMessageReceiver() {
    override fun onReceivePassThroughMessage(context: Context, message: MiPushMessage) {
        val content = message.content
        // Null or empty content is logged and dropped.
        if (content.isNullOrEmpty()) {
            PushLog.warn(TAG, "onReceivePassThroughMessage: content is empty")
            return
        }
        // A null parse result ends handling silently, with no broadcast.
        val pushMessage = PushMessageManager.parsePushMessageData(content) ?: return
        // The processor takes a list, so the single message is wrapped in one.
        GalroRenProcessorReceiver.sendPushProcessBroadcast(arrayListOf<XPushMessage?>(pushMessage), XPushChannel.MI.value)
    }

    companion object {
        private const val TAG = "XMiMessageReceiver"
    }
}
