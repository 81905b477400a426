/*
 * Fallback Factory that ignores the status argument and always wraps the content data in a new
 * TipsMessage.
 */
package app.chat.session;

import app.im2.Factory;
import f.l.i.message.ChatMessage;
import f.l.i.message.TipsMessage;
import app.listener.ConversationData;

public final class DefaultMessageFactory implements Factory {

    @Override
    public ChatMessage create(ConversationData contentData, int status) {
        return new TipsMessage(contentData);
    }
}
