/*
 * Holds one page of chat messages with a total count. The count is stored as given, not derived
 * from the list's size, and the list is kept by reference.
 */
package app.model;

import f.l.i.message.ChatMessage;

import java.util.List;

public  class ConversationPage {
    public final int totalCount;
    public final List<ChatMessage> conversations;

    public ConversationPage(int totalCount, List<ChatMessage> conversations) {
        this.conversations = conversations;
        this.totalCount = totalCount;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public List<ChatMessage> getConversations() {
        return conversations;
    }
}
