package app.chat.session;

import f.l.i.message.ChatMessage;

import java.util.Comparator;

/**
 * Orders messages newest first, by server seq (createdTime).
 */
public class MessageComparator implements Comparator<ChatMessage> {
    @Override
    public int compare(ChatMessage first, ChatMessage second) {
        return Long.compare(second.getCreatedTime(), first.getCreatedTime());
    }
}
