/*
 * Keeps a per-account, in-memory cache of conversations in two views: a concurrent map keyed by
 * target and target type, and a list rebuilt from that map in comparator order (higher priority
 * first, then newer updated time). Every load path asks MessageClient for this account, passes
 * results through putConversations, which drops nulls and anything the current MessageHandler
 * rejects, and then calls sortConversations to rebuild the list. loadConversations fills an empty
 * cache from the priority queries and otherwise pages backward from the last sorted entry's
 * updated time. The list is guarded by synchronizing on itself, while the map relies on its own
 * concurrency.
 */
package app.cache2;

import android.util.Pair;

import com.kwai.chat.components.mylogger.MyLog;
import com.kwai.chat.sdk.utils.Supplier;

import app.im2.Conversation;
import app.chat.session.MessageHandler;
import app.message.client.MessageClient;
import app.codes.CodeChecks;
import app.chat.support.CollectionUtils;
import app.chat.support.Optional;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public class ConversationCache {

    /**
     * Keys come from CodeChecks.buildKey, e.g. target "abc" with type 3 gives "abc_3"; putting a
     * second conversation with the same key replaces the first, so duplicates collapse to the
     * latest one.
     */
    public final ConcurrentHashMap<String, Conversation> conversationMap;
    public final String accountId;
    public final int pageSize;
    /**
     * Never reassigned, only cleared and refilled; every access in this class holds this list's
     * own monitor.
     */
    public final List<Conversation> sortedConversations;
    public final Comparator<Conversation> comparator;
    /**
     * Set to true by checkReachedEnd, overwritten either way by loadBefore, and reset to false by
     * clear; it is not read in this class.
     */
    public boolean reachedEnd;
    /**
     * Queried once per conversation in putConversations; when it supplies null, every non-null
     * conversation is accepted.
     */
    public Supplier<MessageHandler> filter;

    public ConversationCache(String accountId, final int pageSize, Supplier<MessageHandler> filter) {
        this.conversationMap = new ConcurrentHashMap<>();
        this.sortedConversations = new ArrayList<>();
        this.accountId = accountId;
        this.pageSize = pageSize;
        this.comparator = new ConversationComparator(this);
        this.filter = filter;
    }

    /**
     * A count of zero or less means no limit. On an empty cache the result is a copy of the whole
     * sorted list after the initial loads; otherwise it is only the batch fetched by loadBefore,
     * not the full cache.
     */
    public List<Conversation> loadConversations(int count) {
        if (count <= 0) {
            count = Integer.MAX_VALUE;
        }

        int size = 0;
        long anchorTime = 0;
        // Size and anchor are read under the lock, but the lock is released before the client
        // calls, so the list may change between this snapshot and the load.
        synchronized (sortedConversations) {
            size = sortedConversations.size();
            if (size > 0) {
                // The anchor is the last entry in sorted order, i.e. the oldest conversation
                // within the lowest priority present.
                anchorTime = sortedConversations.get(size - 1).getUpdatedTime();
            }
        }

        if (size == 0) {
            loadFromDatabase();
            loadPage(0, count);
            synchronized (sortedConversations) {
                return CollectionUtils.copyOf(sortedConversations);
            }
        }
        return loadBefore(anchorTime, count);
    }

    /**
     * Removes each non-null item by its key and adds one entry to the result per non-null item;
     * nulls are logged and skipped. It does not re-sort, so callers must call sortConversations
     * afterward, as handleChange does.
     */
    public final List<Conversation> removeConversations(List<Conversation> items) {
        List<Conversation> deleted = new ArrayList<>();
        for (final Conversation item : items) {
            if (item == null) {
                MyLog.w("ConversationResoureManager", "onKwaiConversationChanged CHANGE_TYPE_DELETE a NULL conversation.");
                continue;
            }
            String key = CodeChecks.buildKey(item.getTarget(), item.getTargetType());
            deleted.add(Optional.fromNullable(conversationMap.remove(key)).or(item));
        }
        return deleted;
    }


    /**
     * Returns the live shared list rather than a copy; its contents are replaced whenever
     * sortConversations runs under this same lock.
     */
    public List<Conversation> getConversations() {
        synchronized (sortedConversations) {
            return sortedConversations;
        }
    }

    /**
     * A null result leaves the cache as it was; otherwise the results are merged into the map and
     * the list is re-sorted.
     */
    public final void loadFromDatabase() {
        final List<Conversation> topConversations = MessageClient.getInstance(accountId).getPriorityConversations(1, pageSize, Integer.MAX_VALUE);
        if (topConversations != null) {
            putConversations(topConversations);
            sortConversations();
        }
    }

    /**
     * Sorting happens on a private copy outside the lock, so the lock is held only for the
     * clear-and-refill swap and readers never see a partly sorted list.
     */
    public final void sortConversations() {
        ArrayList<Conversation> copy = new ArrayList<>(conversationMap.values());
        Collections.sort(copy, comparator);

        synchronized (sortedConversations) {
            sortedConversations.clear();
            sortedConversations.addAll(copy);
        }
    }

    public int getPageSize() {
        return pageSize;
    }

    /**
     * reachedEnd is evaluated before the null check, so it is updated even when the client returns
     * nothing. Example: count 20 with 12 results sets it to true.
     */
    public final void loadPage(int priority, int count) {
        List<Conversation> result = MessageClient.getInstance(accountId).getEqualPriorityConversations(priority, pageSize, count);

        checkReachedEnd(result, count);

        if (result != null) {
            putConversations(result);
            sortConversations();
        }
    }


    /**
     * Only ever sets the flag to true and never clears it. With a count of Integer.MAX_VALUE, as
     * loadConversations passes for unlimited loads, any realistic result size triggers it.
     */
    public final void checkReachedEnd(List<Conversation> result, int requestedSize) {
        // fewer results than requested: nothing more to load
        if (CollectionUtils.sizeOf(result) < requestedSize) {
            this.reachedEnd = true;
        }
    }

    /**
     * Unlike loadPage, reachedEnd is taken directly from the pair's first element, so it can
     * become false again. The returned list is the batch as fetched, including any entries
     * putConversations skipped.
     */
    public final List<Conversation> loadBefore(long updatedTime, int requestedSize) {
        Pair<Boolean, List<Conversation>> result;
        result = MessageClient.getInstance(accountId).getConversationsOrderByTime(0, updatedTime, pageSize, requestedSize, true);
        this.reachedEnd = result.first;
        if (result.second != null) {
            putConversations(result.second);
            sortConversations();
            return result.second;
        }
        return Collections.emptyList();
    }


    /**
     * filter.get() is called anew for each element, so a handler swapped mid-loop applies to the
     * remaining items. A null conversation takes the logging branch.
     */
    public final void putConversations(List<Conversation> conversations) {
        for (Conversation c : conversations) {
            MessageHandler messageHandler = filter.get();
            if (c != null && (null == messageHandler || messageHandler.canHandle(c))) {
                String key = CodeChecks.buildKey(c.getTarget(), c.getTargetType());
                conversationMap.put(key, c);
            } else {
                MyLog.w("ConversationResoureManager", "add conversation:" + c + "is not supported by:" + messageHandler);
            }
        }
    }


    /**
     * Any type other than 2 or 3 changes nothing but still re-sorts and returns the input list.
     * Type 3 returns the removed entries instead.
     */
    public List<Conversation> handleChange(int changeType, List<Conversation> conversations) {
        // 2 puts the given conversations, 3 removes them
        if (changeType == 2) {
            putConversations(conversations);
        } else if (changeType == 3) {
            List<Conversation> deleted = removeConversations(conversations);
            sortConversations();
            return deleted;
        }
        sortConversations();
        return conversations;
    }

    /**
     * Resetting reachedEnd and emptying the list makes the next loadConversations see size 0 and
     * reload from the start.
     */
    public void clear() {
        conversationMap.clear();
        synchronized (sortedConversations) {
            sortedConversations.clear();
        }
        this.reachedEnd = false;
    }

}
