/*
 * Dispatcher factory whose create hook builds a Channel2 for a given channel id.
 */
package app.message.client;

import com.kwai.chat.sdk.signal.BizDispatcher;

public final class ChannelDispatcher extends BizDispatcher<Channel2> {

    @Override
    public Channel2 create(String channelId) {
        return new Channel2(channelId);
    }

}
