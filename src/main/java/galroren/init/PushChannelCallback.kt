/*
 * Receives a channel id together with the push channel it came from.
 */
package galroren.init

import com.kwai.xyz.push.core.constants.XPushChannel

interface PushChannelCallback {
    fun onChannelRegistered(channelId: String, channelSource: XPushChannel)
}
