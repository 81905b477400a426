/*
 * Keeps chat messages in memory along with known sequence ranges, and derives two list views from
 * them. Non-info messages are stored as clones keyed by sender, client sequence and created time.
 * Info-coded messages only add their sequence range, and each removal records the removed
 * message's created time as a one-point range. rebuildIndex snapshots the ranges and dedups the
 * messages into sortedMessages. It then walks them into orderedMessages until a created-time gap
 * not covered by a known range appears, which it records as missingRange. Batch methods skip
 * per-item rebuilds and rebuild once at the end.
 */
package app.chat.session;

import f.l.i.message.ChatMessage;
import app.codes.CodeChecks;
import app.model.SeqRange;
import app.chat.support.MessageFlagHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class MessageStore {
    /**
     * Comparator over SeqRange, returned by getComparator and used to sort the range list before
     * merging.
     */
    public static final Comparator keys;

    /**
     * Orders the message snapshot in rebuildIndex; both the dedup pass and the gap walk follow the
     * order it produces.
     */
    public static final Comparator syncComparator;

    /**
     * Decides which stored messages removeMatching deletes for a given message.
     */
    public static final ItemMatcher<ChatMessage> matcher;

    /**
     * Final ordering applied to orderedMessages after the gap walk.
     */
    public static final Comparator<ChatMessage> keyComparator;

    /**
     * Deduplicated snapshot in syncComparator order. It is replaced wholesale on each rebuild and
     * is null when the map is empty. Its first and last created times feed getMinSeq and
     * getMaxSeq.
     */
    public volatile List<ChatMessage> sortedMessages;

    /**
     * The part of the snapshot walked before the first uncovered gap, re-sorted with keyComparator
     * and handed out by getOrderedList.
     */
    public volatile List<ChatMessage> orderedMessages;

    /**
     * Clones keyed by keyWithSeq, guarded by this map's monitor, which also guards baseKeys.
     */
    public final HashMap<String, ChatMessage> messages;

    /**
     * Every baseKey ever stored. Removals do not drop entries, only clear does, so reAddExisting
     * still accepts messages that were removed.
     */
    public final Set<String> baseKeys;

    /**
     * Merged known ranges, guarded by their own monitor. That lock and the messages lock are
     * always taken one after another, never nested.
     */
    public final RangeList ranges;

    /**
     * Set by rebuildIndex when it stops at a gap. It keeps its value across later rebuilds until
     * clearMissingRange or clear resets it.
     */
    public volatile SeqRange missingRange;

    /**
     * lastSeq, maxSeq and needsSync are passed unchanged to updateSendFlags on every non-empty
     * rebuild. The maxSeq field is separate from getMaxSeq, which never reads it.
     */
    public long lastSeq;

    public long maxSeq;

    public volatile boolean needsSync;

    static {
        keys = new ConversationComparator();
        syncComparator = new MessageComparator();
        matcher = new MessageEqualityChecker();
        keyComparator = new MessageOrderComparator();
    }

    public MessageStore() {
        this.messages = new HashMap<>(32);
        this.baseKeys = new HashSet(32);
        this.ranges = new RangeList();
        this.missingRange = null;
        this.lastSeq = -1L;
        this.maxSeq = -1L;
        this.needsSync = false;
    }

    public static Comparator getComparator() {
        return keys;
    }

    interface ItemMatcher<T> {
        boolean matches(T first, T second);
    }

    /**
     * Concatenates sender and client sequence with no separator; for example, sender u and
     * clientSeq 7 give "u7". A null message gives "".
     */
    public static String baseKey(ChatMessage message) {
        if (message != null)
            return (new StringBuilder(48)).append(message.getSender()).append(message.getClientSeq()).toString();
        return "";
    }

    /**
     * Map key: the baseKey followed by created time, so "u7" with created time 100 gives "u7100".
     * The same sender and client sequence at two created times are therefore stored as two
     * entries.
     */
    public static String keyWithSeq(ChatMessage message) {
        if (message != null)
            return (new StringBuilder(48)).append(message.getSender()).append(message.getClientSeq()).append(message.getCreatedTime()).toString();
        return "";
    }

    /**
     * Removes every stored message that matches any list element, without per-item rebuilds, then
     * rebuilds once. The elements themselves are never stored.
     */
    public void addAll(List<ChatMessage> list) {
        if (list == null || list.isEmpty())
            return;
        int i = 0;
        while (true) {
            if (i < list.size()) {
                removeMatching(list.get(i), false);
                i++;
                continue;
            }
            rebuildIndex();
            return;
        }
    }

    /**
     * A non-info message is cloned in and the views rebuilt. An info message with a range records
     * the range and removes the entry stored under the same key, without a rebuild.
     */
    public void replaceMessage(ChatMessage message) {
        putMessage(message, true, true);
    }

    public SeqRange getMissingRange() {
        return this.missingRange;
    }

    public boolean hasMissingRange() {
        return (this.missingRange != null);
    }

    public void clearMissingRange() {
        this.missingRange = null;
    }

    /**
     * Rebuilds both derived lists under the messages lock. An empty map sets both lists to
     * null.
     */
    public final void rebuildIndex() {
        // Copies the ranges under their own lock so the gap walk below can query them while only
        // the messages lock is held.
        RangeList knownRanges = new RangeList();
        synchronized (this.ranges) {
            knownRanges.ranges.addAll(this.ranges.ranges);
        }
        synchronized (this.messages) {
            if (!this.messages.isEmpty()) {
                ArrayList<ChatMessage> sortedList = new ArrayList(this.messages.values());
                Collections.sort(sortedList, syncComparator);
                // Keeps the first message per sender and client sequence in snapshot order; later
                // duplicates with other created times are skipped.
                this.sortedMessages = new ArrayList(this.messages.size());
                HashSet seenKeys = new HashSet(this.messages.size());
                int i = 0;
                while (true) {
                    if (i < sortedList.size()) {
                        ChatMessage chatMessage = sortedList.get(i);
                        String key = (new StringBuilder()).append(chatMessage.getSender()).append(chatMessage.getClientSeq()).toString();
                        if (!seenKeys.contains(key)) {
                            this.sortedMessages.add(chatMessage);
                            seenKeys.add(key);
                        }
                        i++;
                        continue;
                    }
                    // The same key set is reused to dedup the second pass independently of the
                    // first.
                    seenKeys.clear();
                    this.orderedMessages = new ArrayList(sortedList.size());
                    long previousSeq = -1L;
                    i = 0;
                    while (true) {
                        if (i < sortedList.size()) {
                            ChatMessage chatMessage = sortedList.get(i);
                            String key = (new StringBuilder()).append(chatMessage.getSender()).append(chatMessage.getClientSeq()).toString();
                            // Messages with created time 0 whose seq passes isTypeTwo are added
                            // regardless of gaps and leave previousSeq unchanged.
                            if (chatMessage.getCreatedTime() == 0L && CodeChecks.isTypeTwo(chatMessage.getSeq())) {
                                if (!seenKeys.contains(key)) {
                                    this.orderedMessages.add(chatMessage);
                                    seenKeys.add(key);
                                }
                                i++;
                                continue;
                            }
                            // 序号断档且不在已知区间内时，记录缺失区间并停止
                            if (previousSeq == -1L || previousSeq - chatMessage.getCreatedTime() <= 1L) {
                                if (!seenKeys.contains(key)) {
                                    this.orderedMessages.add(chatMessage);
                                    seenKeys.add(key);
                                }
                                previousSeq = chatMessage.getCreatedTime();
                            } else if (knownRanges.containsSeq(chatMessage.getCreatedTime())) {
                                if (!seenKeys.contains(key)) {
                                    this.orderedMessages.add(chatMessage);
                                    seenKeys.add(key);
                                }
                                previousSeq = chatMessage.getCreatedTime();
                            } else {
                                this.missingRange = new SeqRange(chatMessage.getCreatedTime() + 1L, previousSeq - 1L);
                                break;
                            }
                            i++;
                            continue;
                        }
                        break;
                    }
                    if (this.orderedMessages != null && this.orderedMessages.size() > 0) {
                        // The gap walk needs snapshot order; only the finished list is re-sorted
                        // before send flags are updated.
                        Collections.sort(this.orderedMessages, keyComparator);
                        MessageFlagHelper.updateSendFlags(this.lastSeq, this.orderedMessages, this.maxSeq, this.needsSync);
                    }
                    return;
                }
            } else {
                this.sortedMessages = null;
                this.orderedMessages = null;
            }
            return;
        }
    }

    /**
     * Info-coded messages are never stored. One with a sequence range extends the known ranges
     * and, when attemptRemove is true, removes every stored message the matcher pairs with the
     * entry under the same key, without a rebuild. Any other message replaces an entry with the
     * same keyWithSeq, and rebuild decides whether the views refresh now.
     */
    public final void putMessage(ChatMessage message, boolean rebuild, boolean attemptRemove) {
        if (message == null)
            return;
        if (CodeChecks.isInfoCode(message.getStatus())) {
            if (message.getSeqRange() != null) {
                synchronized (this.ranges) {
                    this.ranges.addRange(message.getSeqRange());
                }
                if (attemptRemove) {
                    ChatMessage existing;
                    synchronized (this.messages) {
                        existing = this.messages.get(keyWithSeq(message));
                    }
                    if (existing != null)
                        removeMatching(existing, false);
                }
            }
        } else {
            synchronized (this.messages) {
                this.messages.put(keyWithSeq(message), message.clone());
                this.baseKeys.add(baseKey(message));
            }
            if (rebuild)
                rebuildIndex();
        }
    }

    /**
     * Returns the current list object itself, which is null before any rebuild with data and after
     * clear.
     */
    public List<ChatMessage> getOrderedList() {
        return this.orderedMessages;
    }

    /**
     * Takes the larger of the first range's upper bound and the first sorted message's created
     * time. With both empty the result is -1; a range 5..8 with a first message at 3 gives 8.
     */
    public long getMinSeq() {
        long rangeSeq = this.ranges.getMinSeq();
        List<ChatMessage> list = this.sortedMessages;
        long messageSeq = -1L;
        if (list != null && !list.isEmpty())
            messageSeq = (list.get(0)).getCreatedTime();
        return Math.max(rangeSeq, messageSeq);
    }

    /**
     * With both values positive the smaller wins; otherwise the larger. A last range starting at
     * 50 with a last message at 40 gives 40, and no ranges with a last message at 40 gives 40.
     */
    public long getMaxSeq() {
        long rangeSeq = this.ranges.getMaxSeq();
        List<ChatMessage> list = this.sortedMessages;
        long messageSeq = -1L;
        if (list != null && !list.isEmpty())
            messageSeq = (list.get(list.size() - 1)).getCreatedTime();
        return (rangeSeq > 0L && messageSeq > 0L) ? Math.min(rangeSeq, messageSeq) : Math.max(rangeSeq, messageSeq);
    }

    /**
     * Removes every stored match of the message, records their created times as known, and
     * rebuilds.
     */
    public void removeMessage(ChatMessage message) {
        removeMatching(message, true);
    }

    /**
     * Empties the list objects before dropping them, so a caller still holding a list from
     * getOrderedList sees it emptied. lastSeq is left as it was.
     */
    public void clear() {
        synchronized (this.messages) {
            this.messages.clear();
            this.baseKeys.clear();
        }
        synchronized (this.ranges) {
            this.ranges.clear();
        }
        if (this.sortedMessages != null) {
            this.sortedMessages.clear();
            this.sortedMessages = null;
        }
        if (this.orderedMessages != null) {
            this.orderedMessages.clear();
            this.orderedMessages = null;
        }
        clearMissingRange();
    }

    /**
     * Re-stores only messages with a valid seq whose sender and client sequence were stored
     * before, then rebuilds once.
     */
    public void reAddExisting(List<ChatMessage> list) {
        if (list == null || list.isEmpty())
            return;
        int i = 0;
        while (true) {
            if (i < list.size()) {
                if (!CodeChecks.isInvalid((list.get(i)).getSeq()) && this.baseKeys.contains(baseKey(list.get(i)))) {
                    putMessage(list.get(i), false, true);
                }
                i++;
                continue;
            }
            rebuildIndex();
            return;
        }
    }

    /**
     * Takes effect at the next rebuild.
     */
    public void setLastSeq(long seq) {
        this.lastSeq = seq;
    }

    /**
     * Matches are found in a copy of the values and removed by keyWithSeq. Null and info-coded
     * inputs are ignored. Each removed created time becomes a one-point range, so removing a
     * message at 42 makes a later walk treat 41 to 43 as covered.
     */
    public final void removeMatching(ChatMessage message, boolean rebuild) {
        if (message == null || CodeChecks.isInfoCode(message.getStatus()))
            return;
        ArrayList<ChatMessage> matched = new ArrayList<>();
        synchronized (this.messages) {
            ArrayList<ChatMessage> candidates = new ArrayList<>(this.messages.values());
            int i = 0;
            while (true) {
                if (i < candidates.size()) {
                    ChatMessage chatMessage = candidates.get(i);
                    if (matcher.matches(message, chatMessage))
                        matched.add(chatMessage);
                    i++;
                    continue;
                }
                if (!matched.isEmpty()) {
                    for (ChatMessage chatMessage : matched)
                        this.messages.remove(keyWithSeq(chatMessage));
                }
                break;
            }
        }
        synchronized (this.ranges) {
            if (!matched.isEmpty()) {
                for (ChatMessage chatMessage : matched)
                    this.ranges.addRange(new SeqRange(chatMessage.getCreatedTime(), chatMessage.getCreatedTime()));
            }
        }
        if (rebuild)
            rebuildIndex();
    }

    /**
     * Stores one message and rebuilds. An info message here only extends the ranges; nothing is
     * removed.
     */
    public void addMessage(ChatMessage message) {
        putMessage(message, true, false);
    }

    /**
     * Skips messages whose seq fails the validity check, stores the rest without attempting
     * removal, then rebuilds once.
     */
    public void addMessages(List<ChatMessage> list) {
        if (list == null || list.isEmpty())
            return;
        int i = 0;
        while (true) {
            if (i < list.size()) {
                if (!CodeChecks.isInvalid((list.get(i)).getSeq()))
                    putMessage(list.get(i), false, false);
                i++;
                continue;
            }
            rebuildIndex();
            return;
        }
    }

    /**
     * List of sequence ranges that addRange keeps sorted and merged.
     */
    static class RangeList {
        public List<SeqRange> ranges;

        public RangeList() {
            this.ranges = new ArrayList<>();
        }

        /**
         * Null or invalid ranges are ignored. Otherwise the new range is appended, the list
         * re-sorted, and overlapping neighbours merged into a fresh list.
         */
        public void addRange(SeqRange range) {
            if (range == null || !range.isValid())
                return;
            if (this.ranges.isEmpty()) {
                this.ranges.add(range);
            } else {
                this.ranges.add(range);
                Collections.sort(this.ranges, MessageStore.getComparator());
                List<SeqRange> merged = new ArrayList();
                // Both bounds start from the first range, and the loop revisits index 0, which
                // merges into itself.
                long mergedMin = this.ranges.get(0).getMinSeq();
                long mergedMax = this.ranges.get(0).getMaxSeq();
                int i = 0;
                while (true) {
                    if (i < this.ranges.size()) {
                        // Only the lower bound moves when ranges join, so each merged range keeps
                        // the upper bound of the first range in its group. Ranges ordered 20..30,
                        // 10..25, 1..5 become 10..30 and 1..5.
                        if (this.ranges.get(i).getMaxSeq() >= mergedMin) {
                            mergedMin = Math.min(mergedMin, this.ranges.get(i).getMinSeq());
                        } else {
                            merged.add(new SeqRange(mergedMin, mergedMax));
                            mergedMin = this.ranges.get(i).getMinSeq();
                            mergedMax = this.ranges.get(i).getMaxSeq();
                        }
                        i++;
                        continue;
                    }
                    merged.add(new SeqRange(mergedMin, mergedMax));
                    this.ranges = merged;
                    break;
                }
            }
        }

        /**
         * Returns the upper bound of the first range, or -1 when empty.
         */
        public long getMinSeq() {
            return (this.ranges == null || this.ranges.isEmpty()) ? -1L : this.ranges.get(0).getMaxSeq();
        }

        /**
         * Returns the lower bound of the last range, or -1 when empty.
         */
        public long getMaxSeq() {
            return (this.ranges == null || this.ranges.isEmpty()) ? -1L : this.ranges.get(this.ranges.size() - 1).getMinSeq();
        }

        public boolean containsSeq(long seq) {
            if (this.ranges == null || this.ranges.isEmpty())
                return false;
            int i = 0;
            while (true) {
                if (i < ranges.size()) {
                    if (this.containsSeqIn(seq, this.ranges.get(i)))
                        return true;
                    i++;
                    continue;
                }
                return false;
            }
        }

        public void clear() {
            if (ranges != null)
                this.ranges.clear();
        }

        /**
         * Tolerates one step beyond each end: range 5..9 accepts 4 through 10. When the lower
         * bound is not positive only the upper end is widened, so 0..9 accepts 0 through 10.
         */
        public boolean containsSeqIn(long seq, SeqRange range) {
            long minSeq = range.getMinSeq();
            long maxSeq = range.getMaxSeq();
            if (minSeq > 0L)
                return (seq >= minSeq - 1L && seq <= maxSeq + 1L);
            return (seq >= minSeq && seq <= maxSeq + 1L);
        }
    }
}
