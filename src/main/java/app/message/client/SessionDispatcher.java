/*
 * Dispatcher factory whose create hook builds a MessageClient for a given session id.
 */
package app.message.client;

import com.kwai.chat.sdk.signal.BizDispatcher;

public final class SessionDispatcher extends BizDispatcher<MessageClient> {

    @Override
    public MessageClient create(String sessionId) {
        return new MessageClient(sessionId);
    }

}
