/*
 * Builds a ChatMessage from ConversationData and an int message type.
 */
package app.im2;

import app.listener.ConversationData;
import f.l.i.message.ChatMessage;

public interface Factory {
    ChatMessage create(ConversationData data, int messageType);

}
