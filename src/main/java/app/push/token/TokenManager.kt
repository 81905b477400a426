/*
 * Keeps each channel's push token in local preferences and reports it to the server. register
 * stores the token before uploading it, so the token stays saved locally even if the upload fails,
 * and forceUploadToken can resend it later from storage. Each upload carries a RegisterCallback
 * holding that token and channel. Unbinding a user goes through the same token service.
 */
package app.push.token

import app.push.token.network.TokenServiceHolder
import app.push.util.PushPreferences
import app.push.util.PushLog
import com.kwai.xyz.push.core.constants.XPushChannel

internal object TokenManager {

    // 存储并上报token
    fun register(pushToken: String, pushChannel: XPushChannel) {
        PushLog.debug("PushTokenManager", "register() called with: pushToken = [ $pushToken ], pushChannel = [ $pushChannel ]")

        storeToken(pushToken, pushChannel.value)
        uploadToken(pushToken, pushChannel)
    }

    // 上报token到服务端
    fun uploadToken(token: String, channel: XPushChannel) {
        PushLog.debug("PushTokenManager", "uploadToken() called with: token = [ $token ], channel = [ $channel ]")

        TokenServiceHolder.pushTokenRegisterService.upload(
            token,
            channel.value,
            RegisterCallback(token, channel)
        )
    }


    // 本地存储token值
    fun storeToken(pushToken: String, channelId: Int) {
        PushLog.debug("PushTokenManager", "storageToken() called with: channelId = [ $channelId ], pushToken = [ $pushToken ]")

        // The channel's int value is the storage key, the same key forceUploadToken reads back.
        PushPreferences.saveToken(pushToken, channelId);
    }


    // 上报所有通道已存储的非空token
    fun forceUploadToken() {
        PushLog.debug("PushTokenManager", "forceUploadToken() called")

        // Walks every channel value and skips any whose stored token is empty, so only channels
        // that had a token stored are uploaded again.
        XPushChannel.values().forEach {
            PushPreferences.getToken(it.value).apply {
                if (isNotEmpty()) {
                    uploadToken(this, it)
                }
            }
        }
    }

    /**
     * 解绑该用户ID与设备
     */
    fun unbindUserId(currentUserId: Long) {
        PushLog.debug("PushTokenManager", "unbindUserId() called: currentUserId = $currentUserId")

        TokenServiceHolder.pushTokenRegisterService.unbind(currentUserId, UnbindCallback())
    }
}
