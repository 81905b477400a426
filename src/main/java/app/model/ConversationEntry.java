/*
 * Mutable pair of an unread count and a conversation, both public and set by the constructor.
 */
package app.model;

import app.im2.Conversation;

public class ConversationEntry {
    public int unreadCount;
    public Conversation conversation;

    public ConversationEntry(int unreadCount, Conversation conversation) {
        this.unreadCount = unreadCount;
        this.conversation = conversation;
    }
}
