package app.im.biz;

import com.kwai.chat.sdk.signal.BizDispatcher;

/**
 * Builds one MessageBiz for the key the dispatcher passes in.
 */
public final class MessageBizDispatcher extends BizDispatcher<MessageBiz> {

    @Override
    public MessageBiz create(String arg) {
        return new MessageBiz(arg);
    }
}
