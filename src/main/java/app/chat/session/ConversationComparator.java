package app.chat.session;

import app.model.SeqRange;

import java.util.Comparator;

/**
 * Orders seq ranges newest first, by their upper bound.
 */
public class ConversationComparator implements Comparator<SeqRange> {
    @Override
    public int compare(SeqRange first, SeqRange second) {
        return Long.compare(second.getMaxSeq(), first.getMaxSeq());
    }
}
