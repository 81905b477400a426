/*
 * Contract for message builders chosen per conversation: canHandle decides by conversation, and
 * create builds a ChatMessage from conversation data.
 */
package app.chat.session;

import app.im2.Conversation;
import f.l.i.message.ChatMessage;
import app.listener.ConversationData;

public interface MessageHandler {

    ChatMessage create(ConversationData contentData);

    boolean canHandle(Conversation target);
}
