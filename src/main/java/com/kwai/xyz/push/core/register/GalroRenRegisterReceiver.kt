/*
 * Routes push token work through in-app broadcasts. The companion's send methods build intents
 * limited to the app's package that carry the token, channel or user id, and onReceive decodes
 * them by action and hands them to TokenManager to register, unbind or force-upload. Senders and
 * receiver share the private action and extra constants, so both sides must change together.
 * Registration is dropped, with a warning and a tech-status log, when the token extra is missing
 * or the channel value matches no XPushChannel entry.
 */
package com.kwai.xyz.push.core.register

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import app.push.token.TokenManager
import app.push.util.AppInfoUtils
import app.push.util.PushLog
import com.kwai.xyz.push.core.GalroRen
import com.kwai.xyz.push.core.constants.XPushChannel
import com.kwai.xyz.push.core.constants.XPushTechLogState
import push.intercept.TechLogger

class GalroRenRegisterReceiver : BroadcastReceiver() {
  override fun onReceive(
    context: Context,
    intent: Intent
  ) {
    PushLog.debug(TAG, "onReceive() called with: intent = [ ${intent.action} ]")
    when (intent.action) {
      ACTION_REGISTER_TOKEN    -> {
        val token = intent.getStringExtra(INTENT_EXTRA_PUSH_TOKEN)
        if (token == null) {
          PushLog.warn(TAG, "onReceive: push token is null, can not to register")
          TechLogger.logTechStatus(
            XPushTechLogState.REGISTER_ERROR, "token is null"
          )
          return
        }
        
        // A missing channel extra falls back to UNKNOWN's value, which still resolves to an enum
        // entry below, so only numbers that match no entry are rejected.
        val channelValue = intent.getIntExtra(
          INTENT_EXTRA_PUSH_CHANNEL, XPushChannel.UNKNOWN.value
        )
        val channel = XPushChannel
          .values().firstOrNull() { it.value == channelValue }
        if (channel == null) {
          PushLog.warn(
            TAG, "onReceive: push channel is null, can not to register"
          )
          TechLogger.logTechStatus(
            XPushTechLogState.REGISTER_ERROR, "channel is null"
          )
          return
        }
        
        TokenManager.register(token, channel)
      }
      
      ACTION_UNBIND_USER_ID    -> {
        // A missing user id extra arrives as -1 and is passed on to TokenManager unchanged.
        val currentUserId = intent.getLongExtra(
          INTENT_EXTRA_PUSH_USER_ID, -1
        )
        TokenManager.unbindUserId(currentUserId)
      }
      
      ACTION_UPLOAD_TOKEN      -> {
        TokenManager.forceUploadToken()
      }
      
      else                     -> {
        // Any action other than the three constants, including null, ends up here.
        PushLog.warn(TAG, "onReceive: action is null or empty")
      }
    }
  }
  
  companion object {
    private const val TAG = "PushTokenReceiver"
    
    private const val ACTION_REGISTER_TOKEN = "com.kwai.xyz.intent.action.REGISTER_TOKEN"
    private const val ACTION_UNBIND_USER_ID = "com.kwai.xyz.intent.action.UNBIND_USER_ID"
    private const val ACTION_UPLOAD_TOKEN = "com.kwai.xyz.intent.action.UPLOAD_TOKEN"
    
    private const val INTENT_EXTRA_PUSH_TOKEN = "com.kwai.xyz.intent.extra.PUSH_TOKEN"
    private const val INTENT_EXTRA_PUSH_CHANNEL = "com.kwai.xyz.intent.extra.PUSH_CHANNEL"
    private const val INTENT_EXTRA_PUSH_USER_ID = "com.kwai.xyz.intent.extra.PUSH_USER_ID"
    
    fun sendRegisterTokenBroadcast(
      pushToken: String, channel: XPushChannel
    ) {
      PushLog.debug(
        TAG, "sendRegisterTokenBroadcast() called with: pushToken = [ $pushToken ], channel = [ $channel ]"
      )
      // The parameter type already excludes null, so this check only rejects the empty string.
      if (pushToken.isEmpty()) {
        PushLog.warn(TAG, "sendRegisterTokenBroadcast: token is null")
        return
      }
      
      val intent = Intent(ACTION_REGISTER_TOKEN)
      // Setting the package keeps the broadcast from being delivered to receivers in other apps.
      intent.setPackage(AppInfoUtils.packageName)
      // The channel travels as its int value and is matched back to the enum in onReceive.
      intent.putExtra(INTENT_EXTRA_PUSH_CHANNEL, channel.value)
      intent.putExtra(INTENT_EXTRA_PUSH_TOKEN, pushToken)
      GalroRen.globalContext.sendBroadcast(intent)
    }
    
    
    fun sendUnbindUserIdBroadcast(currentUserId: Long) {
      PushLog.debug(TAG, "sendUnbindUserIdBroadcast() called: currentUserId = $currentUserId")
      val intent = Intent(ACTION_UNBIND_USER_ID)
      intent.setPackage(AppInfoUtils.packageName)
      intent.putExtra(INTENT_EXTRA_PUSH_USER_ID, currentUserId)
      GalroRen.globalContext.sendBroadcast(intent)
    }
    
    fun sendUploadTokenBroadcast() {
      PushLog.debug(TAG, "sendUploadTokenBroadcast() called")
      val intent = Intent(ACTION_UPLOAD_TOKEN)
      intent.setPackage(AppInfoUtils.packageName)
      GalroRen.globalContext.sendBroadcast(intent)
    }
  }
}
