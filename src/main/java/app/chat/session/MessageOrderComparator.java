package app.chat.session;

import f.l.i.message.ChatMessage;

import java.util.Comparator;

/**
 * Display order: oldest first by sort seq, client seq breaking ties.
 */
public class MessageOrderComparator implements Comparator<ChatMessage> {
    @Override
    public int compare(ChatMessage first, ChatMessage second) {
        int bySort = Long.compare(first.getSortSeq(), second.getSortSeq());
        return bySort != 0 ? bySort : Long.compare(first.getClientSeq(), second.getClientSeq());
    }
}
