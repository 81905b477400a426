/*
 * Handler that accepts non-null conversations whose target type is 0, 4 or 6, and hands message
 * construction to the static MessageFactory.create.
 */
package app.chat.session;

import app.im2.Conversation;
import f.l.i.message.ChatMessage;
import app.listener.ConversationData;

public class DefaultMessageHandler implements MessageHandler {

    @Override
    public boolean canHandle(Conversation target) {
        return target != null && (target.getTargetType() == 0 || target.getTargetType() == 4 || target.getTargetType() == 6);
    }

    @Override
    public ChatMessage create(ConversationData contentData) {
        return MessageFactory.create(contentData);
    }
}
