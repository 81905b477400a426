/*
 * Orders chat messages by sent time, oldest first, using Long.compare rather than subtraction, so
 * large timestamp gaps cannot overflow.
 */
package app.message.detail;

import f.l.i.message.ChatMessage;

import java.util.Comparator;

public final class MessageTimeComparator implements Comparator<ChatMessage> {
    @Override
    public int compare(ChatMessage msg1, ChatMessage msg2) {
        return Long.compare(msg1.getSentTime(), msg2.getSentTime());
    }
}
