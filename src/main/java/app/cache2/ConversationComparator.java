/*
 * Orders conversations for the cache's sorted list: higher priority first, then newer updated time
 * first. The stored cache reference is never used by compare.
 */
package app.cache2;

import app.im2.Conversation;

import java.util.Comparator;

public class ConversationComparator implements Comparator<Conversation> {
    public final ConversationCache cache;


    public ConversationComparator(ConversationCache cache) {
        this.cache = cache;
    }


    @Override
    public int compare(Conversation o1, Conversation o2) {
        // order by priority desc
        if (o1.getPriority() != o2.getPriority()) {
            // Example: o1 with priority 2 and o2 with priority 5 gives 3, so o2 sorts first.
            return o2.getPriority() - o1.getPriority();
        }

        // order by time desc
        return Long.compare(o2.getUpdatedTime(), o1.getUpdatedTime());
    }
}
