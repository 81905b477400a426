package app.push.control

import com.kwai.xyz.push.core.constants.XPushChannel
import com.kwai.xyz.push.core.model.bean.XPushMessage

class ProcessMessagesTask(
    private val messages: List<XPushMessage>,
    private val channel: XPushChannel
) : Runnable {

    /**
     * Runs off the caller's thread; process serializes on GalroRenProcessor's lock.
     */
    override fun run() {
        GalroRenProcessor.process(messages, channel)
    }
}
