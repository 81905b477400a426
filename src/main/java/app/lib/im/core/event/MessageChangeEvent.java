package app.lib.im.core.event;

import android.util.Pair;

import f.l.i.message.ChatMessage;

import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Posted after messages were inserted (1), updated (2) or deleted (3), with the (target type,
 * target) pairs they belong to and, for inserts, how many of them count as unread.
 */
public class MessageChangeEvent extends BizEvent {
    public final int operationType;
    public List<ChatMessage> messages;
    public Set<Pair<Integer, String>> changedKeys;
    public Map<Pair<Integer, String>, Integer> insertCounts;

    public MessageChangeEvent(int operationType) {
        this.operationType = operationType;
    }

    public void setMessages(List<ChatMessage> messages) {
        this.messages = messages;
    }

    public void setChangedKeys(Set<Pair<Integer, String>> changedKeys) {
        this.changedKeys = changedKeys;
    }

    public void setInsertCounts(Map<Pair<Integer, String>, Integer> insertCounts) {
        this.insertCounts = insertCounts;
    }
}
