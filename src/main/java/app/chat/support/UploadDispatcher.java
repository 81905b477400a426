/*
 * When the BizDispatcher base asks, builds a new ChannelSubscriptions for the given sub-business
 * id.
 */
package app.chat.support;

import com.kwai.chat.sdk.signal.BizDispatcher;

public final class UploadDispatcher extends BizDispatcher<ChannelSubscriptions> {
    @Override
    public ChannelSubscriptions create(String subBiz) {
        return new ChannelSubscriptions(subBiz);
    }
}
