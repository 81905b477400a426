/*
 * Connects Firebase Cloud Messaging to the push pipeline. Incoming data payloads are turned back
 * into JSON with Gson, parsed into a push message and broadcast for processing tagged with the
 * FIREBASE channel. New tokens are broadcast for registration under the same channel. Only the
 * data map is read, so a message without data is dropped.
 */
package com.kwai.xyz.push.firebase

import push.message.PushMessageManager
import app.push.util.GsonHolder
import app.push.util.PushLog
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.kwai.xyz.push.core.constants.XPushChannel
import com.kwai.xyz.push.core.model.bean.XPushMessage
import com.kwai.xyz.push.core.processor.GalroRenProcessorReceiver
import com.kwai.xyz.push.core.register.GalroRenRegisterReceiver

class XFirebaseMessagingService : FirebaseMessagingService() {
  override fun onMessageReceived(remoteMessage: RemoteMessage) {
    PushLog.debug(
      TAG, "onMessageReceived() called with: remoteMessage = [ $remoteMessage ]"
    )
    super.onMessageReceived(remoteMessage)
    
    val dataMap = remoteMessage.data
    if (dataMap.isNullOrEmpty()) {
      PushLog.warn(TAG, "onMessageReceived: payload data is null or empty!")
      return
    }
    
    // Any exception from serializing, parsing or broadcasting is logged and swallowed, so one bad
    // payload does not crash the service.
    try {
      val jsonString = GsonHolder.instance.toJson(dataMap)
      val pushMessage = PushMessageManager.parsePushMessageData(jsonString)
      if (pushMessage == null) {
        PushLog.warn(
          TAG, "onMessageReceived: pushMessage parse failed"
        )
        return
      }
      
      // The single message is wrapped in a list because the processor broadcast takes a list of
      // messages.
      GalroRenProcessorReceiver.sendPushProcessBroadcast(
        arrayListOf<XPushMessage?>(pushMessage), XPushChannel.FIREBASE.value
      )
    } catch (e: Exception) {
      PushLog.error(TAG, "onMessageReceived: ", e)
    }
  }
  
  override fun onNewToken(token: String) {
    PushLog.debug(TAG, "onNewToken() called with: token = [ $token ]")
    super.onNewToken(token)
    if (token.isEmpty()) {
      PushLog.debug(TAG, "onNewToken: firebase token is null")
      return
    }
    GalroRenRegisterReceiver.sendRegisterTokenBroadcast(token, XPushChannel.FIREBASE)
  }
  
  companion object {
    private const val TAG = "XFirebaseMessagingService"
  }
}
